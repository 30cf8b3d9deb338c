package ir.obvaria.maso.widget.persiandatepicker.util;

import ir.obvaria.maso.core.Constants;

/**
 * Names used by PersianCalendar and the date picker. The arrays are those of Constants, so the
 * names are kept in one place: month names indexed from 0 (Farvardin), weekday names from 0
 * (Saturday).
 */
public class PersianCalendarConstants {

    public static final String[] persianMonthNames = Constants.persianMonthNames;

    public static final String[] persianWeekDays = Constants.persianWeekDays;
}
