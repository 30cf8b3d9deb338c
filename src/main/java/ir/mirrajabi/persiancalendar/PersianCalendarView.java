/*
 * Hosts a calendar inside a FrameLayout. Every constructor runs init, which gets a handler from
 * PersianCalendarHandler.r, inflates view_calendar into this view and passes the XML attribute
 * values to the handler. It then creates a CalendarFragment and commits it into fragment_holder
 * through the support fragment manager of the context. That context is cast to AppCompatActivity.
 * The listener setters and getCalendar work on that same handler after construction.
 */
package ir.mirrajabi.persiancalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import ir.mirrajabi.persiancalendar.core.PersianCalendarHandler;
import ir.mirrajabi.persiancalendar.core.fragments.CalendarFragment;
import ir.mirrajabi.persiancalendar.core.interfaces.OnDayClickedListener;
import ir.mirrajabi.persiancalendar.core.interfaces.OnDayLongClickedListener;
import ir.mirrajabi.persiancalendar.core.interfaces.OnMonthChangedListener;
import ir.obvaria.maso.R;

public class PersianCalendarView extends FrameLayout {
    /**
     * Assigned once in init; the setters and getCalendar use this field.
     */
    private PersianCalendarHandler calendarHandler;
    /**
     * Package-visible, and it stays null if the reflective creation below throws.
     */
    CalendarFragment calendarFragment = null;

    public PersianCalendarView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        calendarHandler = PersianCalendarHandler.r(context);
        // Setting attachToRoot to true puts the layout's views directly under this FrameLayout,
        // where the later replace looks up fragment_holder.
        LayoutInflater.from(context).inflate(R.layout.view_calendar, this, true);

        // The style defaults here are 0, so values come only from attrs and the theme, not from a
        // defStyleAttr given to the three-argument constructor.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PersianCalendarView, 0, 0);

        // A typeface is built only when the attribute is present, reading its string as an asset
        // path.
        if (ta.hasValue(R.styleable.PersianCalendarView_pcv_typefacePath)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), ta.getString(R.styleable.PersianCalendarView_pcv_typefacePath));
            if (typeface != null) {
                calendarHandler.a0(typeface);
            }
        }

        if (ta.hasValue(R.styleable.PersianCalendarView_pcv_headersTypefacePath)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), ta.getString(R.styleable.PersianCalendarView_pcv_headersTypefacePath));
            if (typeface != null) {
                calendarHandler.T(typeface);
            }
        }

        // Font sizes fall back to 25 and 20 pixels, and values that are set are converted to whole
        // pixels.
        calendarHandler.P(ta.getDimensionPixelSize(R.styleable.PersianCalendarView_pcv_fontSize, 25));
        calendarHandler.S(ta.getDimensionPixelSize(R.styleable.PersianCalendarView_pcv_headersFontSize, 20));

        // Each resource and color lookup falls back to a value read from the handler, so when an
        // attribute is absent the handler gets its own value back.
        calendarHandler.Z(ta.getResourceId(R.styleable.PersianCalendarView_pcv_todayBackground,
                calendarHandler.z()));
        calendarHandler.Y(ta.getResourceId(R.styleable.PersianCalendarView_pcv_selectedDayBackground,
                calendarHandler.x()));

        calendarHandler.I(ta.getColor(R.styleable.PersianCalendarView_pcv_colorDayName,
                calendarHandler.e()));
        calendarHandler.H(ta.getColor(R.styleable.PersianCalendarView_pcv_colorBackground,
                calendarHandler.d()));
        // This falls back to the handler's holiday-selected color.
        calendarHandler.L(ta.getColor(R.styleable.PersianCalendarView_pcv_colorHolidaySelected,
                calendarHandler.h()));
        calendarHandler.K(ta.getColor(R.styleable.PersianCalendarView_pcv_colorHoliday,
                calendarHandler.g()));
        calendarHandler.N(ta.getColor(R.styleable.PersianCalendarView_pcv_colorNormalDaySelected,
                calendarHandler.j()));
        calendarHandler.O(ta.getColor(R.styleable.PersianCalendarView_pcv_colorToday,
                calendarHandler.k()));
        calendarHandler.M(ta.getColor(R.styleable.PersianCalendarView_pcv_colorNormalDay,
                calendarHandler.i()));
        calendarHandler.J(ta.getColor(R.styleable.PersianCalendarView_pcv_eventUnderlineColor,
                calendarHandler.f()));

        // Both checked exceptions are only printed, so calendarFragment can remain null.
        try {
            calendarFragment = (CalendarFragment)
                    CalendarFragment.class.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // d() is read after the configuration above. The replace tags the fragment with its class
        // name, and commit schedules the transaction instead of running it at once.
        setBackgroundColor(calendarHandler.d());
        ((AppCompatActivity) getContext()).getSupportFragmentManager()
                .beginTransaction().replace(R.id.fragment_holder, calendarFragment,
                        CalendarFragment.class.getName())
                .commit();

        // Recycled last because ta is read up to this point, and it must not be used afterwards.
        ta.recycle();
    }

    /**
     * Exposes the configured handler so callers can change more settings.
     */
    public PersianCalendarHandler getCalendar() {
        return calendarHandler;
    }

    /**
     * Forwards to the handler; the view itself keeps no listener.
     */
    public void setOnDayClickedListener(OnDayClickedListener onDayClickedListener) {
        calendarHandler.U(onDayClickedListener);
    }

    public void setOnDayLongClickedListener(OnDayLongClickedListener onDayLongClickedListener) {
        calendarHandler.V(onDayLongClickedListener);
    }

    public void setOnMonthChangedListener(OnMonthChangedListener onMonthChangedListener) {
        calendarHandler.X(onMonthChangedListener);
    }

    /**
     * Used when inflating from XML, so the attributes in attrs reach init.
     */
    public PersianCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PersianCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
