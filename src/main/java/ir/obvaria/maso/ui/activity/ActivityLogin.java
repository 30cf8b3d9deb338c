/*
 * Runs a sign-in and sign-up screen as a small state machine kept in the step field, where each
 * button tap is routed by the current step and updateStep shows the matching form section. The
 * entered phone or email is checked with AccountApiRemote.checkAuthEntry, and the reply picks
 * either the password login step or the register step. From there the user signs in with a
 * password, asks for a one-time code by SMS or by call, or registers. All of these share
 * entryValue and a single countdown timer. Each network call hides the form through startLoading
 * until its listener calls stopLoading, and a successful sign-in opens the next activity.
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
import ir.obvaria.maso.utils.fcm.FcmTopicManager;

public class ActivityLogin extends ActivityEnhanced {

    /**
     * The step ids are final ints with constant initializers, so they count as constant
     * expressions and can serve as case labels in the switch statements below.
     */
    private final int stepEntry = 1; // phone or email
    private final int stepOtp = 2; // otp auth
    private final int stepLogin = 3;
    private final int stepRegister = 4;
    private final int stepResend = 5;
    private ActivityLoginBinding binding;
    /**
     * The current screen state. Button handlers read it to pick an action, updateStep reads it to
     * pick a layout, and the OTP callbacks and the timer's onFinish write it.
     */
    private int step = stepEntry;
    private String registeredUser = "";
    /**
     * The normalized phone or email that the server accepted in authEntry. The OTP, login and
     * register requests all send this value rather than rereading the input fields.
     */
    private String entryValue = "";
    /**
     * Holds at most one running countdown. Both startTimer and the negative button cancel the old
     * timer before it is replaced or abandoned, so two timers never write to the same time label.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Starts every new instance at the entry step so the entry layout and its button labels
        // are set before any listener can fire.
        step = stepEntry;
        updateStep();
        setupListeners();
    }

    private void setupListeners() {
        // The mobile and email fields are mutually exclusive. Typing into one disables the other
        // and greys it with the disabled color, and clearing it enables the other again. This is
        // why authEntry normally sees only one of the two filled.
        binding.edtDialogAuthMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.edtDialogAuthEmail.setEnabled(s.length() == 0);
                NHelperView.setBackgroundColorRes(
                        getContext(), binding.edtDialogAuthEmail,
                        s.length() == 0 ? R.color.md_grey_200 : R.color.disabled);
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
                binding.edtDialogAuthMobile.setEnabled(s.length() == 0);
                NHelperView.setBackgroundColorRes(
                        getContext(), binding.edtDialogAuthMobile,
                        s.length() == 0 ? R.color.md_grey_200 : R.color.disabled);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The negative button's meaning depends on the step. On the login step it switches from
        // password login to code login. On the OTP and resend steps it goes back to the entry step
        // so the phone or email can be changed. On other steps it does nothing.
        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NLog.print("btnNegative: " + step);
                // updateStep runs before authOtp so the OTP layout is already showing. authOtp's
                // success path only changes step and button text and never rebuilds the layout.
                if (step == stepLogin) {
                    step = stepOtp;
                    updateStep();
                    authOtp();
                } else if (step == stepOtp || step == stepResend) {
                    // The timer is cancelled before leaving, otherwise its onFinish would later
                    // force the resend state onto the entry screen.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    step = stepEntry;
                    updateStep();
                }
            }
        });

        // Asks for the code by voice call. The button is visible only after the countdown ends,
        // through onFinish, and authOtpCall hides it again once the request returns.
        binding.btnOtpCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NLog.print("btnOtpCall: " + step);

                step = stepOtp;
                // Clears any code typed for the earlier SMS so an old code is not submitted after
                // the call.
                binding.edtDialogCode.setText("");
                updateStep();
                authOtpCall();
            }
        });

        // The positive button sends each step to its request. On the resend step, reached only
        // through the timer's onFinish, it asks for a new SMS code through authOtp.
        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NLog.print("btnPositive: " + step);
                switch (step) {
                    case stepEntry: //continue
                        authEntry();

                        break;
                    case stepRegister:
                        register();

                        break;
                    case stepResend:
                        authOtp();

                        break;
                    case stepOtp:
                        loginOtp();

                        break;
                    case stepLogin: //login
                        login();

                        break;
                }
            }
        });
    }

    /**
     * Hides all four sections first and then shows only the one for the current step. The resend
     * step has no case, because onFinish changes the controls in place instead of calling this
     * method.
     */
    private void updateStep() {
        NLog.print("startStep: " + step);
        binding.llDialogLoginPass.setVisibility(View.GONE);
        binding.llDialogAuthOtp.setVisibility(View.GONE);
        binding.llDialogRegister.setVisibility(View.GONE);
        binding.llDialogAuthEntry.setVisibility(View.GONE);

        switch (step) {
            case stepEntry:
                binding.llDialogAuthEntry.setVisibility(View.VISIBLE);

                // Hiding the call button here resets it when the flow returns to entry after a
                // countdown has shown it.
                binding.btnOtpCall.setVisibility(View.GONE);
                binding.btnNegative.setVisibility(View.GONE);
                binding.btnPositive.setText(R.string.continu);
                break;

            // The call button's visibility is left unchanged here. It stays as the previous step
            // or the timer left it.
            case stepOtp:
                binding.llDialogAuthOtp.setVisibility(View.VISIBLE);

                binding.btnNegative.setVisibility(View.VISIBLE);
                binding.btnNegative.setText(R.string.change_phone);
                binding.btnPositive.setText(R.string.check);
                break;

            case stepLogin:
                binding.llDialogLoginPass.setVisibility(View.VISIBLE);

                binding.btnNegative.setVisibility(View.VISIBLE);
                binding.btnNegative.setText(R.string.register_otp);
                binding.btnPositive.setText(R.string.login);

                break;

            case stepRegister:
                binding.llDialogRegister.setVisibility(View.VISIBLE);
                binding.btnNegative.setVisibility(View.GONE);
                binding.btnPositive.setText(R.string.register);
                break;
        }
    }

    /**
     * Validates the input and asks the server whether the entry belongs to an existing user.
     * Nothing in the activity changes until the reply arrives.
     */
    private void authEntry() { //check entry in auth or register
        NLog.print("authEntry() ");
        String mobile = binding.edtDialogAuthMobile.getText().toString().trim();
        String email = binding.edtDialogAuthEmail.getText().toString().trim();

        // The checks run in order. With mobile empty and email valid, every check passes. With an
        // invalid mobile and an empty email, the second check fails first and shows the general
        // entry error. With an invalid mobile and a valid email, the third check shows the
        // mobile-specific error.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
        } else if (!NHelperValidator.isValidPhone(mobile)
                && !NHelperValidator.isValidEmail(email)) {
            NToster.showShortFromRes(getContext(), R.string.register_auth_entry_err);
        } else if (!NHelperString.isNullOrEmpty(mobile) && !NHelperValidator.isValidPhone(mobile)) {
            NToster.showShortFromRes(getContext(), R.string.register_user_err_mobile);
        } else if (!NHelperString.isNullOrEmpty(email) && !NHelperValidator.isValidEmail(email)) {
            NToster.showShortFromRes(getContext(), R.string.register_user_err_email);
        } else {
            // A non-empty mobile takes priority over the email. Its phone format is normalized and
            // then its digits, so the same number typed in different forms gives one entry value.
            if (!NHelperString.isNullOrEmpty(mobile)) {
                mobile = NHelperString.normalizePhone(mobile);
            }
            final String entry = NHelperNumber.normalizeDigits(
                    !NHelperString.isNullOrEmpty(mobile) ? mobile : email);

            startLoading();
            TaskCompletedListener accountTaskListener = new TaskCompletedListener() {
                @Override
                public void onSuccess(String data) {
                    stopLoading();
                    NLog.print("data " + data);

                    // entryValue is saved only on success, so a failed check leaves any earlier
                    // entry value in place.
                    entryValue = entry;
                    // Only the exact reply "user" leads to password login. Any other reply opens
                    // the register step.
                    step = ("user".equals(data) ? stepLogin : stepRegister);
                    updateStep();
                }

                @Override
                public void onError(String errMsg) {
                    stopLoading();
                    NToster.showShort(getContext(), errMsg);
                }
            };
            NLog.print("entry " + entry);
            AccountApiRemote accountTask = new AccountApiRemote(getContext());
            accountTask.checkAuthEntry(accountTaskListener, entry);
        }
    }

    /**
     * Requests an SMS code. The last argument 1 selects this mode, while authOtpCall passes 0 for
     * a call. On success the code field is enabled and the countdown restarts. On failure the flow
     * returns to the entry step.
     */
    private void authOtp() {
        NLog.print("authOtp() " + step);

        // The entry value must be at least six characters. For example, an empty value or a
        // five-character value shows the entry error and sends no request.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
        } else if (NHelperString.isNullOrEmpty(entryValue) || entryValue.length() < 6) {
            NToster.showShortFromRes(getContext(), R.string.register_auth_entry_err);
        } else { //register otp
            startLoading();
            TaskCompletedListener accountTaskListener = new TaskCompletedListener() {
                @Override
                public void onSuccess(String data) {
                    stopLoading();
                    // Only step and the controls are updated here, with no updateStep call,
                    // because every caller has already made the OTP layout visible.
                    step = stepOtp;
                    binding.edtDialogCode.setEnabled(true);
                    binding.btnPositive.setText(R.string.check);
                    startTimer();
                }

                @Override
                public void onError(String errMsg) {
                    stopLoading();
                    NToster.showShort(getContext(), errMsg);

                    // Any failure drops back to the entry step, so the user must enter the phone
                    // or email again before trying again.
                    step = stepEntry;
                    updateStep();
                }
            };
            AccountApiRemote accountTask = new AccountApiRemote(getContext());
            accountTask.requestOtp(accountTaskListener, entryValue, 1);
        }
    }

    /**
     * Uses the same guards as authOtp but requests delivery by call. It leaves step unchanged on
     * success, so the resend step set by onFinish stays until btnOtpCall's handler has already set
     * the OTP step.
     */
    private void authOtpCall() {
        NLog.print("authOtpCall() " + step);

        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
        } else if (NHelperString.isNullOrEmpty(entryValue) || entryValue.length() < 6) {
            NToster.showShortFromRes(getContext(), R.string.register_auth_entry_err);
        } else { //register otp
            startLoading();
            TaskCompletedListener accountTaskListener = new TaskCompletedListener() {
                @Override
                public void onSuccess(String data) {
                    stopLoading();

                    // The call option is hidden after success and after failure, so one call
                    // request is offered per countdown expiry.
                    binding.btnOtpCall.setVisibility(View.GONE);
                    binding.edtDialogCode.setEnabled(true);

                    binding.btnPositive.setText(R.string.check);

                    startTimer();
                }

                @Override
                public void onError(String errMsg) {
                    stopLoading();

                    binding.btnOtpCall.setVisibility(View.GONE);
                    NToster.showShort(getContext(), errMsg);

                    step = stepEntry;
                    updateStep();
                }
            };
            AccountApiRemote accountTask = new AccountApiRemote(getContext());
            accountTask.requestOtp(accountTaskListener, entryValue, 0); // 0: call
        }
    }

    private void loginOtp() {
        NLog.print("loginOtp() ");
        // The code is not trimmed, so only a truly empty field is rejected here. Format checking
        // is left to the server.
        String code = binding.edtDialogCode.getText().toString();

        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
        } else if (NHelperString.isNullOrEmpty(code)) {
            NToster.showShortFromRes(getContext(), R.string.register_login_otp_err);
        } else {
            // Digits are normalized before sending, the same way the entry value was normalized in
            // authEntry.
            final String finalCode = NHelperNumber.normalizeDigits(code);

            startLoading();
            TaskCompletedListener accountTaskListener = new TaskCompletedListener() {
                @Override
                public void onSuccess(String data) {
                    stopLoading();

                    // The analytics event, notification opt-in and navigation are posted to the
                    // application handler and do not run inline in the listener callback.
                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            NToster.showShortSuccess(getContext(), R.string.register_user_success);

                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                            Bundle args = new Bundle();
                            args.putString("method", "loginOtp()");
                            mFirebaseAnalytics.logEvent("login", args);

                            FcmTopicManager.setNotificationsEnabled(getContext(), true);

                            // Until the InitialConfig preference is true, which is false when it
                            // is missing, the user is sent to the initial configuration activity
                            // instead of the main one.
                            if (!NHelperPreference.getBoolean(getContext(), "InitialConfig", false)) {
                                NHelperApp.startActivityWithExtras(getActivity(), ActivityInitialConfig.class, null, true);
                            } else {
                                NHelperApp.startActivityWithExtras(ActivityLogin.this, ActivityMain.class, null, true);
                            }
                        }
                    });
                }

                @Override
                public void onError(String errMsg) {
                    stopLoading();
                    NToster.showShort(getContext(), errMsg);
                }
            };
            AccountApiRemote accountTask = new AccountApiRemote(getContext());
            // The login call carries either a password or a code. Here the password is empty and
            // the code is filled. login() does the opposite.
            accountTask.login(accountTaskListener, entryValue, "", finalCode);
        }
    }

    private void login() {
        NLog.print("login() ");
        String pass = binding.edtDialogPass.getText().toString();

        // The password must be 6 to 30 characters inclusive. For example, 5 characters are
        // rejected and 30 are accepted. There is no character-class check here, unlike in
        // register.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
        } else if (NHelperString.isNullOrEmpty(pass)
                || pass.length() < 6 || pass.length() > 30) {
            NToster.showShortFromRes(getContext(), R.string.register_pass_err);
        } else {
            startLoading();
            TaskCompletedListener accountTaskListener = new TaskCompletedListener() {
                @Override
                public void onSuccess(String data) {
                    stopLoading();

                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                            Bundle args = new Bundle();
                            args.putString("method", "login()");
                            mFirebaseAnalytics.logEvent("login", args);

                            FcmTopicManager.setNotificationsEnabled(getContext(), true);

                            //start main activity
                            NHelperApp.startActivityWithExtras(ActivityLogin.this, ActivityMain.class, null, true);
                        }
                    });
                }

                @Override
                public void onError(String errMsg) {
                    stopLoading();
                    NToster.showShort(getContext(), errMsg);
                }
            };
            AccountApiRemote accountTask = new AccountApiRemote(getContext());
            // The code argument is empty, which marks this as a password login.
            accountTask.login(accountTaskListener, entryValue, pass, "");
        }
    }

    private void register() {
        NLog.print("register() ");
        String name = binding.edtDialogRegisterName.getText().toString();
        String pass = binding.edtDialogRegisterPass.getText().toString();
        String passRepeat = binding.edtDialogRegisterPassRepeat.getText().toString();

        String referrer = binding.edtDialogAuthReferrCode.getText().toString();

        // Checks run in order: network, name, password length 6 to 30, matching repeat, password
        // strength, and then the optional referrer code. A referrer, when given, must be 5 to 10
        // characters. For example, a 4-character referrer is rejected and an empty one is allowed.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
        } else if (NHelperString.isNullOrEmpty(name)) {
            NToster.showShortFromRes(getContext(), R.string.register_user_err);
        } else if (NHelperString.isNullOrEmpty(pass)
                || pass.length() < 6 || pass.length() > 30) {
            NToster.showShortFromRes(getContext(), R.string.register_pass_err);
        } else if (NHelperString.isNullOrEmpty(passRepeat)
                || !pass.equals(passRepeat)) {
            NToster.showShortFromRes(getContext(), R.string.register_pass_repeat_err);
        } else if (!NHelperValidator.isValidPassword(pass)) {
            NToster.showShortFromRes(getContext(), R.string.register_pass_valid_err);
        } else if (!NHelperString.isNullOrEmpty(referrer)
                && (referrer.length() < 5 || referrer.length() > 10)) {
            NToster.showShortFromRes(getContext(), R.string.register_user_err_mobile);
        } else {

            referrer = NHelperNumber.normalizeDigits(referrer);

            startLoading();
            TaskCompletedListener accountTaskListener = new TaskCompletedListener() {
                @Override
                public void onSuccess(String data) {
                    // When the reply equals the submitted entry value, the server wants OTP
                    // verification, so the flow moves to the OTP step and starts the countdown.
                    // Any other reply is treated as an account that is already signed in, and the
                    // app goes on directly.
                    if (data.equals(entryValue)) { //register otp
                        registeredUser = name;
                        stopLoading();
                        step = stepOtp;
                        updateStep();

                        startTimer();
                    } else { //login
                        stopLoading();

                        ApplicationLoader.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                NToster.showShortSuccess(getContext(), R.string.register_user_success);

                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                                Bundle args = new Bundle();
                                // The method label lets this direct registration path be told
                                // apart from loginOtp and login in the shared "login" analytics
                                // event.
                                args.putString("method", "registerDirect()");
                                mFirebaseAnalytics.logEvent("login", args);

                                FcmTopicManager.setNotificationsEnabled(getContext(), true);

                                if (!NHelperPreference.getBoolean(getContext(), "InitialConfig", false)) {
                                    NHelperApp.startActivityWithExtras(getActivity(), ActivityInitialConfig.class, null, true);
                                } else {
                                    NHelperApp.startActivityWithExtras(ActivityLogin.this, ActivityMain.class, null, true);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String errMsg) {
                    stopLoading();
                    NToster.showShort(getContext(), errMsg);
                }
            };
            AccountApiRemote accountTask = new AccountApiRemote(getContext());
            accountTask.register(accountTaskListener, name, entryValue, pass, referrer);
        }
    }

    private void startTimer() {
        // The countdown length comes from the "ttl" preference in seconds, defaulting to 120. For
        // example, 120 gives 120000 ms, counted down in one-second ticks.
        int ttl = NHelperPreference.getInt(getContext(), "ttl", 120);
        int time = ttl * 1000;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The timer gets this activity so its callbacks can update the time label and, when it
        // finishes, the step.
        countDownTimer = new NHelperCountDownTimer(this, time).start();
    }

    @Override
    protected void setError(String desc) {
        // Shows the state view with the description, stops the loading indicator, hides the form
        // and keeps the reload button hidden.
        binding.NStateView.setState(StateView.ViewState.ERROR);
        binding.NStateView.setDesc(desc);
        binding.NLoading.setLoading(false);
        binding.llFormLogin.setVisibility(View.GONE);
        binding.NStateView.setReloadButtonVisible(false);
    }

    @Override
    protected void startLoading() {
        // Hiding the form and both buttons while a request is pending stops repeat taps from
        // sending duplicate requests.
        binding.llFormLogin.setVisibility(View.GONE);
        binding.llDialogBtns.setVisibility(View.GONE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        // Restores the form and buttons. Every listener in this class calls this on both success
        // and error before changing step, so the form never stays hidden after a reply.
        binding.llFormLogin.setVisibility(View.VISIBLE);
        binding.llDialogBtns.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Declared static with an explicit activity reference, so its callbacks reach the activity's
     * private binding and step fields through that reference.
     */
    public static final class NHelperCountDownTimer extends CountDownTimer {
        public final ActivityLogin activity;

        public NHelperCountDownTimer(ActivityLogin activity, long time) {
            super(time, 1000);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formats the remaining time as minutes and two-digit seconds. For example, 95000 ms
            // gives 95 seconds, which is 1 minute and 35 seconds, shown as "01:35".
            long seconds = millisUntilFinished / 1000;
            long sec = seconds % 60;
            long min = seconds / 60;

            String text = "0" + min + ":" + (sec < 10 ? "0" : "") + sec;
            activity.binding.tvDialogCodeTime.setText(text);
        }

        /**
         * When the countdown ends the flow moves to stepResend. Code entry is disabled, the call
         * option is offered, and the positive button becomes a resend button that calls authOtp
         * again.
         */
        @Override
        public void onFinish() {
            // step changes without updateStep, so the OTP layout stays on screen and only the
            // controls below are changed to their resend state.
            activity.step = activity.stepResend;
            activity.binding.tvDialogCodeTime.setText("00:00");

            activity.binding.btnOtpCall.setVisibility(View.VISIBLE);
            activity.binding.edtDialogCode.setEnabled(false);

            activity.binding.btnPositive.setText(R.string.recive_code_again);
        }
    }

}
