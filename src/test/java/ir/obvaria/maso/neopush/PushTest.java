/*
 * Feeds push messages to NeopushService and checks the notifications it posts. It also checks taps
 * handled by NotificationClickActivity, dismissals handled by NotificationDismissReceiver, and the
 * reports queued for each. Each test grants notification permission and starts a work manager
 * through Reports, which also reads the queue as type:id entries and runs single report jobs. The
 * work manager delegate is cleared after every test. Messages carry their config as a string
 * inside the extra payload, with an end time in seconds.
 */
package ir.obvaria.maso.neopush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.RemoteMessage;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.neopush.Notification.NotificationDismissReceiver;
import ir.obvaria.maso.ui.activity.ActivityTools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the system notification manager, read by notification id.
     */
    private ShadowNotificationManager shade;

    @Before
    public void allowNotifications() {
        // Grants POST_NOTIFICATIONS so the service is allowed to post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shade = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        Reports.startWorkManager(app);
    }

    @After
    public void stopWorkManager() {
        // Clears the work manager singleton set up for this test, so the next test starts its own.
        WorkManagerImpl.setDelegate(null);
    }

    /** A message as Firebase hands it to the service: the app's payload under "extra". */
    private void deliver(JSONObject config, long dateEnd) throws Exception {
        // The config travels as a JSON string inside the extra object, beside date_end in seconds.
        JSONObject extra = new JSONObject().put("date_end", dateEnd).put("notification_config", config.toString());
        Bundle bundle = new Bundle();
        bundle.putString("extra", extra.toString());
        NeopushService service = Robolectric.buildService(NeopushService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        // Lets posting and queued work finish before the test reads the results.
        Jobs.settle();
    }

    private long tomorrow() {
        // In seconds, not milliseconds: now plus 86400 s, one day ahead, so the message has not
        // yet expired.
        return System.currentTimeMillis() / 1000 + 86400;
    }

    @Test
    public void aMessageShowsItsNotificationAndATapOpensItsScreen() throws Exception {
        // text and text2 are joined with a newline in the shown text; click_action_bundle lists
        // extras by title, type and value, so value 3 of type Integer becomes the int extra tab =
        // 3.
        JSONObject config = new JSONObject().put("id", 41).put("title", "Tools are here").put("text", "Try the cheque tool")
                .put("text2", "and the notes").put("click_action_type", "start_activity")
                .put("click_action", ActivityTools.class.getName())
                .put("click_action_bundle", "[{\"title\":\"tab\",\"type\":\"Integer\",\"value\":\"3\"}]");
        deliver(config, tomorrow());

        Notification shown = shade.getNotification(41);
        assertEquals("Tools are here", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try the cheque tool\nand the notes", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Posting queues a delivery report keyed by type and id.
        assertTrue(Reports.queued(app).contains("delivery:41"));

        // The tap is replayed by starting the click activity with the intent saved in the content
        // PendingIntent; it opens ActivityTools with its extras, reports the click and finishes.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        NotificationClickActivity click = Jobs.start(NotificationClickActivity.class, tap);
        Intent opened = shadowOf(click).getNextStartedActivity();
        assertEquals(ActivityTools.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("tab", 0));
        assertTrue(click.isFinishing());
        assertTrue(Reports.queued(app).contains("click:41"));
    }

    @Test
    public void dismissingIsReportedAndReportsEndAtTheServer() throws Exception {
        deliver(new JSONObject().put("id", 42).put("title", "Budget").put("text", "Month closed"), tomorrow());
        Notification shown = shade.getNotification(42);
        // Without a click action the notification has no tap intent.
        assertNull(shown.contentIntent);

        Intent dismissed = shadowOf(shown.deleteIntent).getSavedIntent();
        assertEquals(NotificationDismissReceiver.class.getName(), dismissed.getComponent().getClassName());
        // The receiver is invoked directly with the intent from the delete PendingIntent, which
        // queues the dismiss report.
        new NotificationDismissReceiver().onReceive(app, dismissed);
        assertTrue(Reports.queued(app).contains("dismiss:42"));

        // Each report kind, run as its job for id 42, must succeed.
        assertEquals(ListenableWorker.Result.success(), Reports.run(app, "delivery", "42"));
        assertEquals(ListenableWorker.Result.success(), Reports.run(app, "dismiss", "42"));
        assertEquals(ListenableWorker.Result.success(), Reports.run(app, "click", "42"));
    }

    @Test
    public void anInvalidOrExpiredMessageShowsNothing() throws Exception {
        // A config with no title is invalid and posts nothing.
        deliver(new JSONObject().put("id", 43).put("text", "no title"), tomorrow());
        // A date_end 60 seconds in the past marks the message expired: nothing is posted and no
        // delivery is reported.
        deliver(new JSONObject().put("id", 44).put("title", "Late").put("text", "too late"), System.currentTimeMillis() / 1000 - 60);
        assertNull(shade.getNotification(43));
        assertNull(shade.getNotification(44));
        assertFalse(Reports.queued(app).contains("delivery:44"));
    }

    @Test
    public void tapsOpenAPageOrAProfileAndAnUnknownScreenOpensNothing() throws Exception {
        // open_url views the given link with ACTION_VIEW.
        NotificationClickActivity page = Jobs.start(NotificationClickActivity.class, tap(45, "open_url", "https://example.org/news/7"));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/news/7", web.getDataString());

        NotificationClickActivity profile = Jobs.start(NotificationClickActivity.class, tap(46, "instagram", "@maso_app"));
        // An instagram action drops the leading @ from the handle and opens the profile link under
        // /_u/.
        assertEquals("http://instagram.com/_u/maso_app", shadowOf(profile).getNextStartedActivity().getDataString());

        // A class name that does not exist starts nothing, yet the click is still reported; the
        // same holds for a missing link and for an installed package with no launch activity.
        NotificationClickActivity unknown = Jobs.start(NotificationClickActivity.class, tap(47, "start_activity", "ir.obvaria.maso.ui.activity.NoSuchScreen"));
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertTrue(Reports.queued(app).contains("click:47"));

        NotificationClickActivity noLink = Jobs.start(NotificationClickActivity.class, tap(48, "open_url", null));
        assertNull(shadowOf(noLink).getNextStartedActivity());
        assertTrue(Reports.queued(app).contains("click:48"));

        // A package installed with no activities has no launch intent, so nothing can be started
        // for it.
        PackageInfo widgets = new PackageInfo();
        widgets.packageName = "com.example.widgets";
        shadowOf(app.getPackageManager()).installPackage(widgets);
        NotificationClickActivity noLauncher = Jobs.start(NotificationClickActivity.class, tap(49, "launch_application", "com.example.widgets"));
        assertNull(shadowOf(noLauncher).getNextStartedActivity());
        assertTrue(Reports.queued(app).contains("click:49"));

        // With id 0 the click is neither acted on nor reported.
        NotificationClickActivity noId = Jobs.start(NotificationClickActivity.class, tap(0, "open_url", "https://example.org"));
        assertNull(shadowOf(noId).getNextStartedActivity());
        assertFalse(Reports.queued(app).contains("click:0"));
    }

    /** The tap intent as NotificationBuilder puts it on the notification. */
    private Intent tap(int id, String type, String action) {
        // The id goes in as an int extra, and a null action stays a null extra.
        return new Intent(app, NotificationClickActivity.class).putExtra("click_action_type", type)
                .putExtra("click_action", action).putExtra("id", id);
    }
}
