/*
 * Text view that applies the iransans_fa font from assets in each constructor, disables spelling
 * suggestions and blocks copy and paste from its context menu.
 */
package ir.obvaria.maso.report.ui.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PersianTextView extends AppCompatTextView {

    public PersianTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor builds a new Typeface from the asset file, so every instance reads the
        // font afresh.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans_fa.ttf");
        this.setTypeface(typeface);
    }

    public PersianTextView(Context context, AttributeSet set) {
        super(context, set);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans_fa.ttf");
        this.setTypeface(typeface);
    }

    public PersianTextView(Context context) {
        super(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans_fa.ttf");
        this.setTypeface(typeface);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true reports the copy or paste action as handled without calling super, so it
        // does nothing; every other menu item gets the default handling.
        if ((android.R.id.paste == id) ||
                (android.R.id.copy == id)) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
