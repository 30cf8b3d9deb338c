/*
 * Runs one in-app billing operation for a calling activity and reports the outcome through the
 * activity result. onCreate reads the operation type, sku and cache token from the launching
 * intent and checks for a network and the installed market app. It then builds the shared
 * IabHelper and calls startSetup. After setup, Consumable and NonConsumable modes launch a
 * purchase flow whose answer comes back through onActivityResult and purchaseListener, while
 * CheckNonConsumable queries existing purchases through queryInventoryListener. Consumable
 * purchases are consumed before returning, and every path ends in returnBack, which fills the
 * result intent and finishes the activity.
 */
package ir.obvaria.maso.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;
import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.device.NeoId;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.util.IabHelper;
import ir.obvaria.maso.util.IabResult;
import ir.obvaria.maso.util.Inventory;
import ir.obvaria.maso.util.Purchase;
import ir.obvaria.maso.utils.MPreference;

public class ActivityPardakhtCafebazaar extends Activity {

    /**
     * Static, so all instances share it. It is created in onCreate only when setup can go ahead,
     * and cleared in onDestroy. startSetup and consumePurchase use it without a null check.
     */
    static IabHelper helper;
    /**
     * Defaults to Consumable when the caller sends no consumableType extra. The recognised values
     * are Consumable, NonConsumable and CheckNonConsumable; any other value only shows an error
     * toast after setup.
     */
    private String consumableType = "Consumable";
    /**
     * Stays null if the caller omits the sku extra. In that case Consumable mode never launches a
     * purchase.
     */
    private String sku = null;
    /**
     * Copied unchanged into every result intent, on success and on failure alike.
     */
    private String cacheToken = null;
    /**
     * Filled from NeoId just before a purchase or inventory query, and passed as the last argument
     * of launchPurchaseFlow.
     */
    private String neoId;
    private Context context;

    /**
     * Handles the inventory query started in CheckNonConsumable mode. Codes returned: 012 for a
     * failed query, 014 when there is no purchase for sku, 013 when the purchase lacks a token,
     * item type, original JSON or signature, and 015 for any exception while reading the
     * inventory.
     */
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            Log.d("ActivityCafebazaar", "Query inventory finished.");
            if (result.isFailure()) {
                Log.d("ActivityCafebazaar", "Failed to query inventory: "
                        + result);
                returnBack(false, "012", null, -1);
            } else {
                try {

                    Log.d("ActivityCafebazaar", "success to query inventory: "
                            + result);
                    Log.d("ActivityCafebazaar", "SKU_PACK " + sku);
                    Log.d("ActivityCafebazaar",
                            "hasPurchase " + inventory.hasPurchase(sku));
                    // All four fields must be non-empty because consumePurchase rebuilds a
                    // Purchase from the item type, JSON and signature. The inventory lookup is
                    // repeated for each field rather than kept in a local.
                    if (inventory.getPurchase(sku) != null) {
                        if (!NHelperString.isNullOrEmpty(inventory
                                .getPurchase(sku).getToken())
                                && !NHelperString.isNullOrEmpty(inventory
                                .getPurchase(sku).getItemType())
                                && !NHelperString.isNullOrEmpty(inventory
                                .getPurchase(sku).getOriginalJson())
                                && !NHelperString.isNullOrEmpty(inventory
                                .getPurchase(sku).getSignature())) {
                            // Only NonConsumable and Consumable act here. NonConsumable returns
                            // the stored token with consumeStatus 1, and Consumable consumes the
                            // purchase first.
                            if ("NonConsumable".equals(consumableType))
                                returnBack(true, "", inventory.getPurchase(sku)
                                        .getToken(), 1);
                            else if ("Consumable".equals(consumableType))
                                consumePurchase(inventory.getPurchase(sku)
                                                .getToken(),
                                        inventory.getPurchase(sku).getItemType(),
                                        inventory.getPurchase(sku)
                                                .getOriginalJson(),
                                        inventory.getPurchase(sku).getSignature());
                        } else {
                            Log.d("ActivityCafebazaar",
                                    "success to query inventory token is null: "
                            );
                            returnBack(false, "013", null, -1);
                        }
                    } else {
                        Log.d("ActivityCafebazaar",
                                "success to query inventory getPurchase() is null: "
                        );
                        returnBack(false, "014", null, -1);

                    }
                } catch (Exception ex) {
                    ErrorHandlerRemote.printException(ex);
                    returnBack(false, "015", null, -1);
                }
            }


        }
    };


    /**
     * Receives the outcome of launchPurchaseFlow, delivered through helper.handleActivityResult. A
     * failure returns code 016. On success, the purchase is handled by consumableType in the same
     * way as in the inventory listener.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                Log.d("ActivityCafebazaar", "Error purchasing: " + result);
                returnBack(false, "016", null, -1);
            } else {
                NLog.print("com.obvaria.maso.Purchase successful.");
                NLog.print("back of bazaar ok.");
                purchase.verify();
                NLog.print("consumableType " + consumableType);
                if ("NonConsumable".equals(consumableType))
                    returnBack(true, "", purchase.getToken(), 1);
                else if ("Consumable".equals(consumableType))
                    consumePurchase(purchase.getToken(),
                            purchase.getItemType(),
                            purchase.getOriginalJson(), purchase.getSignature());
            }

        }
    };


    /**
     * Consumes the purchase and returns the token with consumeStatus 2 when
     * consuming succeeded, 1 otherwise.
     *
     * @param payToken - payToken
     */
    private void consumePurchase(String payToken, String itemType, String originalJson, String signature) {
        // Copied into a final local so the anonymous consume listener can capture it.
        try {
            final String token = payToken;
            // consumeAsync takes a Purchase object, not a token, so one is rebuilt from its raw
            // parts.
            Purchase itemPurchase = new Purchase(itemType, originalJson, signature);
            helper.consumeAsync(itemPurchase,
                    new IabHelper.OnConsumeFinishedListener() {

                        @Override
                        public void onConsumeFinished(final Purchase pur,
                                                      final IabResult result) {
                            // Posted to the application handler so that returnBack, and with it
                            // finish, runs on that handler's thread instead of the consume
                            // callback's thread.
                            ApplicationLoader.getHandler().post(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.isSuccess()) {
                                        Log.d("ActivityCafebazaar",
                                                "consumeFinishedListener tr.");
                                        // Both outcomes report overall success and hand back the
                                        // paid token. Only consumeStatus tells them apart: 2 when
                                        // the purchase was consumed, 1 when it was not.
                                        returnBack(true, "", token, 2);
                                    } else {
                                        Log.d("ActivityCafebazaar",
                                                "consumeFinishedListener fl.");
                                        returnBack(true, "", token, 1);
                                    }
                                }
                            });

                        }
                    });
        } catch (Exception ex) {
            // Any exception while starting the consume returns code 006 with no token.
            ErrorHandlerRemote.printException(ex);
            returnBack(false, "006", null, -1);
        }
    }


    /**
     * Single exit point for every path. Example: failed setup calls returnBack(false, "001", null,
     * -1), which yields result code 0 with resultForBack false, errNum 001 and cacheToken.
     * payToken and consumeStatus are written only on success, so the -1 passed on failure never
     * reaches the caller.
     */
    final void returnBack(Boolean result, String errorNum, String payToken, int consumeStatus) {
        NLog.print("returnBack errNum: " + errorNum);
        Intent intent = new Intent();
        intent.putExtra("resultForBack", result);

        if (result) {
            // Each successful return logs a purchase event to Firebase Analytics with an empty
            // bundle.
            FirebaseAnalytics anal = FirebaseAnalytics.getInstance(this);
            anal.logEvent("purchase", new Bundle());
            // isCheck is true only when the mode was CheckNonConsumable.
            intent.putExtra("isCheck", consumableType.equals("CheckNonConsumable"));
            intent.putExtra("payToken", payToken);
            // consumeStatus is stored as a String, for example "2", so callers must read it as a
            // string extra.
            intent.putExtra("consumeStatus", String.valueOf(consumeStatus));
        }
        intent.putExtra("cacheToken", cacheToken);
        intent.putExtra("errNum", errorNum);
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. finish follows immediately, so
        // nothing should depend on this instance after a returnBack call.
        setResult(result ? -1 : 0, intent);
        finish();
    }


    /**
     * Binds the helper asynchronously; the chosen action runs only inside the setup callback.
     * Setup failure shows a toast and returns 001. An exception thrown while starting setup
     * returns 004 for a SecurityException and 005 for anything else.
     */
    private void startSetup() {

        try {
            Log.d("ActivityCafebazaar", "Starting setup.");
            helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

                @Override
                public void onIabSetupFinished(IabResult result) {
                    Log.d("ActivityCafebazaar", "Setup finished.");

                    if (!result.isSuccess()) {
                        NToster.showShortFromRes(ActivityPardakhtCafebazaar.this,
                                R.string.premiumSetupError);
                        Log.d("ActivityCafebazaar",
                                "Problem setting up In-app Billing: " + result);
                        returnBack(false, "001", null, -1);
                    } else {
                        Log.d("ActivityCafebazaar", "Start For Billing ");
                        // Consumable also requires a non-empty sku, whereas NonConsumable launches
                        // even when sku is null.
                        if ("Consumable".equals(consumableType)
                                && !NHelperString.isNullOrEmpty(sku)) {
                            try {

                                neoId = new NeoId(context).getNeoId(false);
                                // Request code 0 is the code onActivityResult receives back.
                                // Launch exceptions return 002 here and 003 in the NonConsumable
                                // branch.
                                helper.launchPurchaseFlow(ActivityPardakhtCafebazaar.this,
                                        sku, 0, purchaseListener, neoId);
                            } catch (Exception ex) {
                                ErrorHandlerRemote.printException(ex);
                                Log.d("ActivityCafebazaar",
                                        "Start For Consumable  Billing Failed");
                                returnBack(false, "002", null, -1);
                            }
                        } else if ("NonConsumable".equals(consumableType)) {
                            try {
                                neoId = new NeoId(context).getNeoId(false);
                                helper.launchPurchaseFlow(ActivityPardakhtCafebazaar.this,
                                        sku, 0, purchaseListener, neoId);
                            } catch (Exception ex) {
                                ErrorHandlerRemote.printException(ex);
                                Log.d("ActivityCafebazaar",
                                        "Start For NonConsumable Billing Failed");
                                returnBack(false, "003", null, -1);
                            }

                        } else if ("CheckNonConsumable".equals(consumableType)) {
                            // neoId is refreshed here, but queryInventoryAsync does not take it.
                            neoId = new NeoId(context).getNeoId(false);
                            helper.queryInventoryAsync(queryInventoryListener);
                        } else
                            NToster.showShortFromRes(
                                    ActivityPardakhtCafebazaar.this,
                                    R.string.err_geting_data);
                    }

                }
            });
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            if (ex instanceof java.lang.SecurityException) {
                NToster.showShortFromRes(this, R.string.err_primition_bazaar);
                returnBack(false, "004", null, -1);
            } else {
                NToster.showShortFromRes(this, R.string.err_geting_data);
                returnBack(false, "005", null, -1);
            }
        }

    }


    /**
     * Receives the result of the purchase screen started by launchPurchaseFlow. resultCode 0
     * (RESULT_CANCELED) finishes at once, with descriptive text as errNum instead of a numeric
     * code. Other results go to the helper, which routes them to the listener given at launch. If
     * helper is already null, no result is set here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == 0) {
                returnBack(false, "bazaar user cancled", null, -1);
            } else {
                // Pass on the activity result to the helper for handling
                if (helper != null) {
                    if (!helper.handleActivityResult(requestCode, resultCode, data)) {
                        // not handled by the helper, so let the activity handle it
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            // Any exception while handing over the result returns code 017.
            returnBack(false, "017", null, -1);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before startSetup, because the setup callback relies on
        // consumableType and sku.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        this.context = ActivityPardakhtCafebazaar.this;
        // The keep-screen-on and full-screen window flags follow the user's stored preferences.
        if (MPreference.isScreenOn(ActivityPardakhtCafebazaar.this)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (MPreference.isFullScreen(context)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        String base64EncodedPublicKey = NBlib.nl(NUtilities.randomSecureString(9, 11));
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("consumableType"))
                consumableType = extras.getString("consumableType");
            if (extras.containsKey("sku"))
                sku = extras.getString("sku");
            if (extras.containsKey("cacheToken"))
                cacheToken = extras.getString("cacheToken");
        }
        // The helper is created only when there is a network and the market app is installed. A
        // missing app returns 019 even when offline, because that branch is tested first. No
        // network with the app installed returns 020.
        if (NHelperNetwork.isConnected(context, false)
                && NHelperApp.isAppInstalled(context, MarketObject.getMarketPackage(context))) {
            helper = new IabHelper(ActivityPardakhtCafebazaar.this, base64EncodedPublicKey);
            startSetup();
        } else if (!NHelperApp.isAppInstalled(context, MarketObject.getMarketPackage(context))) {
            NToster.showShortFromRes(ActivityPardakhtCafebazaar.this,
                    R.string.bazaarInstall);
            returnBack(false, "019", null, -1);
        } else {
            NToster.showShortFromRes(ActivityPardakhtCafebazaar.this,
                    R.string.err_connect_to_network);
            returnBack(false, "020", null, -1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes the shared static helper and nulls it. A late onActivityResult then skips the
        // helper.
        Log.d("ActivityCafebazaar", "Destroying helper.");
        if (helper != null)
            helper.dispose();
        helper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the popup enter and exit animations for the transition pending when the activity
        // pauses, including when it finishes after returnBack.
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


}
