/*
 * Callback that receives a raw list of debts or a failure.
 */
package ir.obvaria.maso.debt.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface DebtListener extends AppListener.OnFailListener {
    void onDebtsReceived(ArrayList debts);
}
