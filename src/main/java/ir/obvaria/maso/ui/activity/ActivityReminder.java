/*
 * Shows reminders in two tabs, active and inactive, on a right-to-left pager, with a toolbar that
 * opens the settings screen and a button that opens the add screen. onCreate inflates the binding
 * first and then sets up the toolbar, the tabs and the click listeners.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityReminderBinding;
import ir.obvaria.maso.reminder.ui.fragments.ReminderActiveFragment;
import ir.obvaria.maso.reminder.ui.fragments.ReminderInActiveFragment;
import ir.obvaria.maso.ui.adapter.RtlAdapterViewPager2;
import ir.obvaria.maso.ui.customview.RtlViewPager2;

import java.util.ArrayList;
import java.util.List;

public class ActivityReminder extends NFragmentActivity {

    private ActivityReminderBinding binding;
    /**
     * Item index passed to the RTL wrapper's setCurrentItem once its adapter is set.
     */
    private int defaultTab = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        initTabs();
        setClickListeners();
    }

    private void initToolbar() {
        binding.NToolbar.setTitleText(R.string.reminder);
        binding.NToolbar.setBackClickListener(getActivity());
        binding.NToolbar.setConfigClickListener(this::openSettings);
    }

    private void setClickListeners() {
        binding.lavAdd.setOnClickListener(this::openAddReminder);
    }

    private void openAddReminder(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReminderAdd.class, null, false);
    }

    private void openSettings() {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReminderSetting.class, null, false);
    }

    /**
     * Builds the fragments in the order active, inactive and hands them to the RTL adapter through
     * the wrapper. Any exception during setup is logged, a short toast is shown and the activity
     * finishes, so the screen does not stay open with broken tabs.
     */
    private void initTabs() {
        try {
            TabLayout tabLayout = findViewById(R.id.tab_layout);
            ViewPager2 viewPager2 = findViewById(R.id.viewPager);
            RtlViewPager2 rtlWrapper = new RtlViewPager2(viewPager2);

            List fragments = new ArrayList<>();
            fragments.add(ReminderActiveFragment.newInstance());
            fragments.add(ReminderInActiveFragment.newInstance());

            // Titles are listed in the reverse order of the fragments: the adapter serves the
            // fragments reversed, so raw pager position 0, which the mediator titles, holds the
            // inactive fragment.
            String[] tabTitles = {
                    getContext().getString(R.string.remindInActive),
                    getContext().getString(R.string.remindActive)
            };

            RtlAdapterViewPager2 adapter = new RtlAdapterViewPager2(this, fragments);
            rtlWrapper.setAdapter(adapter);
            // A ViewPager2 with no adapter ignores setCurrentItem, so the adapter is set on the
            // line above first.
            rtlWrapper.setCurrentItem(defaultTab);
            NLog.print("rtlWrapper getCurrentItem " + rtlWrapper.getRtlCurrentItem());
            // The mediator is attached to the raw pager, not the wrapper, so the positions it
            // passes index tabTitles directly. attach() builds one tab for each adapter item.
            new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> setupTabView(tabLayout, tabTitles, tab, position)).attach();
        } catch (Exception e) {
            NLog.print("Error in initialTabs: " + e.getMessage());
            e.printStackTrace();
            NToster.showShort(this, "\u062e\u0637\u0627 \u062f\u0631 \u0631\u0627\u0647\u200c\u0627\u0646\u062f\u0627\u0632\u06cc \u062a\u0628\u200c\u0647\u0627");
            finish();
        }
    }

    /**
     * Each tab gets its own custom_tab view. It is inflated against tabLayout for layout
     * parameters but not attached, since setCustomView does the attaching. position must be 0 or 1
     * to stay within tabTitles.
     */
    private void setupTabView(TabLayout tabLayout, String[] tabTitles, TabLayout.Tab tab, int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.custom_tab, tabLayout, false);
        TextView textView = customView.findViewById(R.id.custom_text);
        textView.setText(tabTitles[position]);
        tab.setCustomView(customView);
    }
}
