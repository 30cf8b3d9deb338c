/*
 * Robolectric tests for the expired-account dialog on the note form and for the 402 answer that
 * sets the expired state. Each test sets the flag through AccountExpireManager, submits through
 * submitNote, then reads the dialog, the toast and the next started activity.
 */
package ir.obvaria.maso.pardakht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ui.activity.ActivityNoteAdd;
import ir.obvaria.maso.ui.activity.ActivityPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The expiry gate, met by saving a note as ActivityNote opens the add screen. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryGateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountExpireManager expiry = AccountExpireManager.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void signedIn() {
        TokenManager.getInstance(app).setToken("user-token-1");
    }

    /**
     * Opens a fresh form and submits the given title with a fixed description. The title's length
     * decides whether the form's own short-title check fires.
     */
    private ActivityNoteAdd submitNote(String title) {
        ActivityNoteAdd screen = Jobs.start(ActivityNoteAdd.class, new Intent(app, ActivityNoteAdd.class));
        ((EditText) screen.findViewById(R.id.edtNoteAddTitle)).setText(title);
        ((EditText) screen.findViewById(R.id.edtNoteAddDesc)).setText("Pay the rent on the first");
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        return screen;
    }

    @Test
    public void whileExpiredSavingIsRefusedAndTheDialogLeadsToPayment() {
        expiry.setExpired(true);
        ActivityNoteAdd screen = submitNote("Rent");
        // While expired, submit shows a dialog with the expired title and the err_expire_long body
        // instead of saving.
        String dialog = Jobs.dialogText();
        assertTrue(dialog.contains(app.getString(R.string.expired)));
        assertTrue(dialog.contains(app.getString(R.string.err_expire_long)));

        Dialog shown = ShadowDialog.getLatestDialog();
        // The positive button must close the dialog and start ActivityPayment; the expired flag is
        // left set.
        shown.findViewById(R.id.btnPositive).performClick();
        Jobs.settle();
        assertFalse(shown.isShowing());
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPayment.class.getName(), payment.getComponent().getClassName());
        assertTrue(expiry.isExpired());
    }

    @Test
    public void cancellingTheExpiredDialogOpensNothing() {
        expiry.setExpired(true);
        ActivityNoteAdd screen = submitNote("Rent");
        // Negative only closes the dialog. Nothing is started, the form stays open and the flag
        // stays set.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        Jobs.settle();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertTrue(expiry.isExpired());
    }

    @Test
    public void notExpiredTheSaveGoesOnToItsOwnChecks() {
        expiry.setExpired(false);
        // A one-letter title with no expiry reaches the form's own check, so there is no dialog
        // text and only the short-title toast.
        submitNote("R");
        assertEquals("", Jobs.dialogText());
        assertEquals(app.getString(R.string.error_post_title_short), Jobs.toast());
    }

    @Test
    public void aPaymentRequiredAnswerMarksTheAccountExpiredAndOnlyTheMarkerCounts() {
        expiry.setExpired(false);
        assertFalse(expiry.isExpired());
        assertFalse(expiry.notifyIfExpired());

        // Code 402 sets the expired state. notifyIfExpired then returns true and toasts
        // err_expire.
        Constants.getInstance().handleAuthError(app, 402);
        assertTrue(expiry.isExpired());
        assertTrue(expiry.notifyIfExpired());
        assertEquals(app.getString(R.string.err_expire), Jobs.toast());

        // Another code, such as 500, leaves the state as it is. clearExpireFlag does not make
        // isExpired false again either.
        Constants.getInstance().handleAuthError(app, 500);
        assertTrue(expiry.isExpired());
        expiry.clearExpireFlag();
        assertTrue(expiry.isExpired());
    }
}
