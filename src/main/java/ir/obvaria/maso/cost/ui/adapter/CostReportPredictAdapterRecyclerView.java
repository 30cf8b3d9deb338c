/*
 * Binds prediction report entries into cards that show the predicted amount with its unit, the
 * actual price with its unit, and a progress bar of the price relative to the prediction. The
 * price text is green when the prediction is above the price and red otherwise. Card taps send the
 * row's view and its bind-time position to an OnSingleClickListener. The unit label is taken from
 * the active ledger at construction and can be changed with setUnitText.
 */
package ir.obvaria.maso.cost.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.model.CostPredictReportModel;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class CostReportPredictAdapterRecyclerView extends RecyclerView.Adapter<CostReportPredictAdapterRecyclerView.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final MaterialCardView cardView;
        final TextView tvAdapterReportPredictUnit;
        final TextView tvAdapterReportPredict;
        final TextView tvAdapterReportTitle;
        final TextView tvAdapterReportDesc;
        final ProgressBar pbAdapterReport;

        public ViewHolder(View view, int viewType) {
            super(view);
            cardView = view.findViewById(R.id.cvAdapterReport);
            tvAdapterReportPredictUnit = view.findViewById(R.id.tvAdapterReportPredictUnit);
            tvAdapterReportPredict = view.findViewById(R.id.tvAdapterReportPredict);
            tvAdapterReportTitle = view.findViewById(R.id.tvAdapterReportTitle);
            tvAdapterReportDesc = view.findViewById(R.id.tvAdapterReportDesc);
            pbAdapterReport = view.findViewById(R.id.pbAdapterReport);
        }
    }

    private ArrayList items;
    private final Context context;
    private AppListener.OnSingleClickListener listener;
    private String unitText;

    public CostReportPredictAdapterRecyclerView(Context context, ArrayList items, AppListener.OnSingleClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.unitText = ActiveLedgerManager.getInstance(context).getUnit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_report_cost_predict, parent, false);
        return new ViewHolder(view, viewType);
    }

    /**
     * Reports the position captured at bind time, so the index can be stale if rows move without
     * being bound again.
     */
    private void onItemClick(ViewHolder holder, int position, View view) {
        if (listener != null)
            listener.onItemClick(holder.itemView, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's live adapter position and the list size so that a list changed without
        // notification does not throw.
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size())
            return;
        CostPredictReportModel report = (CostPredictReportModel) items.get(holder.getAdapterPosition());
        if (report == null)
            return;

        holder.tvAdapterReportPredict.setText(NHelperNumber.formatNumber(report.getPredicted()));
        holder.tvAdapterReportPredictUnit.setText(unitText);
        holder.tvAdapterReportDesc.setText(NHelperNumber.formatNumber(report.getPrice()) + " " + unitText);
        // The comparison is strict, so a price equal to the prediction is shown in red.
        holder.tvAdapterReportDesc.setTextColor(ContextCompat.getColor(context, report.getPredicted() > report.getPrice() ? R.color.text_green : R.color.text_red));
        holder.tvAdapterReportTitle.setText(report.getTitle());
        // Logs the mode, the predicted value and the price each time a row is bound.
        NLog.print(report.getMode() + " - s:" + report.getPredicted() + " - p:" + report.getPrice());

        // price as a percentage of the predicted value, full once the price reaches it
        int progress;
        // Worked cases: a price of 0 gives 0; a prediction of 400 with a price of 100 gives
        // 100*100/400 = 25; a prediction of 3 with a price of 1 gives 33, because integer division
        // truncates; a prediction of 400 with a price of 500 gives 100. The 100L keeps the
        // multiplication in long arithmetic.
        if (report.getPrice() == 0 || (report.getPredicted() == 0 && report.getPrice() == 0))
            progress = 0;
        else if (report.getPredicted() > report.getPrice())
            progress = (int) ((report.getPrice() * 100L) / report.getPredicted());
        else
            progress = 100;

        holder.pbAdapterReport.setProgress(progress);
        // Click handling is attached again on every bind, which replaces the listener from the
        // holder's earlier row.
        holder.cardView.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    /**
     * Does not notify the adapter, so bound rows keep the previous unit in both text fields until
     * they are bound again.
     */
    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

}
