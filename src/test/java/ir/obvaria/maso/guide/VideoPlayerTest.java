/*
 * Checks the video player screen in the two modes its url extra selects. A direct address is
 * loaded and looped by ExoPlayer. A guide key such as AcPayment is sent to the server. A local
 * HttpServer serves a generated clip so playback runs without the internet, and the tests read the
 * player's state along with the loading and error views.
 */
package ir.obvaria.maso.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ui.activity.ActivityPayment;
import ir.obvaria.maso.ui.activity.ActivityVideoPlayer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer files;

    @After
    public void stopFiles() {
        if (files != null) {
            files.stop(0);
        }
    }

    /** Half a second of silence, made for the run and served from this machine. */
    private String localClip() throws Exception {
        // At 8000 samples a second, 4000 samples are half a second; at two bytes each the data is
        // 8000 bytes, and the whole buffer is 8044 bytes with the 44-byte header.
        int samples = 8000 / 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // A standard PCM WAV header. The RIFF size is 36 plus the data size, 8036 here. A 16-byte
        // fmt chunk follows for mono 16-bit audio at 8000 Hz, with a byte rate of 8000 times 2,
        // which is 16000, and a block align of 2.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        // ByteBuffer.allocate zero-fills, so the samples after the header are silence.
        byte[] clip = wav.array();
        // Port 0 lets the system pick a free port, read back in the returned address; backlog 0
        // takes the system default.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/guide/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip);
            }
        });
        files.start();
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/guide/clip.mp4";
    }

    @Test
    public void aDirectVideoAddressPlaysInALoop() throws Exception {
        Intent intent = new Intent(app, ActivityVideoPlayer.class).putExtra("url", localClip());
        ActivityVideoPlayer screen = Jobs.start(ActivityVideoPlayer.class, intent);
        Player player = ((PlayerView) screen.findViewById(R.id.video_player_view)).getPlayer();
        // ExoPlayer loads on its own threads, so each round advances the main looper and also
        // sleeps in real time. At most 100 rounds run, stopping once the state is READY.
        for (int i = 0; i < 100 && player.getPlaybackState() != Player.STATE_READY; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvError).getVisibility());

        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theGuideKeyOfAScreenGoesToTheServerAndItsFailureIsShown() {
        TokenManager.getInstance(app).setToken("user-token-1");
        ActivityPayment payment = Jobs.start(ActivityPayment.class, new Intent(app, ActivityPayment.class));
        payment.findViewById(R.id.imgActionBarGuide).performClick();
        // The guide button passes the screen's key, AcPayment, in the same url extra a direct
        // address uses.
        Intent guide = shadowOf(payment).getNextStartedActivity();
        assertEquals("AcPayment", guide.getStringExtra("url"));

        ActivityVideoPlayer screen = Jobs.start(ActivityVideoPlayer.class, guide);
        TextView error = screen.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.err_geting_data), error.getText().toString());
        // The server request for the key fails, so the error text replaces the loading view.
        assertEquals(View.GONE, screen.findViewById(R.id.skvLoading).getVisibility());
    }

    @Test
    public void offlineAGuideKeyShowsTheNetworkError() {
        Jobs.offline();
        Intent intent = new Intent(app, ActivityVideoPlayer.class).putExtra("url", "AcPayment");
        ActivityVideoPlayer screen = Jobs.start(ActivityVideoPlayer.class, intent);
        TextView error = screen.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.err_connect_to_network), error.getText().toString());
    }

    @Test
    public void anAddressThatIsNoVideoIsRefused() {
        Intent intent = new Intent(app, ActivityVideoPlayer.class).putExtra("url", "https://example.org/guide/page.html");
        ActivityVideoPlayer screen = Jobs.start(ActivityVideoPlayer.class, intent);
        TextView error = screen.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.err_geting_data), error.getText().toString());
        // An address not taken as video is never handed to the player, which stays idle.
        assertEquals(Player.STATE_IDLE, ((PlayerView) screen.findViewById(R.id.video_player_view)).getPlayer().getPlaybackState());
    }
}
