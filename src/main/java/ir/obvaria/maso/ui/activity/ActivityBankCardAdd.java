/*
 * Form for adding a bank card, or editing one passed in under the "card" extra as a string that
 * BankCardModel parses. onCreate reads that extra, then initView picks the mode and fills the
 * fields, and setupListeners wires the toolbar and buttons. Saving first checks for a guest login
 * and an expired account. It then calls updateCard or addCard, each of which validates the trimmed
 * input and calls BankCardsApiRemote. On success, the card is handed to BankCardViewModel and the
 * screen closes.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.bankCards.data.api.remote.BankCardsApiRemote;
import ir.obvaria.maso.bankCards.data.model.BankCardModel;
import ir.obvaria.maso.bankCards.data.model.BankCardViewModel;
import ir.obvaria.maso.bankCards.ui.listeners.BankCardAddListener;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.databinding.ActivityBankCardAddBinding;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

public class ActivityBankCardAdd extends NAppCompatActivity
{
    private ActivityBankCardAddBinding binding;
    /**
     * Null in add mode. It is set only by readCardArgument, and a non-null value makes save take
     * the update path.
     */
    private BankCardModel              editingCard;
    /**
     * Obtained in initView from a ViewModelProvider scoped to this activity. Both success
     * callbacks hand the saved card to it before finish.
     */
    BankCardViewModel                  viewModel;

    /**
     * Limits apply to trimmed text: title 3 to 50 characters, number 16 to 20, owner 5 to 50. The
     * first failing check shows a toast and stops. Length counts every character, so "1234 5678
     * 9012 3456" is 19 and passes.
     */
    private void addCard()
    {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        String cardTitle = binding.edtCardTitle.getText().toString().trim();
        String cardNum   = binding.edtCardNum.getText().toString().trim();
        String cardOwner = binding.edtCardOwner.getText().toString().trim();

        if (NHelperString.isNullOrEmpty(cardTitle) || cardTitle.length() < 3)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_post_title_short);
            return;
        }

        if (!NHelperString.isNullOrEmpty(cardTitle) && cardTitle.length() > 50)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_post_title_long);
            return;
        }

        if (NHelperString.isNullOrEmpty(cardNum) || cardNum.length() < 16)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_card_num_short);
            return;
        }

        if (!NHelperString.isNullOrEmpty(cardNum) && cardNum.length() > 20)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_card_num_long);
            return;
        }

        if (NHelperString.isNullOrEmpty(cardOwner) || cardOwner.length() < 5)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_card_owner_short);
            return;
        }

        if (!NHelperString.isNullOrEmpty(cardOwner) && cardOwner.length() > 50)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_card_owner_long);
            return;
        }

        // The button spinner is turned off only on error. On success the activity finishes
        // instead.
        binding.btnPositive.showLoading();
        BankCardAddListener listener = new BankCardAddListener()
        {
            @Override
            public void onError(String err)
            {
                binding.btnPositive.hideLoading();
                NToster.showShort(getContext(), err);
            }

            @Override
            public void onBankCardAdded(BankCardModel model)
            {
                // The model here is the one the server returned, so it carries whatever id the API
                // assigned.
                viewModel.addCard(model);
                NToster.showShortSuccess(getContext(), R.string.msg_add_done);
                finish();
            }

        };

        BankCardsApiRemote cardsApi = new BankCardsApiRemote(getContext());
        cardsApi.addCard(listener, cardTitle, cardNum, cardOwner);

    }

    /**
     * Runs the same validation as addCard, then sends the edit with the existing card's id.
     * editingCard must be non-null here, which onSaveClick and onSubmitClick ensure.
     */
    private void updateCard()
    {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        // final because the anonymous listener below reads these values after the request
        // completes.
        final String cardTitle = binding.edtCardTitle.getText().toString().trim();
        final String cardNum   = binding.edtCardNum.getText().toString().trim();
        final String cardOwner = binding.edtCardOwner.getText().toString().trim();

        if (NHelperString.isNullOrEmpty(cardTitle) || cardTitle.length() < 3)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_post_title_short);
            return;
        }

        if (!NHelperString.isNullOrEmpty(cardTitle) && cardTitle.length() > 50)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_post_title_long);
            return;
        }

        if (NHelperString.isNullOrEmpty(cardNum) || cardNum.length() < 16)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_card_num_short);
            return;
        }

        if (!NHelperString.isNullOrEmpty(cardNum) && cardNum.length() > 20)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_card_num_long);
            return;
        }

        if (NHelperString.isNullOrEmpty(cardOwner) || cardOwner.length() < 5)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_card_owner_short);
            return;
        }

        if (!NHelperString.isNullOrEmpty(cardOwner) && cardOwner.length() > 50)
        {
            NToster.showShortFromRes(this.getContext(), R.string.error_card_owner_long);
            return;
        }

        this.binding.btnPositive.showLoading();
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener()
        {
            @Override
            public void onError(String err)
            {
                binding.btnPositive.hideLoading();
                NToster.showShort(getContext(), err);
            }

            @Override
            public void onCompleted()
            {
                // The edit callback returns no model, so the updated card is rebuilt from the
                // entered values plus the original id.
                BankCardModel entry = new BankCardModel();
                entry.setTitle(cardTitle);
                entry.setNum(cardNum);
                entry.setOwner(cardOwner);
                entry.setId(editingCard.getId());
                viewModel.addCard(entry);

                NToster.showShortSuccess(getContext(), R.string.edit_done);
                finish();
            }

        };

        BankCardsApiRemote cardsApi = new BankCardsApiRemote(this.getContext());

        cardsApi.editCard(listener, editingCard.getId(), cardTitle, cardNum, cardOwner);

    }

    private void initView()
    {
        binding.toolbar.setTitleText(R.string.card_add);
        this.viewModel = new ViewModelProvider(this).get(BankCardViewModel.class);

        // Fields are prefilled and the button relabelled only when the card has a positive id.
        // Otherwise the form stays in add layout.
        if (this.editingCard != null && this.editingCard.getId() > 0)
        {
            binding.btnPositive.setText(R.string.card_edit);
            binding.edtCardTitle.setText(this.editingCard.getTitle());
            binding.edtCardNum.setText(this.editingCard.getNum());
            binding.edtCardOwner.setText(this.editingCard.getOwner());
        }
        else
            binding.btnPositive.setText(R.string.card_add);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // set content view
        binding = ActivityBankCardAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before initView, which reads editingCard to choose the mode.
        this.readCardArgument();

        // init components
        this.initView();

        // setup listeners
        this.setupListeners();

    }

    /**
     * Missing extras or a missing "card" key leave editingCard null, which means add mode.
     */
    private void readCardArgument()
    {
        Bundle extra = this.getIntent().getExtras();

        if (extra != null)
        {
            if (!extra.containsKey("card"))
                return;

            String strCard = extra.getString("card");

            this.editingCard = new BankCardModel(strCard);
        }

    }

    /**
     * Triggered by the toolbar's done action. A guest login prompt or an expired-account dialog
     * stops the save.
     */
    private void onSaveClick()
    {
        if (Constants.getInstance().promptLoginIfGuest(this.getActivity()))
            return;

        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;

        if (this.editingCard != null)
            this.updateCard();
        else
            this.addCard();

    }

    /**
     * Same flow as onSaveClick, bound to the positive button.
     */
    private void onSubmitClick(View view)
    {
        if (Constants.getInstance().promptLoginIfGuest(this.getActivity()))
            return;

        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;

        if (this.editingCard != null)
            this.updateCard();
        else
            this.addCard();

    }

    /**
     * Closes without saving anything.
     */
    private void onCancelClick(View view)
    {
        this.finish();
    }

    private void setupListeners()
    {
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setDoneClickListener(() -> onSaveClick());
        binding.btnPositive.setOnClickListener(view -> onSubmitClick(view));
        binding.btnNegative.setOnClickListener(view -> onCancelClick(view));

    }

}
