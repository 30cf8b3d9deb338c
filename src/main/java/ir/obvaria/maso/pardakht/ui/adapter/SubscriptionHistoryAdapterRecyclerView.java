/*
 * Shows subscription history rows, one adapter_subscription_history layout per
 * SubscriptionHistoryModel. Each row holds a title, a day count, start and end dates in the
 * Persian calendar, and a status word. The status is worked out at bind time by comparing the
 * period's start and end, stored in seconds, with the current time, so it reflects the moment the
 * row was last bound. Binding follows the payment history adapter: the adapter position is
 * bounds-checked, exceptions are swallowed per row, and each holder looks up its views once.
 */
package ir.obvaria.maso.pardakht.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.pardakht.data.model.SubscriptionHistoryModel;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;
import java.util.Calendar;

public class SubscriptionHistoryAdapterRecyclerView extends RecyclerView.Adapter<SubscriptionHistoryAdapterRecyclerView.ViewHolder> {

    private Context context;
    /**
     * List held by reference; each entry is cast to SubscriptionHistoryModel when bound.
     */
    private ArrayList items;

    public SubscriptionHistoryAdapterRecyclerView(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        if (this.items != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < this.items.size()) {
            SubscriptionHistoryModel item = (SubscriptionHistoryModel) this.items.get(holder.getAdapterPosition());
            if (item != null) {
                try {
                    holder.tvTitle.setText(item.getTitle());
                    holder.tvDays.setText(item.getDays());
                    // Start and end are converted from seconds to milliseconds for PersianCalendar
                    // and shown with getDateString, not the full date string used in payment rows.
                    PersianCalendar pc1 = new PersianCalendar(item.getDateStart() * 1000L);
                    holder.tvDateStart.setText(pc1.getDateString());
                    PersianCalendar pc2 = new PersianCalendar(item.getDateEnd() * 1000L);
                    holder.tvDateEnd.setText(pc2.getDateString());

                    // dates are in seconds; compare them with the current time
                    Calendar c = new PersianCalendar();
                    // Checked in order: a start still ahead means reserved, otherwise an end still
                    // ahead means active, otherwise expired. For example, with start 1000 s, end
                    // 2000 s and now 1,500,000 ms, 1,000,000 is not ahead but 2,000,000 is, so the
                    // row reads active in dark green. A time equal to now counts as not ahead.
                    if (item.getDateStart() * 1000L > c.getTimeInMillis()) {
                        holder.tvStatus.setText(context.getString(R.string.reserved));
                        holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.md_green_800));
                    } else if (item.getDateEnd() * 1000L > c.getTimeInMillis()) {
                        holder.tvStatus.setText(context.getString(R.string.active));
                        holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.md_green_800));
                    } else {
                        holder.tvStatus.setText(context.getString(R.string.expired));
                        holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.md_red_400));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_subscription_history, viewGroup, false);
        return new ViewHolder(view, i);
    }

    @Override
    public int getItemCount() {
        // Counts every entry of the list, null entries included.
        return this.items.size();
    }

    /**
     * Finds the row's views by id once per holder; binding writes only to the text views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llListView;
        TextView tvTitle, tvDateStart, tvDateEnd, tvDays, tvStatus;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            llListView = itemView.findViewById(R.id.llListView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDateStart = itemView.findViewById(R.id.tvDateStart);
            tvDateEnd = itemView.findViewById(R.id.tvDateEnd);
            tvDays = itemView.findViewById(R.id.tvDays);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
