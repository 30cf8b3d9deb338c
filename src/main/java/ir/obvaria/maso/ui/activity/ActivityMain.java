/*
 * Hosts five child activities as tabs of one TabHost through a LocalActivityManager, with the
 * middle Home tab selected at start. Each tab change restyles every tab indicator and fades in the
 * new content. The back key first returns to Home, and from Home a second press within two seconds
 * ends the process. Each resume counts launches in preferences and, while online, either submits a
 * pending rating (state 1 in "rateApp") or may show the rating dialog.
 */
package ir.obvaria.maso.ui.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.api.remote.AccountApiRemote;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.core.TaskRunner;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.databinding.ActivityMainBinding;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.concurrent.Callable;

public class ActivityMain extends ActivityEnhanced {

    private ActivityMainBinding binding;
    private LocalActivityManager tabActivityManager;
    /**
     * Static, so one value is shared by every instance; it starts at 0, so the first back press on
     * Home always shows the toast.
     */
    private static long lastBackPressTime;
    /**
     * onBackPressed compares against the literal 2, so changing this value alone does not change
     * where the back key returns.
     */
    private int defaultTab = 2; // شماره تبی که باید پیش‌فرض باز شود

    @Override
    public void onBackPressed() {
        // From any tab other than Home, back only switches to Home. A null tabhost falls through
        // to the exit logic.
        if (binding.tabhost != null && binding.tabhost.getCurrentTab() != 2) {
            binding.tabhost.setCurrentTab(2);
        } else {
            // For example, a press at 10000 ms stores 10000. A second press at 11500 ms gives
            // 12000 > 11500, so the app exits. A press at 12500 ms shows the toast again and
            // restarts the window.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
                finish();
                System.exit(0);
            } else {
                Toast.makeText(getContext(), getString(R.string.exitProgram), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            // The manager must receive dispatchCreate before TabHost.setup, because the tabs'
            // intents are launched through it. Single mode keeps only the current child activity
            // resumed.
            tabActivityManager = new LocalActivityManager(this.getActivity(), true);
            tabActivityManager.dispatchCreate(savedInstanceState);
            binding.tabhost.setup(tabActivityManager);

            // The listener is set before any tab is added, so the later setCurrentTab(defaultTab)
            // already runs onTabChanged and applies the first styling.
            binding.tabhost.setOnTabChangedListener(tabId -> onTabChanged(tabId));

            // تنظیمات تب‌ها ثابت
            Class<?>[] classes = {
                    ActivityMenu.class,       // اکتیویتی منو
                    ActivityTools.class,      // اکتیویتی ابزارهای مفید
                    ActivityHome.class,       // اکتیویتی صفحه اصلی (تب وسط)
                    ActivityCost.class,       // اکتیویتی هزینه-درآمد
                    ActivityReports.class     // اکتیویتی گزارشات
            };
            // classes, tags and indexes are parallel arrays read with the same i. Their order
            // fixes the tab positions, with Home at index 2.
            String[] tags = {"Menu", "Tools", "Home", "CostIncome", "Reports"};
            int[] indexes = {0, 1, 2, 3, 4};

            // اضافه کردن تب‌ها
            for (int i = 0; i < 5; i++) {
                // The bound 5 must match the length of each array above and the rows of tabData in
                // createTabView.
                Intent intent = new Intent().setClass(this.getContext(), classes[i]);
                TabHost.TabSpec spec = binding.tabhost.newTabSpec(tags[i])
                        .setIndicator(createTabView(indexes[i]))
                        .setContent(intent);
                binding.tabhost.addTab(spec);
            }

            // تنظیم تب پیش‌فرض
            binding.tabhost.setCurrentTab(defaultTab);
        } catch (Exception ex) {
            // Any failure here is only printed. The activity stays with whatever tabs were added
            // before the exception.
            ErrorHandlerRemote.printException(ex);
        }
    }

    /**
     * The indicator is inflated with no parent. Its label and icon come from the tabData row at
     * position, whose order must match the tab order in onCreate.
     */
    private View createTabView(int position) {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.tab_main, null);
        ImageView imgTab = view.findViewById(R.id.tab_img);
        TextView txtTab = view.findViewById(R.id.tab_tv);

        // اطلاعات ثابت تب‌ها
        Object[][] tabData = {
                {R.string.tab_main_menu, R.drawable.ic_user},         // تصویر آدمک برای منو
                {R.string.tab_main_tools, R.drawable.ic_usefull_tools}, // آیکون برای ابزارهای مفید
                {R.string.tab_main_home, R.drawable.ic_home},         // آیکون صفحه اصلی (تب وسط)
                {R.string.tab_main_cost_income, R.drawable.ic_transaction}, // آیکون برای هزینه-درآمد
                {R.string.reports, R.drawable.ic_chart_bar}           // آیکون برای گزارشات
        };

        // A position outside 0..4 returns the view with no text or icon set.
        if (position >= 0 && position < tabData.length) {
            txtTab.setText(getString((int) tabData[position][0]));
            imgTab.setImageDrawable(ContextCompat.getDrawable(this.getContext(), (int) tabData[position][1]));
        }

        return view;
    }

    private void onTabChanged(String tabId) {
        // Resumes the manager's current child before the content view is restyled and animated.
        tabActivityManager.dispatchResume();
        updateTabStyles(binding.tabhost, tabId);
        YoYo.with(Techniques.FadeIn).duration(300).repeat(0).playOn(binding.tabhost.getCurrentView());
    }

    private void updateTabStyles(TabHost tabHost, String tabId) {
        if (tabHost != null) {
            // Only the selected tab gets the accent circle with 30 px padding and a white icon.
            // The other tabs get a transparent background, no padding and a grey icon.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                FrameLayout iconContainer = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.icon_container);
                ImageView tabImg = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_img);
                TextView tabTv = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_tv);

                if (iconContainer != null) {
                    if (i == tabHost.getCurrentTab()) {
                        iconContainer.setBackgroundResource(R.drawable.bg_circle_accent);
                        iconContainer.setPadding(30, 30, 30, 30);
                    } else {
                        iconContainer.setBackgroundResource(android.R.color.transparent);
                        iconContainer.setPadding(0, 0, 0, 0);
                    }
                }
                if (tabTv != null) {
                    // The label is hidden on the selected tab and shown on all the others.
                    tabTv.setVisibility(i != tabHost.getCurrentTab() ? View.VISIBLE : View.GONE);
                }
                if (tabImg != null) {
                    tabImg.setColorFilter(
                            ContextCompat.getColor(getContext(),
                                    i == tabHost.getCurrentTab() ? R.color.md_white_1000 : R.color.md_grey_600),
                            PorterDuff.Mode.SRC_IN);
                }
            }
            // Subclasses are notified after every restyle, and always with false.
            onTabStylesUpdated(false);
        }
    }

    protected void onTabStylesUpdated(boolean isTabChanged) {
        // برای زیرکلاس‌ها؛ در اینجا کاری انجام نمی‌شود
    }

    @Override
    protected void onPause() {
        super.onPause();
        NLog.print("onPause ActivityMain");
        if (tabActivityManager != null) {
            // Passes whether the activity is finishing so the child activities pause the same way.
            tabActivityManager.dispatchPause(isFinishing());
        }
    }

    @Override
    protected void onDestroy() {
        if (tabActivityManager != null) {
            // Child activities are destroyed before this activity's own teardown.
            tabActivityManager.dispatchDestroy(isFinishing());
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        NLog.printSeparator();
        NLog.printSeparator();
        NLog.print("onResume ActivityMain");

        // mainUse holds the value before the increment. It reads 0, then 1, then 2 on the third
        // resume, which is the first time the mainUse > 1 condition can pass.
        int mainUse = NHelperPreference.getInt(getBaseContext(), "MainUse", 0);
        NLog.print("mainUse " + mainUse);
        NHelperPreference.putInt(getBaseContext(), "MainUse", mainUse + 1);

        if (NHelperNetwork.isConnected(getActivity(), false)) {
            // In "rateApp", 1 means a rating is waiting to be submitted, 2 means it succeeded, and
            // 0 is set on error. Only state 1 triggers submission.
            if (NHelperPreference.getInt(getBaseContext(), "rateApp", 0) == 1) {
                if (NHelperNetwork.isConnected(getContext(), false)) {
                    new TaskRunner<Boolean>().submit(new RatingStatus(), ActivityMain::onRatingResult);
                }
            } else if (mainUse > 1 && !Constants.getInstance().isGuest(getContext())) {
                String commentDesc = NHelperPreference.getString(getContext(), "cdd", "");
                NLog.print("commentDesc " + commentDesc);
                if (!NHelperString.isNullOrEmpty(commentDesc)) {
                    showRatingDialog(true);
                }
            }
        }

        if (tabActivityManager != null) {
            tabActivityManager.dispatchResume();
        }
    }

    /**
     * The Boolean from RatingStatus is discarded; the outcome is handled by the listener inside
     * RatingStatus instead.
     */
    private static void onRatingResult(Boolean param) {
        // نتیجه نادیده گرفته می‌شود
    }

    /**
     * call returns true as soon as submitRating is started. The real outcome arrives later through
     * the listener, which rewrites "rateApp".
     */
    private class RatingStatus implements Callable<Boolean> {
        public RatingStatus() {
            NLog.print("RatingStatus Start ");
        }

        @Override
        public Boolean call() {
            TaskCompletedChangeListener taskCompletedChangeListener = new TaskCompletedChangeListener() {
                @Override
                public void onError(String message) {
                    NLog.print("RatingStatus error: " + message);
                    NHelperPreference.putInt(ActivityMain.this.getContext(), "rateApp", 0);
                }

                @Override
                public void onCompleted() {
                    NLog.print("RatingStatus onSuccess ");
                    // Setting 2 stops the next onResume from submitting again. The "cddn" text is
                    // shown only when it is non-empty.
                    NHelperPreference.putInt(ActivityMain.this.getContext(), "rateApp", 2);

                    String commentDescRes = NHelperPreference.getString(ActivityMain.this.getContext(), "cddn", "");
                    if (!NHelperString.isNullOrEmpty(commentDescRes)) {
                        NToster.showLongSuccess(ActivityMain.this.getContext(), commentDescRes);
                    }
                }
            };

            new AccountApiRemote(ActivityMain.this.getContext()).submitRating(taskCompletedChangeListener);
            return true;
        }
    }
}
