/*
 * Keeps a subscription-expired flag in shared preferences under a key that NBlib.de decodes.
 * setExpired(true) stores a fixed marker string and setExpired(false) stores a random string.
 * isExpired only reports true when the stored value equals that marker. notifyIfExpired and
 * showExpiredDialog both build on isExpired, the first with a toast and the second with a dialog
 * that can open the payment screen.
 */
package ir.obvaria.maso.data.api.preferences;

import android.app.Activity;
import android.content.Context;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.activity.ActivityPayment;
import ir.obvaria.maso.ui.customview.ErrorDialog;

public class AccountExpireManager {
    
    private static AccountExpireManager instance;
    
    private Context context;
    private final String expireKey = "et";
    private final String expireFlagKey = "fqt";
    private final String emptyValue = "";
    
    private AccountExpireManager(Context context) {
        this.context = context;
    }
    
    /**
     * Lazily creates a single shared instance. Only the context from the first call is kept;
     * contexts passed on later calls are ignored.
     */
    public static synchronized AccountExpireManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountExpireManager(context);
        }
        return instance;
    }
    
    /**
     * Returns true only after showing the short expiry toast, so callers can stop their action on
     * true.
     */
    public boolean notifyIfExpired() {
        if (isExpired()) {
            NToster.showShortFromRes(context, R.string.err_expire);
            return true;
        } else {
            return false;
        }
    }
    
    public void clearExpireFlag() {
        NHelperPreference.remove(context, expireKey);
    }
    
    /**
     * An unset preference reads as emptyValue and is compared against the decoded marker. The
     * marker is decoded separately for the log line and for the result.
     */
    public boolean isExpired() {
        String value = NHelperPreference.getString(context, NBlib.de("EGTIGxNmE3z0KdneMGrZEE5WnhI3oDj5BhjkNg5Wm2nDL1IZ"), emptyValue);
        NLog.print("isExpire value "+value);
        NLog.print("isExpire  "+NBlib.de("CGrBK1z5DeFbKDjhn29CEwIYMZBWIDrGBwjJnvz3DhveMuz0EGTIKhm=").equals(value));
        return NBlib.de("CGrBK1z5DeFbKDjhn29CEwIYMZBWIDrGBwjJnvz3DhveMuz0EGTIKhm=").equals(value);
    }
    
    /**
     * Returns true as soon as the dialog is shown, whatever the user later picks. Only the
     * positive button (flag true) starts ActivityPayment; cancelling does nothing.
     */
    public boolean showExpiredDialog(final Activity activity) {
        if (isExpired()) {
            new ErrorDialog(activity)
                    .setTitle(R.string.expired)
                    .setCancelable(true)
                    .setNegativeText(R.string.cancel)
                    .setPositiveText(R.string.subscription_get)
                    .setMessage(R.string.err_expire_long)
                    .setOnItemSelectedListener(new ErrorDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(Boolean flag) {
                            if (flag) {
                                NHelperApp.startActivityWithExtras(activity, ActivityPayment.class, null, Boolean.FALSE);
                            }
                        }
                    })
                    .show();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * When clearing the flag, a random string is written rather than removing the key, so any
     * value other than the marker means "not expired".
     */
    public void setExpired(boolean isExpired) {
        NHelperPreference.putString(
                context,
                NBlib.de("EGTIGxNmE3z0KdneMGrZEE5WnhI3oDj5BhjkNg5Wm2nDL1IZ"),
                isExpired ?
                        NBlib.de("CGrBK1z5DeFbKDjhn29CEwIYMZBWIDrGBwjJnvz3DhveMuz0EGTIKhm=") :
                        NHelperString.randomString(25, 45)
        );
    }
}
