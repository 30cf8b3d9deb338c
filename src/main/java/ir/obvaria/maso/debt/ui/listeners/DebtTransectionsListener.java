/*
 * Callback for a debt's transaction list, for updates to that list, or for a failure.
 */
package ir.obvaria.maso.debt.ui.listeners;

import ir.obvaria.maso.debt.data.model.DebtTransectionModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface DebtTransectionsListener extends AppListener.OnFailListener {
    void onTransectionsReceived(ArrayList<DebtTransectionModel> transections);
    void onTransectionsUpdated();
}
