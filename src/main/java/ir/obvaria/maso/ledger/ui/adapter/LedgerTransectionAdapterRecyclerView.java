/*
 * Lists ledger transactions. Each row shows the user's name, a shortened description, a
 * Persian-formatted date and the amount with the ledger unit. The row is green with the receive
 * icon when receive is above zero, and red with the pay icon otherwise. The unit is read from
 * ActiveLedgerManager at construction and can be replaced with setUnit. Taps and long presses are
 * reported to the listener with the clicked view and the holder's adapter position.
 */
package ir.obvaria.maso.ledger.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class LedgerTransectionAdapterRecyclerView extends RecyclerView.Adapter<LedgerTransectionAdapterRecyclerView.ViewHolder> {

    /**
     * Raw list kept by reference; elements are cast to LedgerTransectionModel at bind time.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;
    /**
     * Read at each bind, so after setUnit only rows bound again show the new unit.
     */
    private String unit;

    public LedgerTransectionAdapterRecyclerView(Context context, ArrayList items, ListenerItemClick listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.unit = ActiveLedgerManager.getInstance(context).getUnit();
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_ledger_transection, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Works from the holder's current adapter position and skips binding when it is missing or
        // out of range.
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) return;
        LedgerTransectionModel item = (LedgerTransectionModel) items.get(holder.getAdapterPosition());
        if (item == null) return;
        // A transaction without a user shows an empty name.
        holder.tvAdapterTransectionName.setText(item.getUser() != null ? item.getUser().getName() : "");
        if (!NHelperString.isNullOrEmpty(item.getDesc())) {
            // The description is shortened with a limit of 40 before it is shown.
            holder.tvAdapterTransectionDesc.setText(NHelperString.truncate(item.getDesc(), 40, true));
            holder.tvAdapterTransectionDesc.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the view's space, so rows with and without a description keep the
            // same layout.
            holder.tvAdapterTransectionDesc.setVisibility(View.INVISIBLE);
        }
        holder.priceView.setUnitText(unit);
        // convert date
        String time = NUtilities.formatPersianDate(this.context, (item.getTimestamp() * 1000L));
        holder.tvAdapterTransectionDate.setText(time);
        // Receive wins when it is above zero. For example, receive 0 and pay 250 shows 250 in red
        // with the pay icon, and if both are 0 the row shows 0 in red.
        holder.priceView.setText(item.getReceive() > 0 ? item.getReceive() : item.getPay());
        holder.priceView.setTextColor(ContextCompat.getColor(this.context, item.getReceive() > 0 ? R.color.text_green : R.color.text_red));
        holder.imdAdapterTransectionStatus.setImageDrawable(ContextCompat.getDrawable(this.context, item.getReceive() > 0 ? R.drawable.recive : R.drawable.pay));
        holder.imdAdapterTransectionStatus.setBackground(ContextCompat.getDrawable(this.context, item.getReceive() > 0 ? R.drawable.bg_circle_recive : R.drawable.bg_circle_pay));
        // The tint matches the amount color chosen above.
        DrawableCompat.setTint(holder.imdAdapterTransectionStatus.getDrawable(), ContextCompat.getColor(this.context, item.getReceive() > 0 ? R.color.text_green : R.color.text_red));
        // SRC_IN gives the icon's shape the tint color fully, whatever colors the drawable had.
        DrawableCompat.setTintMode(holder.imdAdapterTransectionStatus.getDrawable(), PorterDuff.Mode.SRC_IN);

        // A new listener is made on each bind, and the position is read when the click happens,
        // not when the row is bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });

        // Returning true consumes the long press, so the click listener does not also run on
        // release.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on a holder that has no position is still consumed, but it is not
                // reported.
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemLongClick(view, holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        LinearLayout llAdapterTransectionPrice;
        TextView tvAdapterTransectionDate;
        CViewPriceUnit priceView;
        TextView tvAdapterTransectionDesc;
        TextView tvAdapterTransectionName;
        ImageView imdAdapterTransectionStatus;

        /**
         * Looks the views up once per holder so binds only fill them.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            container = itemView.findViewById(R.id.llAdapterTransection);
            llAdapterTransectionPrice = itemView.findViewById(R.id.llAdapterTransectionPrice);
            tvAdapterTransectionDate = itemView.findViewById(R.id.tvAdapterTransectionDate);
            priceView = itemView.findViewById(R.id.vpcAdapterTransectionPrice);
            tvAdapterTransectionDesc = itemView.findViewById(R.id.tvAdapterTransectionDesc);
            tvAdapterTransectionName = itemView.findViewById(R.id.tvAdapterTransectionName);
            imdAdapterTransectionStatus = itemView.findViewById(R.id.imdAdapterTransectionStatus);
        }
    }

    /**
     * Joins the single-click and long-click callbacks that the row container reports; it adds no
     * methods of its own.
     */
    public interface ListenerItemClick extends AppListener.OnSingleClickListener, AppListener.OnLongClickListener {

    }
}
