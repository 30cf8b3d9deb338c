/*
 * Callback that delivers the loaded list of bank cards, with failures reported through the
 * inherited OnFailListener contract.
 */
package ir.obvaria.maso.bankCards.ui.listeners;

import ir.obvaria.maso.bankCards.data.model.BankCardModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface BankCardsListener extends AppListener.OnFailListener {
    void onBankCardsLoaded(ArrayList<BankCardModel> cards);
}
