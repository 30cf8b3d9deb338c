/*
 * Callback for adding a bank card: success delivers the new card, and failures go through the
 * inherited OnFailListener contract.
 */
package ir.obvaria.maso.bankCards.ui.listeners;

import ir.obvaria.maso.bankCards.data.model.BankCardModel;
import ir.obvaria.maso.ui.listener.AppListener;

public interface BankCardAddListener extends AppListener.OnFailListener {
    void onBankCardAdded(BankCardModel bankCard);
}
