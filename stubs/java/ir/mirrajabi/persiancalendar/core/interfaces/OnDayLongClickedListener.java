// Stand-in for the persiancalendar library's OnDayLongClickedListener
// (ir.mirrajabi.persiancalendar.core.interfaces), which no registry here serves: told the day
// that was long-pressed in the month view.
package ir.mirrajabi.persiancalendar.core.interfaces;

import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

public interface OnDayLongClickedListener {

    void onLongClick(PersianCalendar date);
}
