// Stand-in for the persiancalendar library's OnDayClickedListener
// (ir.mirrajabi.persiancalendar.core.interfaces), which no registry here serves: told the day
// that was tapped in the month view.
package ir.mirrajabi.persiancalendar.core.interfaces;

import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

public interface OnDayClickedListener {

    void onClick(PersianCalendar date);
}
