/*
 * Drives the support-ticket screens of a signed-in user: the ticket list, the new-ticket form, and
 * a ticket's detail screen with text and image replies. Each network request fails under the test
 * runner, so every test checks the failure path: an error text or toast, and a screen that stays
 * usable. The token set before each test is what lets these screens act as signed in.
 */
package ir.obvaria.maso.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import ir.obvaria.maso.Crop;
import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ui.activity.ActivityTicket;
import ir.obvaria.maso.ui.activity.ActivityTicketAdd;
import ir.obvaria.maso.ui.activity.ActivityTicketDetail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        // Runs before every test, so each screen starts signed in rather than being sent to
        // sign-in.
        TokenManager.getInstance(app).setToken("token-of-user");
    }

    @Test
    public void theTicketListFailsIntoItsErrorStateAndOpensTheForm() {
        ActivityTicket screen = Jobs.start(ActivityTicket.class, new Intent(app, ActivityTicket.class));
        assertTrue(Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));
        // The add button must open the form even while the list shows its error.
        Jobs.tap(screen.findViewById(R.id.lavAdd));
        assertEquals(ActivityTicketAdd.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormTakesCategoryAndTypeChecksTheDescriptionAndItsRequestFails() {
        ActivityTicketAdd screen = Jobs.start(ActivityTicketAdd.class, new Intent(app, ActivityTicketAdd.class));
        Jobs.tap(screen.findViewById(R.id.tvTicketCat));
        // Category and type are chosen from dialogs by their visible text, and the chosen text
        // then appears in the field that opened the dialog.
        Jobs.tap(Jobs.dialog(), app.getString(R.string.ticket_cat_3));
        Jobs.tap(screen.findViewById(R.id.tvTicketType));
        Jobs.tap(Jobs.dialog(), app.getString(R.string.ticket_type_2));
        assertEquals(app.getString(R.string.ticket_cat_3), ((TextView) screen.findViewById(R.id.tvTicketCat)).getText().toString());
        assertEquals(app.getString(R.string.ticket_type_2), ((TextView) screen.findViewById(R.id.tvTicketType)).getText().toString());

        // One character past a thousand: sending this must be refused with the too-long error
        // before any request is made.
        char[] tooLong = new char[1001];
        Arrays.fill(tooLong, 'x');
        ((EditText) screen.findViewById(R.id.edtTicketDesc)).setText(new String(tooLong));
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertTrue(Jobs.toast().contains(app.getString(R.string.error_post_desc_long)));

        ((EditText) screen.findViewById(R.id.edtTicketDesc)).setText("گزارش ماهانه باز نمی‌شود");
        // A description of acceptable length does reach the request, which fails with the general
        // data error.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_geting_data)));
        // The form stays open after the failure, so the user can send again without retyping.
        assertFalse(screen.isFinishing());
    }

    private ActivityTicketDetail detail() {
        // The detail screen is opened for one ticket id passed as the "id" extra.
        return Jobs.start(ActivityTicketDetail.class, new Intent(app, ActivityTicketDetail.class).putExtra("id", "T-1042"));
    }

    @Test
    public void aTextReplyIsSentAndItsFailureGivesTheInputBack() {
        ActivityTicketDetail screen = detail();
        EditText input = screen.findViewById(R.id.etTicket);
        input.setText("ممنون، بررسی شد؟");
        Jobs.tap(screen.findViewById(R.id.btnTicket));
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_geting_data)));
        // After a failed send the reply field is enabled again, so the typed text can be resent.
        assertTrue(input.isEnabled());
    }

    @Test
    public void theGalleryIconAsksForAnImageAndAnEmptyPickIsReported() {
        ActivityTicketDetail screen = detail();
        ShadowActivity shadow = shadowOf(screen);
        // The gallery icon at the start of the reply field.
        Jobs.tap(screen.findViewById(R.id.tlTicket));
        // The tap must start a gallery pick for a result, not a plain activity.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // An OK result whose Intent carries no image data must be reported as a gallery error
        // rather than sent.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        Jobs.settle();
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_get_image_gallery)));
    }

    @Test
    public void aCroppedPhotoIsSentAsTheReplyAndItsRequestFails() throws Exception {
        ActivityTicketDetail screen = detail();
        Jobs.tap(screen.findViewById(R.id.tlTicket));
        // Clears toasts shown so far so the check below sees only one raised after the photo is
        // handed back.
        ShadowToast.reset();
        Crop.pickedPhoto(screen);
        // With no text, only a photo lets the reply go out.
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_geting_data)));
    }
}
