/*
 * Text view that applies the medium IranSans font: every constructor first calls the base
 * constructor and then setupTextView, which loads the font through CustomTypeface.
 */
package ir.obvaria.maso.ui.customview.customtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IranSansMediumTextView extends AppCompatTextView {
    public IranSansMediumTextView(Context context) {
        super(context);
        // In the layout editor preview isInEditMode returns true, so font loading is skipped there
        // and the view keeps its base typeface.
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }

    private void setupTextView(Context context) {
        setTypeface(CustomTypeface.loadIranSansMedium(context));
    }

    public IranSansMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }

    public IranSansMediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }
}
