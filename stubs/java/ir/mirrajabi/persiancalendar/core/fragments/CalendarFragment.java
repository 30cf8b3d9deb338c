// Stand-in for the persiancalendar library's CalendarFragment
// (ir.mirrajabi.persiancalendar.core.fragments), which no registry here serves: a month of the
// Persian calendar built in code, Saturday first and right to left, with buttons to the previous
// and next month. Today and the selected day are marked with the handler's colours and
// backgrounds, Fridays take the holiday colour, and the handler's listeners hear day clicks, long
// clicks and month changes. Dates come from the app's PersianCalendar.
package ir.mirrajabi.persiancalendar.core.fragments;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ir.mirrajabi.persiancalendar.core.PersianCalendarHandler;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.Calendar;

public class CalendarFragment extends Fragment {

    private static final int WEEKS = 6;

    private PersianCalendarHandler handler;
    private final TextView[] dayViews = new TextView[WEEKS * 7];
    private TextView titleView;
    private int year;
    private int month;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    public CalendarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = PersianCalendarHandler.r(requireContext());
        PersianCalendar today = today();
        year = today.getPersianYear();
        month = today.getPersianMonth();

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(handler.d());

        LinearLayout titleRow = new LinearLayout(requireContext());
        TextView previous = headerText(">");
        previous.setOnClickListener(v -> moveMonth(-1));
        titleView = headerText("");
        TextView next = headerText("<");
        next.setOnClickListener(v -> moveMonth(1));
        titleRow.addView(previous, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
        titleRow.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(titleRow);

        // Weekday initials, Saturday first: the first letter of each of seven days' names.
        LinearLayout namesRow = new LinearLayout(requireContext());
        PersianCalendar weekday = today();
        weekday.add(Calendar.DAY_OF_MONTH, (Calendar.SATURDAY - weekday.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        for (int column = 0; column < 7; column++) {
            TextView name = headerText(weekday.getWeekdayName().substring(0, 1));
            name.setTextColor(handler.e());
            namesRow.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            weekday.add(Calendar.DAY_OF_MONTH, 1);
        }
        root.addView(namesRow);

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(requireContext());
            for (int column = 0; column < 7; column++) {
                TextView dayView = new TextView(requireContext());
                dayView.setGravity(Gravity.CENTER);
                dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, handler.getFontSize());
                if (handler.getTypeface() != null) {
                    dayView.setTypeface(handler.getTypeface());
                }
                dayView.setOnClickListener(this::onDayClicked);
                dayView.setOnLongClickListener(this::onDayLongClicked);
                row.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                dayViews[week * 7 + column] = dayView;
            }
            root.addView(row);
        }

        showMonth();
        return root;
    }

    private TextView headerText(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, handler.getHeadersFontSize());
        if (handler.getHeadersTypeface() != null) {
            view.setTypeface(handler.getHeadersTypeface());
        }
        return view;
    }

    private static PersianCalendar today() {
        return new PersianCalendar(System.currentTimeMillis());
    }

    private static PersianCalendar date(int year, int month, int day) {
        PersianCalendar date = new PersianCalendar();
        // Day 1 first, so setting the year and month on their own cannot run past a short month.
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.setPersianDate(year, month, day);
        return date;
    }

    /** 31 days in the first six months, 30 in the next five, 29 in the last unless its 30th exists. */
    private static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return date(year, 12, 30).getPersianMonth() == 12 ? 30 : 29;
    }

    private void moveMonth(int step) {
        month += step;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        showMonth();
        if (handler.getOnMonthChangedListener() != null) {
            handler.getOnMonthChangedListener().onChanged(date(year, month, 1));
        }
    }

    /** Fills the grid with the shown month; cells outside it stay empty. */
    private void showMonth() {
        PersianCalendar first = date(year, month, 1);
        titleView.setText(first.getPersianMonthName() + " " + year);
        titleView.setTextColor(handler.i());

        // Saturday is column 0: DAY_OF_WEEK runs Sunday 1 .. Saturday 7.
        int offset = first.get(Calendar.DAY_OF_WEEK) % 7;
        int length = monthLength(year, month);
        PersianCalendar today = today();
        for (int cell = 0; cell < dayViews.length; cell++) {
            TextView dayView = dayViews[cell];
            int day = cell - offset + 1;
            if (day < 1 || day > length) {
                dayView.setText("");
                dayView.setTag(null);
                dayView.setBackground(null);
                continue;
            }
            boolean isToday = year == today.getPersianYear() && month == today.getPersianMonth()
                    && day == today.getPersianDay();
            boolean isSelected = year == selectedYear && month == selectedMonth && day == selectedDay;
            // Only the last column, Friday, counts as a holiday in this stub, and it never draws
            // the event underline colour; the library also marks holidays and events from its own
            // event data, which this stub does not load.
            boolean isHoliday = cell % 7 == 6;

            dayView.setText(String.valueOf(day));
            dayView.setTag(day);
            if (isSelected) {
                dayView.setTextColor(isHoliday ? handler.h() : handler.j());
                dayView.setBackground(dayBackground(handler.x(), true));
            } else if (isToday) {
                dayView.setTextColor(handler.k());
                dayView.setBackground(dayBackground(handler.z(), false));
            } else {
                dayView.setTextColor(isHoliday ? handler.g() : handler.i());
                dayView.setBackground(null);
            }
        }
    }

    /** The drawable resource when one was set, otherwise a filled (selected) or outlined (today) circle. */
    private Drawable dayBackground(int resource, boolean selected) {
        if (resource != 0) {
            return ContextCompat.getDrawable(requireContext(), resource);
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (selected) {
            circle.setColor(handler.k());
        } else {
            circle.setStroke(2, handler.k());
        }
        return circle;
    }

    private void onDayClicked(View view) {
        if (view.getTag() == null) {
            return;
        }
        selectedYear = year;
        selectedMonth = month;
        selectedDay = (Integer) view.getTag();
        showMonth();
        if (handler.getOnDayClickedListener() != null) {
            handler.getOnDayClickedListener().onClick(date(year, month, selectedDay));
        }
    }

    private boolean onDayLongClicked(View view) {
        if (view.getTag() == null || handler.getOnDayLongClickedListener() == null) {
            return false;
        }
        handler.getOnDayLongClickedListener().onLongClick(date(year, month, (Integer) view.getTag()));
        return true;
    }
}
