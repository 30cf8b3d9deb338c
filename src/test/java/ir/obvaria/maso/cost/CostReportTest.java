/*
 * Opens the cost report with no server replies cached, so every tab's request fails. It checks
 * that there are three tabs. The first tab must show the data-fetch error, and so must each of the
 * other two after it is tapped by its title.
 */
package ir.obvaria.maso.cost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.activity.ActivityReportCost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cost report: its three tabs, each asking the server for its numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CostReportTest {

    @Test
    public void theTabsShowAndEachReportEndsInTheServersFailure() {
        // Emptied and signed in with nothing cached, so each tab's request has no reply to find.
        Jobs.emptied();
        Jobs.signedIn();
        ActivityReportCost screen = Jobs.start(ActivityReportCost.class, new Intent(Jobs.app(), ActivityReportCost.class));

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // The first tab has already made its request once the screen starts, so its error is
        // visible before any tap.
        assertEquals(3, tabs.getTabCount());
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("آمار") && shown.contains("دسته‌بندی") && shown.contains("پیش‌بینی"));
        assertTrue(shown, shown.contains(Jobs.app().getString(R.string.err_geting_data)));

        for (String tab : new String[]{"دسته‌بندی", "پیش‌بینی"}) {
            Jobs.tap(tabs, tab);
            shown = Jobs.text(screen);
            assertTrue(tab + ":\n" + shown, shown.contains(Jobs.app().getString(R.string.err_geting_data)));
        }
    }
}
