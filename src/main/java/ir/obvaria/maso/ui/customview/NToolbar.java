/*
 * Toolbar that inflates its own view-bound layout into itself and starts with the action icons,
 * title and back arrow hidden. Each constructor runs the same initialization, which also zeroes
 * the toolbar's content insets. A caller reveals only the items it needs through the matching
 * setter, which makes that view visible and wires its click. getBinding gives direct access to
 * views that have no setter, such as the more and search icons. The call and SMS icons are not
 * hidden at start and keep the layout's own visibility.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperView;

import ir.obvaria.maso.databinding.NviewToolbarBinding;
import ir.obvaria.maso.ui.activity.ActivityVideoPlayer;
import ir.obvaria.maso.ui.listener.AppListener;

public class NToolbar extends Toolbar {
    private NviewToolbarBinding binding;

    public NToolbar(Context context) {
        super(context);
        initBinding(context);
    }

    public NToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public NToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }

    /**
     * Toolbar reserves start insets by default; zeroing all three kinds lets the inflated layout
     * reach the edges.
     */
    private void hideActionIcons() {
        setContentInsetStartWithNavigation(0);
        setContentInsetsRelative(0, 0);
        setContentInsetsAbsolute(0, 0);
        binding.imgActionBarGuide.setVisibility(GONE);
        binding.imgActionBarMore.setVisibility(GONE);
        binding.imgActionBarDone.setVisibility(GONE);
        binding.imgActionBarConfig.setVisibility(GONE);
        binding.imgActionBarSearch.setVisibility(GONE);
        binding.imgActionBarReload.setVisibility(GONE);
        binding.imgActionBarFilter.setVisibility(GONE);
        binding.imgActionBarStat.setVisibility(GONE);
        binding.tvActionBarTitle.setVisibility(GONE);
        binding.imgActionBarBack.setVisibility(GONE);
    }

    private void initBinding(Context context) {
        // Passing true attaches the layout as this toolbar's child. hideActionIcons must come
        // after this line because it reads the binding.
        binding = NviewToolbarBinding.inflate(LayoutInflater.from(context), this, true);
        hideActionIcons();
    }

    // ---------------------
    // getter
    // ---------------------
    public NviewToolbarBinding getBinding() {
        return binding;
    }

    // ---------------------
    // setter
    // ---------------------
    public void setBackClickListener(Activity activity) {
        // The back arrow finishes the given activity rather than going through a navigation
        // listener.
        binding.imgActionBarBack.setVisibility(VISIBLE);
        binding.imgActionBarBack.setOnClickListener(v -> activity.finish());
    }

    /**
     * The listener is checked at click time, so passing null still shows the icon but taps do
     * nothing; the other icon setters behave the same way.
     */
    public void setCallClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarCall.setVisibility(VISIBLE);
        binding.imgActionBarCall.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    public void setStatClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarStat.setVisibility(VISIBLE);
        binding.imgActionBarStat.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    public void setConfigClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarConfig.setVisibility(VISIBLE);
        binding.imgActionBarConfig.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    public void setDoneClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarDone.setVisibility(VISIBLE);
        binding.imgActionBarDone.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    public void setFilterClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarFilter.setVisibility(VISIBLE);
        binding.imgActionBarFilter.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    /**
     * Opens ActivityVideoPlayer with guideUrl under the "url" extra; the value is captured when
     * this setter is called.
     */
    public void setGuideClickListener(Activity activity, String guideUrl) {
        binding.imgActionBarGuide.setVisibility(VISIBLE);
        binding.imgActionBarGuide.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", guideUrl);
            NHelperApp.startActivityWithExtras(activity, ActivityVideoPlayer.class, bundle, false);
        });
    }

    public void setReloadClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarReload.setVisibility(VISIBLE);
        binding.imgActionBarReload.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    public void setSmsClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarSms.setVisibility(VISIBLE);
        binding.imgActionBarSms.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    /**
     * Acts on the drawable the call icon holds at the moment of this call.
     */
    public void setTintDrawableCallIcon(int color) {
        Drawable unwrapDrawable = binding.imgActionBarCall.getDrawable();
        NHelperView.tintDrawable(getContext(), unwrapDrawable, color);
    }

    public void setTintDrawableSmsIcon(int color) {
        Drawable unwrapDrawable = binding.imgActionBarSms.getDrawable();
        NHelperView.tintDrawable(getContext(), unwrapDrawable, color);
    }

    public void setTitleText(String title) {
        binding.tvActionBarTitle.setVisibility(VISIBLE);
        binding.tvActionBarTitle.setText(title);
    }

    /**
     * Resolves the string resource through the toolbar's context before showing it.
     */
    public void setTitleText(int resId) {
        binding.tvActionBarTitle.setVisibility(VISIBLE);
        binding.tvActionBarTitle.setText(getContext().getString(resId));
    }
}
