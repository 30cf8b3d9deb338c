/*
 * Walks the two-step initial setup screen with a stored active ledger. open() saves a ledger
 * before starting the screen so that step one can show it. @After clears the active ledger so the
 * next test starts without one. The tests check the step counter and the validation toasts. They
 * also check that a failed save leaves the stored ledger alone, and that skipping step two records
 * setup as done and starts the main screen.
 */
package ir.obvaria.maso.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import info.bramevik.framework.helper.NHelperPreference;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ui.activity.ActivityInitialConfig;
import ir.obvaria.maso.ui.activity.ActivityMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noActiveLedger() {
        ActiveLedgerManager.getInstance(app).clearActiveLedger();
    }

    private ActivityInitialConfig open() {
        // Only token, title and unit are set; the title is what step one fills in.
        LedgerModel ledger = new LedgerModel();
        ledger.setToken("L-100");
        ledger.setTitle("دفتر خانه");
        ledger.setUnit("تومان");
        ActiveLedgerManager.getInstance(app).saveLedger(ledger);
        return Jobs.start(ActivityInitialConfig.class, new Intent(app, ActivityInitialConfig.class));
    }

    @Test
    public void stepOneShowsTheActiveLedgerAndItsSaveEndsAtTheServer() {
        ActivityInitialConfig screen = open();
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.tvConfigStep)).getText().toString());
        EditText title = screen.findViewById(R.id.edtLedgerTitle);
        assertEquals("دفتر خانه", title.getText().toString());

        // An empty title stops at the local check.
        title.setText("");
        Jobs.tap(screen.findViewById(R.id.btnSubmitStep1));
        assertEquals(app.getString(R.string.error_name_added), Jobs.toast());

        title.setText("دفتر مغازه");
        Jobs.tap(screen.findViewById(R.id.btnSubmitStep1));
        // After the save's request fails, the screen stays on 1/2 and the stored title is still
        // the old one, so a failed save does not touch the stored ledger.
        Jobs.settle();
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.tvConfigStep)).getText().toString());
        assertEquals("دفتر خانه", ActiveLedgerManager.getInstance(app).getTitle());
    }

    @Test
    public void skippingStepTwoMarksSetupDoneAndOpensMain() {
        ActivityInitialConfig screen = open();
        // goToPreviousPage moves the pager to the second step, shown as 2/2.
        screen.goToPreviousPage();
        Jobs.settle();
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.tvConfigStep)).getText().toString());
        // btnNextStep with nothing entered gives err_check_entry; btnPrevStep then acts as the
        // skip.
        Jobs.tap(screen.findViewById(R.id.btnNextStep));
        assertEquals(app.getString(R.string.err_check_entry), Jobs.toast());
        Jobs.tap(screen.findViewById(R.id.btnPrevStep));
        // getBoolean defaults to false here, so true proves the skip wrote the InitialConfig flag.
        assertTrue(NHelperPreference.getBoolean(app, "InitialConfig", false));
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
