/*
 * Shows the ledgers as cards and marks the one whose token equals the active ledger token held by
 * ActiveLedgerManager. Each bind reads the active token afresh, picks the icon, tints and card
 * colors from it, and sets two click targets. A card tap asks the listener to activate that
 * ledger, except for the active one. The settings icon reports onItemClick. Both callbacks receive
 * the holder's adapter position at click time, and the items list is expected to hold LedgerModel
 * objects.
 */
package ir.obvaria.maso.ledger.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class LedgerAdapterRecyclerView extends RecyclerView.Adapter<LedgerAdapterRecyclerView.ViewHolder> {

    /**
     * Raw list kept by reference; each element is cast to LedgerModel at bind time, so any other
     * element type throws ClassCastException there.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;

    public LedgerAdapterRecyclerView(Context context, ArrayList items, ListenerItemClick listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_ledger, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The active ledger cannot be activated again. A negative position, which a holder has once it
     * is no longer bound to an item, is ignored.
     */
    private void onRowClick(ViewHolder holder, boolean isCurrentLedger, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0 && !isCurrentLedger) {
            listener.onActivateClick(holder.getAdapterPosition());
        }
    }

    /**
     * Unlike the row tap, the settings icon fires for the active ledger too.
     */
    private void onSettingClick(ViewHolder holder, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Uses the holder's current adapter position instead of the position argument, and returns
        // early if that index is missing or out of range.
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) return;
        LedgerModel item = (LedgerModel) items.get(holder.getAdapterPosition());
        if (item == null) return;

        holder.tvRowTitle.setText(item.getTitle());
        holder.tvRowUnit.setText("(" + item.getUnit() + ")");
        // The count goes in as text through the customerCount format string.
        holder.tvRowUserCount.setText(context.getString(R.string.customerCount, String.valueOf(item.getUserCount())));

        // The comparison runs on the active token, so an item whose token is null simply counts as
        // not active.
        boolean isCurrentLedger = ActiveLedgerManager.getInstance(context).getLedger().equals(item.getToken());
        // Sets a fresh drawable before tinting it, so an icon tinted for a previous item does not
        // keep that color.
        holder.imdRowIcon.setImageDrawable(ContextCompat.getDrawable(context, isCurrentLedger ? R.drawable.ic_check_circle_outline : R.drawable.ic_arrow_next_grey));
        // All three icons use the accent color for the active ledger and grey for the others.
        NHelperView.tintDrawable(context, holder.imdRowIcon.getDrawable(), isCurrentLedger ? R.color.brand_accent : R.color.md_grey_600);
        NHelperView.tintDrawable(context, holder.imdRowSetting.getDrawable(), isCurrentLedger ? R.color.brand_accent : R.color.md_grey_600);
        NHelperView.tintDrawable(context, holder.imdRow.getDrawable(), isCurrentLedger ? R.color.brand_accent : R.color.md_grey_600);
        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, isCurrentLedger ? R.color.md_purple_50 : R.color.md_grey_50));
        holder.cardView.setStrokeColor(ContextCompat.getColor(context, isCurrentLedger ? R.color.brand_secondary : R.color.md_grey_200));

        // Listeners are set again on every bind and capture isCurrentLedger at that moment. After
        // the active ledger changes, rows must be rebound before both their look and their tap
        // behaviour follow it.
        holder.cardView.setOnClickListener((View view) -> LedgerAdapterRecyclerView.this.onRowClick(holder, isCurrentLedger, view));
        holder.imdRowSetting.setOnClickListener((View view) -> LedgerAdapterRecyclerView.this.onSettingClick(holder, view));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView cardView;
        TextView tvRowTitle;
        TextView tvRowUserCount;
        TextView tvRowUnit;
        ImageView imdRowIcon;
        ImageView imdRowSetting;
        ImageView imdRow;

        /**
         * Looks the views up once per holder, so binds only set their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvAdapterLedger);
            tvRowTitle = itemView.findViewById(R.id.tvRowTitle);
            tvRowUserCount = itemView.findViewById(R.id.tvRowUserCount);
            tvRowUnit = itemView.findViewById(R.id.tvRowUnit);
            imdRowIcon = itemView.findViewById(R.id.imdRowIcon);
            imdRowSetting = itemView.findViewById(R.id.imdRowSetting);
            imdRow = itemView.findViewById(R.id.imdRow);
        }
    }

    /**
     * onActivateClick takes the row tap and onItemClick the setting icon, both with the adapter
     * position.
     */
    public interface ListenerItemClick extends AppListener.OnClickListener {
        void onActivateClick(int position);
    }

}
