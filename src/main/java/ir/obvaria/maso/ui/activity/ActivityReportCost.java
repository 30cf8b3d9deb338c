/*
 * Hosts the cost and income reports as three swipeable tabs. onCreate inflates the binding,
 * applies the keep-screen-on and full-screen preferences to the window, sets up the toolbar and
 * then calls initTabs. initTabs creates the three fragments, hands them to the RTL adapter through
 * the RtlViewPager2 wrapper and attaches a TabLayoutMediator to the same pager, which calls
 * bindTabView to label each tab. Any exception while building the tabs shows a toast and closes
 * the activity.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.ui.fragments.CostCategoryFragment;
import ir.obvaria.maso.cost.ui.fragments.CostPredictFragment;
import ir.obvaria.maso.cost.ui.fragments.CostStatisticsFragment;
import ir.obvaria.maso.databinding.ActivityReportCostBinding;
import ir.obvaria.maso.ui.adapter.RtlAdapterViewPager2;
import ir.obvaria.maso.ui.customview.RtlViewPager2;
import ir.obvaria.maso.utils.MPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Cost and income reports in three tabs: statistics, by category and prediction. Each fragment
 * chooses its own ledger and loads its own report.
 */
public class ActivityReportCost extends NFragmentActivity {
    private ActivityReportCostBinding binding;
    /**
     * Starting tab, given through the RTL wrapper: 0 is the statistics tab.
     */
    private int selectedTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before initTabs runs, because
        // initTabs reads the tab layout and view pager from it.
        binding = ActivityReportCostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both window flags are read from preferences on every creation, so a changed preference
        // takes effect the next time the screen opens.
        if (MPreference.isScreenOn(getContext())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (MPreference.isFullScreen(getContext())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        binding.toolbar.setTitleText(R.string.report_cost_income);
        // The back button on the toolbar is wired to this activity.
        binding.toolbar.setBackClickListener(getActivity());
        initTabs();
    }

    private void initTabs() {
        try {
            RtlViewPager2 rtlWrapper = new RtlViewPager2(binding.viewPager);

            // The list is in display order: statistics, category, prediction. The adapter reverses
            // it, which is why the title array below runs the other way.
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(CostStatisticsFragment.newInstance());
            fragments.add(CostCategoryFragment.newInstance());
            fragments.add(CostPredictFragment.newInstance());

            // The adapter serves the fragments in reverse order and the mediator titles raw pager
            // positions, so the titles are listed in reverse: position 0 is the prediction tab.
            String[] tabTitles = {"پیش‌بینی", "دسته‌بندی", "آمار"};

            // The adapter must be set before setCurrentItem and before the mediator attaches,
            // because TabLayoutMediator.attach throws when the pager has no adapter.
            RtlAdapterViewPager2 adapter = new RtlAdapterViewPager2(this, fragments);
            rtlWrapper.setAdapter(adapter);
            rtlWrapper.setCurrentItem(selectedTab);
            NLog.print("rtlWrapper getCurrentItem " + rtlWrapper.getRtlCurrentItem());

            // attach() creates one tab per adapter position right away, calling bindTabView for
            // each one, so it runs inside the try block.
            new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                    (tab, position) -> bindTabView(binding.tabLayout, tabTitles, tab, position)).attach();
        } catch (Exception e) {
            // On any failure the user sees a short error toast and the activity finishes, so a
            // screen with half-built tabs is never left open.
            NLog.print("Error in initialTabs: " + e.getMessage());
            e.printStackTrace();
            NToster.showShort(this, "خطا در راه‌اندازی تب‌ها");
            finish();
        }
    }

    /**
     * Inflates custom_tab with attachToRoot false because the tab takes ownership of the view
     * through setCustomView. position indexes tabTitles directly, so the array needs as many
     * entries as the adapter has pages.
     */
    private void bindTabView(TabLayout tabLayout, String[] tabTitles, TabLayout.Tab tab, int position) {
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_tab, tabLayout, false);
        TextView textView = customView.findViewById(R.id.custom_text);
        textView.setText(tabTitles[position]);
        tab.setCustomView(customView);
    }
}
