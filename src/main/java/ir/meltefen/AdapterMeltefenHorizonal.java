/*
 * Horizontal counterpart of AdapterMeltefen with the same binding flow. Each StructureMeltefen
 * becomes an adapter_meltefen row: taps on its image go to HandleOnclick.handleClick and each bind
 * sends HandleOnclick.reportView, both as a banner. Rows without an image show the default_img
 * drawable instead of being hidden. onCreateViewHolder narrows each new row when the list holds
 * more than one item, and the delete button removes the row from items.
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
 * Horizontal variant of AdapterMeltefen with a placeholder image and narrower cards when there is
 * more than one item.
 */
public class AdapterMeltefenHorizonal extends RecyclerView.Adapter<AdapterMeltefenHorizonal.ViewHolder>{


    /**
     * Raw list: every element must be a StructureMeltefen, or the cast in onBindViewHolder fails.
     */
    private ArrayList items = new ArrayList();

    private Context context;

    public AdapterMeltefenHorizonal(Context context) {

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


    private void onItemClick(StructureMeltefen structureMeltefen,View view) {
        HandleOnclick.handleClick(context,structureMeltefen,true);
    }

    /**
     * Removes the item and notifies RecyclerView; the range change starting at the removed
     * position rebinds the rows that moved up.
     */
    private void onDeleteClick(final int adapterPosition, View view) {
        items.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, items.size());

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Skips binding when the holder has no adapter position (-1).
        if (holder.getAdapterPosition() < 0) return;
        final StructureMeltefen temp = (StructureMeltefen)items.get(holder.getAdapterPosition());

        if (!HelperUtil.isNullOrEmpty(temp.getImage())) {

            HelperImageLoader.getInstance().loadImage(context,temp.getImage(),holder.image);

        } else {

            // The image view stays visible here, so a card without an image still shows the
            // placeholder.
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));

        }

        holder.llAdapterMeltefenDelete.setVisibility(Meltefen.logInfo ? View.VISIBLE : View.GONE);

        holder.image.setOnClickListener(view -> onItemClick(temp,view));

        holder.llAdapterMeltefenDelete.setOnClickListener(view -> onDeleteClick(position,view));

        // Sent on every bind, so rebinding the same card sends another view report.
        HandleOnclick.reportView(context,temp.getId(),true);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_meltefen, parent, false);

        // with more than one item, each card takes most of the screen width so the next one peeks in
        if(getItemCount() > 1){
            // The width is fixed when the holder is created, from the item count at that moment,
            // and stays with the holder when it is recycled.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // For a screen 1080 px wide this is 1080 * 0.88 = 950.4, cast down to 950 px.
            params.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.88);
            v.setLayoutParams(params);
        }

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
