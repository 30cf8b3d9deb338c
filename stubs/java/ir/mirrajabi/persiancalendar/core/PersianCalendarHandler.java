// Stand-in for the persiancalendar library's PersianCalendarHandler
// (ir.mirrajabi.persiancalendar.core), which no registry here serves. PersianCalendarView calls it
// by short names, which this class takes as they are: r() gives the one handler; the setters
// store the fonts, colours, day backgrounds and listeners that CalendarFragment draws and calls.
package ir.mirrajabi.persiancalendar.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import ir.mirrajabi.persiancalendar.core.interfaces.OnDayClickedListener;
import ir.mirrajabi.persiancalendar.core.interfaces.OnDayLongClickedListener;
import ir.mirrajabi.persiancalendar.core.interfaces.OnMonthChangedListener;

public class PersianCalendarHandler {

    private static PersianCalendarHandler instance;

    private Typeface typeface;
    private Typeface headersTypeface;
    private int fontSize = 25;
    private int headersFontSize = 20;
    // Drawable resources behind today and the selected day; 0 means a plain circle.
    private int todayBackground;
    private int selectedDayBackground;
    private int colorBackground = Color.WHITE;
    private int colorDayName = 0xFF757575;
    private int colorEventUnderline = 0xFFE53935;
    private int colorHoliday = 0xFFE53935;
    private int colorHolidaySelected = Color.WHITE;
    private int colorNormalDay = 0xFF212121;
    private int colorNormalDaySelected = Color.WHITE;
    private int colorToday = 0xFF1E88E5;
    private OnDayClickedListener onDayClickedListener;
    private OnDayLongClickedListener onDayLongClickedListener;
    private OnMonthChangedListener onMonthChangedListener;

    private PersianCalendarHandler() {
    }

    /** The handler shared by the calendar view and its month fragment. */
    public static PersianCalendarHandler r(Context context) {
        if (instance == null) {
            instance = new PersianCalendarHandler();
        }
        return instance;
    }

    /** Day number typeface. */
    public void a0(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Month title and weekday name typeface. */
    public void T(Typeface headersTypeface) {
        this.headersTypeface = headersTypeface;
    }

    /** Day number text size in pixels. */
    public void P(int fontSize) {
        this.fontSize = fontSize;
    }

    /** Month title and weekday name text size in pixels. */
    public void S(int headersFontSize) {
        this.headersFontSize = headersFontSize;
    }

    /** Drawable resource behind today. */
    public void Z(int todayBackground) {
        this.todayBackground = todayBackground;
    }

    public int z() {
        return todayBackground;
    }

    /** Drawable resource behind the selected day. */
    public void Y(int selectedDayBackground) {
        this.selectedDayBackground = selectedDayBackground;
    }

    public int x() {
        return selectedDayBackground;
    }

    /** Background colour. */
    public void H(int color) {
        this.colorBackground = color;
    }

    public int d() {
        return colorBackground;
    }

    /** Weekday name colour. */
    public void I(int color) {
        this.colorDayName = color;
    }

    public int e() {
        return colorDayName;
    }

    /** Event underline colour. */
    public void J(int color) {
        this.colorEventUnderline = color;
    }

    public int f() {
        return colorEventUnderline;
    }

    /** Holiday (Friday) number colour. */
    public void K(int color) {
        this.colorHoliday = color;
    }

    public int g() {
        return colorHoliday;
    }

    /** Holiday number colour when selected. */
    public void L(int color) {
        this.colorHolidaySelected = color;
    }

    public int h() {
        return colorHolidaySelected;
    }

    /** Day number colour. */
    public void M(int color) {
        this.colorNormalDay = color;
    }

    public int i() {
        return colorNormalDay;
    }

    /** Day number colour when selected. */
    public void N(int color) {
        this.colorNormalDaySelected = color;
    }

    public int j() {
        return colorNormalDaySelected;
    }

    /** Today's number colour. */
    public void O(int color) {
        this.colorToday = color;
    }

    public int k() {
        return colorToday;
    }

    public void U(OnDayClickedListener listener) {
        this.onDayClickedListener = listener;
    }

    public void V(OnDayLongClickedListener listener) {
        this.onDayLongClickedListener = listener;
    }

    public void X(OnMonthChangedListener listener) {
        this.onMonthChangedListener = listener;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Typeface getHeadersTypeface() {
        return headersTypeface;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getHeadersFontSize() {
        return headersFontSize;
    }

    public OnDayClickedListener getOnDayClickedListener() {
        return onDayClickedListener;
    }

    public OnDayLongClickedListener getOnDayLongClickedListener() {
        return onDayLongClickedListener;
    }

    public OnMonthChangedListener getOnMonthChangedListener() {
        return onMonthChangedListener;
    }
}
