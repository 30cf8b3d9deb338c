/*
 * Runs one in-app billing transaction through the market app's billing helper and sends the
 * outcome back to the calling activity. onCreate reads the transaction kind, sku and cacheToken
 * from the intent extras. It then checks that the device is online and the market package is
 * installed, builds the shared static iabHelper and calls startSetup. Setup either launches a
 * purchase flow (Consumable, NonConsumable) or queries the inventory (CheckNonConsumable). The
 * purchase and inventory listeners then finish directly or consume the purchase first, and every
 * path ends in finishWithResult or a cancelled result, with onDestroy disposing the helper.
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
import ir.obvaria.maso.data.device.NeoId;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.util.IabHelperMyket;
import ir.obvaria.maso.util.IabResult;
import ir.obvaria.maso.util.Inventory;
import ir.obvaria.maso.util.Purchase;
import ir.obvaria.maso.utils.MPreference;

public class ActivityPardakhtMyket extends Activity {
    /**
     * Static, so every instance sees the same helper; onCreate assigns a new one, and onDestroy
     * disposes it and sets it back to null.
     */
    static IabHelperMyket iabHelper;
    /**
     * Selects the branch in startSetup: "Consumable", "NonConsumable" or "CheckNonConsumable". Any
     * other value, including null from an extra that holds null, ends the run with error 006.
     * Stays "Consumable" when the intent has no such extra.
     */
    private String consumableType = "Consumable";
    private Context context;
    private String sku = null;
    /**
     * Opaque value from the caller that finishWithResult echoes back in every result intent, on
     * success and on failure.
     */
    private String cacheToken = null;
    private String payToken = null;
    /**
     * Filled from NeoId just before a purchase flow or inventory query, and passed as the last
     * argument of launchPurchaseFlow.
     */
    private String deviceId;

    /**
     * Consumes a purchase, then posts the outcome to ApplicationLoader's handler so that finishing
     * happens there. Both consume outcomes finish with a positive result that carries the pay
     * token: consumeStatus 2 when consumption succeeded and 1 when it did not. This lets the
     * caller tell a paid but unconsumed item from a consumed one. Only an exception while building
     * the Purchase or starting the consume reports a failure (007).
     */
    private void consumePurchase(final String payToken, String purchaseToken, String purchaseData, String signature) {
        this.payToken = payToken;
        try {
            Purchase purchase = new Purchase(purchaseToken, purchaseData, signature);
            iabHelper.consumeAsync(purchase, new IabHelperMyket.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, final IabResult result) {
                    final String finalPayToken = payToken;
                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                Log.d("ActivityMyket", "consumeFinishedListener tr.");
                                finishWithResult(true, "", finalPayToken, 2);

                            } else {
                                Log.d("ActivityMyket", "consumeFinishedListener fl.");
                                finishWithResult(true, "", finalPayToken, 1);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finishWithResult(false, "007", null, -1);
        }
    }

    /**
     * Packs the outcome into the result intent and closes the activity. r picks RESULT_OK or
     * RESULT_CANCELED. Only on success is a purchase analytics event logged and are isCheck,
     * payToken and consumeStatus (as a string) added. cacheToken and errNum are always added, and
     * errNum is "" on success. Example: a consumed Consumable purchase gives resultForBack true,
     * consumeStatus "2" and RESULT_OK.
     */
    final void finishWithResult(Boolean r, String errNum, String platToken, int consumeStatus) {
        NLog.print("returnBack errNum: " + errNum);
        Intent result = new Intent();
        result.putExtra("resultForBack", r);
        if (r) {
            FirebaseAnalytics.getInstance(this).logEvent("purchase", new Bundle());
            // True only when the run was started as CheckNonConsumable, that is, an inventory
            // query rather than a new purchase flow.
            result.putExtra("isCheck", consumableType != null && consumableType.equals("CheckNonConsumable"));
            result.putExtra("payToken", platToken);
            result.putExtra("consumeStatus", String.valueOf(consumeStatus));
        }
        result.putExtra("cacheToken", cacheToken);
        result.putExtra("errNum", errNum);
        setResult(r ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }

    /**
     * Handles the inventory query started for CheckNonConsumable. A failed query reports 012. A
     * missing inventory, or a purchase for sku whose token, item type, JSON or signature is empty,
     * reports 011. Any exception while reading the purchase reports the
     * "mGotInventoryListener-012" code.
     */
    IabHelperMyket.QueryInventoryFinishedListener queryInventoryListener = new IabHelperMyket.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("ActivityMyket", "Query inventory finished.");
            if (result.isFailure()) {
                Log.d("ActivityMyket", "Failed to query inventory: " + result);
                finishWithResult(false, "012", null, -1);
            } else {
                try {
                    if (inventory == null || NHelperString.isNullOrEmpty(inventory.getPurchase(sku).getToken()) ||
                            NHelperString.isNullOrEmpty(inventory.getPurchase(sku).getItemType()) ||
                            NHelperString.isNullOrEmpty(inventory.getPurchase(sku).getOriginalJson()) ||
                            NHelperString.isNullOrEmpty(inventory.getPurchase(sku).getSignature())) {
                        Log.d("ActivityMyket", "Failed to query inventory is null: " + result);
                        finishWithResult(false, "mGotInventoryListener-011", null, -1);
                    } else {
                        // NonConsumable items are kept, so the stored token is returned at once
                        // with consumeStatus 1. Consumable ones go through consumePurchase before
                        // finishing.
                        if ("NonConsumable".equals(consumableType))
                            finishWithResult(true, "", inventory.getPurchase(sku).getToken(), 1);
                        else if ("Consumable".equals(consumableType))
                            consumePurchase(inventory.getPurchase(sku).getToken(), inventory.getPurchase(sku).getItemType(),
                                    inventory.getPurchase(sku).getOriginalJson(), inventory.getPurchase(sku).getSignature());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishWithResult(false, "mGotInventoryListener-012", null, -1);
                }
            }
        }
    };


    /**
     * Called when the purchase flow ends, and a failure reports 013. On success, a NonConsumable
     * purchase finishes at once with its token and consumeStatus 1, while a Consumable one is
     * consumed first.
     */
    IabHelperMyket.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelperMyket.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("ActivityMyket", "com.obvaria.maso.Purchase finished: " + result + ", purchase: " + purchase);
            if (result.isFailure()) {
                Log.d("ActivityMyket", "Error purchasing: " + result);
                finishWithResult(false, "mPurchaseFinishedListener-013", null, -1);
            } else {
                NLog.print("com.obvaria.maso.Purchase successful.");
                NLog.print("back of myket ok.");
                purchase.getOrderId();
                if ("NonConsumable".equals(consumableType))
                    finishWithResult(true, "", purchase.getToken(), 1);
                else if ("Consumable".equals(consumableType))
                    consumePurchase(purchase.getToken(), purchase.getItemType(), purchase.getOriginalJson(), purchase.getSignature());
            }
        }
    };

    /**
     * All further work happens in the setup callback. A failed setup shows a toast and reports
     * 003. On success, both purchase kinds fetch the device id and launch the purchase flow with
     * request code 0, each with its own failure code (004, 005). CheckNonConsumable only queries
     * the inventory. Exceptions thrown by startSetup itself are split into 007 for
     * SecurityException and 008 for anything else.
     */
    private void startSetup() {
        Log.d("ActivityMyket", "Starting setup.");
        try {
            iabHelper.startSetup(new IabHelperMyket.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    Log.d("ActivityMyket", "Setup finished.");
                    if (!result.isSuccess()) {
                        NToster.showShortFromRes(ActivityPardakhtMyket.this, R.string.premiumSetupError);
                        Log.d("ActivityMyket", "Problem setting up In-app Billing: " + result);
                        finishWithResult(false, "startSetupIabHelper-003", null, -1);

                    } else {
                        Log.d("ActivityMyket", "Start For Billing ");
                        // A Consumable run also needs a non-empty sku. With an empty sku none of
                        // the other types match, so the run ends in the 006 branch.
                        if ("Consumable".equals(consumableType) && !NHelperString.isNullOrEmpty(sku)) {
                            try {
                                NeoId neoId = new NeoId(context);
                                deviceId = neoId.getNeoId(false);
                                iabHelper.launchPurchaseFlow(ActivityPardakhtMyket.this, sku, 0, purchaseFinishedListener, deviceId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("ActivityMyket", "Start For Consumable  Billing Failed");
                                finishWithResult(false, "startSetupIabHelper-004", null, -1);
                            }
                        } else if ("NonConsumable".equals(consumableType)) {
                            try {
                                NeoId neoId = new NeoId(context);
                                deviceId = neoId.getNeoId(false);
                                iabHelper.launchPurchaseFlow(ActivityPardakhtMyket.this, sku, 0, purchaseFinishedListener, deviceId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("ActivityMyket", "Start For NonConsumable Billing Failed");
                                finishWithResult(false, "startSetupIabHelper-005", null, -1);
                            }
                        } else if ("CheckNonConsumable".equals(consumableType)) {
                            NeoId neoId = new NeoId(context);
                            deviceId = neoId.getNeoId(false);
                            iabHelper.queryInventoryAsync(queryInventoryListener);
                        } else
                            finishWithResult(false, "startSetupIabHelper-006", null, -1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof SecurityException)
                finishWithResult(false, "startSetupIabHelper-007", null, -1);
            else
                finishWithResult(false, "startSetupIabHelper-008", null, -1);
        }
    }

    /**
     * Passes billing results on to the helper; a cancelled result closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled result skips the helper and closes with RESULT_CANCELED and an empty
            // intent, so cacheToken and errNum are not returned on this path. If iabHelper is
            // already null, a non-cancelled result is ignored here.
            if (resultCode != Activity.RESULT_CANCELED) {
                if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data))
                    super.onActivityResult(requestCode, resultCode, data);
            } else {
                Intent result = new Intent();
                setResult(RESULT_CANCELED, result);
                finish();
            }
        } catch (RuntimeException e) {
            // Failures are posted to the handler so finishWithResult runs after this callback
            // returns: 014 for a RuntimeException, 015 for any other exception.
            ApplicationLoader.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    finishWithResult(false, "onActivityResult-014", null, -1);
                }
            });
        } catch (Exception e) {
            ApplicationLoader.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    finishWithResult(false, "onActivityResult-015", null, -1);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        this.context = this;
        // Window flags follow the user's preferences: keep the screen on, and full screen.
        if (MPreference.isScreenOn(this))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (MPreference.isFullScreen(this.context))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // NeoVal2 is used only as the second argument of the IabHelperMyket constructor.
        String NeoVal2 = NBlib.nl(NUtilities.randomSecureString(15, 17));
        BaseBundle extras = getIntent().getExtras();

        // Extras that are absent keep the field defaults: "Consumable" for the type, and null sku
        // and cacheToken.
        if (extras != null) {
            if (extras.containsKey("consumableType"))
                consumableType = extras.getString("consumableType");
            if (extras.containsKey("sku"))
                sku = extras.getString("sku");
            if (extras.containsKey("cacheToken"))
                cacheToken = extras.getString("cacheToken");
        }

        NLog.print("consumableType " + consumableType);
        NLog.print("sku " + sku);
        NLog.print("cacheToken " + cacheToken);
        // Billing starts only when the device is online and the package named by MarketObject is
        // installed. Otherwise a missing package (001) is checked before a missing network (002),
        // and each shows its own toast before finishing.
        if (NHelperNetwork.isConnected(context, false) &&
                NHelperApp.isAppInstalled(context, MarketObject.getMarketPackage(context))) {
            iabHelper = new IabHelperMyket(this, NeoVal2);
            iabHelper.enableDebugLogging(true);
            startSetup();
        } else {
            if (!NHelperApp.isAppInstalled(context, MarketObject.getMarketPackage(context))) {
                NToster.showShortFromRes(this, R.string.myketInstall);

                finishWithResult(false, "onCreate-myketNotInstall-001", null, -1);
            } else {
                NToster.showShortFromRes(this, R.string.err_connect_to_network);

                finishWithResult(false, "onCreate-checkNetworkConnectivity-002", null, -1);
            }

        }
    }

    /**
     * Because the helper is cleared here, any later onActivityResult finds it null and does not
     * hand results to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ActivityMyket", "Destroying helper.");
        if (iabHelper != null)
            iabHelper.dispose();
        iabHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
    }

    /**
     * Back presses are swallowed, so the screen closes only through finishWithResult or a
     * cancelled activity result.
     */
    @Override
    public void onBackPressed() {
        // do nothing in here
    }
}
