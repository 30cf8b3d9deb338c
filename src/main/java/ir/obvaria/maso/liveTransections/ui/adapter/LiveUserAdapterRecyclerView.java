/*
 * Shows ledger users in a RecyclerView list, one card per user with name, mobile and net balance.
 * The adapter keeps the list it was given and counts it as empty when null. Each bind reads the
 * user at the holder's current adapter position, computes receive minus pay, and picks the amount,
 * colour and status label from the sign of the result. A tap on a card reports the current
 * position to the ListenerItemClick given at construction.
 */
package ir.obvaria.maso.liveTransections.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.R;
import ir.obvaria.maso.liveTransections.data.model.LiveUserModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class LiveUserAdapterRecyclerView extends RecyclerView.Adapter<LiveUserAdapterRecyclerView.ViewHolder> {
    private final ListenerItemClick listener;
    private final Context context;
    /**
     * The list is held as passed, not copied, so changes the caller makes to it need the matching
     * RecyclerView notify call before they appear.
     */
    private ArrayList<LiveUserModel> users;

    public LiveUserAdapterRecyclerView(Context context, ArrayList<LiveUserModel> users, ListenerItemClick listener) {
        this.users = users;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // initialize view holder
        if (users != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < users.size()) {
            holder.imdAdapterUserMore.setVisibility(View.GONE);
            // get item
            final LiveUserModel user = users.get(holder.getAdapterPosition());
            if (user != null) {
                // hide stuffs
                holder.imdAdapterUserStar.setVisibility(View.GONE);
                holder.imdAdapterIsMasoUser.setVisibility(View.GONE);
                // set title
                holder.tvAdapterUserTitle.setText(user.getName());
                holder.tvAdapterUserMobile.setText(user.getMobile());
                // price status
                long totalPrice = (user.getReceive() - user.getPay());
                if (totalPrice != 0) {
                    // Only the magnitude is shown, because the colour and the label already carry
                    // the sign.
                    holder.priceUnitView.setText(NHelperNumber.formatNumber(totalPrice < 0 ? (totalPrice * -1) : totalPrice));
                    holder.priceUnitView.setUnitText(user.getPriceUnit());
                    holder.priceUnitView.setTextColor(ContextCompat.getColor(context, totalPrice > 0 ? R.color.text_red : R.color.text_green));
                    // priceStatusView
                    holder.tvAdapterUserStatus.setVisibility(View.VISIBLE);
                    holder.tvAdapterUserStatus.setText(context.getString(totalPrice > 0 ? R.string.you_debtor : R.string.you_creditor));
                } else {
                    // Both branches set the text, unit, colour and status visibility because card
                    // views are recycled and would otherwise keep the previous user's values.
                    // INVISIBLE keeps the label's space in the layout.
                    holder.tvAdapterUserStatus.setVisibility(View.INVISIBLE);
                    holder.priceUnitView.setUnitText("");
                    holder.priceUnitView.setText(context.getString(R.string.tasviye));
                    holder.priceUnitView.setTextColor(ContextCompat.getColor(context, R.color.brand_accent));
                }
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after items above it move. A value of -1 means the item
                        // is gone.
                        if (listener != null && holder.getAdapterPosition() >= 0)
                            listener.onItemClick(view, holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Initialize the Layout to be used inside the RecyclerView Items
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_list, parent, false);
        return new ViewHolder(itemLayoutView, viewType);
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    public interface ListenerItemClick extends AppListener.OnSingleClickListener {
    }

    /**
     * Looks up each child view once when the holder is created, so binds do not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        CViewPriceUnit priceUnitView;
        TextView tvAdapterUserStatus, tvAdapterUserTitle, tvAdapterUserMobile;
        ImageView imdAdapterUserStar, imdAdapterIsMasoUser, imdAdapterUserMore;

        public ViewHolder(View v, int viewType) {
            super(v);
            // set
            cardView = v.findViewById(R.id.cvAdapterUser);
            priceUnitView = v.findViewById(R.id.vPriceUnit);
            tvAdapterUserStatus = v.findViewById(R.id.tvAdapterUserStatus);
            tvAdapterUserTitle = v.findViewById(R.id.tvAdapterUserTitle);
            tvAdapterUserMobile = v.findViewById(R.id.tvAdapterUserMobile);
            imdAdapterUserStar = v.findViewById(R.id.imdAdapterUserStar);
            imdAdapterIsMasoUser = v.findViewById(R.id.imdAdapterIsMasoUser);
            imdAdapterUserMore = v.findViewById(R.id.imdAdapterUserMore);
        }
    }
}
