/*
 * Shows the user's bank cards in a list and lets them add, edit, copy or delete a card. Cards come
 * from the server when the device is online and from the local view model otherwise. One `cards`
 * list is handed to the adapter in setupRecyclerView, so every load or delete changes that list in
 * place and then notifies the adapter. onCreate must build the adapter before onResume calls
 * loadCards, because both load paths and the delete path use it. startLoading, stopLoading and
 * showEmptyState decide which of the loading view, the recycler and the state view is visible.
 */
package ir.obvaria.maso.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperShare;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.bankCards.data.api.local.BankCardModelLocal;
import ir.obvaria.maso.bankCards.data.api.remote.BankCardsApiRemote;
import ir.obvaria.maso.bankCards.data.model.BankCardModel;
import ir.obvaria.maso.bankCards.data.model.BankCardViewModel;
import ir.obvaria.maso.bankCards.ui.adapter.BankCardsAdapterRecyclerView;
import ir.obvaria.maso.bankCards.ui.listeners.BankCardsListener;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.local.AppDatabase;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.databinding.ActivityBankCardsBinding;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityBankCards extends ActivityEnhanced {
    private ActivityBankCardsBinding binding;
    private BankCardViewModel viewModel;

    private BankCardsAdapterRecyclerView adapter = null;
    /**
     * The adapter holds this same list object, so loads and deletes clear, refill or remove from
     * it instead of assigning a new list.
     */
    private ArrayList cards = new ArrayList();

    private BankCardsAdapterRecyclerView.Callback cardCallback;


    /**
     * Returns without doing anything when isConnected fails or when the expired-account dialog is
     * shown. Otherwise it asks the server to delete by the card's id, and on success removes the
     * card from the database, the list and the adapter.
     */
    private void deleteCard(BankCardModel model, int position) {
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
            return;
        }

        startLoading();

        TaskCompletedChangeListener callback = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                // A failed delete replaces the list with the error message and a reload button,
                // rather than restoring the list.
                showEmptyState(error, true);
            }

            @Override
            public void onCompleted() {
                Context context = getContext();
                NToster.showShortFromRes(context, R.string.delete_done);

                // The position was captured when the options dialog opened. If the list has shrunk
                // since then (for example, a reload returned fewer cards), the index no longer
                // exists, so the not-found state is shown instead of indexing past the end.
                if (position >= cards.size()) {
                    showEmptyState(getString(R.string.notfound_bankCards), false);
                    return;
                }
                // The database delete uses the card now at position, which is read before it is
                // removed from the list.
                deleteLocalCard((BankCardModel) cards.get(position));
                cards.remove(position);
                adapter.notifyItemRemoved(position);

                // startLoading hid the recycler, so a list that still has cards must be shown
                // again through stopLoading. A list emptied by this delete shows the not-found
                // message with no reload button.
                if (cards.isEmpty()) {
                    showEmptyState(getString(R.string.notfound_bankCards), false);
                } else {
                    stopLoading();
                }
            }
        };
        new BankCardsApiRemote(getActivity()).deleteCard(callback, model.getId());
    }

    /**
     * A null model is ignored. The database delete runs on a new thread, and nothing waits for it
     * or reports its result.
     */
    private void deleteLocalCard(BankCardModel model) {
        if(model == null) {
            return;
        }
        BankCardModelLocal local = new BankCardModelLocal();
        local.copyFromModel(model);

        new Thread(() -> removeCardFromDatabase(model)).start();
    }

    /**
     * Passes false to isConnected, unlike deleteCard. When offline it shows cached cards; when
     * online it fetches from the server.
     */
    private void loadCards() {
        if (!NHelperNetwork.isConnected(getActivity(), false)) {
            getCardsFromLocal();
        } else {
            loadCardsFromServer();
        }
    }

    private void getCardsFromLocal() {
        NLog.print("getCardsFromLocal start");
        // Removes earlier observers first, because each onResume or reload calls this again;
        // without that, several observers would each refill the list.
        viewModel.getCards().removeObservers(this);
        viewModel.getCards().observe(this, this::onLocalCardsLoaded);

    }

    private void loadCardsFromServer() {
        NLog.print("getUserInfoFromServer() " );

        startLoading();

        BankCardsListener listener = new BankCardsListener() {
            @Override
            public void onBankCardsLoaded(ArrayList<BankCardModel> list) {
                // The list is cleared before the empty check, so an empty server reply also drops
                // old rows. notifyDataSetChanged then runs in both branches.
                cards.clear();
                if(list == null || list.isEmpty()) {
                    showEmptyState(getString(R.string.notfound_bankCards), false);
                }else {
                    cards.addAll(list);
                    // The freshly loaded list is passed to the view model, which is what
                    // getCardsFromLocal observes.
                    viewModel.addCards(cards);

                    stopLoading();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                showEmptyState(error, true);
            }
        };
        new BankCardsApiRemote(getActivity()).getCards(listener);
    }

    private void removeCardFromDatabase(BankCardModel model) {
        AppDatabase
        .getInstance(getContext())
        .getBankCardDao()
        .deleteById(model.getId());
    }

    /**
     * This path only runs when offline, so an empty or null result is reported as a network error
     * with a reload button rather than as "no cards".
     */
    private void onLocalCardsLoaded(List list) {
        if (list == null || list.isEmpty()) {
            showEmptyState(getString(R.string.err_connect_to_network), true);
        } else {
            stopLoading();
            cards.clear();
            cards.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void openAddCard(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityBankCardAdd.class, null, false);
    }


    /**
     * index follows the item order built in showCardOptions: 0 deletes, 1 opens the edit screen
     * with the card as JSON, and any other value copies. The copy uses the title as the clipboard
     * label and the number and owner on separate lines as the text.
     */
    private void onCardOptionSelected(BankCardModel model, int position, int index) {
        if(index == 0) {
            deleteCard(model, position);
        }else if(index == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("card", model.toJson());
            NHelperApp.startActivityWithExtras(getActivity(), ActivityBankCardAdd.class, bundle, false);
        }else{
            NHelperShare.copyToClipboard(getContext(), model.getTitle(), model.getNum() + "\n" + model.getOwner());
            NToster.showShortFromRes(getContext(),R.string.copy_done);
        }
    }

    private void setupListeners() {
        // Reload goes back through loadCards, so connectivity is checked again on every tap.
        binding.stateView.setReloadListener(() -> loadCards());
        binding.addAnimation.setOnClickListener(this::openAddCard);
    }

    private void setupRecyclerView() {
        // Callback linking adapter clicks to activity logic
        cardCallback = new BankCardsAdapterRecyclerView.Callback() {
            @Override
            public void onCardClick(int position) {
                // Ignores positions past the end of the list, which can occur if a click arrives
                // after the list has changed.
                if (cards == null || position >= cards.size()) return;
                BankCardModel model = (BankCardModel) cards.get(position);
                if (model != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("card", model.toJson());
                    NHelperApp.startActivityWithExtras(getActivity(), ActivityBankCardAdd.class, bundle, false);
                }
            }

            @Override
            public void onMoreClick(int position) {

                // Guest users get a login prompt and the options menu does not open.
                if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
                    return;
                }

                if (cards == null || position >= cards.size()) return;
                BankCardModel model = (BankCardModel) cards.get(position);
                if (model != null) {
                    showCardOptions(model, position);
                }
            }
        };

        // The adapter gets the shared cards list by reference, so later changes only need a notify
        // call.
        adapter = new BankCardsAdapterRecyclerView(getContext(), cards, cardCallback);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.cardsRecycler.setLayoutManager(layoutManager);
        binding.cardsRecycler.setAdapter(adapter);

        // On the first call from onCreate the list is still empty, so the requested position is 0
        // - 1 = -1.
        Objects.requireNonNull(binding.cardsRecycler.getLayoutManager()).scrollToPosition(cards.size() - 1);
    }

    /**
     * The order of the three items here fixes the indexes that onCardOptionSelected checks;
     * reordering them changes which action runs.
     */
    private void showCardOptions(BankCardModel model, int position) {
        ArrayList<NDialogSelectOptions.StructureItems> options = new ArrayList<>();
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.delete), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.edit), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.copy_text), null));

        NDialogSelectOptions dialog = new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.check_delete))
                .setItems(options)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 15.0F))
                .setOnItemSelectedListener(index -> onCardOptionSelected(model, position, index));
        dialog.show();
    }

    /**
     * showReload is true for errors and offline failures and false for a plain empty list. The
     * recycler is hidden, so a later stopLoading is needed to show it again.
     */
    protected void showEmptyState(String message, boolean showReload) {
        NLog.print(message + " / " + showReload);
        binding.loadingView.setLoading(false);
        binding.cardsRecycler.setVisibility(View.GONE);
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(message);
        binding.stateView.setReloadButtonVisible(showReload);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBankCardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setTitleText(R.string.manage_bank_cards);
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setGuideClickListener(getActivity(), "AcBankCards");
        // The view model is created before setupRecyclerView and before onResume, since loadCards
        // reads it on the offline path.
        viewModel = new ViewModelProvider(this).get(BankCardViewModel.class);
        setupListeners();
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    @Override
    protected void startLoading() {
        // Hides both the list and the state view while a request is running.
        binding.loadingView.setLoading(true);
        binding.cardsRecycler.setVisibility(View.GONE);
        binding.stateView.setShow(false);
    }

    @Override
    protected void stopLoading() {
        // Also hides the state view, clearing any earlier empty or error message.
        binding.loadingView.setLoading(false);
        binding.cardsRecycler.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
    }
}
