/*
 * Follows a reminder from the saved list reply to its alarm, and on to what a fired alarm shows.
 * reply() gives event JSON to the app's parser, which writes the local store.
 * ReminderUtil.startEventService then schedules the alarms, which are found again on the shadow
 * AlarmManager by trigger time. fire() hands an alarm's saved intent to EventReciver, takes the
 * posted notification and opens the alarm screen from its tap intent. Start times are whole
 * minutes, so trigger times compare exactly.
 */
package ir.obvaria.maso.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import info.bramevik.framework.helper.NHelperPreference;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.reminder.data.api.local.LocalReminder;
import ir.obvaria.maso.reminder.data.parsers.ReminderParserJson;
import ir.obvaria.maso.reminder.receiver.EventReciver;
import ir.obvaria.maso.reminder.util.ReminderUtil;
import ir.obvaria.maso.ui.activity.ActivityReminderSetting;
import ir.obvaria.maso.ui.activity.ActivityReminderWidget;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Reminders kept locally from a list reply, their alarms, and what a fired alarm shows: the
 * notification, then the full-screen alarm that plays alarm.mp3 until tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once per test; every start time is built from it with the seconds dropped, so the
     * schedule lands on whole minutes.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void media() {
        // Every media source is reported as 3000 ms long with no preparation delay, so the alarm
        // screen's player can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * dateStart goes out in seconds, hence the division; remind is a comma-ended list of lead
     * minutes, empty for none.
     */
    private JSONObject event(int id, String title, String rule, long start, String remind) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("desc", "desc " + id).put("rule", rule)
                .put("dateStart", start / 1000).put("color", 1).put("remind", remind);
    }

    /** The list reply as the server sends it, saved by the app's parser into the local store. */
    private void reply(JSONObject... events) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject e : events)
            list.put(e);
        // The events sit in an array under "events" in one object, the shape saveEvents is given.
        new ReminderParserJson(app).saveEvents(new JSONObject().put("events", list));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private ShadowAlarmManager.ScheduledAlarm alarmAt(long time) {
        // Matches on the exact trigger time and returns the first alarm found, or null when none
        // is set for that time.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms())
            if (alarm.getTriggerAtMs() == time)
                return alarm;
        return null;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ActivityReminderWidget fire(ShadowAlarmManager.ScheduledAlarm alarm, int notifyId) {
        // The receiver is called directly with the intent saved in the alarm's PendingIntent, as
        // if the alarm had gone off.
        new EventReciver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // Each test pairs its event with the id 6000 plus the event id (6008 for event 8); a
        // missing notification fails here.
        Notification shown = shadowOf(notifications()).getNotification(notifyId);
        assertNotNull(shown);
        // The alarm screen is opened with the intent the notification would send when tapped.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        return Jobs.start(ActivityReminderWidget.class, open);
    }

    @Test
    public void aStoredReminderGetsItsAlarmAndRingsUntilTapped() throws Exception {
        // Granted before the screen opens, so it does not stop to ask for the phone state, unlike
        // the refusal test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // now = 1,000,030,000 ms gives minute 16,667, plus 120 gives 16,787, back to 1,007,220,000
        // ms: two hours after the current whole minute.
        long start = (now / 60000 + 120) * 60000;
        // Both events repeat daily and lie one hour apart, each with at most one lead time, so
        // exactly two alarms are expected.
        reply(event(7, "جلسه بانک", "FREQ=DAILY", start, "10,"),
                event(8, "قسط وام", "FREQ=DAILY", start + 3600000, ""));

        ReminderUtil.startEventService(app);

        // Event 7 rings ten minutes early under its lead-time code, event 8 at its start.
        assertEquals(2, alarms().size());
        assertNotNull(alarmAt(start - 600000));
        ShadowAlarmManager.ScheduledAlarm loan = alarmAt(start + 3600000);
        assertNotNull(loan);

        // Fires event 8's alarm at its start; its title must be on the screen, and the sound must
        // be playing.
        ActivityReminderWidget widget = fire(loan, 6008);
        assertTrue(Jobs.text(widget).contains("قسط وام"));
        assertTrue(widget.mediaPlayer.isPlaying());
        // The full-screen alarm takes the notification away.
        assertNull(shadowOf(notifications()).getNotification(6008));

        // A call pauses it, and it plays again once the call has ended.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(widget.mediaPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(widget.mediaPlayer.isPlaying());

        // Tapping llGo finishes the screen and releases the player, leaving the mediaPlayer field
        // null.
        widget.findViewById(R.id.llGo).performClick();
        Jobs.settle();
        assertTrue(widget.isFinishing());
        assertNull(widget.mediaPlayer);
    }

    @Test
    public void withThePhoneStateRefusedTheAlarmStillPlays() throws Exception {
        // One hour ahead in whole minutes with no lead time, so the only alarm is at the start
        // itself.
        long start = (now / 60000 + 60) * 60000;
        reply(event(9, "نوبت دکتر", "FREQ=DAILY", start, ""));
        ReminderUtil.startEventService(app);
        // READ_PHONE_STATE is not granted in this test, so the alarm screen asks for it before
        // playing.
        ActivityReminderWidget widget = fire(alarmAt(start), 6009);

        // It waits for the answer to its question for the phone state.
        assertFalse(widget.mediaPlayer.isPlaying());
        ShadowActivity.PermissionsRequest asked = shadowOf(widget).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // The refusal is delivered under the screen's own request code; the sound starts anyway.
        widget.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(widget.mediaPlayer.isPlaying());
    }

    @Test
    public void aDailyReminderKeepsOnlyLeadTimesUpToTwoHoursAndPastOnesGetNoAlarm() throws Exception {
        // Thirty minutes ahead: the 10-minute lead is still to come, while the 120-minute lead is
        // already past.
        long start = (now / 60000 + 30) * 60000;
        // The yearly event started two days ago and carries a one-day lead.
        reply(event(3, "دارو", "FREQ=DAILY", start, "10,120,1440,"),
                event(4, "تمدید بیمه", "FREQ=YEARLY", start - 2L * 86400000, "1440,"));

        LocalReminder db = new LocalReminder(app);
        // For the daily event, the 1440-minute lead is dropped on saving, leaving 10 and 120; the
        // yearly event keeps its 1440.
        assertEquals("[10, 120]", db.getRemindMinutes(3).toString());
        assertEquals("[1440]", db.getRemindMinutes(4).toString());
        db.close();

        ReminderUtil.startEventService(app);
        // Event 3: ten minutes before, not two hours before (already past); event 4's next
        // occurrence is a year on, one day before it.
        assertEquals(2, alarms().size());
        // Only event 3's alarm time is checked here; the other one of the two is the yearly
        // event's.
        assertNotNull(alarmAt(start - 600000));
    }

    @Test
    public void theVolumeSetToItsLowestMakesTheAlarmVibrate() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Starting at 2, one press of the decrease button reaches 1, the lowest, which is saved.
        NHelperPreference.putInt(app, "VolumeReminder", 2);
        ActivityReminderSetting setting = Jobs.start(ActivityReminderSetting.class, new Intent(app, ActivityReminderSetting.class));
        setting.findViewById(R.id.imgVolumeDec).performClick();
        Jobs.settle();
        // A value of 6 would mean nothing was stored; the check expects the 1 written by the
        // press.
        assertEquals(1, NHelperPreference.getInt(app, "VolumeReminder", 6));

        long start = (now / 60000 + 60) * 60000;
        reply(event(5, "تولد", "FREQ=DAILY", start, ""));
        ReminderUtil.startEventService(app);
        ActivityReminderWidget widget = fire(alarmAt(start), 6005);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // At the lowest volume the screen vibrates, and the vibrator must have received the
        // screen's own pattern.
        assertArrayEquals(widget.vibratePattern, shadowOf(vibrator).getPattern());
    }

    @Test
    public void aBrokenOrMissingEventShowsNothing() {
        // Text that is not JSON and an event with id 0 are both dropped, and no notification is
        // posted.
        Intent broken = new Intent(app, EventReciver.class).putExtra("event", "{not json");
        new EventReciver().onReceive(app, broken);
        new EventReciver().onReceive(app, new Intent(app, EventReciver.class).putExtra("event", "{\"id\":0}"));
        assertEquals(0, shadowOf(notifications()).size());

        // Started with no event extra, the alarm screen finishes at once with the not-found toast.
        ActivityReminderWidget widget = Jobs.start(ActivityReminderWidget.class, new Intent(app, ActivityReminderWidget.class));
        assertTrue(widget.isFinishing());
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_reminder_not_found)));
    }
}
