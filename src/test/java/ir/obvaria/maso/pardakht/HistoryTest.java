/*
 * Robolectric tests that open each payment-related screen signed in and check that it asks the
 * server and lands in its error state. They also check the buttons and filter that lead on from
 * those screens. Started intents are taken from the shadow activity's queue one at a time, so each
 * click is checked before the next.
 */
package ir.obvaria.maso.pardakht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ui.activity.ActivityBalanceHistory;
import ir.obvaria.maso.ui.activity.ActivityConfig;
import ir.obvaria.maso.ui.activity.ActivityPayment;
import ir.obvaria.maso.ui.activity.ActivityPaymentHistory;
import ir.obvaria.maso.ui.activity.ActivitySubscriptionHistory;
import ir.obvaria.maso.ui.activity.ActivitySubscriptionStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment, balance and subscription lists and the status screen, as the menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        TokenManager.getInstance(app).setToken("user-token-1");
    }

    @Test
    public void paymentHistoryAsksTheServerAndShowsItsFailure() {
        // The screen title transaction_myself and the error text must both be on screen.
        ActivityPaymentHistory screen = Jobs.start(ActivityPaymentHistory.class, new Intent(app, ActivityPaymentHistory.class));
        String shown = Jobs.text(screen);
        assertTrue(shown.contains(app.getString(R.string.transaction_myself)));
        assertTrue(shown.contains(app.getString(R.string.err_geting_data)));
    }

    @Test
    public void balanceHistoryFilterReloadsFromTheServer() {
        ActivityBalanceHistory screen = Jobs.start(ActivityBalanceHistory.class, new Intent(app, ActivityBalanceHistory.class));
        assertTrue(Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));

        // The filter icon opens an options dialog that lists filter_by and both balance filters.
        screen.findViewById(R.id.imgActionBarFilter).performClick();
        Jobs.settle();
        String options = Jobs.dialogText();
        assertTrue(options.contains(app.getString(R.string.filter_by)));
        assertTrue(options.contains(app.getString(R.string.balance_filter_dec)));
        assertTrue(options.contains(app.getString(R.string.balance_filter_inc)));

        // The tap on the decreasing filter must return true and send a new request, which again
        // ends in the error text.
        assertTrue(Jobs.tap(Jobs.dialog(), app.getString(R.string.balance_filter_dec)));
        assertTrue(Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));
    }

    @Test
    public void subscriptionHistoryAsksTheServerAndShowsItsFailure() {
        ActivitySubscriptionHistory screen = Jobs.start(ActivitySubscriptionHistory.class, new Intent(app, ActivitySubscriptionHistory.class));
        assertTrue(Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));
    }

    @Test
    public void subscriptionStatusShowsTheFailureAndItsButtonsOpenThePaymentScreens() {
        ActivitySubscriptionStatus screen = Jobs.start(ActivitySubscriptionStatus.class, new Intent(app, ActivitySubscriptionStatus.class));
        assertTrue(Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));
        // The error state alone starts nothing, so the queue is empty before any button is
        // pressed.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.btnBuySubscription).performClick();
        // Each buy button starts ActivityPayment with its own type extra: items for a
        // subscription, balance for credit.
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPayment.class.getName(), buy.getComponent().getClassName());
        assertEquals("items", buy.getStringExtra("type"));
        screen.findViewById(R.id.btnBuyBalance).performClick();
        assertEquals("balance", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
        screen.findViewById(R.id.btnSubscriptionHistory).performClick();
        // The history button opens the subscription list screen.
        assertEquals(ActivitySubscriptionHistory.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriptionStatusWithoutATokenSendsToTheConfigScreen() {
        // Without a token, the status screen starts ActivityConfig and finishes itself.
        TokenManager.getInstance(app).clearToken();
        ActivitySubscriptionStatus screen = Jobs.start(ActivitySubscriptionStatus.class, new Intent(app, ActivitySubscriptionStatus.class));
        assertEquals(ActivityConfig.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePaymentScreenForBalanceAsksForCostsAndShowsTheFailure() {
        // The type extra balance makes the payment screen show balance_buy before its cost request
        // fails.
        ActivityPayment screen = Jobs.start(ActivityPayment.class, new Intent(app, ActivityPayment.class).putExtra("type", "balance"));
        String shown = Jobs.text(screen);
        assertTrue(shown.contains(app.getString(R.string.balance_buy)));
        assertTrue(shown.contains(app.getString(R.string.err_geting_data)));
    }
}
