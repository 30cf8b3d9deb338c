/*
 * RecyclerView adapter that binds each StructureMeltefen to an adapter_meltefen row. Each row's
 * image loads through HelperImageLoader into a CustomViewImageLoader, and the image is hidden when
 * the item has none. Every bind also sends a view report through HandleOnclick.reportView, and a
 * tap on the image hands the item to HandleOnclick.handleClick as a banner. The delete button
 * removes the row from the list held in items, which may be the caller's own list after setItems.
 */
package ir.meltefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ir.obvaria.maso.R;

/**
 * Lists StructureMeltefen items as one image each. The delete button shows only while Meltefen.logInfo
 * is set.
 */
public class AdapterMeltefen extends RecyclerView.Adapter<AdapterMeltefen.ViewHolder>{


    /**
     * Raw list: every element must be a StructureMeltefen, or the cast in onBindViewHolder fails.
     * setItems stores the caller's list itself.
     */
    private ArrayList items = new ArrayList();

    /**
     * Used for image loading, click handling and view reports; inflation uses the parent's context
     * instead.
     */
    private Context context;

    public AdapterMeltefen(Context context) {

        this.context = context;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CustomViewImageLoader image;
        LinearLayout llAdapterMeltefenDelete;

        public ViewHolder(View v, int viewType) {
            super(v);

            image = v.findViewById(R.id.imgAdapterMeltefen);
            llAdapterMeltefenDelete = v.findViewById(R.id.llAdapterMeltefenDelete);

        }

    }


    private void onItemClick(StructureMeltefen structureMeltefen, View view) {
        HandleOnclick.handleClick(context,structureMeltefen,true);
    }

    /**
     * Removes the item from items, then tells RecyclerView to animate the removal and rebind what
     * follows. With 5 items and a delete at 2, the list drops to 4 and the range change starts at
     * 2 with a count of 4.
     */
    private void onDeleteClick(final int adapterPosition, View view) {
        items.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, items.size());

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An adapter position of -1 (NO_POSITION) means the holder is not tied to an item, so
        // nothing is bound.
        if (holder.getAdapterPosition() < 0) return;
        final StructureMeltefen temp = (StructureMeltefen)items.get(holder.getAdapterPosition());

        if (!HelperUtil.isNullOrEmpty(temp.getImage())) {

            holder.image.setVisibility(View.VISIBLE);
            HelperImageLoader.getInstance().loadImage(context,temp.getImage(),holder.image);

        } else {

            holder.image.setVisibility(View.GONE);

        }

        holder.llAdapterMeltefenDelete.setVisibility(Meltefen.logInfo ? View.VISIBLE : View.GONE);


        holder.image.setOnClickListener(view -> onItemClick(temp,view));

        holder.llAdapterMeltefenDelete.setOnClickListener(view -> onDeleteClick(position,view));

        // Runs on every bind, so a row scrolled off and back sends another view report.
        HandleOnclick.reportView(context, temp.getId(), true);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_meltefen, parent, false);

        ViewHolder vh = new ViewHolder(v, viewType);

        return vh;

    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
