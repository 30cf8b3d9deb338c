/*
 * Callback that receives the account subscription model, a subscription list, a URL and the final
 * cost as an int, with failures reported through OnFailListener.
 */
package ir.obvaria.maso.pardakht.ui.listeners;

import ir.obvaria.maso.account.data.model.AccountSubscribtionModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface PaymentGetCostListener extends AppListener.OnFailListener {
    void onPaymentCostReceived(AccountSubscribtionModel accountUser, ArrayList subscription, String url, int finalCost);
}
