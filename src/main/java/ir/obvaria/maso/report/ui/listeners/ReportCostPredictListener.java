/*
 * Callback receiving prediction items together with the current month's title text, or an error
 * message.
 */
package ir.obvaria.maso.report.ui.listeners;

import java.util.ArrayList;

public interface ReportCostPredictListener {
    void onPredictLoaded(ArrayList predicts, String thisMonthTitleDate);

    void onError(String error);
}
