/*
 * Receives a loaded list of ledgers, with failure handling inherited from
 * AppListener.OnFailListener.
 */
package ir.obvaria.maso.ledger.ui.listenes;

import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface LedgerListener extends AppListener.OnFailListener {

    void onLedgersLoaded(ArrayList<LedgerModel> items);
}
