/*
 * Text view that uses the regular IranSans font: after the base constructor, each constructor
 * calls setupTextView, which fetches the font from CustomTypeface and sets it.
 */
package ir.obvaria.maso.ui.customview.customtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IranSansRegularTextView extends  AppCompatTextView{
    public IranSansRegularTextView(Context context){
        super(context);
        // The layout editor preview reports isInEditMode as true, so there the font is not loaded
        // and the base typeface is kept.
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }

    private void setupTextView(Context context) {
        setTypeface(CustomTypeface.loadIranSansRegular(context));
    }

    public IranSansRegularTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }

    public IranSansRegularTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }
}
