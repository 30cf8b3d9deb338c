/*
 * Previews and sends an SMS about a ledger transaction to the transaction's customer. onCreate
 * reads the token, type, amount and customer JSON from the intent; if any required value is
 * missing, it returns RESULT_OK with action "add_transection" and finishes before any view is
 * filled. showTransactionDetails builds the message preview from the amount, the customer's
 * balance and the account name, and sendTransaction asks the remote API to send it. The remaining
 * buttons close the screen with an "action" extra that tells the caller whether to start another
 * transaction for the same customer.
 */
package ir.obvaria.maso.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityLedgerTransectionSuccessBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerTransectionApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

public class ActivityLedgerTransactionSuccess extends ActivityEnhanced {

    private ActivityLedgerTransectionSuccessBinding binding;
    private String token;
    private String amount = "0";
    /**
     * 1 selects the pay wording (typePay) and any other value the receive wording. It defaults to
     * pay when the intent has no "type".
     */
    private int transactionType = 1;
    private LedgerUserModel customer = null;
    private final int typePay = 1;
    private final int typeReceive = 2;

    private boolean smsDetailShown = false;
    /**
     * Blocks repeated sends while a request is in flight. Both callbacks clear it.
     */
    private boolean submitting = false;

    private void sendTransaction() {
        if (submitting)
            return;
        if (customer == null) {
            NToster.showShortFromRes(getContext(), R.string.err_customer_select);
            return;
        }
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;
        // The order is fixed: the duplicate guard first, then the customer check, then
        // connectivity, then amount validation. Only after all four pass does the state change.
        if (!NHelperValidator.validateAmountWithToast(getContext(), amount, 1, 13))
            return;
        submitting = true;
        // The normalized amount is stored back into the field, so a retry after an error sends the
        // same normalized value.
        amount = NHelperNumber.normalizeDigits(amount);
        binding.btnPositive.showLoading();
        binding.tvTransactionSmsError.setVisibility(View.GONE);
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String errMessage) {
                submitting = false;
                binding.btnPositive.hideLoading();
                binding.tvTransactionSmsError.setVisibility(View.VISIBLE);
                binding.tvTransactionSmsError.setText(errMessage);
                NHelperView.setTextBackgroundRes(getContext(), binding.tvTransactionSmsError, R.drawable.bg_rectangle_inactive);
                binding.tvTransactionSmsError.setTextColor(getColor(R.color.md_red_800));
            }

            @Override
            public void onCompleted() {
                submitting = false;
                binding.btnPositive.hideLoading();
                // On success the submit button is hidden so the same SMS cannot be sent twice.
                // After an error it stays available for a retry.
                binding.btnPositive.setVisibility(View.GONE);
                binding.tvTransactionSmsError.setVisibility(View.VISIBLE);
                binding.tvTransactionSmsError.setText(R.string.sms_send_done);
                NHelperView.setTextBackgroundRes(getContext(), binding.tvTransactionSmsError, R.drawable.bg_rectangle_active);
                binding.tvTransactionSmsError.setTextColor(getColor(R.color.md_green_800));
            }
        };
        LedgerTransectionApiRemote ledgerApiRemote = new LedgerTransectionApiRemote(getContext());
        ledgerApiRemote.sendSms(listener, token, customer.getId(), amount, transactionType);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("token"))
                token = bundle.getString("token");
            if (bundle.containsKey("type"))
                transactionType = bundle.getInt("type");
            if (bundle.containsKey("amount"))
                amount = bundle.getString("amount");
            if (bundle.containsKey("customer"))
                customer = new LedgerUserModel(bundle.getString("customer"));
        }
        // Missing data ends the screen with the same result as the negative button. onCreate
        // checks isFinishing so that showTransactionDetails, which dereferences customer and
        // parses amount, is skipped.
        if (NHelperString.isNullOrEmpty(token) || NHelperString.isNullOrEmpty(amount) || customer == null) {
            Intent intent = new Intent();
            intent.putExtra("action", "add_transection");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void showTransactionDetails() {
        binding.llTransactionSmsDetail.setVisibility(View.GONE);
        // The SMS section appears only when the customer has a mobile number and the amount is
        // non-empty.
        binding.llTransactionSms.setVisibility((!NHelperString.isNullOrEmpty(customer.getMobile()) && !NHelperString.isNullOrEmpty(amount)) ? View.VISIBLE : View.GONE);
        binding.tvTransactionSmsError.setVisibility(View.GONE);
        AccountInfoModel accountInfoModel = AccountInfoManager.getInstance(getContext()).getAccountInfo();
        String masoName = !NHelperString.isNullOrEmpty(accountInfoModel.getName()) ? accountInfoModel.getName() : "";

        // The amount must be a plain integer string here, because parseLong throws on anything
        // else. It is not normalized until sendTransaction.
        long amountDouble = Long.parseLong(amount.trim());
        // Balance is receive minus pay. Example: receive 1000 and pay 1500 give -500, which
        // selects the first label and prints 500. A zero balance leaves the label empty.
        long amountBalance = customer.getReceive() - customer.getPay();
        String type = "";
        if (amountBalance != 0) {
            if (amountBalance < 0)
                type = "طلبکار";
            else
                type = "بدهکار";
        }
        // The pay template is used only for typePay (1). Any other type uses the receive wording.
        String smsBody = getString(transactionType == typePay ? R.string.transaction_sms_pay : R.string.transaction_sms_receive, NHelperNumber.formatNumber(amountDouble), ActiveLedgerManager.getInstance(getContext()).getUnit(), masoName, NHelperNumber.formatNumber(amountBalance < 0 ? amountBalance * -1 : amountBalance), ActiveLedgerManager.getInstance(getContext()).getUnit(), type);
        binding.tvTransactionSmsSample.setText(smsBody);
    }

    private void toggleSmsDetail() {
        if (smsDetailShown) {
            binding.tvTransactionSms.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_off, 0, 0, 0);
            binding.llTransactionSmsDetail.setVisibility(View.GONE);
            smsDetailShown = false;
        } else {
            binding.tvTransactionSms.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_on, 0, 0, 0);
            binding.llTransactionSmsDetail.setVisibility(View.VISIBLE);
            smsDetailShown = true;
        }
    }

    private void onSmsToggleClick(View v) {
        toggleSmsDetail();
    }

    private void onSubmitClick(View v) {
        sendTransaction();
    }

    private void onNegativeClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("action", "add_transection");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onAddNewClick(View v) {
        // Returns "add_new" with the transaction type and the customer JSON, so the caller can
        // start another transaction for the same customer.
        Intent intent = new Intent();
        intent.putExtra("action", "add_new");
        intent.putExtra("type", transactionType);
        intent.putExtra("customer", customer.toJson());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setListeners() {
        binding.llTransactionSms.setOnClickListener(this::onSmsToggleClick);
        binding.btnPositive.setOnClickListener(this::onSubmitClick);
        binding.btnNegative.setOnClickListener(this::onNegativeClick);
        binding.btnSendSms.setOnClickListener(this::onAddNewClick);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLedgerTransectionSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        if (isFinishing())
            return;
        showTransactionDetails();
        setListeners();
    }
}
