package ir.obvaria.maso.cost.ui.listeners;

import ir.obvaria.maso.cost.data.model.CostCategoryModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

/**
 * Failure callbacks come from AppListener.OnFailListener; this adds only the success callback.
 */
public interface CostCategoryListener extends AppListener.OnFailListener {
	void onCategoriesReceived(ArrayList<CostCategoryModel> categories);
}
