/*
 * Provides a frame that holds a single centred, indeterminate progress bar, toggled by callers
 * through setLoading.
 */
package ir.obvaria.maso.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Spinner that screens put in their layouts and show while a request runs: setLoading(true) shows
 * it, setLoading(false) hides it (GONE). Its visibility before the first call is the layout's.
 */
public class LoadingView extends FrameLayout {

    //region Constructor
    public LoadingView(Context context) {
        // Every constructor chains down to the three-argument one, so the progress bar is added
        // however the view is created, including when it is inflated from XML through the
        // two-argument constructor.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // The bar wraps its content and is centred by the FrameLayout gravity, whatever size the
        // view is given.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
    //endregion

    public void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        setVisibility(loading ? VISIBLE : GONE);
    }
}
