/*
 * Shows the transactions of one ledger user as rows with a date, an optional description, an
 * amount and a receive or pay icon, all coloured by direction. A row counts as a receipt when its
 * receive amount is above zero. That single test chooses every direction-dependent value: the
 * amount, colour, icon, background and tint. Taps and long presses go through two private handlers
 * that read the holder's adapter position at event time and forward it to ListenerItemClick.
 */
package ir.obvaria.maso.ledger.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class LedgerUserTransectionAdapterRecyclerView extends RecyclerView.Adapter<LedgerUserTransectionAdapterRecyclerView.ViewHolder> {

    /**
     * Raw list of LedgerTransectionModel elements, cast per row on bind; null means no rows.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;

    public LedgerUserTransectionAdapterRecyclerView(Context context, ArrayList items, ListenerItemClick listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Declares nothing of its own; it only joins the single-click and long-click callbacks into
     * one type for the constructor.
     */
    public interface ListenerItemClick extends AppListener.OnSingleClickListener, AppListener.OnLongClickListener {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAdapterTransectionDate;
        TextView tvAdapterTransectionDesc;
        ImageView imdAdapterTransectionStatus;
        CViewPriceUnit priceUnit;
        ConstraintLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llAdapterTransection);
            priceUnit = itemView.findViewById(R.id.vPriceUnit);
            tvAdapterTransectionDate = itemView.findViewById(R.id.tvAdapterTransectionDate);
            tvAdapterTransectionDesc = itemView.findViewById(R.id.tvAdapterTransectionDesc);
            imdAdapterTransectionStatus = itemView.findViewById(R.id.imdAdapterTransectionStatus);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // Binds from the holder's current adapter position, not pos, and skips rows whose position
        // is negative or past the end of the list.
        if(items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) return;

        LedgerTransectionModel model = (LedgerTransectionModel) items.get(holder.getAdapterPosition());
        if (model == null) return;

        // A null or empty description hides the view but keeps its space, since INVISIBLE is used;
        // on a recycled row the old text stays set but unseen.
        if(!NHelperString.isNullOrEmpty(model.getDesc())) {
            holder.tvAdapterTransectionDesc.setText(NHelperString.truncate(model.getDesc(), 50, true));
            holder.tvAdapterTransectionDesc.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdapterTransectionDesc.setVisibility(View.INVISIBLE);
        }

        holder.priceUnit.setUnitText(ActiveLedgerManager.getInstance(this.context).getUnit());
        // Multiplying by 1000L makes the product a long, so the stored value is handed over as
        // milliseconds: 90 becomes 90000.
        holder.tvAdapterTransectionDate.setText(NUtilities.formatPersianDate(context, model.getTimestamp() * 1000L));
        // A positive receive wins. Receive 0 and pay 200 show 200 in red with the pay icon and
        // background; receive 150 shows 150 in green with the receive icon, whatever pay holds.
        holder.priceUnit.setText(model.getReceive() > 0 ? model.getReceive() : model.getPay());
        holder.priceUnit.setTextColor(ContextCompat.getColor(context, model.getReceive() > 0 ? R.color.text_green : R.color.text_red));
        holder.imdAdapterTransectionStatus.setImageDrawable(ContextCompat.getDrawable(context, model.getReceive() > 0 ? R.drawable.recive : R.drawable.pay));
        holder.imdAdapterTransectionStatus.setBackground(ContextCompat.getDrawable(context, model.getReceive() > 0 ? R.drawable.bg_circle_recive : R.drawable.bg_circle_pay));
        // SRC_IN recolours only the icon's visible pixels and keeps its shape; the tint applies to
        // the drawable set just above.
        DrawableCompat.setTint(holder.imdAdapterTransectionStatus.getDrawable(), ContextCompat.getColor(context, model.getReceive() > 0 ? R.color.text_green : R.color.text_red));
        DrawableCompat.setTintMode(holder.imdAdapterTransectionStatus.getDrawable(), PorterDuff.Mode.SRC_IN);

        // The lambdas capture the holder, not the position, so the handlers see the row's index at
        // the moment of the tap.
        holder.container.setOnClickListener(v -> handleItemClick(holder, v));
        holder.container.setOnLongClickListener(v -> handleItemLongClick(holder, v));
    }

    /**
     * Ignores the tap when no listener is set or the row has no adapter position, as during
     * removal.
     */
    private void handleItemClick(ViewHolder holder, View v) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onItemClick(v, holder.getAdapterPosition());
        }
    }

    private boolean handleItemLongClick(ViewHolder holder, View v) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onItemLongClick(v, holder.getAdapterPosition());
        }
        // The long press is consumed, so the click listener does not also run on release.
        return true;
    }

    @Override
    public LedgerUserTransectionAdapterRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_user_transection, parent, false);
        return new LedgerUserTransectionAdapterRecyclerView.ViewHolder(itemLayoutView);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
