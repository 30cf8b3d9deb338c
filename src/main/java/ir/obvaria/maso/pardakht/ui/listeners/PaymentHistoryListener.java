/*
 * Callback that receives a payment history list; failure reporting is inherited from
 * OnFailListener.
 */
package ir.obvaria.maso.pardakht.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface PaymentHistoryListener extends AppListener.OnFailListener {
    void onPaymentHistoryReceived(ArrayList history);
}
