/*
 * Binds a list of ProductModel objects to card rows and forwards card and overflow taps to a
 * ListenerItemClick as adapter positions. Each bind reads the item at the holder's current adapter
 * position, fills the text and image views, and attaches click handlers. Those handlers look up
 * the position again at tap time, so they report the row's position when it is tapped, not when it
 * was bound.
 */
package ir.obvaria.maso.product.ui.adapter;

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

import ir.obvaria.maso.R;
import ir.obvaria.maso.product.data.model.ProductModel;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.utils.CustomViewImageLoader;
import ir.obvaria.maso.utils.HelperImageLoader;

import java.util.ArrayList;

public class ProductAdapterRecyclerView extends RecyclerView.Adapter<ProductAdapterRecyclerView.ViewHolder> {

    /**
     * The list is untyped, and its elements are cast to ProductModel on bind; a null list counts
     * as zero items.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;

    public ProductAdapterRecyclerView (Context context, ArrayList items, ListenerItemClick listener) {
        this.items      = items;
        this.listener   = listener;
        this.context    = context;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        TextView tvAdapterCategory;
        ImageView imgAdapterMore;
        TextView tvAdapterTitle;
        TextView tvAdapterDesc;
        TextView tvAdapterAmount;
        CustomViewImageLoader image;


        /**
         * viewType is accepted but unused, because every row inflates and finds the same views.
         */
        public ViewHolder(View v,int viewType) {
            super(v);
            cardView             = v.findViewById(R.id.cvAdapterProduct);
            tvAdapterCategory    = v.findViewById(R.id.tvAdapterCategory);
            imgAdapterMore       = v.findViewById(R.id.imgAdapterMore);
            tvAdapterTitle       = v.findViewById(R.id.tvAdapterTitle);
            tvAdapterDesc        = v.findViewById(R.id.tvAdapterDesc);
            tvAdapterAmount      = v.findViewById(R.id.tvAdapterAmount);
            image                = v.findViewById(R.id.imgAdapterImage);
        }
    }

    /**
     * getAdapterPosition is negative while the row has no valid position, for example during
     * removal, so taps in that state are dropped.
     */
    private void onCardClick(final ViewHolder holder, final View view) {
        if(this.listener != null && holder.getAdapterPosition() >= 0){
            this.listener.onItemClick(holder.getAdapterPosition());
        }
    }

    private void onMoreClick(final ViewHolder holder, final View view) {
        if(this.listener != null && holder.getAdapterPosition() >= 0){
            this.listener.onMoreClick(holder.getAdapterPosition());
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Uses the holder's adapter position rather than the position argument. When that position
        // falls outside the list, the method returns without binding and the row keeps its earlier
        // contents.
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) return;

        ProductModel model = (ProductModel) items.get(holder.getAdapterPosition());
        if (model == null) return;

        // The description is cut to 50 characters by NHelperString.truncate before display.
        holder.tvAdapterDesc     .setText(NHelperString.truncate(model .getDesc(), 50, true));
        holder.tvAdapterTitle    .setText(model .getTitle());
        // A category name is shown only when cat is positive and the name is not empty. Otherwise
        // the category_empty string is shown, so cat 0 shows the fallback even when a name is set.
        holder.tvAdapterCategory .setText(model.getCat() > 0 && !NHelperString.isNullOrEmpty(model .getCatName()) ? model.getCatName() : context.getString(R.string.category_empty));
        // Amount and unit are joined with a space; for example, amount 12 and unit "kg" show as
        // "12 kg".
        holder.tvAdapterAmount   .setText(model .getAmount() + " " + model .getUnit());

        // A row without an image URL gets the no_image drawable explicitly, replacing any image
        // left on a reused row.
        if(!NHelperString.isNullOrEmpty(model .getImg())){
            HelperImageLoader.getInstance().loadWithSpinnerCallbacks(context, model .getImg(), holder.image);
        } else {
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_image));
        }

        holder.cardView            .setOnClickListener(view -> onCardClick(holder,view));
        holder.imgAdapterMore      .setOnClickListener(view -> onMoreClick(holder,view));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_product, parent, false);
        return new ViewHolder(v, i);
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    /**
     * Adds an overflow-icon callback to the shared click listener, whose onItemClick receives card
     * taps.
     */
    public interface ListenerItemClick extends AppListener.OnClickListener{
        void onMoreClick(int position);
    }
}
