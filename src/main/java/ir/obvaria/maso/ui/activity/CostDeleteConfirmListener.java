/*
 * Confirmation callback for deleting one cost row: it keeps the activity, the item and its list
 * position, and calls deleteCost only when the dialog reports a true result.
 */
package ir.obvaria.maso.ui.activity;

import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.ui.customview.NDialogConfirm;

class CostDeleteConfirmListener implements NDialogConfirm.OnItemSelectedListener {
    final ActivityCostTransection activity;
    final CostModel model;
    final int position;

    CostDeleteConfirmListener(ActivityCostTransection activity, CostModel model, int position) {
        this.activity = activity;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onSelected(Boolean result) {
        if (result)
            activity.deleteCost(model, position);
    }
}
