/*
 * A button that can swap its label for a circular progress indicator, drawn inside a card whose
 * rounded background is either filled or outlined. The constructor reads the styleable attributes
 * once into final fields and builds the initial look. setActive and setDeActive later rebuild only
 * the card background from those fields. showLoading and hideLoading toggle which child is visible
 * and call those two methods, so the card is disabled while loading. Click listeners go on the
 * card, so disabling it also stops clicks.
 */
package ir.obvaria.maso.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ir.obvaria.maso.R;

public class ButtonLoadingView extends FrameLayout {
    private final int strokeColor;
    private final float cornerRadius;
    private final int progressColor;
    private final int textColor;
    private final int disabledColor;
    private final boolean disabledBackgroundEnabled;
    private final boolean outlined;
    private View root;
    private MaterialCardView cardView;
    private MaterialButton button;
    private CircularProgressIndicator progressIndicator;

    public ButtonLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public ButtonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by raw index into R.styleable.ButtonLoadingView, so each index must
        // match the declared attribute order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonLoadingView, defStyleAttr, 0);

        strokeColor = a.getColor(3, ContextCompat.getColor(context, R.color.brand_accent));
        // getDimension returns pixels, so the fallback is 8 px rather than 8 dp.
        cornerRadius = a.getDimension(4, 8f);
        progressColor = a.getColor(7, ContextCompat.getColor(context, R.color.md_white_1000));
        // -1 stands for "no text color given"; applyAttributes then falls back to white when
        // filled, or to strokeColor when outlined.
        textColor = a.getColor(1, -1);
        disabledColor = a.getColor(6, ContextCompat.getColor(context, R.color.md_grey_300));
        disabledBackgroundEnabled = a.getBoolean(5, true);

        // Attribute for outlined style
        outlined = a.getBoolean(8, false);

        // applyAttributes reads the final fields set above, so it must stay after them and before
        // the TypedArray is recycled.
        applyAttributes(context, a);
        a.recycle();
    }


    private void applyAttributes(Context context, TypedArray array) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with this view as parent and attached, so the card, button and
        // progress indicator become children of this FrameLayout.
        root = inflater.inflate(R.layout.custom_view_button_loading_view, this, true);
        cardView = root.findViewById(R.id.llRoot);
        button = root.findViewById(R.id.btn);
        progressIndicator = root.findViewById(R.id.cpi);

        String buttonText = array.getString(2);
        if (!TextUtils.isEmpty(buttonText))
            button.setText(buttonText);

        float textSize = array.getDimension(0,getContext().getResources().getDimension(R.dimen.text_size_medium));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // In the outlined style, the text color is left alone here. It is set further down only
        // when no explicit color was given.
        if (!outlined) {
            if (textColor != -1) {
                button.setTextColor(textColor);
            } else {
                button.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
            }
        }

        Drawable progressDrawable = progressIndicator.getIndeterminateDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        }

        // The outlined style draws a transparent fill with a 1 dp stroke in strokeColor.
        // Otherwise, strokeColor is used as the solid fill color.
        if (outlined) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.TRANSPARENT);
            background.setCornerRadius(cornerRadius);
            // Converts 1 dp to pixels; for example, a display density of 2.75 gives (int) 2.75 = 2
            // px.
            int strokeWidthPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()
            );
            background.setStroke(strokeWidthPx, strokeColor);
            cardView.setBackground(background);

            if (textColor == -1) {
                button.setTextColor(strokeColor);
            }
        } else {
            setFilledBackground(strokeColor);
        }
    }

    private void setFilledBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(cornerRadius);
        cardView.setBackground(background);
    }

    /**
     * INVISIBLE keeps the button's space, so the card does not shrink while the indicator is
     * shown.
     */
    public void showLoading() {
        button.setVisibility(INVISIBLE);
        progressIndicator.setVisibility(VISIBLE);
        setDeActive();
    }

    public void hideLoading() {
        button.setVisibility(VISIBLE);
        progressIndicator.setVisibility(GONE);
        setActive();
    }

    /**
     * Rebuilds the same background as the constructor, because setDeActive may have replaced it
     * with the grey fill.
     */
    public void setActive() {
        cardView.setEnabled(true);
        if (outlined) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.TRANSPARENT);
            background.setCornerRadius(cornerRadius);
            int strokeWidthPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()
            );
            background.setStroke(strokeWidthPx, strokeColor);
            cardView.setBackground(background);

            if (textColor == -1) {
                button.setTextColor(strokeColor);
            }
        } else {
            setFilledBackground(strokeColor);
        }
    }

    /**
     * If disabledBackgroundEnabled is false, the card keeps its current background and only stops
     * taking clicks.
     */
    public void setDeActive() {
        cardView.setEnabled(false);
        if (disabledBackgroundEnabled) {
            setFilledBackground(disabledColor);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        cardView.setOnClickListener(l);
    }

    public void setText(@StringRes int resId) {
        button.setText(getContext().getString(resId));
    }

    public void setText(CharSequence text) {
        button.setText(text);
    }

    public void setTextColor(@ColorInt int color) {
        button.setTextColor(color);
    }

    public void setTextSizeSp(float sp) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
