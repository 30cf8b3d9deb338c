/*
 * Receives a loaded list of ledger users, with failure handling inherited from
 * AppListener.OnFailListener.
 */
package ir.obvaria.maso.ledger.ui.listenes;

import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface LedgerUserListener extends AppListener.OnFailListener {

    void onUsersLoaded(ArrayList<LedgerUserModel> items);
}
