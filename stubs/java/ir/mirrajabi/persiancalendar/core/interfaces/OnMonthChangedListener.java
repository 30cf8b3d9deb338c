// Stand-in for the persiancalendar library's OnMonthChangedListener
// (ir.mirrajabi.persiancalendar.core.interfaces), which no registry here serves: told the first
// day of the month that the month view moved to.
package ir.mirrajabi.persiancalendar.core.interfaces;

import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

public interface OnMonthChangedListener {

    void onChanged(PersianCalendar firstDayOfMonth);
}
