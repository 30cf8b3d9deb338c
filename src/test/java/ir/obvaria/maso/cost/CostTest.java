/*
 * Opens the cost screen of the signed-in ledger over canned replies for the month summary and for
 * the cost and income lists. It checks the pie chart, the remaining balance, the row tap that
 * opens editing and the switch between tabs. The summary reply feeds the chart and balance, while
 * the list replies are chosen by the type value in the request.
 */
package ir.obvaria.maso.cost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.ui.activity.ActivityCost;
import ir.obvaria.maso.ui.activity.ActivityCostAdd;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cost and income screen of the active ledger: its chart, its tabs and their lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CostTest {

    @Before
    public void ledgerWithTotalsAndEntries() {
        Jobs.emptied();
        Jobs.signedIn();
        // Month summary: cost 350000 against income 1400000.
        Jobs.cached("event=cost_summeryMonth&ledgerToken=" + Jobs.LEDGER, "{\"cost\":350000,\"income\":1400000}");
        // The list requests carry empty date bounds and page 0; type 1 answers with two rows and
        // type 0, below, with one.
        Jobs.cached("event=cost_get&ledgerToken=" + Jobs.LEDGER + "&type=1&cat=0&dateStart=&dateEnd=&page=0",
                "{\"sum\":350000,\"costs\":["
                        + "{\"id\":11,\"type\":1,\"cat\":3,\"catName\":\"خوراک\",\"desc\":\"نان و شیر\",\"price\":50000,\"dateStart\":1765000000},"
                        + "{\"id\":12,\"type\":1,\"cat\":4,\"catName\":\"اجاره\",\"desc\":\"اجاره آذر\",\"price\":300000,\"dateStart\":1765100000}]}");
        Jobs.cached("event=cost_get&ledgerToken=" + Jobs.LEDGER + "&type=0&cat=0&dateStart=&dateEnd=&page=0",
                "{\"sum\":1400000,\"costs\":[{\"id\":21,\"type\":0,\"cat\":7,\"catName\":\"حقوق\",\"desc\":\"حقوق آذر\",\"price\":1400000,\"dateStart\":1765200000}]}");
    }

    @Test
    public void theChartShowsCostAgainstWhatRemainsARowOpensForEditingAndTheTabsSwitchTheList() {
        ActivityCost screen = Jobs.start(ActivityCost.class, new Intent(Jobs.app(), ActivityCost.class));

        PieData data = (PieData) ((PieChart) screen.findViewById(R.id.pieChart)).getData();
        List<?> slices = data.getDataSet().getEntries();
        // The slices are labelled with the summary totals, but their values are cost and
        // remainder, which the ratio check below depends on.
        assertEquals(2, slices.size());
        assertEquals("هزینه‌ها (350,000)", ((PieEntry) slices.get(0)).getLabel());
        assertEquals("درآمدها (1,400,000)", ((PieEntry) slices.get(1)).getLabel());
        // cost 350,000 against the remaining 1,050,000
        assertEquals(1 / 3f, ((PieEntry) slices.get(0)).getValue() / ((PieEntry) slices.get(1)).getValue(), 1e-4f);
        String shown = Jobs.text(screen);
        // The balance is income minus cost: 1,400,000 − 350,000 = 1,050,000.
        assertTrue(shown, shown.contains("مانده: 1,050,000 تومان"));
        // The cost tab is shown first, so only the type 1 rows are listed.
        assertTrue(shown, shown.contains("نان و شیر") && shown.contains("اجاره آذر"));
        assertFalse(shown.contains("حقوق آذر"));

        // Tapping a row by its description opens the add screen with that row's entry as JSON in
        // info, here id 12, plus the ledger token.
        Jobs.tap(screen.getWindow().getDecorView(), "اجاره آذر");
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCostAdd.class.getName(), edit.getComponent().getClassName());
        assertEquals(12, new CostModel(edit.getStringExtra("info")).getId());
        assertEquals(Jobs.LEDGER, edit.getStringExtra("ledgerToken"));

        // The income tab shows the type 0 row and hides the cost rows.
        Jobs.tap(screen.findViewById(R.id.tvTypeIncome));
        shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("حقوق آذر"));
        assertFalse(shown.contains("نان و شیر"));
    }
}
