/*
 * Drives the debt screens under Robolectric against responses stored in Jobs' cache, keyed by the
 * exact request body, so each test decides which requests get an answer. A request with no stored
 * answer ends in the err_geting_data message, and several tests rely on that to end a flow at the
 * server. Each test starts from an emptied cache and a signed-in session. The tests cover the list
 * in ActivityDebtManage with its search and filter dialog, the form in ActivityDebtAdd with its
 * checks and delete confirmation, and ActivityDebtTransection with its check against the remaining
 * amount. The h1500dp qualifier gives a tall screen, so RecyclerView lays out every row as a child
 * that the tests can read.
 */
package ir.obvaria.maso.debt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.debt.data.model.DebtsModel;
import ir.obvaria.maso.ui.activity.ActivityDebtAdd;
import ir.obvaria.maso.ui.activity.ActivityDebtManage;
import ir.obvaria.maso.ui.activity.ActivityDebtTransection;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Debts: the list with its search and borrow/lent filter, the debt form, and payments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class DebtTest {

    /**
     * The type-0 fixture is priced 2,000,000 with 1,500,000 remaining and status 1. Tests derive
     * variants with replace: status 0 for a cleared debt, or status true and a zero due date for
     * the DebtsModel constructor.
     */
    private static final String ALI = "{\"id\":1,\"type\":0,\"cName\":\"علی رضایی\",\"desc\":\"وام خودرو\",\"price\":2000000,\"remaining\":1500000,\"dateStart\":1765000000,\"dateDue\":1767000000,\"status\":1}";
    /**
     * The type-1 fixture is priced 800,000 with nothing paid yet. It is the only debt in the
     * type-1 page, which is the page the i_lent filter loads.
     */
    private static final String MARYAM = "{\"id\":2,\"type\":1,\"cName\":\"مریم احمدی\",\"desc\":\"\",\"price\":800000,\"remaining\":800000,\"dateStart\":1765000000,\"dateDue\":1768000000,\"status\":1}";

    /**
     * Runs before every test, so no cached page from an earlier test can answer a request in a
     * later one.
     */
    @Before
    public void signedIn() {
        Jobs.emptied();
        Jobs.signedIn();
    }

    /**
     * Builds the request body the list sends, which is the cache key. For example, page(-1, "")
     * gives "event=debts_get&type=-1&search=&page=0". Type -1 is the unfiltered list and type 1
     * the i_lent page. The search text is appended as typed, with no encoding.
     */
    private static String page(int type, String search) {
        return "event=debts_get&type=" + type + "&search=" + search + "&page=0";
    }

    /**
     * Failure toasts are compared with endsWith against this text, because the screens may put
     * other text before it.
     */
    private static String error() {
        return Jobs.app().getString(R.string.err_geting_data);
    }

    @Test
    public void theListIsFilteredByBorrowOrLentAndSearched() {
        // Stores three pages: all debts, the type-1 page, and the search result for the typed
        // text. Any other page request fails.
        Jobs.cached(page(-1, ""), "{\"debts\":[" + ALI + "," + MARYAM + "]}");
        Jobs.cached(page(1, ""), "{\"debts\":[" + MARYAM + "]}");
        Jobs.cached(page(-1, "علی"), "{\"debts\":[" + ALI + "]}");
        ActivityDebtManage screen = Jobs.start(ActivityDebtManage.class, new Intent(Jobs.app(), ActivityDebtManage.class));
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("علی رضایی") && shown.contains("مریم احمدی"));

        // The search icon opens the field. The start icon at the next tap submits it, which
        // requests page(-1, typed text), and the list is replaced by the single match.
        Jobs.tap(screen.findViewById(R.id.imgActionBarSearch));
        ((EditText) screen.findViewById(R.id.etActionBarSearch)).setText("علی");
        Jobs.tap(screen.findViewById(com.google.android.material.R.id.text_input_start_icon));
        shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("علی رضایی"));
        assertFalse(shown.contains("مریم احمدی"));

        // Back closes the search. The filter dialog's i_lent choice then requests page(1, ""),
        // which holds only the type-1 debt.
        Jobs.tap(screen.findViewById(R.id.imgActionBarBack));
        Jobs.tap(screen.findViewById(R.id.imgActionBarFilter));
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.i_lent));
        shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("مریم احمدی"));
        assertFalse(shown.contains("علی رضایی"));

        // a filter with no stored page asks the server, and its failure stays on the screen
        Jobs.tap(screen.findViewById(R.id.imgActionBarFilter));
        // The i_borrow page is not stored, so its request fails and the error must appear in the
        // screen text.
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.i_borrow));
        assertTrue(Jobs.text(screen).contains(error()));
    }

    @Test
    public void clearingTheSearchListsBorrowedAndLentDebtsAgain() {
        Jobs.cached(page(-1, ""), "{\"debts\":[" + ALI + "," + MARYAM + "]}");
        ActivityDebtManage screen = Jobs.start(ActivityDebtManage.class, new Intent(Jobs.app(), ActivityDebtManage.class));
        Jobs.tap(screen.findViewById(R.id.imgActionBarSearch));
        ((EditText) screen.findViewById(R.id.etActionBarSearch)).setText("علی");
        // The end icon clears the search, and the list is filled again from the cached unfiltered
        // page with both debts.
        Jobs.tap(screen.findViewById(com.google.android.material.R.id.text_input_end_icon));
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("علی رضایی") && shown.contains("مریم احمدی"));
    }

    @Test
    public void aRowReusedAfterAClearedDebtShowsTheDaysLeft() {
        // The first page holds one cleared debt (status 0). The lent filter then puts an open debt
        // into the same first row view, which must show its day-left text again.
        Jobs.cached(page(-1, ""), "{\"debts\":[" + ALI.replace("\"status\":1", "\"status\":0") + "]}");
        Jobs.cached(page(1, ""), "{\"debts\":[" + MARYAM + "]}");
        ActivityDebtManage screen = Jobs.start(ActivityDebtManage.class, new Intent(Jobs.app(), ActivityDebtManage.class));
        Jobs.tap(screen.findViewById(R.id.imgActionBarFilter));
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.i_lent));
        // Child 0 is the first attached row, the view that was bound to the cleared debt before
        // the filter changed.
        View row = ((RecyclerView) screen.findViewById(R.id.rcvDebts)).getChildAt(0);
        assertTrue(Jobs.text(row).contains("مریم احمدی"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAdapterDebtBodyDayLeft).getVisibility());
    }

    @Test
    public void aNewDebtIsCheckedBeforeItIsSent() {
        // With no extras the form opens for a new debt, so the delete button is not expected here.
        ActivityDebtAdd screen = Jobs.start(ActivityDebtAdd.class, new Intent(Jobs.app(), ActivityDebtAdd.class));
        ((EditText) screen.findViewById(R.id.edtDebtAddCustomer)).setText("عل");
        // A two-letter customer name is rejected with the generic error toast. A full name passes
        // that check and stops at the missing price instead.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.error), Jobs.toast());

        ((EditText) screen.findViewById(R.id.edtDebtAddCustomer)).setText("علی رضایی");
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.error_transection_noprice), Jobs.toast());

        // After choosing the lent type, the price preview shows the typed digits grouped: 2500000
        // appears as "2,500,000".
        Jobs.tap(screen.findViewById(R.id.tvTypeLent));
        ((EditText) screen.findViewById(R.id.edtDebtAddPrice)).setText("2500000");
        assertTrue(Jobs.text(screen.findViewById(R.id.vpuDebtAddPrice)).contains("2,500,000"));
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        // Every check passes, so the request is sent. It fails because nothing is stored, and the
        // form stays open.
        assertTrue(Jobs.toast(), Jobs.toast().endsWith(error()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anExistingDebtIsShownForEditingAndItsDeleteIsConfirmedFirst() {
        Intent intent = new Intent(Jobs.app(), ActivityDebtAdd.class);
        intent.putExtra("position", 0);
        // The position and debt extras open the form for editing. The due date is replaced with 0,
        // so the debt carries no due date.
        intent.putExtra("debt", new DebtsModel(ALI.replace("\"status\":1", "\"status\":true").replace("1767000000", "0")).toJson());
        ActivityDebtAdd screen = Jobs.start(ActivityDebtAdd.class, intent);
        assertEquals("علی رضایی", ((EditText) screen.findViewById(R.id.edtDebtAddCustomer)).getText().toString());
        // The price field holds the raw digits, without the separators the preview adds.
        assertEquals("2000000", ((EditText) screen.findViewById(R.id.edtDebtAddPrice)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnDebtDelete).getVisibility());

        // with no due date stored the picker opens at this year
        Jobs.tap(screen.findViewById(R.id.clDebtAddDateDue));
        // Wheel index 2 is the year wheel, as the comparison with PersianDateImpl's current year
        // shows. The dialog is then closed by tapping the button with that label.
        assertEquals(new PersianDateImpl().getYear(), Jobs.wheels().get(2).getValue());
        Jobs.tap(Jobs.dialog(), "بیخیال");
        // Delete first asks for confirmation with debt_delete_desc. Confirming sends a request
        // that fails, which leaves the form open.
        Jobs.tap(screen.findViewById(R.id.btnDebtDelete));
        assertTrue(Jobs.dialogText(), Jobs.dialogText().contains(Jobs.app().getString(R.string.debt_delete_desc)));
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));
        assertTrue(Jobs.toast(), Jobs.toast().endsWith(error()));
        assertFalse(screen.isFinishing());
    }

    /**
     * Opens the payments screen for a debt. Its status is rewritten as a boolean for DebtsModel,
     * and its payments list is stored under the key "event=debtstransection_get&debt_id=<id>", for
     * example debt_id=1. A null list stores nothing, so the list request fails.
     */
    private ActivityDebtTransection payments(String debt, String transections) {
        DebtsModel model = new DebtsModel(debt.replace("\"status\":1", "\"status\":true"));
        if (transections != null)
            Jobs.cached("event=debtstransection_get&debt_id=" + model.getId(), transections);
        Intent intent = new Intent(Jobs.app(), ActivityDebtTransection.class);
        intent.putExtra("debt", model.toJson());
        return Jobs.start(ActivityDebtTransection.class, intent);
    }

    @Test
    public void paymentsLowerTheRemainingAmountThatANewPaymentIsCheckedAgainst() {
        // The two payments of 300,000 and 200,000 total 500,000, against a price of 2,000,000.
        // That leaves 1,500,000 remaining, so the debt is not cleared and the status label stays
        // hidden.
        ActivityDebtTransection screen = payments(ALI, "{\"transection\":["
                + "{\"row\":1,\"id\":101,\"debt_id\":1,\"price\":300000,\"dateStart\":1765100000},"
                + "{\"row\":2,\"id\":102,\"debt_id\":1,\"price\":200000,\"dateStart\":1765200000}]}");
        assertEquals(View.GONE, screen.findViewById(R.id.tvDebtStatus).getVisibility());

        // The add dialog states the remaining amount. Saving with no amount is refused with
        // error_transection_amount.
        Jobs.tap(screen.findViewById(R.id.btnAdd));
        assertTrue(Jobs.dialogText(), Jobs.dialogText().contains("مانده: 1,500,000 تومان"));
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnSave));
        assertEquals(Jobs.app().getString(R.string.error_transection_amount), Jobs.toast());

        ((EditText) Jobs.dialog().findViewById(R.id.edtDebtAddPrice)).setText("12345678901234567890");
        assertEquals(View.GONE, Jobs.dialog().findViewById(R.id.vpuDebtAddPrice).getVisibility());
        ((EditText) Jobs.dialog().findViewById(R.id.edtDebtAddPrice)).setText("400000");
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnSave));
        assertTrue(Jobs.toast(), Jobs.toast().endsWith(error()));
    }

    @Test
    public void aPaymentOpensForEditingAndItsDeleteIsConfirmedFirst() {
        ActivityDebtTransection screen = payments(ALI, "{\"transection\":["
                + "{\"row\":1,\"id\":101,\"debt_id\":1,\"price\":300000,\"dateStart\":1765100000}]}");

        // Finds the payment row by its formatted price. The edit dialog opens with the raw amount
        // "300000" in the field.
        Jobs.tap(screen.getWindow().getDecorView(), "300,000");
        assertEquals("300000", ((EditText) Jobs.dialog().findViewById(R.id.edtDebtAddPrice)).getText().toString());
        // Deleting a payment is confirmed with delete_desc, a different string from the one used
        // for deleting a debt.
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnDelete));
        assertTrue(Jobs.dialogText(), Jobs.dialogText().contains(Jobs.app().getString(R.string.delete_desc)));
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));
        assertTrue(Jobs.toast(), Jobs.toast().endsWith(error()));
    }

    @Test
    public void paymentsReachingThePriceClearTheDebt() {
        // The payments of 500,000 and 300,000 total 800,000, which equals the price. The status
        // label shows and the dialog reports 0 remaining.
        ActivityDebtTransection screen = payments(MARYAM, "{\"transection\":["
                + "{\"row\":1,\"id\":201,\"debt_id\":2,\"price\":500000,\"dateStart\":1765100000},"
                + "{\"row\":2,\"id\":202,\"debt_id\":2,\"price\":300000,\"dateStart\":1765200000}]}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvDebtStatus).getVisibility());

        Jobs.tap(screen.findViewById(R.id.btnAdd));
        assertTrue(Jobs.dialogText(), Jobs.dialogText().contains("مانده: 0 تومان"));

        // another debt's payments are not stored: the request fails and no spinner stays
        assertEquals(View.GONE, payments(ALI, null).findViewById(R.id.NLoading).getVisibility());

        // offline the failure shows with its reload
        Jobs.offline();
        // While offline, the loading view is hidden and the reload button is shown in its place.
        ActivityDebtTransection offline = payments(ALI, null);
        assertEquals(View.GONE, offline.findViewById(R.id.NLoading).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.btnReload).getVisibility());
    }
}
