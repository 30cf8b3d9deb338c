/*
 * Callback that receives a subscription history list; failure reporting is inherited from
 * OnFailListener.
 */
package ir.obvaria.maso.pardakht.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface SubscriptionHistoryListener extends AppListener.OnFailListener {
    void onSubscriptionHistoryReceived(ArrayList history);
}
