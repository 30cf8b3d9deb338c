/*
 * Shows a price and its unit in two text views inflated from a layout. The text and color are set
 * from XML attributes or through the public setters. Each setter checks that its view was found,
 * so a layout without either id simply ignores that part. setTextColor and setActive recolor both
 * views together.
 */
package ir.obvaria.maso.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.R;

public class CViewPriceUnit extends LinearLayout {
    private TextView tvPrice;
    private TextView tvPriceUnit;

    public CViewPriceUnit(Context context) {
        super(context);
        initViews(context, null);
    }

    public CViewPriceUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CViewPriceUnit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * All three constructors pass through here. When built from code with no attributes, the views
     * keep the layout's own text, size and color.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_price_unit, this, true);
        tvPrice = findViewById(R.id.tvPrice);
        tvPriceUnit = findViewById(R.id.tvPriceUnit);

        // The default size and color are applied whenever attributes exist, even if those two
        // attributes are not set. Text and unit are changed only when present.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ViewPriceUnit, 0, 0);
            try {
                String text = a.getString(0);
                String unit = a.getString(3);
                if (text != null) setText(text);
                if (unit != null) setUnitText(unit);

                // Attribute indices 0 to 3 must match the declared order of
                // R.styleable.ViewPriceUnit. The default color is text_red.
                setPriceSize(a.getDimension(2, getResources().getDimension(R.dimen.text_size_xlarge)));
                setTextColor(a.getColor(1, getResources().getColor(R.color.text_red)));
            } finally {
                a.recycle();
            }
        }
    }

    private boolean isMissing(TextView tv){ return tv == null; }

    public void setText(String text){ if (!isMissing(tvPrice)) tvPrice.setText(text); }
    /**
     * The amount is formatted through NHelperNumber.formatNumber rather than plain toString. The
     * Double overload unboxes first, so a null value throws.
     */
    public void setText(long text) { if (!isMissing(tvPrice)) tvPrice.setText(NHelperNumber.formatNumber(text)); }
    public void setText(Double text) { if (!isMissing(tvPrice)) tvPrice.setText(NHelperNumber.formatNumber(text.doubleValue())); }
    public void setUnitText(String unit){ if (!isMissing(tvPriceUnit)) tvPriceUnit.setText(unit); }
    public void setUnitVisible(boolean visible){ if (!isMissing(tvPriceUnit)) tvPriceUnit.setVisibility(visible ? VISIBLE : GONE); }
    public void setPriceSize(float sizePx){ if (!isMissing(tvPrice)) tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx); }
    public void setTextColor(int color){
        if (!isMissing(tvPrice)) tvPrice.setTextColor(color);
        if (!isMissing(tvPriceUnit)) tvPriceUnit.setTextColor(color);
    }
    /**
     * An inactive amount, such as 0 before anything is entered, is shown greyed out.
     */
    public void setActive(boolean active){ setTextColor(getResources().getColor(active ? R.color.text_primary : R.color.md_grey_500)); }
}
