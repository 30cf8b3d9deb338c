/*
 * Drives the ledger's customer screens through Robolectric with a signed-in session, using Jobs to
 * start activities, type, tap and read toasts and dialogs. The customer screen is opened with the
 * ledger token and the customer as JSON. It is checked for its balance, its sharing and the
 * hand-off to the payment form. The add form is walked through its name and mobile checks, and the
 * edit form through transfer and delete. Requests in these tests end in the err_geting_data toast
 * or state, so the screens stay open.
 */
package ir.obvaria.maso.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.activity.ActivityLedgerTransactionAdd;
import ir.obvaria.maso.ui.activity.ActivityLedgerUser;
import ir.obvaria.maso.ui.activity.ActivityLedgerUserAdd;
import ir.obvaria.maso.ui.activity.ActivityLedgerUsersArchive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The ledger's customers: the customer screen, the add and edit form with its checks, and the archive. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class LedgerUserTest {

    @Before
    public void signedIn() {
        // Runs before every test, so every screen here starts with a signed-in session.
        Jobs.signedIn();
    }

    @Test
    public void theCustomerScreenShowsHimSharesHisBalanceAndOpensAPayment() {
        // Receive 5000 minus pay 2000 gives the balance 3,000, which the screen must show with a
        // thousands separator.
        LedgerUserModel ali = new LedgerUserModel("{\"id\":12,\"name\":\"علی رضایی\",\"mobile\":\"09121234567\",\"receive\":5000,\"pay\":2000}");
        // As ActivityHome opens it for a tapped customer.
        Intent intent = new Intent(Jobs.app(), ActivityLedgerUser.class);
        intent.putExtra("token", Jobs.LEDGER);
        intent.putExtra("customer", ali.toJson());
        // The saved account supplies the store name that the shared balance text must carry, so it
        // is saved before the screen starts.
        AccountInfoModel account = new AccountInfoModel();
        account.setName("فروشگاه نمونه");
        account.setMobile("09129876543");
        AccountInfoManager.getInstance(Jobs.app()).saveAccountInfo(account);
        ActivityLedgerUser screen = Jobs.start(ActivityLedgerUser.class, intent);
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("علی رضایی") && shown.contains("3,000"));

        // Sharing goes through a dialog of options; picking share_remaining builds a text with the
        // customer, the balance in تومان and the store name.
        Jobs.tap(screen.findViewById(R.id.cvShareBalance));
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.share_remaining));
        String shared = Jobs.dialogText();
        assertTrue(shared, shared.contains("علی رضایی") && shared.contains("3,000 تومان") && shared.contains("فروشگاه نمونه"));

        // The payment button hands the customer on to the transaction form with type 1, and the
        // customer JSON must parse back to the same name.
        Jobs.tap(screen.findViewById(R.id.btnTransectionPayment));
        Intent started = shadowOf(Jobs.app()).getNextStartedActivity();
        assertEquals(ActivityLedgerTransactionAdd.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals("علی رضایی", new LedgerUserModel(started.getStringExtra("customer")).getName());
    }

    @Test
    public void offlineTheCustomerShowsTheErrorWithReloadAndAMobileFromTheEditEnablesCallAndShare() {
        // With the network off, the customer's transactions fail to load, so the state view shows
        // err_geting_data with Reload, and the share tap returns false for this customer, who has
        // no mobile.
        Jobs.offline();
        Intent intent = new Intent(Jobs.app(), ActivityLedgerUser.class);
        intent.putExtra("token", Jobs.LEDGER);
        intent.putExtra("customer", new LedgerUserModel("{\"id\":12,\"name\":\"علی رضایی\",\"receive\":5000,\"pay\":2000}").toJson());
        ActivityLedgerUser screen = Jobs.start(ActivityLedgerUser.class, intent);
        assertTrue(Jobs.text(screen.findViewById(R.id.NStateView)).contains(Jobs.app().getString(R.string.err_geting_data)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnReload).getVisibility());
        assertFalse(Jobs.tap(screen.findViewById(R.id.cvShareBalance)));

        // The settings icon starts the edit form for a result; feeding back RESULT_OK with action
        // edit_user and a customer that now has a mobile must make the call and share taps
        // succeed.
        Jobs.tap(screen.findViewById(R.id.imgActionBarConfig));
        Intent edited = new Intent().putExtra("action", "edit_user").putExtra("token", Jobs.LEDGER)
                .putExtra("customer", new LedgerUserModel("{\"id\":12,\"name\":\"علی رضایی\",\"mobile\":\"09121234567\"}").toJson());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, edited);
        // Lets the screen process the result before the cards are tapped.
        Jobs.settle();
        assertTrue(Jobs.tap(screen.findViewById(R.id.cvCall)));
        assertTrue(Jobs.tap(screen.findViewById(R.id.cvShareBalance)));
        assertTrue(Jobs.dialogText(), Jobs.dialogText().contains(Jobs.app().getString(R.string.share_remaining)));
    }

    @Test
    public void aNewCustomerNeedsAFullNameAndAValidMobileThenIsSent() {
        // As ActivityHome opens it: the active ledger's token.
        Intent intent = new Intent(Jobs.app(), ActivityLedgerUserAdd.class);
        intent.putExtra("token", Jobs.LEDGER);
        ActivityLedgerUserAdd screen = Jobs.start(ActivityLedgerUserAdd.class, intent);

        // A two-letter name is rejected with error_name_added; once the full name is typed, a
        // five-digit mobile is rejected with error_mobile_added.
        Jobs.type(screen.findViewById(R.id.edtUserName), "عل");
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.error_name_added), Jobs.toast());

        Jobs.type(screen.findViewById(R.id.edtUserName), "علی رضایی");
        Jobs.type(screen.findViewById(R.id.edtUserMobile), "12345");
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.error_mobile_added), Jobs.toast());

        Jobs.type(screen.findViewById(R.id.edtUserMobile), "09121234567");
        Jobs.type(screen.findViewById(R.id.edtUserDesc), "همسایه");
        // Clears earlier toasts so the assertion below can only match the one from this send.
        ShadowToast.reset();
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        String error = Jobs.toast();
        // With all fields valid the send is attempted; it ends in a toast ending with
        // err_geting_data, and the form stays open rather than finishing.
        assertTrue(error, error.endsWith(Jobs.app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    /** As ActivityHome opens it to edit a customer: the customer and the active ledger's token. */
    private ActivityLedgerUserAdd openEdit() {
        // The form fills its fields from this JSON, as the name check in the transfer test relies
        // on.
        LedgerUserModel ali = new LedgerUserModel("{\"id\":12,\"name\":\"علی رضایی\",\"mobile\":\"09121234567\",\"desc\":\"همسایه\"}");
        Intent intent = new Intent(Jobs.app(), ActivityLedgerUserAdd.class);
        intent.putExtra("token", Jobs.LEDGER);
        intent.putExtra("customer", ali.toJson());
        return Jobs.start(ActivityLedgerUserAdd.class, intent);
    }

    @Test
    public void aCustomerIsTransferredToAnotherLedgerAndDeletedAfterConfirming() {
        // Seeds the answer for event=ledger_get with LedgerTest.LEDGERS, so the transfer dialog
        // has ledgers to list, among them the one named خانه.
        Jobs.cached("event=ledger_get", LedgerTest.LEDGERS);
        ActivityLedgerUserAdd screen = openEdit();
        assertEquals("علی رضایی", Jobs.shown(screen, R.id.edtUserName));

        Jobs.tap(screen.findViewById(R.id.btnCustomerTransfer));
        String listed = Jobs.dialogText();
        assertTrue(listed, listed.contains("خانه"));
        Jobs.tap(Jobs.dialog(), "خانه");
        String error = Jobs.toast();
        // Choosing a ledger sends the transfer, which fails into the err_geting_data toast.
        assertTrue(error, error.endsWith(Jobs.app().getString(R.string.err_geting_data)));

        ShadowToast.reset();
        Jobs.tap(screen.findViewById(R.id.btnCustomerDelete));
        // The confirmation text is customer_delete_desc formatted with the customer's name; the
        // positive button sends the delete, which also fails and leaves the form open.
        assertTrue(Jobs.dialogText().contains(Jobs.app().getString(R.string.customer_delete_desc, "علی رضایی")));
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));
        error = Jobs.toast();
        assertTrue(error, error.endsWith(Jobs.app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theArchiveOfTheActiveLedgerEndsInTheErrorState() {
        // Started with no extras; loading the archive ends in the err_geting_data state.
        ActivityLedgerUsersArchive screen = Jobs.start(ActivityLedgerUsersArchive.class, new Intent(Jobs.app(), ActivityLedgerUsersArchive.class));

        assertTrue(Jobs.text(screen).contains(Jobs.app().getString(R.string.err_geting_data)));
    }
}
