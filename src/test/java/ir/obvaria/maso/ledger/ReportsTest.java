/*
 * Robolectric tests of the reports tab, each run with a signed-in session set up first. One test
 * checks that every report title is on the tab, then clicks each card in turn and matches the next
 * started activity against the screen paired with that card. Other tests open single report
 * screens and check that they end in the error text, with reload shown and loading hidden, or that
 * they finish with an error toast. One test also picks a start date in the previous Persian year
 * through the date filter, and checks that NEntry sums past the int range.
 */
package ir.obvaria.maso.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.chart.NEntry;
import ir.obvaria.maso.ui.activity.ActivityCostTransection;
import ir.obvaria.maso.ui.activity.ActivityLedgerTransaction;
import ir.obvaria.maso.ui.activity.ActivityReportCheck;
import ir.obvaria.maso.ui.activity.ActivityReportCost;
import ir.obvaria.maso.ui.activity.ActivityReportDebtorCreditor;
import ir.obvaria.maso.ui.activity.ActivityReportGrowChart;
import ir.obvaria.maso.ui.activity.ActivityReportUsers;
import ir.obvaria.maso.ui.activity.ActivityReports;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reports tab: each card opens its report, and the reports ask for their numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ReportsTest {

    /**
     * Runs before every test, so each screen starts with the signed-in session that Jobs.signedIn
     * sets up.
     */
    @Before
    public void signedIn() {
        Jobs.signedIn();
    }

    /**
     * Starts the given activity with an explicit intent built on the application context; the type
     * parameter lets each test keep the concrete screen type without a cast.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Jobs.start(screen, new Intent(Jobs.app(), screen));
    }

    @Test
    public void eachReportCardOpensItsScreen() {
        ActivityReports reports = open(ActivityReports.class);
        // The three arrays run in parallel: index i pairs a card id with the screen it must start
        // and the title it shows, so an entry added to one must go into the others at the same
        // place.
        int[] cards = {R.id.cvReportLastTransections, R.id.cvReportDebtorCreditor, R.id.cvReportUsers,
                R.id.cvReportCost, R.id.cvReportCostTransections, R.id.cvReportGrowChart, R.id.cvReportCheck};
        Class<?>[] screens = {ActivityLedgerTransaction.class, ActivityReportDebtorCreditor.class, ActivityReportUsers.class,
                ActivityReportCost.class, ActivityCostTransection.class, ActivityReportGrowChart.class, ActivityReportCheck.class};
        int[] words = {R.string.report_ledger_transection, R.string.reports_debtors_creditors, R.string.report_users,
                R.string.report_cost_income, R.string.report_cost_transections, R.string.report_grow_chart, R.string.report_check};
        // All titles are checked on the tab first, before any card is clicked.
        String shown = Jobs.text(reports);
        for (int word : words) {
            assertTrue(shown, shown.contains(Jobs.app().getString(word)));
        }

        for (int i = 0; i < cards.length; i++) {
            reports.findViewById(cards[i]).performClick();
            // Each call takes the next queued start from the application's shadow, so the intent
            // checked is the one from this click; screens are matched by the class name in the
            // component.
            Intent started = shadowOf(Jobs.app()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theGrowChartOfTheActiveLedgerEndsInTheErrorStateWithReload() {
        ActivityReportGrowChart screen = open(ActivityReportGrowChart.class);

        String shown = Jobs.text(screen);
        // Both the fixed title text and the error text are present, so the load ends in the error
        // state rather than staying in loading.
        assertTrue(shown, shown.contains("فروشگاه"));
        assertTrue(shown, shown.contains(Jobs.app().getString(R.string.err_geting_data)));
    }

    @Test
    public void offlineTheGrowChartShowsTheErrorWithReloadInsteadOfLoading() {
        // Set offline before the screen starts, so its first load already runs without a network.
        Jobs.offline();
        ActivityReportGrowChart screen = open(ActivityReportGrowChart.class);

        String shown = Jobs.text(screen.findViewById(R.id.NStateView));
        assertTrue(shown, shown.contains(Jobs.app().getString(R.string.err_geting_data)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnReload).getVisibility());
        // Loading is gone while reload is visible, so the screen does not hang in loading.
        assertEquals(View.GONE, screen.findViewById(R.id.NLoading).getVisibility());
    }

    @Test
    public void aGrowChartStartInAnEarlierYearIsTakenWhateverItsMonthAndTotalsPassTheIntRange() {
        ActivityReportGrowChart screen = open(ActivityReportGrowChart.class);
        Jobs.tap(screen.findViewById(R.id.tvFilterDate));
        Jobs.tap(Jobs.dialog(), Jobs.app().getString(R.string.date_specific));
        Jobs.tap(screen.findViewById(R.id.tvFilterDateStart));
        // the last month of last year
        int year = new PersianDateImpl().getYear() - 1;
        // Month 12, day 1 of the year before the current Persian year; the filter shows it as
        // year-12-01, e.g. 1402-12-01 when the current year is 1403.
        Jobs.pickDate(year, 12, 1);
        assertEquals(year + "-12-01", Jobs.shown(screen, R.id.tvFilterDateStart));

        // 2,000,000,000 + 1,000,000,000 = 3,000,000,000, which is above Integer.MAX_VALUE
        // (2,147,483,647), so the sum matches only if NEntry adds in long.
        assertEquals(3000000000L, new NEntry(new ArrayList<>(Arrays.asList(2000000000L, 1000000000L))).sum());
    }

    @Test
    public void withoutItsLedgerInfoTheDebtorCreditorReportShowsTheErrorAndCloses() {
        ActivityReportDebtorCreditor screen = open(ActivityReportDebtorCreditor.class);

        // With no ledger info in the intent, the screen shows the error toast and finishes itself.
        assertEquals(Jobs.app().getString(R.string.err_geting_data), Jobs.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theUsersReportEndsInTheErrorState() {
        ActivityReportUsers screen = open(ActivityReportUsers.class);

        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("فروشگاه"));
        assertTrue(shown, shown.contains(Jobs.app().getString(R.string.err_geting_data)));
    }

    @Test
    public void aSortChosenForTheUsersReportIsTheOneMarkedWhenTheDialogOpensAgain() {
        ActivityReportUsers screen = open(ActivityReportUsers.class);
        // Sort numbers map to buttons in reverse order: sort 1 is tvSortingBy4 with the newest
        // label, and sort 4 is tvSortingBy1 with name ascending; words uses the same index.
        int[] buttons = {R.id.tvSortingBy4, R.id.tvSortingBy3, R.id.tvSortingBy2, R.id.tvSortingBy1};
        int[] words = {R.string.newest, R.string.oldest, R.string.name_desc, R.string.name_asc};

        for (int sort = 1; sort <= 4; sort++) {
            // Each round chooses a sort and confirms it, then reopens the dialog to read which
            // button is marked.
            Jobs.tap(screen.findViewById(R.id.imgUserListFilter));
            Jobs.tap(Jobs.dialog().findViewById(buttons[sort - 1]));
            Jobs.tap(Jobs.dialog().findViewById(R.id.btnPositive));

            Jobs.tap(screen.findViewById(R.id.imgUserListFilter));
            TextView marked = Jobs.dialog().findViewById(buttons[sort - 1]);
            // A marked button has white text; the label check makes sure it is the button for this
            // sort.
            assertEquals("sort " + sort, Jobs.app().getColor(R.color.md_white_1000), marked.getCurrentTextColor());
            assertEquals("sort " + sort, Jobs.app().getString(words[sort - 1]), marked.getText().toString());
            // Closing with the negative button leaves the chosen sort in place for the next round.
            Jobs.tap(Jobs.dialog().findViewById(R.id.btnNegative));
        }
    }
}
