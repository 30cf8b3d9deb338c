/*
 * Runs a two-step setup wizard in a ViewPager2 wrapped by RtlViewPager2. The fragments are added
 * in reverse order and the pager starts on the last index, so step 1 appears first. Each page
 * change turns the position into the step field, and updateStepLabel redraws the "n/2" counter and
 * the step title from that field.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.adapter.AdapterViewPager2;
import ir.obvaria.maso.ui.customview.RtlViewPager2;
import ir.obvaria.maso.ui.fragment.InitialConfig1Fragment;
import ir.obvaria.maso.ui.fragment.InitialConfig2Fragment;
import ir.obvaria.maso.utils.MPreference;

import java.util.ArrayList;
import java.util.List;

public class ActivityInitialConfig extends NAppCompatActivity {
    private Ui ui;
    /**
     * Starts at 1 to match the page the pager opens on.
     */
    private int step = 1;
    private AdapterViewPager2 pagerAdapter;
    String[] stepTitles;

    private class Ui {
        ViewPager2 viewPager;
        TextView tvConfigStep;
        TextView tvConfigStepTitle;
    }

    private void setupPager() {
        // Safe to call before stepTitles is set, since it reads only step.
        updateStepLabel();
        stepTitles = new String[]{
                getString(R.string.config_step_1),
                getString(R.string.config_step_2)
        };


        RtlViewPager2 rtlViewPager = new RtlViewPager2(ui.viewPager);

        List<Fragment> fragments = new ArrayList<>();
        // Index 0 holds the step-2 fragment and index 1 the step-1 fragment.
        fragments.add(InitialConfig2Fragment.newInstance());
        fragments.add(InitialConfig1Fragment.newInstance());
        pagerAdapter = new AdapterViewPager2(this, fragments);
        rtlViewPager.setAdapter(pagerAdapter);


        rtlViewPager.addOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                NLog.print("onPageSelected " + position);
                // pages are in reverse order, so the step counts from the last page
                step = stepTitles.length - position;
                updateStepLabel();
            }
        });
        // Opens on index 1, the step-1 page.
        ui.viewPager.setCurrentItem(stepTitles.length - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_initial_config);

        setFullscreen(MPreference.isFullScreen(getContext()));
        setKeepScreenOn(MPreference.isScreenOn(getContext()));

        ui = new Ui();
        ui.viewPager = findViewById(R.id.viewPager);
        ui.tvConfigStep = findViewById(R.id.tvConfigStep);
        ui.tvConfigStepTitle = findViewById(R.id.tvConfigStepTitle);

        // ui must be filled before setupPager, which reads its views.
        setupPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        NLog.print("onResume InitialConfigActivity");
    }


    /**
     * Lowering the index moves forward a step because of the reversed order (index 1 to 0 is step
     * 1 to step 2); at index 0 nothing happens.
     */
    public void goToPreviousPage() {
        int currentItem = ui.viewPager.getCurrentItem();
        if (currentItem > 0) {
            ui.viewPager.setCurrentItem(currentItem - 1);
        }
    }

    public void updateStepLabel() {
        // The total of 2 is fixed, and any step other than 1 shows the step-2 title.
        ui.tvConfigStep.setText(step + "/2");
        int stringId = (step == 1) ? R.string.config_step_1 : R.string.config_step_2;
        ui.tvConfigStepTitle.setText(getString(stringId));
    }
}
