/*
 * Shows a list of reminders in a RecyclerView, one card per ReminderModel. Each card shows the
 * date and time of the next occurrence, the title, the category title and the repeat and remind
 * icons. The active flag passed to the constructor styles every row at once: category colors and
 * primary text when true, grey and secondary text when false. A card tap is passed to
 * OnItemClickListener with the row's current adapter position, and the caller maps that index back
 * into the list it supplied.
 */
package ir.obvaria.maso.reminder.ui.adapter;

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
import ir.obvaria.maso.reminder.data.model.ReminderCategoryModel;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class ReminderAdapterRecyclerView extends RecyclerView.Adapter<ReminderAdapterRecyclerView.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardContent;
        View vwReminderCategory;
        TextView tvReminderDate;
        TextView tvReminderTime;
        TextView tvReminderTitle;
        TextView tvReminderDesc;
        ImageView imgReminderRemind, imgReminderRepeat;

        public ViewHolder(View itemView) {
            super(itemView);
            cardContent = itemView.findViewById(R.id.cvReminderContent);
            vwReminderCategory = itemView.findViewById(R.id.vwReminderCategory);
            tvReminderDate = itemView.findViewById(R.id.tvReminderDate);
            tvReminderTime = itemView.findViewById(R.id.tvReminderTime);
            tvReminderTitle = itemView.findViewById(R.id.tvReminderTitle);
            tvReminderDesc = itemView.findViewById(R.id.tvReminderDesc);
            imgReminderRemind = itemView.findViewById(R.id.imgReminderRemind);
            imgReminderRepeat = itemView.findViewById(R.id.imgReminderRepeat);
        }
    }

    /**
     * Raw list whose elements are cast to ReminderModel in onBindViewHolder. The adapter keeps the
     * caller's reference, so the caller's later changes show only after a RecyclerView notify
     * call.
     */
    private ArrayList reminders;
    private OnItemClickListener listener;
    /**
     * Read on every bind; one value styles all rows alike.
     */
    private Boolean active;
    private Context context;

    public ReminderAdapterRecyclerView(Context context, ArrayList reminders, OnItemClickListener listener, Boolean active) {
        this.reminders = reminders;
        this.listener = listener;
        this.active = active;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reminder_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The index comes from holder.getAdapterPosition() rather than the position argument, and it is checked
        // against the size. A stale index leaves the row unbound, so it keeps the contents of its
        // previous item.
        if (reminders != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < reminders.size()) {
            ReminderModel event = (ReminderModel) reminders.get(holder.getAdapterPosition());
            PersianDateImpl pdate;
            // The next occurrence is converted as is, without the check for zero or less that the
            // notification code makes.
            pdate = new PersianDateImpl(event.nextOccurrence());
            holder.tvReminderDate.setText(pdate.getDateString());
            holder.tvReminderTime.setText(pdate.getTimeString());
            holder.tvReminderTitle.setText(event.getTitle());

            // Each visibility is set on both branches because rows are recycled; leaving out a
            // branch would keep the icon state of an earlier reminder.
            if (NHelperString.isNullOrEmpty(event.getRule())) {
                holder.imgReminderRepeat.setVisibility(View.GONE);
            } else {
                holder.imgReminderRepeat.setVisibility(View.VISIBLE);
            }
            if (event.getHasRemind() == 1) {
                holder.imgReminderRemind.setVisibility(View.VISIBLE);
            } else {
                holder.imgReminderRemind.setVisibility(View.GONE);
            }
            // The category is looked up by occasion id on every bind; with no match the text is
            // cleared rather than left over from a recycled row.
            ReminderCategoryModel model = ReminderCategoryModel.findById(context, event.getOccasion());
            if (model != null) {
                holder.tvReminderDesc.setText(model.getTitle());
            } else {
                holder.tvReminderDesc.setText("");
            }
            // Color code 0 maps to accent, 1 to green, 2 to red, and any other value, such as 3 or
            // -1, to yellow; inactive lists ignore the code and use grey.
            if (active) {
                if (event.getColor() == 0) {
                    holder.vwReminderCategory.setBackgroundResource(R.drawable.bg_btn_accent);
                } else if (event.getColor() == 1) {
                    holder.vwReminderCategory.setBackgroundResource(R.drawable.bg_btn_green);
                } else if (event.getColor() == 2) {
                    holder.vwReminderCategory.setBackgroundResource(R.drawable.bg_btn_red);
                } else {
                    holder.vwReminderCategory.setBackgroundResource(R.drawable.bg_btn_yellow);
                }
                holder.tvReminderTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
            } else {
                holder.vwReminderCategory.setBackgroundResource(R.drawable.bg_btn_grey);
                holder.tvReminderTitle.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            }
            // A new listener is set on each bind, replacing the one left from the row's previous
            // item.
            holder.cardContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, so it follows moves since binding.
                        // It is RecyclerView.NO_POSITION (-1) while the row is being removed, and
                        // the listener receives that value unchanged.
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, which keeps it in line with the indexes onBindViewHolder can
        // read.
        return reminders.size();
    }

}
