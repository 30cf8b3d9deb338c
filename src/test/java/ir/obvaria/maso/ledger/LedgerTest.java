/*
 * Tests the ledger screens with a signed-in user and cleared state before each test. LEDGERS is a
 * two-ledger answer that Jobs.cached ties to the ledger_get request, so the list shows rows while
 * the live request still fails. Without it the list lands in its error state. The tests cover
 * listing, activating, the add form's checks and deleting through the edit form's sum question.
 */
package ir.obvaria.maso.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ui.activity.ActivityLedger;
import ir.obvaria.maso.ui.activity.ActivityLedgerAdd;
import ir.obvaria.maso.ui.customview.StateView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ledgers: the list and choosing the active one, the add/edit form, and deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class LedgerTest {

    /**
     * Two ledgers, فروشگاه and خانه, with their counts and totals; LedgerTransactionTest reads
     * this constant too.
     */
    static final String LEDGERS = "{\"ledgers\":["
            + "{\"token\":\"ledger-shop\",\"title\":\"فروشگاه\",\"unit\":\"تومان\",\"userCount\":3,\"receive\":5000,\"pay\":2000},"
            + "{\"token\":\"ledger-home\",\"title\":\"خانه\",\"unit\":\"ریال\",\"userCount\":1,\"receive\":0,\"pay\":700}]}";

    @Before
    public void signedIn() {
        Jobs.signedIn();
        Jobs.emptied();
    }

    /** As ActivityHome and ActivityMenu open it: no extras. */
    private ActivityLedger openList() {
        return Jobs.start(ActivityLedger.class, new Intent(Jobs.app(), ActivityLedger.class));
    }

    @Test
    public void theListShowsTheLedgersAndActivatingOneAsksTheServerFirst() {
        Jobs.cached("event=ledger_get", LEDGERS);
        ActivityLedger screen = openList();

        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("فروشگاه") && shown.contains("خانه"));

        // Choosing a row sends the activation to the server, and the failure is toasted; endsWith
        // allows for text before the error string.
        Jobs.tap(screen.findViewById(R.id.rcvLedgers), "خانه");
        String error = Jobs.toast();
        assertTrue(error, error.endsWith(Jobs.app().getString(R.string.err_geting_data)));
        // The active ledger is stored only after the server confirms.
        assertEquals(Jobs.LEDGER, ActiveLedgerManager.getInstance(Jobs.app()).getLedger());
    }

    @Test
    public void offlineTheListShowsTheNetworkErrorWithReload() {
        Jobs.offline();
        ActivityLedger screen = openList();

        StateView state = screen.findViewById(R.id.NStateView);
        // Offline, the state view shows the network error instead of err_geting_data and offers
        // reload.
        assertTrue(Jobs.text(state).contains(Jobs.app().getString(R.string.err_connect_to_network)));
        assertEquals(View.VISIBLE, state.findViewById(R.id.btnReload).getVisibility());
    }

    @Test
    public void withNothingCachedTheFailedRequestShowsTheErrorState() {
        ActivityLedger screen = openList();

        assertTrue(Jobs.text(screen.findViewById(R.id.NStateView)).contains(Jobs.app().getString(R.string.err_geting_data)));
    }

    @Test
    public void aNewLedgerNeedsATitleAndAUnitThenIsSent() {
        ActivityLedgerAdd screen = Jobs.start(ActivityLedgerAdd.class, new Intent(Jobs.app(), ActivityLedgerAdd.class));

        // The form checks the title first, then the unit, and only then sends the request.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.error_name_added), Jobs.toast());

        Jobs.type(screen.findViewById(R.id.edtLedgerTitle), "کارگاه");
        Jobs.type(screen.findViewById(R.id.edtLedgerStoreTitle), "کارگاه نجاری");
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.error_unit), Jobs.toast());

        // The unit is picked in a dialog; choosing rial writes it into tvCurrentUnit.
        Jobs.tap(screen.findViewById(R.id.tvCurrentUnit));
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.unit_rial));
        assertEquals(Jobs.app().getString(R.string.unit_rial), Jobs.shown(screen, R.id.tvCurrentUnit));

        Jobs.tap(screen.findViewById(R.id.btnPositive));
        String error = Jobs.toast();
        assertTrue(error, error.endsWith(Jobs.app().getString(R.string.err_geting_data)));
        // A failed save keeps the form open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLedgerIsDeletedFromItsEditFormOnlyWithTheRightSum() {
        Jobs.cached("event=ledger_get", LEDGERS);
        ActivityLedger list = openList();
        // The first row's setting icon starts the edit form; its intent is taken from the list's
        // shadow and started by hand.
        Jobs.tap(list.findViewById(R.id.imdRowSetting));
        // Online, the form's failed request for the ledger's details closes it; offline it stays.
        Jobs.offline();
        ActivityLedgerAdd screen = Jobs.start(ActivityLedgerAdd.class, shadowOf(list).getNextStartedActivity());

        Jobs.tap(screen.findViewById(R.id.btnLedgerDelete));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llDelete).getVisibility());
        assertTrue(Jobs.shown(screen, R.id.tvDeleteTips).contains("فروشگاه"));
        // The question reads as two numbers joined by +; for "3 + 4" the sum is 7, and 8 is a
        // wrong answer.
        Matcher question = Pattern.compile("(\\d+) \\+ (\\d+)").matcher(Jobs.shown(screen, R.id.tvDeleteDesc));
        assertTrue(question.find());
        int sum = Integer.parseInt(question.group(1)) + Integer.parseInt(question.group(2));

        // Back online, so that the right answer reaches the server and fails there.
        Jobs.online();
        // An answer too big for an int is refused with the same message as a wrong sum.
        Jobs.type(screen.findViewById(R.id.edtLedgerDelete), "99999999999");
        Jobs.tap(screen.findViewById(R.id.btnDelete));
        assertEquals(Jobs.app().getString(R.string.ledger_delete_desc_err), Jobs.toast());

        Jobs.type(screen.findViewById(R.id.edtLedgerDelete), String.valueOf(sum + 1));
        Jobs.tap(screen.findViewById(R.id.btnDelete));
        assertEquals(Jobs.app().getString(R.string.ledger_delete_desc_err), Jobs.toast());

        Jobs.type(screen.findViewById(R.id.edtLedgerDelete), String.valueOf(sum));
        Jobs.tap(screen.findViewById(R.id.btnDelete));
        String error = Jobs.toast();
        assertTrue(error, error.endsWith(Jobs.app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }
}
