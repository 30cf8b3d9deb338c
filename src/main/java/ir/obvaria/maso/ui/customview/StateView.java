/*
 * A placeholder view for empty, error and permission screens: an image, a title, a description and
 * a reload button, all inflated through view binding. It starts hidden. Callers either set each
 * part with the individual setters, or call setState, which shows the view and applies a preset
 * mix of text, image and button visibility. Setting empty text hides the matching TextView, so
 * blank parts take no space.
 */
package ir.obvaria.maso.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ViewStateBinding;
import ir.obvaria.maso.ui.listener.AppListener;

public class StateView extends LinearLayout {

    /**
     * Each constant is a preset that setState applies.
     */
    public enum ViewState {
        EMPTY,
        ERROR,
        PERMISSION,
    }

    /**
     * Assigned in init during construction, so every setter assumes it is non-null.
     */
    private ViewStateBinding binding;

    //region Constructor
    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once whichever constructor is
     * used.
     */
    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    //endregion

    //region Methods
    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated layout directly as this view's children.
        binding = ViewStateBinding.inflate(inflater, this, true);
        // The view stays invisible until setShow(true) or setState is called.
        setVisibility(GONE);
        binding.tvDesc.setVisibility(GONE);
    }

    public void setImageVisible(boolean visible) {
        binding.imgEmpty.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReloadButtonVisible(boolean visible) {
        binding.btnReload.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String text) {
        // An empty string hides the title. A null string throws a NullPointerException at isEmpty.
        binding.tvTitle.setVisibility(text.isEmpty() ? GONE : VISIBLE);
        binding.tvTitle.setText(text);
    }

    public void setTitle(int textRes) {
        // Resolves the string resource and reuses the String overload, so the empty-hides rule
        // applies here too.
        setTitle(getContext().getString(textRes));
    }

    public void setDesc(String text) {
        binding.tvDesc.setVisibility(text.isEmpty() ? GONE : VISIBLE);
        binding.tvDesc.setText(text);
    }

    public void setDesc(int textRes) {
        setDesc(getContext().getString(textRes));
    }

    public void setImageDrawable(Drawable drawable) {
        binding.imgEmpty.setImageDrawable(drawable);
    }

    public void setImageDrawable(int drawableRes) {
        binding.imgEmpty.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setReloadButtonText(String text) {
        binding.btnReload.setText(text);
    }

    public void setReloadButtonText(int textRes) {
        binding.btnReload.setText(getContext().getString(textRes));
    }

    public void setReloadListener(AppListener.OnIconClickListener reloadListener) {
        // Each call replaces the previous click listener. A null listener makes the button do
        // nothing.
        binding.btnReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) reloadListener.onIconClick();
            }
        });
    }

    public void setShow(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
        // Hiding the view also hides the reload button. Showing it again leaves the button hidden
        // until a setter or setState turns it back on.
        if (!isShow)
            setReloadButtonVisible(isShow);
    }

    public void setState(StateView.ViewState viewState) {
        // Called before the switch, so every state makes the view visible and any earlier hide is
        // undone.
        setShow(true);
        switch (viewState) {
            case EMPTY:
                setImageVisible(true);
                setImageDrawable(R.drawable.notfound);
                // The empty string hides the title row for this state.
                setTitle("");
                setDesc(R.string.notFound);
                setReloadButtonVisible(false);
                break;
            case ERROR:
                // The image is hidden but its drawable is left as it was, so a later
                // setImageVisible(true) shows the previous image.
                setImageVisible(false);
                setTitle("");
                setDesc(R.string.err_geting_data);
                setReloadButtonVisible(true);
                break;
            case PERMISSION:
                setImageVisible(true);
                setImageDrawable(R.drawable.notfound);
                setTitle(R.string.err_permission);
                setDesc(R.string.err_permission_gallery);
                setReloadButtonVisible(true);
                break;
        }
    }
    //endregion
}
