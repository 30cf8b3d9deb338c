/*
 * Checks the transaction list of the signed-in ledger as its type, category and date filters
 * change. Each change makes a cost_get request keyed by type, category, date bounds and page. The
 * setup answers exactly the keys the tests reach, so the list shows whichever canned reply
 * matches, and an unmatched key shows the data-fetch error. The filters stack, and each request
 * carries every filter chosen so far.
 */
package ir.obvaria.maso.cost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.api.local.LocalCostCategory;
import ir.obvaria.maso.ui.activity.ActivityCostTransection;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.DateRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cost transactions of the active ledger: the type, category and date filters over its pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CostTransectionTest {

    /**
     * Canned rows shared by the replies below: two with type 1 and one with type 0.
     */
    private static final String BREAD = "{\"id\":11,\"type\":1,\"cat\":3,\"catName\":\"خوراک\",\"desc\":\"نان و شیر\",\"price\":50000,\"dateStart\":1765000000}";
    private static final String RENT = "{\"id\":12,\"type\":1,\"cat\":4,\"catName\":\"اجاره\",\"desc\":\"اجاره آذر\",\"price\":300000,\"dateStart\":1765100000}";
    private static final String SALARY = "{\"id\":21,\"type\":0,\"cat\":7,\"catName\":\"حقوق\",\"desc\":\"حقوق آذر\",\"price\":1000000,\"dateStart\":1765200000}";

    /**
     * The current month's range, set before each test and used both for the reply keys and for the
     * earlier-month check.
     */
    private DateRange month;

    /**
     * The default reply, type -1 and cat 0, holds all three rows. Empty start and end mean no date
     * bound, and the page here is always 0.
     */
    private String key(int type, int cat, String start, String end) {
        return "event=cost_get&ledgerToken=" + Jobs.LEDGER + "&type=" + type + "&cat=" + cat
                + "&dateStart=" + start + "&dateEnd=" + end + "&page=0";
    }

    @Before
    public void ledgerWithThisMonthsEntries() {
        Jobs.emptied();
        Jobs.signedIn();
        month = new PersianDateImpl().getMonthRange(0);
        // The four replies follow the filter path of theFiltersNarrowTheRowsAndTheSum: the whole
        // month, then costs only, then category 3, then category 3 with the date bound dropped.
        Jobs.cached(key(-1, 0, month.start, month.end), "{\"sum\":650000,\"costs\":[" + BREAD + "," + RENT + "," + SALARY + "]}");
        Jobs.cached(key(1, 0, month.start, month.end), "{\"sum\":350000,\"costs\":[" + BREAD + "," + RENT + "]}");
        Jobs.cached(key(1, 3, month.start, month.end), "{\"sum\":50000,\"costs\":[" + BREAD + "]}");
        // The all-time reply adds a second category 3 row made from BREAD with id 13 and price
        // 30000, so its sum is 50000 + 30000 = 80000.
        Jobs.cached(key(1, 3, "", ""), "{\"sum\":80000,\"costs\":[" + BREAD + ","
                + BREAD.replace("11", "13").replace("نان و شیر", "میوه").replace("50000", "30000") + "]}");
        // Choosing from this category list also fills the local category store, which is checked
        // below.
        Jobs.cached("event=costCategory_get&type=1",
                "{\"categories\":[{\"id\":3,\"title\":\"خوراک\"},{\"id\":4,\"title\":\"اجاره\"}]}");
    }

    @Test
    public void theFiltersNarrowTheRowsAndTheSum() {
        ActivityCostTransection screen = Jobs.start(ActivityCostTransection.class,
                new Intent(Jobs.app(), ActivityCostTransection.class));
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("650,000") && shown.contains("حقوق آذر") && shown.contains("اجاره آذر"));
        // The PDF button is visible on the unfiltered month.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnReportPdf).getVisibility());

        Jobs.tap(screen.findViewById(R.id.tvFilterType));
        // Costs only: the key becomes type 1 and the sum drops to 350,000.
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.costs));
        shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("350,000") && shown.contains("اجاره آذر"));
        assertFalse(shown.contains("حقوق آذر"));

        Jobs.tap(screen.findViewById(R.id.tvFilterCategory));
        // Category 3 keeps type 1, so the key becomes (1, 3, month) and only the first row
        // remains.
        Jobs.tap(Jobs.dialog(), "خوراک");
        shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("نان و شیر"));
        assertFalse(shown.contains("اجاره آذر"));
        LocalCostCategory stored = new LocalCostCategory(Jobs.app());
        assertEquals(2, stored.getCategories().size());
        stored.close();

        Jobs.tap(screen.findViewById(R.id.tvFilterDate));
        // Choosing all dates drops both bounds but keeps type 1 and category 3, which reaches the
        // all-time reply of two rows.
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.all));
        shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("80,000") && shown.contains("میوه") && shown.contains("نان و شیر"));
    }

    @Test
    public void scrollingToTheEndOfAFullFirstPageAsksForTheNextPage() {
        StringBuilder rows = new StringBuilder();
        // 25 rows with ids 101 to 125 replace the default reply so the first page is full; the sum
        // is set to -1250000.
        for (int i = 1; i <= 25; i++)
            rows.append(i > 1 ? "," : "").append(BREAD.replace("\"id\":11", "\"id\":" + (100 + i)).replace("نان و شیر", "خرید " + i));
        Jobs.cached(key(-1, 0, month.start, month.end), "{\"sum\":-1250000,\"costs\":[" + rows + "]}");
        ActivityCostTransection screen = Jobs.start(ActivityCostTransection.class,
                new Intent(Jobs.app(), ActivityCostTransection.class));
        assertEquals(25, ((RecyclerView) screen.findViewById(R.id.rcvCost)).getAdapter().getItemCount());

        ((RecyclerView) screen.findViewById(R.id.rcvCost)).scrollToPosition(24);
        Jobs.settle();
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains(Jobs.app().getString(R.string.err_geting_data)));
    }

    @Test
    public void anEarlierMonthNotKeptLocallyAsksTheServerAndShowsItsFailure() {
        ActivityCostTransection screen = Jobs.start(ActivityCostTransection.class,
                new Intent(Jobs.app(), ActivityCostTransection.class));
        // The back arrow moves the date filter to the previous month, whose key has no reply.
        Jobs.tap(screen.findViewById(R.id.imgFilterDateBack));

        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains(Jobs.app().getString(R.string.err_geting_data)));
        assertFalse(shown.contains("حقوق آذر"));
        // The expected header comes from setting a date to the start of the previous month's range
        // and reading its month name and year.
        PersianDateImpl earlier = new PersianDateImpl();
        earlier.setDate(earlier.getMonthRange(-1).start);
        assertTrue(shown, shown.contains(earlier.getMonthName() + " " + earlier.getYear()));
    }
}
