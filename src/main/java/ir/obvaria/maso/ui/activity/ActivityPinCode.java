/*
 * Gates entry to the main screen behind a four-digit PIN compared with the value from
 * MPreference.getTto. Each digit button funnels into onDigitEntered, which appends through
 * setPinDigit and fills one dot per digit, and the PIN is checked on the fourth digit. A wrong PIN
 * increments a failure count kept in preferences, and from the fifth failure on a lockout end time
 * fifteen minutes ahead is stored, so the lockout outlives this activity. While locked, digits are
 * rejected and a CountDownTimer shows the time left; a correct PIN zeroes both stored values and
 * opens ActivityMain.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityPincodeBinding;
import ir.obvaria.maso.utils.MPreference;

public class ActivityPinCode extends ActivityEnhanced {

    private ActivityPincodeBinding binding;
    /**
     * One timer shared by every lockout start, kept so that starting a new countdown can cancel
     * the one already running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Digits typed so far; its length picks which dot setPinDigit fills next and which dot
     * onClearClicked empties.
     */
    private String enteredPin = "";

    // ****************************************************** Activity Life Cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPincodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The timer label starts blank and is only filled while a lockout countdown is ticking.
        binding.tvPinCodeTimer.setText("");

        // Resumes the countdown display when the screen opens during a lockout stored on an
        // earlier visit.
        if (isLockedOut()) {
            startLockoutCountdown();
        }

        // click listeners on numbers
        binding.tvNumber0.setOnClickListener(this::onDigit0Clicked);
        binding.tvNumber1.setOnClickListener(this::onDigit1Clicked);
        binding.tvNumber2.setOnClickListener(this::onDigit2Clicked);
        binding.tvNumber3.setOnClickListener(this::onDigit3Clicked);
        binding.tvNumber4.setOnClickListener(this::onDigit4Clicked);
        binding.tvNumber5.setOnClickListener(this::onDigit5Clicked);
        binding.tvNumber6.setOnClickListener(this::onDigit6Clicked);
        binding.tvNumber7.setOnClickListener(this::onDigit7Clicked);
        binding.tvNumber8.setOnClickListener(this::onDigit8Clicked);
        binding.tvNumber9.setOnClickListener(this::onDigit9Clicked);

        // clear button
        binding.imgClear.setOnClickListener(this::onClearClicked);
    }

    private void onDigitEntered(int digit) {

        // Checked before appending, so no digit is accepted while the stored end time lies in the
        // future, and the partly typed PIN is thrown away.
        if (isLockedOut()) {
            startLockoutCountdown();
            resetPinDots();
            NToster.showShortFromRes(getContext(), R.string.err_pin_code);
            return;
        }

        // Length before this digit is added, so 3 means this digit completes the four-digit PIN.
        int currentLength = enteredPin.length();

        setPinDigit(currentLength, digit);

        if (currentLength == 3) {
            // Compared only after setPinDigit has appended the fourth digit; typing 1, 2, 3, 4
            // gives "1234".
            if (enteredPin.equals(MPreference.getTto(getContext()))) {
                NToster.showShortSuccess(getContext(), R.string.msg_pincode);
                // Clear counters on success
                NHelperPreference.putLong(getContext(), "APPCONFIG_lockoutEndTime", 0L);
                NHelperPreference.putInt(getContext(), "APPCONFIG_failedAttempts", 0);
                NHelperApp.startActivityWithExtras(getActivity(), ActivityMain.class, null, true);
            } else {
                // The count is stored before the lockout check below, so the fifth wrong PIN locks
                // at once rather than the sixth.
                registerFailedAttempt();
                resetPinDots();
                if (isLockedOut()) {
                    startLockoutCountdown();
                    NToster.showLongFromRes(getContext(), R.string.err_pin_code);
                }
            }
        } else if (currentLength > 3) {
            // A digit typed while four are already held is not appended; all dots are blanked and
            // the PIN restarts empty.
            resetPinDots();
        }
    }

    private void setPinDigit(int currentLength, int digit) {
        // Lengths 0 to 3 map to dots 1 to 4; any other length leaves both the PIN and the dots
        // unchanged.
        switch (currentLength) {
            case 0:
                // Assigned rather than appended, so the first digit always starts a fresh PIN.
                enteredPin = String.valueOf(digit);
                binding.imgPin1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_accent));
                break;
            case 1:
                enteredPin += String.valueOf(digit);
                binding.imgPin2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_accent));
                break;
            case 2:
                enteredPin += String.valueOf(digit);
                binding.imgPin3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_accent));
                break;
            case 3:
                enteredPin += String.valueOf(digit);
                binding.imgPin4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_accent));
                break;
        }
    }

    /**
     * Returns milliseconds until the stored end time, or 0 when none is stored or it has passed;
     * an end of 1,000,000 with now at 940,000 gives 60,000.
     */
    private long getRemainingLockoutTime() {
        long lockoutEndTime = NHelperPreference.getLong(getContext(), "APPCONFIG_lockoutEndTime", 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime < lockoutEndTime) {
            return lockoutEndTime - currentTime;
        }
        return 0;
    }

    /**
     * Reads the same stored end time as getRemainingLockoutTime; a stored 0 always reads as
     * unlocked.
     */
    private boolean isLockedOut() {
        long lockoutEndTime = NHelperPreference.getLong(getContext(), "APPCONFIG_lockoutEndTime", 0L);
        return System.currentTimeMillis() < lockoutEndTime;
    }

    // ****************************************************** Interactions
    private void onDigit0Clicked(View view) {
        onDigitEntered(0);
    }

    private void onDigit1Clicked(View view) {
        onDigitEntered(1);
    }

    /**
     * Removes only the last digit for PIN lengths 1 to 3, greying the dot at that position; with 0
     * or 4 digits nothing changes.
     */
    private void onClearClicked(View ignored) {
        int len = enteredPin.length();
        switch (len) {
            case 1:
                enteredPin = "";
                binding.imgPin1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_stroked_grey));
                break;
            case 2:
                enteredPin = NHelperString.truncate(enteredPin, 1, false);
                binding.imgPin2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_stroked_grey));
                break;
            case 3:
                enteredPin = NHelperString.truncate(enteredPin, 2, false);
                binding.imgPin3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_stroked_grey));
                break;
            default:
                return;
        }
    }

    private void onDigit2Clicked(View view) {
        onDigitEntered(2);
    }

    private void onDigit3Clicked(View view) {
        onDigitEntered(3);
    }

    private void onDigit4Clicked(View view) {
        onDigitEntered(4);
    }

    private void onDigit5Clicked(View view) {
        onDigitEntered(5);
    }

    private void onDigit6Clicked(View view) {
        onDigitEntered(6);
    }

    private void onDigit7Clicked(View view) {
        onDigitEntered(7);
    }

    private void onDigit8Clicked(View view) {
        onDigitEntered(8);
    }

    private void onDigit9Clicked(View view) {
        onDigitEntered(9);
    }

    /**
     * Reads, increments and stores the persisted failure count; it is only zeroed by a correct
     * PIN, so once it reaches five every further failure stores a new fifteen-minute end time.
     */
    private void registerFailedAttempt() {
        int failedAttempts = NHelperPreference.getInt(getContext(), "APPCONFIG_failedAttempts", 0);
        failedAttempts++;
        NHelperPreference.putInt(getContext(), "APPCONFIG_failedAttempts", failedAttempts);

        if (failedAttempts >= 5) {
            // 15 * 60 * 1000 is 900,000 ms, added to the current time to give an absolute end time
            // that later checks compare against the clock.
            long lockoutTime = 15 * 60 * 1000; // 15 minutes
            long lockoutEndTime = System.currentTimeMillis() + lockoutTime;
            NHelperPreference.putLong(getContext(), "APPCONFIG_lockoutEndTime", lockoutEndTime);
        }
    }

    /**
     * Empties the PIN and greys all four dots; used after a wrong PIN, a rejected digit during
     * lockout and a digit past the fourth.
     */
    private void resetPinDots() {
        enteredPin = "";
        binding.imgPin1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_stroked_grey));
        binding.imgPin2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_stroked_grey));
        binding.imgPin3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_stroked_grey));
        binding.imgPin4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_stroked_grey));
    }

    private void startLockoutCountdown() {
        // Remaining time is read fresh from preferences, so a countdown restarted on each rejected
        // digit still ends at the same stored end time.
        long remainingTimeMillis = getRemainingLockoutTime();

        // Cancel any existing timer to avoid duplicates
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks once a second; 125,000 ms left gives 2 minutes and 5 seconds, shown as "2:5"
        // inside the time_remine string.
        countDownTimer = new CountDownTimer(remainingTimeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = millisUntilFinished / (1000 * 60);
                String timeFormatted = minutes + ":" + seconds;
                binding.tvPinCodeTimer.setText(getString(R.string.time_remine, timeFormatted));
            }

            @Override
            public void onFinish() {
                // Only clears the label; the lockout itself ends because isLockedOut compares the
                // stored time with the clock, not because this timer finished.
                binding.tvPinCodeTimer.setText("");
            }
        }.start();
    }
}
