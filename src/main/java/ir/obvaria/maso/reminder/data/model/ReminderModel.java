/*
 * Holds one reminder event and works out when it next fires from a rule string such as FREQ=DAILY
 * with optional UNTIL= and COUNT= parts, starting from startTime in epoch milliseconds.
 * nextOccurrence walks forward from startTime until it passes the current minute, and isUpcoming
 * uses that result to tell whether the event still lies ahead. toJson and the String constructor
 * convert the fields to and from a JSON object, but remind is not among the serialized keys, so it
 * comes back empty after a round trip.
 */
package ir.obvaria.maso.reminder.data.model;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderModel {

    private int id;
    private String title = "";
    private String description = "";
    /**
     * Searched with contains and split rather than parsed into fields, so the FREQ, DAYS, UNTIL
     * and COUNT parts are found by substring wherever they appear.
     */
    private String rule = "";
    /**
     * Stays null until set, and nextOccurrence unboxes it, so it must be set before that call.
     */
    private Long startTime;
    /**
     * Defaults to -1 here, while ReminderParserJson fills 0 when its key is absent.
     */
    private int occasion = -1;
    private int color;
    private String remind = "";
    /**
     * ReminderParserJson sets this to 1 exactly when remind is non-empty, else 0.
     */
    private int hasRemind;

    public ReminderModel() {
    }

    public int getOccasion() {
        return occasion;
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public int getHasRemind() {
        return hasRemind;
    }

    public int getId() {
        return id;
    }

    // Next occurrence after now according to the rule; the UNTIL date when that limit is passed
    public long nextOccurrence() {
        // This start value is also the result for rules with no known FREQ and for a weekly rule
        // whose DAYS= part is empty.
        long nextDate = startTime;

        PersianCalendar now = new PersianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        // Truncating to the minute means an occurrence earlier in the current minute still counts
        // as not past: now 10:05:40 and an occurrence at 10:05:20 give nowInMillis 10:05:00, which
        // is not greater.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        long nowInMillis = now.getTimeInMillis();

        // The whole text after UNTIL= is read as a long, so it must be digits only or parseLong
        // throws; 0 means no limit.
        long untilDate = rule.contains("UNTIL=") ? Long.parseLong(rule.split("UNTIL=")[1]) : 0;
        // Splitting with limit -1 keeps a trailing empty part, so a bare COUNT= at the end yields
        // 0 instead of failing; 0 means no cap on steps.
        int count = rule.contains("COUNT=") && !NHelperString.isNullOrEmpty(rule.split("COUNT=", -1)[1]) ? Integer.parseInt(rule.split("COUNT=")[1]) : 0;
        if (rule.contains("FREQ=DAILY")) {
            int i = 1;
            nextDate = startTime;
            // COUNT caps the number of steps, not whether the result is ahead: a start 2.5 days
            // ago with COUNT=2 steps twice, stops at i = 3 and returns start plus 2 days, still in
            // the past; without COUNT it steps three times to start plus 3 days.
            while (nowInMillis > nextDate && (count == 0 || i <= count))
            {
                // 86400 * 1000 is 86,400,000, small enough for int arithmetic before it is added
                // to the long.
                nextDate += 86400 * 1000;
                i++;
            }

            // When nextDate passes UNTIL, control falls out of the chain to the final return of
            // untilDate.
            if (!(untilDate > 0 && nextDate > untilDate))
            {
                return nextDate;
            }
        }

        else if (rule.contains("FREQ=MONTHLY")) {
            int i = 1;
            nextDate = startTime;
            while (nowInMillis > nextDate && (count == 0 || i <= count))
            {
                // Each step is computed from startTime rather than added to the previous date,
                // using 30-day months, so i = 2 gives startTime plus 60 days; the L suffix keeps
                // the product in long arithmetic.
                nextDate = startTime + i * 86400L * 1000 * 30;
                i++;
            }

            if (!(untilDate > 0 && nextDate > untilDate))
            {
                return nextDate;
            }
        }

        else if (rule.contains("FREQ=YEARLY")) {
            int i = 1;
            nextDate = startTime;
            while (nowInMillis > nextDate && (count == 0 || i <= count))
            {
                // Same scheme with 365-day steps, so i = 1 gives startTime plus 365 days.
                nextDate = startTime + i * 86400L * 1000 * 365;
                i++;
            }

            if (!(untilDate > 0 && nextDate > untilDate) )
            {
                return nextDate;
            }
        }

        else if (rule.contains("FREQ=WEEKLY") && rule.contains("DAYS=")) {
            // Limit -1 keeps an empty trailing part, so DAYS= at the very end returns startTime
            // unchanged.
            String days = rule.split("DAYS=", -1)[1];
            if (NHelperString.isNullOrEmpty(days))
                return nextDate;

            ArrayList<Integer> nextDays = new ArrayList<>();
            nextDate = 0;

            if (startTime > 0) {
                PersianDateImpl startDate = new PersianDateImpl(startTime);
                String startDay = startDate.getDayOfWeekName();
                // Each weekday named in days is mapped to its offset after the start weekday, 1
                // for the next day through 7 for the same weekday a week later, added in
                // increasing order and matched as substrings anywhere in the text; a start on MON
                // with days containing TUE and FRI gives [1, 4].
                if (startDay.equals("FRI")) {
                    if (days.indexOf("SAT") != -1)
                        nextDays.add(1);
                    if (days.indexOf("SUN") != -1)
                        nextDays.add(2);
                    if (days.indexOf("MON") != -1)
                        nextDays.add(3);
                    if (days.indexOf("TUE") != -1)
                        nextDays.add(4);
                    if (days.indexOf("WEN") != -1)
                        nextDays.add(5);
                    if (days.indexOf("THU") != -1)
                        nextDays.add(6);
                    if (days.indexOf("FRI") != -1)
                        nextDays.add(7);
                } else if (startDay.equals("SAT")) {
                    if (days.indexOf("SUN") != -1)
                        nextDays.add(1);
                    if (days.indexOf("MON") != -1)
                        nextDays.add(2);
                    if (days.indexOf("TUE") != -1)
                        nextDays.add(3);
                    if (days.indexOf("WEN") != -1)
                        nextDays.add(4);
                    if (days.indexOf("THU") != -1)
                        nextDays.add(5);
                    if (days.indexOf("FRI") != -1)
                        nextDays.add(6);
                    if (days.indexOf("SAT") != -1)
                        nextDays.add(7);
                } else if (startDay.equals("SUN")) {
                    if (days.indexOf("MON") != -1)
                        nextDays.add(1);
                    if (days.indexOf("TUE") != -1)
                        nextDays.add(2);
                    if (days.indexOf("WEN") != -1)
                        nextDays.add(3);
                    if (days.indexOf("THU") != -1)
                        nextDays.add(4);
                    if (days.indexOf("FRI") != -1)
                        nextDays.add(5);
                    if (days.indexOf("SAT") != -1)
                        nextDays.add(6);
                    if (days.indexOf("SUN") != -1)
                        nextDays.add(7);
                } else if (startDay.equals("MON")) {
                    if (days.indexOf("TUE") != -1)
                        nextDays.add(1);
                    if (days.indexOf("WEN") != -1)
                        nextDays.add(2);
                    if (days.indexOf("THU") != -1)
                        nextDays.add(3);
                    if (days.indexOf("FRI") != -1)
                        nextDays.add(4);
                    if (days.indexOf("SAT") != -1)
                        nextDays.add(5);
                    if (days.indexOf("SUN") != -1)
                        nextDays.add(6);
                    if (days.indexOf("MON") != -1)
                        nextDays.add(7);
                } else if (startDay.equals("TUE")) {
                    if (days.indexOf("WEN") != -1)
                        nextDays.add(1);
                    if (days.indexOf("THU") != -1)
                        nextDays.add(2);
                    if (days.indexOf("FRI") != -1)
                        nextDays.add(3);
                    if (days.indexOf("SAT") != -1)
                        nextDays.add(4);
                    if (days.indexOf("SUN") != -1)
                        nextDays.add(5);
                    if (days.indexOf("MON") != -1)
                        nextDays.add(6);
                    if (days.indexOf("TUE") != -1)
                        nextDays.add(7);
                } else if (startDay.equals("WEN")) {
                    if (days.indexOf("THU") != -1)
                        nextDays.add(1);
                    if (days.indexOf("FRI") != -1)
                        nextDays.add(2);
                    if (days.indexOf("SAT") != -1)
                        nextDays.add(3);
                    if (days.indexOf("SUN") != -1)
                        nextDays.add(4);
                    if (days.indexOf("MON") != -1)
                        nextDays.add(5);
                    if (days.indexOf("TUE") != -1)
                        nextDays.add(6);
                    if (days.indexOf("WEN") != -1)
                        nextDays.add(7);
                } else if (startDay.equals("THU")) {
                    if (days.indexOf("FRI") != -1)
                        nextDays.add(1);
                    if (days.indexOf("SAT") != -1)
                        nextDays.add(2);
                    if (days.indexOf("SUN") != -1)
                        nextDays.add(3);
                    if (days.indexOf("MON") != -1)
                        nextDays.add(4);
                    if (days.indexOf("TUE") != -1)
                        nextDays.add(5);
                    if (days.indexOf("WEN") != -1)
                        nextDays.add(6);
                    if (days.indexOf("THU") != -1)
                        nextDays.add(7);
                }
            }

            int i = 0;
            // With no matching day names or startTime <= 0 the list is empty, the loop is skipped
            // and nextDate stays 0.
            while (!nextDays.isEmpty() && nowInMillis > nextDate && (count == 0 || i <= count)) {
                // Tries each offset of week i in ascending order and stops at the first date after
                // now, so nextDate is the earliest matching day of that week still ahead; with
                // offsets [1, 4] and i = 1 it tries startTime plus 8, then plus 11 days.
                for (int j = 0; j < nextDays.size(); j++) {
                    int day = nextDays.get(j);
                    if (i == 0)
                        nextDate = startTime + (day * 86400L * 1000);
                    else
                        nextDate = startTime + ((day + (i * 7)) * 86400L * 1000);

                    if (nextDate > nowInMillis)
                        break;
                }
                // If no offset in week i lies ahead, nextDate holds the week's last offset, the
                // while condition stays true and the next week is tried.
                i++;
            }

            if (!(untilDate > 0 && nextDate > untilDate)) {
                return nextDate;
            }
        }

        else {
            // Rules without a recognised FREQ return startTime without checking UNTIL.
            return nextDate;
        }

        // Reached only when a computed occurrence lies after the UNTIL limit, so the limit itself
        // is returned.
        return untilDate;
    }

    public String getRemind() {
        return remind;
    }

    public String getRule() {
        return rule;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Compares the next occurrence, or the UNTIL date when that limit was passed, with the time
     * held by a new PersianDateImpl; equal times count as upcoming.
     */
    public Boolean isUpcoming() {
        PersianDateImpl today = new PersianDateImpl();
        if (today.getTimeInMillis() <= nextOccurrence())
            return true;

        return false;
    }

    public void setOccasion(int occasion) {
        this.occasion = occasion;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasRemind(int hasRemind) {
        this.hasRemind = hasRemind;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses the short keys desc and rrule, which the String constructor reads back; a failing put
     * yields an empty string.
     */
    public String toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getId());
            jsonObject.put("title", getTitle());
            jsonObject.put("desc", getDescription());
            jsonObject.put("rrule", getRule());
            jsonObject.put("startTime", getStartTime());
            jsonObject.put("color", getColor());
            jsonObject.put("occasion", getOccasion());
            jsonObject.put("hasRemind", getHasRemind());

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * Each field is set only when its key is present, so absent keys keep defaults such as
     * occasion -1; any exception, from malformed JSON or a wrong value type, is printed and stops
     * further reading, leaving fields already set in place.
     */
    public ReminderModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has("id"))
                setId(jsonObject.getInt("id"));

            if (jsonObject.has("title"))
                setTitle(jsonObject.getString("title"));

            if (jsonObject.has("desc"))
                setDescription(jsonObject.getString("desc"));

            if (jsonObject.has("rrule"))
                setRule(jsonObject.getString("rrule"));

            if (jsonObject.has("startTime"))
                setStartTime(jsonObject.getLong("startTime"));

            if (jsonObject.has("occasion"))
                setOccasion(jsonObject.getInt("occasion"));

            if (jsonObject.has("color"))
                setColor(jsonObject.getInt("color"));

            if (jsonObject.has("hasRemind"))
                setHasRemind(jsonObject.getInt("hasRemind"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
