/*
 * Shows a bottom-sheet dialog holding a ready-made message that tells one ledger user their
 * balance. The message can be copied, shared, or sent by SMS to the user's mobile number. The
 * caller sets the user, and optionally a card list, through the chained setters and then calls
 * show(). show() builds the text from a string template and, only when the balance is positive,
 * lists bank cards, taken from the setCards list or, if that list is empty, loaded from the
 * network into the same list. Picking a card re-renders the text with that card's details in place
 * of the template's placeholder, and every button sends the current balanceText.
 */
package ir.obvaria.maso.ledger.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperShare;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.bankCards.data.api.remote.BankCardsApiRemote;
import ir.obvaria.maso.bankCards.data.model.BankCardModel;
import ir.obvaria.maso.bankCards.ui.listeners.BankCardsListener;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.DialogShareLedgerUserBalanceBinding;
import ir.obvaria.maso.databinding.DialogShareLedgerUserBalanceRowBinding;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;

import java.util.ArrayList;

public class LedgerShareUserBalanceDialog {

    private Activity         activity;
    private LedgerUserModel  user;
    /**
     * balanceText is what the copy, share and SMS buttons send; balanceTemplate is the same text
     * still holding the placeholder, kept so the card part can be replaced again on each new
     * selection.
     */
    private String           balanceText = "";
    private Dialog           dialog;
    private String           balanceTemplate = "";
    private AccountInfoModel accountInfo = null;

    /**
     * Position of the checked card row, -1 while none is chosen; it lives on the outer object, so
     * it survives the new adapters that setupRecyclerView creates.
     */
    private int selectedCardIndex = -1;

    /**
     * Handed to the adapter when the adapter is built, so it has to be assigned in showDialog
     * before setupRecyclerView runs, or card taps would not update the text.
     */
    private OnItemSelectedListener itemSelectedListener = null;

    private RecyclerViewDialogAdapter adapter = null;
    private ArrayList<BankCardModel> cards = new ArrayList<>();

    private DialogShareLedgerUserBalanceBinding binding;

    /**
     * Account info is read once here; show() refuses to open when this snapshot is null.
     */
    public LedgerShareUserBalanceDialog(Activity activity) {
        this.activity    = activity;
        this.accountInfo = AccountInfoManager.getInstance(activity).getAccountInfo();
    }

    /**
     * Creates a fresh adapter over the shared cards list each time, capturing whatever
     * itemSelectedListener holds at this moment.
     */
    private void setupRecyclerView() {
        this.adapter = new RecyclerViewDialogAdapter(cards, itemSelectedListener);
        binding.cardsRecyclerView.setLayoutManager(new SpeedyLinearLayoutManager(activity));
        binding.cardsRecyclerView.setAdapter(adapter);
    }

    /**
     * Both of these helpers post their UI change through the ApplicationLoader handler instead of
     * running it directly, since postMessage is called from inside the card loader's callback.
     */
    private void showLoading() {
        ApplicationLoader.getHandler().post(this::hideContent);
    }

    private void postMessage(String message) {
        ApplicationLoader.getHandler().post(() -> showMessage(message));
    }

    /**
     * With no connection, the dialog is dismissed at once after a toast. Otherwise the loading
     * state is shown, and the callback fills the list, shows the not-found text, or toasts the
     * error and dismisses.
     */
    private void loadBankCards() {
        if (!NHelperNetwork.isConnected(activity, false)) {
            NToster.showShortFromRes(activity, R.string.err_connect_to_network);
            dialog.dismiss();
            return;
        }
        showLoading();
        new BankCardsApiRemote(activity).getCards(new BankCardsListener() {
            @Override
            public void onBankCardsLoaded(ArrayList<BankCardModel> cardList) {
                // A null or empty reply leaves the cards list as it was and swaps the spinner for
                // the not-found message.
                if (cardList == null || cardList.isEmpty()) {
                    postMessage(activity.getString(R.string.notfound_bankCards));
                    return;
                }
                // Clears and refills the very list object held in cards, which may be the one the
                // caller passed to setCards.
                cards.clear();
                cards.addAll(cardList);
                setupRecyclerView();
                // An empty message makes showMessage reveal the list and hide the error text.
                postMessage(
                    cards.isEmpty()
                        ? activity.getString(R.string.notfound_bankCards)
                        : ""
                );
            }

            @Override
            public void onError(String errorMessage) {
                NToster.showShort(activity, errorMessage);
                dialog.dismiss();
            }
        });
    }

    private void showDialog() {
        // The title feature is removed and the window background made transparent, so only the
        // inflated layout draws itself.
        dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DialogShareLedgerUserBalanceBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);

        // Width is 99% of the screen, for example 1080 px gives (int) 1069.2 = 1069 px, with
        // height wrapping the content.
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        dialog.getWindow().setLayout((int) (width * .99), WindowManager.LayoutParams.WRAP_CONTENT);

        // Positive means the user paid more than they received. For example, pay 500 and receive
        // 200 gives 300, shown as 300 with the debtor label and the card list. Pay 200 and receive
        // 500 gives -300, shown as 300 with the creditor label and no cards. Zero also gets the
        // creditor label and hides the cards.
        long balance =
            user.getPay() - user.getReceive();

        // A null or empty account name becomes an empty string in the message.
        String accountName =
            !NHelperString.isNullOrEmpty(accountInfo.getName())
                ? accountInfo.getName()
                : "";

        // The template keeps the "cardInfo" placeholder so a selected card can be inserted later
        balanceTemplate = activity.getString(
            R.string.sms_share_value,
            user.getName(),
            NHelperNumber.formatNumber(balance < 0L ? balance * -1L : balance),
            ActiveLedgerManager.getInstance(activity).getUnit(),
            activity.getString(balance > 0L ? R.string.debtor : R.string.creditor),
            accountName
        );

        // Until a card is picked, the placeholder is simply removed.
        balanceText = balanceTemplate.replace("cardInfo", "");

        binding.tvRemainingBalance.setText(balanceText);

        // Assigned before the branch below so that the adapter built there receives it.
        itemSelectedListener = this::updateCardInfo;
        if (balance > 0L) {
            binding.llCards.setVisibility(View.VISIBLE);
            // A non-empty list given through setCards skips the network load entirely.
            if (cards.isEmpty()) {
                loadBankCards();
            } else {
                setupRecyclerView();
            }
        } else {
            binding.llCards.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Substitutes the chosen card's number and owner into a fresh copy of the template, so a
     * previous card's details never linger; null clears the card part instead.
     */
    private void updateCardInfo(BankCardModel selectedCard) {
        if (selectedCard != null) {
            String cardInfo = activity.getString(
                R.string.sms_share_card_info,
                selectedCard.getNum(),
                selectedCard.getOwner()
            );
            this.balanceText = balanceTemplate.replace("cardInfo", cardInfo);
        } else {
            this.balanceText = balanceTemplate.replace("cardInfo", "");
        }
        binding.tvRemainingBalance.setText(balanceText);
    }

    /**
     * Consumes the back key by dismissing and returning true; every other key returns false and is
     * handled elsewhere.
     */
    private static boolean onBackKey(DialogInterface dlgInt, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dlgInt.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses dialog and binding, so it must run after showDialog has created them, as show() does.
     */
    private void bindListeners() {

        dialog.setOnKeyListener(
            (dialogInterface, keyCode, event) ->
                onBackKey(dialogInterface, keyCode, event)
        );

        binding.btnCopy.setOnClickListener(this::onCopyClick);
        binding.btnShare.setOnClickListener(this::onShareClick);
        binding.btnSms.setOnClickListener(this::onSmsClick);
    }

    /**
     * Copying keeps the dialog open, whereas share and SMS dismiss it after handing off the text.
     */
    private void onCopyClick(View view) {
        NHelperShare.copyToClipboard(activity, activity.getString(R.string.share_remaining), balanceText);
        NToster.showShortSuccess(activity, R.string.copy_done);
    }

    private void onShareClick(View view) {
        NHelperShare.shareText(
            activity,
            activity.getString(R.string.share_remaining),
            balanceText
        );
        dialog.dismiss();
    }

    private void onSmsClick(View view) {
        NHelperApp.sendSms(
            activity,
            user.getMobile(),
            balanceText
        );
        dialog.dismiss();
    }

    /**
     * Loading state: both the list and the error text are hidden while the spinner runs.
     */
    private void hideContent() {
        binding.cardsRecyclerView.setVisibility(View.GONE);
        binding.cardsErrorText.setVisibility(View.GONE);
        binding.loadingView.setLoading(true);
    }

    /**
     * Shows either the list (empty message) or the error text (non-empty), never both, and always
     * stops the spinner.
     */
    private void showMessage(String message) {
        binding.cardsRecyclerView.setVisibility(
            NHelperString.isNullOrEmpty(message) ? View.VISIBLE : View.GONE
        );
        binding.cardsErrorText.setVisibility(
            !NHelperString.isNullOrEmpty(message) ? View.VISIBLE : View.GONE
        );
        if (!NHelperString.isNullOrEmpty(message)) {
            binding.cardsErrorText.setText(message);
        }
        binding.loadingView.setLoading(false);
    }

    /**
     * Does nothing unless the activity, the user, the constructor's account snapshot and a freshly
     * read account info are all non-null; no error is shown otherwise.
     */
    public void show() {
        if (
            activity != null && user != null && accountInfo != null &&
                AccountInfoManager.getInstance(activity).getAccountInfo() != null
            ) {
            showDialog();
            bindListeners();
        }
    }

    /**
     * Stores the list reference itself, so a later network load clears and refills the caller's
     * list; a non-empty list suppresses that load.
     */
    public LedgerShareUserBalanceDialog setCards(ArrayList<BankCardModel> cards) {
        this.cards = cards;
        return this;
    }

    public LedgerShareUserBalanceDialog setUser(LedgerUserModel user) {
        this.user = user;
        return this;
    }

    public class RecyclerViewDialogAdapter extends RecyclerView.Adapter<RecyclerViewDialogAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder{
            final DialogShareLedgerUserBalanceRowBinding binding;
            public ViewHolder(DialogShareLedgerUserBalanceRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private ArrayList<BankCardModel> cards;
        private OnItemSelectedListener listener;

        public RecyclerViewDialogAdapter(
            ArrayList<BankCardModel> cards,
            OnItemSelectedListener listener
        ) {
            this.cards    = cards;
            this.listener = listener;
        }

        /**
         * The row tag holds the adapter position set in onBindViewHolder. Rebinding every row
         * moves the radio check to the new selection before the listener rewrites the message.
         */
        private void onRowClick(BankCardModel item, View view) {
            selectedCardIndex = (int) view.getTag();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(item);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            BankCardModel item = cards.get(position);

            holder.binding.rowTitle.setText(item.getOwner() + " " + item.getNum());
            holder.binding.llSelectRow.setTag(position);

            holder.binding.rdoRowRadio.setChecked(position == selectedCardIndex);

            holder.binding.llSelectRow.setOnClickListener(view -> onRowClick(item, view));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DialogShareLedgerUserBalanceRowBinding binding =
                DialogShareLedgerUserBalanceRowBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
                );
            return new ViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }

    /**
     * Callback for a card row tap; showDialog wires it to updateCardInfo.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(BankCardModel item);
    }

}
