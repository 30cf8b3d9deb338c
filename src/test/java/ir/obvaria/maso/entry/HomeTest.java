/*
 * Opens ActivityHome with a token set before each test and, in most tests, a ledger saved both as
 * the active ledger and through LedgerViewModel. The dashboard can therefore be drawn offline from
 * stored data alone. The tests cover the balance card's period and type toggles, the star on a
 * customer row when its request fails, the state after an unanswered online request, a short
 * stored device id, and the hidden-balance preference. After each test the token and active ledger
 * are cleared, so the next test starts signed out of the stored session.
 */
package ir.obvaria.maso.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperPreference;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserViewModel;
import ir.obvaria.maso.ledger.data.model.LedgerViewModel;
import ir.obvaria.maso.ui.activity.ActivityHome;
import ir.obvaria.maso.utils.MPreference;

import java.util.Arrays;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** TokenManager keeps the first test's context for the whole run, so the session is ended here. */
    @After
    public void signOut() {
        // Both singletons are cleared. Without this, the ledger saved by one test would remain
        // active in the next.
        TokenManager.getInstance(app).clearToken();
        ActiveLedgerManager.getInstance(app).clearActiveLedger();
    }

    @Before
    public void loggedIn() {
        // Every test opens the home screen with this token already set.
        TokenManager.getInstance(app).setToken("tok-1");
    }

    /** The intent that ActivityMain's tab host builds for its middle tab. */
    private ActivityHome open() {
        return Jobs.start(ActivityHome.class, new Intent().setClass(app, ActivityHome.class));
    }

    /** A ledger as the home screen itself caches it after fetching it (ledgerViewModel.add). */
    private void storedLedger() {
        // The figures are chosen so that each card state has its own text. A total of 500,000
        // received minus 200,000 paid is 300,000. The monthly 80,000 in and 80,000 out net to 0,
        // which reads as cleared. Nothing is set for today, which reads as noPriceSubmited.
        LedgerModel ledger = new LedgerModel();
        ledger.setToken("L-100");
        ledger.setTitle("دفتر مغازه");
        ledger.setUnit("تومان");
        ledger.setSumTotalReceive(500000);
        ledger.setSumTotalPay(200000);
        ledger.setSumMonthReceive(80000);
        ledger.setSumMonthPay(80000);
        ActiveLedgerManager.getInstance(app).saveLedger(ledger);
        // The token "L-100" is also the ledger key that customer rows are stored under in the star
        // test.
        new LedgerViewModel(app).add(ledger);
        Jobs.settle();
    }

    @Test
    public void offlineTheDashboardShowsTheStoredLedgerBalances() {
        storedLedger();
        Jobs.offline();
        ActivityHome home = open();
        String shown = Jobs.text(home);
        assertTrue(shown, shown.contains("دفتر مغازه"));
        // The total net of 300,000 is shown with the you_debtor label.
        assertTrue(shown, shown.contains(NHelperNumber.formatNumber(300000)));
        assertTrue(shown, shown.contains(app.getString(R.string.you_debtor)));

        // The month toggle nets 80,000 minus 80,000 to zero, which shows cleared. The today toggle
        // has no figures, which shows noPriceSubmited.
        home.findViewById(R.id.tvLedgerRemainMonth).performClick();
        assertTrue(Jobs.text(home).contains(app.getString(R.string.cleared)));
        home.findViewById(R.id.tvLedgerRemainToday).performClick();
        assertTrue(Jobs.text(home).contains(app.getString(R.string.noPriceSubmited)));

        // Back on the total period, type 2 shows the received and paid sums separately as 500,000
        // and 200,000. Type 1 returns to the single net figure.
        home.findViewById(R.id.tvLedgerRemainTotall).performClick();
        home.findViewById(R.id.tvLedgerRemainType2).performClick();
        shown = Jobs.text(home);
        assertTrue(shown, shown.contains(NHelperNumber.formatNumber(500000)) && shown.contains(NHelperNumber.formatNumber(200000)));
        home.findViewById(R.id.tvLedgerRemainType1).performClick();
        assertTrue(Jobs.text(home).contains(app.getString(R.string.you_debtor)));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void aFailedStarIsTakenBackFromTheTappedCustomer() {
        storedLedger();
        // Two customers are stored under the ledger token "L-100" set in storedLedger. The screen
        // lists them without a request.
        new LedgerUserViewModel(app).addUsers(Arrays.asList(
                new LedgerUserModel("{\"id\":31,\"name\":\"رضا کریمی\"}"),
                new LedgerUserModel("{\"id\":32,\"name\":\"سارا نیکو\"}")), "L-100");
        Jobs.offline();
        ActivityHome home = open();
        RecyclerView users = home.findViewById(R.id.rcvUsers);
        assertEquals(2, users.getChildCount());

        // the request fails, and no customer is left starred
        Jobs.tap(users.getChildAt(1).findViewById(R.id.imdAdapterUserStar));
        for (int i = 0; i < users.getChildCount(); i++) {
            ImageView star = users.getChildAt(i).findViewById(R.id.imdAdapterUserStar);
            // Each star is checked by the resource its drawable was created from. Every row must
            // show ic_star_border, including the one that was tapped.
            assertEquals(Jobs.text(users.getChildAt(i)), R.drawable.ic_star_border, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void onlineTheLedgerRequestEndsInTheRetryStateWithNoMessageOrBanner() {
        storedLedger();
        ActivityHome home = open();
        assertTrue(Jobs.text(home.findViewById(R.id.NStateView)).contains(app.getString(R.string.err_geting_data)));
        assertEquals(View.GONE, home.findViewById(R.id.llRootMessage).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rcvMeltefenTypeA).getVisibility());
    }

    @Test
    public void aShortStoredDeviceIdStillOpensTheDashboard() {
        // An eight-character value is stored under "deviceId" before the screen opens. The
        // dashboard must still show the stored ledger's title.
        NHelperPreference.putString(app, "deviceId", "dev-1234");
        storedLedger();
        assertTrue(Jobs.text(open()).contains("دفتر مغازه"));
    }

    @Test
    public void aHiddenBalanceHidesTheBalanceCard() {
        // With the balance hidden the card is gone, and the show_balance text is offered in its
        // place.
        MPreference.setBalanceHidden(app, true);
        ActivityHome home = open();
        assertEquals(View.GONE, home.findViewById(R.id.cvLedgerRemine).getVisibility());
        assertTrue(Jobs.text(home).contains(app.getString(R.string.show_balance)));
    }
}
