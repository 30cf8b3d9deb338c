/*
 * Shows a ticket's message thread in a RecyclerView, with one row per TicketDetailsModel. Each row
 * layout holds both an admin bubble and a user bubble. Binding shows one bubble and hides the
 * other according to isAdmin, then fills it with the text and a Persian date and time built from
 * the timestamp.
 */
package ir.obvaria.maso.ticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ticket.data.model.TicketDetailsModel;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class SupportAdapterRecyclerView extends RecyclerView.Adapter<SupportAdapterRecyclerView.ViewHolder> {
    private ArrayList items;
    private Context context;

    public SupportAdapterRecyclerView(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's adapter position is used instead of the position argument and is checked
        // against the list, so a stale or removed position binds nothing.
        if (items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= (items.size()))
            return;
        // The raw list is cast here, so every item must be a TicketDetailsModel.
        TicketDetailsModel data = (TicketDetailsModel) items.get(holder.getAdapterPosition());
        if (data == null)
            return;

        // timestamp is in seconds
        if(data.isAdmin){
            // Multiplying by 1000L makes the product a long before an int could overflow:
            // 1,600,000,000 seconds become 1,600,000,000,000 milliseconds.
            PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(data.getTimestamp() * 1000L));
            // Both branches set the visibility of both layouts, because a recycled row may still
            // show the other bubble from its previous item.
            holder.llAdapterHelpAdmin.setVisibility(View.VISIBLE);
            holder.tvAdapterHelpAdmin.setText(data.text);
            holder.tvAdapterHelpAdminDate.setText(persianDate.getDateString()+" "+persianDate.getTimeString());
            holder.llAdapterHelpUser.setVisibility(View.GONE);
        }else{
            PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(data.getTimestamp() * 1000L));
            holder.llAdapterHelpAdmin.setVisibility(View.GONE);
            holder.tvAdapterHelpUser.setText(data.text);
            holder.tvAdapterHelpUserDate.setText(persianDate.getDateString()+" "+persianDate.getTimeString());
            holder.llAdapterHelpUser.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_support_list, viewGroup, false);
        return new ViewHolder(itemView,i);
    }

    @Override
    public int getItemCount() {
        return items!=null ? items.size() : 0;
    }

    /**
     * Holds the two bubble layouts and four text views, looked up once when a row is inflated so
     * that binding does not search for them again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llAdapterHelpAdmin;
        LinearLayout llAdapterHelpUser;
        TextView tvAdapterHelpAdmin;
        TextView tvAdapterHelpAdminDate;
        TextView tvAdapterHelpUser;
        TextView tvAdapterHelpUserDate;
        public ViewHolder(View itemView, int i) {
            super(itemView);
            llAdapterHelpAdmin = itemView.findViewById(R.id.llAdapterHelpAdmin);
            llAdapterHelpUser = itemView.findViewById(R.id.llAdapterHelpUser);
            tvAdapterHelpAdmin = itemView.findViewById(R.id.tvAdapterHelpAdmin);
            tvAdapterHelpAdminDate = itemView.findViewById(R.id.tvAdapterHelpAdminDate);
            tvAdapterHelpUser = itemView.findViewById(R.id.tvAdapterHelpUser);
            tvAdapterHelpUserDate = itemView.findViewById(R.id.tvAdapterHelpUserDate);

        }
    }
}
