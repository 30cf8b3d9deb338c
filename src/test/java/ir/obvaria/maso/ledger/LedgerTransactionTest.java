/*
 * Drives the ledger transaction screens under Robolectric: the add form with its checks, amount
 * calculator, type and date; the transaction list with its search, ledger switch and filters; the
 * customer report; and the success screen with its SMS. Each test builds its intent as the calling
 * screen would, passing the customer as LedgerUserModel JSON. Replies can be planted with
 * Jobs.cached under the exact key the app looks up, which is how the list gets rows. Two of the
 * tests that plant replies empty the cache at the end, because it outlasts a test. Every test runs
 * on a screen 1500dp tall.
 */
package ir.obvaria.maso.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import ir.obvaria.maso.Crop;
import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.activity.ActivityLedgerTransaction;
import ir.obvaria.maso.ui.activity.ActivityLedgerTransactionAdd;
import ir.obvaria.maso.ui.activity.ActivityLedgerTransactionSuccess;
import ir.obvaria.maso.ui.activity.ActivityLedgerUserReport;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Adding a ledger transaction: customer, amount through the calculator, type, date, the checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class LedgerTransactionTest {

    @Before
    public void signedIn() {
        // Stores the user and the active ledger every screen here reads; the transaction list
        // later shows that ledger's title.
        Jobs.signedIn();
    }

    /** As the customer screen opens it for a payment: ledger token, type 1 and the customer. */
    private ActivityLedgerTransactionAdd openForCustomer() {
        // The customer is parsed from JSON and handed back through toJson(), the same form the
        // customer screen passes on.
        LedgerUserModel customer = new LedgerUserModel("{\"id\":12,\"name\":\"علی رضایی\",\"mobile\":\"09120000000\",\"receive\":5000,\"pay\":2000}");
        Intent intent = new Intent(Jobs.app(), ActivityLedgerTransactionAdd.class);
        intent.putExtra("token", Jobs.LEDGER);
        intent.putExtra("type", 1);
        intent.putExtra("customer", customer.toJson());
        return Jobs.start(ActivityLedgerTransactionAdd.class, intent);
    }

    @Test
    public void aTransactionIsCheckedThenFilledThroughTheCalculatorTypeAndDateAndSent() {
        ActivityLedgerTransactionAdd screen = openForCustomer();
        assertTrue(Jobs.text(screen).contains("علی رضایی"));

        // The first submit fails on the empty amount, before anything else is filled.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.error_transection_amount), Jobs.toast());

        Jobs.tap(screen.findViewById(R.id.llAmount));
        // The calculator keys are tapped by label: 2, 5 and 000 make 25000, then + 500 and = give
        // 25500, shown as 25,500 and spelled out in Persian words below the amount.
        for (String key : Arrays.asList("2", "5", "000", "+", "5", "0", "0", "="))
            Jobs.tap(Jobs.dialog(), key);
        assertTrue(Jobs.text(screen.findViewById(R.id.vpuAmount)).contains("25,500"));
        assertEquals("بیست و پنج هزار و پانصد تومان", Jobs.shown(screen, R.id.tvAmountExpressionFa));

        Jobs.tap(screen.findViewById(R.id.tvTypeRecive));
        String today = Jobs.shown(screen, R.id.tvTransactionDate);
        // Confirming the date dialog without turning a wheel keeps today's date.
        Jobs.tap(screen.findViewById(R.id.clTransactionDate));
        Jobs.tap(Jobs.dialog(), "باشه");
        assertEquals(today, Jobs.shown(screen, R.id.tvTransactionDate));

        Jobs.type(screen.findViewById(R.id.edtTransactionDesc), "تسویه فاکتور ۱۲");
        // Clears earlier toasts, so the toast read next comes from this submit and not from the
        // amount error.
        ShadowToast.reset();
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        String error = Jobs.toast();
        // endsWith is used because the toast may carry text before the failure message; the form
        // must stay open.
        assertTrue(error, error.endsWith(Jobs.app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedAndShownWithItsDeleteButton() throws Exception {
        ActivityLedgerTransactionAdd screen = openForCustomer();
        Jobs.tap(screen.findViewById(R.id.clTransactionImage));
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.new_photo_gallery));
        Crop.pickedPhoto(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imdTransactionImageDel).getVisibility());
    }

    @Test
    public void openedFromTheAddMenuItNeedsACustomerFirst() {
        Intent intent = new Intent(Jobs.app(), ActivityLedgerTransactionAdd.class);
        intent.putExtra("token", Jobs.LEDGER);
        intent.putExtra("type", 2);
        // Type 2 with no customer extra, as the add menu opens it. The amount is empty too, yet
        // the customer error comes out, so the customer check runs first.
        ActivityLedgerTransactionAdd screen = Jobs.start(ActivityLedgerTransactionAdd.class, intent);

        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.err_customer_select), Jobs.toast());
    }

    @Test
    public void theActiveLedgersTransactionsEndInTheErrorStateAndOfflineInTheNetworkError() {
        // As the reports tab opens it: no extras, the active ledger.
        Intent intent = new Intent(Jobs.app(), ActivityLedgerTransaction.class);
        ActivityLedgerTransaction screen = Jobs.start(ActivityLedgerTransaction.class, intent);
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("فروشگاه") && shown.contains(Jobs.app().getString(R.string.err_geting_data)));

        Jobs.tap(screen.findViewById(R.id.imgActionBarSearch));
        // Pressing Enter in the search field applies the search, which brings up the clear-filter
        // button.
        Jobs.enter(screen, R.id.etTransectionSearch, "علی");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvFilterDelete).getVisibility());

        Jobs.offline();
        // Reloading after going offline replaces the failure with the network error.
        Jobs.tap(screen.findViewById(R.id.btnReload));
        assertTrue(Jobs.text(screen).contains(Jobs.app().getString(R.string.err_connect_to_network)));
    }

    @Test
    public void theCustomerReportWithoutItsTransactionsShowsTheError() {
        // This customer has no mobile; the report still shows the name and toasts the failure of
        // its request.
        LedgerUserModel ali = new LedgerUserModel("{\"id\":12,\"name\":\"علی رضایی\",\"receive\":5000,\"pay\":2000}");
        // As the customer screen's report button opens it.
        Intent intent = new Intent(Jobs.app(), ActivityLedgerUserReport.class);
        intent.putExtra("token", Jobs.LEDGER);
        intent.putExtra("customer", ali.toJson());
        ActivityLedgerUserReport screen = Jobs.start(ActivityLedgerUserReport.class, intent);

        assertTrue(Jobs.text(screen).contains("علی رضایی"));
        assertEquals(Jobs.app().getString(R.string.err_geting_data), Jobs.toast());
    }

    @Test
    public void theCustomerReportWithoutACustomerClosesAndOfflineShowsTheNetworkError() {
        Intent bare = new Intent(Jobs.app(), ActivityLedgerUserReport.class);
        bare.putExtra("token", Jobs.LEDGER);
        // Without a customer extra, the report closes at once.
        assertTrue(Jobs.start(ActivityLedgerUserReport.class, bare).isFinishing());

        Jobs.offline();
        Intent intent = new Intent(Jobs.app(), ActivityLedgerUserReport.class);
        intent.putExtra("token", Jobs.LEDGER);
        intent.putExtra("customer", new LedgerUserModel("{\"id\":12,\"name\":\"علی رضایی\"}").toJson());
        ActivityLedgerUserReport screen = Jobs.start(ActivityLedgerUserReport.class, intent);
        assertTrue(Jobs.text(screen.findViewById(R.id.NStateView)).contains(Jobs.app().getString(R.string.err_connect_to_network)));
        // The loading view must be gone once the network error is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.NLoading).getVisibility());
    }

    @Test
    public void theSuccessScreenShowsTheSmsForTheCustomerAndSendingItFailsIntoItsErrorLine() {
        AccountInfoModel account = new AccountInfoModel();
        account.setName("فروشگاه نمونه");
        account.setMobile("09129876543");
        // The shop name in the sample SMS comes from the stored account info.
        AccountInfoManager.getInstance(Jobs.app()).saveAccountInfo(account);
        // Receive 2000 and pay 5000 leave 5000 - 2000 = 3,000, the balance the sample SMS states
        // with طلبکار.
        LedgerUserModel ali = new LedgerUserModel("{\"id\":12,\"name\":\"علی رضایی\",\"mobile\":\"09120000000\",\"receive\":2000,\"pay\":5000}");
        // As the add screen hands over after the server saved the transaction.
        Intent intent = new Intent(Jobs.app(), ActivityLedgerTransactionSuccess.class);
        intent.putExtra("token", Jobs.LEDGER);
        intent.putExtra("type", 1);
        intent.putExtra("amount", "25500");
        intent.putExtra("customer", ali.toJson());
        ActivityLedgerTransactionSuccess screen = Jobs.start(ActivityLedgerTransactionSuccess.class, intent);

        // Tapping the SMS row fills the sample with the amount extra "25500" formatted as 25,500,
        // the shop name and the balance.
        Jobs.tap(screen.findViewById(R.id.llTransactionSms));
        String sms = Jobs.shown(screen, R.id.tvTransactionSmsSample);
        assertTrue(sms, sms.contains("25,500 تومان") && sms.contains("فروشگاه نمونه") && sms.contains("3,000 تومان طلبکار"));
        // type 1 is a payment
        assertTrue(sms, sms.contains("به شما پرداخت شد"));

        // A failed send ends the error line with the failure text instead of closing the screen.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertTrue(Jobs.shown(screen, R.id.tvTransactionSmsError).endsWith(Jobs.app().getString(R.string.err_geting_data)));

        // The other button closes the screen and returns action add_new in its result intent.
        Jobs.tap(screen.findViewById(R.id.btnSendSms));
        assertEquals("add_new", shadowOf(screen).getResultIntent().getStringExtra("action"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherLedgerIsChosenForTheListAndSortingSetsTheFilter() {
        // LedgerTest.LEDGERS is planted under the key the ledger list is fetched by, so the
        // chooser dialog has both ledgers to list.
        Jobs.cached("event=ledger_get", LedgerTest.LEDGERS);
        ActivityLedgerTransaction screen = Jobs.start(ActivityLedgerTransaction.class, new Intent(Jobs.app(), ActivityLedgerTransaction.class));

        Jobs.tap(screen.findViewById(R.id.llCurrentLedger));
        String listed = Jobs.dialogText();
        assertTrue(listed, listed.contains("فروشگاه") && listed.contains("خانه"));
        Jobs.tap(Jobs.dialog(), "خانه");
        // Only this list switches; the app's active ledger stays.
        assertTrue(Jobs.text(screen.findViewById(R.id.NToolbar)).contains("خانه"));
        assertEquals(Jobs.LEDGER, ActiveLedgerManager.getInstance(Jobs.app()).getLedger());

        // In the filter dialog the test picks oldest first, receive only and this month, then
        // confirms; with these filters set, the clear-filter button shows and the list reloads
        // into the failure text.
        Jobs.tap(screen.findViewById(R.id.imgActionBarFilter));
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.oldest));
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.receive));
        Jobs.tap(Jobs.dialog().findViewById(R.id.tvFilterDateThisMonth));
        Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvFilterDelete).getVisibility());
        assertTrue(Jobs.text(screen).contains(Jobs.app().getString(R.string.err_geting_data)));
    }

    @Test
    public void aDateRangeStaysWhenAllTypesAreChosenAfterIt() {
        String today = new PersianDateImpl().getDateString();
        // The key must match the app's request exactly: the active ledger, an empty search, today
        // as both start and end, sort id_desc, filter 1 and page 0. The row only shows if picking
        // all types after the range keeps that range in the request.
        Jobs.cached("event=ledgertransection_get&ledgerToken=" + Jobs.LEDGER + "&search=&dateStart=" + today
                + "&sort=id_desc&filter=1&dateEnd=" + today + "&page=0",
                "{\"transections\":[{\"id\":5,\"desc\":\"خرید پارچه\",\"pay\":1200,\"dateStart\":\"" + today + "\"}]}");
        ActivityLedgerTransaction screen = Jobs.start(ActivityLedgerTransaction.class, new Intent(Jobs.app(), ActivityLedgerTransaction.class));

        Jobs.tap(screen.findViewById(R.id.imgActionBarFilter));
        View sorting = Jobs.dialog();
        // Chooses a specific range and confirms both date pickers unchanged, so start and end are
        // both today.
        Jobs.tap(sorting.findViewById(R.id.tvFilterDateSpecific));
        for (int field : new int[]{R.id.tvFilterDateStart, R.id.tvFilterDateEnd}) {
            Jobs.tap(sorting.findViewById(field));
            Jobs.tap(Jobs.dialog(), "باشه");
        }
        Jobs.tap(sorting.findViewById(R.id.tvFilterByAll));
        Jobs.tap(sorting.findViewById(R.id.btnPositive));
        assertTrue(Jobs.text(screen), Jobs.text(screen).contains("خرید پارچه"));
        // Removes the planted reply, so later tests do not find it.
        Jobs.emptied();
    }

    @Test
    public void anEmptyLedgerListClosesItsDialog() {
        // An empty ledger list is planted, so opening the chooser toasts the failure and leaves no
        // dialog showing.
        Jobs.cached("event=ledger_get", "{\"ledgers\":[]}");
        ActivityLedgerTransaction screen = Jobs.start(ActivityLedgerTransaction.class, new Intent(Jobs.app(), ActivityLedgerTransaction.class));

        Jobs.tap(screen.findViewById(R.id.llCurrentLedger));
        assertEquals(Jobs.app().getString(R.string.err_geting_data), Jobs.toast());
        assertEquals("", Jobs.dialogText());
        Jobs.emptied();
    }
}
