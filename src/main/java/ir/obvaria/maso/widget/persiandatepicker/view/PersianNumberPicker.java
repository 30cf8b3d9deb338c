/*
 * NumberPicker that gives each TextView child the typeface held in
 * PersianDatePickerDialog.typeFace as the child is added, through all three addView overloads.
 */
package ir.obvaria.maso.widget.persiandatepicker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;

public class PersianNumberPicker extends NumberPicker {
    private Typeface typeface;

    public PersianNumberPicker(Context context) {
        super(context);
    }

    public PersianNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersianNumberPicker(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        // Each overload lets NumberPicker add the child first, then styles it.
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index,
                        android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * Updates a view - sets the dialog's typeface on text views
     *
     * @param view the view to set the properties on
     */
    private void updateView(View view) {
        // The static typeface is read only when a child is added, so it must be set beforehand. A
        // null typeface or a child that is not a TextView leaves the view unchanged.
        if (view instanceof TextView && PersianDatePickerDialog.typeFace != null) {
            ((TextView) view).setTypeface(PersianDatePickerDialog.typeFace);
        }
    }

    public void setTypeFace(Typeface tf) {
        this.typeface = tf;
        super.invalidate();
    }
}
