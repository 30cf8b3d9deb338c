/*
 * Receives the ledger user after a transaction is added, and failures arrive through
 * OnFailListener.
 */
package ir.obvaria.maso.ledger.ui.listenes;

import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.listener.AppListener;

public interface LedgerTransectionAddListener extends AppListener.OnFailListener {

    void onTransectionAdded(LedgerUserModel user);
}
