/*
 * Callback that receives the PayResultModel of a finished purchase payment, with failures reported
 * through OnFailListener.
 */
package ir.obvaria.maso.pardakht.ui.listeners;

import ir.obvaria.maso.pardakht.data.model.PayResultModel;
import ir.obvaria.maso.ui.listener.AppListener;

public interface PurchasePayCompletedListener extends AppListener.OnFailListener {
    void onPurchasePayCompleted(PayResultModel payResult);
}
