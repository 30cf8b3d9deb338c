/*
 * Robolectric tests for the basket screen. They cover how it shows an item from the pay extra, its
 * tax and total, the discount-code field, the free-item path, and the results returned from a
 * store purchase. Every test starts signed in and not expired. basketIntent builds the extras, and
 * onActivityResult is called directly with request code 1001 and a hand-built result intent.
 */
package ir.obvaria.maso.pardakht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.pardakht.data.model.PayCostModel;
import ir.obvaria.maso.ui.activity.ActivityPaymentBasket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentBasketTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        TokenManager.getInstance(app).setToken("user-token-1");
        // Expiry starts false so the basket is not on its expired path; the free-item test turns
        // it on itself.
        AccountExpireManager.getInstance(app).setExpired(false);
    }

    /** A ButtonLoadingView shows its label on its inner button. */
    private static String label(View loadingButton) {
        return ((TextView) loadingButton.findViewById(R.id.btn)).getText().toString();
    }

    /** The "pay" extra as ActivityPayment puts it for a chosen cost row. */
    private Intent basketIntent(String title, String sku, int price, int tax) {
        PayCostModel cost = new PayCostModel();
        cost.setTitle(title);
        cost.setSku(sku);
        cost.setPrice(price);
        Bundle bundle = new Bundle();
        // isGift false and the tax percentage are separate extras beside the JSON pay row.
        bundle.putBoolean("isGift", false);
        bundle.putString("pay", cost.toJson());
        bundle.putInt("tax", tax);
        return new Intent(app, ActivityPaymentBasket.class).putExtras(bundle);
    }

    @Test
    public void theItemShowsWithTaxAndPayingEndsInTheServerErrorDialog() {
        // Tax 9 on 9990 is 899.1, shown as 899, and the total is 9990 plus 899, which is 10889.
        // Both numbers must appear as NHelperNumber formats them.
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class, basketIntent("Gold 12 months", "sub_gold12", 9990, 9));
        String shown = Jobs.text(basket);
        assertTrue(shown.contains("Gold 12 months"));
        assertTrue(shown.contains(app.getString(R.string.subscription_type)));
        assertTrue(shown.contains(NHelperNumber.formatNumber(899)));
        assertTrue(shown.contains(NHelperNumber.formatNumber(10889)));

        // Paying sends the order, and its failure must show a dialog titled attention.
        Jobs.tap(basket.findViewById(R.id.btnPardakht));
        assertTrue(Jobs.dialogText().contains(app.getString(R.string.attention)));
    }

    @Test
    public void aBalanceSkuIsSoldAsBalanceWithoutTaxRow() {
        // A balance_ sku with tax 0 must be labelled balance_type, hide the tax row and show the
        // plain amount 50000.
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class, basketIntent("Wallet 50000", "balance_50", 50000, 0));
        assertTrue(Jobs.text(basket).contains(app.getString(R.string.balance_type)));
        assertEquals(View.GONE, basket.findViewById(R.id.llSubscriptionTax).getVisibility());
        assertTrue(Jobs.text(basket).contains(NHelperNumber.formatNumber(50000)));
    }

    @Test
    public void withoutThePayExtraTheBasketClosesWithAMessage() {
        Bundle bundle = new Bundle();
        bundle.putInt("tax", 9);
        // Only tax is given, with no pay extra, so the basket must finish at once and toast
        // err_geting_data.
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class, new Intent(app, ActivityPaymentBasket.class).putExtras(bundle));
        assertTrue(basket.isFinishing());
        assertEquals(app.getString(R.string.err_geting_data), Jobs.toast());
    }

    @Test
    public void aRejectedDiscountCodeIsShownAndCleared() {
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class, basketIntent("Gold", "sub_gold", 9990, 0));
        View pay = basket.findViewById(R.id.btnPardakht);
        // The code field stays hidden until tvHaveDiscountCode is tapped.
        assertEquals(View.GONE, basket.findViewById(R.id.tlDiscountCode).getVisibility());
        basket.findViewById(R.id.tvHaveDiscountCode).performClick();
        assertEquals(View.VISIBLE, basket.findViewById(R.id.tlDiscountCode).getVisibility());

        ((EditText) basket.findViewById(R.id.edtDiscountCode)).setText("OFF20");
        // Typing a code turns the pay button into a check button, so the next tap checks the code
        // instead of paying.
        assertEquals(app.getString(R.string.check_discount_code), label(pay));
        Jobs.tap(pay);
        // The rejection shows as a non-empty red verdict under the field, with no dialog.
        TextView verdict = basket.findViewById(R.id.tvDiscountCode);
        assertEquals(View.VISIBLE, verdict.getVisibility());
        assertFalse(verdict.getText().toString().isEmpty());
        assertEquals(app.getColor(R.color.text_red), verdict.getCurrentTextColor());
        assertEquals("", Jobs.dialogText());
    }

    @Test
    public void aCodeInTheIntentOpensTheFieldFilledForChecking() {
        // The extra key is spelled dicountCode. Its value fills the field, and the button starts
        // out in check mode.
        Intent intent = basketIntent("Gold", "sub_gold", 9990, 0).putExtra("dicountCode", "NOWRUZ");
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class, intent);
        assertEquals("NOWRUZ", ((EditText) basket.findViewById(R.id.edtDiscountCode)).getText().toString());
        assertEquals(app.getString(R.string.check_discount_code), label(basket.findViewById(R.id.btnPardakht)));
    }

    @Test
    public void aFreeItemGoesStraightToTheServerAndItsFailureKeepsTheExpiredState() {
        AccountExpireManager.getInstance(app).setExpired(true);
        // Price 0 skips the payment choice and goes straight to the server. Its failure shows
        // subscription_pay_error beside the free label, and the account stays expired.
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class, basketIntent("Trial", "sub_free", 0, 9));
        String shown = Jobs.text(basket);
        assertTrue(shown.contains(app.getString(R.string.subscription_pay_error)));
        assertTrue(shown.contains(app.getString(R.string.free)));
        assertTrue(AccountExpireManager.getInstance(app).isExpired());
    }

    @Test
    public void aCancelledStorePurchaseShowsItsErrorNumber() {
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class, basketIntent("Gold", "sub_gold", 9990, 0));
        // resultForBack false with errNum 001 is a failed return, so the error line is
        // subscription_pay_error, a newline, then 001.
        Intent back = new Intent().putExtra("resultForBack", false).putExtra("cacheToken", "c1").putExtra("errNum", "001");
        basket.onActivityResult(1001, Activity.RESULT_CANCELED, back);
        Jobs.settle();
        String shown = Jobs.text(basket);
        assertTrue(shown.contains(app.getString(R.string.subscription_pay_error) + "\n001"));
        assertEquals(View.VISIBLE, basket.findViewById(R.id.btnResultReload).getVisibility());

        // Reload returns from the result panel to the basket, showing llContent and hiding
        // llResult.
        basket.findViewById(R.id.btnResultReload).performClick();
        assertEquals(View.VISIBLE, basket.findViewById(R.id.llContent).getVisibility());
        assertEquals(View.GONE, basket.findViewById(R.id.llResult).getVisibility());
    }

    @Test
    public void anOkResultWithoutResultForBackIsStillAnError() {
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class, basketIntent("Gold", "sub_gold", 9990, 0));
        Intent back = new Intent().putExtra("resultForBack", false).putExtra("errNum", "016");
        // RESULT_OK alone is not success: with resultForBack false, the error line ends in 016 and
        // no screen is started.
        basket.onActivityResult(1001, Activity.RESULT_OK, back);
        Jobs.settle();
        assertTrue(Jobs.text(basket).contains(app.getString(R.string.subscription_pay_error) + "\n016"));
        assertEquals(null, shadowOf(basket).getNextStartedActivity());
    }
}
