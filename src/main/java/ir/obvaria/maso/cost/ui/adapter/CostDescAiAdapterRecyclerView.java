/*
 * Shows a list of plain strings as single-line rows inflated from adapter_string. A tap on a row's
 * text sends that row's current adapter position to the listener.
 */
package ir.obvaria.maso.cost.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class CostDescAiAdapterRecyclerView extends RecyclerView.Adapter<CostDescAiAdapterRecyclerView.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtRowTitle;

        public ViewHolder(View view, int viewType) {
            super(view);
            txtRowTitle = view.findViewById(R.id.txtRowTitle);
        }
    }

    /**
     * Adds no methods of its own, so only the inherited onItemClick is called, with the row's
     * adapter position.
     */
    public interface ListenerItemClick extends AppListener.OnClickListener {
    }

    /**
     * Every element must be a String, because binding casts each one. A null list shows no rows.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;

    public CostDescAiAdapterRecyclerView(Context context, ArrayList items, ListenerItemClick listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_string, parent, false);
        return new ViewHolder(view, viewType);
    }

    /**
     * Clicks on a holder with no adapter position (-1, for example while it is being removed) are
     * ignored.
     */
    private void onRowClick(ViewHolder holder, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onItemClick(holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size())
            return;
        // The bounds check above keeps a list that shrank without notification from throwing. A
        // null entry leaves the recycled row showing its earlier text.
        String title = (String) items.get(holder.getAdapterPosition());
        if (title == null)
            return;

        holder.txtRowTitle.setText(title);
        holder.txtRowTitle.setOnClickListener(view -> onRowClick(holder, view));
    }


    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }
}
