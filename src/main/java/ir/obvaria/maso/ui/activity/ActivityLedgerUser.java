/*
 * Shows one ledger user's balance and transaction history, and lets the user add, edit or delete
 * entries, change sharing, send the balance and open related screens. onCreate reads the ledger
 * token and customer from the intent and closes the screen if either is missing. It then builds
 * the list, loads page 0 from the remote API, and wires the toolbar, header, click listeners and
 * archive state. The transaction list is shared by reference with the adapter and grows page by
 * page through the endless scroll listener. The user's pay and receive totals live in one model
 * that updateBalanceViews redraws after every page, tab switch or local removal. Child screens
 * return through onActivityResult, where an "action" extra picks a reload, user update, row
 * removal, finish or chained add.
 */
package ir.obvaria.maso.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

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
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.bankCards.data.model.BankCardViewModel;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.databinding.ActivityLedgerUserBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerTransectionApiRemote;
import ir.obvaria.maso.ledger.data.api.remote.LedgerUserApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.adapter.LedgerUserTransectionAdapterRecyclerView;
import ir.obvaria.maso.ledger.ui.customview.LedgerShareUserBalanceDialog;
import ir.obvaria.maso.ledger.ui.customview.LedgerTransectionsDialog;
import ir.obvaria.maso.ledger.ui.listenes.LedgerTransectionListener;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityLedgerUser extends ActivityEnhanced {

    /**
     * Request code used by most child screens; onActivityResult ignores results that carry any
     * other code. The constructor fixes it at 1001.
     */
    private final int activityRequestCode;
    ActivityLedgerUserBinding binding;
    /**
     * Ledger token from the "token" extra. It is sent with every remote call and child intent, and
     * a "transfer_user" result can replace it.
     */
    private String ledgerToken;
    /**
     * Created in setupRecyclerView, which onCreate runs before the first fetch, so the load
     * callbacks can notify it.
     */
    private LedgerUserTransectionAdapterRecyclerView adapter = null;
    /**
     * Raw list handed to the adapter by reference. Each change here must be followed by a matching
     * adapter notify call, and adapter positions index straight into it.
     */
    private ArrayList transections = new ArrayList();
    /**
     * Built from the "customer" extra. readIntentExtras finishes the screen when it is null or its
     * id is 0, so later methods use it without null checks. Its pay and receive totals are
     * overwritten by each loaded page and adjusted locally when a row is removed.
     */
    private LedgerUserModel user = null;
    /**
     * Picks the balance layout: true shows one net amount, false shows pay and receive separately.
     */
    private boolean isTypeOneSelected = true;

    /**
     * Requests later pages while scrolling. It is reset before page-0 reloads so its page counter
     * starts again.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Row click handler passed to the adapter. A tap opens the edit/delete dialog for that row.
     */
    private LedgerUserTransectionAdapterRecyclerView.ListenerItemClick itemClickListener;

    public ActivityLedgerUser() {
        this.activityRequestCode = 1001;
    }

    /**
     * Net layout example: receive 500 and pay 200 give mainPrice 300, drawn as 300 with you_debtor
     * in red. Receive 200 and pay 500 give -300, drawn as 300 with you_creditor in green. 400/400
     * shows cleared, and 0/0 shows noPriceSubmited.
     */
    private void updateBalanceViews() {


        if (this.user != null) {
            // The info loading view is hidden as soon as a user's balance is drawn, in either
            // layout.
            binding.ledgerInfoLoading.setVisibility(View.GONE);
            if (this.isTypeOneSelected) {
                long mainPrice = this.user.getReceive() - this.user.getPay();
                // Tells a user with nothing recorded apart from one whose entries cancel out; both
                // give mainPrice 0.
                boolean noMainPrice = this.user.getReceive() == 0 && this.user.getPay() == 0;
                if (mainPrice == 0) {
                    this.binding.llLedgerRemineType1Price.setVisibility(View.GONE);
                    this.binding.remineType1PriceDescText.setVisibility(View.VISIBLE);
                    this.binding.remineType1PriceDescText.setText(getString(noMainPrice ? R.string.noPriceSubmited : R.string.cleared));

                } else {
                    this.binding.llLedgerRemineType1Price.setVisibility(View.VISIBLE);
                    this.binding.remineType1PriceDescText.setVisibility(View.GONE);


                    // Only the magnitude is drawn; the sign is carried by the status text and its
                    // color.
                    this.binding.remineType1PriceUnit.setText(Math.abs(mainPrice));
                    this.binding.remineType1StatusText.setText(getString(mainPrice > 0 ? R.string.you_debtor : R.string.you_creditor));
                    this.binding.remineType1StatusText.setTextColor(ContextCompat.getColor(getContext(), (mainPrice > 0 ? R.color.text_red : R.color.text_green)));
                }
            }
            else {
                long pay = this.user.getPay();
                long receive = this.user.getReceive();

                // Each side shows its description text when the value is zero and its amount when
                // the value is positive.
                this.binding.remineType2ReceiveDescText.setVisibility(receive == 0 ? View.VISIBLE : View.GONE);
                this.binding.remineType2ReceivePriceUnit.setVisibility(receive > 0 ? View.VISIBLE : View.GONE);
                if (receive > 0)
                    this.binding.remineType2ReceivePriceUnit.setText(receive);

                this.binding.remineType2PayDescText.setVisibility(pay == 0 ? View.VISIBLE : View.GONE);
                this.binding.remineType2PayPriceUnit.setVisibility(pay > 0 ? View.VISIBLE : View.GONE);
                if (pay > 0)
                    this.binding.remineType2PayPriceUnit.setText(pay);

            }
        }
        else {
            // With no user, the amount views go INVISIBLE so they keep their space, while the
            // description texts go GONE.
            this.binding.llLedgerRemineType1Price.setVisibility(View.INVISIBLE);
            this.binding.remineType1PriceDescText.setVisibility(View.GONE);
            this.binding.remineType2ReceivePriceUnit.setVisibility(View.INVISIBLE);
            this.binding.remineType2ReceiveDescText.setVisibility(View.GONE);
            this.binding.remineType2PayPriceUnit.setVisibility(View.INVISIBLE);
            this.binding.remineType2PayDescText.setVisibility(View.GONE);
        }
    }

    private void selectTypeOneTab(View view) {

        this.isTypeOneSelected = true;
        updateTabs();
    }

    private void selectTypeTwoTab(View view) {

        this.isTypeOneSelected = false;
        updateTabs();
    }

    /**
     * Reload target of the state view's retry button; it always restarts from page 0.
     */
    private void reloadTransactions() {

        loadTransactions(0);
    }

    private void onToggleFlagClicked(View view) {

        // Guests are sent to login instead of toggling the sharing flag.
        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;
        toggleUserFlag();
    }

    private void onInviteClicked(View view) {

        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;
        // Users who are not app users get an SMS invite; users who are app users get the
        // explanatory sharing dialog instead.
        if (!this.user.isMasoUser())
            shareInvite();
        else
            showSharingDialog();
    }

    private void onCallClicked(View view) {

        // Only reachable when the user has a mobile, since setListeners and updateUser attach this
        // handler only in that case.
        NHelperApp.dialPhone(getActivity(), this.user.getMobile());
    }

    private void onShareBalanceClicked(View view) {

        showShareOptions();
    }

    private void onReminderClicked(View view) {

        // Opens the reminder screen with the user's name as the title and a fixed category value
        // of 6.
        Bundle bundle = new Bundle();
        bundle.putString("title", this.user.getName());
        bundle.putInt("cat", 6);
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReminderAdd.class, bundle, false);
    }

    private void onAddTypeOneClicked(View view) {

        // Payment button: opens the add screen with type 1. The literal 1001 equals
        // activityRequestCode, so the result is handled in onActivityResult.
        Intent intent = new Intent(getActivity(), ActivityLedgerTransactionAdd.class);
        intent.putExtra("token", this.ledgerToken);
        intent.putExtra("type", 1);
        intent.putExtra("customer", this.user.toJson());
        startActivityForResult(intent, 1001);
    }

    /**
     * Positive choice ("not show again") clears the "showLedgerUserDialogSharing" preference and
     * then fades the button out over 700 ms.
     */
    private void onSharingDialogConfirmed(Boolean confirmed) {

        if (confirmed) {
            // Written before the animation starts, so the status refresh at animation end reads
            // false and hides the button instead of showing it again.
            NHelperPreference.putBoolean(getContext(), "showLedgerUserDialogSharing", false);
            YoYo.with(Techniques.FadeOut)
                    .duration(700)
                    .repeat(0)
                    .withListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            updateMasoUserStatus();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                    }).playOn(this.binding.isMasoUserButton);
        }
    }

    /**
     * Highlights the selected tab label, shows only its balance layout and redraws the amounts for
     * that layout.
     */
    private void updateTabs() {

        this.binding.remainType1Text.setTextColor(ContextCompat.getColor(this.getContext(), this.isTypeOneSelected ? R.color.text_third : R.color.md_grey_400));
        this.binding.remainType2Text.setTextColor(ContextCompat.getColor(this.getContext(), !this.isTypeOneSelected ? R.color.text_third : R.color.md_grey_400));

        this.binding.llLedgerRemineType1.setVisibility(this.isTypeOneSelected ? View.VISIBLE : View.GONE);
        this.binding.llLedgerRemineType2.setVisibility(!this.isTypeOneSelected ? View.VISIBLE : View.GONE);

        this.updateBalanceViews();
    }

    /**
     * Optimistic update. The flag is flipped and drawn at once, then the new value is sent.
     * onError flips it back and redraws, and success leaves the local value as it is. Nothing
     * happens when the connectivity check fails.
     */
    private void toggleUserFlag() {

        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        this.user.setSharing(!this.user.isSharing());
        updateMasoUserStatus();
        TaskCompletedChangeListener apiCall = new TaskCompletedChangeListener() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String message) {

                NToster.showShort(getContext(), message);
                // Reverts the earlier local flip, so the model and view match the server again.
                user.setSharing(!user.isSharing());
                updateMasoUserStatus();
            }
        };

        LedgerUserApiRemote restService = new LedgerUserApiRemote(getActivity());
        // Sends the value after the flip, which is the state being requested.
        restService.setUserSharing(apiCall, this.ledgerToken, this.user.getId(), this.user.isSharing());
    }

    /**
     * Attaches every click handler and then forces the net-balance tab. It must run after
     * readIntentExtras, because it reads the user's mobile.
     */
    private void setListeners() {

        binding.stateView.setReloadListener(this::reloadTransactions);

        this.binding.isMasoUserText.setOnClickListener(this::onToggleFlagClicked);

        this.binding.isMasoUserButton.setOnClickListener(this::onInviteClicked);

        // Call and share-balance cards only react when a mobile exists; updateIconColors greys
        // them out otherwise. updateUser attaches them later if a number is added.
        if (!NHelperString.isNullOrEmpty(this.user.getMobile())) {

            this.binding.callCard.setOnClickListener(this::onCallClicked);

            this.binding.shareBalanceCard.setOnClickListener(this::onShareBalanceClicked);

        }

        this.binding.reminderCard.setOnClickListener(this::onReminderClicked);

        this.binding.paymentButton.setOnClickListener(this::onAddTypeOneClicked);

        this.binding.receiveButton.setOnClickListener(this::openAddTypeTwoTransaction);

        this.binding.remainType1Text.setOnClickListener(this::selectTypeOneTab);

        this.binding.remainType2Text.setOnClickListener(this::selectTypeTwoTab);

        // Resets the tab to type one and redraws, so the screen always opens on the net balance.
        this.isTypeOneSelected = true;
        updateTabs();
    }

    /**
     * Clears the shared list, creates the adapter and layout manager, and adds the endless scroll
     * listener. onCreate calls it before the first fetch.
     */
    private void setupRecyclerView() {

        this.transections.clear();
        this.itemClickListener = new LedgerUserTransectionAdapterRecyclerView.ListenerItemClick() {

            @Override
            public void onItemClick(View v, int pos) {

                NLog.print("onClick "+pos);
                // Guards against a position outside the list, for example a tap on a row that is
                // being removed.
                if (transections != null && pos < transections.size()) {
                    LedgerTransectionModel transection = (LedgerTransectionModel) transections.get(pos);
                    LedgerTransectionsDialog.OnItemSelectedListener itemSelectedListener = new LedgerTransectionsDialog.OnItemSelectedListener() {

                        @Override
                        public void onEdit(LedgerTransectionModel transection) {

                            // Archived users are read-only: edit and delete requests from the
                            // dialog are ignored.
                            if (!user.isArchive()) {
                                if (transection != null) {
                                    Intent intent = new Intent(getActivity(), ActivityLedgerTransactionAdd.class);
                                    intent.putExtra("token", ledgerToken);
                                    intent.putExtra("customer", user.toJson());
                                    intent.putExtra("transection", transection.toJson());
                                    // A row with any receive amount is edited as type 2; others
                                    // are edited as type 1. The position is sent so the result can
                                    // point back at this row.
                                    intent.putExtra("type", transection.getReceive() > 0 ? 2 : 1);
                                    intent.putExtra("position", pos);
                                    startActivityForResult(intent, activityRequestCode);
                                }
                            }
                        }

                        @Override
                        public void onDelete(int index, LedgerTransectionModel transection) {

                            // Delete goes through the server first; the row leaves the list only
                            // in deleteTransaction's success callback.
                            if (!user.isArchive()) {
                                if (transection != null)
                                    deleteTransaction(index, transection);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    };
                    // The dialog gets the row position, the user and the tapped transaction, and
                    // reports back through the listener above.
                    LedgerTransectionsDialog ledgerTransectionDialog = new LedgerTransectionsDialog(getActivity(), pos, user, transection);
                    ledgerTransectionDialog.setOnItemSelectedListener(itemSelectedListener);
                    ledgerTransectionDialog.show();
                }
            }

            @Override
            public void onItemLongClick(View v, int pos) {

                NLog.print("onLongClick "+pos);
            }
        };
        this.adapter = new LedgerUserTransectionAdapterRecyclerView(getContext(), this.transections, this.itemClickListener);
        SpeedyLinearLayoutManager mLayoutManager = new SpeedyLinearLayoutManager(getContext());
        this.binding.transectionRecycler.setLayoutManager(mLayoutManager);
        this.binding.transectionRecycler.setAdapter(this.adapter);

        RecyclerView.LayoutManager manager = binding.transectionRecycler.getLayoutManager();
        Objects.requireNonNull(manager).scrollToPosition(this.transections.size() - 1);
        // Paging starts from page 0 loaded in onCreate, and this listener asks for the next pages
        // as the end nears.
        this.scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Extra pages are requested only once at least 20 items are loaded. With fewer,
                // the first page is treated as the whole list.
                if(totalItemsCount >= 20)
                    loadTransactions(page);
            }
        };
        this.binding.transectionRecycler.addOnScrollListener(this.scrollListener);
    }

    /**
     * Redraws the sharing row from the current flags. The background is yellow while sharing. The
     * button is hidden if the dialog preference is off or sharing is on. The text is picked from
     * three states: app user and sharing, app user only, or neither. The check icon is shown only
     * when a mobile exists.
     */
    private void updateMasoUserStatus() {

        NHelperView.setBackgroundRes(getContext(), this.binding.llIsMasoUser, this.user.isSharing() ? R.drawable.bg_adapter_row_yellow50 : R.drawable.bg_adapter_brand);
        if (!NHelperPreference.getBoolean(getContext(), "showLedgerUserDialogSharing", true)) {
            this.binding.isMasoUserButton.setVisibility(View.GONE);
        }
        else {
            binding.isMasoUserButton.setVisibility(this.user.isSharing() ? View.GONE : View.VISIBLE);
            this.binding.isMasoUserButton.setText(this.user.isMasoUser() ? R.string.desc : R.string.inviteToMaso);
        }
        this.binding.isMasoUserText.setText(getString(this.user.isMasoUser() && this.user.isSharing() ? R.string.is_maso_user_active : (this.user.isMasoUser() ? R.string.is_maso_user_true : R.string.is_maso_user_false), this.user.getName()));
        // Stays 0 when the user has no mobile, so no check icon resource is chosen.
        int removeDrawableRes = 0;
        if (!NHelperString.isNullOrEmpty(this.user.getMobile()))
            removeDrawableRes = this.user.isSharing() ? R.drawable.ic_check_on : R.drawable.ic_check_off;
        NHelperView.setDrawables(this.binding.isMasoUserText, 0, 0, removeDrawableRes, 0);
    }

    /**
     * Call and share-balance controls are white when a mobile exists and grey otherwise, matching
     * whether setListeners attached their handlers.
     */
    private void updateIconColors() {

        NHelperView.tintDrawable(this.getContext(), this.binding.imgShareBalance.getDrawable(), (!NHelperString.isNullOrEmpty(this.user.getMobile()) ? R.color.md_white_1000 : R.color.md_grey_500));
        NHelperView.tintDrawable(this.getContext(), this.binding.imgCall.getDrawable(), (!NHelperString.isNullOrEmpty(this.user.getMobile()) ? R.color.md_white_1000 : R.color.md_grey_500));
        this.binding.shareBalanceText.setTextColor(ContextCompat.getColor(this.getContext(), (!NHelperString.isNullOrEmpty(this.user.getMobile()) ? R.color.md_white_1000 : R.color.md_grey_500)));
        this.binding.callText.setTextColor(ContextCompat.getColor(this.getContext(), (!NHelperString.isNullOrEmpty(this.user.getMobile()) ? R.color.md_white_1000 : R.color.md_grey_500)));
    }

    /**
     * Explains sharing to an app user. Only the positive "not show again" answer changes anything,
     * through onSharingDialogConfirmed.
     */
    private void showSharingDialog() {

        NDialogConfirm dialog = new NDialogConfirm(getActivity());
        dialog.setTitleRes(R.string.attention);
        dialog.setDescription(this.getString(R.string.is_maso_user_desc));
        dialog.setTextSize(NUtilities.dpToPx(this.getContext(), 15.0f));
        dialog.setPositiveText(this.getString(R.string.not_show_again));
        dialog.setNegativeText(this.getString(R.string.undrestand));
        dialog.setOnItemSelectedListener(this::onSharingDialogConfirmed);
        dialog.show();
    }

    /**
     * Asks the server to text the balance to this user. The loading view stays on until a callback
     * stops it. Nothing starts when the connectivity check fails.
     */
    private void sendSmsToUser(int userId) {

        if (!NHelperNetwork.isConnected(this.getContext(), true)) {
            return;
        }
        startLoading();
        TaskCompletedChangeListener apiCall = new TaskCompletedChangeListener() {

            @Override
            public void onCompleted() {
                stopLoading();
                NToster.showShortSuccess(getContext(), R.string.sms_send_done);
            }

            @Override
            public void onError(String message) {

                stopLoading();
                NToster.showShort(getContext(), message);
            }
        };
        LedgerUserApiRemote restService = new LedgerUserApiRemote(getContext());
        restService.sendSmsBalance(apiCall, userId, this.ledgerToken);
    }

    /**
     * Removes a row locally and takes its amount out of the user's totals. A row with a pay amount
     * lowers pay; otherwise receive is lowered. Example: pay 1000, receive 300, deleting a pay-200
     * row leaves pay 800, so the net becomes -500. An index of -1 (the "position" default) does
     * nothing.
     */
    private void removeTransaction(int index) {

        if (index > -1) {
            if (index < this.transections.size()) {
                LedgerTransectionModel newTransection = (LedgerTransectionModel) this.transections.get(index);
                if (newTransection != null) {
                    if (newTransection.getPay() > 0)
                        this.user.setPay(this.user.getPay() - newTransection.getPay());
                    else
                        this.user.setReceive(this.user.getReceive() - newTransection.getReceive());
                    updateBalanceViews();
                }
                this.transections.remove(index);
            }
            this.adapter.notifyItemRemoved(index);
        }
    }

    /**
     * Applies an edited user from the child screen. Only mobile, name and description are copied;
     * id, totals and archive state stay unchanged.
     */
    private void updateUser(String customer) {

        if (!NHelperString.isNullOrEmpty(customer)) {
            LedgerUserModel newUser = new LedgerUserModel(customer);
            this.user.setMobile(newUser.getMobile());
            this.user.setName(newUser.getName());
            this.user.setDesc(newUser.getDesc());
            // Without a mobile the user cannot share or be reached as an app user, so both flags
            // are cleared before the status redraw.
            if (NHelperString.isNullOrEmpty(this.user.getMobile())) {
                this.user.setSharing(false);
                this.user.setMasoUser(false);
            }
            else {
                // The number may be new, so the call and share handlers are attached here as well
                // as in setListeners.
                this.binding.callCard.setOnClickListener(this::onCallClicked);
                this.binding.shareBalanceCard.setOnClickListener(this::onShareBalanceClicked);
            }
            updateMasoUserStatus();
            updateIconColors();
            if (!NHelperString.isNullOrEmpty(user.getDesc())) {
                binding.userDescText.setText(this.user.getDesc());
                binding.userDescCard.setVisibility(View.VISIBLE);
            }
            else {
                binding.userDescCard.setVisibility(View.GONE);
            }
            // Uses the parsed name directly; it is the same value just copied into the user.
            binding.toolbar.setTitleText(newUser.getName());
        }
    }

    /**
     * Single entry point for paging. Offline it goes to handleNoNetwork and sends no request.
     */
    private void loadTransactions(int page) {

        if (!NHelperNetwork.isConnected(this.getContext(), true)) {
            this.handleNoNetwork();
        } else {
            this.fetchTransactions(page);
        }
    }

    private void handleNoNetwork() {
    }

    /**
     * Starts the loading view and requests one page for this user. The callback merges the result
     * into the shared list and refreshes the balance.
     */
    private void fetchTransactions(int page) {

        startLoading();
        LedgerTransectionListener callbackListener = new LedgerTransectionListener() {

            @Override
            public void onTransectionsLoaded(LedgerUserModel user, ArrayList transections) {

                // Server totals replace the local ones on every page, which undoes any drift from
                // local removals.
                if(user != null) {
                    ActivityLedgerUser.this.user.setReceive(user.getReceive());
                    ActivityLedgerUser.this.user.setPay(user.getPay());
                }
                // Page 0 is a full reload, so old rows are dropped before the new ones are added.
                if(page == 0)
                    ActivityLedgerUser.this.transections.clear();
                int oldsize = ActivityLedgerUser.this.transections.size();
                int newSize = transections != null ? transections.size() : 0;
                // A null list on page 0 means nothing exists, so the totals are zeroed and the
                // empty state is shown. On later pages, or with a non-null list, rows are
                // appended. Example: 20 rows loaded and page 1 bringing 20 gives
                // notifyItemRangeInserted(20, 20); a first fill from 0 uses notifyDataSetChanged.
                if(page != 0 || transections != null) {
                    if(transections != null)
                        ActivityLedgerUser.this.transections.addAll(transections);
                    if(oldsize == 0)
                        ActivityLedgerUser.this.adapter.notifyDataSetChanged();
                    else if(newSize > 0)
                        ActivityLedgerUser.this.adapter.notifyItemRangeInserted(oldsize, newSize);
                    stopLoading();
                }
                else {
                    ActivityLedgerUser.this.user.setReceive(0);
                    ActivityLedgerUser.this.user.setPay(0);
                    ActivityLedgerUser.this.showEmptyState(getString(R.string.notFoundLedgerUserTransection), false);
                }
                // Runs in both branches, so the header always reflects the totals just received or
                // zeroed.
                ActivityLedgerUser.this.updateBalanceViews();
            }

            @Override
            public void onError(String errorMessage) {

                // A failed first page replaces the list with the message and a retry button. A
                // failed later page only stops the spinner and keeps the rows already shown.
                if (page == 0) {
                    ActivityLedgerUser.this.showEmptyState(errorMessage, true);
                } else {
                    ActivityLedgerUser.this.stopLoading();
                }
            }
        };
        LedgerTransectionApiRemote apiService = new LedgerTransectionApiRemote(getActivity());
        apiService.getTransection(callbackListener, this.ledgerToken, this.user.getId(), "", "", page);
    }

    /**
     * Checks run in order: connectivity, then a transaction with a non-zero id, then a token. Each
     * failed check returns before the loading view starts. On success the row and its amount are
     * removed locally, and removing the last row switches to the empty state.
     */
    private void deleteTransaction(final int position, LedgerTransectionModel transection) {

        if (!NHelperNetwork.isConnected(this.getContext(), true)) {
            return;
        }
        if (transection == null || transection.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.transaction_delete_err);
            return;
        }
        if (NHelperString.isNullOrEmpty(this.ledgerToken)) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            return;
        }
        startLoading();
        TaskCompletedChangeListener apiCall = new TaskCompletedChangeListener() {

            @Override
            public void onCompleted() {

                removeTransaction(position);
                // The empty state also hides the loading view, so stopLoading is only needed when
                // rows remain.
                if (transections.isEmpty()) {
                    showEmptyState(getString(R.string.notFoundLedgerUserTransection), false);
                } else {
                    stopLoading();
                }
            }

            @Override
            public void onError(String message) {

                NToster.showShort(getContext(), message);
                stopLoading();
            }
        };
        LedgerTransectionApiRemote restService = new LedgerTransectionApiRemote(getContext());
        // Sends the current sharing flag with the delete request.
        restService.deleteTransection(apiCall, this.ledgerToken, transection.getId(), this.user.isSharing());
    }

    /**
     * Shows the archive message only for archived users. For them it also hides the transaction
     * buttons, tools and sharing row. The hidden sections are not shown again here if the flag
     * later clears.
     */
    private void updateArchiveState() {

        if (this.user == null)
            return;
        binding.userArchiveMsgText.setVisibility(this.user.isArchive() ? View.VISIBLE : View.GONE);
        if (!this.user.isArchive())
            return;
        this.binding.llTransectionBtns.setVisibility(View.GONE);
        this.binding.toolsLayout.setVisibility(View.GONE);
        this.binding.llIsMasoUser.setVisibility(View.GONE);
        this.binding.userArchiveMsgText.setText(getString(R.string.archive_user_msg, this.user.getName()));
    }

    /**
     * Needs a mobile number. The message names the user and the account owner's name, which is
     * left empty when not set.
     */
    private void shareInvite() {

        if (NHelperString.isNullOrEmpty(this.user.getMobile())) {
            NToster.showShortFromRes(getContext(), R.string.error_no_phone_added);
            return;
        }
        AccountInfoModel accountInfo = AccountInfoManager.getInstance(this.getContext()).getAccountInfo();
        String brandString = "";
        if (!NHelperString.isNullOrEmpty(accountInfo.getName()))
            brandString = accountInfo.getName();
        String message = getString(R.string.is_maso_user_invate, this.user.getName(), brandString);
        NHelperApp.sendSms(this.getActivity(), this.user.getMobile(), message);
    }

    /**
     * Copies the source into target only when it has items; null is ignored.
     */
    private static void addAllIfNotEmpty(ArrayList target, List source) {

        if (source != null && !source.isEmpty())
            target.addAll(source);
    }

    /**
     * Offers two ways to send the balance: index 0 opens the share dialog with bank cards, and
     * index 1 asks the server to send an SMS. Card loading is attached only when the connectivity
     * check returns false. Cards are added to bankCardList asynchronously, so only those delivered
     * before the user picks reach the dialog.
     */
    private void showShareOptions() {

        BankCardViewModel bankCardsViewModel = new ViewModelProvider(this).get(BankCardViewModel.class);
        ArrayList bankCardList = new ArrayList();
        if (!NHelperNetwork.isConnected(getActivity(), false))
            bankCardsViewModel.getCards().observe(this, bankCards -> addAllIfNotEmpty(bankCardList, bankCards));
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.share_remaining), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.sms_server), null));
        NDialogSelectOptions dialog = new NDialogSelectOptions(this.getActivity());
        dialog.setTitle(getString(R.string.send_remain));
        dialog.setItems(items);
        dialog.setSelectedIndex(0);
        dialog.setShowRadio(true);
        dialog.setBottomSheet(true);
        dialog.setCloseOnSelect(true);
        dialog.setTextSize(NUtilities.dpToPx(getContext(), 15.0f));
        // bankCardList is captured by both lambdas, so the selection handler sees whatever the
        // observer has added by then.
        dialog.setOnItemSelectedListener((index) -> onShareOptionSelected(bankCardList, index));
        dialog.show();
    }

    /**
     * Index 0 opens the share dialog with the user and collected cards; any other index goes to
     * the server SMS confirmation.
     */
    private void onShareOptionSelected(ArrayList bankCardList, int index) {

        if (index == 0)
            new LedgerShareUserBalanceDialog(this.getActivity()).setUser(this.user).setCards(bankCardList).show();
        else
            sendBalanceSms();
    }

    /**
     * Builds a preview of the SMS text and asks for confirmation before anything is sent. Here
     * mainPrice is pay minus receive. Pay 1000 and receive 700 give "300 <unit> debtor"; pay 700
     * and receive 1000 give "300 <unit> creditor". Zero is labelled creditor.
     */
    private void sendBalanceSms() {

        long mainPrice = this.user.getPay() - this.user.getReceive();
        AccountInfoModel accountInfo = AccountInfoManager.getInstance(this.getContext()).getAccountInfo();
        String brandString = "";
        if (!NHelperString.isNullOrEmpty(accountInfo.getName()))
            brandString = accountInfo.getName();
        StringBuilder priceText = (new StringBuilder()).append(NHelperNumber.formatNumber((mainPrice < 0L ? mainPrice * -1L : mainPrice))).append(" ").append(ActiveLedgerManager.getInstance(this.getContext()).getUnit()).append(" ").append(this.getString(mainPrice > 0L ? R.string.debtor : R.string.creditor));
        String messageText = this.getString(R.string.sms_balance_body, this.user.getName(), priceText.toString(), brandString);
        NDialogConfirm dialog = new NDialogConfirm(this.getActivity());
        dialog.setTitleRes(R.string.sms_send);
        dialog.setDescription(this.getString(R.string.sms_send_balance, messageText));
        dialog.setOnItemSelectedListener(this::onSmsConfirmed);
        dialog.show();
    }

    private void onSmsConfirmed(Boolean confirmed) {

        // The guest check runs only after the user confirms, and it blocks the request for guests.
        if (confirmed) {
            if (Constants.getInstance().promptLoginIfGuest(this.getActivity()))
                return;
            this.sendSmsToUser(this.user.getId());
        }
    }

    /**
     * The token is read only when a "customer" extra is also present. If the token is empty, the
     * user is missing or the user id is 0, the screen shows an error and finishes; onCreate checks
     * isFinishing straight after this call.
     */
    private void readIntentExtras() {

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("customer")) {
                if (bundle.containsKey("token")) {
                    this.ledgerToken = bundle.getString("token");
                    NLog.print("ledgerToken " + this.ledgerToken);
                }
                if (bundle.containsKey("customer")) {
                    String customer = bundle.getString("customer");
                    NLog.print("customer " + customer);
                    if (!NHelperString.isNullOrEmpty(customer))
                        this.user = new LedgerUserModel(customer);
                }
            }
        }
        if (NHelperString.isNullOrEmpty(this.ledgerToken) || this.user == null || this.user.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            this.finish();
        }
    }

    /**
     * Sets the currency unit on the three amount views, shows the description card only when there
     * is text, and draws the mobile-dependent colors and sharing status.
     */
    private void bindHeader() {

        this.binding.remineType1PriceUnit.setUnitText(ActiveLedgerManager.getInstance(this.getContext()).getUnit());
        this.binding.remineType2PayPriceUnit.setUnitText(ActiveLedgerManager.getInstance(this.getContext()).getUnit());
        this.binding.remineType2ReceivePriceUnit.setUnitText(ActiveLedgerManager.getInstance(this.getContext()).getUnit());
        if (!NHelperString.isNullOrEmpty(this.user.getDesc()))
            this.binding.userDescText.setText(this.user.getDesc());
        this.binding.userDescCard.setVisibility(!NHelperString.isNullOrEmpty(this.user.getDesc()) ? View.VISIBLE : View.GONE);

        this.updateIconColors();
        this.updateMasoUserStatus();
    }

    /**
     * The report button stays for every user. Archived users get no guide or edit-user entry.
     */
    private void setupToolbar() {

        binding.toolbar.setTitleText(this.user.getName());
        binding.toolbar.setBackClickListener(this.getActivity());
        binding.toolbar.setStatClickListener(this::openReport);
        if (!this.user.isArchive()) {
            binding.toolbar.setGuideClickListener(this.getActivity(), "AcLedgerUser");
            binding.toolbar.setConfigClickListener(this::openEditUser);
        }
    }

    /**
     * The report needs at least one loaded row; otherwise a notice is shown and nothing opens.
     */
    private void openReport() {

        if (this.transections != null && this.transections.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("token", this.ledgerToken);
            bundle.putString("customer", this.user.toJson());
            NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerUserReport.class, bundle, false);
        }
        else {
            NToster.showShortSuccess(getContext(), R.string.noTransectionSubmited);
        }
    }

    /**
     * The edit screen returns "edit_user", "delete_user" or "transfer_user" through
     * onActivityResult.
     */
    private void openEditUser() {

        Intent i = new Intent(this.getActivity(), ActivityLedgerUserAdd.class);
        i.putExtra("token", this.ledgerToken);
        i.putExtra("customer", this.user.toJson());
        this.startActivityForResult(i, activityRequestCode);
    }

    /**
     * Receive button: the same add screen as the payment button, with type 2.
     */
    private void openAddTypeTwoTransaction(View view) {

        Intent intent = new Intent(getActivity(), ActivityLedgerTransactionAdd.class);
        intent.putExtra("token", this.ledgerToken);
        intent.putExtra("type", 2);
        intent.putExtra("customer", this.user.toJson());
        startActivityForResult(intent, activityRequestCode);
    }

    /**
     * Handles only OK results that carry data and this screen's request code. The "action" string
     * is first mapped to a numeric id and then acted on; an unknown action stays -1 and matches no
     * case. Any exception while reading extras is printed and not rethrown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {

        super.onActivityResult(requestCode, resultCode, i);
        if (requestCode == activityRequestCode && resultCode == RESULT_OK && i != null) {
            try {
                String action = i.getStringExtra("action");
                NLog.print("action "+action);
                String token = i.getStringExtra("token");
                String customerJson = i.getStringExtra("customer");
                int position = i.getIntExtra("position", -1);
                NLog.print("position "+position);
                if (!NHelperString.isNullOrEmpty(action)) {
                    int actionId = -1;
                    switch (action) {
                        case "add_transection":
                            actionId = 4;
                            break;

                        case "edit_user":
                            actionId = 1;
                            break;

                        case "delete_transection":
                            actionId = 3;
                            break;

                        case "delete_user":
                            actionId = 2;
                            break;

                        case "add_new":
                            actionId = 5;
                            break;

                        case "transfer_user":
                            actionId = 0;
                            break;
                    }
                    switch (actionId) {
                        // After an add, the pager is reset and page 0 is reloaded, so both rows
                        // and totals come from the server.
                        case 4:
                            if (scrollListener != null)
                                scrollListener.resetState();
                            loadTransactions(0);
                            break;

                        case 1:
                            updateUser(customerJson);
                            break;

                        case 3:
                            // Position comes from the child's "position" extra; -1 when absent,
                            // which removeTransaction ignores.
                            removeTransaction(position);
                            break;

                        case 2:
                            // The user no longer exists, so this screen closes.
                            finish();
                            break;
                        // Chains straight into another add screen with the returned customer,
                        // position and type (default 1), so several entries can be entered in a
                        // row.
                        case 5: {
                            int type = i.getIntExtra("type", 1);
                            Intent intent = new Intent(getActivity(), ActivityLedgerTransactionAdd.class);
                            intent.putExtra("token", this.ledgerToken);
                            intent.putExtra("customer", customerJson);
                            intent.putExtra("type", type);
                            intent.putExtra("position", position);
                            startActivityForResult(intent, activityRequestCode);
                            break;
                        }
                        case 0:
                            // Switches to the ledger token sent back by the child; an empty token
                            // leaves the current one in place.
                            if (!NHelperString.isNullOrEmpty(token))
                                ledgerToken = token;
                            break;
                    }
                }
            }
            catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Order matters here. Extras are read before anything touches the user. The adapter exists
     * before the first fetch can call back. Header and listeners are set after the user is known.
     * Offline, the empty state is posted to the same handler that startLoading posted to, so it
     * runs afterwards and is not overwritten by the loading runnable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityLedgerUser");
        binding = ActivityLedgerUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentExtras();
        if (isFinishing())
            return;
        startLoading();
        setupRecyclerView();
        if (NHelperNetwork.isConnected(getContext(), true)) {
            if (this.scrollListener != null)
                this.scrollListener.resetState();
            loadTransactions(0);
        }
        else {
            ApplicationLoader.getHandler().post(() -> showEmptyState(getString(R.string.err_geting_data), true));
        }
        setupToolbar();
        bindHeader();
        setListeners();
        updateArchiveState();
    }

    /**
     * Posted rather than run directly, so it takes effect on the handler's next turn. It shows the
     * list and hides the state view.
     */
    @Override
    protected void startLoading() {

        ApplicationLoader.getHandler().post(new Runnable() {

            @Override
            public void run() {

                binding.transectionRecycler.setVisibility(View.VISIBLE);
                binding.stateView.setShow(false);
                binding.loadingView.setLoading(true);
            }
        });
    }

    /**
     * Also posted. It keeps the list visible and only turns the loading indicator off.
     */
    @Override
    protected void stopLoading() {

        ApplicationLoader.getHandler().post(new Runnable() {

            @Override
            public void run() {

                binding.transectionRecycler.setVisibility(View.VISIBLE);
                binding.stateView.setShow(false);
                binding.loadingView.setLoading(false);
            }
        });
    }

    /**
     * Runs immediately, not posted. It replaces the list with an untitled empty view, and the
     * reload button is shown only when isNetworkState is true.
     */
    private void showEmptyState(String desc, boolean isNetworkState) {

        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(desc);
        binding.stateView.setReloadButtonVisible(isNetworkState);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.transectionRecycler.setVisibility(View.GONE);
    }
}
