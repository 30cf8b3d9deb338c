/*
 * Toolbar for a ledger screen that switches between two modes. Ledger mode shows the current
 * ledger row and a search icon; search mode shows the search field in their place. Construction
 * inflates the layout into the toolbar, zeroes its insets and hides the action icons, and each
 * setter reveals one item and wires its click to an AppListener callback. Tapping the search icon
 * switches to search mode before the caller is notified, and showLedgerMode clears the query and
 * switches back. Separate setters report enter presses and the search field's start and end icons,
 * and getSearchText returns the trimmed query.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.databinding.NviewToolbarLedgerBinding;
import ir.obvaria.maso.ui.activity.ActivityTicket;
import ir.obvaria.maso.ui.activity.ActivityVideoPlayer;
import ir.obvaria.maso.ui.listener.AppListener;

public class NToolbarLedger extends Toolbar {
    private NviewToolbarLedgerBinding binding;

    public NToolbarLedger(Context context) {
        super(context);
        initBinding(context);
    }

    public NToolbarLedger(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public NToolbarLedger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }

    /**
     * The ledger row and search field are not hidden here; they keep the layout's visibility until
     * showLedgerMode or showSearchMode runs.
     */
    private void hideActionIcons() {
        setContentInsetStartWithNavigation(0);
        setContentInsetsRelative(0, 0);
        setContentInsetsAbsolute(0, 0);
        binding.imgActionBarSupport.setVisibility(GONE);
        binding.imgActionBarGuide.setVisibility(GONE);
        binding.imgActionBarFilter.setVisibility(GONE);
        binding.imgActionBarSearch.setVisibility(GONE);
        binding.flActionBarNews.setVisibility(GONE);
        binding.imgActionBarReload.setVisibility(GONE);
        binding.imgActionBarChart.setVisibility(GONE);

    }

    private void initBinding(Context context) {
        binding = NviewToolbarLedgerBinding.inflate(LayoutInflater.from(context), this, true);
        hideActionIcons();
    }

    // ---------------------
    // getter
    // ---------------------
    public NviewToolbarLedgerBinding getBinding() {
        return binding;
    }

    public String getSearchText() {
        // Trimmed, so a query of only spaces comes back as an empty string.
        return binding.etTransectionSearch.getText().toString().trim();
    }

    // ---------------------
    // setter
    // ---------------------
    public void setChartClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarChart.setVisibility(VISIBLE);
        binding.imgActionBarChart.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    /**
     * The listener is checked at click time; a null listener still shows the icon, but taps do
     * nothing.
     */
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

    public void setLedgerClickListener(AppListener.OnIconClickListener listener) {
        // Also makes the ledger row visible, even if showSearchMode hid it earlier.
        binding.llCurrentLedger.setVisibility(VISIBLE);
        binding.llCurrentLedger.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    public void setLedgerText(String text) {
        binding.tvCurrentLedger.setText(text);
    }

    public void setNewsClickListener(AppListener.OnIconClickListener listener) {
        binding.flActionBarNews.setVisibility(VISIBLE);
        binding.flActionBarNews.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    /**
     * An empty string hides the news text and any other text shows it; only the text view changes,
     * not the news frame.
     */
    public void setNewsText(String text) {
        if (!text.isEmpty()) {
            binding.tvActionBarNews.setVisibility(VISIBLE);
            binding.tvActionBarNews.setText(text);
        } else {
            binding.tvActionBarNews.setVisibility(GONE);
        }
    }

    public void setReloadClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarReload.setVisibility(VISIBLE);
        binding.imgActionBarReload.setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
        });
    }

    public void setSearchClickListener(AppListener.OnIconClickListener listener) {
        binding.imgActionBarSearch.setVisibility(VISIBLE);
        binding.imgActionBarSearch.setOnClickListener(v -> {
            // The mode switches before the listener runs, so the callback already sees the search
            // field shown.
            showSearchMode();
            if (listener != null) listener.onIconClick();
        });
    }

    public void setSearchEndIconOnClickListener(AppListener.OnIconClickListener listener) {
        // Clears the query before notifying, so the listener reads an empty search text.
        binding.tlUserSearch.setEndIconOnClickListener(v -> {
            setSearchText("");
            NLog.print("setEndIconOnClickListener");
            if (listener != null) listener.onIconClick();
        });
    }

    public void setSearchOnKeyListener(AppListener.OnIconClickListener listener) {
        // Set on the edit text, so it gets the keys typed into the focused search field.
        binding.etTransectionSearch.setOnKeyListener((v, keyCode, event) -> {
            // Notify the listener when the "enter" key is pressed
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (listener != null) listener.onIconClick();
            }
            // Returning false leaves the key unconsumed, so the field still handles it as usual.
            return false;
        });
    }

    public void setSearchStartIconOnClickListener(AppListener.OnIconClickListener listener) {
        binding.tlUserSearch.setStartIconOnClickListener(v -> {
            NLog.print("setStartIconOnClickListener");
            if (listener != null) listener.onIconClick();
        });
    }

    public void setSearchText(String text) {
        binding.etTransectionSearch.setText(text);
    }

    public void setSupportClickListener(Activity activity) {
        binding.imgActionBarSupport.setVisibility(VISIBLE);
        binding.imgActionBarSupport.setOnClickListener(v -> {
            // When promptLoginIfGuest returns true, the ticket screen is not opened.
            if (Constants.getInstance().promptLoginIfGuest(activity)) return;
            NHelperApp.startActivityWithExtras(activity, ActivityTicket.class, null, false);
        });
    }

    public void showLedgerMode() {
        // Clearing first means a later getSearchText returns an empty string.
        setSearchText("");
        binding.imgActionBarSearch.setVisibility(VISIBLE);
        binding.llCurrentLedger.setVisibility(VISIBLE);
        binding.tlUserSearch.setVisibility(GONE);
    }

    /**
     * Only visibility changes; the current text and focus stay as they are.
     */
    public void showSearchMode() {
        binding.imgActionBarSearch.setVisibility(GONE);
        binding.llCurrentLedger.setVisibility(GONE);
        binding.tlUserSearch.setVisibility(VISIBLE);
    }
}
