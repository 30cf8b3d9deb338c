/*
 * Callback for a loaded summary list whose element type is left raw. Failures arrive through
 * OnFailListener.
 */
package ir.obvaria.maso.assets.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface AssetsSummeryListener extends AppListener.OnFailListener {
    void onSummaryLoaded(ArrayList sumList);
}
