/*
 * Drives in-app billing against a store's billing service. startSetup binds to the service and
 * asks whether in-app items are supported, and only a success there unlocks launchPurchaseFlow,
 * queryInventoryAsync and consumeAsync. Every call on the service goes through call(), which
 * writes the arguments onto the binder by hand and reads the reply. A purchase started with
 * launchPurchaseFlow finishes only when the caller passes the store's activity result to
 * handleActivityResult, which parses it and checks its signature. Inventory and consume calls run
 * on a worker thread and hand their listener to the main thread; dispose unbinds and drops
 * callbacks still pending.
 */
package ir.obvaria.maso.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import ir.obvaria.maso.util.communication.BillingSupportCommunication;
import ir.obvaria.maso.util.communication.OnConnectListener;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing (version 3) through Cafebazaar's billing service. The helper binds to the store's
 * service through the system and talks to it over its binder; every purchase the store returns
 * must carry a signature that verifies against the app's public key, or it is reported as a
 * failure. When the store's service cannot be found or bound, setup ends with a failed IabResult.
 *
 * Callbacks of setup, purchase, inventory and consume run on the main thread.
 */
public class IabHelper {

    /**
     * Codes 0 to 8 come from the store; getResponseDesc also names 2, which has no constant here.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /**
     * The helper's own codes for failures on the device are kept negative, apart from the store's
     * codes 0 to 8.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    /**
     * Item type sent with every call, so only in-app items are handled here.
     */
    static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Keys of the Bundles and Intents the store replies with.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present in a getPurchases reply while more owned items remain; queryPurchases passes it back
     * to get the next page.
     */
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /** The store's billing service speaks the version 3 billing interface. */
    private static final String SERVICE_DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    /**
     * Transaction codes are the interface's method positions counted from FIRST_CALL_TRANSACTION;
     * they must match the service's method order, or a different method runs on the other side.
     */
    private static final int TRANSACTION_IS_BILLING_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION;
    private static final int TRANSACTION_GET_BUY_INTENT = IBinder.FIRST_CALL_TRANSACTION + 2;
    private static final int TRANSACTION_GET_PURCHASES = IBinder.FIRST_CALL_TRANSACTION + 3;
    private static final int TRANSACTION_CONSUME_PURCHASE = IBinder.FIRST_CALL_TRANSACTION + 4;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Only logDebug reads this; logError writes whatever its value.
     */
    protected boolean debugLog = false;
    protected final String tag;

    private Context context;
    private final String signatureBase64;
    private final String bindAction;
    private final String storePackage;
    /**
     * Built on the main looper, so posted work runs on the main thread whichever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The billing binder, set when the service connects and cleared on disconnect or dispose;
     * requireService turns a null here into a RemoteException.
     */
    private IBinder service;
    private ServiceConnection serviceConnection;
    /**
     * Set only by the support check in startSetup, from its result, and cleared by dispose;
     * checkSetupDone guards the public operations with it.
     */
    private boolean setupDone = false;
    /**
     * Once true it stays true: a late connection callback and results already posted are dropped.
     */
    private boolean disposed = false;

    /**
     * Request code and listener of the one purchase flow in progress; a new launchPurchaseFlow
     * replaces both, and handleActivityResult clears the listener so a result is delivered at most
     * once.
     */
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        // Default bind action and store package; the subclass passes another store's pair.
        this(context, base64PublicKey, "ir.cafebazaar.pardakht.InAppBillingService.BIND", "com.farsitel.bazaar", "IabHelper");
    }

    protected IabHelper(Context context, String base64PublicKey, String bindAction, String storePackage, String tag) {
        // Keeps the application context when there is one, so a passed Activity is not held by the
        // binding; falls back to the given context otherwise.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.signatureBase64 = base64PublicKey;
        this.bindAction = bindAction;
        this.storePackage = storePackage;
        this.tag = tag;
    }

    /**
     * Binds to the store's billing service and asks it whether in-app billing is supported. A
     * SecurityException from the system is passed on to the caller.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Throws only after a successful setup; a failed setup leaves the flag false, so
        // startSetup may be called again.
        if (setupDone)
            throw new IllegalStateException("IAB helper is already set up.");
        logDebug("Starting in-app billing setup.");

        // Both outcomes of the support check end here; only onBillingResult touches setupDone, and
        // it sets it from the result.
        final BillingSupportCommunication communication = new BillingSupportCommunication() {
            @Override
            public void onBillingResult(IabResult result) {
                setupDone = result.isSuccess();
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onBillingError(int response) {
                listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
            }
        };

        // Runs from onServiceConnected, which the system calls on the main thread, so the support
        // check's binder call is made there.
        boolean bound = connect(new OnConnectListener() {
            @Override
            public void onConnect() {
                isBillingSupported(communication);
            }
        }, communication);

        // No service found or bind refused: the listener is told at once, before startSetup
        // returns; otherwise it is told later from the connection callback.
        if (!bound)
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
    }

    /**
     * Binds when the system resolves the store's billing service; false when it does not.
     */
    private boolean connect(final OnConnectListener connectListener, final BillingSupportCommunication communication) {
        // The explicit package means only that store's service can answer this bind action.
        Intent intent = new Intent(bindAction);
        intent.setPackage(storePackage);
        // No matching service on the device: return false before any connection object is made.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty())
            return false;

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Dispose may come before the asynchronous connect; then the binder is ignored and
                // the setup listener is never called.
                if (disposed)
                    return;
                logDebug("Billing service connected.");
                service = binder;
                // A null binder ends setup as billing unavailable. Each later connect, including a
                // reconnect after onServiceDisconnected, runs the support check and calls the
                // setup listener again.
                if (service == null)
                    communication.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
                else
                    connectListener.onConnect();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // Until the system reconnects, calls throw RemoteException from requireService
                // while setupDone stays true.
                service = null;
            }
        };
        boolean bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Only a bound connection is kept, so dispose unbinds only what was bound.
        if (!bound)
            serviceConnection = null;
        return bound;
    }

    /**
     * Runs the support call on the calling thread; a RemoteException, including one from
     * requireService, is reported as IABHELPER_REMOTE_EXCEPTION (-1001).
     */
    private void isBillingSupported(BillingSupportCommunication communication) {
        try {
            int response = callIsBillingSupported(context.getPackageName(), ITEM_TYPE_INAPP);
            if (response == BILLING_RESPONSE_RESULT_OK)
                communication.onBillingResult(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            else
                communication.onBillingError(response);
        } catch (RemoteException e) {
            communication.onBillingError(IABHELPER_REMOTE_EXCEPTION);
        }
    }

    /**
     * Asks the store for a buy intent and opens its screen for a result; the outcome arrives only
     * when the caller forwards onActivityResult to handleActivityResult with the same requestCode.
     * extraData is sent as the developer payload. Errors before the screen opens go straight to
     * the listener with a null purchase.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        IabResult result;
        try {
            logDebug("Constructing buy intent for " + sku);
            Bundle buyIntentBundle = callGetBuyIntent(context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // A Bundle without RESPONSE_CODE counts as OK and a null Bundle as
            // IABHELPER_BAD_RESPONSE, see getResponseCode.
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logError("Unable to buy item, Error response: " + getResponseDesc(response));
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored only once a buy intent is in hand, so a failed request leaves an earlier
            // flow's code and listener in place.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            // Empty fill-in intent and zero flags: the PendingIntent is sent as the store built
            // it.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
            listener.onIabPurchaseFinished(result, null);
        } catch (RemoteException e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
            listener.onIabPurchaseFinished(result, null);
        }
    }

    /**
     * Hands the store's purchase screen result to the purchase listener; false when the request
     * code is not the one of the purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a second delivery, are left for the caller; the listener is
        // taken and cleared before any callback so it fires at most once per flow.
        if (requestCode != this.requestCode || purchaseListener == null)
            return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;

        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }

        // getExtras is null for an Intent without extras, which getResponseCode maps to
        // IABHELPER_BAD_RESPONSE; a missing code counts as OK.
        int responseCode = getResponseCode(data.getExtras());
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // Both the screen's resultCode and the store's response code must be OK before the data is
        // used; for example RESULT_OK with response 7 reaches the next branch and reports 7 with
        // no purchase.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            Purchase purchase;
            try {
                // Parsed before verification so the sku is known for the failure message.
                purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
            } catch (Exception e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            // On a failed check the parsed purchase still goes to the listener, with
            // IABHELPER_VERIFICATION_FAILED (-1003), so a non-null purchase alone does not mean
            // success.
            if (!verifyPurchase(purchaseData, dataSignature)) {
                logError("Purchase signature verification FAILED for sku " + purchase.getSku());
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed for sku " + purchase.getSku()), purchase);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // RESULT_CANCELED is reported as -1005 whatever response code the data carries.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            // Any other activity result code ends as -1006.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Reads the user's owned items from the store on a background thread; only purchases whose
     * signature verifies are put in the inventory.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Throws IllegalStateException on the calling thread when setup has not succeeded, before
        // any thread starts.
        checkSetupDone("queryInventory");
        inBackground(new BackgroundWork() {
            @Override
            public Runnable run() {
                IabResult result;
                Inventory inventory = new Inventory();
                try {
                    int response = queryPurchases(inventory);
                    result = response == BILLING_RESPONSE_RESULT_OK
                            ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.")
                            : new IabResult(response, "Error refreshing inventory (querying owned items).");
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                } catch (Exception e) {
                    // Anything else, such as a JSONException from Purchase, is reported as a bad
                    // response.
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                final IabResult finalResult = result;
                // A failed query hands the listener a null inventory, not the partly filled one.
                final Inventory finalInventory = result.isSuccess() ? inventory : null;
                // Returned, not run: inBackground posts it to the main thread.
                return () -> listener.onQueryInventoryFinished(finalResult, finalInventory);
            }
        });
    }

    /** Work for a background thread; it returns what is then run on the main thread. */
    private interface BackgroundWork {
        Runnable run();
    }

    /**
     * Runs work on a new thread, then posts the Runnable it returns to the main thread, where it
     * runs unless the helper was disposed meanwhile.
     */
    private void inBackground(final BackgroundWork work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The binder calls happen here, on a new thread started for each operation.
                final Runnable then = work.run();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the Runnable runs, so a dispose between the post and its
                        // turn on the main thread still drops the callback.
                        if (!disposed)
                            then.run();
                    }
                });
            }
        }).start();
    }

    /**
     * Walks the store's pages of owned items, adding each verified purchase to inventory; returns
     * the first non-OK code, IABHELPER_BAD_RESPONSE when a page lacks either list, or OK after the
     * last page.
     */
    private int queryPurchases(Inventory inventory) throws Exception {
        // Null asks for the first page.
        String continueToken = null;
        do {
            Bundle ownedItems = callGetPurchases(context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = getResponseCode(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK)
                return response;
            if (!ownedItems.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_SIGNATURE_LIST))
                return IABHELPER_BAD_RESPONSE;

            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // The two lists are paired by index: signature i belongs to purchase data i.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                // An unverified item is logged and skipped; it does not fail the query.
                if (verifyPurchase(purchaseData, signature))
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseData, signature));
                else
                    logError("Purchase signature verification FAILED, item not added.");
            }
            // A null or empty token ends the loop; for example a first page with token "t" and a
            // second with none make two calls.
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (continueToken != null && continueToken.length() > 0);
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Asks the store to consume the purchase on a background thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        inBackground(new BackgroundWork() {
            @Override
            public Runnable run() {
                IabResult result;
                String token = purchase.getToken();
                // A missing or empty token fails with -1007 and no call to the store.
                if (token == null || token.length() == 0) {
                    result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
                } else {
                    try {
                        // The reply is a single int response code.
                        int response = callConsumePurchase(context.getPackageName(), token);
                        result = response == BILLING_RESPONSE_RESULT_OK
                                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                                : new IabResult(response, "Error consuming sku " + purchase.getSku());
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
                    }
                }
                final IabResult finalResult = result;
                // The listener gets the same purchase back with the result.
                return () -> listener.onConsumeFinished(purchase, finalResult);
            }
        });
    }

    /**
     * After this, operations throw because setupDone is false, pending callbacks are dropped
     * because disposed is set, and handleActivityResult returns false because the purchase
     * listener is gone. A new connection's callback returns early from then on, so this helper
     * does not finish another setup.
     */
    public void dispose() {
        logDebug("Disposing.");
        setupDone = false;
        disposed = true;
        if (serviceConnection != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection the system does
                // not know; it is logged so dispose still clears its fields.
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                logError("unbindService: " + e.getMessage());
            }
        }
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * SHA1withRSA check of the store's signature against the app's public key; an empty or bad
     * key, or an empty signature, fails.
     */
    private boolean verifyPurchase(String signedData, String signature) {
        // Missing data, an empty signature or an empty key fails here without logging.
        if (signedData == null || signature == null || signature.length() == 0
                || signatureBase64 == null || signatureBase64.length() == 0)
            return false;
        try {
            // The key is the base64 of an X.509 SubjectPublicKeyInfo, as X509EncodedKeySpec
            // requires.
            byte[] keyBytes = Base64.decode(signatureBase64, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signed bytes are the exact json text the store returned, which is why the raw
            // string is kept and passed here.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure, such as bad base64 or a key that is not RSA, is a failed check, not an
            // exception.
            logError("Signature verification failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads RESPONSE_CODE, which may come as Integer or Long; a missing code is OK (0), a null
     * bundle or any other type is IABHELPER_BAD_RESPONSE. For example Long 4 gives 4.
     */
    private int getResponseCode(Bundle bundle) {
        if (bundle == null)
            return IABHELPER_BAD_RESPONSE;
        Object code = bundle.get(RESPONSE_CODE);
        if (code == null)
            return BILLING_RESPONSE_RESULT_OK;
        if (code instanceof Integer)
            return (Integer) code;
        if (code instanceof Long)
            return (int) ((Long) code).longValue();
        return IABHELPER_BAD_RESPONSE;
    }

    // ---- calls on the store's billing binder (interface version 3) ----

    private IBinder requireService() throws RemoteException {
        // A missing binder becomes a RemoteException, so each caller's RemoteException branch also
        // covers a disconnected service.
        if (service == null)
            throw new RemoteException("Billing service is not connected");
        return service;
    }

    /** Reads a call's result from the store's reply, after its exception header. */
    private interface ReplyReader<T> {
        T read(Parcel reply);
    }

    /**
     * One call on the billing binder: version 3 and the given strings in order, the reply's
     * exception rethrown, then the result read from the reply; both parcels are recycled.
     */
    private <T> T call(int transaction, ReplyReader<T> reader, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            // The API version argument goes before the method's own strings; every call here uses
            // version 3.
            data.writeInt(3);
            // Null strings are written as null parcel strings, such as the first page's
            // continuation token or a null extraData.
            for (String arg : args)
                data.writeString(arg);
            // Flag 0 makes the call synchronous: this thread waits for the store's reply.
            requireService().transact(transaction, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before any result is read.
            reply.readException();
            return reader.read(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** A reply that holds a Bundle: a non-zero flag, then the Bundle; null when the flag is 0. */
    private static Bundle readBundle(Parcel reply) {
        // A zero flag means the service returned no Bundle; getResponseCode then reports that null
        // as a bad response.
        return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
    }

    private int callIsBillingSupported(String packageName, String type) throws RemoteException {
        // Argument order must match the interface: package name, then item type.
        return call(TRANSACTION_IS_BILLING_SUPPORTED, Parcel::readInt, packageName, type);
    }

    private Bundle callGetBuyIntent(String packageName, String sku, String type, String developerPayload) throws RemoteException {
        // Order: package name, sku, item type, developer payload.
        return call(TRANSACTION_GET_BUY_INTENT, IabHelper::readBundle, packageName, sku, type, developerPayload);
    }

    private Bundle callGetPurchases(String packageName, String type, String continuationToken) throws RemoteException {
        // Order: package name, item type, continuation token.
        return call(TRANSACTION_GET_PURCHASES, IabHelper::readBundle, packageName, type, continuationToken);
    }

    private int callConsumePurchase(String packageName, String purchaseToken) throws RemoteException {
        // The reply is the response code as a plain int.
        return call(TRANSACTION_CONSUME_PURCHASE, Parcel::readInt, packageName, purchaseToken);
    }

    /**
     * Code and text for logs and IabResult messages; a code without a case still gets one, for
     * example 9 gives "9:Unknown IAB Helper Error".
     */
    static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK: return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED: return "1:User Canceled";
            case 2: return "2:Unknown";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: return "4:Item unavailable";
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR: return "5:Developer Error";
            case BILLING_RESPONSE_RESULT_ERROR: return "6:Error";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: return "7:Item Already Owned";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "8:Item not owned";
            case IABHELPER_REMOTE_EXCEPTION: return "-1001:Remote exception during initialization";
            case IABHELPER_BAD_RESPONSE: return "-1002:Bad response received";
            case IABHELPER_VERIFICATION_FAILED: return "-1003:Purchase signature verification failed";
            case IABHELPER_SEND_INTENT_FAILED: return "-1004:Send intent failed";
            case IABHELPER_USER_CANCELLED: return "-1005:User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "-1006:Unknown purchase response";
            case IABHELPER_MISSING_TOKEN: return "-1007:Missing token";
            case IABHELPER_UNKNOWN_ERROR: return "-1008:Unknown error";
            default: return code + ":Unknown IAB Helper Error";
        }
    }

    void logDebug(String msg) {
        if (debugLog)
            Log.d(tag, "In-app billing: " + msg);
    }

    /**
     * Always logs, whatever debugLog is.
     */
    void logError(String msg) {
        Log.e(tag, "In-app billing error: " + msg);
    }
}
