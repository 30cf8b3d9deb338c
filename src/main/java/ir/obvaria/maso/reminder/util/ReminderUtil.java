/*
 * Static helpers for reminders. replaceEvents copies the server's events into LocalReminder;
 * startEventService reads the upcoming ones back and sets one AlarmManager alarm per occurrence or
 * lead time, and setAlarm puts the event's JSON into a broadcast to EventReciver. The text helpers
 * turn a stored rule string and lead times in minutes into Persian labels, through two pairs of
 * parallel arrays that must keep the same length and order.
 */
package ir.obvaria.maso.reminder.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.reminder.data.api.local.LocalReminder;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.reminder.receiver.EventReciver;
import ir.obvaria.maso.ui.customview.NDialogSelectCheckBox;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reminder helpers: the local store filled from the server list, the alarms that reach
 * EventReciver, and the texts for repeat rules and lead times.
 */
public class ReminderUtil {

    /**
     * Lead times in minutes, in the row order of the remind dialog: at start, 10 and 30 minutes,
     * 1 and 2 hours, one day and one week before.
     */
    private static final int[] REMIND_MINUTES = {0, 10, 30, 60, 120, 1440, 1440 * 7};

    /**
     * Same length and order as REMIND_MINUTES; remindLabel finds a minute value there and returns
     * the label at the same index.
     */
    private static final String[] REMIND_LABELS = {
            "هنگام شروع",
            "۱۰ دقیقه قبل",
            "۳۰ دقیقه قبل",
            "۱ ساعت قبل",
            "۲ ساعت قبل",
            "۱ روز قبل",
            "۱ هفته قبل"
    };

    /**
     * The rule tokens of ReminderRepeatDialog (SAT..FRI, Wednesday written "WEN") and their names.
     */
    private static final String[] DAY_TOKENS = {"SAT", "SUN", "MON", "TUE", "WEN", "THU", "FRI"};
    /**
     * Parallel to DAY_TOKENS: index 0 is Saturday, and getRepeatText uses the matching index.
     */
    private static final String[] DAY_NAMES = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};

    /**
     * Replaces the stored events and their lead times with the list from the server; a null list
     * leaves the store empty. The remind field holds the lead times as "0,1440,".
     */
    public static void replaceEvents(Context context, ArrayList<ReminderModel> list) {
        // Deleting first means an event the server no longer sends is removed locally as well.
        LocalReminder db = new LocalReminder(context);
        db.deleteAllEvents();
        db.deleteAllReminds();
        if (list != null) {
            for (ReminderModel event : list) {
                // The event row is written even when its lead times are missing or cannot be
                // parsed.
                db.insertEvent(event.getId(), event.getTitle(), event.getDescription(), event.getRule(),
                        event.getOccasion(), event.getColor(), event.getStartTime(), event.getHasRemind());
                if (NHelperString.isNullOrEmpty(event.getRemind()))
                    continue;
                // A trailing comma, as in "0,1440,", leaves an empty last piece, which is skipped
                // below.
                for (String item : event.getRemind().split(",")) {
                    item = item.trim();
                    if (item.isEmpty())
                        continue;
                    try {
                        // Example: a daily event with "0,1440," keeps 0 and drops 1440, while a
                        // weekly event keeps both.
                        int minute = Integer.parseInt(item);
                        // Same rule as the add screen: a daily reminder keeps lead times up to
                        // two hours only.
                        if (minute <= 120 || !event.getRule().contains("FREQ=DAILY"))
                            db.insertRemind(event.getId(), minute);
                    } catch (NumberFormatException e) {
                        // A piece that is not a number is only printed; the loop goes on with the
                        // next one.
                        e.printStackTrace();
                    }
                }
            }
        }
        db.close();
    }

    /**
     * Schedules an alarm to EventReciver for every upcoming reminder: one at its next occurrence,
     * or, when it has lead times, one per lead time still in the future. Request codes are the
     * ones ActivityReminderView cancels: the id, or id + (j + 1) * 1000 for lead time j.
     */
    public static void startEventService(Context context) {
        // Seconds and milliseconds are zeroed: at 10:05:40 now becomes 10:05:00, so an occurrence
        // at 10:05:00 still passes the check below.
        PersianCalendar now = new PersianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        LocalReminder db = new LocalReminder(context);
        // Only upcoming events are read, so past ones get no alarm.
        ArrayList<ReminderModel> events = db.getSortedEvents(true);
        for (ReminderModel event : events) {
            long next = event.nextOccurrence();
            // Lead times are read only when the event's flag is 1; otherwise the empty list sends
            // the event to the single-alarm branch.
            ArrayList<Integer> minutes = event.getHasRemind() == 1 ? db.getRemindMinutes(event.getId()) : new ArrayList<>();
            if (minutes.size() > 0) {
                for (int j = 0; j < minutes.size(); j++) {
                    // Example: next at 18:00 with lead times [0, 30] gives 18:00 with request code
                    // id+1000 and 17:30 with id+2000, each set only if it is still after now.
                    long time = next - (minutes.get(j) * 60000L);
                    if (time > now.getTimeInMillis())
                        setAlarm(context, event, event.getId() + ((j + 1) * 1000), time);
                }
            } else if (next >= now.getTimeInMillis()) {
                // Without lead times the alarm uses the event id itself as the request code.
                setAlarm(context, event, event.getId(), next);
            }
        }
        db.close();
    }

    private static void setAlarm(Context context, ReminderModel event, int requestCode, long time) {
        // The whole event is sent as JSON in the extra, so the receiver gets the event as it was
        // when the alarm was set.
        Intent intent = new Intent(context, EventReciver.class);
        intent.putExtra("event", event.toJson());
        // With the same request code, FLAG_UPDATE_CURRENT replaces the extras of the earlier
        // pending intent, and setting an alarm with an equal PendingIntent replaces the old alarm
        // rather than adding one; from API 31 a mutability flag is required, and MUTABLE is the
        // one given.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, requestCode, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                : (PendingIntent.FLAG_UPDATE_CURRENT));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        NLog.print("Reminder alarm " + event.getId() + " req " + requestCode + " at " + time);
        // Exact alarms need the user's permission from Android 12 on; without it the alarm is
        // set inexact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pIntent);
        else
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pIntent);
    }

    /**
     * The ";ID=..." part that the add screen appends to a rule for an attached item, or "" when
     * there is none; callers remove it with replace.
     */
    public static String extractId(Context context, String rule) {
        // Example: "FREQ=DAILY;ID=42;COUNT=3" gives ";ID=42"; when nothing follows the id, the
        // rest of the string is returned.
        if (NHelperString.isNullOrEmpty(rule) || !rule.contains(";ID="))
            return "";
        String id = rule.substring(rule.indexOf(";ID="));
        // The search starts at 1 to pass over the leading semicolon of ";ID=" itself.
        int end = id.indexOf(";", 1);
        return end > 0 ? id.substring(0, end) : id;
    }

    /**
     * Text of a repeat rule, e.g. "FREQ=WEEKLY;DAYS=SAT,MON,;COUNT=5" gives
     * "هر هفته (شنبه، دوشنبه)، ۵ بار".
     */
    public static String getRepeatText(Context context, String rule) {
        // A null or empty rule reads "---", and so does a rule with no frequency, count or until
        // part.
        if (NHelperString.isNullOrEmpty(rule))
            return "---";
        StringBuilder text = new StringBuilder();
        if (rule.contains("FREQ=DAILY")) {
            text.append("هر روز");
        } else if (rule.contains("FREQ=WEEKLY")) {
            text.append("هر هفته");
            if (rule.contains("DAYS=")) {
                // Takes everything after DAYS=, including any later ;COUNT part, and looks only
                // for day tokens in it; the limit -1 keeps a trailing empty piece, so index 1
                // exists even when DAYS= ends the rule.
                String days = rule.split("DAYS=", -1)[1];
                StringBuilder names = new StringBuilder();
                // Names follow DAY_TOKENS order, not the order in the rule, so "MON,SAT" still
                // lists Saturday first.
                for (int i = 0; i < DAY_TOKENS.length; i++) {
                    if (days.contains(DAY_TOKENS[i])) {
                        if (names.length() > 0)
                            names.append("، ");
                        names.append(DAY_NAMES[i]);
                    }
                }
                // When no token matches, the parentheses are left out.
                if (names.length() > 0)
                    text.append(" (").append(names).append(")");
            }
        } else if (rule.contains("FREQ=MONTHLY")) {
            text.append("هر ماه");
        } else if (rule.contains("FREQ=YEARLY")) {
            text.append("هر سال");
        }

        // COUNT is used when both appear; a rule with only a frequency gets no suffix.
        try {
            if (rule.contains("COUNT=")) {
                // The number must end the rule: "COUNT=5" parses to 5, while any text after it
                // makes the parse throw, which is caught below and leaves out only this suffix.
                int count = Integer.parseInt(rule.split("COUNT=")[1].trim());
                // A count of 0 or less adds nothing.
                if (count > 0)
                    text.append(text.length() > 0 ? "، " : "").append(count).append(" بار");
            } else if (rule.contains("UNTIL=")) {
                // The UNTIL value goes straight to the PersianCalendar constructor and is shown as
                // day, month name and year.
                long until = Long.parseLong(rule.split("UNTIL=")[1].trim());
                if (until > 0) {
                    PersianCalendar date = new PersianCalendar(until);
                    text.append(text.length() > 0 ? "، " : "").append("تا ")
                            .append(date.getPersianDay()).append(" ")
                            .append(date.getPersianMonthName()).append(" ")
                            .append(date.getPersianYear());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.length() > 0 ? text.toString() : "---";
    }

    /**
     * Rows of the remind dialog, in the order of REMIND_MINUTES.
     */
    public static ArrayList<NDialogSelectCheckBox.StructureItems> buildRemindOptions(Context context) {
        ArrayList<NDialogSelectCheckBox.StructureItems> items = new ArrayList<>();
        // Only the labels are set, with null as the second field of every row; the row index is
        // what maps a checked row back to its minutes.
        for (String label : REMIND_LABELS)
            items.add(new NDialogSelectCheckBox.StructureItems(label, null));
        return items;
    }

    /**
     * Labels of the given lead times in minutes, joined with commas.
     */
    public static String remindLabels(Context context, ArrayList<Integer> minutes) {
        StringBuilder text = new StringBuilder();
        for (Integer minute : minutes) {
            if (text.length() > 0)
                text.append("، ");
            // Each value goes through remindLabel, so an unknown value still gets a text.
            text.append(remindLabel(minute));
        }
        return text.toString();
    }

    /**
     * Labels of the checked rows (flag 1) of the remind dialog.
     */
    public static String remindLabelsFromFlags(Context context, int[] flags) {
        ArrayList<Integer> minutes = new ArrayList<>();
        // Stops at the shorter of the two arrays, so extra flags are ignored; flags {1,0,1} give
        // minutes 0 and 30.
        for (int i = 0; i < flags.length && i < REMIND_MINUTES.length; i++) {
            if (flags[i] == 1)
                minutes.add(REMIND_MINUTES[i]);
        }
        return remindLabels(context, minutes);
    }

    private static String remindLabel(int minute) {
        for (int i = 0; i < REMIND_MINUTES.length; i++) {
            if (REMIND_MINUTES[i] == minute)
                return REMIND_LABELS[i];
        }
        // A value that is not in the table, such as 45, falls back to the number followed by the
        // same minutes-before wording.
        return minute + " دقیقه قبل";
    }
}
