/*
 * Robolectric tests of the reminder screens, each run after a token is stored and the phone-state
 * and notification permissions are granted. Several tests seed the local store through
 * ReminderParserJson.saveEvents, with events built by the event helper. They then open the list, a
 * reminder's page, the edit form or the settings through the intents those screens queue, and
 * check the text shown. Other tests check that nextOccurrence returns 0 in time for a weekly rule
 * with no days and an end date, and that a Persian date set on a PersianCalendar stays in its own
 * month. The rest check that the add form validates title and date and keeps nothing locally when
 * its request fails, and that the sound settings show the stored volume.
 */
package ir.obvaria.maso.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.reminder.data.api.local.LocalReminder;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.reminder.data.parsers.ReminderParserJson;
import ir.obvaria.maso.ui.activity.ActivityReminder;
import ir.obvaria.maso.ui.activity.ActivityReminderAdd;
import ir.obvaria.maso.ui.activity.ActivityReminderSetting;
import ir.obvaria.maso.ui.activity.ActivityReminderView;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import com.google.android.material.slider.Slider;

import info.bramevik.framework.helper.NHelperPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder list kept locally, one reminder's page, the add form with its choices, and the sound settings. */
@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {

    /**
     * The Robolectric application shared by the setup, the helpers and every intent the tests
     * build.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        // A stored token makes the screens run as a signed-in user.
        TokenManager.getInstance(app).setToken("token-of-user");
        // Both permissions are granted on the application's shadow before each test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Builds one event in the shape saveEvents reads. start is in milliseconds and is stored as
     * whole seconds, so 1,700,000,060,000 becomes 1,700,000,060. color is fixed at 2 and desc is
     * empty, while remind is a comma list of minutes.
     */
    private JSONObject event(int id, String title, String rule, long start, String remind) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("desc", "").put("rule", rule)
                .put("dateStart", start / 1000).put("color", 2).put("remind", remind);
    }

    @Test
    public void theStoredRemindersListAndOneOpensWithItsRepeatAndLeadTimes() throws Exception {
        // Rounds now down to a whole minute and adds 180 minutes, so the start is three hours
        // ahead on a minute boundary; the other events start two and one hours after it (7,200,000
        // and 3,600,000 ms).
        long start = (System.currentTimeMillis() / 60000 + 180) * 60000;
        // The first rule carries an ID part after the frequency, and the third has an empty DAYS
        // list.
        new ReminderParserJson(app).saveEvents(new JSONObject().put("events", new JSONArray()
                .put(event(21, "پرداخت اجاره", "FREQ=DAILY;ID=55", start, "10,60,"))
                .put(event(22, "تمدید گواهی", "FREQ=DAILY", start + 7200000, ""))
                .put(event(23, "جلسه هفتگی", "FREQ=WEEKLY;DAYS=", start + 3600000, ""))));

        ActivityReminder list = Jobs.start(ActivityReminder.class, new Intent(app, ActivityReminder.class));
        String shown = Jobs.text(list);
        // a weekly reminder with no day chosen is listed too
        assertTrue(shown, shown.contains("جلسه هفتگی"));
        assertTrue(shown.contains("پرداخت اجاره"));
        assertTrue(shown.contains("تمدید گواهی"));

        // Tapping the title on the list queues a start of the reminder's page, which is read back
        // from the list's shadow.
        Jobs.tap(list.getWindow().getDecorView(), "پرداخت اجاره");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityReminderView.class.getName(), open.getComponent().getClassName());
        ActivityReminderView view = Jobs.start(ActivityReminderView.class, open);
        // The attached-item part of the rule is left out of the repeat text.
        assertEquals("هر روز", ((TextView) view.findViewById(R.id.tvReminderRepeat)).getText().toString());
        // The remind value "10,60," gives two lead times: 10 minutes, and 60 minutes shown as one
        // hour, in Persian digits and joined by a Persian comma. The trailing comma adds no third
        // entry.
        assertEquals("۱۰ دقیقه قبل، ۱ ساعت قبل", ((TextView) view.findViewById(R.id.tvReminderRemind)).getText().toString());

        Jobs.tap(view.findViewById(R.id.llEdit));
        // The edit form is started for a result, so its intent comes from the result queue.
        ActivityReminderAdd edit = Jobs.start(ActivityReminderAdd.class, shadowOf(view).getNextStartedActivityForResult().intent);
        assertEquals("پرداخت اجاره", ((EditText) edit.findViewById(R.id.edtReminderTitle)).getText().toString());
    }

    @Test
    public void aMonthlyOrYearlyReminderNotYetStartedIsNextDueAtItsStart() throws Exception {
        // A start three days ahead (3 × 1440 minutes) on a minute boundary, so neither rule has
        // reached its first occurrence yet.
        long start = (System.currentTimeMillis() / 60000 + 3 * 1440) * 60000;
        new ReminderParserJson(app).saveEvents(new JSONObject().put("events", new JSONArray()
                .put(event(25, "قسط ماهانه", "FREQ=MONTHLY", start, ""))
                .put(event(26, "بیمه سالانه", "FREQ=YEARLY", start, ""))));

        ActivityReminder list = Jobs.start(ActivityReminder.class, new Intent(app, ActivityReminder.class));
        for (String title : new String[]{"قسط ماهانه", "بیمه سالانه"}) {
            Jobs.tap(list.getWindow().getDecorView(), title);
            ActivityReminderView view = Jobs.start(ActivityReminderView.class, shadowOf(list).getNextStartedActivity());
            // For both frequencies, the next date shown must equal the start date shown.
            assertEquals(title, Jobs.shown(view, R.id.tvReminderStartDate), Jobs.shown(view, R.id.tvReminderNextDate));
        }
    }

    @Test
    public void aWeeklyReminderWithNoDayButAnEndDateHasNoNextDate() throws Exception {
        // The start is one day back, so the next occurrence has to be searched for. The UNTIL end
        // is 30 days later in milliseconds; 30L keeps the product in long, since 30 × 86,400,000 =
        // 2,592,000,000 is above Integer.MAX_VALUE.
        long start = (System.currentTimeMillis() / 60000 - 1440) * 60000;
        new ReminderParserJson(app).saveEvents(new JSONObject().put("events", new JSONArray()
                .put(event(24, "کلاس زبان", "FREQ=WEEKLY;DAYS=;UNTIL=" + (start + 30L * 86400000), start, ""))));
        // Reads the event back from the local store, so the rule tested is the one saveEvents
        // kept; the store is closed before the call under test starts.
        LocalReminder db = new LocalReminder(app);
        ReminderModel stored = db.getEvent(24);
        db.close();

        // The list and the alarms read it on the main thread, where a time limit cannot stop a
        // reading that never ends; a thread of its own lets the test fail in time.
        FutureTask<Long> next = new FutureTask<>(stored::nextOccurrence);
        Thread reader = new Thread(next);
        // A daemon thread does not keep the JVM running if nextOccurrence never returns.
        reader.setDaemon(true);
        reader.start();
        // get waits at most 10 seconds and throws TimeoutException past that; 0 means there is no
        // next date.
        assertEquals(0L, (long) next.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void aPersianDateIsSetInItsOwnMonthWhateverDayTheCalendarWasOn() {
        PersianCalendar date = new PersianCalendar();
        // January 31 is set first, a day that February lacks.
        date.set(2024, Calendar.JANUARY, 31, 12, 0, 0);
        // Persian 1402-12-10 is 2024-02-29; if day 31 were kept while the month moved to February,
        // the date would spill into March.
        date.setPersianDate(1402, 12, 10);
        // %tF formats as four-digit year, month and day joined by dashes; Locale.US keeps the
        // digits ASCII.
        assertEquals("2024-02-29", String.format(Locale.US, "%tF", date));
    }

    @Test
    public void theAddFormChecksItsInputTakesRepeatAndRemindChoicesAndItsRequestFails() {
        ActivityReminderAdd screen = Jobs.start(ActivityReminderAdd.class, new Intent(app, ActivityReminderAdd.class));
        ((EditText) screen.findViewById(R.id.edtReminderTitle)).setText("چک");
        // A two-letter title is refused as too short.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertTrue(Jobs.toast().contains(app.getString(R.string.error_post_title_short)));

        ((EditText) screen.findViewById(R.id.edtReminderTitle)).setText("سررسید چک صیادی");
        // The form starts at this minute, which is not later than now.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        // With the title now long enough, the date check is the one that fails.
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_date_les_today)));

        Jobs.tap(screen.findViewById(R.id.tvReminderRepeat));
        // The end of the repeat (always, a number of times, a date) can be chosen.
        assertTrue(Jobs.dialog().findViewById(R.id.spinDialogRepeat).isShown());
        // Picks weekly in the dialog before any weekday is ticked.
        Jobs.tap(Jobs.dialog(), app.getString(R.string.weekly));
        // weekly with no day yet is kept, and the dialog opens on it again
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));
        // With no day chosen, the repeat text is the weekly label alone.
        assertEquals("هر هفته", ((TextView) screen.findViewById(R.id.tvReminderRepeat)).getText().toString());
        Jobs.tap(screen.findViewById(R.id.tvReminderRepeat));
        // Saturday and Monday are ticked, and the text then lists them after the label in
        // parentheses, Saturday first.
        Jobs.tap(Jobs.dialog(), app.getString(R.string.week_day_sat));
        Jobs.tap(Jobs.dialog(), app.getString(R.string.week_day_mon));
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));
        assertEquals("هر هفته (شنبه، دوشنبه)", ((TextView) screen.findViewById(R.id.tvReminderRepeat)).getText().toString());

        Jobs.tap(screen.findViewById(R.id.tvReminderRemine));
        Jobs.tap(Jobs.dialog(), "۱ روز قبل");
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));
        // The new lead time is added after the choice already marked, so both appear in the text.
        assertEquals("هنگام شروع، ۱ روز قبل", ((TextView) screen.findViewById(R.id.tvReminderRemine)).getText().toString());

        Jobs.tap(screen.findViewById(R.id.tvReminderDateStart));
        // the year wheel one year on
        NumberPicker year = Jobs.wheels().get(2);
        // Moving the year one on puts the start a year past now, so the date check passes and the
        // form sends its request.
        Jobs.turn(year, year.getValue() + 1);
        Jobs.tap(Jobs.dialog(), "باشه");
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        // The request fails: the error toast shows and the form stays open.
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
        // Nothing is kept locally until the server has taken it.
        LocalReminder db = new LocalReminder(app);
        // No stored event has the form's title after the failed request.
        for (Object event : db.getEvents())
            assertFalse(((ReminderModel) event).getTitle().equals("سررسید چک صیادی"));
        db.close();
    }

    @Test
    public void theSettingsIconOpensTheSoundSettingsDrawnAtTheStoredVolume() {
        // Volume 8 is stored before the list opens, and the settings screen is expected to show
        // exactly that value.
        NHelperPreference.putInt(app, "VolumeReminder", 8);
        ActivityReminder list = Jobs.start(ActivityReminder.class, new Intent(app, ActivityReminder.class));
        Jobs.tap(list.findViewById(R.id.imgActionBarConfig));
        ActivityReminderSetting setting = Jobs.start(ActivityReminderSetting.class, shadowOf(list).getNextStartedActivity());

        View screen = setting.getWindow().getDecorView();
        // Drawing the window into a bitmap of its own size runs the views' drawing code, the
        // slider's included, before its value is read.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The delta of 0 demands exactly 8.
        assertEquals(8f, ((Slider) setting.findViewById(R.id.slVolume)).getValue(), 0f);
        String shown = Jobs.text(setting);
        assertTrue(shown, shown.contains(app.getString(R.string.ringtone)) && shown.contains(app.getString(R.string.volume)));
    }
}
