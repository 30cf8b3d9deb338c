/*
 * Opens the products screen for the active ledger kept in preferences and checks three outcomes.
 * With a ledger, the products request fails into an error state that offers a reload button. With
 * no ledger, a toast appears and no request error is shown. The filter dialog shows the sort and
 * filter last confirmed when it is opened again. open() stores the user token and the ledger that
 * the screen reads, so those tests call it before touching the screen.
 */
package ir.obvaria.maso.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ui.activity.ActivityProducts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves a ledger with a token, title and unit as the active one, then starts the screen; the
     * first test looks for this title on screen.
     */
    private ActivityProducts open() {
        TokenManager.getInstance(app).setToken("token-of-user");
        LedgerModel ledger = new LedgerModel();
        ledger.setToken("ledger-token-1");
        ledger.setTitle("فروشگاه مرکزی");
        ledger.setUnit("تومان");
        ActiveLedgerManager.getInstance(app).saveLedger(ledger);
        return Jobs.start(ActivityProducts.class, new Intent(app, ActivityProducts.class));
    }

    @Test
    public void theActiveLedgersProductsRequestFailsIntoTheErrorStateWithReload() {
        ActivityProducts screen = open();
        String shown = Jobs.text(screen);
        assertTrue(shown.contains("فروشگاه مرکزی"));
        // The products request does not succeed here, so the data error text is shown beside the
        // ledger's title and the reload button is visible.
        assertTrue(shown.contains(app.getString(R.string.err_geting_data)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnReload).getVisibility());
    }

    @Test
    public void withoutAnActiveLedgerNothingIsAsked() {
        TokenManager.getInstance(app).setToken("token-of-user");
        ActiveLedgerManager.getInstance(app).clearActiveLedger();
        ActivityProducts screen = Jobs.start(ActivityProducts.class, new Intent(app, ActivityProducts.class));
        // Only containment is checked, so the toast may carry more text around the not-found
        // message.
        assertTrue(Jobs.toast().contains(app.getString(R.string.notfound_ledger_info)));
        // No request is made, so the data error text must not appear.
        assertTrue(!Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));
    }

    @Test
    public void theChosenFilterAndSortAreKeptForTheNextOpening() {
        ActivityProducts screen = open();
        Jobs.tap(screen.findViewById(R.id.imgProductFilter));
        Jobs.tap(Jobs.dialog().findViewById(R.id.tvSortingBy3));
        Jobs.tap(Jobs.dialog().findViewById(R.id.tvFilterBy2));
        // Sort option 3 and filter option 2 are picked and confirmed; the dialog is then opened
        // again from the same icon.
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));

        Jobs.tap(screen.findViewById(R.id.imgProductFilter));
        // A picked option is drawn in this white; the unpicked sort option 1 must have a different
        // colour, so a dialog that paints every option white would fail.
        int chosen = ContextCompat.getColor(app, R.color.md_white_1000);
        assertEquals(chosen, ((TextView) Jobs.dialog().findViewById(R.id.tvSortingBy3)).getCurrentTextColor());
        assertEquals(chosen, ((TextView) Jobs.dialog().findViewById(R.id.tvFilterBy2)).getCurrentTextColor());
        assertTrue(chosen != ((TextView) Jobs.dialog().findViewById(R.id.tvSortingBy1)).getCurrentTextColor());
    }
}
