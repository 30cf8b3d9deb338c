/*
 * Provides a toolbar that inflates its own row of back, title, search, search field, filter and
 * guide views, and hides all of them at construction so each screen reveals only the pieces it
 * asks for. Each show method makes one icon visible and wires its click to a private handler,
 * which mostly forwards to the caller's listener. The search icon and the search field trade
 * places: a search click hides the icon and title and shows the field, and resetSearch clears the
 * text and swaps them back. The guide icon opens a video player screen for a given url.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.databinding.NviewToolbarSearchBinding;
import ir.obvaria.maso.ui.activity.ActivityVideoPlayer;
import ir.obvaria.maso.ui.listener.AppListener;

public class NToolbarSearch extends Toolbar
{
    /**
     * Set by every constructor through inflateBinding, so it is non-null once construction has
     * finished.
     */
    private NviewToolbarSearchBinding binding;

    public NToolbarSearch(@NonNull Context context)
    {
        super(context);
        inflateBinding(context);
    }

    public NToolbarSearch(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        inflateBinding(context);
    }

    public NToolbarSearch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        inflateBinding(context);
    }

    private void hideAllViews()
    {
        // Zeroing all three inset settings removes the toolbar's default start inset, so the
        // inflated layout begins at the edge instead of after that gap.
        setContentInsetStartWithNavigation(0);
        setContentInsetsRelative(0, 0);
        setContentInsetsAbsolute(0, 0);

        binding.imgActionBarGuide.setVisibility(GONE);
        binding.imgActionBarSearch.setVisibility(GONE);
        binding.tlActionBarSearch.setVisibility(GONE);
        binding.imgActionBarFilter.setVisibility(GONE);
        binding.tvActionBarTitle.setVisibility(GONE);
        binding.imgActionBarBack.setVisibility(GONE);
    }

    private void inflateBinding(@NonNull Context context)
    {
        // Passing this with true attaches the layout as a child of the toolbar itself;
        // hideAllViews must come after, because it reads the views of this binding.
        binding = NviewToolbarSearchBinding.inflate(LayoutInflater.from(context), this, true);

        hideAllViews();
    }

    public void resetSearch()
    {
        // Clearing first means getSearchText returns an empty string right after a reset.
        setSearchText("");

        binding.imgActionBarSearch.setVisibility(VISIBLE);
        binding.tvActionBarTitle.setVisibility(VISIBLE);
        binding.tlActionBarSearch.setVisibility(GONE);
    }

    public void showBackButton(@NonNull AppListener.OnIconClickListener listener)
    {
        binding.imgActionBarBack.setVisibility(VISIBLE);
        binding.imgActionBarBack.setOnClickListener(v -> onBackClick(listener, v));
    }

    public void showFilterButton(@NonNull AppListener.OnIconClickListener listener)
    {
        binding.imgActionBarFilter.setVisibility(VISIBLE);
        binding.imgActionBarFilter.setOnClickListener(v -> onFilterClick(listener, v));
    }

    public void showGuideButton(@NonNull Activity activity, @NonNull String url)
    {
        binding.imgActionBarGuide.setVisibility(VISIBLE);
        binding.imgActionBarGuide.setOnClickListener(v -> openVideoPlayer(url, activity, v));
    }

    public NviewToolbarSearchBinding getBinding()
    {
        return binding;
    }

    public String getSearchText()
    {
        // Trimmed, so a field holding only spaces reads as an empty string.
        return binding.etActionBarSearch.getText().toString().trim();
    }

    public void showSearchInput()
    {
        binding.imgActionBarSearch.setVisibility(GONE);
        binding.tvActionBarTitle.setVisibility(GONE);
        binding.tlActionBarSearch.setVisibility(VISIBLE);
    }

    public void showSearchButton(@NonNull AppListener.OnIconClickListener listener)
    {
        binding.imgActionBarSearch.setVisibility(VISIBLE);
        binding.imgActionBarSearch.setOnClickListener(v -> onSearchClick(listener, v));
    }

    public void setEndIconOnClickListener(@NonNull AppListener.OnIconClickListener listener)
    {
        // Before the listener runs, the field is emptied (see onEndIconClick).
        binding.tlActionBarSearch.setEndIconOnClickListener(v -> onEndIconClick(listener, v));
    }

    public void setOnKeyListener(@NonNull AppListener.OnIconClickListener listener)
    {
        // The key listener sits on the inner edit text, so it sees keys typed while the field has
        // focus.
        binding.etActionBarSearch.setOnKeyListener((v, keyCode, event) -> onKeyPressed(listener, v, keyCode, event));
    }

    public void setSearchText(@NonNull String text)
    {
        binding.etActionBarSearch.setText(text);
    }

    public void setStartIconOnClickListener(@NonNull AppListener.OnIconClickListener listener)
    {
        binding.tlActionBarSearch.setStartIconOnClickListener(v -> onStartIconClick(listener, v));
    }

    public void setTitleText(@NonNull String text)
    {
        binding.tvActionBarTitle.setVisibility(VISIBLE);
        binding.tvActionBarTitle.setText(text);
    }

    public void setTitleText(@StringRes int stringResId)
    {
        binding.tvActionBarTitle.setVisibility(VISIBLE);
        // The resource id is resolved through the view's own context.
        binding.tvActionBarTitle.setText(getContext().getString(stringResId));
    }

    private void onSearchClick(@NonNull AppListener.OnIconClickListener listener, @NonNull View v)
    {
        // The input is shown before the listener is told, so the listener already finds the field
        // visible.
        showSearchInput();
        if (listener != null)
        {
            listener.onIconClick();
        }
    }

    private static boolean onKeyPressed(@NonNull AppListener.OnIconClickListener listener, @NonNull View v, int keyCode, @NonNull KeyEvent event)
    {
        // Only the key code is checked, not the action, so one Enter press can reach the listener
        // for both its down and its up event.
        if (keyCode == KeyEvent.KEYCODE_ENTER)
        {
            if (listener != null)
            {
                listener.onIconClick();
            }
        }
        // Returning false leaves the key unconsumed, so the edit text still gets its normal Enter
        // handling.
        return false;
    }

    private void onEndIconClick(@NonNull AppListener.OnIconClickListener listener, @NonNull View v)
    {
        // Clearing happens before the listener runs, so a listener that reads getSearchText sees
        // an empty string.
        setSearchText("");
        NLog.print("setEndIconOnClickListener");
        if (listener != null)
        {
            listener.onIconClick();
        }
    }

    private static void onStartIconClick(@NonNull AppListener.OnIconClickListener listener, @NonNull View v)
    {
        NLog.print("setStartIconOnClickListener");
        if (listener != null)
        {
            listener.onIconClick();
        }
    }

    private static void onBackClick(@NonNull AppListener.OnIconClickListener listener, @NonNull View v)
    {
        if (listener != null)
        {
            listener.onIconClick();
        }
    }

    private static void onFilterClick(@NonNull AppListener.OnIconClickListener listener, @NonNull View v)
    {
        if (listener != null)
        {
            listener.onIconClick();
        }
    }

    private static void openVideoPlayer(@NonNull String url, @NonNull Activity activity, @NonNull View v)
    {
        Bundle bundle = new Bundle();
        // The player screen receives the url in its extras under the key "url".
        bundle.putString("url", url);

        NHelperApp.startActivityWithExtras(activity, ActivityVideoPlayer.class, bundle, Boolean.FALSE);
    }
}
