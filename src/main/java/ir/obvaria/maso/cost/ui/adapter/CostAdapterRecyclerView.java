/*
 * Binds a list of cost entries into cards that show a signed amount, a color and marker chosen by
 * the entry's type, a category label, a shortened description and a formatted date. Card taps and
 * taps on the "more" icon are passed to the listener as the row's adapter position, which is read
 * at click time. The unit label is read from the active ledger when the adapter is built and can
 * be replaced later through setUnitText.
 */
package ir.obvaria.maso.cost.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class CostAdapterRecyclerView extends RecyclerView.Adapter<CostAdapterRecyclerView.ViewHolder> {

    /**
     * Looks up each child view of adapter_cost once, when the holder is created, so that binding
     * does not have to search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final MaterialCardView cardView;
        final TextView tvAdapterCostDate;
        final CViewPriceUnit priceUnit;
        final TextView tvAdapterCostCategory;
        final TextView tvAdapterCostDesc;
        final ImageView imgAdapterCostMore;
        final ImageView imgAdapterCostCategoryIcon;
        final View vwAdapterCostCategoryType;

        public ViewHolder(View view, int viewType) {
            super(view);
            cardView = view.findViewById(R.id.cvAdapterCost);
            tvAdapterCostDate = view.findViewById(R.id.tvAdapterCostDate);
            priceUnit = view.findViewById(R.id.vPriceUnit);
            tvAdapterCostCategory = view.findViewById(R.id.tvAdapterTitle);
            tvAdapterCostDesc = view.findViewById(R.id.tvAdapterDesc);
            imgAdapterCostMore = view.findViewById(R.id.imgAdapterMore);
            imgAdapterCostCategoryIcon = view.findViewById(R.id.imgAdapterImage);
            vwAdapterCostCategoryType = view.findViewById(R.id.vwAdapterCostCategoryType);
        }
    }

    /**
     * Adds a second callback for the "more" icon next to the inherited onItemClick, and both
     * callbacks receive the same adapter position.
     */
    public interface ListenerItemClick extends AppListener.OnClickListener {
        void onMoreClick(int position);
    }

    /**
     * The list is kept by reference and never copied, and onBindViewHolder casts each element to
     * CostModel, so any other element type throws ClassCastException. A null list gives zero rows.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;
    private String unitText;

    public CostAdapterRecyclerView(Context context, ArrayList items, ListenerItemClick listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.unitText = ActiveLedgerManager.getInstance(context).getUnit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_cost, parent, false);
        return new ViewHolder(view, viewType);
    }

    /**
     * getAdapterPosition returns -1 while the holder is being removed or is waiting for layout, so
     * the guard drops those clicks instead of reporting an invalid index.
     */
    private void onCardClick(ViewHolder holder, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onItemClick(holder.getAdapterPosition());
    }

    private void onMoreButtonClick(ViewHolder holder, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onMoreClick(holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position argument and checks
        // it against the list size. If the list shrank without a notify call, the row is skipped
        // and keeps its old content.
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size())
            return;
        CostModel cost = (CostModel) items.get(holder.getAdapterPosition());
        if (cost == null)
            return;

        // costs are shown as negative amounts
        holder.priceUnit.setText(cost.isType() ? cost.getPrice() * -1L : cost.getPrice());
        // A true isType gives red text and the inactive marker background, and false gives green
        // text and the active background. This matches the negated amount above it.
        holder.priceUnit.setTextColor(ContextCompat.getColor(context, cost.isType() ? R.color.text_red : R.color.text_green));
        holder.priceUnit.setUnitText(unitText);
        holder.vwAdapterCostCategoryType.setBackground(ContextCompat.getDrawable(context, cost.isType() ? R.drawable.bg_adapter_inactive : R.drawable.bg_adapter_active));
        holder.tvAdapterCostDesc.setText(NHelperString.truncate(cost.getDesc(), 50, true));
        // The category name is shown only when the category id is positive and the name is
        // non-empty. For example, a category id of 0 with the name "Food" still shows the
        // category_empty text.
        holder.tvAdapterCostCategory.setText((cost.getCat() > 0 && !NHelperString.isNullOrEmpty(cost.getCatName())) ? cost.getCatName() : context.getString(R.string.category_empty));
        // The start date is stored in seconds and is multiplied by 1000L to get milliseconds. The
        // long literal makes the multiplication run in long, so large second values do not
        // overflow int.
        holder.tvAdapterCostDate.setText(NUtilities.formatPersianDate(context, cost.getDateStart() * 1000L));
        // Listeners are set again on every bind, which replaces the ones left from the row this
        // holder showed before.
        holder.cardView.setOnClickListener(view -> onCardClick(holder, view));
        holder.imgAdapterCostMore.setOnClickListener(view -> onMoreButtonClick(holder, view));
    }

    /**
     * Only stores the new label and does not notify the adapter, so rows that are already bound
     * keep the old unit until they are bound again.
     */
    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

}
