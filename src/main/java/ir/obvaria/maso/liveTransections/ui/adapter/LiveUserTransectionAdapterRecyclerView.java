/*
 * Lists one user's transactions in a RecyclerView. Each row shows a description, a
 * Persian-formatted date, an edited or deleted badge, and the amount with a direction arrow. The
 * user's name is fixed at construction and prefixed to the received or paid unit label. Binding
 * reads the transaction at the holder's current adapter position. Single and long taps are both
 * forwarded, with the position current at tap time, to a listener that implements both click
 * interfaces.
 */
package ir.obvaria.maso.liveTransections.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.liveTransections.data.model.LiveTransectionModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class LiveUserTransectionAdapterRecyclerView extends RecyclerView.Adapter<LiveUserTransectionAdapterRecyclerView.ViewHolder> {
    private final ListenerItemClick listener;
    private final Context context;
    private final String userName;
    private ArrayList<LiveTransectionModel> transections;

    public LiveUserTransectionAdapterRecyclerView(Context context, String userName, ArrayList<LiveTransectionModel> transections, ListenerItemClick listener) {
        this.transections = transections;
        this.listener = listener;
        this.context = context;
        this.userName = userName;
    }

    /**
     * Called from the row's click lambda. The position is checked at tap time because a removed
     * item reports -1.
     */
    private void onSingleClick(ViewHolder holder, final View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onItemClick(view, holder.getAdapterPosition());
    }

    private boolean onLongClick(ViewHolder holder, final View view) {
        if (listener != null && holder.getAdapterPosition() >= 0)
            listener.onItemLongClick(view, holder.getAdapterPosition());
        // Returning true consumes the long click, so the single click does not also fire.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // initialize view holder
        if (transections != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < transections.size()) {
            // get item
            final LiveTransectionModel transection = transections.get(holder.getAdapterPosition());
            // The date line multiplies the int timestamp by 1000L before formatting it. The long
            // literal makes the product a long, since a value such as 1,700,000,000 times 1000
            // would overflow an int.
            if (transection != null) {
                // desc
                if (!NHelperString.isNullOrEmpty(transection.getDesc())) {
                    holder.tvAdapterTransectionDesc.setText(NHelperString.truncate(transection.getDesc(), 50, true));
                    holder.tvAdapterTransectionDesc.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty description hides the view with INVISIBLE, which keeps its
                    // space in the layout.
                    holder.tvAdapterTransectionDesc.setVisibility(View.INVISIBLE);
                }
                // date
                holder.tvAdapterTransectionDate.setText(NUtilities.formatPersianDate(context, transection.getTimestamp() * 1000L));
                // status
                if (transection.getStatus() > 0) {
                    // Status 1 shows "edited" in yellow, and any other positive value, such as 2,
                    // shows "deleted" in red. The text, colour and background are all chosen from
                    // the same test.
                    holder.tvAdapterTransectionStatus.setVisibility(View.VISIBLE);
                    holder.tvAdapterTransectionStatus.setText(
                            context.getString(transection.getStatus() == 1 ? R.string.edited : R.string.deleted)
                    );
                    holder.tvAdapterTransectionStatus.setTextColor(
                            ContextCompat.getColor(context, transection.getStatus() == 1 ? R.color.text_yellow : R.color.text_red)
                    );
                    NHelperView.setTextBackgroundRes(context, holder.tvAdapterTransectionStatus,
                            transection.getStatus() == 1 ? R.drawable.bg_adapter_row_yellow50 : R.drawable.bg_adapter_row_red50
                    );
                } else {
                    // Status 0 or below removes the badge with GONE, so unlike the description it
                    // takes no space.
                    holder.tvAdapterTransectionStatus.setVisibility(View.GONE);
                }
                // price status
                if (transection.getReceive() > 0) {
                    holder.priceUnitView.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                    holder.priceUnitView.setUnitText(userName + " " + context.getString(R.string.i_recive));
                    holder.priceUnitView.setText(transection.getReceive());
                    holder.imdAdapterTransectionStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_downward));
                    // The tint is applied after the new arrow drawable is set, so it colours that
                    // arrow.
                    NHelperView.tintDrawable(context, holder.imdAdapterTransectionStatus.getDrawable(), R.color.text_green);
                } else if (transection.getPay() > 0) {
                    holder.priceUnitView.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                    holder.priceUnitView.setText(transection.getPay());
                    holder.priceUnitView.setUnitText(userName + " " + context.getString(R.string.i_pay));
                    holder.imdAdapterTransectionStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_upward));
                    NHelperView.tintDrawable(context, holder.imdAdapterTransectionStatus.getDrawable(), R.color.text_red);
                }
                // set on click listener
                holder.container.setOnClickListener(view -> onSingleClick(holder, view));
                holder.container.setOnLongClickListener(view -> onLongClick(holder, view));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Initialize the Layout to be used inside the RecyclerView Items
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_transection, parent, false);
        return new ViewHolder(itemLayoutView, viewType);
    }

    @Override
    public int getItemCount() {
        return transections != null ? transections.size() : 0;
    }

    /**
     * Implementations receive both onItemClick and onItemLongClick through the two AppListener
     * interfaces.
     */
    public interface ListenerItemClick extends AppListener.OnSingleClickListener, AppListener.OnLongClickListener {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imdAdapterTransectionStatus;
        TextView tvAdapterTransectionDate, tvAdapterTransectionDesc, tvAdapterTransectionStatus;
        LinearLayout llAdapterTransectionPrice;
        CViewPriceUnit priceUnitView;
        ConstraintLayout container;


        public ViewHolder(View v, int viewType) {
            super(v);
            // set
            container = v.findViewById(R.id.llAdapterTransection);
            llAdapterTransectionPrice = v.findViewById(R.id.llAdapterTransectionPrice);
            tvAdapterTransectionDate = v.findViewById(R.id.tvAdapterTransectionDate);
            priceUnitView = v.findViewById(R.id.vPriceUnit);
            tvAdapterTransectionDesc = v.findViewById(R.id.tvAdapterTransectionDesc);
            tvAdapterTransectionStatus = v.findViewById(R.id.tvAdapterTransectionStatus);
            imdAdapterTransectionStatus = v.findViewById(R.id.imdAdapterTransectionStatus);
        }
    }
}
