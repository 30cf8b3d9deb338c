package ir.obvaria.maso.ledger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ledger.data.model.LedgerModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the ledger job tests share: a signed-in user with an active ledger, stored as the app
 * stores them; replies kept in the app's local cache; taps on what a screen or dialog shows.
 */
final class Ui {

    static final String LEDGER = "ledger-shop";

    private Ui() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A logged-in user, not expired, whose active ledger is "فروشگاه" in Toman. */
    static void signedIn() {
        TokenManager.getInstance(app()).setToken("user-token");
        AccountExpireManager.getInstance(app()).setExpired(false);
        LedgerModel ledger = new LedgerModel();
        ledger.setToken(LEDGER);
        ledger.setTitle("فروشگاه");
        ledger.setUnit("تومان");
        ActiveLedgerManager.getInstance(app()).saveLedger(ledger);
    }

    /**
     * Drops replies from the app's local cache. It lives under Environment.getDataDirectory(),
     * which here is the real /data of this machine, so it outlasts a test.
     */
    static void uncached(String... keys) {
        LocalCache cache = new LocalCache(app());
        for (String key : keys)
            cache.remove(key);
        cache.close();
    }

    /** A reply the app keeps in its local cache under the key it looks it up by. */
    static void cached(String key, String json) {
        LocalCache cache = new LocalCache(app());
        cache.put(key, json, 3600);
        cache.close();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The text of the app's last toast (a custom view), or null when none was shown. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : Jobs.text(toast.getView()).trim();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view showing the text (or the nearest clickable view holding it). */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null)
            throw new AssertionError("no view shows \"" + text + "\" in:\n" + Jobs.text(root));
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        Jobs.settle();
    }

    /** Taps the view, or the first clickable view inside it (a button drawn by a compound view). */
    static void tap(View view) {
        clickable(view).performClick();
        Jobs.settle();
    }

    static String shown(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    private static View clickable(View view) {
        if (view.isClickable() || !(view instanceof ViewGroup))
            return view;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = clickable(((ViewGroup) view).getChildAt(i));
            if (inner.isClickable())
                return inner;
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
