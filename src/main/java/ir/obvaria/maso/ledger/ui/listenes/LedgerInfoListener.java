/*
 * Receives one loaded ledger model, or error text when loading fails.
 */
package ir.obvaria.maso.ledger.ui.listenes;

import ir.obvaria.maso.ledger.data.model.LedgerModel;

public interface LedgerInfoListener {

    void onInfoLoaded(LedgerModel ledger);

    void onInfoError(String errText);
}
