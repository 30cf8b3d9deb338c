/*
 * Text view that sets the Material Design icons font after the base constructor, in each of its
 * three constructors, unless it is running in the layout editor preview.
 */
package ir.obvaria.maso.ui.customview.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that renders its text with the Material Design icons font.
 */
@SuppressLint("AppCompatCustomView")
public class MaterialDesignIconsTextView extends TextView {
    public MaterialDesignIconsTextView(Context context){
        super(context);
        if (!isInEditMode()) {
            setupIconsTypeface(context);
        }
    }

    private void setupIconsTypeface(Context context) {
        try {
            // The font is created on each construction directly rather than through
            // CustomTypeface, and the two string parts join into
            // fonts/materialdesignicons-webfont.ttf.
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "materialdesignicons-webfont.ttf");
            setTypeface(iconFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        if (!isInEditMode()) {
            setupIconsTypeface(context);
        }
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setupIconsTypeface(context);
        }
    }
}
