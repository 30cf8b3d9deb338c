/*
 * Delivers a monthly and a yearly long value on success; failures are inherited.
 */
package ir.obvaria.maso.cost.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

public interface CostIncomeListener extends AppListener.OnFailListener {
    void onIncomeReceived(long monthly, long yearly);
}
