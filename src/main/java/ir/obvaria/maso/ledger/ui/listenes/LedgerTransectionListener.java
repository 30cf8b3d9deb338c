/*
 * Receives a ledger user together with its loaded transaction items as an untyped list, and
 * failures arrive through OnFailListener.
 */
package ir.obvaria.maso.ledger.ui.listenes;

import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface LedgerTransectionListener extends AppListener.OnFailListener {

    void onTransectionsLoaded(LedgerUserModel user, ArrayList items);
}
