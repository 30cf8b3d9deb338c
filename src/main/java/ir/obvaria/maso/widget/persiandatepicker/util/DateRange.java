/*
 * Holds a start and end date as strings; the constructor checks neither.
 */
package ir.obvaria.maso.widget.persiandatepicker.util;

public class DateRange {
    public final String start;
    public final String end;

    public DateRange(String start, String end) {
        this.start = start;
        this.end = end;
    }
}
