/*
 * Drives the home screen of the active ledger: a balance summary, a searchable, sortable and paged
 * list of ledger users, server messages, an update banner, banner ads and a news badge. onResume
 * calls loadLedger, which either asks the server for ledger info or observes the cached ledger;
 * either path stores it in the ledger field, refreshes the balance views and calls loadUsers(0),
 * which fetches a page online or observes the cached user list offline. userList is the single
 * list behind the adapter, and the sort key, filter type and search text together shape every user
 * request. onCreate must build the binding, view models, adapter and handler before onResume
 * starts any loading, because the loaders use all of them.
 */
package ir.obvaria.maso.ui.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperAnimation;
import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperMarket;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.api.remote.AccountApiRemote;
import ir.obvaria.maso.account.ui.listeners.AccountCountLiveListener;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.core.TaskRunner;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.remote.AppApiRemote;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.MessageApiRemote;
import ir.obvaria.maso.data.device.NHelperGetDeviceInfo;
import ir.obvaria.maso.data.device.NeoId;
import ir.obvaria.maso.data.model.MessageModel;
import ir.obvaria.maso.data.model.StatusAppModel;
import ir.obvaria.maso.databinding.ActivityHomeBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ledger.data.api.remote.LedgerUserApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserViewModel;
import ir.obvaria.maso.ledger.data.model.LedgerViewModel;
import ir.obvaria.maso.ledger.ui.adapter.LedgerUserAdapterRecyclerView;
import ir.obvaria.maso.ledger.ui.customview.LedgerUserSortingDialog;
import ir.obvaria.maso.ledger.ui.listenes.LedgerInfoListener;
import ir.obvaria.maso.ledger.ui.listenes.LedgerUserListener;
import ir.obvaria.maso.news.data.api.remote.NewsApiRemote;
import ir.obvaria.maso.news.ui.listeners.NewsCheckListener;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.ui.customview.AddOptionsDialog;
import ir.obvaria.maso.ui.customview.InfoDialog;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;
import ir.obvaria.maso.ui.listener.MessageListener;
import ir.obvaria.maso.ui.listener.StatusAppListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.CustomViewImageLoader;
import ir.obvaria.maso.utils.HelperImageLoader;
import ir.obvaria.maso.utils.MPreference;
import ir.obvaria.maso.utils.Utills;
import ir.meltefen.Meltefen;
import ir.meltefen.MeltefenListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Overrides startLoading and stopLoading from the base class and uses its getContext and
 * getActivity calls throughout.
 */
public class ActivityHome extends ActivityEnhanced {

    /**
     * Set in onCreate; every view is reached through it, so none of the methods below can run
     * before onCreate.
     */
    ActivityHomeBinding binding;
    /**
     * Null until setupRecyclerView runs; fetchLedgerOnline and loadLocalLedger notify it directly,
     * so initViews has to run first.
     */
    LedgerUserAdapterRecyclerView adapter = null;

    /**
     * The same instance is handed to the adapter, so every change is made in place (clear, addAll,
     * remove, set); assigning a new list here would detach it from the adapter.
     */
    ArrayList<LedgerUserModel> userList = new ArrayList<>();
    /**
     * Kept as a field because setupRecyclerView passes it to the adapter constructor.
     */
    private LedgerUserAdapterRecyclerView.ListenerItemClick itemClickListener;
    private LedgerViewModel ledgerViewModel;
    private LedgerUserViewModel ledgerUserViewModel;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Sort key sent with each user request; loadSortPreference maps the stored "lusort" code to it
     * and showSortDialog maps it back to a code.
     */
    private String sortValue = "id_desc";
    /**
     * After setFilterType it lies in 0..4; a value of 0 or 1 counts as the default filter for the
     * clear button and the empty-list message.
     */
    private int filterType = 1;
    /**
     * When true, a back press clears the search and reloads the list instead of leaving the
     * screen.
     */
    private boolean isSearching = false;
    /**
     * Chooses between the net-balance panel (true) and the separate receive/pay panel (false).
     */
    private boolean isDebtorTab = true;
    /**
     * 1 selects the total sums, 2 the month sums and 3 today's sums of the ledger in
     * updateBalanceViews.
     */
    private int balanceTab = 1;
    /**
     * Created in initViews and set to null in onDestroy; it runs the delayed search.
     */
    private Handler handler;
    /**
     * The delayed search that is currently queued, kept so that it can be cancelled.
     */
    private Runnable searchRunnable;
    /**
     * Null until ledger info arrives; loadUsers refuses to run while it is null, and every user
     * request takes its token from it.
     */
    private LedgerModel ledger = null;
    /**
     * Kept so that loadLocalLedger can detach this screen's observer before observing again, and a
     * repeated onResume never leaves two observers calling onLedgerLoaded.
     */
    private LiveData<LedgerModel> ledgerLiveData;

    /**
     * Drops the queued delayed search, so a search, reset or clear done now is not followed two
     * seconds later by a stale search.
     */
    private void cancelPendingSearch() {
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    /**
     * With no network it only shows a toast. Otherwise it requests the app status, and the reply
     * either opens the update dialog or shows a success toast.
     */
    private void checkAppStatus(){
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getContext(), R.string.err_connect_to_network);
            return;
        }

        StatusAppListener listener = new StatusAppListener() {
            @Override
            public void onStatusReceived(StatusAppModel status, boolean isNew) {
                // The reply is handled through ApplicationLoader's handler, so the dialog and
                // toasts are started from that handler.
                ApplicationLoader.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A status code above 1 opens the update dialog with the server's message,
                        // version and URL; a code of 0 or 1 only confirms that the app is current.
                        if(status.getCode() > 1) {
                            try {
                                showUpdateDialog(status.getCode(), status.getMessage(), status.getVersion(), status.getUrl());
                            } catch (Exception e) {
                                // If building the update dialog fails, the user gets an error
                                // toast and the screen carries on.
                                ErrorHandlerRemote.printException(e);
                                NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                            }
                        }else {
                            NToster.showShortSuccess(getContext(), R.string.msg_check_app_status);
                        }
                    }
                });
            }
            @Override
            public void onError(String errorMessage) {
                NLog.print("checkApp onFail: " + errorMessage);
                NToster.showShort(getContext(), errorMessage);
            }
        };
        new AppApiRemote(getContext()).requestAppStatus(listener);
    }

    /**
     * Does nothing to the amounts until a ledger is loaded. In the net panel, the net amount is
     * receive minus pay for the chosen period: receive 500 and pay 200 give 300, shown as 300 and
     * labelled "you_debtor" in red, while receive 100 and pay 400 give -300, shown as 300 and
     * labelled "you_creditor" in green. The other panel shows receive and pay separately.
     */
    private void updateBalanceViews() {
        if (ledger != null) {
            // Only the chosen period label is drawn in yellow; the other two stay grey.
            binding.tvLedgerRemainTotall.setTextColor(ContextCompat.getColor(getContext(),
                    balanceTab == 1 ? R.color.text_yellow : R.color.md_grey_400));
            binding.tvLedgerRemainMonth.setTextColor(ContextCompat.getColor(getContext(),
                    balanceTab == 2 ? R.color.text_yellow : R.color.md_grey_400));
            binding.tvLedgerRemainToday.setTextColor(ContextCompat.getColor(getContext(),
                    balanceTab == 3 ? R.color.text_yellow : R.color.md_grey_400));

            if (isDebtorTab) {
                long type1Price = 0;
                // Tells "nothing recorded" apart from "recorded but balanced": both sums zero give
                // noPriceSubmited, while 250 received and 250 paid give a net of 0 but show
                // "cleared".
                boolean zeroData = true;
                switch (balanceTab) {
                    case 1:
                        type1Price = ledger.getSumTotalReceive() - ledger.getSumTotalPay();
                        zeroData = ledger.getSumTotalReceive() == 0 && ledger.getSumTotalPay() == 0;
                        break;
                    case 2:
                        type1Price = ledger.getSumMonthReceive() - ledger.getSumMonthPay();
                        zeroData = ledger.getSumMonthReceive() == 0 && ledger.getSumMonthPay() == 0;
                        break;
                    case 3:
                        type1Price = ledger.getSumTodayReceive() - ledger.getSumTodayPay();
                        zeroData = ledger.getSumTodayReceive() == 0 && ledger.getSumTodayPay() == 0;
                        break;
                }
                if (type1Price == 0) {
                    binding.llLedgerRemineType1Price.setVisibility(View.GONE);
                    binding.tvLedgerRemineType1PriceDesc.setVisibility(View.VISIBLE);
                    binding.tvLedgerRemineType1PriceDesc.setText(getString(zeroData ? R.string.noPriceSubmited : R.string.cleared));
                } else {
                    binding.llLedgerRemineType1Price.setVisibility(View.VISIBLE);
                    binding.tvLedgerRemineType1PriceDesc.setVisibility(View.GONE);
                    // The ledger loading indicator is hidden here only when a nonzero net amount
                    // is shown; the callers hide it themselves afterwards.
                    binding.ledgerInfoloading.setVisibility(View.GONE);
                    // The absolute value is shown because the sign is carried by the status label.
                    binding.vpuLedgerRemineType1.setText(Math.abs(type1Price));
                    binding.tvLedgerRemineType1Status.setText(getString(type1Price > 0 ? R.string.you_debtor : R.string.you_creditor));
                    binding.tvLedgerRemineType1Status.setTextColor(ContextCompat.getColor(getContext(), type1Price > 0 ? R.color.text_red : R.color.text_green));
                }
            } else {
                long type2Receive = 0;
                long type2Pay = 0;
                switch (balanceTab) {
                    case 1:
                        type2Receive = ledger.getSumTotalReceive();
                        type2Pay = ledger.getSumTotalPay();
                        break;
                    case 2:
                        type2Receive = ledger.getSumMonthReceive();
                        type2Pay = ledger.getSumMonthPay();
                        break;
                    case 3:
                        type2Receive = ledger.getSumTodayReceive();
                        type2Pay = ledger.getSumTodayPay();
                        break;
                }
                // Each sum is replaced by its "nothing" description when it is exactly zero, and
                // its number is shown only when it is positive.
                binding.tvLedgerRemineType2ReceiveDesc.setVisibility(type2Receive == 0 ? View.VISIBLE : View.GONE);
                binding.vpuLedgerRemineType2Receive.setVisibility(type2Receive > 0 ? View.VISIBLE : View.GONE);
                if (type2Receive > 0) {
                    binding.vpuLedgerRemineType2Receive.setText(type2Receive);
                }
                binding.tvLedgerRemineType2PayDesc.setVisibility(type2Pay == 0 ? View.VISIBLE : View.GONE);
                binding.vpuLedgerRemineType2Pay.setVisibility(type2Pay > 0 ? View.VISIBLE : View.GONE);
                if (type2Pay > 0) {
                    binding.vpuLedgerRemineType2Pay.setText(type2Pay);
                }
            }
        } else {
            // With no ledger, the amount views become INVISIBLE rather than GONE, so the card
            // keeps its layout while the amounts are blank.
            binding.llLedgerRemineType1Price.setVisibility(View.INVISIBLE);
            binding.tvLedgerRemineType1PriceDesc.setVisibility(View.GONE);
            binding.vpuLedgerRemineType2Receive.setVisibility(View.INVISIBLE);
            binding.tvLedgerRemineType2ReceiveDesc.setVisibility(View.GONE);
            binding.vpuLedgerRemineType2Pay.setVisibility(View.INVISIBLE);
            binding.tvLedgerRemineType2PayDesc.setVisibility(View.GONE);
        }
    }

    /**
     * The clear-filter button is hidden only in the default state: filter 0 or 1, sort id_desc and
     * an empty trimmed search. For example, filter 3 with no search still shows it.
     */
    private void updateClearButtonVisibility() {
        String currentSearch = binding.etSearchUser.getText().toString().trim();
        boolean defaultFilter = filterType <= 1
                && sortValue.equals("id_desc")
                && currentSearch.isEmpty();
        binding.tvFilterDelete.setVisibility(defaultFilter ? View.GONE : View.VISIBLE);
    }

    /**
     * The raw value is written to "lufilter" before it is clamped, so passing 5 stores 5 while the
     * field becomes 0. isSearching becomes true only for filters 2 to 4.
     */
    private void setFilterType(int type) {
        NHelperPreference.putInt(getContext(), "lufilter", type);
        filterType = type;
        if (filterType <= 0 || filterType > 4) {
            filterType = 0;
        }
        isSearching = filterType > 1;
    }

    /**
     * When offline, it swaps the list for the network-error state with a reload button and returns
     * false, so callers can just return.
     */
    private boolean checkNetworkConnected() {
        if (NHelperNetwork.isConnected(getContext(), false)) {
            return true;
        }
        showStateView(getString(R.string.err_connect_to_network), true, false);
        return false;
    }

    /**
     * Hides the list and the spinner and shows the empty state. isSearchEmpty picks the empty_user
     * image, used when the ledger simply has no users; otherwise the notfound image is shown.
     */
    final void showStateView(String message, boolean showReload, boolean isSearchEmpty) {
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(message);
        binding.stateView.setReloadButtonVisible(showReload);
        binding.stateView.setImageDrawable(
                ContextCompat.getDrawable(getContext(), isSearchEmpty ? R.drawable.empty_user : R.drawable.notfound));
        binding.stateView.setTitle("");
        binding.loading.setLoading(false);
        binding.rcvUsers.setVisibility(View.GONE);
    }

    /**
     * Needs both a network and a loaded ledger. The count label, which initViews hides, is only
     * shown once a count arrives, so on error it stays hidden.
     */
    private void loadLiveAccountCount() {
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            return;
        }
        if (ledger == null) {
            return;
        }
        AccountCountLiveListener listener = new AccountCountLiveListener() {
            @Override
            public void onCountLoaded(int count) {
                binding.tvShowLiveTransectionDesc.setVisibility(View.VISIBLE);
                // The label fades in from above over one second and plays once.
                YoYo.with(Techniques.FadeInDown)
                        .duration(1000)
                        .repeat(0)
                        .playOn(binding.tvShowLiveTransectionDesc);
                binding.tvShowLiveTransectionDesc.setText(getString(R.string.show_live_transections_desc, String.valueOf(count)));
            }

            @Override
            public void onError(String message) {
            }
        };
        new AccountApiRemote(getActivity()).getLiveUserCount(listener);
    }

    /**
     * Inflates include_message and appends it to llRootMessage. A message with a link shows only
     * its image, which is clickable; otherwise the text card is shown with an optional priority
     * label and a view button.
     */
    private void showInlineMessage(MessageModel item) {
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View expView = vi.inflate(R.layout.include_message, null);

        MaterialCardView messageCard = expView.findViewById(R.id.cvContent);
        TextView tvMessageContent = expView.findViewById(R.id.tvMessageContent);
        CustomViewImageLoader imgContent = expView.findViewById(R.id.imgMessageContent);
        TextView tvMessageType = expView.findViewById(R.id.tvMessagetype);
        TextView tvMessageView = expView.findViewById(R.id.tvMessageView);

        binding.llRootMessage.addView(expView);
        tvMessageType.setVisibility(View.GONE);
        if (item.hasLink()) {
            imgContent.setVisibility(View.VISIBLE);
            messageCard.setVisibility(View.GONE);

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // The image is made 20 px narrower than the display width.
            imgContent.getLayoutParams().width = width - 20;

            HelperImageLoader.getInstance().loadWithSpinnerCallbacks(getActivity(), item.getLink(), imgContent);
            imgContent.setOnClickListener(v -> onMessageImageClick(item, v));
            binding.llRootMessage.setVisibility(View.VISIBLE);
        } else {
            binding.llRootMessage.setVisibility(View.VISIBLE);
            // From Android N on, the flagged fromHtml call is used; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The card text is the message's sentDate rendered as HTML.
                tvMessageContent.setText(Html.fromHtml(item.getSentDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvMessageContent.setText(Html.fromHtml(item.getSentDate()));
            }
            messageCard.setVisibility(View.VISIBLE);
            tvMessageType.setVisibility(View.GONE);
            tvMessageView.setVisibility(View.GONE);
            imgContent.setVisibility(View.GONE);
            String pr = "";
            // Priorities 1 to 3 map to a label; any other priority leaves pr empty, and no label
            // is shown.
            switch (item.getPriority()) {
                case 1:
                    pr = getString(R.string.free);
                    break;
                case 2:
                    pr = getString(R.string.instant);
                    break;
                case 3:
                    pr = getString(R.string.special);
                    break;
            }
            if (!NHelperString.isNullOrEmpty(pr)) {
                tvMessageType.setVisibility(View.VISIBLE);
                tvMessageType.setText(pr);
                tvMessageType.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce2));
            }
            // Message id 6 is shown without the view button and without click handlers, so it
            // cannot trigger handleMessageAction.
            if (item.getMessageId() == 6) {
                return;
            }
            tvMessageView.setVisibility(View.VISIBLE);
            tvMessageView.setOnClickListener(v -> onMessageViewClick(item, v));
            tvMessageContent.setOnClickListener(v -> onMessageContentClick(item, v));
        }
    }

    /**
     * Maps the stored "lusort" code to a sort key: 2 gives id_asc, 3 name_desc and 4 name_asc, and
     * each of these sets isSearching. Any other code, including the default 0, gives id_desc and
     * leaves isSearching as it was.
     */
    private void loadSortPreference() {
        int value = NHelperPreference.getInt(getContext(), "lusort", 0);
        switch (value) {
            case 2:
                sortValue = "id_asc";
                isSearching = true;
                break;
            case 4:
                sortValue = "name_asc";
                isSearching = true;
                break;
            case 3:
                sortValue = "name_desc";
                isSearching = true;
                break;
            default:
                sortValue = "id_desc";
                break;
        }
        NLog.printSeparator();
        NLog.print("lusort " + value);
        NLog.print("selectedsort " + sortValue);
    }

    /**
     * Shows a message in a cancelable, title-less dialog 95% of the screen wide, using the same
     * layout as the inline banner. An image message fills 90% of that width; a text message shows
     * plain text, without HTML rendering.
     */
    private void showMessageDialog(MessageModel message) {
        Dialog dlg = new Dialog(getActivity());
        // requestFeature has to be called before setContentView, or the platform throws.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setContentView(R.layout.include_message);
        dlg.setCancelable(true);
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        dlg.getWindow().setLayout((int) (width * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT);
        MaterialCardView messageCard = dlg.findViewById(R.id.cvContent);
        TextView tvMessageContent = dlg.findViewById(R.id.tvMessageContent);
        CustomViewImageLoader imgContent = dlg.findViewById(R.id.imgMessageContent);
        TextView tvMessageType = dlg.findViewById(R.id.tvMessagetype);
        TextView tvMessageView = dlg.findViewById(R.id.tvMessageView);
        tvMessageType.setVisibility(View.GONE);
        if (message.hasLink()) {
            imgContent.setVisibility(View.VISIBLE);
            messageCard.setVisibility(View.GONE);
            tvMessageType.setVisibility(View.GONE);
            tvMessageView.setVisibility(View.GONE);
            imgContent.getLayoutParams().width = (int) (width * 0.9);
            HelperImageLoader.getInstance().loadWithSpinnerCallbacks(getActivity(), message.getLink(), imgContent);
            imgContent.setOnClickListener(view -> onDialogImageClick(dlg, message, view));
        } else {
            messageCard.setVisibility(View.VISIBLE);
            tvMessageView.setVisibility(View.VISIBLE);
            imgContent.setVisibility(View.GONE);
            String pr = "";
            switch (message.getPriority()) {
                case 1:
                    pr = getString(R.string.free);
                    break;
                case 2:
                    pr = getString(R.string.instant);
                    break;
                case 3:
                    pr = getString(R.string.special);
                    break;
            }
            if (!NHelperString.isNullOrEmpty(pr)) {
                tvMessageType.setVisibility(View.VISIBLE);
                tvMessageType.setText(pr);
                NHelperAnimation.playAnimation(getContext(), tvMessageType, R.anim.bounce2, null);
            }
            tvMessageContent.setText(message.getSentDate());
            // For message id 6 the view button is hidden, so its click listener cannot fire.
            tvMessageView.setVisibility(message.getMessageId() != 6 ? View.VISIBLE : View.GONE);
            tvMessageView.setOnClickListener(view -> onDialogViewClick(dlg, message, view));
        }
        dlg.show();
    }

    /**
     * Offline it uses the ledger cached by the view model; online it asks the server, which also
     * refreshes that cache.
     */
    private void loadLedger() {
        NLog.logCallerMethod();
        if (!NHelperNetwork.isConnected(getActivity(), false)) {
            loadLocalLedger();
        } else {
            fetchLedgerOnline();
        }
    }

    /**
     * When online, it first reports the click by message category, then acts on messageId: 2 opens
     * the URL in sender, 1 starts an activity in this package, 4 shows sentDate in an info dialog,
     * 3 opens a market details page and 5 opens a store. Any other id only reports the click.
     */
    private void handleMessageAction(MessageModel item) {
        if (NHelperNetwork.isConnected(getContext(), false)) {
            new MessageApiRemote(getActivity()).sendMessageClick(item.getCategory());
        }
        switch (item.getMessageId()) {
            case 2:
                if (!NHelperString.isNullOrEmpty(item.getSender())) {
                    Utills.openUrl(getContext(), item.getSender());
                }
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The class name is the package name joined directly to the title, so a title such
                // as ".ui.X" gives "<package>.ui.X".
                intent.setComponent(new ComponentName(getContext().getPackageName(), getContext().getPackageName() + item.getTitle()));
                if (!NHelperString.isNullOrEmpty(item.getBody())) {
                    try {
                        // Extras come as "type###key###value" entries joined by "#@#"
                        String strbody = item.getBody();
                        // For example, "string###name###Ali#@#int###page###3" adds the string
                        // extra name="Ali" and the int extra page=3. Entries that do not split
                        // into exactly three parts, or that have another type, are skipped.
                        String[] body = strbody.split("#@#");
                        if (body.length > 0) {
                            for (String s : body) {
                                String[] keyValues = s.split("###");
                                String key = "";
                                String value = "";
                                if (keyValues.length == 3) {
                                    if ("string".equals(keyValues[0])) {
                                        key = keyValues[1];
                                        value = keyValues[2];
                                        intent.putExtra(key, value);
                                    } else if ("int".equals(keyValues[0])) {
                                        key = keyValues[1];
                                        // A value that is not a valid integer throws here; the
                                        // catch below then logs it, and the activity is never
                                        // started.
                                        int ivalue = Integer.parseInt(keyValues[2]);
                                        intent.putExtra(key, ivalue);
                                    }
                                }
                            }
                        }

                        startActivity(intent);
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                    }
                } else {
                    startActivity(intent);
                }
                break;
            case 4:
                if (!NHelperString.isNullOrEmpty(item.getSentDate())) {
                    InfoDialog alert = new InfoDialog(getActivity());
                    alert.setTitleText(getString(R.string.notification));
                    alert.setCancelableDialog(true);
                    alert.setDescText(item.getSentDate());
                    alert.showDialog();
                }
                break;
            case 3:
                if (!NHelperString.isNullOrEmpty(item.getSummary())) {
                    // The summary is matched against two market prefixes; the matching prefix is
                    // removed and the rest is passed on as the item id. A summary with neither
                    // prefix does nothing.
                    if (item.getSummary().contains("cafebazaar.")) {
                        MarketObject.openMarketDetails(getActivity(), "Cafebazaar", item.getSummary().replace("cafebazaar.", ""));
                    } else if (item.getSummary().contains("myket.")) {
                        MarketObject.openMarketDetails(getActivity(), "Myket", item.getSummary().replace("myket.", ""));
                    }
                }
                break;
            case 5:
                // Index 0 or 1 is chosen for the two recognised market names, and 2 for any other
                // market.
                if ("Cafebazaar".equals(MarketObject.getMarketName(getActivity()))) {
                    NHelperMarket.openStore(getActivity(), 0);
                } else if ("Myket".equals(MarketObject.getMarketName(getActivity()))) {
                    NHelperMarket.openStore(getActivity(), 1);
                } else {
                    NHelperMarket.openStore(getActivity(), 2);
                }
                break;
        }
    }

    /**
     * Shows the stored ledger title, or "---" when it is empty, while loading. On success it
     * caches the ledger, shows its title and balance, restarts paging, optionally loads the live
     * count and requests the first user page. A null ledger or an error shows the reload state.
     */
    private void fetchLedgerOnline() {
        NLog.logCallerMethod();
        String ledgerTitle = ActiveLedgerManager.getInstance(getContext()).getTitle();
        binding.toolbar.setLedgerText(NHelperString.isNullOrEmpty(ledgerTitle) ? "---" : ledgerTitle);
        showLedgerLoading();
        startLoading();
        // The previous ledger's users are cleared before the request, so they never appear under
        // the new title.
        userList.clear();
        adapter.notifyDataSetChanged();
        LedgerInfoListener listener = new LedgerInfoListener() {
            @Override
            public void onInfoLoaded(LedgerModel object) {
                if (object != null) {
                    // The fetched ledger is saved through the view model, which lets
                    // loadLocalLedger find it later when offline.
                    ledgerViewModel.add(object);
                    ledger = object;
                    binding.toolbar.setLedgerText(ledger.getTitle());
                    updateBalanceViews();
                    binding.ledgerInfoloading.setVisibility(View.GONE);
                    if (scrollListener != null) {
                        scrollListener.resetState();
                    }
                    if (MPreference.isShowLiveTransection(getContext())) {
                        loadLiveAccountCount();
                    }
                    loadUsers(0);
                } else {
                    binding.llLedgerRemineType1Price.setVisibility(View.GONE);
                    binding.ledgerInfoloading.setVisibility(View.GONE);
                    showStateView(getString(R.string.err_geting_data), true, false);
                }
            }

            @Override
            public void onInfoError(String message) {
                showStateView(message, true, false);
                binding.llLedgerRemineType1Price.setVisibility(View.INVISIBLE);
                binding.ledgerInfoloading.setVisibility(View.GONE);
            }

        };
        new LedgerApiRemote(getActivity()).getLedgerInfo(listener, "", true);
    }

    /**
     * The active type label is drawn white and the other grey, only the matching panel is shown,
     * and the amounts are recomputed for it.
     */
    private void updateTypeTabs() {
        binding.tvLedgerRemainType1.setTextColor(ContextCompat.getColor(getContext(),
                isDebtorTab ? R.color.md_white_1000 : R.color.md_grey_400));
        binding.tvLedgerRemainType2.setTextColor(ContextCompat.getColor(getContext(),
                !isDebtorTab ? R.color.md_white_1000 : R.color.md_grey_400));
        binding.llLedgerRemineType1.setVisibility(isDebtorTab ? View.VISIBLE : View.GONE);
        binding.llLedgerRemineType2.setVisibility(!isDebtorTab ? View.VISIBLE : View.GONE);
        updateBalanceViews();
    }

    /**
     * The offline counterpart of fetchLedgerOnline: after the same screen preparation, it observes
     * the cached ledger for the stored active token. With an empty token it only blanks the
     * amounts and requests nothing.
     */
    private void loadLocalLedger() {
        NLog.logCallerMethod();
        String ledgerTitle = ActiveLedgerManager.getInstance(getContext()).getTitle();
        binding.toolbar.setLedgerText(NHelperString.isNullOrEmpty(ledgerTitle) ? "---" : ledgerTitle);
        showLedgerLoading();
        startLoading();
        userList.clear();
        adapter.notifyDataSetChanged();

        String activeLedgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
        NLog.print("activeLedgerToken " + activeLedgerToken);
        if (activeLedgerToken.isEmpty()) {
            binding.llLedgerRemineType1Price.setVisibility(View.INVISIBLE);
            binding.tvLedgerRemineType1PriceDesc.setVisibility(View.GONE);
            return;
        }

        if (ledgerLiveData != null) {
            // Detaching the previous observer stops a repeated onResume from stacking observers
            // that would each call onLedgerLoaded.
            ledgerLiveData.removeObservers(this);
        }
        ledgerLiveData = ledgerViewModel.getLedger(activeLedgerToken);
        // The observer is tied to this activity's lifecycle, and onLedgerLoaded also runs again
        // whenever the cached ledger changes.
        ledgerLiveData.observe(this, this::onLedgerLoaded);
    }

    /**
     * Attaches every click, key and text listener. It relies on initViews having already created
     * the handler used by the text watcher.
     */
    private void setupListeners() {
        binding.cvShowLiveTransection.setOnClickListener(this::openLiveUsers);
        binding.imgFilter.setOnClickListener(this::onSortClick);
        binding.toolbar.setLedgerClickListener(this::openLedgerActivity);
        binding.stateView.setReloadListener(this::onRetryClick);
        binding.llLeaderHideBalance.setOnClickListener(this::hideLeaderBalance);
        binding.addAnimation.setOnClickListener(this::onAddClick);
        binding.llFilterArchive.setOnClickListener(this::openArchive);
        binding.llReport.setOnClickListener(this::openReport);
        binding.tvFilterDelete.setOnClickListener(this::onResetClick);
        binding.tlSearchUser.setStartIconOnClickListener(this::onSearchIconClick);
        binding.etSearchUser.setOnKeyListener(this::onSearchKey);
        binding.tlSearchUser.setEndIconOnClickListener(this::onClearSearchClick);
        binding.etSearchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search runs once typing pauses for two seconds
                cancelPendingSearch();
                // Each edit replaces the queued search, so only the last one runs. Typing "a" at 0
                // s and "b" at 1 s searches for "ab" at 3 s. setText("") in the clear, reset and
                // back handlers also fires this watcher, but the empty text makes the resulting
                // search do nothing.
                searchRunnable = this::performSearch;
                handler.postDelayed(searchRunnable, 2000);
            }

            // Paging is reset even for empty text, but only non-empty text reloads page 0 and
            // marks the screen as searching.
            private void performSearch() {
                String text = binding.etSearchUser.getText().toString().trim();
                if (scrollListener != null) {
                    scrollListener.resetState();
                }
                if (text.length() > 0) {
                    isSearching = true;
                    NLog.print("doSearch " + isSearching);
                    loadUsers(0);
                    binding.tvFilterDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The two type labels switch panels, and the three period labels pick the period for the
        // balance.
        binding.tvLedgerRemainType1.setOnClickListener(this::onDebtorTabClick);
        binding.tvLedgerRemainType2.setOnClickListener(this::onCreditorTabClick);
        binding.tvLedgerRemainTotall.setOnClickListener(this::onBalanceTab1Click);
        binding.tvLedgerRemainMonth.setOnClickListener(this::onBalanceTab2Click);
        binding.tvLedgerRemainToday.setOnClickListener(this::onBalanceTab3Click);
    }

    /**
     * Without a ledger it shows the error state with reload. Offline it shows the cached user list
     * and ignores page; online it requests the given page.
     */
    private void loadUsers(int page) {
        NLog.logCallerMethod();
        if (ledger == null) {
            showStateView(getString(R.string.err_geting_data), true, false);
            return;
        }
        if (!NHelperNetwork.isConnected(getActivity(), false)) {
            loadLedgerList();
        } else {
            fetchUsers(page);
        }
    }

    /**
     * Maps sortValue back to the dialog's code: id_asc gives 2, name_asc 4, name_desc 3 and
     * anything else 1. The dialog's choice comes back through applySort.
     */
    private void showSortDialog() {
        NLog.print("selectedsort: " + sortValue);
        int sortBy = Objects.equals(sortValue, "id_asc")
                ? 2
                : Objects.equals(sortValue, "name_asc")
                ? 4
                : Objects.equals(sortValue, "name_desc")
                ? 3
                : 1;

        new LedgerUserSortingDialog(getActivity())
                .setSelectedSort(sortBy)
                .setSelectedFilter(filterType)
                .setOnItemSelectedListener(this::applySort)
                .show();
    }

    /**
     * The search text is read once, so the request and the empty-state decision use the same
     * value.
     */
    private void fetchUsers(final int page) {
        startLoading();
        String currentSearch = binding.etSearchUser.getText().toString().trim();
        LedgerUserListener listener = new LedgerUserListener() {
            @Override
            public void onUsersLoaded(ArrayList<LedgerUserModel> data) {
                // Page 0 replaces the list, while later pages append to it.
                if (page == 0) {
                    userList.clear();
                }
                int positionStart = userList.size();
                int itemCount = data != null ? data.size() : 0;
                // A null reply for page 0 means no users. The message is "add a user" with the
                // empty_user image when the filter and search are default, and "nothing matches
                // the filter" otherwise.
                if (page == 0 && data == null) {
                    if (filterType <= 1 && NHelperString.isNullOrEmpty(currentSearch)) {
                        showStateView(getString(R.string.notFoundAddUser), false, true);
                    } else {
                        showStateView(getString(R.string.notFoundByFilter), false, false);
                    }
                } else {
                    if (data != null) {
                        // Each received page is also cached under the ledger's token, which is
                        // what loadLedgerList shows when offline.
                        ledgerUserViewModel.addUsers(data, ledger.getToken());
                        userList.addAll(data);
                    }
                    // When the list was empty before this reply, the whole adapter is refreshed;
                    // otherwise only the new rows are inserted. For example, 20 rows plus a page
                    // of 20 gives notifyItemRangeInserted(20, 20). An empty or null later page
                    // only stops the spinner.
                    if (positionStart == 0) {
                        adapter.notifyDataSetChanged();
                    } else if (itemCount > 0) {
                        adapter.notifyItemRangeInserted(positionStart, itemCount);
                    }
                    stopLoading();
                }
            }

            @Override
            public void onError(String message) {
                showStateView(message, true, false);
            }
        };
        // ledger cannot be null here, because loadUsers checks it before calling.
        new LedgerUserApiRemote(getActivity()).getUsers(listener, ledger.getToken(), currentSearch, sortValue, filterType, false, page);
    }

    private void openLedgerActivity() {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityLedger.class, null, false);
    }

    /**
     * Shows the cached users. Any earlier observer is detached first, so repeated offline loads do
     * not refill the list several times.
     */
    private void loadLedgerList() {
        NLog.logCallerMethod();
        startLoading();
        ledgerUserViewModel.getUsers().removeObservers(this);
        ledgerUserViewModel.getUsers().observe(this, this::onLedgerListLoaded);
    }

    /**
     * The option indices follow the order added here: 0 edit, 1 archive, 2 delete transactions and
     * 3 delete. onUserOptionSelected relies on this order.
     */
    private void showUserOptions(LedgerUserModel item, int position) {
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.edit), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.archive), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.customer_delete_transections), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.customer_delete), null));
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.customer_manage))
                .setItems(items)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener(id -> onUserOptionSelected(item, position, id))
                .show();
    }

    /**
     * The container stays hidden until a message arrives. A message marked seen opens in a dialog,
     * and an unseen one is shown inline.
     */
    private void loadMessages() {
        binding.llRootMessage.setVisibility(View.GONE);
        MessageListener listener = new MessageListener() {
            @Override
            public void onMessageLoaded(MessageModel message) {
                if (message != null) {
                    try {
                        if (message.isSeen()) {
                            showMessageDialog(message);
                        } else {
                            showInlineMessage(message);
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                    }
                } else {
                    binding.llRootMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                binding.llRootMessage.setVisibility(View.GONE);
                NLog.print("getMessageFail  " + errorMessage);
            }
        };
        new MessageApiRemote(getActivity()).fetchMessages(listener);
    }

    /**
     * The banner appears one second after start only when the stored update version is newer than
     * the installed version code. It is skipped entirely when the dismissed-version preference is
     * not below the stored update version.
     */
    private void checkAppUpdate() {
        // Hidden first, so it appears only through the delayed zoom-in below.
        binding.cvUpdateApp.setVisibility(View.GONE);
        if (NHelperPreference.getInt(getContext(),
                "UpdateVersionCancel", 0) < NHelperPreference.getInt(getContext(), "UpdateVersion", 0)) {
            try {
                NHelperGetDeviceInfo deviceInfo = new NHelperGetDeviceInfo(getContext());
                int appVersion = deviceInfo.getAppVersionCode();
                int UpdateVersion = NHelperPreference.getInt(getContext(), "UpdateVersion", 0);
                NLog.printSeparator();
                NLog.print("UpdateVersion " + UpdateVersion + " appVersion" + appVersion);
                NLog.print("UpdateVersionCancel " + NHelperPreference.getInt(getContext(), "UpdateVersionCancel", 0));
                NLog.printSeparator();
                // For example, a stored update version of 42 with 40 dismissed and version code 41
                // installed shows the banner; with 42 installed, nothing happens.
                if (UpdateVersion > appVersion) {
                    ApplicationLoader.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YoYo.with(Techniques.ZoomIn)
                                    .duration(700)
                                    .repeat(0)
                                    .pivot(50, 50)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            // The banner becomes visible as the zoom-in starts, so
                                            // it grows from hidden instead of flashing at full
                                            // size.
                                            binding.cvUpdateApp.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .playOn(binding.cvUpdateApp);
                        }
                    }, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These listeners are attached whether or not the banner is shown.
        binding.imgUpdateHide.setOnClickListener(this::hideUpdateBanner);
        binding.cvUpdateApp.setOnClickListener(this::onUpdateClick);
    }

    /**
     * The banner stays hidden until ads arrive. Both callbacks check isFinishing and binding, so a
     * late reply after the screen is finishing does not touch the views.
     */
    private void loadAds() {
        binding.meltefenBanner.setVisibility(View.GONE);
        new Meltefen(getContext(), new NeoId(getContext()).getNeoId(true))
                .setLogErrors(NLog.enabled)
                .setLogInfo(true)
                .setListener(new MeltefenListener() {
                    @Override
                    public void onAdsLoaded(ArrayList ads) {
                        if (!isFinishing() && binding != null) {
                            if (ads != null && !ads.isEmpty()) {
                                binding.meltefenBanner.setBanners(ads);
                                binding.meltefenBanner.setVisibility(View.VISIBLE);
                            } else {
                                binding.meltefenBanner.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (!isFinishing() && binding != null) {
                            binding.meltefenBanner.setVisibility(View.GONE);
                        }
                    }
                })
                .loadAds(1, 1);
    }

    /**
     * The checks run in this order: guest login prompt, expired-account dialog, network. Each
     * returns true or false after showing its own prompt, so this method just stops. Unlike the
     * two delete confirmations, the network is checked last here.
     */
    private void confirmArchive(LedgerUserModel item, int position) {
        boolean before = Constants.getInstance().promptLoginIfGuest(getActivity());
        if (before) {
            return;
        }

        boolean show = AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity());
        if (show) {
            return;
        }

        if (!checkNetworkConnected()) {
            return;
        }

        // The user's answer goes to onArchiveConfirmed along with the row position captured now.
        new NDialogConfirm(getActivity())
                .setTitleRes(R.string.archive)
                .setDescriptionRes(R.string.customer_archive_desc)
                .setPositiveTextRes(R.string.archive)
                .setOnItemSelectedListener(data -> onArchiveConfirmed(item, position, data))
                .show();
    }

    /**
     * Checks the network first, then the guest and expiry prompts; the confirmation text names the
     * user.
     */
    private void confirmDelete(LedgerUserModel item, int position) {
        if (!checkNetworkConnected()) {
            return;
        }

        boolean before = Constants.getInstance().promptLoginIfGuest(getActivity());
        if (before) {
            return;
        }

        boolean show = AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity());
        if (show) {
            return;
        }

        new NDialogConfirm(getActivity())
                .setTitleRes(R.string.customer_delete)
                .setDescription(getString(R.string.customer_delete_desc, item.getName()))
                .setPositiveTextRes(R.string.delete)
                .setOnItemSelectedListener(data -> onDeleteConfirmed(item, position, data))
                .show();
    }

    /**
     * Same order of checks as confirmDelete; a confirmed answer clears the user's transactions but
     * keeps the user.
     */
    private void confirmDeleteTransactions(LedgerUserModel item, int position) {
        if (!checkNetworkConnected()) {
            return;
        }

        boolean before = Constants.getInstance().promptLoginIfGuest(getActivity());
        if (before) {
            return;
        }

        boolean show = AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity());
        if (show) {
            return;
        }

        new NDialogConfirm(getActivity())
                .setTitleRes(R.string.customer_delete_transections)
                .setDescription(getString(R.string.customer_delete_transections_msg))
                .setPositiveTextRes(R.string.delete)
                .setOnItemSelectedListener(data -> onDeleteTransactionsConfirmed(item, position, data))
                .show();
    }

    /**
     * The recycler view is built before anything loads, since the loaders notify its adapter.
     * Messages load only when online. updateTypeTabs runs while ledger is still null, so the
     * amounts start blank. The handler is created here, before setupListeners attaches the text
     * watcher.
     */
    private void initViews() {
        binding.toolbar.setNewsClickListener(this::openNews);
        binding.toolbar.setNewsText("");
        binding.tvFilterDelete.setVisibility(View.GONE);
        binding.toolbar.setSupportClickListener(getActivity());
        binding.toolbar.setGuideClickListener(getActivity(), "AcHome");
        binding.tvShowLiveTransectionDesc.setVisibility(View.GONE);
        updateClearButtonVisibility();
        setupRecyclerView();
        binding.cvShowLiveTransection.setVisibility(MPreference.isShowLiveTransection(getContext()) ? View.VISIBLE : View.GONE);
        if (NHelperNetwork.isConnected(getActivity(), false)) {
            loadMessages();
        }
        isDebtorTab = true;
        updateTypeTabs();
        handler = new Handler();
    }


    /**
     * The list is cleared before the adapter is built on it. Clicks index into userList, and
     * paging calls loadUsers with the page number the scroll listener supplies.
     */
    private void setupRecyclerView() {
        userList.clear();
        itemClickListener = new LedgerUserAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onItemMoreClick(int position) {
                LedgerUserModel item = userList.get(position);
                // A null entry at that position gives an error toast instead of the options sheet.
                if (item != null) {
                    showUserOptions(item, position);
                } else {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                }
            }

            @Override
            public void onItemClick(View v, int position) {
                NLog.print("onClick " + position);
                // Out-of-range positions are ignored; otherwise the user screen opens with the
                // ledger token and the user as JSON.
                if (userList != null && position < userList.size()) {
                    LedgerUserModel item = userList.get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("token", ledger.getToken());
                    bundle.putString("customer", item.toJson());
                    NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerUser.class, bundle, false);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                NLog.print("onLongClick " + position);
                LedgerUserModel item = userList.get(position);
                if (item != null) {
                    showUserOptions(item, position);
                } else {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                }
            }

            @Override
            public void onStarClick(View v, final int position) {
                if (userList != null && position < userList.size()) {
                    final LedgerUserModel item = userList.get(position);
                    // tmp and item refer to the same element, so the toggle and the revert in
                    // onError both act on one object.
                    LedgerUserModel tmp = userList.get(position);
                    // The favourite flag is toggled and the list re-sorted before the server
                    // replies, so the star responds at once. If the request fails, the flag of
                    // that user is flipped back.
                    tmp.setFav(!tmp.isFav());
                    // The list is re-ordered, favourites first, right after the toggle.
                    sortUsersByStatus(userList);
                    adapter.notifyDataSetChanged();

                    LedgerUserApiRemote luxr = new LedgerUserApiRemote(getContext());
                    TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(String errorMessage) {
                            item.setFav(!item.isFav());
                            sortUsersByStatus(userList);
                            adapter.notifyDataSetChanged();
                        }
                    };
                    // item.isFav() now holds the toggled value, so the server gets the new state.
                    luxr.setUserFav(listener, item.getId(), ledger.getToken(), item.isFav());
                }
            }
        };

        adapter = new LedgerUserAdapterRecyclerView(getContext(), userList, itemClickListener, true, true, true);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvUsers.setLayoutManager(layoutManager);
        binding.rcvUsers.setAdapter(adapter);

        Objects.requireNonNull(binding.rcvUsers.getLayoutManager()).scrollToPosition(userList.size() - 1);

        // Whenever a page-0 reload starts, callers call resetState, so page counting restarts from
        // the beginning.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Further pages are requested only once at least 20 items are loaded, so a short
                // first page never asks for page 1.
                if (totalItemsCount >= 20) {
                    loadUsers(page);
                }
            }
        };
        binding.rcvUsers.addOnScrollListener(scrollListener);
    }

    /**
     * Observer for the cached ledger. null means none is stored, so the network-error state with
     * reload is shown. Otherwise it repeats the online success steps without caching again.
     */
    private void onLedgerLoaded(LedgerModel cached) {
        if (cached == null) {
            binding.llLedgerRemineType1Price.setVisibility(View.INVISIBLE);
            binding.tvLedgerRemineType1PriceDesc.setVisibility(View.GONE);
            showStateView(getString(R.string.err_connect_to_network), true, false);
            return;
        }
        NLog.print("ledger " + cached.toJson());
        ledger = cached;
        binding.toolbar.setLedgerText(ledger.getTitle());
        updateBalanceViews();
        binding.ledgerInfoloading.setVisibility(View.GONE);
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        if (MPreference.isShowLiveTransection(getContext())) {
            loadLiveAccountCount();
        }
        loadUsers(0);
    }

    /**
     * Observer for the cached users. null shows the network-error state without a reload button;
     * otherwise the list is replaced as a whole.
     */
    private void onLedgerListLoaded(List<LedgerUserModel> data) {
        if (data == null) {
            showStateView(getString(R.string.err_connect_to_network), false, false);
        } else {
            userList.clear();
            userList.addAll(data);
            adapter.notifyDataSetChanged();
            stopLoading();
        }
    }

    /**
     * A negative answer does nothing. A missing user or an id of 0, and an empty ledger token,
     * each show a toast. On success the row at the captured position is removed and the cache
     * updated.
     */
    private void onArchiveConfirmed(LedgerUserModel item, int position, Boolean confirmed) {
        if (!confirmed) {
            return;
        }
        if (item == null || item.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_customer_info);
            return;
        }
        if (NHelperString.isNullOrEmpty(ledger.getToken())) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
                stopLoading();
                NToster.showShort(ActivityHome.this.getContext(), getString(R.string.archive_user_msg, item.getName()));

                userList.remove(position);
                adapter.notifyItemRemoved(position);
                // The rows after the removed one are rebound at their new positions. For example,
                // with 10 rows, removing position 3 notifies 6 rows starting at 3.
                adapter.notifyItemRangeChanged(position, userList.size() - position);
                ledgerUserViewModel.archiveUser(item, ledger.getToken());
            }

            @Override
            public void onError(String errorMessage) {
                NToster.showShort(ActivityHome.this.getContext(), errorMessage);
            }
        };
        LedgerUserApiRemote xr = new LedgerUserApiRemote(getContext());
        xr.setUserArchive(listener, item.getId(), ledger.getToken(), true);
    }

    /**
     * Same checks and removal as archiving, but the server deletes the user and the cache drops
     * it.
     */
    private void onDeleteConfirmed(LedgerUserModel item, int position, Boolean confirmed) {
        if (!confirmed) {
            return;
        }
        if (item == null || item.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_customer_info);
            return;
        }
        if (NHelperString.isNullOrEmpty(ledger.getToken())) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
                stopLoading();
                NToster.showShort(ActivityHome.this.getContext(), getString(R.string.customer_delete_done));
                userList.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, userList.size() - position);
                ledgerUserViewModel.deleteUser(item, ledger.getToken());
            }

            @Override
            public void onError(String errorMessage) {
                NToster.showShort(ActivityHome.this.getContext(), errorMessage);
            }
        };
        LedgerUserApiRemote xr = new LedgerUserApiRemote(getContext());
        xr.deleteUser(listener, item.getId(), ledger.getToken());
    }

    /**
     * Same checks as the other confirmations. On success the user stays in the list with both sums
     * set to 0, and only that row is rebound.
     */
    private void onDeleteTransactionsConfirmed(LedgerUserModel item, int position, Boolean confirmed) {
        if (!confirmed) {
            return;
        }
        if (item == null || item.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_customer_info);
            return;
        }
        if (NHelperString.isNullOrEmpty(ledger.getToken())) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
                stopLoading();
                item.setReceive(0);
                item.setPay(0);
                // The same object is stored back, so this only ensures the slot holds the updated
                // item before notifyItemChanged.
                userList.set(position, item);
                adapter.notifyItemChanged(position);
                NToster.showShort(ActivityHome.this.getContext(), getString(R.string.delete_done));
            }

            @Override
            public void onError(String errorMessage) {
                NToster.showShort(getContext(), errorMessage);
            }
        };
        LedgerUserApiRemote xr = new LedgerUserApiRemote(getContext());
        xr.deleteUserTransections(listener, item.getId(), ledger.getToken());
    }

    private void openNews() {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityNews.class, null, false);
    }

    /**
     * Serves as the completion callback for the news task submitted in onResume.
     */
    private static void ignoreResult(Boolean result) {
        // Result is intentionally unused.
    }

    /**
     * The inline image click acts on the message and leaves the banner in place.
     */
    private void onMessageImageClick(MessageModel item, View view) {
        handleMessageAction(item);
    }

    /**
     * The view button and the text both hide the inline banner before acting.
     */
    private void onMessageViewClick(MessageModel item, View view) {
        binding.llRootMessage.setVisibility(View.GONE);
        handleMessageAction(item);
    }

    private void onMessageContentClick(MessageModel item, View view) {
        binding.llRootMessage.setVisibility(View.GONE);
        handleMessageAction(item);
    }

    /**
     * The dialog is dismissed before the action runs, so a launched screen or info dialog is not
     * covered by it.
     */
    private void onDialogImageClick(Dialog dialog, MessageModel message, View view) {
        dialog.dismiss();
        handleMessageAction(message);
    }

    private void onDialogViewClick(Dialog dialog, MessageModel message, View view) {
        dialog.dismiss();
        handleMessageAction(message);
    }

    /**
     * Shows the balance for this session only; onResume applies MPreference.isBalanceHidden again,
     * and nothing here changes that preference.
     */
    private void hideLeaderBalance(View view) {
        binding.llLeaderHideBalance.setVisibility(View.GONE);
        binding.llLeaderHeader.setVisibility(View.VISIBLE);
        binding.cvLedgerRemine.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a network and a ledger token. With no users loaded it goes straight to the add-user
     * screen; otherwise it offers the add options.
     */
    private void onAddClick(View view) {
        if (!checkNetworkConnected()) {
            return;
        }
        if (ledger == null || NHelperString.isNullOrEmpty(ledger.getToken())) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        if (userList == null || userList.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("token", ledger.getToken());
            NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerUserAdd.class, bundle, false);
        } else {
            new AddOptionsDialog(getActivity(), ledger.getToken()).show();
        }
    }

    private void openArchive(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerUsersArchive.class, null, false);
    }

    private void openReport(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReportUsers.class, null, false);
    }

    /**
     * Stores sort code 0, which loadSortPreference maps to id_desc, and sets filter 1, which also
     * sets isSearching to false. It then clears the search and reloads page 0.
     */
    private void onResetClick(View view) {
        cancelPendingSearch();
        NHelperPreference.putInt(getContext(), "lusort", 0);
        loadSortPreference();
        setFilterType(1);
        binding.etSearchUser.setText("");
        updateClearButtonVisibility();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadUsers(0);
    }

    /**
     * Runs the search at once instead of waiting for the typing delay; empty text only resets
     * paging.
     */
    private void onSearchIconClick(View view) {
        cancelPendingSearch();
        String search = binding.etSearchUser.getText().toString().trim();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        if (search.length() > 0) {
            isSearching = true;
            NLog.print("doSearch " + isSearching);
            loadUsers(0);
            binding.tvFilterDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enter runs the search at once. Returning false lets the field go on handling the key.
     */
    private boolean onSearchKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            cancelPendingSearch();
            String search = binding.etSearchUser.getText().toString().trim();
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            if (search.length() > 0) {
                isSearching = true;
                NLog.print("doSearch " + isSearching);
                loadUsers(0);
                binding.tvFilterDelete.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Unlike a search, it always reloads page 0, even when the text was already empty; isSearching
     * is left unchanged.
     */
    private void onClearSearchClick(View view) {
        cancelPendingSearch();
        binding.etSearchUser.setText("");
        updateClearButtonVisibility();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadUsers(0);
    }

    /**
     * Switches to the net-balance panel.
     */
    private void onDebtorTabClick(View view) {
        isDebtorTab = true;
        updateTypeTabs();
    }

    /**
     * Switches to the separate receive/pay panel.
     */
    private void onCreditorTabClick(View view) {
        isDebtorTab = false;
        updateTypeTabs();
    }

    /**
     * Selects the total sums.
     */
    private void onBalanceTab1Click(View view) {
        balanceTab = 1;
        updateBalanceViews();
    }

    /**
     * Selects this month's sums.
     */
    private void onBalanceTab2Click(View view) {
        balanceTab = 2;
        updateBalanceViews();
    }

    /**
     * Selects today's sums.
     */
    private void onBalanceTab3Click(View view) {
        balanceTab = 3;
        updateBalanceViews();
    }

    private void openLiveUsers(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityLiveUsers.class, null, false);
    }

    private void onSortClick(View view) {
        showSortDialog();
    }

    /**
     * If a ledger is already known, only the users are reloaded; otherwise the whole ledger load
     * starts again.
     */
    private void onRetryClick() {
        if (ledger != null) {
            loadUsers(0);
        } else {
            loadLedger();
        }
    }

    /**
     * loadSortPreference runs before setFilterType, so setFilterType decides isSearching last. For
     * example, sort 4 with status 1 gives name_asc, but isSearching ends false.
     */
    private void applySort(int sortBy, int status) {
        NHelperPreference.putInt(getContext(), "lusort", sortBy);
        loadSortPreference();
        setFilterType(status);
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadUsers(0);
        updateClearButtonVisibility();
    }

    /**
     * Ids follow the order in showUserOptions. The edit option opens the add-user screen with the
     * user's JSON and the ledger token.
     */
    private void onUserOptionSelected(LedgerUserModel item, int position, int id) {
        switch (id) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("customer", item.toJson());
                bundle.putString("token", ledger.getToken());
                NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerUserAdd.class, bundle, false);
                break;
            case 1:
                confirmArchive(item, position);
                break;
            case 2:
                confirmDeleteTransactions(item, position);
                break;
            case 3:
                confirmDelete(item, position);
                break;
        }
    }

    /**
     * After the zoom-out it hides the banner and stores the current update version as dismissed.
     * checkAppUpdate then skips the banner until a higher update version is stored.
     */
    private void hideUpdateBanner(View view) {
        YoYo.with(Techniques.ZoomOut)
                .duration(700)
                .repeat(0)
                .pivot(50, 50)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.cvUpdateApp.setVisibility(View.GONE);
                        NHelperPreference.putInt(getContext(), "UpdateVersionCancel",
                                NHelperPreference.getInt(getContext(), "UpdateVersion", 0));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(binding.cvUpdateApp);
    }

    private void onUpdateClick(View view) {
        checkAppStatus();
    }

    /**
     * Moves favourites to the front while keeping the order within each group, so [A, B*, C, D*]
     * becomes [B, D, A, C]. The callers pass userList itself, which is why the results are
     * gathered in new lists before it is cleared.
     */
    private void sortUsersByStatus(ArrayList<LedgerUserModel> data) {
        ArrayList<LedgerUserModel> favor = new ArrayList<>();
        ArrayList<LedgerUserModel> item = new ArrayList<>();
        for (LedgerUserModel user : data) {
            if (user.isFav()) {
                favor.add(user);
            } else {
                item.add(user);
            }
        }
        for (LedgerUserModel user : item) {
            favor.add(user);
        }
        userList.clear();
        userList.addAll(favor);
    }

    /**
     * Shows the ledger spinner and hides the net amount and its description until the ledger
     * arrives.
     */
    protected void showLedgerLoading() {
        binding.ledgerInfoloading.setVisibility(View.VISIBLE);
        binding.tvLedgerRemineType1PriceDesc.setVisibility(View.GONE);
        binding.llLedgerRemineType1Price.setVisibility(View.GONE);
    }

    /**
     * While searching, the first back press clears the search text and reloads page 0 instead of
     * leaving; sort and filter are kept. isSearching is cleared first, so the next back press
     * leaves, going through the parent activity when this one is embedded.
     */
    @Override
    public void onBackPressed() {
        NLog.print("onBackPressed doSearch " + isSearching);
        if (isSearching) {
            isSearching = false;
            updateClearButtonVisibility();
            binding.etSearchUser.setText("");
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            loadUsers(0);
        } else {
            if (this.getParent() != null) {
                this.getParent().onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Views and view models are set up here, but the ledger itself is loaded in onResume, so it
     * refreshes each time the screen returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityHome");
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ledgerViewModel = new ViewModelProvider(this).get(LedgerViewModel.class);
        ledgerUserViewModel = new ViewModelProvider(this).get(LedgerUserViewModel.class);
        initViews();
        setupListeners();
        checkAppUpdate();
        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these lets go of the handler and the queued search.
        handler = null;
        searchRunnable = null;
    }

    /**
     * Applies the stored unit and balance visibility, then starts the ledger load. The filter and
     * sort preferences are read after that call; the online path requests users only from its
     * reply, which reads the values set here.
     */
    @Override
    protected void onResume() {
        NLog.print("onResume ActivityHome");
        binding.vpuLedgerRemineType1.setUnitText(ActiveLedgerManager.getInstance(getContext()).getUnit());
        binding.vpuLedgerRemineType2Pay.setUnitText(ActiveLedgerManager.getInstance(getContext()).getUnit());
        binding.vpuLedgerRemineType2Receive.setUnitText(ActiveLedgerManager.getInstance(getContext()).getUnit());
        binding.llLeaderHideBalance.setVisibility(MPreference.isBalanceHidden(getContext()) ? View.VISIBLE : View.GONE);
        binding.llLeaderHeader.setVisibility(MPreference.isBalanceHidden(getContext()) ? View.GONE : View.VISIBLE);
        binding.cvLedgerRemine.setVisibility(MPreference.isBalanceHidden(getContext()) ? View.GONE : View.VISIBLE);
        binding.cvShowLiveTransection.setVisibility(MPreference.isShowLiveTransection(getContext()) ? View.VISIBLE : View.GONE);
        loadLedger();
        setFilterType(NHelperPreference.getInt(getContext(), "lufilter", 1));
        loadSortPreference();
        if (NHelperNetwork.isConnected(getContext(), false)) {
            // The news check runs through TaskRunner; its Boolean result is ignored, and the badge
            // is set by the news listener.
            TaskRunner<Boolean> runner = new TaskRunner<>();
            runner.submit(new News(), ActivityHome::ignoreResult);
        }
        super.onResume();
    }

    /**
     * Shows the search bar and list and hides the state view while the spinner runs.
     */
    @Override
    protected void startLoading() {
        binding.llSearchUser.setVisibility(View.VISIBLE);
        binding.rcvUsers.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loading.setLoading(true);
    }


    /**
     * Same as startLoading but turns the spinner off; the list stays visible even when it is
     * empty.
     */
    @Override
    protected void stopLoading() {
        binding.llSearchUser.setVisibility(View.VISIBLE);
        binding.rcvUsers.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loading.setLoading(false);
    }

    /**
     * Task run by TaskRunner from onResume; it checks news only for non-guest users.
     */
    private class News implements Callable<Boolean> {

        public News() {
            NLog.print("News Start ");
        }

        @Override
        public Boolean call() {
            if (!Constants.getInstance().isGuest(getContext())) {
                NewsCheckListener listener = new NewsCheckListener() {
                    @Override
                    public void onCheckResult(int count) {
                        // A positive count is shown on the toolbar badge; zero clears it.
                        if (count > 0) {
                            binding.toolbar.setNewsText(String.valueOf(count));
                        } else {
                            binding.toolbar.setNewsText("");
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // The error path clears the badge through ApplicationLoader's handler.
                        ApplicationLoader.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                binding.toolbar.setNewsText("");
                            }
                        });
                    }
                };

                new NewsApiRemote(getContext()).checkNews(listener);
            }
            // Always returns true, even for guests; ignoreResult discards it.
            return true;
        }
    }
}
