package ir.obvaria.maso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import ir.obvaria.maso.cost.data.api.local.LocalCostCategory;
import ir.obvaria.maso.cost.data.api.local.LocalCostFrequent;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ledger.data.model.LedgerModel;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the job tests share: a signed-in user with an active ledger as the app stores them, replies
 * kept in the app's local cache, a screen started by the intent the app sends, time for the app's
 * background work and the main looper to settle, the texts that a screen, dialog or toast shows,
 * and taps on what they show.
 */
public final class Jobs {

    /** The token of the active ledger that signedIn() stores. */
    public static final String LEDGER = "ledger-shop";

    private static NetworkInfo network;

    private Jobs() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A logged-in user whose subscription is not expired, with "فروشگاه" (تومان) as active ledger. */
    public static void signedIn() {
        TokenManager.getInstance(app()).setToken("user-token");
        AccountExpireManager.getInstance(app()).setExpired(false);
        LedgerModel ledger = new LedgerModel();
        ledger.setToken(LEDGER);
        ledger.setTitle("فروشگاه");
        ledger.setUnit("تومان");
        ActiveLedgerManager.getInstance(app()).saveLedger(ledger);
    }

    /**
     * Empties the app's local cache and its cost stores. They live under Environment.getDataDirectory()
     * and /data/data/<package>/databases, which here are the real /data of this machine, so they
     * outlast a test.
     */
    public static void emptied() {
        LocalCache cache = new LocalCache(app());
        cache.clear(true);
        cache.close();
        LocalCostCategory categories = new LocalCostCategory(app());
        categories.deleteAllCategories();
        categories.close();
        LocalCostFrequent frequents = new LocalCostFrequent(app());
        frequents.deleteAllFrequents();
        frequents.close();
    }

    /** A reply the app keeps in its local cache under the key it looks it up by. */
    public static void cached(String key, String json) {
        LocalCache cache = new LocalCache(app());
        cache.put(key, json, 3600);
        cache.close();
    }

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

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the main looper and the app's own threads (server requests, database work) run out. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The root view of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView()) : "";
    }

    /** The text of the app's last toast (NToster shows it in a view of its own), or "" when none was shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : text(toast.getView()).trim();
    }

    public static void type(View field, String text) {
        ((TextView) field).setText(text);
        settle();
    }

    /** Types the text into the screen's field and presses Enter there, as a keyboard would. */
    public static void enter(Activity screen, int field, String text) {
        EditText edit = screen.findViewById(field);
        edit.setText(text);
        edit.requestFocus();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /**
     * Taps the view showing the text, through the nearest view holding it that listens for taps or,
     * failing one, that takes taps (as a tab); true when a listener took the tap.
     */
    public static boolean tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" in:\n" + text(root));
        }
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.hasOnClickListeners()) {
            target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
        }
        return tap(target);
    }

    /**
     * Taps a view as a finger would: the view itself or, for the app's compound buttons
     * (ButtonLoadingView keeps its listener on its card), the first view inside it that listens
     * for taps; true when a listener took the tap.
     */
    public static boolean tap(View view) {
        View target = listener(view);
        boolean taken = (target != null ? target : view).performClick();
        settle();
        return taken;
    }

    /** The shown view whose text is this one. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views inside a view (itself first), in layout order. */
    public static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        all(view, out);
        return out;
    }

    /** The wheels of the date picker shown last: day, month, year as the picker lays them out. */
    public static List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : all(dialog())) {
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            }
        }
        return wheels;
    }

    /** Turns a wheel of a picker to the value as a finger would, so that its listener hears of it. */
    public static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /** Turns the wheels of the date picker showing last to the date and presses its first button. */
    public static void pickDate(int year, int month, int day) {
        List<NumberPicker> wheels = wheels();
        // day, month, year as the picker lays them out
        int[] values = {day, month, year};
        for (int i = 2; i >= 0; i--)
            turn(wheels.get(i), values[i]);
        for (View v : all(dialog()))
            if (v instanceof Button) {
                tap(v);
                return;
            }
    }

    private static View listener(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listener(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
