/*
 * GregorianCalendar subclass that mirrors the current date as a Persian year, month and day. Every
 * set, setTimeInMillis and setTimeZone call goes to the superclass first and then runs
 * updatePersianFields, which converts the Gregorian date with gregorianToPersian. setPersianDate
 * and setPersianDateTime go the other way, through persianToGregorian and then set. Both
 * converters count days from a fixed origin and split the count into cycles of years, then into
 * months. Public methods take and return 1-based Persian months, while the stored persianMonth and
 * the converters use 0-based months like Calendar.MONTH.
 */
package ir.obvaria.maso.widget.persiandatepicker.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@Deprecated
public class PersianCalendar extends GregorianCalendar {

    /**
     * February is 28 here; gregorianToPersian adds the leap day separately, and persianToGregorian
     * adds it through its leap flag.
     */
    private static int gregorianMonthDays[] = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private static int persianMonthDays[] = new int[]{31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};

    /**
     * Mirrored Persian date; persianMonth is 0-based once updatePersianFields has run.
     */
    private int persianYear;
    private int persianMonth;
    private int persianDay;
    private String dateSeparator = "/";

    /**
     * Constructor of PersianCalendar
     */
    public PersianCalendar() {
        super(TimeZone.getDefault(), Locale.getDefault());
    }

    public PersianCalendar(long timeStamp) {
        setTimeInMillis(timeStamp);
    }

    /**
     * Converts a date from Persian calendar to Gregorian calendar.
     * Here is compatible with java.util.Calendar.MONTH.
     */
    private static YearMonthDay persianToGregorian(YearMonthDay persianDate) {
        // Rejects months above 11 or below -11; the month is 0-based.
        if (persianDate.getMonth() > 11 || persianDate.getMonth() < -11) {

            throw new IllegalArgumentException();
        }

        // Mutates the argument, so callers pass a fresh YearMonthDay.
        persianDate.setYear(persianDate.getYear() - 979);
        persianDate.setDay(persianDate.getDay() - 1);

        // Days before the shifted year: 365 a year, plus 8 for each whole 33-year block, plus (r +
        // 3) / 4 for the r remaining years, all in int division. For 1379/0/1 the year becomes 400
        // and the day 0, giving 146000 + 96 + 1 = 146097.
        int gregorianDayNo = persianDate.getYear() * 365 + (persianDate.getYear() / 33) * 8 + (int) Math.floor(((persianDate.getYear() % 33) + 3) / 4);

        for (int i = 0; i < persianDate.getMonth(); ++i) {
            gregorianDayNo += persianMonthDays[i];
        }
        gregorianDayNo += persianDate.getDay();

        // Adds 79 and splits the count into 400-year blocks from 1600; continuing 1379/0/1, 146176
        // gives year 2000 with 79 days left.
        gregorianDayNo += 79;
        int gregorianYearNo = 1600 + 400 * (int) Math.floor(gregorianDayNo / 146097); //146097 = 365*400 + 400/4 - 400/100 + 400/400
        gregorianDayNo = gregorianDayNo % 146097;

        boolean leap = true;
        // Past the first century of the block, days are re-split into 36524-day centuries. A
        // remainder under 365 is the first year of such a century, which is not leap; otherwise a
        // day is added back so the 4-year split below lines up.
        if (gregorianDayNo >= 36525) //36525 = 365*100 + 100/4
        {
            gregorianDayNo--;
            gregorianYearNo += 100 * (int) Math.floor(gregorianDayNo / 36524); //36524 = 365*100 + 100/4 - 100/100
            gregorianDayNo = gregorianDayNo % 36524;

            if (gregorianDayNo >= 365) {
                gregorianDayNo++;
            } else {
                leap = false;
            }
        }

        gregorianYearNo += 4 * (int) Math.floor(gregorianDayNo / 1461); //1461 = 365*4 + 4/4
        gregorianDayNo = gregorianDayNo % 1461;

        // The first year of each 1461-day block has 366 days; past it, one day is removed and the
        // rest is counted in 365-day years, none of them leap.
        if (gregorianDayNo >= 366) {
            leap = false;

            gregorianDayNo--;
            gregorianYearNo += (int) Math.floor(gregorianDayNo / 365);
            gregorianDayNo = gregorianDayNo % 365;
        }

        int gregorianMonth = 0;
        // Walks the months, giving February 29 days when leap is set. The 79 days left for
        // 1379/0/1 pass January (31) and February (29) and end at month 2 with 19 left, so the
        // result is 2000/2/20.
        for (int i = 0; gregorianDayNo >= gregorianMonthDays[i] + ((i == 1 && leap) ? 1 : 0); i++) {
            gregorianDayNo -= gregorianMonthDays[i] + ((i == 1 && leap) ? 1 : 0);
            gregorianMonth++;
        }
        int gregorianDay = gregorianDayNo + 1;

        return new YearMonthDay(gregorianYearNo, gregorianMonth, gregorianDay);
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes 07; larger values, including years, are
     * unchanged.
     */
    private String twoDigits(int n) {
        return (n <= 9) ? ("0" + n) : String.valueOf(n);
    }

    /**
     * Converts a date from Gregorian calendar to Persian calendar.
     * Here is compatible with java.util.Calendar.MONTH.
     */
    private static YearMonthDay gregorianToPersian(YearMonthDay gregorianDate) {

        // Same month check as persianToGregorian, and this method also mutates its argument.
        if (gregorianDate.getMonth() > 11 || gregorianDate.getMonth() < -11) {
            throw new IllegalArgumentException();
        }

        // Counts from 1600; since 1600 is a multiple of 400, the shifted year has the same leap
        // status as the real one, which the leap test below depends on.
        gregorianDate.setYear(gregorianDate.getYear() - 1600);
        gregorianDate.setDay(gregorianDate.getDay() - 1);

        // Days from the start of 1600 to the start of the year, with one extra day per earlier
        // year divisible by 4, less the centuries, plus the 400s. For 2000 (shifted 400) this is
        // 146000 + 100 - 4 + 1 = 146097.
        int gregorianDayNo = gregorianDate.getYear() * 365 + (int) Math.floor((gregorianDate.getYear() + 3) / 4) - (int) Math.floor((gregorianDate.getYear() + 99) / 100) + (int) Math.floor((gregorianDate.getYear() + 399) / 400);

        for (int i = 0; i < gregorianDate.getMonth(); ++i) {
            gregorianDayNo += gregorianMonthDays[i];
        }
        // From March on, a leap year adds February 29; for 2000/2/20 the total becomes 146097 + 59
        // + 1 + 19 = 146176.
        if (gregorianDate.getMonth() > 1 && ((gregorianDate.getYear() % 4 == 0 && gregorianDate.getYear() % 100 != 0) || (gregorianDate.getYear() % 400 == 0))) {
            gregorianDayNo++;
        }
        gregorianDayNo += gregorianDate.getDay();

        // Moves the count onto the Persian origin; 146176 becomes 146097.
        int persianDayNo = gregorianDayNo - 79;

        // 12053 is 33 * 365 + 8, the same 33-year block persianToGregorian counts. 146097 is 12
        // blocks with 1461 left, which is one 4-year block, so the year is 979 + 396 + 4 = 1379
        // with 0 days left.
        int persianNp = (int) Math.floor(persianDayNo / 12053);
        persianDayNo %= 12053;

        int persianYearNo = 979 + 33 * persianNp + 4 * (int) Math.floor(persianDayNo / 1461);

        persianDayNo %= 1461;

        // The first year of a 4-year block has 366 days; later days are re-split into 365-day
        // years after removing that extra day.
        if (persianDayNo >= 366) {
            persianYearNo += (int) Math.floor((persianDayNo - 1) / 365);
            persianDayNo = (persianDayNo - 1) % 365;
        }

        int persianMonth;
        // Stops at index 11, so any days still left land in the last month; with 0 days left,
        // 2000/2/20 becomes 1379/0/1.
        for (persianMonth = 0; persianMonth < 11 && persianDayNo >= persianMonthDays[persianMonth]; persianMonth++) {
            persianDayNo -= persianMonthDays[persianMonth];
        }

        int persianDay = persianDayNo + 1;

        return new YearMonthDay(persianYearNo, persianMonth, persianDay);
    }

    public void setPersianDate(int year, int month, int day) {
        this.persianYear = year;
        this.persianMonth = month;
        this.persianDay = day;
        // Takes a 1-based month, hence the minus one before converting.
        YearMonthDay ymd = persianToGregorian(new YearMonthDay(persianYear, (persianMonth - 1), persianDay));
        // Day 1 first, so every per-field set below normalizes to a valid date.
        set(Calendar.DAY_OF_MONTH, 1);
        set(ymd.getYear(), ymd.getMonth(), ymd.getDay());
    }

    public void setPersianDateTime(int year, int month, int day, int hour, int minute) {
        this.persianYear = year;
        this.persianMonth = month;
        this.persianDay = day;
        // Works like setPersianDate but also sets hour and minute; seconds and milliseconds keep
        // their previous values.
        YearMonthDay ymd = persianToGregorian(new YearMonthDay(persianYear, (persianMonth - 1), persianDay));
        set(Calendar.DAY_OF_MONTH, 1);
        set(ymd.getYear(), ymd.getMonth(), ymd.getDay(), hour, minute);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Mutable triple passed to and returned by the converters; month is 0-based.
     */
    static class YearMonthDay {
        private int year;
        private int month;
        private int day;

        YearMonthDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setYear(int year) {
            this.year = year;
        }

        @Override
        public String toString() {
            return getYear() + "/" + getMonth() + "/" + getDay();
        }
    }

    protected void updatePersianFields() {
        // Reads the Gregorian fields back through get, so each override below keeps the Persian
        // mirror in step with the superclass.
        YearMonthDay pd = gregorianToPersian(new YearMonthDay(this.get(Calendar.YEAR), this.get(Calendar.MONTH), this.get(Calendar.DAY_OF_MONTH)));
        this.persianYear = pd.getYear();
        this.persianMonth = pd.getMonth();
        this.persianDay = pd.getDay();
    }

    public int getPersianDay() {
        return persianDay;
    }

    public String getFullDateString() {
        // Joins weekday, day, month name and year with two spaces each; the day is not
        // zero-padded.
        return getWeekdayName() + "  " + persianDay + "  " + getPersianMonthName() + "  " + persianYear;

    }

    public int getPersianMonth() {
        // Converts the stored 0-based month to 1-based.
        return persianMonth + 1;
    }

    public String getPersianMonthName() {
        // Indexed by the 0-based month, so index 0 is the first Persian month.
        return PersianCalendarConstants.persianMonthNames[persianMonth];
    }

    public String getDateString() {
        // Year, month and day joined by dateSeparator; 1379/0/1 gives 1379/01/01.
        return twoDigits(persianYear) + dateSeparator
                + twoDigits(getPersianMonth()) + dateSeparator
                + twoDigits(persianDay);
    }

    @Override
    public void set(int filed, int value) {
        // Every single field set recomputes the Persian fields at once.
        super.set(filed, value);
        updatePersianFields();
    }

    @Override
    public void setTimeInMillis(long millis) {
        super.setTimeInMillis(millis);
        updatePersianFields();
    }

    @Override
    public void setTimeZone(TimeZone zone) {
        super.setTimeZone(zone);
        updatePersianFields();
    }

    @Override
    public String toString() {
        String sup = super.toString();
        // Drops the closing bracket of the superclass text so PersianDate sits inside it.
        sup = sup.substring(0, sup.length() - 1);
        return sup + ",PersianDate=" + getDateString() + "]";
    }

    public String getDateTimeString() {
        // Uses the 24-hour HOUR_OF_DAY, giving for example 1379/01/01 09:05:00.
        return twoDigits(persianYear) + dateSeparator
                + twoDigits(getPersianMonth()) + dateSeparator
                + twoDigits(persianDay) + " "
                + twoDigits(get(Calendar.HOUR_OF_DAY)) + ":"
                + twoDigits(get(Calendar.MINUTE)) + ":"
                + twoDigits(get(Calendar.SECOND));
    }

    public String getTimeString() {
        return twoDigits(get(Calendar.HOUR_OF_DAY)) + ":"
                + twoDigits(get(Calendar.MINUTE));
    }

    public String getWeekdayName() {
        // Maps Saturday to index 0, so persianWeekDays starts its week on Saturday; every
        // DAY_OF_WEEK value has a case.
        int id = get(Calendar.DAY_OF_WEEK);

        String name = "";
        switch (id) {

            case Calendar.SATURDAY:
                name = PersianCalendarConstants.persianWeekDays[0];
                break;
            case Calendar.SUNDAY:
                name = PersianCalendarConstants.persianWeekDays[1];
                break;
            case Calendar.MONDAY:
                name = PersianCalendarConstants.persianWeekDays[2];
                break;
            case Calendar.TUESDAY:
                name = PersianCalendarConstants.persianWeekDays[3];
                break;
            case Calendar.WEDNESDAY:
                name = PersianCalendarConstants.persianWeekDays[4];
                break;
            case Calendar.THURSDAY:
                name = PersianCalendarConstants.persianWeekDays[5];
                break;
            case Calendar.FRIDAY:
                name = PersianCalendarConstants.persianWeekDays[6];
                break;
        }
        return name;
    }

    public int getPersianYear() {
        return persianYear;
    }
}
