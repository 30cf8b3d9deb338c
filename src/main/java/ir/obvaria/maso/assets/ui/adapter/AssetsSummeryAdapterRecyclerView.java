/*
 * Shows one summary card per asset type, with the total price in the ledger's unit, a coloured
 * strip, an icon chosen by type id, the title and the share as a percentage. Views are looked up
 * once per holder with findViewById. Each bind fills them from the AssetsSummeryModel at the
 * holder's adapter position. Card taps go to the listener with that position, and priceUnit, read
 * from ActiveLedgerManager at construction, can be replaced through setPriceUnit.
 */
package ir.obvaria.maso.assets.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.model.AssetsSummeryModel;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class AssetsSummeryAdapterRecyclerView extends RecyclerView.Adapter<AssetsSummeryAdapterRecyclerView.ViewHolder> {

    /**
     * Raw list held by reference; non-null entries must be AssetsSummeryModel instances.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;
    private String priceUnit;

    public AssetsSummeryAdapterRecyclerView(Context context, ArrayList items, ListenerItemClick listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        priceUnit = ActiveLedgerManager.getInstance(context).getUnit();
    }

    /**
     * Reports the card tap with the current adapter position, ignored once the holder is unbound
     * (position below 0).
     */
    private void onItemClicked(ViewHolder holder, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Takes effect for cards bound after the call; no refresh is triggered here.
     */
    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    // region Adapter Implementation
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create view
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_assets_summery, parent, false);
        return new ViewHolder(cell, viewType);
    }

    /**
     * The holder's adapter position, not the position argument, picks the model; out-of-range
     * positions and null entries leave the holder unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // check items size
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) {
            return;
        }

        // fetch data
        AssetsSummeryModel model = (AssetsSummeryModel) items.get(holder.getAdapterPosition());

        // check model is null or not
        if (model == null) return;

        // bind model
        holder.priceUnitView.setText(model.getPrice());
        holder.priceUnitView.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        holder.priceUnitView.setUnitText(priceUnit);
        // The same colour tints the strip and the percent text, so both match the type's colour
        // carried by the model.
        holder.vwAssetsType.setBackgroundColor(model.getColor());

        // bind icon
        int iconRes = R.drawable.ic_asset_icon_coin;
        switch (model.getId()) {
            case 1: iconRes = R.drawable.ic_asset_icon_cash;
                break;
            case 2: iconRes = R.drawable.ic_asset_icon_arz;
                break;
            case 4: iconRes = R.drawable.ic_asset_icon_gold;
                break;
            case 5: iconRes = R.drawable.ic_asset_icon_oragh;
                break;
            case 6: iconRes = R.drawable.ic_asset_icon_crypto;
                break;
            case 7: iconRes = R.drawable.ic_asset_icon_others;
                break;
        }
        NHelperView.setImageRes(context, holder.imgAssetsIcon, iconRes);

        holder.tvAssetsTitle.setText(model.getTitle());
        // The percent sign is placed before the value, so a percent of 12.5 shows as "%12.5".
        holder.tvAssetsPercent.setText("%" + model.getPercent());
        holder.tvAssetsPercent.setTextColor(model.getColor());

        // set item click
        holder.card.setOnClickListener(v -> onItemClicked(holder, v));
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    /**
     * Caches the card's child views so binding does not search the layout each time; an id missing
     * from adapter_assets_summery leaves its field null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView card;
        TextView tvAssetsTitle, tvAssetsPercent;
        CViewPriceUnit priceUnitView;
        View vwAssetsType;
        ImageView imgAssetsIcon;

        public ViewHolder(View item, int viewType) {
            super(item);

            card = item.findViewById(R.id.cvAssetsStat);
            tvAssetsPercent = item.findViewById(R.id.tvAssetsPercent);
            priceUnitView = item.findViewById(R.id.vPriceUnit);
            tvAssetsTitle = item.findViewById(R.id.tvAssetsTitle);
            vwAssetsType = item.findViewById(R.id.vwAssetsType);
            imgAssetsIcon = item.findViewById(R.id.imgAssetsIcon);
        }
    }
    // endregion

    public interface ListenerItemClick extends AppListener.OnClickListener {
    }
}
