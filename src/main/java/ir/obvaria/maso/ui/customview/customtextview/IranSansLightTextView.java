/*
 * Text view that sets the light IranSans font on itself: each constructor runs the base
 * constructor and then setupTextView, which gets the font from CustomTypeface.
 */
package ir.obvaria.maso.ui.customview.customtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IranSansLightTextView extends AppCompatTextView{
    public IranSansLightTextView(Context context){
        super(context);
        // isInEditMode is true in the layout editor preview, where the font is not loaded and the
        // base typeface stays.
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }

    private void setupTextView(Context context) {
        setTypeface(CustomTypeface.loadIranSansLight(context));
    }

    public IranSansLightTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }

    public IranSansLightTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setupTextView(context);
        }
    }
}
