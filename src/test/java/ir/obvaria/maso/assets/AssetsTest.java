/*
 * Robolectric tests of the assets screens, each starting after Jobs.signedIn and Jobs.emptied.
 * Server replies are planted with Jobs.cached under a query key, so the summary and list screens
 * show rows without a server; where nothing is planted, the tests check the failure the screen
 * shows. Intents a screen starts are taken from its shadow and passed to the next screen, so
 * goldScreen follows the real summary-to-list path. The form tests tap and type through Jobs
 * helpers and read the toast after each submit to follow the form's checks in order.
 */
package ir.obvaria.maso.assets;

import static ir.obvaria.maso.Jobs.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.model.AssetsGoldModel;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.assets.data.model.AssetsTypeModel;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsCashFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsCoinFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsCryptoFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsCurrencyFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsGoldFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsOraghFragment;
import ir.obvaria.maso.assets.ui.fragment.AddAssetsOthersFragment;
import ir.obvaria.maso.ui.activity.ActivityAssets;
import ir.obvaria.maso.ui.activity.ActivityAssetsAdd;
import ir.obvaria.maso.ui.activity.ActivityAssetsSummery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Assets: the summary pie and totals of a ledger, the assets of one type with their buy and today
 * totals, and the add form chosen by asset type with its checks.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /**
     * Query of the summary event for the test ledger; the planted summary reply is stored under
     * this key.
     */
    private static final String SUMMARY = "event=assets_summery&ledgerToken=" + Jobs.LEDGER;
    /**
     * Query of the asset list for type 4, the type that asset() gives every row and that the
     * summary's first row names.
     */
    private static final String GOLD = "event=assets_get&ledgerToken=" + Jobs.LEDGER + "&type=4";

    @Before
    public void signIn() {
        Jobs.signedIn();
        Jobs.emptied();
    }

    /**
     * Titles come from AssetsTypeModel with the app context, so the assertions follow the app's
     * own strings rather than fixed text.
     */
    private static String title(int type) {
        return AssetsTypeModel.getType(app(), type).getTitle();
    }

    private static String price(View screen, int id) {
        return Jobs.text(screen.findViewById(id));
    }

    /** The summary reply as the app keeps it: one row per asset type of the ledger. */
    private static void summary() throws Exception {
        // Two rows: type 4 bought for 50,000,000 and worth 61,000,000 today, and type 2 bought for
        // 30,000,000 and worth 33,000,000. The percents 62.5 and 37.5 are 50M and 30M out of 80M.
        JSONArray rows = new JSONArray()
                .put(new JSONObject().put("id", 4).put("price", 50000000).put("percent", 62.5).put("priceToday", 61000000))
                .put(new JSONObject().put("id", 2).put("price", 30000000).put("percent", 37.5).put("priceToday", 33000000));
        Jobs.cached(SUMMARY, new JSONObject().put("assets", rows).toString());
    }

    private static JSONObject asset(int id, String title, double num, long price, long today) throws Exception {
        // Every row is type 4 with gold details: purity 18 and a unit price. details is put as a
        // JSON string, not as a nested object, and the stored-asset test later expects purity 18
        // to show as gold_purity_18.
        return new JSONObject().put("id", id).put("type", 4).put("title", title).put("num", num).put("price", price)
                .put("priceToday", today).put("desc", "").put("dateBuy", 1760000000)
                .put("details", new JSONObject().put("purity", 18).put("unitPrice", 5000000).toString());
    }

    @Test
    public void theSummaryPieAndTotalsShowTheLedgersAssetTypes() throws Exception {
        summary();
        ActivityAssetsSummery screen = Jobs.start(ActivityAssetsSummery.class, new Intent(app(), ActivityAssetsSummery.class));
        View root = screen.getWindow().getDecorView();

        PieChart pie = screen.findViewById(R.id.pieChart);
        // One pie entry per summary row, labelled with the type title and kept in row order.
        assertEquals(2, pie.getData().getDataSet().getEntries().size());
        assertEquals(title(4), ((PieEntry) pie.getData().getDataSet().getEntries().get(0)).getLabel());
        assertEquals(title(2), ((PieEntry) pie.getData().getDataSet().getEntries().get(1)).getLabel());
        // The totals are sums over the rows: 50,000,000 + 30,000,000 = 80,000,000 bought and
        // 61,000,000 + 33,000,000 = 94,000,000 today. They are compared in the app's number
        // format, and contains allows other text around the number.
        assertTrue(price(root, R.id.vPriceUnit).contains(NHelperNumber.formatNumber(80000000L)));
        assertTrue(price(root, R.id.vPriceUnitToday).contains(NHelperNumber.formatNumber(94000000L)));

        // Tapping the type-4 row opens the list of that type; the intent carries the ledger token,
        // the unit and the row's JSON under "info".
        Jobs.tap(root.findViewById(R.id.rcvAssets), title(4));
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAssets.class.getName(), list.getComponent().getClassName());
        assertEquals(Jobs.LEDGER, list.getStringExtra("ledgerToken"));
        assertEquals("تومان", list.getStringExtra("unit"));
        assertTrue(list.getStringExtra("info").contains("\"id\":4"));
    }

    /**
     * Plants the summary, opens the summary screen, taps the type-4 row and starts ActivityAssets
     * with exactly the intent the summary screen started. Tests that want list rows plant GOLD
     * before calling this.
     */
    private static ActivityAssets goldScreen() throws Exception {
        summary();
        ActivityAssetsSummery summary = Jobs.start(ActivityAssetsSummery.class, new Intent(app(), ActivityAssetsSummery.class));
        Jobs.tap(summary.findViewById(R.id.rcvAssets), title(4));
        return Jobs.start(ActivityAssets.class, shadowOf(summary).getNextStartedActivity());
    }

    @Test
    public void theAssetsOfATypeShowTheirBuyAndTodayTotals() throws Exception {
        Jobs.cached(GOLD, new JSONObject().put("assets", new JSONArray()
                .put(asset(11, "Ring", 3.5, 20000000, 26000000))
                .put(asset(12, "Necklace", 8, 45000000, 52000000))).toString());
        ActivityAssets screen = goldScreen();
        View root = screen.getWindow().getDecorView();
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("Ring") && shown.contains(title(4)));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rcvAssets)).getAdapter().getItemCount());
        // The list totals add the rows' price fields, 20,000,000 + 45,000,000 = 65,000,000, and
        // their priceToday fields, 26,000,000 + 52,000,000 = 78,000,000. The quantities 3.5 and 8
        // do not enter the sums.
        assertTrue(price(root, R.id.vPriceUnit).contains(NHelperNumber.formatNumber(65000000L)));
        assertTrue(price(root, R.id.vPriceUnitToday).contains(NHelperNumber.formatNumber(78000000L)));

        Jobs.tap(root.findViewById(R.id.lavAdd));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAssetsAdd.class.getName(), add.getComponent().getClassName());
        // The add button passes the list's type, 4, so the add form opens on gold.
        assertEquals(4, add.getIntExtra("type", 0));

        Jobs.tap(root.findViewById(R.id.rcvAssets), "Ring");
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAssetsAdd.class.getName(), edit.getComponent().getClassName());
        // Tapping a row opens the same add screen as an edit, with the row's JSON, id 11, under
        // "info".
        assertTrue(edit.getStringExtra("info").contains("\"id\":11"));
    }

    @Test
    public void withNoStoredRowsTheListAsksTheServerAndShowsTheFailure() throws Exception {
        ActivityAssets screen = goldScreen();
        // With no planted rows the list's request fails: the error text shows and the sum bar
        // stays hidden.
        assertTrue(Jobs.text(screen).contains(app().getString(R.string.err_geting_data)));
        assertEquals(View.GONE, screen.findViewById(R.id.llSumPrice).getVisibility());
    }

    @Test
    public void aRowReachedByScrollingShowsItsDescription() throws Exception {
        JSONArray rows = new JSONArray();
        // Twelve rows with ids 11 to 22; index 11 is the last row, and only it gets a description.
        // That text therefore shows only after the large scrollBy reaches the end and settle lets
        // the recycler bind the new rows.
        for (int id = 11; id <= 22; id++) {
            rows.put(asset(id, "Ring " + id, 1, 1000000, 1200000));
        }
        rows.getJSONObject(11).put("desc", "Gift of a friend");
        Jobs.cached(GOLD, new JSONObject().put("assets", rows).toString());
        ActivityAssets screen = goldScreen();
        ((RecyclerView) screen.findViewById(R.id.rcvAssets)).scrollBy(0, 100000);
        Jobs.settle();
        assertTrue(Jobs.text(screen).contains("Gift of a friend"));
    }

    @Test
    public void withAnEmptySummaryTheListShowsNoAssetsAndAddsWithNoType() {
        // Empty "info" stands for no summary row: the list shows notfound_assets, and add passes
        // type 0. The default of -1 in getIntExtra tells a passed 0 apart from a missing extra.
        Intent intent = new Intent(app(), ActivityAssets.class).putExtra("ledgerToken", Jobs.LEDGER).putExtra("info", "");
        ActivityAssets screen = Jobs.start(ActivityAssets.class, intent);
        assertTrue(Jobs.text(screen).contains(app().getString(R.string.notfound_assets)));

        Jobs.tap(screen.findViewById(R.id.lavAdd));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAssetsAdd.class.getName(), add.getComponent().getClassName());
        assertEquals(0, add.getIntExtra("type", -1));
    }

    private static Fragment form(ActivityAssetsAdd screen) {
        // The form is whichever fragment currently sits in fragmentContainer; it is replaced when
        // the asset type changes.
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Taps the option showing the text in the dialog showing last, scrolling its list to reach it. */
    private static void choose(String text) {
        // For each RecyclerView in the last dialog, scrolls one position at a time until the
        // option's text is found or the list runs out, settling after each step so newly bound
        // rows can be found.
        for (View v : Jobs.all(Jobs.dialog())) {
            if (!(v instanceof RecyclerView))
                continue;
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getAdapter().getItemCount() && Jobs.find(Jobs.dialog(), text) == null; i++) {
                list.scrollToPosition(i);
                Jobs.settle();
            }
        }
        Jobs.tap(Jobs.dialog(), text);
    }

    @Test
    public void eachAssetTypeGetsItsOwnForm() {
        Intent intent = new Intent(app(), ActivityAssetsAdd.class).putExtra("ledgerToken", Jobs.LEDGER);
        ActivityAssetsAdd screen = Jobs.start(ActivityAssetsAdd.class, intent);
        Class<?>[] forms = {AddAssetsCashFragment.class, AddAssetsCurrencyFragment.class, AddAssetsCoinFragment.class,
                AddAssetsGoldFragment.class, AddAssetsOraghFragment.class, AddAssetsCryptoFragment.class,
                AddAssetsOthersFragment.class};
        // Types run from 1 to 7 and map to the forms in array order, hence forms[type - 1]. The
        // category picker is reopened every round, so each pick replaces the previous form.
        for (int type = 1; type <= 7; type++) {
            Jobs.tap(screen.findViewById(R.id.llAssetsCategory));
            choose(title(type));
            assertEquals(forms[type - 1], form(screen).getClass());
            // The header reads the assets_type label, ": " and the chosen type's title.
            assertEquals(app().getString(R.string.assets_type) + ": " + title(type), Jobs.shown(screen, R.id.tvAssetsCategory));
        }
    }

    @Test
    public void theGoldFormNeedsATitleAndAPurityThenItsRequestFailsOnTheForm() {
        Intent intent = new Intent(app(), ActivityAssetsAdd.class).putExtra("ledgerToken", Jobs.LEDGER).putExtra("type", 4);
        ActivityAssetsAdd screen = Jobs.start(ActivityAssetsAdd.class, intent);
        View form = form(screen).requireView();
        View submit = form.findViewById(R.id.btnPositive);

        // Each submit stops at the first failing check and toasts it: first the missing title,
        // then, once a title is typed, the missing purity.
        Jobs.tap(submit);
        assertEquals(app().getString(R.string.error_post_title_short), Jobs.toast());

        Jobs.type(form.findViewById(R.id.edtAssetsTitle), "Bracelet");
        Jobs.tap(submit);
        assertEquals(app().getString(R.string.error_assets_gold_type), Jobs.toast());

        // The purity option's title comes from AssetsGoldModel, so the test taps the same text the
        // picker shows. A pick takes the option and then OK.
        String purity = ((AssetsGoldModel) AssetsGoldModel.getGolds(app()).get(0)).findTitle(app());
        Jobs.tap(form.findViewById(R.id.llAssetsType));
        Jobs.tap(Jobs.dialog(), purity);
        Jobs.tap(Jobs.dialog(), app().getString(R.string.ok));
        assertEquals(purity, ((TextView) form.findViewById(R.id.tvAssetsType)).getText().toString());
        // a second pick changes the form's purity, not the list the picker reads
        String other = ((AssetsGoldModel) AssetsGoldModel.getGolds(app()).get(1)).findTitle(app());
        Jobs.tap(form.findViewById(R.id.llAssetsType));
        Jobs.tap(Jobs.dialog(), other);
        Jobs.tap(Jobs.dialog(), app().getString(R.string.ok));
        assertEquals(other, ((TextView) form.findViewById(R.id.tvAssetsType)).getText().toString());

        // 5,200,000 × 4 = 20,800,000, so the amount agrees with unit price times quantity. All
        // checks pass, the request fails with err_geting_data and the screen stays open.
        Jobs.type(form.findViewById(R.id.edtAssetsUnitPrice), "5200000");
        Jobs.type(form.findViewById(R.id.edtAssetsQuantity), "4");
        Jobs.type(form.findViewById(R.id.edtAssetsAmount), "20800000");
        Jobs.tap(submit);
        assertTrue(Jobs.toast(), Jobs.toast().contains(app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());

        // An eleven-digit unit price, above the int maximum of 2,147,483,647, still passes the
        // form's checks and reaches the same failing request.
        Jobs.type(form.findViewById(R.id.edtAssetsUnitPrice), "12345678912");
        Jobs.tap(submit);
        assertTrue(Jobs.toast(), Jobs.toast().contains(app().getString(R.string.err_geting_data)));
    }

    @Test
    public void theCryptoFormTakesAUnitPriceTypedFromItsPoint() {
        Intent intent = new Intent(app(), ActivityAssetsAdd.class).putExtra("ledgerToken", Jobs.LEDGER).putExtra("type", 6);
        View form = form(Jobs.start(ActivityAssetsAdd.class, intent)).requireView();
        Jobs.type(form.findViewById(R.id.edtAssetsTitle), "Wallet");
        Jobs.type(form.findViewById(R.id.edtAssetsSymbol), "BTC");
        // A lone "." and then ".5" are typed as the unit price; the form takes a value that starts
        // at the point and, with 0.5 × 2 = 1 as the amount, still reaches the request.
        Jobs.type(form.findViewById(R.id.edtAssetsUnitPrice), ".");
        Jobs.type(form.findViewById(R.id.edtAssetsUnitPrice), ".5");
        Jobs.type(form.findViewById(R.id.edtAssetsQuantity), "2");
        Jobs.type(form.findViewById(R.id.edtAssetsAmount), "1");
        Jobs.tap(form.findViewById(R.id.btnPositive));
        assertTrue(Jobs.toast(), Jobs.toast().contains(app().getString(R.string.err_geting_data)));
    }

    @Test
    public void aStoredAssetOpensInItsFormWithTheTypeLocked() throws Exception {
        // Builds the model from the same JSON asset() gives and passes it back as "info". With
        // type 4 the edit form fills the title, the amount from price, the quantity from num and
        // the purity label from details.
        AssetsModel ring = new AssetsModel(asset(11, "Ring", 3.5, 20000000, 26000000).toString());
        Intent intent = new Intent(app(), ActivityAssetsAdd.class).putExtra("info", ring.toJson())
                .putExtra("ledgerToken", Jobs.LEDGER).putExtra("type", 4);
        // Built through a controller rather than Jobs.start so that the same activity can be
        // paused and resumed later in the test.
        ActivityController<ActivityAssetsAdd> controller = Robolectric.buildActivity(ActivityAssetsAdd.class, intent).setup();
        Jobs.settle();
        ActivityAssetsAdd screen = controller.get();
        View form = form(screen).requireView();
        assertEquals("Ring", ((TextView) form.findViewById(R.id.edtAssetsTitle)).getText().toString());
        assertEquals("20000000", ((TextView) form.findViewById(R.id.edtAssetsAmount)).getText().toString());
        assertEquals("3.5", ((TextView) form.findViewById(R.id.edtAssetsQuantity)).getText().toString());
        assertEquals(app().getString(R.string.gold_purity_18), ((TextView) form.findViewById(R.id.tvAssetsType)).getText().toString());

        // Counts the dialogs shown before tapping the category. An equal count afterwards means no
        // type picker opened, since the type is locked while editing.
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        Jobs.tap(screen.findViewById(R.id.llAssetsCategory));
        assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());

        Jobs.type(form.findViewById(R.id.edtAssetsTitle), "Ring with stones");
        // The typed title must survive a pause and resume; if the form were refilled from "info"
        // on resume, "Ring" would come back.
        controller.pause().resume();
        Jobs.settle();
        assertEquals("Ring with stones", ((TextView) form.findViewById(R.id.edtAssetsTitle)).getText().toString());
    }
}
