/*
 * Shows a list of payment records in a RecyclerView, one adapter_payment_history row per
 * PaymentHistoryModel. onCreateViewHolder inflates the row, and the ViewHolder looks up its views
 * once. onBindViewHolder then fills in the title, the formatted price, a Persian date, the token,
 * the market and a colored valid or invalid badge. Each record's marked flag decides whether its
 * detail panel is open. The toggle text only reports the row's position to the supplied listener.
 * The adapter never changes marked itself, so a panel changes state only after the record's flag
 * changes and the row is bound again.
 */
package ir.obvaria.maso.pardakht.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.R;
import ir.obvaria.maso.pardakht.data.model.PaymentHistoryModel;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;

public class PaymentHistoryAdapterRecyclerView extends RecyclerView.Adapter<PaymentHistoryAdapterRecyclerView.ViewHolder> {

    private Context context;
    /**
     * Receives the position of a row whose details toggle was tapped; when it is null, taps do
     * nothing.
     */
    private AppListener.OnClickListener listener;
    /**
     * Raw list held by reference, not copied; every entry must be a PaymentHistoryModel, because
     * binding casts each one.
     */
    private ArrayList items;

    public PaymentHistoryAdapterRecyclerView(Context context, ArrayList items, AppListener.OnClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Uses the holder's current adapter position rather than i, and skips binding when that
        // position is NO_POSITION (-1) or past the end of the list.
        if (this.items != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < this.items.size()) {
            PaymentHistoryModel item = (PaymentHistoryModel) this.items.get(holder.getAdapterPosition());
            if (item != null) {
                // Any exception while filling the row is printed and swallowed, and the views
                // already set keep their new values.
                try {

                    holder.tvAdapterPayHistoryType.setText(item.getTitle());
                    holder.tvAdapterPayHistoryPrice.setText(NHelperNumber.formatNumber(item.getPrice()));
                    // dateStart is in seconds and is multiplied by 1000L into milliseconds in long
                    // arithmetic, so 1500000000 becomes 1500000000000; when it is zero or less, no
                    // date text is written.
                    if (item.getDateStart() > 0) {
                        PersianCalendar pc = new PersianCalendar(item.getDateStart() * 1000L);
                        holder.tvAdapterPayHistoryDate.setText(pc.getFullDateString());
                    }
                    holder.tvAdapterPayHistoryNum.setText(item.getToken());
                    holder.tvAdapterPayHistoryMarket.setText(item.getMrt());

                    // Each branch sets text, color and background together, so a recycled row
                    // carries nothing over from the other status: true gives the valid label in
                    // dark green on green, false gives the invalid label in dark red on red.
                    if (item.getStatus()) {
                        holder.tvAdapterPayHistoryStatus.setText(context.getString(R.string.valid));
                        holder.tvAdapterPayHistoryStatus.setTextColor(ContextCompat.getColor(context, R.color.md_green_800));
                        holder.tvAdapterPayHistoryStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_green_100));
                    } else {
                        holder.tvAdapterPayHistoryStatus.setText(context.getString(R.string.invalid));
                        holder.tvAdapterPayHistoryStatus.setTextColor(ContextCompat.getColor(context, R.color.md_red_800));
                        holder.tvAdapterPayHistoryStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_red_100));
                    }


                    // An unmarked record hides the detail panel and shows "see details" with a
                    // down arrow on the left; a marked one shows the panel with "close" and an up
                    // arrow.
                    if (!item.getMarked()) {
                        holder.llAdapterPayHistoryMore.setVisibility(View.GONE);
                        holder.tvAdapterPayHistoryMore.setText(context.getString(R.string.see_details));

                        Drawable img = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down);
                        holder.tvAdapterPayHistoryMore.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    } else {
                        holder.llAdapterPayHistoryMore.setVisibility(View.VISIBLE);
                        holder.tvAdapterPayHistoryMore.setText(context.getString(R.string.close));

                        Drawable img = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up);
                        holder.tvAdapterPayHistoryMore.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    }

                    // A new click handler is attached on every bind. It reads getAdapterPosition
                    // when tapped, so the reported index follows the row after inserts or moves,
                    // and it can be -1 while the row is being removed.
                    holder.tvAdapterPayHistoryMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent supplies layout params, but attach is false because RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_payment_history, viewGroup, false);
        return new ViewHolder(view, i);
    }

    @Override
    public int getItemCount() {
        // Counts every entry of the shared list, including null entries, which onBindViewHolder
        // leaves unfilled.
        return this.items.size();
    }

    /**
     * Caches the row's views, found by id once when the holder is created, so each bind only sets
     * values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAdapterPayHistoryType, tvAdapterPayHistoryPrice, tvAdapterPayHistoryStatus, tvAdapterPayHistoryDate, tvAdapterPayHistoryNum, tvAdapterPayHistoryMarket, tvAdapterPayHistoryMore;
        LinearLayout llAdapterPayHistoryMore;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tvAdapterPayHistoryType = itemView.findViewById(R.id.tvAdapterPayHistoryType);
            tvAdapterPayHistoryPrice = itemView.findViewById(R.id.tvAdapterPayHistoryPrice);
            tvAdapterPayHistoryStatus = itemView.findViewById(R.id.tvAdapterPayHistoryStatus);
            tvAdapterPayHistoryDate = itemView.findViewById(R.id.tvAdapterPayHistoryDate);
            tvAdapterPayHistoryNum = itemView.findViewById(R.id.tvAdapterPayHistoryNum);
            tvAdapterPayHistoryMarket = itemView.findViewById(R.id.tvAdapterPayHistoryMarket);
            tvAdapterPayHistoryMore = itemView.findViewById(R.id.tvAdapterPayHistoryMore);
            llAdapterPayHistoryMore = itemView.findViewById(R.id.llAdapterPayHistoryMore);
        }
    }
}
