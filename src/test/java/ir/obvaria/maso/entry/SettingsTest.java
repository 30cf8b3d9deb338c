/*
 * Covers the menu and the settings screens it leads to. Helpers start an activity with a plain
 * intent, click a menu row by adapter position and read the next activity the application was
 * asked to start. Another helper reads which drawable a toggle shows. The tests combine these with
 * stored tokens and MPreference values to check navigation, login gating, logout and toggles that
 * persist.
 */
package ir.obvaria.maso.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ui.activity.ActivityConfig;
import ir.obvaria.maso.ui.activity.ActivityConfigDevices;
import ir.obvaria.maso.ui.activity.ActivityConfigProfile;
import ir.obvaria.maso.ui.activity.ActivityLive;
import ir.obvaria.maso.ui.activity.ActivityLogin;
import ir.obvaria.maso.ui.activity.ActivityMenu;
import ir.obvaria.maso.ui.activity.ActivityPayment;
import ir.obvaria.maso.ui.activity.ActivityReferrer;
import ir.obvaria.maso.ui.activity.ActivityTutorials;
import ir.obvaria.maso.utils.MPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** TokenManager keeps the first test's context for the whole run, so the session is ended here. */
    @After
    public void signOut() {
        TokenManager.getInstance(app).clearToken();
    }

    /**
     * Returns the created activity typed as the requested class; the intent carries no extras.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Jobs.start(screen, new Intent().setClass(app, screen));
    }

    private String nextScreen() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start, and a click that starts nothing yields null.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Clicks the menu row at an adapter position, as the user does after scrolling to it. */
    private void row(ActivityMenu menu, int position) {
        RecyclerView list = menu.findViewById(R.id.rcvMenu);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and settled first; without this, the tap on far rows such as 15 or 17
        // would get a null holder.
        list.scrollToPosition(position);
        Jobs.settle();
        Jobs.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private int toggle(Activity screen, int id) {
        // Index 0 of getCompoundDrawables is the left drawable. The shadow reports the resource it
        // was loaded from, which the tests compare with ic_toggle_on and ic_toggle_off.
        return shadowOf(((TextView) screen.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        TokenManager.getInstance(app).setToken("tok-1");
        ActivityMenu menu = open(ActivityMenu.class);
        // The signed-in menu's own request fails, so it shows err_geting_data, yet its rows still
        // open their screens.
        assertTrue(Jobs.text(menu).contains(app.getString(R.string.err_geting_data)));
        row(menu, 0);
        assertEquals(ActivityPayment.class.getName(), nextScreen());
        row(menu, 3);
        assertEquals(ActivityConfigProfile.class.getName(), nextScreen());
        row(menu, 4);
        assertEquals(ActivityConfig.class.getName(), nextScreen());
        row(menu, 9);
        assertEquals(ActivityConfigDevices.class.getName(), nextScreen());
        row(menu, 10);
        assertEquals(ActivityReferrer.class.getName(), nextScreen());
        // Row 15 opens the web screen with the privacy page address in its URL extra, so the whole
        // intent is read here rather than only its class name.
        row(menu, 15);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLive.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("URL").endsWith("/page/view/privicy"));
    }

    @Test
    public void loggingOutFromTheMenuEndsTheSession() {
        TokenManager.getInstance(app).setToken("tok-1");
        ActivityMenu menu = open(ActivityMenu.class);
        // Row 17 opens the logout confirmation, read back as the latest dialog.
        row(menu, 17);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Jobs.dialogText().contains(app.getString(R.string.logout_desc)));
        dialog.findViewById(R.id.btnPositive).performClick();
        // Confirming leaves an empty token rather than null, starts the tutorials screen and
        // finishes the menu.
        assertEquals("", TokenManager.getInstance(app).getToken());
        assertEquals(ActivityTutorials.class.getName(), nextScreen());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aGuestIsSentToLoginFromSignedInEntries() {
        // No token is set, so the menu opens as a guest.
        ActivityMenu menu = open(ActivityMenu.class);
        assertTrue(Jobs.text(menu).contains(app.getString(R.string.login_not_yet)));
        // Row 3, the profile, needs a session: the guest gets the login_not_yet toast and is sent
        // to login. Row 4, the settings, opens without a session.
        row(menu, 3);
        assertEquals(app.getString(R.string.login_not_yet), Jobs.toast());
        assertEquals(ActivityLogin.class.getName(), nextScreen());
        row(menu, 4);
        assertEquals(ActivityConfig.class.getName(), nextScreen());
    }

    @Test
    public void settingsTogglesAreStoredAndShownOnReopening() {
        ActivityConfig config = open(ActivityConfig.class);
        String rows = Jobs.text(config);
        for (int word : new int[]{R.string.config_pin_code, R.string.config_screen_on, R.string.config_clear_cache,
                R.string.config_hide_balance, R.string.device_manage, R.string.live_transections}) {
            assertTrue(rows, rows.contains(app.getString(word)));
        }
        // On a fresh run, live transactions start on, the balance starts shown and the full-screen
        // row is hidden.
        assertEquals(R.drawable.ic_toggle_on, toggle(config, R.id.tvShowLiveTransection));
        assertEquals(R.drawable.ic_toggle_off, toggle(config, R.id.tvHideBalance));
        assertEquals(View.GONE, config.findViewById(R.id.llConfigAppFullScreen).getVisibility());
        // Each click flips its stored preference at once, as the MPreference reads below show.
        config.findViewById(R.id.llConfigShowLiveTransection).performClick();
        config.findViewById(R.id.llConfigHideBalance).performClick();
        config.findViewById(R.id.llConfigAppScreenOn).performClick();
        assertFalse(MPreference.isShowLiveTransection(app));
        assertTrue(MPreference.isBalanceHidden(app));
        assertTrue(MPreference.isScreenOn(app));

        // A new instance must read the stored values back into its toggles. One more click on hide
        // balance flips both the preference and the icon back.
        ActivityConfig again = open(ActivityConfig.class);
        assertEquals(R.drawable.ic_toggle_off, toggle(again, R.id.tvShowLiveTransection));
        assertEquals(R.drawable.ic_toggle_on, toggle(again, R.id.tvHideBalance));
        assertEquals(R.drawable.ic_toggle_on, toggle(again, R.id.txtConfigAppScreenOn));
        again.findViewById(R.id.llConfigHideBalance).performClick();
        assertFalse(MPreference.isBalanceHidden(app));
        assertEquals(R.drawable.ic_toggle_off, toggle(again, R.id.tvHideBalance));
    }

    @Test
    public void turningThePinOffErasesIt() {
        // A stored pin makes the pin toggle start on. Switching it off clears the stored pin to an
        // empty string and hides the pin form.
        MPreference.setTto(app, "4821");
        ActivityConfig config = open(ActivityConfig.class);
        assertEquals(R.drawable.ic_toggle_on, toggle(config, R.id.tvPinCodeStatus));
        config.findViewById(R.id.llConfigPinCode).performClick();
        assertEquals("", MPreference.getTto(app));
        assertEquals(View.GONE, config.findViewById(R.id.cvFormPinCode).getVisibility());
    }

    @Test
    public void clearingTheCacheReportsDone() {
        ActivityConfig config = open(ActivityConfig.class);
        config.findViewById(R.id.llConfigCache).performClick();
        assertEquals(app.getString(R.string.delete_done), Jobs.toast());
    }

    @Test
    public void devicesOpenOnlyForASignedInUserAndTheirListEndsAtTheServer() {
        ActivityConfig config = open(ActivityConfig.class);
        // The device row checks the token at click time: the same screen sends a guest to login
        // and, once a token is stored, opens the device list.
        config.findViewById(R.id.llConfigManageDivices).performClick();
        assertEquals(ActivityLogin.class.getName(), nextScreen());

        TokenManager.getInstance(app).setToken("tok-1");
        config.findViewById(R.id.llConfigManageDivices).performClick();
        assertEquals(ActivityConfigDevices.class.getName(), nextScreen());
        // The device list's request fails, so the screen shows the error text and keeps its list
        // section gone.
        ActivityConfigDevices devices = open(ActivityConfigDevices.class);
        assertTrue(Jobs.text(devices).contains(app.getString(R.string.err_geting_data)));
        assertEquals(View.GONE, devices.findViewById(R.id.llDevices).getVisibility());
    }

    @Test
    public void referrerInfoEndsAtTheServer() {
        TokenManager.getInstance(app).setToken("tok-1");
        ActivityReferrer referrer = open(ActivityReferrer.class);
        // With a session, the referrer screen ends at err_geting_data as well.
        assertTrue(Jobs.text(referrer).contains(app.getString(R.string.err_geting_data)));
    }
}
