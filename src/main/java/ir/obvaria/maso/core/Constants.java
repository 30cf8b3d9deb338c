/*
 * Holds the Persian month and weekday name tables and a lazily created singleton whose methods
 * read and clear session state through the preference managers. isGuest backs promptLoginIfGuest,
 * and handleAuthError calls logout for the codes that end the session, so every way of ending it
 * clears the same stores.
 */
package ir.obvaria.maso.core;

import android.app.Activity;
import android.content.Context;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ui.activity.ActivityLogin;

/**
 * App-wide constants and the session questions: whether the user is a guest, what an auth error
 * from the server does to the session, and logout.
 */
public class Constants {

    /**
     * Index 0 is Farvardin, the first month.
     */
    public static final String[] persianMonthNames = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };

    /**
     * Index 0 is Saturday, the first day of the Persian week.
     */
    public static final String[] persianWeekDays = {
            "شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنجشنبه", "جمعه"
    };

    private static Constants instance;

    private Constants() {
    }

    /**
     * synchronized, so first calls from several threads still create a single instance; the object
     * holds no state and only groups the methods.
     */
    public static synchronized Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    /**
     * A user with no stored token is a guest. Only asks; shows nothing.
     */
    public boolean isGuest(Context context) {
        // A null token and an empty one both count as a guest.
        return NHelperString.isNullOrEmpty(TokenManager.getInstance(context).getToken());
    }

    /**
     * For a guest it shows the login hint and opens the login screen, and returns true so the
     * caller stops its action. Returns false for a signed-in user.
     */
    public boolean promptLoginIfGuest(Activity activity) {
        if (!isGuest(activity)) {
            return false;
        }
        NToster.showShortFromRes(activity, R.string.login_not_yet);
        NHelperApp.startActivityWithExtras(activity, ActivityLogin.class, null, false);
        return true;
    }

    /**
     * 401 (user not found) and 403 (token expired) end the session; 402 marks the subscription as
     * expired. Other codes change nothing.
     */
    public void handleAuthError(Context context, int responseCode) {
        if (responseCode == 401 || responseCode == 403) {
            // Logout leaves the expiry flag as it was; only 402 sets it.
            logout(context);
        } else if (responseCode == 402) {
            AccountExpireManager.getInstance(context).setExpired(true);
        }
    }

    /**
     * Clears the token, the stored account info and the active ledger.
     */
    public void logout(Context context) {
        // Clearing the token is what makes isGuest return true from now on; the other two calls
        // keep account and ledger data from outliving the session.
        TokenManager.getInstance(context).clearToken();
        AccountInfoManager.getInstance(context).clearAccountInfo();
        ActiveLedgerManager.getInstance(context).clearActiveLedger();
    }
}
