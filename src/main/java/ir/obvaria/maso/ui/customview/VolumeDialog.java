/*
 * Shows a non-cancelable dialog with a seek bar for choosing a reminder volume level, stored in
 * preferences under "VolumeReminder". show() loads the saved level into the bar. Releasing the bar
 * previews the chosen level, either by vibrating or by playing the "beep.mp3" asset at a
 * music-stream volume derived from the level. OK reports true to the listener and saves the level.
 * Cancel reports false and saves nothing, though any stream volume set during the preview stays in
 * effect.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;

import java.io.IOException;

public class VolumeDialog {
    private OnItemSelectedListener itemSelectedListener;
    private Activity activity;
    private Dialog dialog;
    /**
     * Overwritten from preferences in show(), so this default only matters if playFeedback runs
     * before that.
     */
    private int volumeLevel = 6;
    private int themeResId = 0;

    /**
     * Replaced with a new player on each preview. Each player releases itself when playback
     * completes.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Used with Vibrator.vibrate(long[], -1): the first entry is a delay, then off and on
     * durations in milliseconds alternate, and -1 plays the pattern once.
     */
    public final long[] vibrationPattern = new long[]{
            0L, 400L, 100L, 800L, 200L, 1500L, 500L, 2000L, 100L,
    };

    public interface OnItemSelectedListener {
        void onItemSelected(Boolean result);
    }

    public VolumeDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Levels 0 to 2 vibrate for 500 ms, and levels 3 and up play the beep instead.
     */
    private void playFeedback() {
        if (volumeLevel < 3) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }

        if (volumeLevel > 2) {
            mediaPlayer = new MediaPlayer();
            try {
                // A missing asset is only logged. The player then has no data source, and the
                // prepare failure is caught further down.
                AssetFileDescriptor descriptor = activity.getAssets().openFd("beep.mp3");
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                mediaPlayer.setVolume(100, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }

            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int maxStreamMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The level is mapped to a fraction of the music stream maximum. For example, level 6
            // with a maximum of 15 gives (6-1)*10 = 50, and 50*15/100 = 7 after integer division.
            // Level 3 gives 20*15/100 = 3.
            int desiredMusicVolume = (volumeLevel > 1 ? (volumeLevel - 1) * 10 : 0) * maxStreamMusicVolume / 100;
            // Changes the device's music stream volume itself, not just this player's.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, desiredMusicVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            try {
                // prepareAsync returns at once. Playback starts from onPrepared, and the player is
                // released on completion.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public VolumeDialog setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
        return this;
    }

    public void show() {
        // A value of 0 or below uses the default Dialog theme.
        if (this.themeResId > 0)
            dialog = new Dialog(activity, this.themeResId);
        else
            dialog = new Dialog(activity);
        final Window window = dialog.getWindow();

        // Must precede setContentView, as Android requires.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_volume);
        // Back and outside taps do not close the dialog, so only OK or Cancel dismiss it.
        dialog.setCancelable(false);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width - 20, height);

        LinearLayout llDialogRoot = dialog.findViewById(R.id.llDialogRoot);
        TextView tvDialogVolumeTitle = dialog.findViewById(R.id.tvDialogVolumeTitle);
        SeekBar seekBar = dialog.findViewById(R.id.seekbarDialogVolume);
        TextView tvDialogVolumeOk = dialog.findViewById(R.id.tvDialogVolumeOk);
        TextView tvDialogVolumeCancel = dialog.findViewById(R.id.tvDialogVolumeCancel);

        // The saved level, or 6 if none is stored, seeds both the field and the bar position.
        this.volumeLevel = NHelperPreference.getInt(activity, "VolumeReminder", 6);
        seekBar.setProgress(volumeLevel);
        NLog.print("  VolumeReminder get " + volumeLevel);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level updates and the preview plays only when the user lifts the finger, not
                // on every progress step.
                volumeLevel = seekBar.getProgress();
                // Level 1 plays the longer vibration pattern and does not reach playFeedback.
                if (volumeLevel == 1) {
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(vibrationPattern, -1);
                } else {
                    playFeedback();
                }
            }
        });

        tvDialogVolumeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the level is saved and the dialog is dismissed.
                if (itemSelectedListener != null)
                    itemSelectedListener.onItemSelected(true);

                NHelperPreference.putInt(activity, "VolumeReminder", volumeLevel);
                dialog.dismiss();
            }
        });

        tvDialogVolumeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level is not saved, so the next show() reloads the previous value.
                if (itemSelectedListener != null)
                    itemSelectedListener.onItemSelected(false);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
