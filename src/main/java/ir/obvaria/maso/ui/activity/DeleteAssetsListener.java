/*
 * Confirm-dialog callback that remembers the chosen asset and its list position and, only on the
 * positive button, asks ActivityAssets to delete that asset.
 */
package ir.obvaria.maso.ui.activity;

import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.ui.customview.NDialogConfirm;

class DeleteAssetsListener implements NDialogConfirm.OnItemSelectedListener {
    final ActivityAssets activity;
    final AssetsModel model;
    final int position;

    DeleteAssetsListener(ActivityAssets savingActivity, AssetsModel info, int index) {
        this.activity = savingActivity;
        this.model = info;
        this.position = index;
    }

    @Override
    public void onSelected(Boolean isPositiveButton) {
        if (isPositiveButton) {
            activity.deleteAssets(model, position);
        }
    }
}
