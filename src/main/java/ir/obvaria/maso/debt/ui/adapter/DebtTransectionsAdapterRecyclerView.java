/*
 * Shows a debt's payment entries as tiles. Each tile has a fixed width and shows the row number,
 * the amount with the ledger unit, and the date. Tapping a tile reports the holder's current
 * adapter position to ListenerItemClick.
 */
package ir.obvaria.maso.debt.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.debt.data.model.DebtTransectionModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class DebtTransectionsAdapterRecyclerView extends RecyclerView.Adapter<DebtTransectionsAdapterRecyclerView.ViewHolder> {

    private final Activity activity;
    private final ListenerItemClick listener;
    private ArrayList debts;
    /**
     * Set once in the constructor, so later bindings reuse the same width even if the display size
     * changes.
     */
    private int itemWidth;

    public interface ListenerItemClick {
        void onItemClick(View caller, int pos);
    }

    public DebtTransectionsAdapterRecyclerView(Activity activity, ArrayList debts, ListenerItemClick listener) {
        super();
        this.debts = debts;
        this.listener = listener;
        this.activity = activity;
        // two items per screen width, minus a small margin
        this.itemWidth = (activity.getWindowManager().getDefaultDisplay().getWidth() / 2) - 20;
    }

    private void handleClick(final ViewHolder viewHolder, View caller) {
        if (listener != null) {
            int pos = viewHolder.getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(caller, pos);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The holder's adapter position is used in place of the i argument. A negative position,
        // or one at or past the list end, returns without binding.
        if (debts == null || viewHolder.getAdapterPosition() < 0 || viewHolder.getAdapterPosition() >= debts.size()) {
            return;
        }

        DebtTransectionModel data = (DebtTransectionModel) debts.get(viewHolder.getAdapterPosition());
        if (data == null) {
            return;
        }

        // Changes the width on the existing layout params every bind, so every tile has the
        // computed width whatever the layout file says.
        viewHolder.layout.getLayoutParams().width = itemWidth;
        viewHolder.tvAdapterDebtNum.setText(String.valueOf(data.getRow()));
        viewHolder.priceView.setText(data.getPrice());
        viewHolder.priceView.setUnitText(ActiveLedgerManager.getInstance(activity).getUnit());
        // Seconds are turned into milliseconds; the long multiply keeps large values from
        // overflowing int.
        PersianDateImpl date = new PersianDateImpl(data.getDateStart() * 1000L);
        viewHolder.tvAdapterDebtDate.setText(date.getDateString());

        // Set again on every bind, replacing the recycled holder's earlier listener.
        viewHolder.layout.setOnClickListener((View caller) -> DebtTransectionsAdapterRecyclerView.this.handleClick(viewHolder, caller));
    }

    @Override
    public DebtTransectionsAdapterRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_debt_transection, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        return debts != null ? debts.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout;
        TextView tvAdapterDebtNum;
        CViewPriceUnit priceView;
        TextView tvAdapterDebtDate;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            layout = itemView.findViewById(R.id.llAdapterDebt);
            tvAdapterDebtNum = itemView.findViewById(R.id.tvAdapterDebtNum);
            priceView = itemView.findViewById(R.id.vpuAdapterDebtPay);
            tvAdapterDebtDate = itemView.findViewById(R.id.tvAdapterDebtDate);
        }
    }

}
