/*
 * Drives a profile-editing screen that loads the account from AccountApiRemote and fills the name,
 * email and mobile inputs, locking those that already have a value. It then submits name and
 * contact updates, password changes and phone verification, each as an async request whose
 * listener restores the buttons and inputs. Verification is a two-step cycle. otpState, set by the
 * request listeners and by the NHelperCountDownTimer's finish, decides whether the verify button
 * requests a code or checks the entered one. The binding must be inflated before loadUserInfo
 * runs, and accountInfo stays null until a load or update returns a model, which blocks every code
 * request.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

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
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.account.ui.listeners.AccountInfoListener;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.databinding.ActivityConfigProfileBinding;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.ui.listener.TaskCompletedListener;

public class ActivityConfigProfile extends ActivityEnhanced{

    /**
     * View binding inflated in onCreate; every method here and the static timer class reach the
     * views through it, so it must be set before any of them run.
     */
    private ActivityConfigProfileBinding b;
    /**
     * Null until getAccountInfo or updateAccountInfo delivers a non-null model; the code request
     * and check methods refuse to run while it is null or has no mobile, and registerUser uses it
     * to decide which inputs to validate.
     */
    private AccountInfoModel accountInfo;

    /**
     * At most one timer is kept here; startOtpTimer cancels the previous one before replacing it.
     */
    CountDownTimer otpTimer;

    /**
     * 0 means no code has been requested yet; onOtpButtonClick treats 0 and stateOtpExpired alike
     * (request a code) and stateOtpSent as "check the code".
     */
    private int otpState = 0;

    // otp states
    private final int stateOtpSent = 1;
    /**
     * Set only by the timer's onFinish, which makes the next verify-button click request a fresh
     * code.
     */
    private final int stateOtpExpired = 2;

    /**
     * Requests a verification code with argument 1 and, on success, switches the verify button
     * into check mode and starts the countdown; on error it shows the description text again and
     * hides the code panel.
     */
    private void authOtp() {
        // otp can send with auth data
        NLog.print("authOtp() " + this.otpState);

        // A mobile number must already be stored on the loaded account; the number typed into the
        // mobile input is not used here.
        if (accountInfo == null || NHelperString.isNullOrEmpty(accountInfo.getMobile())) {
            NToster.showShortFromRes(getContext(), R.string.verify_error_mobile);
            return;
        }

        // check network
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            // Returns without touching any view, so the verify button keeps its current label and
            // state.
            return;
        }

        // reset code input
        b.dialogCodeInput.setText("");

        // status
        b.profileVerifyButton.showLoading();
        // Re-enabled because the timer's onFinish disables the code input when a previous code
        // expires.
        b.dialogCodeInput.setEnabled(true);
        // The call button is deactivated while this request runs so both verification requests
        // cannot be in flight at once; both callbacks reactivate it.
        b.otpCallButton.setDeActive();

        TaskCompletedListener taskListener = new TaskCompletedListener() {
            @Override
            public void onError(String reason) {
                // status
                b.profileVerifyButton.hideLoading();
                b.otpCallButton.setActive();

                // ui
                b.formVerifyDescText.setVisibility(View.VISIBLE);
                b.llDialogAuthOtp.setVisibility(View.GONE);

                NToster.showShort(getContext(), reason);
            }

            @Override
            public void onSuccess(String message) {
                // status
                b.profileVerifyButton.hideLoading();
                b.otpCallButton.setActive();

                // view
                b.formVerifyDescText.setVisibility(View.GONE);
                b.llDialogAuthOtp.setVisibility(View.VISIBLE);

                // otp state
                otpState = stateOtpSent;
                b.profileVerifyButton.setText(R.string.check);

                // start otp timer
                startOtpTimer();
            }
        };

        // send otp
        (new AccountApiRemote(getContext())).requestVerification(taskListener, 1);
    }

    /**
     * Same flow as authOtp but sends argument 0, is started from the call button, and deactivates
     * the verify button instead; on success it also hides the call button until the next timer
     * expiry shows it.
     */
    private void authOtpCall() {
        // otp can send with auth data
        NLog.print("authOtpCall() ");
        if (accountInfo == null || NHelperString.isNullOrEmpty(accountInfo.getMobile())) {
            NToster.showShortFromRes(getContext(), R.string.verify_error_mobile);
            return;
        }

        // check network
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }

        // reset code input
        b.dialogCodeInput.setText("");
        // The timer's onFinish disabled this input, so a new request must enable it before the
        // user can type.
        b.dialogCodeInput.setEnabled(true);

        // status
        b.profileVerifyButton.setDeActive();

        TaskCompletedListener taskListener = new TaskCompletedListener() {
            @Override
            public void onError(String reason) {
                // status
                b.otpCallButton.hideLoading();
                b.profileVerifyButton.setActive();

                // ui
                b.formVerifyDescText.setVisibility(View.VISIBLE);
                b.llDialogAuthOtp.setVisibility(View.GONE);

                NToster.showShort(getContext(), reason);
            }

            @Override
            public void onSuccess(String message) {
                // status
                b.otpCallButton.hideLoading();
                b.profileVerifyButton.setActive();

                // view
                b.otpCallButton.setVisibility(View.GONE);
                b.formVerifyDescText.setVisibility(View.GONE);
                b.llDialogAuthOtp.setVisibility(View.VISIBLE);

                // otp state
                otpState = stateOtpSent;
                b.profileVerifyButton.setText(R.string.check);

                // start otp timer
                startOtpTimer();
            }
        };

        // send otp call
        (new AccountApiRemote(getContext())).requestVerification(taskListener, 0);
    }

    private void checkOtp() {
        // check otp can done with auth data and code input
        NLog.print("checkOtp() ");

        if (accountInfo == null || NHelperString.isNullOrEmpty(accountInfo.getMobile())) {
            NToster.showShortFromRes(getContext(), R.string.verify_error_mobile);
            return;
        }

        // The code is read before the network check, but nothing is sent until both the network
        // and empty-input checks pass.
        String code = b.dialogCodeInput.getText().toString();

        // check network
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }

        if (NHelperString.isNullOrEmpty(code)) {
            NToster.showShortFromRes(getContext(), R.string.register_login_otp_err);
            return;
        }

        // The entered text is passed through normalizeDigits, and that result is what verifyCode
        // receives.
        code = NHelperNumber.normalizeDigits(code);

        // status
        b.profileVerifyButton.showLoading();

        // On success the verify form is hidden rather than reset, which also removes the
        // still-loading verify button from view.
        TaskCompletedChangeListener taskListener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String s) {
                // status
                b.profileVerifyButton.hideLoading();
                NToster.showShort(getContext(), s);
            }

            @Override
            public void onCompleted() {
                // submitted
                b.llFormVerify.setVisibility(View.GONE);
                NToster.showShortSuccess(getContext(), R.string.verify_done);
            }
        };

        // check
        (new AccountApiRemote(getContext())).verifyCode(taskListener, code);
    }

    /**
     * Shows the loading view, then either reports a connection error through setError or asks the
     * API for the account; the state view's reload listener calls this again after an error.
     */
    private void loadUserInfo() {
        // load user info
        NLog.print("getUserInfoFromServer() ");

        // Loading is shown before the network check, so a failed check replaces it with the error
        // view.
        startLoading();

        // check network
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            // An empty description is passed because the network helper runs its own check and
            // this screen adds no text.
            setError("");
            return;
        }

        AccountInfoListener loadUserInfo = new AccountInfoListener() {
            @Override
            public void onError(String error) {
                setError(error);
            }
            @Override
            public void onAccountInfoLoaded(AccountInfoModel accountInfoModel) {
                // stopLoading runs before the null check, so a null model still reveals the edit
                // form, with empty inputs and accountInfo unchanged.
                stopLoading();
                if (accountInfoModel == null) {
                    return;
                }

                accountInfo = accountInfoModel;

                // A stored email or mobile is shown read-only with a disabled background, so only
                // fields without a server value stay editable; the name always stays editable.
                if (!NHelperString.isNullOrEmpty(accountInfo.getEmail())) {
                    b.profileAuthEmailInput.setText(accountInfo.getEmail());
                    b.profileAuthEmailInput.setEnabled(false);
                    NHelperView.setBackgroundColorRes(getContext(), b.profileAuthEmailInput, R.color.disabled);
                }

                if (!NHelperString.isNullOrEmpty(accountInfo.getMobile())) {
                    b.profileAuthMobileInput.setText(accountInfo.getMobile());
                    b.profileAuthMobileInput.setEnabled(false);
                    NHelperView.setBackgroundColorRes(getContext(), b.profileAuthMobileInput, R.color.disabled);
                }

                if (!NHelperString.isNullOrEmpty(accountInfo.getName())) {
                    b.profileNameInput.setText(accountInfo.getName());
                }

                // verify form
                b.llFormVerify.setVisibility(accountInfoModel.isVerified() ? View.GONE : View.VISIBLE);
            }
        };

        // get
        (new AccountApiRemote(getActivity())).getAccountInfo(loadUserInfo);
    }


    /**
     * Validates the two password inputs after trimming and sends the password alone; the profile
     * submit button is deactivated while the request runs.
     */
    private void changePassword() {
        String pass = b.profilePassInput.getText().toString().trim();
        String passRepeat = b.profilePassRepeatInput.getText().toString().trim();

        // check network
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }

        // Length must be 6 to 30 after trim: "abc12" (5) is rejected and "abc123" (6) passes; an
        // empty string fails the first test.
        if (NHelperString.isNullOrEmpty(pass) || pass.length() < 6 || pass.length() > 30) {
            NToster.showShortFromRes(getActivity(), R.string.register_pass_err);
            return;
        }

        if (!passRepeat.equals(pass)) {
            NToster.showShortFromRes(getActivity(), R.string.register_pass_repeat_err);
            return;
        }

        // submit start
        b.profileSubmitPassButton.showLoading();
        // Deactivating the other submit button stops a profile update from starting while the
        // password request runs; both callbacks reactivate it.
        b.profileSubmitButton.setDeActive();
        b.profilePassInput.setEnabled(false);
        b.profilePassRepeatInput.setEnabled(false);

        TaskCompletedChangeListener updateAccountListener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String s) {
                // submit done
                b.profileSubmitPassButton.hideLoading();
                b.profileSubmitButton.setActive();
                b.profilePassInput.setEnabled(true);
                b.profilePassRepeatInput.setEnabled(true);

                // show message
                NToster.showShort(getContext(), s);
            }

            // Inputs are re-enabled but not cleared, so the submitted password stays in both
            // fields.
            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.password_edited);

                // submit done
                b.profileSubmitPassButton.hideLoading();
                b.profileSubmitButton.setActive();
                b.profilePassInput.setEnabled(true);
                b.profilePassRepeatInput.setEnabled(true);
            }
        };

        // submit
        (new AccountApiRemote(getActivity())).changePassword(updateAccountListener, pass);
    }

    /**
     * Sends name, mobile and email together, even for fields that are locked because the server
     * already has them.
     */
    private void registerUser() {
        String name = b.profileNameInput.getText().toString().trim();
        String mobile = b.profileAuthMobileInput.getText().toString().trim();
        String email = b.profileAuthEmailInput.getText().toString().trim();

        // check network
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }

        // validate data
        if ((accountInfo == null || NHelperString.isNullOrEmpty(accountInfo.getMobile())) && !mobile.isEmpty()) {
            if (!NHelperValidator.isValidPhone(mobile)) {
                NToster.showShortFromRes(getActivity(), R.string.register_user_err_mobile);
                return;
            }
        }
        if ((accountInfo == null || NHelperString.isNullOrEmpty(accountInfo.getEmail())) && !email.isEmpty()) {
            if (!NHelperValidator.isValidEmail(email)) {
                NToster.showShortFromRes(getActivity(), R.string.register_user_err_email);
                return;
            }
        }
        // Name length must be 3 to 50 after trim: "Al" (2) fails and "Ali" (3) passes.
        if (NHelperString.isNullOrEmpty(name) || name.length() < 3 || name.length() > 50) {
            NToster.showShortFromRes(getActivity(), R.string.register_user_err_name);
            return;
        }

        // submit start
        b.profileSubmitButton.showLoading();
        b.profileSubmitPassButton.setDeActive();
        b.profileNameInput.setEnabled(false);
        // The submit button both shows loading and is disabled; onError undoes both, while success
        // re-enables it inside s().
        b.profileSubmitButton.setEnabled(false);

        AccountInfoListener updateAccountListener = new AccountInfoListener() {

            // Runs after accountInfo has been replaced with the returned model, so fields the
            // server now holds are locked the same way loadUserInfo locks them.
            private void s() {
                // done success
                NToster.showShortSuccess(getActivity(), R.string.register_user_success);

                // ui
                b.profileNameInput.setEnabled(true);
                b.profileSubmitButton.setEnabled(true);

                if (!NHelperString.isNullOrEmpty(accountInfo.getEmail())) {
                    b.profileAuthEmailInput.setEnabled(false);
                    NHelperView.setBackgroundColorRes(getContext(), b.profileAuthEmailInput, R.color.disabled);
                }

                if (!NHelperString.isNullOrEmpty(accountInfo.getMobile())) {
                    b.profileAuthMobileInput.setEnabled(false);
                    NHelperView.setBackgroundColorRes(getContext(), b.profileAuthMobileInput, R.color.disabled);
                }
            }

            @Override
            public void onError(String error) {
                // submit done
                b.profileSubmitButton.hideLoading();
                b.profileSubmitPassButton.setActive();
                b.profileNameInput.setEnabled(true);
                b.profileSubmitButton.setEnabled(true);
                // show error
                NToster.showShort(getContext(), error);
            }

            @Override
            public void onAccountInfoLoaded(AccountInfoModel accountInfoModel) {
                b.profileSubmitButton.hideLoading();
                b.profileSubmitPassButton.setActive();

                // A null model stops here after the loading indicator is cleared, skipping the
                // success message and s().
                if (accountInfoModel == null) {
                    return;
                }

                // refresh user
                accountInfo = accountInfoModel;

                // post
                Handler handler = ApplicationLoader.getHandler();
                // s() runs later on the application handler's thread, not inside this callback.
                handler.post(() -> s());
            }
        };

        // submit
        (new AccountApiRemote(getActivity())).updateAccountInfo(updateAccountListener, name, mobile, email);
    }

    //region <Events>

    private void onRegisterClick(View view) {
        registerUser();
    }

    private void onChangePasswordClick(View view) {
        changePassword();
    }

    /**
     * Any state other than 0 or expired, that is stateOtpSent, sends the typed code for checking.
     */
    private void onOtpButtonClick(View view) {
        if(otpState == 0 || otpState == stateOtpExpired){
            authOtp();
        }
        else {
            checkOtp();
        }
    }

    //endregion

    //region <Timer>
    public static final class NHelperCountDownTimer extends CountDownTimer {

        /**
         * Holds the activity so ticks and finish can reach its private binding and otpState
         * directly.
         */
        public final ActivityConfigProfile activity;

        public NHelperCountDownTimer(ActivityConfigProfile activity, long millisInFuture) {
            // Ticks every 1000 ms until millisInFuture elapses.
            super(millisInFuture, 1000);
            this.activity = activity;
        }

        @Override
        public void onTick(long l) {
            // Milliseconds become whole seconds, then minutes and zero-padded seconds; for example
            // 95500 gives 95 s, 1 min 35 s, "01:35", and 5000 gives "00:05".
            l = l / 1000;
            long sec = l % 60;
            String time = "0" + l / 60 + ":" + ((sec >= 10) ? "" : "0") + sec;
            activity.b.dialogCodeTimeText.setText(time);
        }

        @Override
        public void onFinish() {
            // Expiry disables the code input, relabels the verify button for a new request and
            // brings back the call button.
            activity.otpState = activity.stateOtpExpired;

            activity.b.dialogCodeTimeText.setText("00:00");
            activity.b.dialogCodeInput.setEnabled(false);
            activity.b.profileVerifyButton.setText(R.string.recive_code_again);

            activity.b.otpCallButton.setVisibility(View.VISIBLE);
        }
    }

    private void startOtpTimer() {
        // The "ttl" preference is read in seconds and defaults to 120, giving 120000 ms.
        int ttl = NHelperPreference.getInt(getContext(), "ttl", 120) * 1000;

        // Cancelling first stops an older timer from writing to the same time text or expiring the
        // state of a newly sent code.
        if(otpTimer != null) {
            otpTimer.cancel();
        }

        // refresh time
        otpTimer = new NHelperCountDownTimer(this, ttl).start();
    }

    //endregion

    //region <Impls>
    private void setListeners(){
        // The reload action on the error state view repeats the whole account load.
        b.stateView.setReloadListener(() -> loadUserInfo());

        b.profileSubmitButton.setOnClickListener(this::onRegisterClick);

        b.profileSubmitPassButton.setOnClickListener(this::onChangePasswordClick);

        b.profileVerifyButton.setOnClickListener(this::onOtpButtonClick);

        // Requests a code through authOtpCall whatever the current otpState is.
        b.otpCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NLog.print("btnOtpCall: " + otpState);
                authOtpCall();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated before loadUserInfo, because startLoading and the listeners all use the
        // binding.
        b = ActivityConfigProfileBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        // data source
        loadUserInfo();

        // ui
        b.toolbar.setTitleText(R.string.edit_profile);
        b.toolbar.setBackClickListener(getActivity());

        // Hidden at start; only the timer's onFinish makes it visible.
        b.otpCallButton.setVisibility(View.GONE);

        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setError(String error) {
        // Shows the error state with the given text and hides both the loading view and the edit
        // form.
        b.stateView.setState(StateView.ViewState.ERROR);
        b.stateView.setDesc(error);
        b.loadingView.setLoading(false);
        b.formEditCard.setVisibility(View.GONE);
    }

    @Override
    protected void startLoading() {
        // Hides the form and state view while the account loads.
        b.formEditCard.setVisibility(View.GONE);
        b.stateView.setShow(false);
        b.loadingView.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        // Reveals the form and hides the state and loading views; this runs on every account load
        // result, including a null model.
        b.formEditCard.setVisibility(View.VISIBLE);
        b.stateView.setShow(false);
        b.loadingView.setLoading(false);
    }
    //endregion
}
