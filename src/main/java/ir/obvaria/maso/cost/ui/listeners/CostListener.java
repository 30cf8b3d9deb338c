/*
 * Delivers a long total plus a list of CostModel items on success; failure reporting comes from
 * the inherited OnFailListener.
 */
package ir.obvaria.maso.cost.ui.listeners;

import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface CostListener extends AppListener.OnFailListener {
    void onCostsReceived(long total, ArrayList<CostModel> costsList);
}
