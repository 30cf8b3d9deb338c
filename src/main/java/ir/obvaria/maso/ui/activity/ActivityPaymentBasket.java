/*
 * Runs the checkout screen for one purchasable item passed in the launching intent: it shows
 * price, tax and an optional discount code, then asks the server for a cache token and sends the
 * user to a payment path. readIntentExtras fills payCost, taxPercent and discountCode before
 * showPaymentDetails renders them. A zero price skips the form and completes the purchase on the
 * server at once. A paid flow runs onPayClick, optionally applyDiscountCode, then submitPayment
 * and showPayOptions, which picks gateway, market, balance or a dialog offering them. Market
 * results return through onActivityResult and are settled by completeWithCache, and the completion
 * paths end in showSuccessResult or showErrorResult, which swap the content panel for the result
 * panel.
 */
package ir.obvaria.maso.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.databinding.ActivityPaymentBasketBinding;
import ir.obvaria.maso.pardakht.data.api.remote.PaymentApiRemote;
import ir.obvaria.maso.pardakht.data.model.PayCostModel;
import ir.obvaria.maso.pardakht.data.model.PayResultModel;
import ir.obvaria.maso.pardakht.ui.listeners.PurchasePayCompletedListener;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.ui.customview.ErrorDialog;
import ir.obvaria.maso.ui.customview.PayDialog;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.ui.listener.TaskCompletedListener;
import ir.obvaria.maso.utils.fcm.FcmTopicManager;

/**
 * Extends ActivityEnhanced and overrides its startLoading and stopLoading hooks to switch between
 * the loading view and the content panel.
 */
public class ActivityPaymentBasket extends ActivityEnhanced {

    // Variables
    private ActivityPaymentBasketBinding binding;
    /**
     * Request code matched in onActivityResult to recognise a returning payment flow; results for
     * it are either completed with the cache token or shown as errors.
     */
    private int payRequestCode = 1001;
    /**
     * Token of the most recent gateway or market payment start; it stays empty until one of them
     * runs, and showErrorResult shows it as the payment number.
     */
    private String payToken = "";
    /**
     * Discount code in force: non-empty once a code came in through the "dicountCode" extra or
     * checkDiscount accepted it, reset to empty on a rejected or cleared code; submitPayment sends
     * whatever it holds.
     */
    private String discountCode = "";
    private int discountValue = 0;
    /**
     * Base price plus tax, computed by showPaymentDetails for a paid item; it stays 0 on the free
     * path, which makes both result screens show the free label.
     */
    private int totalPrice = 0;
    /**
     * Whole-number tax percentage from the "tax" extra; 0 when absent, in which case no tax row is
     * shown.
     */
    private int taxPercent = 0;

    /**
     * Whether the discount input is expanded; onDiscountCheckClick flips it, and a prefilled code
     * starts it as true.
     */
    private boolean discountChecked = false;
    /**
     * Purchase details built from the "pay" extra; null makes the activity finish during onCreate,
     * and most later methods dereference it.
     */
    private PayCostModel payCost = null;

// ------------------------------------------------------------------------------------------\\
// ------------------------------------<<Activity Events>>------------------------------------\\
// ------------------------------------------------------------------------------------------\\

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        NLog.print("requestCode: " + requestCode);
        NLog.print("resultCode: " + resultCode);
        // Any result for request code 1000 closes this screen without further handling.
        if (requestCode == 1000) {
            finish();
        } else if (requestCode == payRequestCode) {
            // On RESULT_OK the flow continues only when resultForBack is set: then the server is
            // asked to complete the cached purchase, otherwise errNum is shown as a failure.
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    boolean resultForBack = intent.getBooleanExtra("resultForBack", false);
                    boolean isCheck = intent.getBooleanExtra("isCheck", false);
                    // These locals shadow the fields of the same name, so the payToken field keeps
                    // the value set when the payment was started.
                    String payToken = intent.getStringExtra("payToken");
                    String cacheToken = intent.getStringExtra("cacheToken");
                    String consumeStatus = intent.getStringExtra("consumeStatus");
                    String errNum = intent.getStringExtra("errNum");
                    NLog.print("payToken " + payToken);
                    NLog.print("cacheToken " + cacheToken);
                    NLog.print("errNum " + errNum);
                    if (resultForBack) {
                        completeWithCache(cacheToken, payToken, consumeStatus);
                    } else {
                        showErrorResult(errNum);
                    }
                }
            } else {
                // Any other result code is reported to the server and shown as an error; a null
                // intent leaves the screen unchanged in either branch.
                if (intent != null) {
                    String errNum = intent.getStringExtra("errNum");
                    String cacheToken = intent.getStringExtra("cacheToken");
                    NLog.print("cacheToken " + cacheToken);
                    NLog.print("errNum " + errNum);
                    // reportPaymentError answers asynchronously, so if the report itself fails,
                    // its message replaces the errNum text that showErrorResult puts up just
                    // below.
                    reportPaymentError(errNum);
                    showErrorResult(errNum);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityPayment");
        this.binding = ActivityPaymentBasketBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        // Must run before the details are shown, because it sets payCost, taxPercent and
        // discountCode, which showPaymentDetails reads.
        this.readIntentExtras();
        // Activity is already finishing when no payment model was passed
        if (this.payCost == null) {
            return;
        }
        // A zero price sends the purchase straight to the server from inside showPaymentDetails;
        // the listeners are still attached afterwards.
        this.showPaymentDetails();
        this.setListeners();
    }

    @Override
    protected void startLoading() {
        // Hides both panels while the loading view spins; stopLoading reverses this and always
        // returns to the content panel, never the result panel.
        this.binding.llContent.setVisibility(View.GONE);
        this.binding.llResult.setVisibility(View.GONE);
        this.binding.loadingView.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        this.binding.loadingView.setLoading(false);
        this.binding.llResult.setVisibility(View.GONE);
        this.binding.llContent.setVisibility(View.VISIBLE);
    }

// ------------------------------------------------------------------------------------------\\
// ------------------------------------<<Main Methods>>------------------------------------\\
// ------------------------------------------------------------------------------------------\\

    // Show Models Ready To Paying
    private void showPaymentDetails() {
        this.binding.toolbar.setTitleText(R.string.payment);
        this.binding.toolbar.setBackClickListener(this.getActivity());
        // A zero price skips the form: completeToServer registers the free purchase and shows the
        // result panel, leaving totalPrice at 0.
        if (this.payCost.getPrice() == 0) {
            this.completeToServer();
        } else {
            this.binding.llContent.setVisibility(View.VISIBLE);
            this.binding.llResult.setVisibility(View.GONE);
            this.binding.tvDiscountCode.setVisibility(View.GONE);
            // Tax is multiplied before dividing, so integer division truncates only the final
            // amount. For example, price 125000 at 9% gives 125000*9/100 = 11250 and a total of
            // 136250, while price 1050 at 9% gives 9450/100 = 94 and a total of 1144.
            this.totalPrice = this.payCost.getPrice() + (this.payCost.getPrice() * this.taxPercent / 100);
            // Any SKU containing "balance" is treated as a balance top-up and gets balance labels;
            // every other SKU gets subscription labels. The same check later decides whether the
            // expired flag is cleared and whether a balance option is offered.
            if (this.payCost.getSku().contains("balance")) {
                this.binding.tvSubscriptionModel.setText(this.getString(R.string.balance_buy));
                this.binding.tvSubscriptionTypeTitle.setText(this.getString(R.string.balance_type));
                this.binding.tvResultSubscriptionTypeTitle.setText(this.getString(R.string.balance_type));
            } else {
                this.binding.tvSubscriptionModel.setText(this.getString(R.string.subscription_buy));
                this.binding.tvSubscriptionTypeTitle.setText(this.getString(R.string.subscription_type));
                this.binding.tvResultSubscriptionTypeTitle.setText(this.getString(R.string.subscription_type));
            }
            this.binding.tvSubscriptionType.setText(this.payCost.getTitle());
            if (this.taxPercent > 0) {
                this.binding.llSubscriptionTax.setVisibility(View.VISIBLE);
                // The tax row repeats the same truncating calculation as totalPrice, so the two
                // agree.
                this.binding.vpuSubscriptionTax.setText(NHelperNumber.formatNumber((this.payCost.getPrice() * this.taxPercent / 100)));
            } else {
                this.binding.llSubscriptionTax.setVisibility(View.GONE);
            }
            // A code passed in the intent opens the discount area prefilled and relabels the pay
            // button; it is already stored in discountCode, so onPayClick submits it without a
            // separate check.
            if (!NHelperString.isNullOrEmpty(this.discountCode)) {
                this.discountChecked = true;
                this.binding.tlDiscountCode.setVisibility(View.VISIBLE);
                this.binding.tvDiscountCode.setVisibility(View.VISIBLE);
                this.binding.edtDiscountCode.setText(this.discountCode);
                this.binding.btnPardakht.setText(this.getString(R.string.check_discount_code));
            } else {
                this.binding.tlDiscountCode.setVisibility(View.GONE);
                this.binding.tvDiscountCode.setVisibility(View.GONE);
            }
            this.binding.vpuSubscriptionSumPrice.setText(NHelperNumber.formatNumber(this.totalPrice));
            // The monthly price row appears only when the model has a positive monthly price.
            if (this.payCost.getPriceMonth() > 0) {
                this.binding.llSubscriptionPrice.setVisibility(View.VISIBLE);
                this.binding.vpuSubscriptionPrice.setText(NHelperNumber.formatNumber(this.payCost.getPriceMonth()));
            } else {
                this.binding.llSubscriptionPrice.setVisibility(View.GONE);
            }
        }
    }

    // Get Pre Models Ready To Paying
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each extra is optional: a missing "tax" keeps 0 and a missing "dicountCode" keeps
            // the empty code.
            if (extras.containsKey("pay")) {
                String jsonPayModel = extras.getString("pay");
                this.payCost = new PayCostModel(jsonPayModel);
            }
            if (extras.containsKey("tax")) {
                this.taxPercent = extras.getInt("tax");
            }
            if (extras.containsKey("dicountCode")) {
                this.discountCode = extras.getString("dicountCode");
            }
        }
        // Without a "pay" extra nothing can be shown, so the user is told and the activity
        // finishes; onCreate then returns before touching the views.
        if (this.payCost == null) {
            NToster.showShortFromRes(this.getContext(), R.string.err_geting_data);
            this.finish();
        }
    }

    // Submit Payment Requests
    private void submitPayment() {
        // Both callbacks stop the button spinner started by onPayClick or applyDiscountCode, so
        // the user can retry after either outcome.
        PurchasePayCompletedListener purchasePayCompletedListener = new PurchasePayCompletedListener() {
            @Override
            public void onError(String error) {
                new ErrorDialog(getActivity())
                        .setTitle(R.string.attention)
                        .setCancelable(true)
                        .setPositiveText(R.string.undrestand)
                        .setMessage(NHelperString.isNullOrEmpty(error) ? getString(R.string.err_geting_data) : error)
                        .show();
                binding.btnPardakht.hideLoading();
            }

            @Override
            public void onPurchasePayCompleted(PayResultModel payResultModel) {
                // Only a result carrying a token moves on to choosing a payment method; a missing
                // model or empty token just shows a toast and leaves the form in place.
                if (payResultModel != null && !NHelperString.isNullOrEmpty(payResultModel.getToken())) {
                    showPayOptions(payResultModel);
                } else {
                    NToster.showShort(getContext(), getString(R.string.err_geting_data));
                }
                binding.btnPardakht.hideLoading();
            }
        };
        PaymentApiRemote paymentApiRemote = new PaymentApiRemote(this.getContext());
        // Creates the pending purchase on the server with the discount code (empty when none), the
        // SKU and the market name; the token in the result is what the gateway, market and balance
        // steps then use.
        paymentApiRemote.addCache(purchasePayCompletedListener, this.discountCode, this.payCost.getSku(), MarketObject.getMarketName(this.getContext()));
    }

    // Complete Free Purchase On Server
    private void completeToServer() {
        NLog.print("complateToServer start ");
        // When offline, only a toast is shown and the screen keeps whatever panel it had; nothing
        // is retried.
        if (NHelperNetwork.isConnected(this.getContext(), false)) {
            startLoading();
            PurchasePayCompletedListener purchasePayCompletedListener = new PurchasePayCompletedListener() {
                @Override
                public void onError(String error) {
                    showErrorResult(NHelperString.isNullOrEmpty(error) ? getString(R.string.err_geting_data) : error);
                }

                @Override
                public void onPurchasePayCompleted(PayResultModel payResultModel) {
                    // A balance top-up leaves the expired flag alone; any other SKU marks the
                    // account as not expired once the server confirms.
                    if (!payCost.getSku().contains("balance")) {
                        AccountExpireManager.getInstance(getContext()).setExpired(false);
                    }
                    NToster.showShortSuccess(getContext(), R.string.premiumActive);
                    showSuccessResult(payResultModel);
                }
            };
            PaymentApiRemote paymentApiRemote = new PaymentApiRemote(this.getContext());
            paymentApiRemote.addFree(purchasePayCompletedListener, this.payCost.getSku(), MarketObject.getMarketName(this.getContext()));
        } else {
            NToster.showShortFromRes(this.getContext(), R.string.err_connect_to_network);
        }
    }

    // Show Payment On Default Payments Methods
    private void payByGateway(PayResultModel model) {
        // Kept so the error result can show this token if the payment later fails.
        this.payToken = model.getToken();
        AccountInfoModel accountInfoModel = AccountInfoManager.getInstance(this.getContext()).getAccountInfo();
        Bundle bundle = new Bundle();
        // The query string is built by plain concatenation of the token, the base price (without
        // the tax included in totalPrice), the stored mobile number and the SKU; ActivityLive
        // receives it under "URL".
        bundle.putString("URL", model.getDirectPayLink()
                + "/?token=" + model.getToken()
                + "&amount=" + this.payCost.getPrice()
                + "&mobile=" + accountInfoModel.getMobile()
                + "&description=" + this.payCost.getSku());
        NHelperApp.startActivityWithExtras(this.getActivity(), ActivityLive.class, bundle, true);
    }

    // Start Payment Through Market
    private void payByMarket(PayResultModel model) {
        AccountInfoModel accountInfoModel = AccountInfoManager.getInstance(this.getContext()).getAccountInfo();
        this.payToken = model.getToken();
        // The consumption state picks the purchase type string; the token, direct-pay settings,
        // base price and mobile are passed through unchanged.
        MarketObject.startPayment(
                this.getActivity(),
                this.payCost.getConsumptionState() ? "Consumable" : "NonConsumable",
                this.payCost.getSku(),
                model.getToken(),
                model.getDirectPay(),
                model.getDirectPayLink(),
                this.payCost.getPrice(),
                accountInfoModel.getMobile());
    }

    // Show Payment By Balance
    private void payByBalance(String cacheToken) {
        NLog.print("payByBalance start ");
        if (NHelperNetwork.isConnected(this.getContext(), false)) {
            startLoading();
            PurchasePayCompletedListener purchasePayCompletedListener = new PurchasePayCompletedListener() {
                @Override
                public void onError(String error) {
                    showErrorResult(NHelperString.isNullOrEmpty(error) ? getString(R.string.err_geting_data) : error);
                }

                @Override
                public void onPurchasePayCompleted(PayResultModel payResultModel) {
                    // Unlike the other completion paths, this one clears the expired flag without
                    // checking whether the SKU is a balance top-up.
                    AccountExpireManager.getInstance(getContext()).setExpired(false);
                    NToster.showShortSuccess(getContext(), R.string.premiumActive);
                    showSuccessResult(payResultModel);
                }
            };
            PaymentApiRemote paymentApiRemote = new PaymentApiRemote(this.getContext());
            // The argument is the token from the addCache result, passed through
            // payByBalanceOrCharge.
            paymentApiRemote.payBalance(purchasePayCompletedListener, cacheToken);
        } else {
            NToster.showShortFromRes(this.getContext(), R.string.err_connect_to_network);
        }
    }

    // Check Discount Code To Pay Start
    private void applyDiscountCode(final String dCode) {
        // The old message is hidden while the check runs. The button keeps its spinner until an
        // error arrives or, after success, until submitPayment answers.
        this.binding.tvDiscountCode.setVisibility(View.GONE);
        this.binding.btnPardakht.showLoading();
        TaskCompletedListener taskCompletedListener = new TaskCompletedListener() {
            @Override
            public void onError(String error) {
                // A rejected code is dropped, so the next pay click either re-checks the field
                // text or pays without a discount.
                discountCode = "";
                binding.tvDiscountCode.setVisibility(View.VISIBLE);
                binding.tvDiscountCode.setText(NHelperString.isNullOrEmpty(error) ? getString(R.string.discount_code_desc) : error);
                binding.tvDiscountCode.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                binding.btnPardakht.hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                // Only a code the server accepted is stored; it is shown in green with the
                // server's text or a default description.
                discountCode = dCode;
                binding.tvDiscountCode.setVisibility(View.VISIBLE);
                binding.tvDiscountCode.setText(NHelperString.isNullOrEmpty(result) ? getString(R.string.discount_code_desc) : result);
                binding.tvDiscountCode.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green));
                binding.btnPardakht.setText(getString(R.string.pardakht));
                // Payment is submitted automatically one second later, leaving the success message
                // visible meanwhile, so the user does not press pay again.
                ApplicationLoader.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitPayment();
                    }
                }, 1000);
            }
        };
        PaymentApiRemote paymentApiRemote = new PaymentApiRemote(this.getContext());
        paymentApiRemote.checkDiscount(taskCompletedListener, dCode, payCost.getSku(), MarketObject.getMarketName(getContext()));
    }

// ------------------------------------------------------------------------------------------\\
// ------------------------------------<<Assist Methods>>------------------------------------\\
// ------------------------------------------------------------------------------------------\\

    // Complete Payment With Cache Token
    private void completeWithCache(String cacheToken, String payToken, String consumeStatus) {
        NLog.print("complateToServer start ");
        if (NHelperNetwork.isConnected(getContext(), false)) {
            startLoading();
            // Subscribes to the buyer topic before the completion request, so this happens whether
            // or not the server then confirms.
            FcmTopicManager.subscribeToTopic(getContext(), FcmTopicManager.Topic.BUYER);
            PurchasePayCompletedListener purchasePayCompletedListener = new PurchasePayCompletedListener() {
                @Override
                public void onError(String error) {
                    showErrorResult(NHelperString.isNullOrEmpty(error) ? getString(R.string.err_geting_data) : error);
                }

                @Override
                public void onPurchasePayCompleted(PayResultModel payResultModel) {
                    if (!payCost.getSku().contains("balance")) {
                        AccountExpireManager.getInstance(getContext()).setExpired(false);
                    }
                    NToster.showShortSuccess(getContext(), R.string.premiumActive);
                    showSuccessResult(payResultModel);
                }
            };
            PaymentApiRemote paymentApiRemote = new PaymentApiRemote(this.getContext());
            // Sends the cache token, the market's pay token and the consume status so the server
            // can settle the purchase that submitPayment created.
            paymentApiRemote.completeCachePayment(purchasePayCompletedListener, cacheToken, payToken, consumeStatus);
        } else {
            NToster.showShortFromRes(this.getContext(), R.string.err_connect_to_network);
        }
    }

    // Register Payment Occurred Errors
    private void reportPaymentError(String errorNo) {
        // A successful report changes nothing on screen; only a failed report replaces the result
        // text.
        TaskCompletedChangeListener taskCompletedChangeListener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String error) {
                showErrorResult(NHelperString.isNullOrEmpty(error) ? getString(R.string.err_geting_data) : error);
            }
        };
        PaymentApiRemote paymentApiRemote = new PaymentApiRemote(this.getContext());
        paymentApiRemote.reportPaymentError(taskCompletedChangeListener, errorNo, payCost.getSku(), MarketObject.getMarketName(this.getContext()));
    }

    // Where User Have To Payment Options
    private void showPayOptions(PayResultModel model) {
        String balanceText = "";
        // The balance option is offered only for non-top-up SKUs whose base price the balance
        // covers. For example, balance 50000 against price 30000 sets the text, while balance
        // 20000 leaves it empty.
        if (!this.payCost.getSku().contains("balance")) {
            if (model.getBalance() >= this.payCost.getPrice()) {
                balanceText = this.getString(R.string.pay_balance, NHelperNumber.formatNumber(model.getBalance()));
            }
        }
        // With no balance option, a direct-pay result with a link goes straight to the gateway,
        // and a result with neither direct pay nor a link goes straight to the market; any other
        // mix, or a usable balance, opens the dialog.
        if (NHelperString.isNullOrEmpty(balanceText) && model.getDirectPay() && !NHelperString.isNullOrEmpty(model.getDirectPayLink())) {
            payByGateway(model);
        } else if (NHelperString.isNullOrEmpty(balanceText) && !model.getDirectPay() && NHelperString.isNullOrEmpty(model.getDirectPayLink())) {
            payByMarket(model);
        } else {
            // The dialog enables the gateway when a link exists, enables the market only when
            // direct pay is off, and shows the balance text when it was set.
            new PayDialog(getActivity())
                    .setCancelable(true)
                    .setDirectPayEnabled(!NHelperString.isNullOrEmpty(model.getDirectPayLink()))
                    .setMarketPayEnabled(!model.getDirectPay())
                    .setBalanceText(balanceText)
                    .setOnResultListener(new PayDialog.OnResultListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onPay(int pay) {
                            // Dialog choices: 0 is the market, 1 is balance or top-up, 2 is the
                            // gateway; other values do nothing.
                            switch (pay) {
                                case 0:
                                    payByMarket(model);
                                    break;
                                case 2:
                                    payByGateway(model);
                                    break;
                                case 1:
                                    payByBalanceOrCharge(model);
                                    break;
                            }
                        }
                    }).show();
        }

// ------------------------------------------------------------------------------------------\\
// ------------------------------------<<UI Methods>>----------------------------------------\\
// ------------------------------------------------------------------------------------------\\

    }

    private void payByBalanceOrCharge(PayResultModel model) {
        // Enough balance pays from it using the cache token; otherwise ActivityPayment opens with
        // type "balance" so the user can top up.
        if (model.getBalance() >= this.payCost.getPrice()) {
            payByBalance(model.getToken());
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "balance");
            NHelperApp.startActivityWithExtras(this.getActivity(), ActivityPayment.class, bundle, true);
        }
    }

    /**
     * Failure form of the result panel: reload is visible, home reads cancel, and the message gets
     * the optional detail on a new line. The payment number is the payToken field, which is empty
     * if no gateway or market payment started.
     */
    private void showErrorResult(String error) {
        this.binding.loadingView.setLoading(false);
        this.binding.llContent.setVisibility(View.GONE);
        this.binding.llResult.setVisibility(View.VISIBLE);
        this.binding.btnResultReload.setVisibility(View.VISIBLE);
        this.binding.btnResultHome.setText(this.getString(R.string.cancel));
        this.binding.tvResult.setText(this.getString(R.string.subscription_pay_error) + (!NHelperString.isNullOrEmpty(error) ? "\n" + error : ""));
        this.binding.tvResult.setTextColor(ContextCompat.getColor(this.getContext(), R.color.md_red_800));
        this.binding.tvResultSubscriptionType.setText(this.payCost.getTitle());
        this.binding.tvResultSubscriptionPayNum.setText(this.payToken);
        this.binding.tvResultSubscriptionPayTitle.setText(this.getString(R.string.subscription_pay_num));
        // A zero totalPrice, as on the free path, shows the free label instead of an amount.
        if (this.totalPrice > 0) {
            this.binding.vpuResultSubscriptionSumPrice.setText(NHelperNumber.formatNumber(this.totalPrice));
        } else {
            this.binding.vpuResultSubscriptionSumPrice.setText(this.getString(R.string.free));
        }
    }

    /**
     * Success form of the result panel; payModel must be non-null because its token is shown.
     * Reload is made INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private void showSuccessResult(PayResultModel payModel) {
        this.binding.loadingView.setLoading(false);
        this.binding.llContent.setVisibility(View.GONE);
        this.binding.llResult.setVisibility(View.VISIBLE);
        this.binding.btnResultReload.setVisibility(View.INVISIBLE);
        this.binding.btnResultHome.setText(this.getString(R.string.ok));
        this.binding.tvResult.setText(this.getString(R.string.subscription_pay_success));
        this.binding.tvResult.setTextColor(ContextCompat.getColor(this.getContext(), R.color.md_green_800));
        this.binding.tvResultSubscriptionType.setText(this.payCost.getTitle());
        this.binding.tvResultSubscriptionPayNum.setText(payModel.getToken());
        this.binding.tvResultSubscriptionPayTitle.setText(this.getString(R.string.subscription_pay_token));
        if (this.totalPrice > 0) {
            this.binding.vpuResultSubscriptionSumPrice.setText(NHelperNumber.formatNumber(this.totalPrice));
        } else {
            this.binding.vpuResultSubscriptionSumPrice.setText(this.getString(R.string.free));
        }
    }

    private void onReloadClick(View view) {
        // Returns from the result panel to the form without sending any request; the user then
        // pays again from there.
        this.binding.llContent.setVisibility(View.VISIBLE);
        this.binding.loadingView.setLoading(false);
        this.binding.llResult.setVisibility(View.GONE);
    }

    private void onDiscountCheckClick(View view) {
        // Visibility is taken from the old flag before it flips: false shows the input and ends as
        // true with the checked icon, while true hides it and ends as false.
        this.binding.tlDiscountCode.setVisibility(this.discountChecked ? View.GONE : View.VISIBLE);
        this.binding.tvDiscountCode.setVisibility(this.discountChecked ? View.GONE : View.VISIBLE);
        this.discountChecked = !this.discountChecked;
        NHelperView.setDrawables(this.binding.tvHaveDiscountCode, 0, 0, (this.discountChecked ? R.drawable.ic_check_on : R.drawable.ic_check_off), 0);
    }

    private void onHomeClick(View view) {
        this.finish();
    }

    private void setListeners() {
        this.binding.btnResultReload.setOnClickListener(view -> onReloadClick(view));
        this.binding.tvHaveDiscountCode.setOnClickListener(view -> onDiscountCheckClick(view));
        this.binding.btnResultHome.setOnClickListener(view -> onHomeClick(view));
        this.binding.btnPardakht.setOnClickListener(view -> onPayClick(view));
        // The end icon clears the code and the start icon checks it.
        this.binding.tlDiscountCode.setEndIconOnClickListener(view -> onDiscountClearClick(view));
        this.binding.tlDiscountCode.setStartIconOnClickListener(view -> onDiscountApplyClick(view));
        // The watcher only relabels the pay button according to whether the trimmed text is empty;
        // editing never changes discountCode, which only apply, clear or a check result updates.
        this.binding.edtDiscountCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String discountCode = charSequence.toString().trim();
                binding.btnPardakht.setText(getString(discountCode.isEmpty() ? R.string.pardakht : R.string.check_discount_code));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void onDiscountApplyClick(View view) {
        String discountCode = this.binding.edtDiscountCode.getText().toString().trim();
        // A blank field is ignored, so no request is sent.
        if (!discountCode.isEmpty()) {
            applyDiscountCode(discountCode);
        }
    }

    private void onDiscountClearClick(View view) {
        // Clearing the field fires the text watcher, which sets the button back to the pay label.
        this.discountCode = "";
        this.binding.edtDiscountCode.setText("");
        this.binding.tvDiscountCode.setVisibility(View.GONE);
    }

    private void onPayClick(View view) {
        // The spinner started here is stopped by submitPayment's callbacks or by a rejected
        // discount check.
        this.binding.btnPardakht.showLoading();
        String discountCode = this.binding.edtDiscountCode.getText().toString().trim();
        // Field text is checked first only when no code is in force; once a code was accepted or
        // prefilled, the click submits it directly even if the field was edited since. An empty
        // field with no code pays without a discount.
        if (NHelperString.isNullOrEmpty(this.discountCode) && !NHelperString.isNullOrEmpty(discountCode)) {
            applyDiscountCode(discountCode);
        } else {
            submitPayment();
        }
    }
}
