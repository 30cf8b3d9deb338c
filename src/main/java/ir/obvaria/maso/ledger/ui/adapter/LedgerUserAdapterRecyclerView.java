/*
 * Binds a list of LedgerUserModel rows into cards showing each user's name, mobile, net balance in
 * the active ledger's unit, and optional more, star and isMasoUser icons. The three flags given at
 * construction decide, for every row, whether those icons can appear at all. Each bind recomputes
 * the balance from receive minus pay. It also installs fresh click listeners that read the
 * holder's adapter position at tap time and pass it to ListenerItemClick, so the owner must map
 * that position back into the same items list it passed in.
 */
package ir.obvaria.maso.ledger.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class LedgerUserAdapterRecyclerView extends RecyclerView.Adapter<LedgerUserAdapterRecyclerView.ViewHolder>
{
    /**
     * Raw list of LedgerUserModel elements, cast one by one on bind; a null list yields zero rows.
     */
    private ArrayList items;
    private final ListenerItemClick listener;
    private final Context context;
    /**
     * Fixed for the adapter's lifetime: these gate the more icon, the star icon and the isMasoUser
     * badge, which also needs the model's own flag.
     */
    private boolean showMore;
    private boolean showStar;
    private boolean showMasoUser;

    public LedgerUserAdapterRecyclerView(Context context, ArrayList items, ListenerItemClick listener, boolean showMore, boolean showStar, boolean showMasoUser) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.showMore = showMore;
        this.showStar = showStar;
        this.showMasoUser = showMasoUser;
    }

    /**
     * onItemClick and onItemLongClick come from the AppListener parents and fire for the card; the
     * more and star icons report through the two methods below. Each receives the adapter position
     * at tap time.
     */
    public interface ListenerItemClick extends AppListener.OnSingleClickListener, AppListener.OnLongClickListener {
        void onItemMoreClick(int position);
        void onStarClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAdapterUserTasviye;
        TextView tvAdapterUserStatus;
        TextView tvAdapterUserTitle;
        TextView tvAdapterUserMobile;
        ImageView imdAdapterIsMasoUser;
        ImageView imdAdapterUserMore;
        ImageView imdAdapterUserStar;
        CViewPriceUnit priceUnit;
        MaterialCardView cardView;

        /**
         * Every child is looked up once per inflated row, so rebinding a recycled row does not
         * repeat the findViewById calls.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvAdapterUser);
            priceUnit = itemView.findViewById(R.id.vPriceUnit);
            tvAdapterUserTasviye = itemView.findViewById(R.id.tvAdapterUserTasviye);
            tvAdapterUserStatus = itemView.findViewById(R.id.tvAdapterUserStatus);
            tvAdapterUserTitle = itemView.findViewById(R.id.tvAdapterUserTitle);
            tvAdapterUserMobile = itemView.findViewById(R.id.tvAdapterUserMobile);
            imdAdapterUserStar = itemView.findViewById(R.id.imdAdapterUserStar);
            imdAdapterIsMasoUser = itemView.findViewById(R.id.imdAdapterIsMasoUser);
            imdAdapterUserMore = itemView.findViewById(R.id.imdAdapterUserMore);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // Binds from the holder's current adapter position rather than pos, and does nothing when
        // it is outside the list, for example -1 while the row is being removed; the recycled view
        // then keeps its old content.
        if(items == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) return;

        holder.imdAdapterUserMore.setVisibility(this.showMore ? View.VISIBLE : View.GONE);
        holder.imdAdapterUserStar.setVisibility(this.showStar ? View.VISIBLE : View.GONE);

        LedgerUserModel model = (LedgerUserModel) items.get(holder.getAdapterPosition());
        if (model == null) return;

        holder.tvAdapterUserTitle.setText(model.getName());
        holder.tvAdapterUserMobile.setText(model.getMobile());
        holder.imdAdapterIsMasoUser.setVisibility(model.isMasoUser() && this.showMasoUser ? View.VISIBLE : View.GONE);

        // Net balance, for example: receive 500 and pay 800 give -300, shown as 300 in green with
        // you_creditor; receive 800 and pay 500 give 300 in red with you_debtor; equal totals give
        // 0 and take the else branch.
        long price = model.getReceive() - model.getPay();

        if(price != 0){
            holder.priceUnit.setVisibility(View.VISIBLE);
            holder.tvAdapterUserTasviye.setVisibility(View.GONE);
            holder.tvAdapterUserStatus.setVisibility(View.VISIBLE);

            // The amount is shown unsigned, because the colour and the status text already carry
            // the direction.
            holder.priceUnit.setText(price < 0 ? price * -1 : price);
            holder.priceUnit.setUnitText(ActiveLedgerManager.getInstance(context).getUnit());
            holder.priceUnit.setTextColor(ContextCompat.getColor(context, price > 0 ? R.color.text_red : R.color.text_green));
            holder.tvAdapterUserStatus.setText(context.getString(price > 0 ? R.string.you_debtor : R.string.you_creditor));
        } else {
            // INVISIBLE keeps the status view's space while the tvAdapterUserTasviye text takes
            // the amount's place.
            holder.tvAdapterUserStatus.setVisibility(View.INVISIBLE);
            holder.priceUnit.setVisibility(View.GONE);
            holder.tvAdapterUserTasviye.setVisibility(View.VISIBLE);
        }

        // Favourites get a filled star tinted yellow, others a grey outline; the icon is only set
        // while stars are shown, since it is GONE otherwise.
        if(this.showStar) {
            holder.imdAdapterUserStar.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), model.isFav() ? R.drawable.ic_star : R.drawable.ic_star_border,null));
            NHelperView.tintDrawable(context, holder.imdAdapterUserStar.getDrawable(), model.isFav() ? R.color.md_yellow_800 : R.color.md_grey_600);
        }

        // One listener serves the more icon, the star icon and the card, dispatching on the
        // clicked view's id. The position is read at click time, so a moved row reports its new
        // index, and a negative position is ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    switch (v.getId()) {
                        case R.id.imdAdapterUserMore:
                            listener.onItemMoreClick(holder.getAdapterPosition());
                            break;
                        case R.id.imdAdapterUserStar:
                            listener.onStarClick(v, holder.getAdapterPosition());
                            break;
                        case R.id.cvAdapterUser:
                            listener.onItemClick(v, holder.getAdapterPosition());
                            break;
                    }
                }
            }
        };

        // Returns true only when the long press was delivered; with no listener or no valid
        // position it returns false and leaves the event unconsumed.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        };

        // Listeners are replaced on every bind, so a recycled holder never keeps callbacks built
        // for an earlier bind.
        holder.imdAdapterUserStar.setOnClickListener(onClickListener);
        holder.imdAdapterUserMore.setOnClickListener(onClickListener);
        holder.cardView.setOnClickListener(onClickListener);
        holder.cardView.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params resolve against it.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_user_list, parent, false);
        return new ViewHolder(itemLayoutView, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the guard in onBindViewHolder.
        return items != null ? items.size() : 0;
    }
}
