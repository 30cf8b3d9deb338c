/*
 * Shows cheques in two fragments inside a right-to-left-wrapped ViewPager2 with custom tab views.
 * The toolbar's ledger picker and search toggle are pushed to those fragments through the
 * Refreshable and Searchable interfaces. The ledger token and unit are kept in fields: they are
 * read from ActiveLedgerManager at the end of onCreate, replaced when another ledger is picked,
 * and passed to the add-cheque screen. refreshFragments and propagateSearchState reach the
 * fragments through the adapter, so they depend on initTabs having assigned viewPager.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.check.ui.fragment.CheckPayFragment;
import ir.obvaria.maso.check.ui.fragment.CheckReceiveFragment;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityCheckBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ui.adapter.RtlAdapterViewPager2;
import ir.obvaria.maso.ui.customview.RtlViewPager2;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.utils.MPreference;

import java.util.ArrayList;
import java.util.List;

public class ActivityCheck extends NFragmentActivity {
    private ActivityCheckBinding binding;
    private ViewPager2 viewPager;
    private LottieAnimationView addButton;

    private String ledgerToken = "";
    private String ledgerUnit = "";
    /**
     * Initial page index, set through the wrapper in initTabs.
     */
    private int selectedTab = 1;
    private boolean searchActive = false;

    /**
     * Implemented by fragments that must reload when a different ledger is picked.
     */
    public interface Refreshable {
        void refreshData(String ledgerToken, String ledgerUnit);
    }

    /**
     * Implemented by fragments that show or hide their own search UI when the toolbar search is
     * toggled.
     */
    public interface Searchable {
        void setSearchVisible(boolean visible);
    }

    private void initTabs() {
        // Any exception while building the pager or tabs shows a toast and closes the activity.
        try {
            TabLayout tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.viewPager);

            RtlViewPager2 rtlWrapper = new RtlViewPager2(viewPager);

            List<Fragment> fragmentList = new ArrayList<>();

            // The list order fixes the adapter positions that the refresh and search loops walk
            // over.
            fragmentList.add(CheckReceiveFragment.newInstance());
            fragmentList.add(CheckPayFragment.newInstance());


            String[] tabTitles = new String[]{
                    getContext().getString(R.string.check_pay),
                    getContext().getString(R.string.check_receive)
            };

            RtlAdapterViewPager2 adapter = new RtlAdapterViewPager2(this, fragmentList);
            rtlWrapper.setAdapter(adapter);

            // تنظیم آیتم فعلی با استفاده از wrapper
            rtlWrapper.setCurrentItem(selectedTab);
            NLog.print("rtlWrapper getCurrentItem " + rtlWrapper.getRtlCurrentItem());

            // اتصال تب‌ها
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                bindTabView(tabLayout, tabTitles, tab, position);
            }).attach();

        } catch (Exception e) {
            NLog.print("Error in initialTabs: " + e.getMessage());
            e.printStackTrace();
            NToster.showShort(ActivityCheck.this, "خطا در راه‌اندازی تب‌ها");
            finish();
        }
    }

    private void setupToolbar() {
        binding.toolbar.setLedgerClickListener(this::showLedgerDialog);
        binding.toolbar.setLedgerText(ActiveLedgerManager.getInstance(getActivity()).getTitle());
        binding.toolbar.setGuideClickListener(getActivity(), "AcCheck");
        binding.toolbar.setSearchClickListener(new AppListener.OnIconClickListener() {

            @Override
            public void onIconClick() {
                // Each tap flips the flag, and every Searchable fragment receives the new value,
                // so all pages stay in step.
                searchActive = !searchActive;
                binding.toolbar.showLedgerMode();

                // propagate search state to all fragments
                propagateSearchState(searchActive);
            }
        });
        binding.toolbar.setChartClickListener(this::openReports);
    }

    private void bindTabView(TabLayout tabLayout, String[] tabTitles, TabLayout.Tab tab, int position) {
        // Inflate the custom tab layout
        View customTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, tabLayout, false);
        TextView tabTitle = customTabView.findViewById(R.id.custom_text);

        // Set the tab title
        tabTitle.setText(tabTitles[position]);
        tab.setCustomView(customTabView);
    }

    private void openReports() {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReportCheck.class, null, false);
    }

    private void openAddCheck(View view) {
        Bundle bundle = new Bundle();
        // Sends the current ledger fields, which stay empty strings if onCreate has not yet filled
        // them from ActiveLedgerManager.
        bundle.putString("ledgerToken", ledgerToken);
        bundle.putString("ledgerUnit", ledgerUnit);

        NHelperApp.startActivityWithExtras(getActivity(), ActivityCheckAdd.class, bundle, false);
    }

    private void showLedgerDialog() {
        // The ledger dialog only opens when isConnected passes. A null selection leaves the
        // ledger, title and fragments unchanged.
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }

        LedgerListDialog dialog = new LedgerListDialog(getActivity(), false);
        dialog.setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onCancel() {}

            @Override
            public void onItemSelected(LedgerModel selected) {
                if (selected != null) {
                    ledgerToken = selected.getToken();
                    ledgerUnit = selected.getUnit();
                    binding.toolbar.setLedgerText(selected.getTitle());

                    refreshFragments(ledgerToken, ledgerUnit);
                }
            }
        });
        dialog.show();
    }

    public void refreshFragments(String ledgerToken, String ledgerUnit) {
        // A null or empty token skips the refresh entirely.
        if (NHelperString.isNullOrEmpty(ledgerToken)) return;

        RtlAdapterViewPager2 adapter = (RtlAdapterViewPager2) viewPager.getAdapter();
        if (adapter == null) return;
        // Fragments that are not Refreshable are skipped. A null from getFragment is skipped too,
        // since instanceof is false for null.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Fragment f = adapter.getFragment(i);

            if (f instanceof Refreshable) {
                ((Refreshable) f).refreshData(ledgerToken, ledgerUnit);
            }
        }
    }

    public void propagateSearchState(boolean active) {
        // Uses the same loop as refreshFragments, but ignores ledger state and only forwards the
        // search flag.
        RtlAdapterViewPager2 adapter = (RtlAdapterViewPager2) viewPager.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Fragment f = adapter.getFragment(i);
            if (f instanceof Searchable) {
                ((Searchable) f).setSearchVisible(active);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // اعمال تنظیم صفحه روشن
        if (MPreference.isScreenOn(getContext())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // اعمال تنظیم حالت تمام‌صفحه
        if (MPreference.isFullScreen(getContext())) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        addButton = findViewById(R.id.lavAdd);

        setupToolbar();
        // initTabs must run before the add button is wired and before the refresh or search paths
        // use viewPager.
        initTabs();

        addButton.setOnClickListener(this::openAddCheck);
        // The ledger fields are filled only after the toolbar and tabs are set up, so until then
        // they hold their initial empty strings.
        ledgerToken = ActiveLedgerManager.getInstance(getActivity()).getLedger();
        ledgerUnit = ActiveLedgerManager.getInstance(getActivity()).getUnit();
    }
}
