/*
 * Starts ActivityMain with HostedTabs standing in for the TabHost, so each tab shows a real
 * activity whose text can be read. The first test checks that Home is current at start, that tab 0
 * is Menu, and that back returns to Home and then only warns with the exitProgram toast. The
 * second checks that a pending app rating is taken up on resume. The token is cleared after each
 * test.
 */
package ir.obvaria.maso.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.shadows.ShadowToast;

import info.bramevik.framework.helper.NHelperPreference;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ui.activity.ActivityMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostedTabs.class)
public class MainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** TokenManager keeps the first test's context for the whole run, so the session is ended here. */
    @After
    public void signOut() {
        TokenManager.getInstance(app).clearToken();
    }

    @Test
    public void homeTabOpensFirstAndBackReturnsToIt() {
        TokenManager.getInstance(app).setToken("tok-1");
        ActivityMain main = Jobs.start(ActivityMain.class, new Intent(app, ActivityMain.class));
        TabHost tabs = main.findViewById(R.id.tabhost);
        // Home is the tab shown first. Its ActivityHome gets no server answer, so it shows
        // err_geting_data.
        assertEquals("Home", tabs.getCurrentTabTag());
        assertTrue(Jobs.text(tabs.getCurrentView()).contains(app.getString(R.string.err_geting_data)));

        // Index 0 is the Menu tab. Settling lets its activity start before its text is read.
        tabs.setCurrentTab(0);
        Jobs.settle();
        assertEquals("Menu", tabs.getCurrentTabTag());
        assertTrue(Jobs.text(tabs.getCurrentView()).contains(app.getString(R.string.config)));
        // Back from Menu returns to Home. Back on Home only shows the exitProgram toast and leaves
        // the activity running.
        main.onBackPressed();
        assertEquals("Home", tabs.getCurrentTabTag());
        main.onBackPressed();
        assertEquals(app.getString(R.string.exitProgram), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aPendingRatingIsSentOnResumeAndItsFailureLeavesItUnsent() {
        TokenManager.getInstance(app).setToken("tok-1");
        // A rateApp value of 1 is stored before start. After resume, rateApp reads 0 and MainUse
        // reads 1. The getInt default of -1 separates a missing key from the stored 0.
        NHelperPreference.putInt(app, "rateApp", 1);
        Jobs.start(ActivityMain.class, new Intent(app, ActivityMain.class));
        assertEquals(0, NHelperPreference.getInt(app, "rateApp", -1));
        assertEquals(1, NHelperPreference.getInt(app, "MainUse", 0));
    }
}
