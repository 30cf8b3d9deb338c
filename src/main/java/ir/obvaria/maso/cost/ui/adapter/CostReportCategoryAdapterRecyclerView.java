/*
 * Binds category report entries into cards that show a signed amount, a title with its
 * whole-number percentage, a progress bar set to that percentage and a marker colored by the
 * entry's type. Taps on a card send the row's view and its bind-time position to an
 * OnSingleClickListener. The unit label comes from the active ledger at construction and can be
 * replaced with setUnitText.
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

import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.model.CostIncomeCategoryReportModel;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class CostReportCategoryAdapterRecyclerView extends RecyclerView.Adapter<CostReportCategoryAdapterRecyclerView.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final MaterialCardView cardView;
        final CViewPriceUnit priceUnit;
        final TextView tvAdapterReportTitle;
        final View vwAdapterReportType;
        final ProgressBar pbAdapterReport;

        public ViewHolder(View view, int viewType) {
            super(view);
            cardView = view.findViewById(R.id.cvAdapterReport);
            priceUnit = view.findViewById(R.id.vpuAdapterReportPrice);
            tvAdapterReportTitle = view.findViewById(R.id.tvAdapterReportTitle);
            vwAdapterReportType = view.findViewById(R.id.vwAdapterReportType);
            pbAdapterReport = view.findViewById(R.id.pbAdapterReport);
        }
    }

    /**
     * Each element is cast to CostIncomeCategoryReportModel when bound. A null list yields zero
     * rows.
     */
    private ArrayList items;
    private final Context context;
    private AppListener.OnSingleClickListener listener;
    private String unitText;

    public CostReportCategoryAdapterRecyclerView(Context context, ArrayList items, AppListener.OnSingleClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.unitText = ActiveLedgerManager.getInstance(context).getUnit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_report_cost_category, parent, false);
        return new ViewHolder(view, viewType);
    }

    /**
     * Forwards the position captured when the row was bound, not holder.getAdapterPosition(), and
     * does no -1 check. If rows move without a rebind, the listener gets the older index.
     */
    private void onItemClick(ViewHolder holder, int position, View view) {
        if (listener != null)
            listener.onItemClick(holder.itemView, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The guard uses the holder's live position so that a list changed without a notify call
        // cannot index out of range.
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size())
            return;
        CostIncomeCategoryReportModel report = (CostIncomeCategoryReportModel) items.get(holder.getAdapterPosition());
        if (report == null)
            return;

        // A true isType selects the red color and the inactive background, and false selects green
        // and the active background. Both the text and the marker follow the same choice.
        int textColor = report.isType() ? R.color.text_red : R.color.text_green;
        int backgroundResource = report.isType() ? R.drawable.bg_adapter_inactive : R.drawable.bg_adapter_active;
        // Multiplying by -1L keeps the negation in long arithmetic. For example, a price of 250000
        // is shown as -250000 when isType is true.
        holder.priceUnit.setText(report.isType() ? report.getPrice() * -1L : report.getPrice());
        holder.priceUnit.setTextColor(ContextCompat.getColor(context, textColor));
        holder.priceUnit.setUnitText(unitText);
        // The percentage is cut to an int before formatting and %% prints a literal percent sign.
        // For example, a title "Food" with 37.9 becomes "Food (37%)". String.format uses the
        // default locale, so the digits follow the device language.
        holder.tvAdapterReportTitle.setText(String.format("%s (%d%%)", report.getTitle(), (int) report.getPercent()));
        // Uses the same truncated value as the title, so the label and the bar agree.
        holder.pbAdapterReport.setProgress((int) report.getPercent());
        holder.vwAdapterReportType.setBackground(ContextCompat.getDrawable(context, backgroundResource));
        holder.cardView.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    /**
     * Stores the label without notifying the adapter, so rows already on screen show the new unit
     * only after they are bound again.
     */
    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

}
