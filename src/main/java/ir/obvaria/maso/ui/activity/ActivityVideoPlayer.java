/*
 * Full-screen video player that keeps the screen on and plays one item on repeat. The "url" extra
 * is played directly when it starts with "http" and passes NHelperValidator.isVideoFile. When it
 * does not start with "http", it is passed to RemoteGuide.getGuidePage, and the returned string is
 * checked the same way before playing. Problems are shown in tvError. The loading overlay is
 * hidden once the player is ready, and the progress bar shows during buffering. onDestroy releases
 * the player and nulls it, and the remote callback checks for that before using it.
 */
package ir.obvaria.maso.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.guide.api.remote.RemoteGuide;
import ir.obvaria.maso.ui.listener.TaskCompletedListener;

public class ActivityVideoPlayer extends Activity {

    private ExoPlayer player;
    private PlayerView playerView;
    private ProgressBar progress_bar;
    private LinearLayout loading;
    private LinearLayout closeButton;
    private TextView tvError;
    private SpinKitView loadingSpinner;

    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {

            if (intentExtras.containsKey("url"))
                url = intentExtras.getString("url");
        }

        if (NHelperString.isNullOrEmpty(url))
            finish();

        playerView = findViewById(R.id.video_player_view);
        closeButton = findViewById(R.id.btn_close);
        progress_bar = findViewById(R.id.progress_bar);
        loading = findViewById(R.id.loading);
        tvError = findViewById(R.id.tvError);
        loadingSpinner = findViewById(R.id.skvLoading);

        closeButton.setOnClickListener(this::closeVideo);

        // The progress bar and error text start hidden; the loading overlay keeps its layout
        // visibility until loadRemoteGuide or STATE_READY changes it.
        progress_bar.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);

        // create a player instance
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        playerView.setUseController(true);
        // RESIZE_MODE_FILL stretches the video to fill the view, ignoring its aspect ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                NLog.print("playbackState " + playbackState);
                // READY hides both the overlay and the progress bar. BUFFERING shows only the
                // progress bar, which stays until the next READY. Other states change nothing.
                if (playbackState == Player.STATE_READY) {
                    loading.setVisibility(View.GONE);
                    progress_bar.setVisibility(View.GONE);
                } else if (playbackState == Player.STATE_BUFFERING) {
                    progress_bar.setVisibility(View.VISIBLE);
                }
            }
        });

        // REPEAT_MODE_ONE loops the single media item indefinitely.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);

        // The prefix check is case-sensitive: a value such as "intro" or "HTTP..." goes to the
        // remote lookup, while an "http..." value that isVideoFile rejects only shows the data
        // error and never prepares the player.
        if (!url.startsWith("http"))
            loadRemoteGuide();
        else if (!NHelperValidator.isVideoFile(url)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.err_geting_data));
        } else {
            // Set the media source to be played.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            player.setMediaItem(mediaItem);

            // Prepare the player.
            player.prepare();
            player.play();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Release the player when the activity is destroyed.
            player.release();
            // Nulling lets a remote response that arrives after destruction return early instead
            // of touching a released player.
            player = null;
        }

        super.onDestroy();
    }

    /**
     * On failure the text is set and tvError is made visible.
     */
    private boolean checkNetwork() {
        if (NHelperNetwork.isConnected(this, false))
            return true;
        else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.err_connect_to_network));
            return false;
        }
    }

    ///////////////////////// Remote /////////////////////////////////

    private void loadRemoteGuide() {
        if (!checkNetwork())
            return;
        // On the failure paths below, the spinner is hidden but the loading overlay stays visible,
        // with tvError shown.
        loading.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.VISIBLE);

        TaskCompletedListener taskListener = new TaskCompletedListener() {
            @Override
            public void onSuccess(String result) {
                // An empty result shows the not-found message, and a result that is not a video
                // file shows the generic error. A video address replaces url and is played.
                if (!NHelperString.isNullOrEmpty(result)) {
                    if (!NHelperValidator.isVideoFile(result)) {
                        tvError.setVisibility(View.VISIBLE);
                        loadingSpinner.setVisibility(View.GONE);
                        tvError.setText(getString(R.string.err_geting_data));
                    } else {
                        // A null player means the activity was already destroyed, so the result is
                        // dropped.
                        if (player == null)
                            return;
                        url = result;
                        // Set the media source to be played.
                        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
                        player.setMediaItem(mediaItem);

                        // Prepare the player.
                        player.prepare();
                        player.play();
                    }
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    loadingSpinner.setVisibility(View.GONE);
                    tvError.setText(getString(R.string.err_guide_notfound));
                }
            }

            @Override
            public void onError(String message) {
                tvError.setVisibility(View.VISIBLE);
                loadingSpinner.setVisibility(View.GONE);
                tvError.setText(message);
            }
        };

        RemoteGuide webService = new RemoteGuide(this);
        webService.getGuidePage(taskListener, url);
    }

    private void closeVideo(View v) {
        finish();
    }
}
