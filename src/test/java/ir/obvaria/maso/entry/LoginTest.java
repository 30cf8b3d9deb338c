/*
 * Checks the entry step of both login screens. Input that fails the checks is refused with
 * register_auth_entry_err before any request, and a valid entry sent to the server fails and
 * leaves the entry step in place. It also sends SMS retriever broadcasts through the application.
 * A successful retrieval produces an in-app "verificationCode" broadcast carrying the extracted
 * code, while a timeout produces none.
 */
package ir.obvaria.maso.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.activity.ActivityLogin;
import ir.obvaria.maso.ui.activity.ActivityLogin2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Clicks the positive button and settles pending work, so the check or the failed request has
     * raised its toast before the latest toast text is returned.
     */
    private String positive(Activity screen) {
        screen.findViewById(R.id.btnPositive).performClick();
        Jobs.settle();
        return Jobs.toast();
    }

    @Test
    public void aPhoneNumberGoesToTheServerAndItsFailureLeavesTheEntryStep() {
        ActivityLogin screen = Jobs.start(ActivityLogin.class, new Intent(app, ActivityLogin.class));
        // The code field belongs to the code step only.
        assertEquals(false, screen.findViewById(R.id.edtDialogCode).isShown());
        // An eleven-digit mobile passes the checks and is sent. The failure keeps the form, keeps
        // the entry step visible and keeps the OTP step hidden.
        type(screen, R.id.edtDialogAuthMobile, "09121234567");
        assertEquals(app.getString(R.string.err_geting_data), positive(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llFormLogin).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llDialogAuthEntry).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llDialogAuthOtp).getVisibility());
    }

    @Test
    public void aFilledMobileLocksTheEmailAndBadEntriesAreRejectedBeforeAnyRequest() {
        ActivityLogin screen = Jobs.start(ActivityLogin.class, new Intent(app, ActivityLogin.class));
        // With both fields empty the entry is refused.
        assertEquals(app.getString(R.string.register_auth_entry_err), positive(screen));
        // A partial mobile disables the email field and is still refused.
        type(screen, R.id.edtDialogAuthMobile, "0912");
        assertEquals(false, screen.findViewById(R.id.edtDialogAuthEmail).isEnabled());
        assertEquals(app.getString(R.string.register_auth_entry_err), positive(screen));
        // Clearing the mobile frees the email field. An address with no domain suffix is refused
        // as well.
        type(screen, R.id.edtDialogAuthMobile, "");
        type(screen, R.id.edtDialogAuthEmail, "ali@example");
        assertEquals(app.getString(R.string.register_auth_entry_err), positive(screen));
    }

    @Test
    public void aTenDigitMobileStartingWithNineIsNormalisedToTheElevenDigitForm() {
        // as both login screens do with the typed mobile before sending it
        assertEquals("09121234567", NHelperString.normalizePhone("9121234567"));
    }

    @Test
    public void theOlderLoginScreenChecksTheEntryAndEndsAtTheServerToo() {
        // The older screen refuses an empty entry. A full email address passes, is sent, fails,
        // and leaves the entry step shown.
        ActivityLogin2 screen = Jobs.start(ActivityLogin2.class, new Intent(app, ActivityLogin2.class));
        assertEquals(app.getString(R.string.register_auth_entry_err), positive(screen));
        type(screen, R.id.edtDialogAuthEmail, "ali@example.com");
        assertEquals(app.getString(R.string.err_geting_data), positive(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llDialogAuthEntry).getVisibility());
    }

    /**
     * Builds the SMS_RETRIEVED broadcast that Play services would deliver, with a status code and
     * the message text as extras.
     */
    private Intent retrieved(int status, String message) {
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(status));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        return sms;
    }

    /**
     * The shadow application records every broadcast, including the retrieval broadcasts these
     * tests send themselves. Only "verificationCode" intents are kept, and the last one wins. It
     * returns null when none was sent.
     */
    private Intent lastCodeBroadcast() {
        Intent last = null;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("verificationCode".equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void theRetrievedSmsCodeIsPassedOnInsideTheApp() {
        // The four digits in the message come out as the code "4821". The broadcast is limited to
        // this app's own package.
        app.sendBroadcast(retrieved(CommonStatusCodes.SUCCESS, "<#> کد ورود شما: 4821 FA+9qCX9VSu"));
        Jobs.settle();
        Intent code = lastCodeBroadcast();
        assertEquals("4821", code.getStringExtra("code"));
        assertEquals(app.getPackageName(), code.getPackage());

        // A message with no digits still yields a broadcast, carrying an empty code.
        app.sendBroadcast(retrieved(CommonStatusCodes.SUCCESS, "<#> کد ندارد"));
        Jobs.settle();
        assertEquals("", lastCodeBroadcast().getStringExtra("code"));
    }

    @Test
    public void aTimedOutRetrieverSendsNoCode() {
        // A timed-out retrieval has no message, and no code broadcast follows.
        app.sendBroadcast(retrieved(CommonStatusCodes.TIMEOUT, null));
        Jobs.settle();
        assertNull(lastCodeBroadcast());
    }
}
