/*
 * Drives a multi-step sign-in screen where the user enters a phone number or email, then logs in
 * with a password, logs in with a one-time code, or registers. An integer step field selects which
 * panel startStep shows and which action the positive button runs; network callbacks and the
 * countdown timer move that field forward or back. The entry value is checked with the server
 * first, and the normalized value it stores is then reused by every later request. A countdown
 * started after each code request limits how long the code panel stays active before offering a
 * resend.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.api.remote.AccountApiRemote;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.databinding.ActivityLoginBinding;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.TaskCompletedListener;

public class ActivityLogin2 extends ActivityEnhanced {

    private ActivityLoginBinding binding;
    /**
     * The switch statements in setupListeners and startStep match on the literal numbers 1 to 5,
     * not on these fields, so these values must stay in step with those case labels; step holds
     * the current one.
     */
    private int step = 1, stepEntry = 1, stepOtp = 2, stepLoginPass = 3, stepRegister = 4, stepResend = 5; //1entery , 2otp , 3login , 4register, 5=otp_expired
    /**
     * entryValue is written only when authEntry succeeds, and authOtp, authOtpCall, login,
     * loginOtp and register all send it to the server.
     */
    private String username = "", entryValue = "";

    /**
     * At most one timer is kept here; startCountDown cancels the previous one before replacing it,
     * so two timers never write the time label at once.
     */
    CountDownTimer countDownTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before startStep and setupListeners run, because both read its
        // views.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        step = stepEntry;
        startStep();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Validates the phone or email field, normalizes it and asks the server whether it belongs to
     * a known user; the reply decides between the password step and the register step.
     */
    private void authEntry() {
        NLog.debug("authEntry() ");
        String mobile = binding.edtDialogAuthMobile.getText().toString().trim();
        String email = binding.edtDialogAuthEmail.getText().toString().trim();

        // The network check comes first, so offline users get the connection message even when
        // their input is also invalid.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
            return;
        }
        // This only rejects the case where neither field is valid; a mixed case such as an invalid
        // phone with a valid email passes here and is caught by the next check with the
        // phone-specific message.
        if (!NHelperValidator.isValidPhone(mobile) && !NHelperValidator.isValidEmail(email)) {
            NToster.showShortFromRes(getContext(), R.string.register_auth_entry_err);
            return;
        }
        if (!NHelperString.isNullOrEmpty(mobile) && !NHelperValidator.isValidPhone(mobile)) {
            NToster.showShortFromRes(getContext(), R.string.register_user_err_mobile);
            return;
        }
        if (!NHelperString.isNullOrEmpty(email) && !NHelperValidator.isValidEmail(email)) {
            NToster.showShortFromRes(getContext(), R.string.register_user_err_email);
            return;
        }

        // If both fields held valid values, the phone wins: it is normalized and used as the
        // entry, and the email is ignored.
        if (!NHelperString.isNullOrEmpty(mobile)) mobile = NHelperString.normalizePhone(mobile);
        String entry = NHelperNumber.normalizeDigits(!NHelperString.isNullOrEmpty(mobile) ? mobile : email);
        startLoading();
        TaskCompletedListener listener = new TaskCompletedListener() {
            @Override
            public void onError(String message) {
                stopLoading();
                NToster.showShort(getContext(), message);
            }

            @Override
            public void onSuccess(String data) {
                // entryValue is stored only on success, so a failed check leaves any earlier value
                // and the current step untouched.
                stopLoading();
                NLog.debug("data " + data);
                // known users log in with a password, others register
                entryValue = entry;
                step = "user".equals(data) ? stepLoginPass : stepRegister;
                startStep();
            }
        };
        NLog.debug("entry " + entry);
        new AccountApiRemote(getContext()).checkAuthEntry(listener, entry);
    }

    /**
     * Requests a one-time code for entryValue and, on success, enables the code field and starts
     * the countdown without calling startStep. Callers reach here with the code panel already
     * showing, either from btnNegative, which shows it first, or from the resend state, which
     * keeps it.
     */
    private void authOtp() {
        NLog.debug("authOtp() " + step);
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
            return;
        }
        // entryValue shorter than 6 characters is rejected before any request, which also covers
        // the case where authEntry never succeeded.
        if (NHelperString.isNullOrEmpty(entryValue) || entryValue.length() < 6) {
            NToster.showShortFromRes(getContext(), R.string.register_auth_entry_err);
            return;
        }
        startLoading();
        TaskCompletedListener listener = new TaskCompletedListener() {
            @Override
            public void onError(String message) {
                stopLoading();
                NToster.showShort(getContext(), message);
                // A failed code request sends the user back to the entry step rather than leaving
                // an inactive code panel.
                step = stepEntry;
                startStep();
            }

            @Override
            public void onSuccess(String data) {
                stopLoading();
                step = stepOtp;
                binding.edtDialogCode.setEnabled(true);
                binding.btnPositive.setText(R.string.check);
                startCountDown();
            }
        };
        new AccountApiRemote(getContext()).requestOtp(listener, entryValue, 1);
    }

    /**
     * Same flow as authOtp except that requestOtp gets 0 instead of 1 as its last argument, and
     * btnOtpCall is hidden whichever way the request ends.
     */
    private void authOtpCall() {
        NLog.debug("authOtpCall() " + step);
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
            return;
        }
        if (NHelperString.isNullOrEmpty(entryValue) || entryValue.length() < 6) {
            NToster.showShortFromRes(getContext(), R.string.register_auth_entry_err);
            return;
        }
        startLoading();
        TaskCompletedListener listener = new TaskCompletedListener() {
            @Override
            public void onError(String message) {
                stopLoading();
                binding.btnOtpCall.setVisibility(View.GONE);
                NToster.showShort(getContext(), message);
                step = stepEntry;
                startStep();
            }

            @Override
            public void onSuccess(String data) {
                stopLoading();
                binding.btnOtpCall.setVisibility(View.GONE);
                binding.edtDialogCode.setEnabled(true);
                binding.btnPositive.setText(R.string.check);
                startCountDown();
            }
        };
        new AccountApiRemote(getContext()).requestOtp(listener, entryValue, 0);
    }

    /**
     * Logs in with entryValue and the typed password, passing an empty code; on success it records
     * an analytics event and opens the main screen.
     */
    private void login() {
        NLog.debug("login() ");
        String pass = binding.edtDialogPass.getText().toString();
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
            return;
        }
        // Length bounds are inclusive: 6 to 30 characters pass, so 5 or 31 characters show the
        // password error without a request.
        if (NHelperString.isNullOrEmpty(pass) || pass.length() < 6 || pass.length() > 30) {
            NToster.showShortFromRes(getContext(), R.string.register_pass_err);
            return;
        }
        startLoading();
        TaskCompletedListener listener = new TaskCompletedListener() {
            @Override
            public void onError(String message) {
                stopLoading();
                NToster.showShort(getContext(), message);
            }

            @Override
            public void onSuccess(String data) {
                stopLoading();
                // stopLoading also posts to this handler, so its runnable is queued ahead of the
                // navigation runnable and runs first.
                ApplicationLoader.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                        Bundle params = new Bundle();
                        params.putString("method", "login()");
                        mFirebaseAnalytics.logEvent("login", params);
                        NHelperApp.startActivityWithExtras(ActivityLogin2.this, ActivityMain.class, null, true);
                    }
                });
            }
        };
        new AccountApiRemote(getContext()).login(listener, entryValue, pass, "");
    }

    /**
     * Logs in with entryValue and the typed code, passing an empty password, which is the reverse
     * of the arguments login uses.
     */
    private void loginOtp() {
        NLog.debug("loginOtp() ");
        String entry = binding.edtDialogCode.getText().toString();
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
            return;
        }
        // Only emptiness is checked here; the code's length and format are left for the server to
        // judge.
        if (NHelperString.isNullOrEmpty(entry)) {
            NToster.showShortFromRes(getContext(), R.string.register_login_otp_err);
            return;
        }
        entry = NHelperNumber.normalizeDigits(entry);
        startLoading();
        TaskCompletedListener listener = new TaskCompletedListener() {
            @Override
            public void onError(String message) {
                stopLoading();
                NToster.showShort(getContext(), message);
            }

            @Override
            public void onSuccess(String data) {
                stopLoading();
                ApplicationLoader.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        NToster.showShortSuccess(getContext(), R.string.register_user_success);

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                        Bundle params = new Bundle();
                        params.putString("method", "loginOtp()");
                        mFirebaseAnalytics.logEvent("login", params);
                        NHelperApp.startActivityWithExtras(ActivityLogin2.this, ActivityMain.class, null, true);
                    }
                });
            }
        };
        new AccountApiRemote(getContext()).login(listener, entryValue, "", entry);
    }

    /**
     * Sends name, entryValue, password and optional referral code to create an account, then moves
     * to the code panel and starts the countdown.
     */
    private void register() {
        NLog.debug("register() ");
        String userName = binding.edtDialogRegisterName.getText().toString();
        String pass = binding.edtDialogRegisterPass.getText().toString();
        String refCode = binding.edtDialogAuthReferrCode.getText().toString();
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
            return;
        }
        if (NHelperString.isNullOrEmpty(userName)) {
            NToster.showShortFromRes(getContext(), R.string.register_user_err);
            return;
        }
        if (NHelperString.isNullOrEmpty(pass) || pass.length() < 6 || pass.length() > 30) {
            NToster.showShortFromRes(getContext(), R.string.register_pass_err);
            return;
        }
        // This runs only after the 6 to 30 length check has passed, so its message covers rules
        // other than length.
        if (!NHelperValidator.isValidPassword(pass)) {
            NToster.showShortFromRes(getContext(), R.string.register_pass_valid_err);
            return;
        }
        // The referral code is optional: empty passes, otherwise it must be 5 to 10 characters
        // long, for example a 4-character code is rejected.
        if (!NHelperString.isNullOrEmpty(refCode) && (refCode.length() < 5 || refCode.length() > 10)) {
            NToster.showShortFromRes(getContext(), R.string.register_user_err_mobile);
            return;
        }
        refCode = NHelperNumber.normalizeDigits(refCode);
        startLoading();
        TaskCompletedListener listener = new TaskCompletedListener() {
            @Override
            public void onError(String message) {
                stopLoading();
                NToster.showShort(getContext(), message);
            }

            @Override
            public void onSuccess(String data) {
                username = userName;
                stopLoading();
                // Unlike authOtp, this path calls startStep itself because the register panel is
                // showing and must be swapped for the code panel; no requestOtp call is made here.
                step = stepOtp;
                startStep();
                startCountDown();
            }
        };
        new AccountApiRemote(getContext()).register(listener, userName, entryValue, pass, refCode);
    }

    private void startCountDown() {
        // The time-to-live is read in seconds from preferences with a default of 120, so the
        // default countdown lasts 120000 ms.
        int ttl = NHelperPreference.getInt(getContext(), "ttl", 120);
        int duration = ttl * 1000;
        if (countDownTimer != null) countDownTimer.cancel();
        // The nested timer writes the activity's private step and binding fields directly, which
        // is allowed because it is a nested class of this activity.
        countDownTimer = new NHelperCountDownTimer(this, duration).start();
    }

    // Shows the remaining OTP time and offers a resend once it runs out.
    public static final class NHelperCountDownTimer extends CountDownTimer {
        public final ActivityLogin2 activity;

        public NHelperCountDownTimer(ActivityLogin2 activity, long duration) {
            super(duration, 1000);
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            // Switching to the resend state changes what btnPositive does: its click now calls
            // authOtp to request a fresh code.
            activity.step = activity.stepResend;
            activity.binding.tvDialogCodeTime.setText("00:00");
            activity.binding.btnOtpCall.setVisibility(View.VISIBLE);
            // The code field is disabled once time runs out, and it is enabled again only after
            // authOtp or authOtpCall succeeds.
            activity.binding.edtDialogCode.setEnabled(false);
            activity.binding.btnPositive.setText(R.string.recive_code_again);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 125000 ms gives 125 seconds, which splits into 2 minutes and 5 seconds and
            // becomes "02:05". The leading "0" is fixed, so the text has two minute digits only
            // while minutes stay below 10.
            long seconds = millisUntilFinished / 1000;
            long minet = seconds / 60;
            seconds = seconds % 60;
            String text = "0" + minet + ":" + (seconds < 10 ? "0" : "") + seconds;
            activity.binding.tvDialogCodeTime.setText(text);
        }
    }

    private void setupListeners() {
        binding.edtDialogAuthMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The two entry fields exclude each other: typing in the mobile field disables and
                // greys the email field, and clearing it turns the email field back on.
                binding.edtDialogAuthEmail.setEnabled(s.length() == 0);
                NHelperView.setBackgroundColorRes(getContext(), binding.edtDialogAuthEmail, s.length() == 0 ? R.color.md_grey_200 : R.color.disabled);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.edtDialogAuthEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the mobile watcher, so at most one of the two entry fields is editable
                // while the other has text.
                binding.edtDialogAuthMobile.setEnabled(s.length() == 0);
                NHelperView.setBackgroundColorRes(getContext(), binding.edtDialogAuthMobile, s.length() == 0 ? R.color.md_grey_200 : R.color.disabled);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NLog.debug("btnNegative: " + step);
                // On the password step this button switches to code login: it shows the code panel
                // first and then requests a code for the same entry.
                if (step == stepLoginPass) {
                    step = stepOtp;
                    startStep();
                    authOtp();
                } else if (step == stepOtp || step == stepResend) {
                    if (countDownTimer != null) countDownTimer.cancel();
                    step = stepEntry;
                    startStep();
                }
            }
        });
        binding.btnOtpCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NLog.debug("btnOtpCall: " + step);
                // The code field is cleared and the code panel shown before the request, so a
                // failed request in authOtpCall can still move back to entry.
                step = stepOtp;
                binding.edtDialogCode.setText("");
                startStep();
                authOtpCall();
            }
        });
        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NLog.debug("btnPositive: " + step);
                // Each literal case corresponds to a step field: 1 entry, 2 code login, 3 password
                // login, 4 register, 5 request a new code.
                switch (step) {
                    case 1:
                        authEntry();
                        break;
                    case 2:
                        loginOtp();
                        break;
                    case 3:
                        login();
                        break;
                    case 4:
                        register();
                        break;
                    case 5:
                        authOtp();
                        break;
                }
            }
        });
    }

    /**
     * Hides all four panels, then shows the one for the current step and sets the button labels.
     * There is no case for 5, so calling it in the resend state would leave every panel hidden;
     * that state is entered only from onFinish, which does not call this method.
     */
    private void startStep() {
        NLog.debug("startStep: " + step);
        binding.llDialogLoginPass.setVisibility(View.GONE);
        binding.llDialogAuthOtp.setVisibility(View.GONE);
        binding.llDialogRegister.setVisibility(View.GONE);
        binding.llDialogAuthEntry.setVisibility(View.GONE);
        switch (step) {
            case 1:
                binding.llDialogAuthEntry.setVisibility(View.VISIBLE);
                binding.btnOtpCall.setVisibility(View.GONE);
                binding.btnNegative.setVisibility(View.GONE);
                binding.btnPositive.setText(R.string.continu);
                break;
            // btnOtpCall visibility is not changed here, so it keeps whatever state onFinish or
            // the call-button handler last gave it.
            case 2:
                binding.llDialogAuthOtp.setVisibility(View.VISIBLE);
                binding.btnNegative.setVisibility(View.VISIBLE);
                binding.btnNegative.setText(R.string.change_phone);
                binding.btnPositive.setText(R.string.check);
                break;
            case 3:
                binding.llDialogLoginPass.setVisibility(View.VISIBLE);
                binding.btnNegative.setVisibility(View.VISIBLE);
                binding.btnNegative.setText(R.string.register_otp);
                binding.btnPositive.setText(R.string.login);
                break;
            case 4:
                binding.llDialogRegister.setVisibility(View.VISIBLE);
                binding.btnNegative.setVisibility(View.GONE);
                binding.btnPositive.setText(R.string.register);
                break;
        }
    }

    @Override
    protected void startLoading() {
        // The view changes are posted to the application handler instead of being made
        // immediately, so this method can be called from the network callbacks above.
        ApplicationLoader.getHandler().post(new Runnable() {
            public void run() {
                binding.llFormLogin.setVisibility(View.GONE);
                binding.llDialogBtns.setVisibility(View.GONE);
                // The loading indicator replaces both the form and the buttons, so the user cannot
                // press a button again while a request is running.
                binding.NStateView.setShow(false);
                binding.NLoading.setLoading(true);
            }
        });
    }

    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            public void run() {
                binding.llFormLogin.setVisibility(View.VISIBLE);
                binding.llDialogBtns.setVisibility(View.VISIBLE);
                // The state view is kept hidden when the form comes back, which clears any error
                // that setError showed.
                binding.NStateView.setShow(false);
                binding.NLoading.setLoading(false);
            }
        });
    }

    @Override
    protected void setError(final String desc) {
        ApplicationLoader.getHandler().post(new Runnable() {
            public void run() {
                binding.NStateView.setState(StateView.ViewState.ERROR);
                binding.NStateView.setDesc(desc);
                binding.NLoading.setLoading(false);
                binding.NStateView.setReloadButtonVisible(false);
                binding.llFormLogin.setVisibility(View.GONE);
            }
        });
    }
}
