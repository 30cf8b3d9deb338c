package ir.obvaria.maso.widget.persiandatepicker.date;

import java.util.Calendar;

import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.util.DateRange;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

/**
 * A moment in time read as a Persian (Jalali) date; the conversion is done by PersianCalendar.
 * Date strings are "year-month-day" with two-digit month and day, e.g. "1402-01-05", and that is
 * the form the screens store, compare and send; the short form uses slashes ("1402/01/05").
 * Parsing takes either separator. The time of day is kept when only the date is changed.
 * Several names return the same value, because the screens ask for it under those names.
 */
public class PersianDateImpl implements PersianPickerDate {

    private static final String[] weekDayCodes = {"SAT", "SUN", "MON", "TUE", "WEN", "THU", "FRI"};

    private final PersianCalendar calendar;

    /**
     * Now.
     */
    public PersianDateImpl() {
        calendar = new PersianCalendar();
    }

    public PersianDateImpl(long timeInMillis) {
        calendar = new PersianCalendar(timeInMillis);
    }

    //region Setters
    public void setTimeInMillis(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
    }

    /**
     * Sets year, month (1 to 12) and day of the Persian calendar and keeps the time of day.
     */
    public void setPersianDate(int year, int month, int day) {
        // Day 1 first, so that the field-by-field set inside setPersianDate never passes through
        // a day that the intermediate month lacks (e.g. the 31st), which would roll the month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.setPersianDate(year, month, day);
        refresh();
    }

    /**
     * Reads "year-month-day" or "year/month/day"; anything after a space (a time) is ignored.
     * Text that is not such a date throws NumberFormatException or
     * ArrayIndexOutOfBoundsException.
     */
    public void setDate(String date) {
        String[] parts = date.trim().split(" ")[0].split("[-/]");
        setPersianDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }

    //endregion

    //region Fields
    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public PersianPickerDate getPickerDate() {
        return this;
    }

    public int getYear() {
        return calendar.getPersianYear();
    }

    /**
     * 1 (Farvardin) to 12 (Esfand).
     */
    public int getMonth() {
        return calendar.getPersianMonth();
    }

    public int getDay() {
        return calendar.getPersianDay();
    }

    public String getMonthName() {
        return calendar.getPersianMonthName();
    }

    public String getYearText() {
        return String.valueOf(getYear());
    }

    public String getDayText() {
        return String.valueOf(getDay());
    }

    /**
     * Three-letter code of the weekday as the repeat rules write it: SAT, SUN, MON, TUE, WEN,
     * THU, FRI.
     */
    public String getDayOfWeekName() {
        return weekDayCodes[calendar.get(Calendar.DAY_OF_WEEK) % 7];
    }
    //endregion

    //region Texts
    /**
     * Example: "1402-01-05".
     */
    public String getDateString() {
        return getYear() + "-" + twoDigits(getMonth()) + "-" + twoDigits(getDay());
    }

    /**
     * Example: "1402/01/05".
     */
    public String getShortDate() {
        return getYear() + "/" + twoDigits(getMonth()) + "/" + twoDigits(getDay());
    }

    /**
     * Day, month name and year, e.g. "5 فروردین 1402".
     */
    public String getDisplayDate() {
        return getDay() + " " + getMonthName() + " " + getYear();
    }

    /**
     * Weekday name before the display date, e.g. "شنبه 5 فروردین 1402".
     */
    public String getLongDateString() {
        return calendar.getWeekdayName() + " " + getDisplayDate();
    }

    /**
     * 24-hour "HH:mm", e.g. "09:05".
     */
    public String getTimeString() {
        return calendar.getTimeString();
    }

    //endregion

    //region Ranges
    /**
     * The day offset days from this one (0 this day, -1 the day before), as start and end.
     */
    public DateRange getDayRange(int offset) {
        PersianDateImpl day = new PersianDateImpl(getTimeInMillis());
        day.addDays(offset);
        return new DateRange(day.getDateString(), day.getDateString());
    }

    /**
     * Saturday to Friday of the week offset weeks from this one.
     */
    public DateRange getWeekRange(int offset) {
        PersianDateImpl start = new PersianDateImpl(getTimeInMillis());
        // Saturday is 7 in Calendar, so % 7 gives the days passed since Saturday.
        start.addDays(-(calendar.get(Calendar.DAY_OF_WEEK) % 7) + 7 * offset);
        PersianDateImpl end = new PersianDateImpl(start.getTimeInMillis());
        end.addDays(6);
        return new DateRange(start.getDateString(), end.getDateString());
    }

    /**
     * First to last day of the Persian month offset months from this one (0 this month, -1 the
     * one before).
     */
    public DateRange getMonthRange(int offset) {
        int index = getYear() * 12 + (getMonth() - 1) + offset;
        int year = index / 12;
        int month = index % 12 + 1;

        PersianDateImpl start = new PersianDateImpl(getTimeInMillis());
        start.setPersianDate(year, month, 1);
        // The last day is the day before the first of the next month.
        PersianDateImpl end = new PersianDateImpl(getTimeInMillis());
        end.setPersianDate((index + 1) / 12, (index + 1) % 12 + 1, 1);
        end.addDays(-1);
        return new DateRange(start.getDateString(), end.getDateString());
    }

    //endregion

    private void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        refresh();
    }

    /**
     * Recomputes the Persian fields of the calendar from its current time.
     */
    private void refresh() {
        calendar.setTimeInMillis(calendar.getTimeInMillis());
    }

    private static String twoDigits(int n) {
        return (n <= 9) ? ("0" + n) : String.valueOf(n);
    }
}
