/*
 * Delivers an untyped list on success; failure reporting is inherited from OnFailListener.
 */
package ir.obvaria.maso.cost.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface CostFrequentListener extends AppListener.OnFailListener {
	void onFrequentReceived(ArrayList frequentList);
}
