/*
 * Lists referred users in a RecyclerView, one adapter_account_referrer row per ReferrerModel
 * showing name, entry and a Persian date. Rows are display-only, with no click handling. The
 * referrer list is held by reference and only read here, so its owner updates it and notifies the
 * adapter.
 */
package ir.obvaria.maso.account.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.ReferrerModel;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class ReferrerAdapterRecyclerView extends RecyclerView.Adapter<ReferrerAdapterRecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Raw list whose items are cast to ReferrerModel on bind; a null list yields zero items.
     */
    private ArrayList referrers;

    public ReferrerAdapterRecyclerView(Context context, ArrayList referrers) {
        this.referrers = referrers;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        // Position comes from holder.getAdapterPosition(), and it is bounds-checked against the list before the
        // cast.
        if (referrers != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < referrers.size()) {
            // get item
            ReferrerModel model = (ReferrerModel) referrers.get(holder.getAdapterPosition());
            if (model != null) {
                // set values
                holder.tvAdapterName.setText(model.getName());
                holder.tvAdapterEntry.setText(model.getEntry());

                // Converts seconds to milliseconds as a long: 1700000000 becomes 1700000000000,
                // which would overflow int without the L suffix.
                PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(model.getTimestamp() * 1000L));
                holder.tvAdapterDate.setText(persianDate.getDateString());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // set root view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_account_referrer, parent, false);
        // return view holder
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return referrers != null ? referrers.size() : 0;
    }

    /**
     * Holds the row's text views, looked up once when the row is inflated and reused each time the
     * holder is rebound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        // model root
        ConstraintLayout rootLayout;
        TextView tvAdapterName;

        // model component
        TextView tvAdapterEntry;
        TextView tvAdapterDate;

        public ViewHolder(View itemView, int viewType) {
            // model root
            super(itemView);
            rootLayout = itemView.findViewById(R.id.clAdapter);
            tvAdapterDate = itemView.findViewById(R.id.tvAdapterDate);
            tvAdapterEntry = itemView.findViewById(R.id.tvAdapterEntry);
            tvAdapterName = itemView.findViewById(R.id.tvAdapterName);
        }
    }
}
