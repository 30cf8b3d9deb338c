package ir.obvaria.maso.check;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ledger.data.model.LedgerModel;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the cheque, asset and bank card tests share: a signed-in user with an active ledger as the
 * app stores them, replies kept in the app's local cache, and taps on what a screen or dialog shows.
 */
public final class Ui {

    public static final String LEDGER = "ledger-10";

    private Ui() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A logged-in user whose subscription is not expired, with "Shop" (Toman) as active ledger. */
    public static void signedIn() {
        TokenManager.getInstance(app()).setToken("user-token");
        AccountExpireManager.getInstance(app()).setExpired(false);
        LedgerModel ledger = new LedgerModel();
        ledger.setToken(LEDGER);
        ledger.setTitle("Shop");
        ledger.setUnit("Toman");
        ActiveLedgerManager.getInstance(app()).saveLedger(ledger);
    }

    public static void cached(String key, String json) {
        LocalCache cache = new LocalCache(app());
        cache.put(key, json, 3600);
        cache.close();
    }

    private static NetworkInfo network;

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The network that offline() took away comes back. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    /** The text of the last toast; the app's toasts carry it in their own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : Jobs.text(toast.getView()).trim();
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null)
            throw new AssertionError("no view shows \"" + text + "\" in:\n" + Jobs.text(root));
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        tap(view);
    }

    /** Taps the view, or the first view inside it that listens for taps (as a loading button's card). */
    public static void tap(View view) {
        View target = listener(view);
        (target != null ? target : view).performClick();
        Jobs.settle();
    }

    private static View listener(View view) {
        if (view.hasOnClickListeners())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listener(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    public static void type(TextView field, String text) {
        field.setText(text);
        Jobs.settle();
    }

    /** Taps the option showing the text in the dialog showing last, scrolling its list to reach it. */
    public static void choose(String text) {
        List<View> all = new ArrayList<>();
        collect(dialog(), all);
        for (View v : all) {
            if (!(v instanceof RecyclerView))
                continue;
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getAdapter().getItemCount() && find(dialog(), text) == null; i++) {
                list.scrollToPosition(i);
                Jobs.settle();
            }
        }
        tap(dialog(), text);
    }

    /** Turns the wheels of the date picker showing last to the date and presses its first button. */
    public static void pickDate(int year, int month, int day) {
        List<View> all = new ArrayList<>();
        collect(dialog(), all);
        List<NumberPicker> wheels = new ArrayList<>();
        Button ok = null;
        for (View v : all) {
            if (v instanceof NumberPicker)
                wheels.add((NumberPicker) v);
            else if (v instanceof Button && ok == null)
                ok = (Button) v;
        }
        // day, month, year as the picker lays them out
        int[] values = {day, month, year};
        for (int i = 2; i >= 0; i--) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        tap(ok);
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    public static View find(View view, String text) {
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
