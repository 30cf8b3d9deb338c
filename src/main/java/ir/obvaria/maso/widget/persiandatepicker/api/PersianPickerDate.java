package ir.obvaria.maso.widget.persiandatepicker.api;

/**
 * The date chosen in PersianDatePickerDialog, as its listener receives it. The texts are those of
 * PersianDateImpl: "1402-01-05" for the date strings, "1402/01/05" for the short date, "5 فروردین
 * 1402" for the display date, with the weekday name before it for the long date.
 */
public interface PersianPickerDate {

    int getYear();

    /**
     * 1 (Farvardin) to 12 (Esfand).
     */
    int getMonth();

    int getDay();

    String getMonthName();

    long getTimeInMillis();

    String getDateString();

    String getShortDate();

    String getDisplayDate();

    String getLongDateString();

    String getTimeString();
}
