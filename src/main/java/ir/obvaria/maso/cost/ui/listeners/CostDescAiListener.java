/*
 * Success callback with an untyped list; failures use the inherited fail callback.
 */
package ir.obvaria.maso.cost.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface CostDescAiListener extends AppListener.OnFailListener {
	void onDescAiReceived(ArrayList desc_aiList);
}
