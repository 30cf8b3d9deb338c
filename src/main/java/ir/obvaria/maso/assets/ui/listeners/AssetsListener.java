/*
 * Callback for a loaded list of assets. Failures arrive through the inherited OnFailListener.
 */
package ir.obvaria.maso.assets.ui.listeners;

import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface AssetsListener extends AppListener.OnFailListener {
    void onAssetsLoaded(ArrayList<AssetsModel> assetsList);
}
