/*
 * Callback that receives a balance history list; failure reporting is inherited from
 * OnFailListener.
 */
package ir.obvaria.maso.pardakht.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface BalanceHistoryListener extends AppListener.OnFailListener {
    void onBalanceHistoryReceived(ArrayList history);
}
