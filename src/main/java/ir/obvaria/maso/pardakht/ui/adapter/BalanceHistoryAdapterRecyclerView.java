/*
 * Shows a list of BalanceHistoryModel entries in a RecyclerView, one inflated
 * adapter_balance_history row per entry. Each row shows the title, a signed, colored price and a
 * Persian-formatted date, and entry type 0 decides between debit and credit styling. The list
 * given to the constructor is used directly and never copied or replaced here.
 */
package ir.obvaria.maso.pardakht.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.pardakht.data.model.BalanceHistoryModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class BalanceHistoryAdapterRecyclerView extends RecyclerView.Adapter<BalanceHistoryAdapterRecyclerView.ViewHolder> {

    // Looks up the four row views once per inflated row so that binding does not search again. The
    // int argument is the view type and is not stored.
    static class ViewHolder extends RecyclerView.ViewHolder {
        CViewPriceUnit priceView;
        LinearLayout llListView;
        TextView tvDateStart;
        TextView tvTitle;

        public ViewHolder(View view, int p) {
            super(view);
            llListView = view.findViewById(R.id.llListView);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDateStart = view.findViewById(R.id.tvDateStart);
            priceView = view.findViewById(R.id.vpuPrice);
        }
    }

    private Context context;
    private ArrayList<BalanceHistoryModel> items;

    public BalanceHistoryAdapterRecyclerView(Context context, ArrayList<BalanceHistoryModel> items) {
        this.items = items;
        this.context = context;
    }

    private void bindBalanceHistory(final ViewHolder holder, final BalanceHistoryModel model) {
        holder.tvTitle.setText(model.getTitle());
        // Type 0 colors the title red; every other type colors it dark green. The price view below
        // uses the same rule.
        holder.tvTitle.setTextColor(ContextCompat.getColor(context, model.getType() == 0 ? R.color.md_red_400 : R.color.md_green_800));
        // The price is negated for type 0. For example, a price of 5000 shows as -5000 for type 0
        // and as 5000 for type 1.
        holder.priceView.setText(model.getType() == 0 ? (model.getPrice() * -1) : model.getPrice());
        holder.priceView.setTextColor(ContextCompat.getColor(context, model.getType() == 0 ? R.color.md_red_400 : R.color.md_green_800));
        // dateStart is in seconds; the long 1000L makes the multiplication long, so a value such
        // as 1,700,000,000 does not overflow int when converted to milliseconds.
        holder.tvDateStart.setText(NUtilities.formatPersianDate(context, model.getDateStart() * 1000L));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null list or a missing model leaves the row as it was last bound.
        if (items == null) return;
        // getAdapterPosition returns a negative value while an update is pending, and a stale
        // holder can point past the end of the list; both cases skip binding.
        if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) return;

        final BalanceHistoryModel model = items.get(holder.getAdapterPosition());
        if (model == null) return;

        // Any exception during binding is printed and swallowed, so a row may stay partly bound
        // instead of crashing the list.
        try {
            //bind
            bindBalanceHistory(holder, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_balance_history, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items != null ? items.size() : 0;
    }

}
