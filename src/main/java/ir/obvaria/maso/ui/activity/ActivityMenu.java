/*
 * Shows the main menu: a list of entries that open other screens or dialogs, and a header with the
 * user's name, wallet balance and subscription state. onCreate builds the list and wires the
 * header clicks. onResume and the reload icon call loadSubscription, which moves the header
 * between loading, error and content panels through startLoading, setError and stopLoading. With a
 * stored token the subscription is fetched remotely and its callback fills the header and rebuilds
 * the menu list; without one the header shows a login prompt. onMenuItemSelected turns a menu id
 * into an action, and some ids must pass a login check first.
 */
package ir.obvaria.maso.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.api.remote.AccountApiRemote;
import ir.obvaria.maso.account.data.model.AccountSubscribtionModel;
import ir.obvaria.maso.account.ui.listeners.AccountSubscribtionListener;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.data.api.remote.AppApiRemote;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.model.MenuModel;
import ir.obvaria.maso.data.model.StatusAppModel;
import ir.obvaria.maso.databinding.ActivityMenuBinding;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.ui.adapter.MenuAdapterRecyclerView;
import ir.obvaria.maso.ui.customview.ErrorDialog;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.UpdateAppDialog;
import ir.obvaria.maso.ui.listener.StatusAppListener;
import ir.obvaria.maso.utils.fcm.FcmTopicManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ActivityMenu extends ActivityEnhanced {
    /**
     * Shared by the item click listener, the adapter and the subscription callback; after the
     * adapter is created the list is only changed in place, so the adapter keeps seeing the same
     * instance.
     */
    private ArrayList menuItems = new ArrayList();
    /**
     * Stays null until onCreate builds it; the subscription callback checks it before refreshing
     * the list.
     */
    private MenuAdapterRecyclerView menuAdapter = null;
    private ActivityMenuBinding binding;

    @Override
    public void onBackPressed() {
        // When this activity is embedded in a parent activity, back handling goes to the parent so
        // the container reacts instead of only this child.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityMenu");
        binding = ActivityMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.NToolbar.setTitleText(R.string.tab_main_menu);
        MenuAdapterRecyclerView.OnItemClickListener listener = position -> {
            // The listener reads the menuItems field at click time, so the bound check guards
            // against a position that is no longer in the list after it was cleared and refilled.
            if (position < menuItems.size()) {
                MenuModel item = (MenuModel) menuItems.get(position);
                onMenuItemSelected(item.getId());
            }
        };
        // Assigned before the adapter is created so the adapter and the click listener work on the
        // same list object.
        menuItems = MenuModel.getItems(getContext());
        menuAdapter = new MenuAdapterRecyclerView(getContext(), menuItems, listener);
        binding.rcvMenu.setLayoutManager(new SpeedyLinearLayoutManager(getContext()));
        binding.rcvMenu.setAdapter(menuAdapter);
        // Shows a zero balance until loadSubscription fills in the real amount.
        binding.tvMenuBalance.setText(getString(R.string.user_balance_wallet, "0"));
        binding.btnMenuAccount.setOnClickListener(this::onAccountClick);
        binding.imgMenuReload.setOnClickListener(this::onReloadClick);
        binding.tvMenuUserName.setOnClickListener(this::onProfileClick);
        binding.NToolbar.setGuideClickListener(getActivity(), "AcMenu");
        binding.tvMenuBalance.setOnClickListener(this::onBalanceClick);
    }

    /** @noinspection unused*/
    private void onBalanceClick(View view) {
        // Opens the payment screen with the same "type" extra that menu id 18 sends.
        Bundle bundle = new Bundle();
        bundle.putString("type", "balance");
        NHelperApp.startActivityWithExtras(getActivity(), ActivityPayment.class, bundle, false);
    }

    /** @noinspection unused*/
    private void onSiteLinkClick(View view) {
        String url = "https://app.example/";
        NUtilities.openUrl(getContext(), url);
    }

    /** @noinspection unused*/
    private void onProfileClick(View view) {
        // A true result stops here, so the profile screen opens only when the login check passes.
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        NHelperApp.startActivityWithExtras(getActivity(), ActivityConfigProfile.class, null, false);
    }

    /** @noinspection unused*/
    private void onReloadClick(View view) {
        loadSubscription();
    }

    /** @noinspection unused*/
    private void onAccountClick(View view) {
        // Without a stored token the button leads to login; with one it opens the payment screen
        // with currentItem set to 1.
        String token = TokenManager.getInstance(getContext()).getToken();
        if (NHelperString.isNullOrEmpty(token)) {
            NHelperApp.startActivityWithExtras(getActivity(), ActivityLogin.class, null, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("currentItem", 1);
            NHelperApp.startActivityWithExtras(getActivity(), ActivityPayment.class, bundle, false);
        }
    }

    /**
     * Ids not handled in the switch, such as 5, 14 or 15, do nothing. Example: id 19 is in the
     * login list, so a guest goes through promptLoginIfGuest and returns early, while a signed-in
     * user reaches case 19 and opens the balance history.
     */
    private void onMenuItemSelected(int id) {
        // One bundle serves every case that needs extras; the other cases pass null.
        Bundle bundle = new Bundle();
        // menu ids that are only available to a signed-in user
        Integer[] list = { 2, 7, 10, 19, 20, 21, };
        List<Integer> menuShouldLogin = Arrays.asList(list);
        // Because of the && order, the login prompt is shown only for ids in the list; every other
        // id skips it.
        if (new HashSet<>(menuShouldLogin).contains(id) && Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        switch (id) {
            case 1:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityPayment.class, null, false);
                break;
            case 2:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityPaymentHistory.class, null, false);
                break;
            case 3:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityConfig.class, null, false);
                break;
            case 4:
                checkAppStatus();
                break;
            case 6:
                showRatingDialog(false);
                break;
            case 7:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityTicket.class, null, false);
                break;
            case 8:
                showAboutDialog();
                break;
            case 9:
                bundle.putString("URL", "https://app.example/page/view/privicy");
                NHelperApp.startActivityWithExtras(getActivity(), ActivityLive.class, bundle, false);
                break;
            case 10:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityConfigProfile.class, null, false);
                break;
            case 11:
                bundle.putString("URL", "http://app.example/blog/all");
                NHelperApp.startActivityWithExtras(getActivity(), ActivityLive.class, bundle, false);
                break;
            case 12:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityReferrer.class, null, false);
                break;
            case 13:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityBankCards.class, null, false);
                break;
            case 17:
                NHelperApp.startActivityWithExtras(getActivity(), ActivitySubscriptionStatus.class, null, false);
                break;
            case 18:
                bundle.putString("type", "balance");
                NHelperApp.startActivityWithExtras(getActivity(), ActivityPayment.class, bundle, false);
                break;
            case 19:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityBalanceHistory.class, null, false);
                break;
            case 20:
                NHelperApp.startActivityWithExtras(getActivity(), ActivitySubscriptionHistory.class, null, false);
                break;
            case 21:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityConfigDevices.class, null, false);
                break;
            case 22:
                NHelperApp.startActivityWithExtras(getActivity(), ActivityLedger.class, null, false);
                break;
            case 16:
                // Logout is offered only when a token exists; with no token the click is ignored.
                String token = TokenManager.getInstance(getContext()).getToken();
                if (!NHelperString.isNullOrEmpty(token)) {
                    showLogoutDialog();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the header shows the latest server state each time the
        // screen becomes visible.
        loadSubscription();
    }

    /**
     * startLoading hides both panels first. If the device is offline, setError shows the error
     * panel and no request is made. If there is no token, the header switches to a logged-out
     * layout right away. Otherwise the screen stays in the loading state until the remote callback
     * calls stopLoading or setError.
     */
    private void loadSubscription() {
        startLoading();
        boolean onNetwork = NHelperNetwork.isConnected(getContext(), false);
        if (!onNetwork) {
            setError(getString(R.string.err_connect_to_network_subscrib));
        } else {
            String token = TokenManager.getInstance(getContext()).getToken();
            if (NHelperString.isNullOrEmpty(token)) {
                stopLoading();
                // INVISIBLE keeps the expiry line's space in the layout, while the quota row and
                // the balance are removed with GONE.
                binding.tvMenuExpireDate.setVisibility(View.INVISIBLE);
                binding.llMenuReminingQuota.setVisibility(View.GONE);
                binding.tvMenuBalance.setVisibility(View.GONE);
                binding.btnMenuAccount.setVisibility(View.VISIBLE);
                binding.btnMenuAccount.setText(getString(R.string.login_account));
                binding.tvMenuUserName.setText(getString(R.string.login_not_yet));
            } else {
                binding.btnMenuAccount.setVisibility(View.GONE);
                binding.btnMenuAccount.setText(getString(R.string.subscription_buy));
                AccountSubscribtionListener listener = new AccountSubscribtionListener() {
                    @Override
                    public void onSubscriptionLoaded(AccountSubscribtionModel result) {
                        // A null result skips the header entirely and opens the tutorials screen,
                        // passing true as the last argument, unlike the other navigation calls
                        // here.
                        if (result != null) {
                            // Turns the push-topic flag on; onLogoutConfirmed sets it back to
                            // false.
                            FcmTopicManager.setSubscribed(getContext(), true);
                            // The referral code is stored only when it is non-empty, so an empty
                            // value never overwrites one saved earlier.
                            if (!NHelperString.isNullOrEmpty(result.getRefCode())) {
                                NHelperPreference.putString(getContext(), "refCode", result.getRefCode());
                            }
                            // containsId stops the logout entry (id 16) from being added twice on
                            // repeated reloads.
                            boolean isLogoutItemExist = MenuModel.containsId(menuItems, 16);
                            if (!isLogoutItemExist) {
                                menuItems.add(new MenuModel(16, getContext().getString(R.string.logout), ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_logout, null)));
                            }
                            if (!NHelperString.isNullOrEmpty(result.getName())) {
                                String uname = result.getName();
                                String unumber = result.getMobile();
                                String userNameDetail = getString(R.string.user_account_info, uname, unumber);
                                // The mobile number inside the formatted account text is
                                // highlighted in the success colour.
                                SpannableString spanString = NHelperString.highlightText(userNameDetail, result.getMobile(),
                                        ContextCompat.getColor(getContext(), R.color.text_success));
                                binding.tvMenuUserName.setText(spanString);
                            } else {
                                binding.tvMenuUserName.setText(getString(R.string.guest));
                            }
                            binding.tvMenuBalance.setVisibility(View.VISIBLE);
                            // The formatted balance plus the currency word is built once and then
                            // highlighted as that exact substring within the wallet text; for
                            // example, a balance of 15000 is passed through formatNumber before
                            // the currency word is appended.
                            String balanceFormat = NHelperNumber.formatNumber(result.getBalance()) + " " + getString(R.string.toman);
                            SpannableString spanString = NHelperString.highlightText(getString(R.string.user_balance_wallet, balanceFormat), balanceFormat,
                                    ContextCompat.getColor(getContext(), R.color.text_success));
                            binding.tvMenuBalance.setText(spanString);
                            // The locally stored expiry flag is checked before the server's
                            // remaining days, so when it is set the red quota-exhausted row is
                            // shown whatever getRemainingDays returns.
                            boolean isExpired = AccountExpireManager.getInstance(getContext()).isExpired();
                            if (isExpired) {
                                NHelperView.setBackgroundRes(getContext(), binding.llMenuReminingQuota, R.drawable.bg_adapter_row_red50);
                                binding.llMenuReminingQuota.setVisibility(View.VISIBLE);
                                binding.tvMenuExpireDate.setVisibility(View.GONE);
                                binding.tvMenuReminingQuota.setText(getString(R.string.subscription_quota_exhausted));
                                binding.tvMenuReminingQuota.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                            } else if (result.getRemainingDays() >= 0) {
                                binding.llMenuReminingQuota.setVisibility(View.GONE);
                                binding.tvMenuExpireDate.setVisibility(View.VISIBLE);
                                // Exactly zero days gets its own message. Otherwise the
                                // remaining-days text is followed by the day word, and that phrase
                                // is highlighted inside the expiry sentence.
                                if (result.getRemainingDays() == 0) {
                                    binding.tvMenuExpireDate.setText(getString(R.string.subscription_dey_ultimate));
                                    binding.tvMenuExpireDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_success));
                                } else {
                                    String daysRemain = result.getRemainingDaysText() + " " + getString(R.string.day);
                                    SpannableString daysHighlight = NHelperString.highlightText(getString(R.string.untile_expire_date, daysRemain), daysRemain,
                                            ContextCompat.getColor(getContext(), R.color.text_success));

                                    binding.tvMenuExpireDate.setText(daysHighlight);
                                }
                            } else {
                                // Negative remaining days: a yellow row showing the remaining
                                // quota as a number.
                                NHelperView.setBackgroundRes(getContext(), binding.llMenuReminingQuota, R.drawable.bg_adapter_row_yellow50);
                                binding.llMenuReminingQuota.setVisibility(View.VISIBLE);
                                binding.tvMenuExpireDate.setVisibility(View.GONE);
                                binding.tvMenuReminingQuota.setText(getString(R.string.subscription_quota_remine, String.valueOf(result.getRemainingQuota())));
                                binding.tvMenuReminingQuota.setTextColor(ContextCompat.getColor(getContext(), R.color.text_success));
                            }
                            // The list is cleared and refilled in place from MenuModel.getItems,
                            // so the adapter's reference stays valid, and then the adapter
                            // redraws.
                            if (menuAdapter != null) {
                                menuItems.clear();
                                ArrayList items = MenuModel.getItems(getContext());
                                menuItems.addAll(items);
                                menuAdapter.notifyDataSetChanged();
                            }
                            // Runs last, so the subscription panel becomes visible only after
                            // every header field has been filled.
                            stopLoading();
                        } else {
                            NHelperApp.startActivityWithExtras(getActivity(), ActivityTutorials.class, null, true);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Replaces the panel with the server's message and stops the spinner.
                        setError(message);
                    }
                };
                AccountApiRemote apiRemote = new AccountApiRemote(getContext());
                apiRemote.getSubscription(listener);
            }
        }
    }

    @Override
    protected void setError(String message) {
        // Also stops the loading indicator, so callers need no separate stopLoading call after an
        // error.
        binding.llMenuSubscription.setVisibility(View.GONE);
        binding.llMenuError.setVisibility(View.VISIBLE);
        binding.tvMenuError.setText(message);
        binding.NLoading.setLoading(false);
    }

    @Override
    protected void startLoading() {
        // Both panels are hidden while loading, so old header data is not shown.
        binding.llMenuSubscription.setVisibility(View.GONE);
        binding.llMenuError.setVisibility(View.GONE);
        binding.NLoading.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        // Always reveals the subscription panel, so call it only once the header views are filled.
        binding.llMenuSubscription.setVisibility(View.VISIBLE);
        binding.llMenuError.setVisibility(View.GONE);
        binding.NLoading.setLoading(false);
    }

    /**
     * Runs for menu id 4. If the device is offline, a toast is shown and no request is made. A
     * successful reply is posted to ApplicationLoader's handler before any dialog or toast is
     * shown.
     */
    private void checkAppStatus() {
        boolean isOnline = NHelperNetwork.isConnected(getContext(), false);
        if (!isOnline) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
        } else {
            StatusAppListener listener = new StatusAppListener() {
                // error
                @Override
                public void onError(String message) {
                    NLog.print("checkApp onFail: " + message);
                    NToster.showShort(getContext(), message);
                }

                // success
                @Override
                public void onStatusReceived(StatusAppModel item, boolean fromCach) {
                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A code above 1 opens the update dialog with that code as its type; 1
                            // or lower shows a success toast. An exception while building the
                            // dialog is logged and reported as a data error.
                            if (item.getCode() > 1) {
                                try {
                                    showUpdateDialog(item.getCode(), item.getMessage(), item.getVersion(), item.getUrl());
                                } catch (Exception e) {
                                    ErrorHandlerRemote.printException(e);
                                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                                }
                            } else {
                                NToster.showShortSuccess(getContext(), R.string.msg_check_app_status);
                            }
                        }
                    });
                }
            };
            AppApiRemote apiRemote = new AppApiRemote(getContext());
            apiRemote.requestAppStatus(listener);
        }
    }

    @Override
    protected void showUpdateDialog(int type, String message, final String url, final String marketName) {
        final UpdateAppDialog dialog = new UpdateAppDialog(this, 0);
        dialog.txtDesc.setText(message);
        // Not cancelable, so the dialog can be left only through its buttons.
        dialog.setCancelable(false);

        if (type == 3) {
            dialog.btnGoToApp.setText(R.string.menu_exit_app);
        } else if (type == 4) {
            dialog.btnGoToApp.setText(R.string.menu_exit_app);
            dialog.btnTypeDirect.setVisibility(View.INVISIBLE);
            dialog.btnTypeMarket.setVisibility(View.INVISIBLE);
        } else if (type == 5) {
            dialog.txtTitle.setVisibility(View.GONE);
            dialog.btnGoToApp.setText(R.string.menu_exit_app);
            dialog.btnTypeDirect.setVisibility(View.INVISIBLE);
            dialog.btnTypeMarket.setVisibility(View.INVISIBLE);
        }
        // These checks run after the type branch, so an empty market name or url hides that button
        // with GONE, even for types that already made it INVISIBLE.
        if (NHelperString.isNullOrEmpty(marketName)) {
            dialog.btnTypeMarket.setVisibility(View.GONE);
        } else {
            String market = getString(R.string.app_status_downloadFromMarket);
            // The literal word "market" in the resource string is replaced with the display name
            // from MarketObject.
            market = market.replace("market", MarketObject.getMarketDisplayName(getContext()));
            dialog.btnTypeMarket.setText(market);
        }
        if (NHelperString.isNullOrEmpty(url)) {
            dialog.btnTypeDirect.setVisibility(View.GONE);
        }

        dialog.btnTypeMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss, so the dialog is still showing when the user comes back from
                // the market.
                MarketObject.openAppInMarket(getActivity(), marketName);
            }
        });
        dialog.btnTypeDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, opens the url, then finishes this activity.
                dialog.dismiss();
                NUtilities.openUrl(getContext(), url);
                finish();
            }
        });
        dialog.btnGoToApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Type 2 restarts at ActivityMain, types 3 to 5 close this activity, and any other
                // type only dismisses the dialog.
                if (type == 2) {
                    NHelperApp.startActivityWithExtras(getActivity(), ActivityMain.class, null, true);
                } else if (type == 3 || type == 4 || type == 5) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    private void showAboutDialog() {
        Dialog dialog = new Dialog(getContext());
        // requestFeature has to run before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_about_us);
        dialog.setCancelable(true);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Width is 95% of the screen; for example, a 1080 px wide screen gives 1026 px.
        dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        TextView version = dialog.findViewById(R.id.txtDialogVersion);
        TextView siteLink = dialog.findViewById(R.id.tvDialogSiteLink);
        version.setText(getString(R.string.version_app, "1.4.5"));
        // The visible link drops the scheme and slashes, while a click goes to onSiteLinkClick,
        // which opens the full address.
        siteLink.setText("https://app.example/".replace("https://", "").replace("/", ""));
        siteLink.setOnClickListener(this::onSiteLinkClick);
        dialog.show();
    }

    private void showLogoutDialog() {
        ErrorDialog dialog = new ErrorDialog(getActivity());
        dialog.setTitle(R.string.logout);
        dialog.setNegativeText(R.string.cancel);
        dialog.setPositiveText(R.string.exit);
        dialog.setMessage(R.string.logout_desc);
        // onLogoutConfirmed acts only when the listener reports true.
        dialog.setOnItemSelectedListener(info -> onLogoutConfirmed(info));
        dialog.show();
    }

    private void onLogoutConfirmed(Boolean info) {
        // Clears the session through Constants.logout, turns off the push-topic flag that
        // loadSubscription set, then opens the tutorials screen with the last argument true.
        if (info) {
            Constants.getInstance().logout(getContext());
            FcmTopicManager.setSubscribed(getContext(), false);
            NHelperApp.startActivityWithExtras(getActivity(), ActivityTutorials.class, null, true);
        }
    }

}
