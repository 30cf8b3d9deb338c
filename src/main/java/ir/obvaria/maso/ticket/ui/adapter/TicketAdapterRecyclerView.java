/*
 * Lists ticket summaries in a RecyclerView and passes row clicks on. Binding fills a card with the
 * ticket title, a Persian date from the timestamp in seconds, and a status label. The label's
 * text, background and text color are chosen by status 0, 1 or 2. Clicks on the card go through
 * onItemClick, which reports the holder's current adapter position to the ListenerItemClick given
 * at construction.
 */
package ir.obvaria.maso.ticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ticket.data.model.TicketModel;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class TicketAdapterRecyclerView extends RecyclerView.Adapter<TicketAdapterRecyclerView.ViewHolder> {
    private ArrayList items;
    private Context context;
    private TicketAdapterRecyclerView.ListenerItemClick listener;

    public TicketAdapterRecyclerView(Context context, ArrayList items, TicketAdapterRecyclerView.ListenerItemClick listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // As in the support adapter, the holder's live adapter position is bounds-checked, so a
        // removed or stale row binds nothing.
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= (items.size()))
            return;
        TicketModel data = (TicketModel) items.get(holder.getAdapterPosition());
        if (data == null)
            return;

        holder.tvAdapterTicketTitle.setText(data.getTitle());
        // timestamp is in seconds
        PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(data.getTimestamp() * 1000L));
        // Only the date part is shown in the list, without the time.
        holder.tvAdapterTicketDate.setText(persianDate.getDateString());
        // A status other than 0, 1 or 2 matches no case, so the label keeps whatever text and
        // style the holder already had.
        switch (data.getStatus()) {
            // Pending uses the pending background with green text.
            case 0:
                holder.tvAdapterTicketStatus.setText(context.getString(R.string.status_pending));
                holder.tvAdapterTicketStatus.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_status_pedding, null));
                holder.tvAdapterTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.md_green_700));
                break;
            // Answered uses its own background with red text.
            case 1:
                holder.tvAdapterTicketStatus.setText(context.getString(R.string.status_answered));
                holder.tvAdapterTicketStatus.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_status_answered, null));
                holder.tvAdapterTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.md_red_600));
                break;
            // Closed uses its own background with near-black grey text.
            case 2:
                holder.tvAdapterTicketStatus.setText(context.getString(R.string.status_close));
                holder.tvAdapterTicketStatus.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_status_close, null));
                holder.tvAdapterTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.md_grey_900));
                break;
        }
        // A new lambda is attached on every bind. It reads the position through the holder at
        // click time, so the reported index stays right after items move.
        holder.cardView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_ticket_list, viewGroup, false);
        return new ViewHolder(itemView, i);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * A holder no longer in the adapter reports NO_POSITION, which is -1, and this check drops
     * that click; a null listener also drops it.
     */
    private void onItemClick(ViewHolder holder, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onItemClick(view, holder.getAdapterPosition());
    }

    /**
     * Holds the card and its three text views, looked up once when a row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAdapterTicketStatus;
        TextView tvAdapterTicketTitle;
        TextView tvAdapterTicketDate;

        MaterialCardView cardView;

        public ViewHolder(View itemView, int i) {
            super(itemView);
            cardView=itemView.findViewById(R.id.cvAdapterTicket);

            tvAdapterTicketStatus = itemView.findViewById(R.id.tvAdapterTicketStatus);
            tvAdapterTicketTitle = itemView.findViewById(R.id.tvAdapterTicketTitle);
            tvAdapterTicketDate = itemView.findViewById(R.id.tvAdapterTicketDate);
        }
    }

    /**
     * Lets the caller supply AppListener's single-click listener. onItemClick calls it with the
     * clicked view and the adapter position.
     */
    public interface ListenerItemClick extends AppListener.OnSingleClickListener {
    }
}
