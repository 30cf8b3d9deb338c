/*
 * Callback receiving expense and income chart entries with their labels, or an error message.
 */
package ir.obvaria.maso.report.ui.listeners;

import java.util.ArrayList;

public interface ReportGrowChartListener {
    void onChartLoaded(ArrayList entryExpense, ArrayList entryIncome, ArrayList chartLabels);

    void onError(String error);
}
