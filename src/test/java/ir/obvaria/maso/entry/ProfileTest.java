/*
 * Drives the profile screen of a signed-in user. Before each test a token is stored and
 * ActivityConfigProfile is started. Each test types into the screen's fields, taps its buttons and
 * compares the toast text with the app's string resources. The account request fails in these
 * runs, so the tests check the error state and the local checks that run before any request.
 */
package ir.obvaria.maso.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.ui.activity.ActivityConfigProfile;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** TokenManager keeps the first test's context for the whole run, so the session is ended here. */
    @After
    public void signOut() {
        TokenManager.getInstance(app).clearToken();
    }
    private ActivityConfigProfile profile;

    @Before
    public void open() {
        // The token is set before the screen starts, so the screen opens as signed in.
        TokenManager.getInstance(app).setToken("tok-1");
        profile = Jobs.start(ActivityConfigProfile.class, new Intent(app, ActivityConfigProfile.class));
    }

    /**
     * Replaces the whole text of the field; the id must name an EditText or the cast throws.
     */
    private void type(int id, String text) {
        ((EditText) profile.findViewById(id)).setText(text);
    }

    /**
     * Returns the toast text Jobs.toast reports after the tap, which is how every check of the
     * form is read.
     */
    private String submit(int id) {
        Jobs.tap(profile.findViewById(id));
        return Jobs.toast();
    }

    @Test
    public void theAccountRequestEndsInTheErrorStateAndTheSaveAtTheServer() {
        assertTrue(Jobs.text(profile).contains(app.getString(R.string.err_geting_data)));
        type(R.id.edtProfileName, "علی رضایی");
        type(R.id.edtProfileAuthMobile, "09121234567");
        // The save also answers with err_geting_data, so a valid name and mobile pass the local
        // checks and fail at the request.
        assertEquals(app.getString(R.string.err_geting_data), submit(R.id.btnProfileSubmit));

        // offline a reload ends in the error state again
        Jobs.offline();
        Jobs.tap(profile.findViewById(R.id.btnReload));
        // A gone loading view and a visible reload button are what the error state means here.
        assertEquals(View.GONE, profile.findViewById(R.id.NLoading).getVisibility());
        assertTrue(profile.findViewById(R.id.btnReload).isShown());
    }

    @Test
    public void theFormChecksNameMobileEmailAndPasswords() {
        type(R.id.edtProfileName, "ab");
        assertEquals(app.getString(R.string.register_user_err_name), submit(R.id.btnProfileSubmit));
        type(R.id.edtProfileName, "علی رضایی");
        type(R.id.edtProfileAuthMobile, "0912");
        assertEquals(app.getString(R.string.register_user_err_mobile), submit(R.id.btnProfileSubmit));
        // Emptying the mobile lets the email check be reached, so an empty mobile passes its own
        // check.
        type(R.id.edtProfileAuthMobile, "");
        type(R.id.edtProfileAuthEmail, "ali@");
        assertEquals(app.getString(R.string.register_user_err_email), submit(R.id.btnProfileSubmit));

        // The password fields have their own submit button and are checked apart from the profile
        // form: five characters are refused, then a repeat that does not match.
        type(R.id.edtProfilePass, "12345");
        assertEquals(app.getString(R.string.register_pass_err), submit(R.id.btnProfileSubmitPass));
        type(R.id.edtProfilePass, "secret77");
        type(R.id.edtProfilePassRepeat, "secret78");
        assertEquals(app.getString(R.string.register_pass_repeat_err), submit(R.id.btnProfileSubmitPass));
    }

    @Test
    public void verifyingNeedsTheAccountsMobile() {
        // The account request fails when the screen opens, so the screen holds no account mobile
        // and verifying stops at verify_error_mobile.
        assertEquals(app.getString(R.string.verify_error_mobile), submit(R.id.btnProfileVerify));
    }
}
