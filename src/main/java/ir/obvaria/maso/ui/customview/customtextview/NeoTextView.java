/*
 * Text view whose font comes from layout attributes: a preference key that names a font file, a
 * direct font file name, or the fixed BShabnam.ttf fallback, checked in that order. All three
 * constructors call applyCustomAttributes after the base constructor, and the one-argument
 * constructor passes null attributes, so it always takes the fallback.
 */
package ir.obvaria.maso.ui.customview.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import info.bramevik.framework.helper.NHelperPreference;

import ir.obvaria.maso.R;

@SuppressLint("AppCompatCustomView")
public class NeoTextView extends TextView {
    public NeoTextView( Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomAttributes(context, attrs);
    }

    private void applyCustomAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by position in the CustomTextView styleable array: index 0 holds a
            // font file name and index 1 a preference key.
            final TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String customFont = arr.getString(0);
            String customFontByKey = arr.getString(1);

            try {

                // The key wins when both are set: with both present, the file named in preferences
                // is used and the index 0 name is ignored.
                if (customFontByKey != null) {
                    // the font file name is stored in preferences under the given key
                    customFont = NHelperPreference.getString(context, customFontByKey, "BShabnam.ttf");
                    setTypeface( Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont));
                } else if (customFont != null) {
                    setTypeface( Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont));
                } else {
                    setTypeface( Typeface.createFromAsset(context.getAssets(), "fonts/" + "BShabnam.ttf"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recycled after the try block, so the TypedArray is released even when font loading
            // throws.
            arr.recycle();
        } else {
            try {
                setTypeface( Typeface.createFromAsset(context.getAssets(), "fonts/" + "BShabnam.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NeoTextView( Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomAttributes(context, attrs);
    }

    public NeoTextView( Context context) {
        super(context);
        applyCustomAttributes(context, null);
    }
}
