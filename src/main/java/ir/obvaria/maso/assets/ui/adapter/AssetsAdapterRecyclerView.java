/*
 * Binds AssetsModel items to cards in a RecyclerView, showing the price with the ledger's unit,
 * the title, the purchase date and an optional details card. onBindViewHolder fills the fixed
 * header views and wires the two click targets to the listener by adapter position. It then calls
 * bindDetails, which picks up to four label/value rows by asset type and routes every row change
 * through setRow. priceUnit is read once from ActiveLedgerManager at construction and can be
 * replaced with setPriceUnit.
 */
package ir.obvaria.maso.assets.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.model.AssetsCoinModel;
import ir.obvaria.maso.assets.data.model.AssetsCurrencyModel;
import ir.obvaria.maso.assets.data.model.AssetsGoldModel;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.assets.data.model.AssetsSymbolModel;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.AdapterAssetsBinding;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class AssetsAdapterRecyclerView extends RecyclerView.Adapter<AssetsAdapterRecyclerView.ViewHolder> {

    /**
     * Raw list held by reference; every non-null element must be an AssetsModel or the cast in
     * onBindViewHolder fails.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;
    /**
     * Unit label appended to every price shown, both in the header and in the details rows.
     */
    private String priceUnit;

    public AssetsAdapterRecyclerView(Context context, ArrayList items, ListenerItemClick listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        priceUnit = ActiveLedgerManager.getInstance(context).getUnit();
    }

    /**
     * A tap on the whole card is reported as an edit with the holder's current adapter position; a
     * position below 0 means the holder is no longer bound, so nothing is reported.
     */
    private void onItemClicked(ViewHolder holder, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onItemEditClick(holder.getAdapterPosition());
    }

    /**
     * The more icon reports a plain item click, the reverse pairing of onItemClicked.
     */
    private void onMoreClicked(ViewHolder holder, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Holders are recycled, so each call sets the card and description visibility explicitly, and
     * each handled type sets all four rows instead of relying on layout defaults.
     */
    private void bindDetails(ViewHolder holder, AssetsModel model) {
        JSONObject details = model.getDetails();
        // The card is hidden only when there are neither details nor a description; either one
        // alone keeps it visible.
        if(details == null && NHelperString.isNullOrEmpty(model.getDesc())) {
            // hide card details
            holder.binding.cvAssetsDetails.setVisibility(View.GONE);
            return;
        }
        holder.binding.cvAssetsDetails.setVisibility(View.VISIBLE);

        // set description or hide it
        if(!NHelperString.isNullOrEmpty(model.getDesc())) {
            holder.binding.tvAssetsDesc.setText(model.getDesc());
            holder.binding.llAssetsDesc.setVisibility(View.VISIBLE);
        } else {
            // The description block is hidden here and shown again by the branch above for items
            // that have a description.
            holder.binding.llAssetsDesc.setVisibility(View.GONE);
        }

        // With only a description, all four rows are hidden so values from a previously bound item
        // do not remain.
        if(details == null) {
            setRow(holder,1, null, null, false);
            setRow(holder,2, null, null, false);
            setRow(holder,3, null, null, false);
            setRow(holder,4, null, null, false);
            return;
        }

        // check type of assets
        switch (model.getType()) {
            // Weight is the model's num shown as a double, so 2.5 gives "2.5" followed by the gram
            // label; purity and price per gram come from the details object.
            case 4:
                AssetsGoldModel goldModel = new AssetsGoldModel(details);

                // bind data into layout
                setRow(holder, 1, context.getString(R.string.purity), goldModel.getPurity() + " " + context.getString(R.string.purity), true);
                setRow(holder, 2, context.getString(R.string.weight), model.getNum() + " " + context.getString(R.string.geram), true);
                setRow(holder, 3, context.getString(R.string.price_geram), NHelperNumber.formatNumber(goldModel.getUnitPrice()) + " " + priceUnit, true);
                setRow(holder, 4,  null, null, false);
                break;

            // Count is num cast to long, which drops the fraction: 3.0 shows "3" and 2.7 shows
            // "2".
            case 2:
                AssetsCurrencyModel currencyModel = new AssetsCurrencyModel(details);

                // bind data into layout
                setRow(holder, 1, context.getString(R.string.assets_arz_type), currencyModel.findTitle(context), true);
                setRow(holder, 2, context.getString(R.string.count), String.valueOf((long)model.getNum()), true);
                setRow(holder, 3, context.getString(R.string.price_unit), NHelperNumber.formatNumber(currencyModel.getUnitPrice()) + " " + priceUnit, true);
                setRow(holder, 4,  null, null, false);
                break;

            case 3:
                AssetsCoinModel coinModel = new AssetsCoinModel(details);

                // bind data into layout
                setRow(holder, 1, context.getString(R.string.assets_arz_type), coinModel.findTitle(context), true);
                setRow(holder, 2, context.getString(R.string.count), String.valueOf((long)model.getNum()), true);
                setRow(holder, 3, context.getString(R.string.price_unit), NHelperNumber.formatNumber(coinModel.getUnitPrice()) + " " + priceUnit, true);
                setRow(holder, 4,  null, null, false);
                break;

            // Types 5 and 6 share one layout of symbol and unit price, using two rows and hiding
            // the other two. Types other than 2 to 6 match no case, so no rows are changed here.
            case 5:
            case 6:
                AssetsSymbolModel symbolModel = new AssetsSymbolModel(details);

                // bind data into layout
                setRow(holder,1, context.getString(R.string.symbol), symbolModel.getSymbol(), true);
                setRow(holder,2, context.getString(R.string.price_unit), NHelperNumber.formatNumber(symbolModel.getUnitPrice()) + " " + priceUnit, true);
                setRow(holder,3, null, null, false);
                setRow(holder,4, null, null, false);
                break;
        }
    }

    /**
     * Only rows bound after this call use the new unit; nothing is refreshed here, so the caller
     * has to notify the adapter.
     */
    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * Row numbers 1 to 4 map to fixed binding views, and any other number leaves them null so the
     * call does nothing. Row 1 has no divider; for rows 2 to 4 the divider is shown or hidden
     * together with the row.
     */
    private void setRow(ViewHolder holder, int rowNumber, String title, String value, boolean visiblity) {

        View layout = null;
        TextView titleView = null;
        TextView valueView = null;
        View view = null;

        switch (rowNumber) {
            case 1:
                layout = holder.binding.llAssetsRow1;
                titleView = holder.binding.tvAssetsRow1;
                valueView = holder.binding.tvAssetsRow1Value;
                break;

            case 2:
                layout = holder.binding.llAssetsRow2;
                titleView = holder.binding.tvAssetsRow2;
                valueView = holder.binding.tvAssetsRow2Value;
                view = holder.binding.mDivider2;
                break;

            case 3:
                layout = holder.binding.llAssetsRow3;
                titleView = holder.binding.tvAssetsRow3;
                valueView = holder.binding.tvAssetsRow3Value;
                view = holder.binding.mDivider3;
                break;

            case 4:
                layout = holder.binding.llAssetsRow4;
                titleView = holder.binding.tvAssetsRow4;
                valueView = holder.binding.tvAssetsRow4Value;
                view = holder.binding.mDivider4;
                break;
        }

        if(view != null)
            view.setVisibility(visiblity ? View.VISIBLE : View.GONE);

        if(layout != null) {
            layout.setVisibility(visiblity ? View.VISIBLE : View.GONE);
            // Text is written only when the row is shown, so hidden rows may keep old text; the
            // value is left-aligned on every bind.
            if(visiblity) {
                titleView.setText(title);
                valueView.setText(value);
                valueView.setGravity(Gravity.LEFT);
            }
        }
    }


    // region Adapter Implementation
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create view
        AdapterAssetsBinding binding = AdapterAssetsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // The item layout is inflated without attaching it to the parent, since RecyclerView
        // attaches it itself.
        return new ViewHolder(binding);
    }

    /**
     * The position argument is not used. The holder's adapter position is checked against the list
     * bounds, and a null entry is skipped, leaving the holder as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // check items size
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) {
            return;
        }

        // fetch data
        AssetsModel model = (AssetsModel) items.get(holder.getAdapterPosition());

        // check model is null or not
        if (model == null) return;

        // bind model
        holder.binding.vPriceUnit.setText(model.getPrice());
        holder.binding.vPriceUnit.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        holder.binding.vPriceUnit.setUnitText(priceUnit);
        holder.binding.tvAssetsTitle.setText(model.getTitle());
        // dateBuy is treated as seconds and multiplied by 1000L to get milliseconds; the long
        // literal keeps 1,600,000,000 × 1000 from overflowing int, giving 1,600,000,000,000.
        holder.binding.tvAssetsDate.setText(NUtilities.formatPersianDate(context, model.getDateBuy() * 1000L));

        // set item click
        holder.binding.rootCard.setOnClickListener(v -> onItemClicked(holder, v));

        // set more clicked
        holder.binding.imgAssetsMore.setOnClickListener(v -> onMoreClicked(holder, v));

        // bind details
        bindDetails(holder, model);
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    /**
     * Holds the generated binding so bind code reaches child views through it without lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        AdapterAssetsBinding binding;

        public ViewHolder(AdapterAssetsBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
    // endregion

    public interface ListenerItemClick extends AppListener.OnClickListener {
        /**
         * Called by the more icon with the item's adapter position.
         */
        void onItemClick(int position);

        /**
         * Called when the card itself is tapped.
         */
        void onItemEditClick(int position);
    }
}
