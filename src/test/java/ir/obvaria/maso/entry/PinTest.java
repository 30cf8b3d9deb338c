/*
 * Sets a PIN through ActivityConfig, which accepts only a four-digit value and drops non-digit
 * characters as they are typed, then unlocks ActivityPinCode with it. The PIN is read back with
 * MPreference.getTto. The pin screen counts wrong entries in APPCONFIG_failedAttempts. The fifth
 * wrong entry writes APPCONFIG_lockoutEndTime, and a newly opened screen reads it, so the lockout
 * holds across reopening.
 */
package ir.obvaria.maso.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import info.bramevik.framework.helper.NHelperPreference;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.activity.ActivityConfig;
import ir.obvaria.maso.ui.activity.ActivityMain;
import ir.obvaria.maso.ui.activity.ActivityPinCode;
import ir.obvaria.maso.utils.MPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Indexed by digit value, so a character maps to its key as DIGITS[c - '0']. For example, '7'
     * - '0' is 7.
     */
    private static final int[] DIGITS = {R.id.tvNumber0, R.id.tvNumber1, R.id.tvNumber2, R.id.tvNumber3, R.id.tvNumber4,
            R.id.tvNumber5, R.id.tvNumber6, R.id.tvNumber7, R.id.tvNumber8, R.id.tvNumber9};

    private ActivityPinCode open() {
        return Jobs.start(ActivityPinCode.class, new Intent(app, ActivityPinCode.class));
    }

    /**
     * Clicks one key per character and settles once at the end, so the check that follows the last
     * digit has run. Only the characters '0' to '9' are valid here.
     */
    private void enter(ActivityPinCode screen, String pin) {
        for (char c : pin.toCharArray()) {
            screen.findViewById(DIGITS[c - '0']).performClick();
        }
        Jobs.settle();
    }

    @Test
    public void aPinSetInSettingsUnlocksTheApp() {
        ActivityConfig config = Jobs.start(ActivityConfig.class, new Intent(app, ActivityConfig.class));
        config.findViewById(R.id.llConfigPinCode).performClick();
        ((EditText) config.findViewById(R.id.edtPinCode)).setText("482");
        config.findViewById(R.id.btnPinCodeSubmit).performClick();
        assertEquals(app.getString(R.string.pin_code_err), Jobs.toast());
        EditText field = config.findViewById(R.id.edtPinCode);
        field.setText("");
        // The characters are appended one at a time so that each passes through the field's input
        // handling. The letters are dropped, which leaves "4821".
        for (char typed : "4a8b2c1d9".toCharArray()) {
            field.getText().append(typed);
        }
        assertEquals("4821", field.getText().toString());
        config.findViewById(R.id.btnPinCodeSubmit).performClick();
        assertEquals("4821", MPreference.getTto(app));

        ActivityPinCode screen = open();
        enter(screen, "4821");
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aClearedDigitIsNotCounted() {
        MPreference.setTto(app, "4821");
        ActivityPinCode screen = open();
        // The clear key removes the 7, so "821" completes "4821". The counter stays at 0, so the
        // cleared digit was not counted as a wrong entry.
        enter(screen, "47");
        screen.findViewById(R.id.imgClear).performClick();
        enter(screen, "821");
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, NHelperPreference.getInt(app, "APPCONFIG_failedAttempts", 0));
    }

    @Test
    public void fiveWrongPinsLockOutEvenAfterReopening() {
        MPreference.setTto(app, "4821");
        ActivityPinCode screen = open();
        // Four wrong entries are counted without any lockout. The fifth sets an end time more than
        // 14 minutes from now.
        for (int i = 0; i < 4; i++) {
            enter(screen, "1111");
        }
        assertEquals(4, NHelperPreference.getInt(app, "APPCONFIG_failedAttempts", 0));
        assertEquals(0L, NHelperPreference.getLong(app, "APPCONFIG_lockoutEndTime", 0L));
        enter(screen, "1111");
        long end = NHelperPreference.getLong(app, "APPCONFIG_lockoutEndTime", 0L);
        assertTrue(end > System.currentTimeMillis() + 14 * 60 * 1000);

        ActivityPinCode again = open();
        // time_remine is formatted with an empty argument and trimmed, which leaves only its fixed
        // text to find on the reopened screen.
        assertTrue(Jobs.text(again).contains(app.getString(R.string.time_remine, "").trim()));
        // During the lockout even the correct PIN starts nothing and shows err_pin_code.
        enter(again, "4821");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.err_pin_code), Jobs.toast());
    }
}
