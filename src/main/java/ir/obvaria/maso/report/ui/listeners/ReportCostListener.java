/*
 * Callback receiving either the loaded costs as a raw list or an error message.
 */
package ir.obvaria.maso.report.ui.listeners;

import java.util.ArrayList;

public interface ReportCostListener {
    void onCostsLoaded(ArrayList costs);

    void onError(String error);
}
