/*
 * Drives the market purchase path from the payment basket, through MarketObject.startPayment, into
 * each store's purchase screen, with no store billing service present. Each test sets the build's
 * market meta-data, may register the store's package, opens a basket for one fixed plan, and
 * starts the store screen with the intent the basket launched. It then checks the toast, the
 * cancelled result and the result's error extras. One test hands that result back to the basket;
 * another covers the direct gateway route and its link and token checks.
 */
package ir.obvaria.maso.pardakht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.pardakht.data.model.PayCostModel;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.ui.activity.ActivityLive;
import ir.obvaria.maso.ui.activity.ActivityPardakhtCafebazaar;
import ir.obvaria.maso.ui.activity.ActivityPardakhtMyket;
import ir.obvaria.maso.ui.activity.ActivityPaymentBasket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The market purchase screens as MarketObject.startPayment opens them. The store apps are present
 * here at most as installed packages: their billing services are absent, so setup fails.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {

    /**
     * The Robolectric application for the current test; the helpers below change its package
     * manager, and the preferences are written through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test: a stored user token, and the account marked expired, so the tests
     * can show that a failed purchase leaves it expired.
     */
    @Before
    public void signedIn() {
        TokenManager.getInstance(app).setToken("user-token-1");
        AccountExpireManager.getInstance(app).setExpired(true);
    }

    /** The market meta-data that the store build's manifest carries. */
    private void marketBuild(String name, String storePackage) {
        // The app chooses the store screen from these two keys, and the tests show that the
        // package must also be installed or the screen asks for it.
        Bundle meta = new Bundle();
        meta.putString("market_name", name);
        meta.putString("market_package", storePackage);
        // Written onto the shadow package manager's own record for this app, so the app's later
        // lookups of its application info see these keys; any meta-data already there is replaced.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    private void installStoreApp(String storePackage) {
        // Only the package name is filled in, so the store counts as installed but offers no
        // billing service to bind, which is why setup fails below.
        PackageInfo store = new PackageInfo();
        store.packageName = storePackage;
        shadowOf(app.getPackageManager()).installPackage(store);
    }

    private ActivityPaymentBasket basket() {
        // One plan with SKU sub_gold priced 9990; startPurchase passes the same SKU and price, so
        // the basket and the purchase agree.
        PayCostModel cost = new PayCostModel();
        cost.setTitle("Gold");
        cost.setSku("sub_gold");
        cost.setPrice(9990);
        // The basket takes the plan as JSON under "pay", with isGift false and a tax of zero.
        Intent intent = new Intent(app, ActivityPaymentBasket.class).putExtra("isGift", false)
                .putExtra("pay", cost.toJson()).putExtra("tax", 0);
        return Jobs.start(ActivityPaymentBasket.class, intent);
    }

    /** Starts the purchase the way the basket's market route does and returns the screen it opened. */
    private Intent startPurchase(ActivityPaymentBasket basket) {
        // The basket is the activity the purchase is launched from; cache-77 is the cache token
        // the store screen must echo back; direct payment is off, so the gateway link is empty.
        MarketObject.startPayment(basket, "Consumable", "sub_gold", "cache-77", false, "", 9990, "09120000000");
        // The store screen is started for a result, so it is read from the for-result record
        // rather than the plain started-activity list.
        return shadowOf(basket).getNextStartedActivityForResult().intent;
    }

    @Test
    public void cafebazaarSetupFailsWithoutItsBillingServiceAndTheBasketShowsTheError() {
        marketBuild("Cafebazaar", "com.farsitel.bazaar");
        installStoreApp("com.farsitel.bazaar");
        ActivityPaymentBasket basket = basket();
        Intent purchase = startPurchase(basket);
        assertEquals(ActivityPardakhtCafebazaar.class.getName(), purchase.getComponent().getClassName());

        // Starting it with the exact intent the basket sent keeps every extra startPayment put on
        // it, the cache token included.
        ActivityPardakhtCafebazaar store = Jobs.start(ActivityPardakhtCafebazaar.class, purchase);
        // Setup fails during creation, so by the time start returns the screen is already
        // finishing and the setup error toast has been shown.
        assertTrue(store.isFinishing());
        assertEquals(app.getString(R.string.premiumSetupError), Jobs.toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());
        Intent result = shadowOf(store).getResultIntent();
        // A result of RESULT_CANCELED carries error code 001 for this store and the unchanged
        // cache token.
        assertEquals("001", result.getStringExtra("errNum"));
        assertEquals("cache-77", result.getStringExtra("cacheToken"));

        // The result is handed to the basket directly, as the framework would on return, with the
        // store's own result code and data.
        basket.onActivityResult(1001, shadowOf(store).getResultCode(), result);
        Jobs.settle();
        // The basket shows its payment error text, then a newline, then the store's code, here
        // 001.
        assertTrue(Jobs.text(basket).contains(app.getString(R.string.subscription_pay_error) + "\n001"));
        // The purchase failed, so the expired flag set before the test is still set.
        assertTrue(AccountExpireManager.getInstance(app).isExpired());
    }

    @Test
    public void myketSetupFailsWithoutItsBillingService() {
        marketBuild("Myket", "ir.mservices.market");
        installStoreApp("ir.mservices.market");
        Intent purchase = startPurchase(basket());
        assertEquals(ActivityPardakhtMyket.class.getName(), purchase.getComponent().getClassName());

        ActivityPardakhtMyket store = Jobs.start(ActivityPardakhtMyket.class, purchase);
        assertTrue(store.isFinishing());
        assertEquals(app.getString(R.string.premiumSetupError), Jobs.toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());
        // This store's setup error code names the step that failed, unlike the other store's
        // three-digit code.
        assertEquals("startSetupIabHelper-003", shadowOf(store).getResultIntent().getStringExtra("errNum"));
        assertTrue(AccountExpireManager.getInstance(app).isExpired());
    }

    @Test
    public void withoutTheStoreAppThePurchaseScreenAsksToInstallIt() {
        marketBuild("Cafebazaar", "com.farsitel.bazaar");
        // The store app is not installed in this test, so the screen is started directly with the
        // extras startPayment would give it.
        Intent purchase = new Intent(app, ActivityPardakhtCafebazaar.class).putExtra("consumableType", "Consumable")
                .putExtra("sku", "sub_gold").putExtra("cacheToken", "cache-77");
        ActivityPardakhtCafebazaar store = Jobs.start(ActivityPardakhtCafebazaar.class, purchase);
        // Without the store's package, the screen asks the user to install the store and sets
        // error code 019 in its result.
        assertEquals(app.getString(R.string.bazaarInstall), Jobs.toast());
        assertEquals("019", shadowOf(store).getResultIntent().getStringExtra("errNum"));
    }

    @Test
    public void directPaymentGoesToTheGatewayPageAndNeedsALinkAndAToken() {
        marketBuild("Cafebazaar", "com.farsitel.bazaar");
        installStoreApp("com.farsitel.bazaar");
        ActivityPaymentBasket basket = basket();
        // With direct payment on, the basket opens the in-app web page with a plain start, not a
        // store screen for a result.
        MarketObject.startPayment(basket, "Consumable", "sub_gold", "cache-77", true, "https://pay.example", 9990, "09120000000");
        Intent live = shadowOf(basket).getNextStartedActivity();
        assertEquals(ActivityLive.class.getName(), live.getComponent().getClassName());
        // The gateway base gets a query of the cache token as token, the price as amount, the
        // mobile number, and the SKU as description.
        assertEquals("https://pay.example/?token=cache-77&amount=9990&mobile=09120000000&description=sub_gold", live.getStringExtra("URL"));

        ActivityPaymentBasket second = basket();
        // An empty gateway link is refused with a toast, and nothing is started.
        MarketObject.startPayment(second, "Consumable", "sub_gold", "cache-78", true, "", 9990, "09120000000");
        assertEquals(app.getString(R.string.err_pay_url), Jobs.toast());

        // With the user token cleared, the call stops at the SKU error toast even though a link is
        // given; after both refusals the second basket has started no screen.
        TokenManager.getInstance(app).clearToken();
        MarketObject.startPayment(second, "Consumable", "sub_gold", "cache-79", true, "https://pay.example", 9990, "09120000000");
        assertEquals(app.getString(R.string.premium_err_sku), Jobs.toast());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
    }
}
