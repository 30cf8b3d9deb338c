/*
 * Runs the shared-ledger screens with only a user token saved. It checks that the user list and a
 * customer's transactions fail into their error states, and how a customer's balance is shown. The
 * open helper builds a customer with the given receive and pay, serialises it to JSON and starts
 * the transactions screen with it.
 */
package ir.obvaria.maso.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.liveTransections.data.model.LiveUserModel;
import ir.obvaria.maso.ui.activity.ActivityLiveUserTransections;
import ir.obvaria.maso.ui.activity.ActivityLiveUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        // Saves a token directly instead of calling Jobs.signedIn; these screens are started with
        // only that.
        TokenManager.getInstance(app).setToken("token-of-user");
    }

    @Test
    public void theSharedUsersListFailsIntoItsErrorState() {
        ActivityLiveUsers screen = Jobs.start(ActivityLiveUsers.class, new Intent(app, ActivityLiveUsers.class));
        assertTrue(Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));

        // Enter in the search field searches
        Jobs.enter(screen, R.id.etSearchUser, "نوری");
        // A search sets a filter, and the button that deletes it becomes visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvFilterDelete).getVisibility());
    }

    private ActivityLiveUserTransections open(long receive, long pay) {
        LiveUserModel user = new LiveUserModel();
        user.setId(9);
        user.setName("کارگاه نوری");
        user.setMobile("09120000000");
        user.setPriceUnit("تومان");
        user.setReceive(receive);
        user.setPay(pay);
        Intent intent = new Intent(app, ActivityLiveUserTransections.class).putExtra("customer", user.toJson());
        return Jobs.start(ActivityLiveUserTransections.class, intent);
    }

    @Test
    public void aCustomersBalanceShowsAsNetOrBothSidesAndTheirTransactionsRequestFails() {
        // Receive 500000 minus pay 200000 shows as the net 300000 with you_debtor, beside the
        // failed transactions load.
        ActivityLiveUserTransections screen = open(500000, 200000);
        String shown = Jobs.text(screen);
        assertTrue(shown.contains("کارگاه نوری"));
        assertTrue(shown.contains(NHelperNumber.formatNumber(300000)));
        assertTrue(shown.contains(app.getString(R.string.you_debtor)));
        assertTrue(shown.contains(app.getString(R.string.err_geting_data)));

        // The second display type shows both sides, 500000 and 200000, instead of the net.
        Jobs.tap(screen.findViewById(R.id.tvLedgerRemainType2));
        shown = Jobs.text(screen);
        assertTrue(shown.contains(NHelperNumber.formatNumber(500000)));
        assertTrue(shown.contains(NHelperNumber.formatNumber(200000)));
    }

    @Test
    public void aSettledOrEmptyBalanceIsNamedSoAndAMissingCustomerClosesTheScreen() {
        // Equal sides of 70000 each read cleared, and both zero read noPriceSubmited; with no
        // customer extra, the screen toasts err_geting_data and finishes.
        assertTrue(Jobs.text(open(70000, 70000)).contains(app.getString(R.string.cleared)));
        assertTrue(Jobs.text(open(0, 0)).contains(app.getString(R.string.noPriceSubmited)));
        ActivityLiveUserTransections none = Jobs.start(ActivityLiveUserTransections.class, new Intent(app, ActivityLiveUserTransections.class));
        assertTrue(none.isFinishing());
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_geting_data)));
    }
}
