/*
 * Callback for loading live transactions: the list on success, or the inherited fail callback.
 */
package ir.obvaria.maso.liveTransections.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface LiveTransectionListener extends AppListener.OnFailListener {
    void onTransactionsLoaded(ArrayList transactions);
}
