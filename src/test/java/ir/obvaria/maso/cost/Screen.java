package ir.obvaria.maso.cost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.cost.data.api.local.LocalCostCategory;
import ir.obvaria.maso.cost.data.api.local.LocalCostFrequent;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ledger.data.model.LedgerModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the cost and debt job tests share: a signed-in user with an active ledger, as the app
 * stores them; replies kept in the app's local cache; taps on what a screen or dialog shows.
 */
public final class Screen {

    public static final String LEDGER = "ledger-1";

    private Screen() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A logged-in user whose subscription is not expired, with "Home" (Toman) as active ledger.
     * The app keeps its databases under /data/data/<package>/databases, which outlives a test
     * here, so the stores these jobs read are emptied first.
     */
    public static void signedIn() {
        LocalCache cache = new LocalCache(app());
        cache.clear(true);
        cache.close();
        LocalCostCategory categories = new LocalCostCategory(app());
        categories.deleteAllCategories();
        categories.close();
        LocalCostFrequent frequents = new LocalCostFrequent(app());
        frequents.deleteAllFrequents();
        frequents.close();
        TokenManager.getInstance(app()).setToken("user-token");
        AccountExpireManager.getInstance(app()).setExpired(false);
        LedgerModel ledger = new LedgerModel();
        ledger.setToken(LEDGER);
        ledger.setTitle("خانه");
        ledger.setUnit("تومان");
        ActiveLedgerManager.getInstance(app()).saveLedger(ledger);
    }

    /** A reply the app keeps in its local cache under the key it looks it up by. */
    public static void cached(String key, String json) {
        LocalCache cache = new LocalCache(app());
        cache.put(key, json, 3600);
        cache.close();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The text of the app's last toast (a custom view), or null when none was shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : Jobs.text(toast.getView()).trim();
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view showing the text (or the nearest clickable view holding it). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null)
            throw new AssertionError("no view shows \"" + text + "\" in:\n" + Jobs.text(root));
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            ViewParent parent = target.getParent();
            target = (View) parent;
        }
        target.performClick();
        Jobs.settle();
    }

    /** Taps the view, or the first clickable view inside it (a button drawn by a compound view). */
    public static void tap(View view) {
        clickable(view).performClick();
        Jobs.settle();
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
