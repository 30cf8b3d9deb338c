/*
 * Binds a list of checks to card rows in a RecyclerView, showing customer, shortened description,
 * amount with the ledger's unit, due date, bank and status. The constructor reads the active
 * ledger's unit once, and setLedgerName can replace it for later binds. Clicks on the card, the
 * status button and the more icon go through small dispatch methods to a Callback, which receives
 * the row's current adapter position and looks up the item itself.
 */
package ir.obvaria.maso.check.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.check.data.model.CheckStatusModel;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.model.BankModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class CheckAdapterRecyclerView extends RecyclerView.Adapter<CheckAdapterRecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The caller's list, kept by reference rather than copied and read on each bind. Every element
     * must be a CheckModel, because binding casts it.
     */
    private ArrayList items;
    private final Callback callback;
    /**
     * Unit label shown beside every price, taken from ActiveLedgerManager at construction.
     */
    private String ledgerName;

    public CheckAdapterRecyclerView(Context context, ArrayList objectArray, Callback callback) {
        this.items = objectArray;
        this.callback = callback;
        this.context = context;
        this.ledgerName = ActiveLedgerManager.getInstance(context).getUnit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(R.layout.adapter_checks, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row is taken from holder.getAdapterPosition() rather than position, and an index at or beyond the
        // list size leaves the recycled row showing its old content.
        if (items != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
            CheckModel object = (CheckModel) items.get(holder.getAdapterPosition());
            if (object != null) {

                // A default arrow is set first, but the bank lookup below either replaces it with
                // the bank's icon or hides the image.
                Drawable icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_arrow_down, null);
                holder.imgAdapterCheckBank.setImageDrawable(icon);

                holder.tvAdapterCheckCustomer.setText(object.getCustomer());
                holder.tvAdapterCheckDesc.setText(NHelperString.truncate(object.getDesc(), 37, true));

                holder.priceUnit.setUnitText(ledgerName);
                holder.priceUnit.setText(object.getPrice());

                // dateDue is treated as seconds. Multiplying by 1000L makes the product a long, so
                // 1,700,000,000 becomes 1,700,000,000,000 ms instead of overflowing int.
                long longDate = object.getDateDue() * 1000L;
                String formattedDate = new PersianDateImpl(longDate).getDateString();

                holder.tvAdapterCheckDateDue.setText(formattedDate);

                // An unknown bank id hides both the bank icon and the name, so a recycled row
                // doesn't keep another check's bank.
                BankModel bank = BankModel.findById(context, object.getBankId());
                if (bank != null) {
                    holder.imgAdapterCheckBank.setVisibility(View.VISIBLE);
                    holder.tvAdapterCheckBank.setVisibility(View.VISIBLE);
                    holder.imgAdapterCheckBank.setImageDrawable(bank.getIcon());
                    holder.tvAdapterCheckBank.setText(bank.getName());
                } else {
                    holder.imgAdapterCheckBank.setVisibility(View.GONE);
                    holder.tvAdapterCheckBank.setVisibility(View.GONE);
                }


                // When no status matches the id, the button's label and tint are left untouched.
                CheckStatusModel status = CheckStatusModel.findById(context, object.getStatus());
                if (status != null) {
                    holder.btnAdapterCheckStatus.setText(status.getLabel());
                    holder.btnAdapterCheckStatus.setBackgroundTintList(status.getColor());
                }

                // Listeners are reattached on every bind and read the position at click time, so a
                // row that has moved since binding reports its new index.
                holder.cardView.setOnClickListener(v -> dispatchCardClick(holder, v));
                holder.btnAdapterCheckStatus.setOnClickListener(v -> dispatchStatusClick(holder, v));
                holder.imgAdapterCheckMore.setOnClickListener(v -> dispatchMoreClick(holder, v));
            }
        }
    }

    /**
     * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being removed or
     * waiting for layout. Such clicks are dropped, as are all clicks when no callback was given.
     */
    private void dispatchCardClick(ViewHolder holder, View v) {
        if (callback != null && holder.getAdapterPosition() >= 0) {
            callback.onCardClick(holder.getAdapterPosition());
        }
    }

    private void dispatchStatusClick(ViewHolder holder, View v) {
        if (callback != null && holder.getAdapterPosition() >= 0) {
            callback.onStatusClick(holder.getAdapterPosition());
        }
    }

    private void dispatchMoreClick(ViewHolder holder, View v) {
        if (callback != null && holder.getAdapterPosition() >= 0) {
            callback.onMoreClick(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return (items != null) ? items.size() : 0;
    }

    /**
     * Only rows bound after this call show the new unit. Rows already on screen keep the old one
     * until they are bound again.
     */
    public void setLedgerName(String unit) {
        this.ledgerName = unit;
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding avoids repeated
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView cardView;
        ImageView imgAdapterCheckMore;
        ImageView imgAdapterCheckBank;
        Button btnAdapterCheckStatus;
        TextView tvAdapterCheckDesc;
        TextView tvAdapterCheckCustomer;
        TextView tvAdapterCheckBank;
        TextView tvAdapterCheckDateDue;
        CViewPriceUnit priceUnit;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cvAdapterCheck);
            imgAdapterCheckMore = itemView.findViewById(R.id.imgAdapterCheckMore);
            btnAdapterCheckStatus = itemView.findViewById(R.id.btnAdapterCheckStatus);
            tvAdapterCheckCustomer = itemView.findViewById(R.id.tvAdapterCheckCustomer);
            priceUnit = itemView.findViewById(R.id.vpuAdapterCheckPrice);
            tvAdapterCheckBank = itemView.findViewById(R.id.tvAdapterCheckBank);
            imgAdapterCheckBank = itemView.findViewById(R.id.imgAdapterCheckBank);
            tvAdapterCheckDateDue = itemView.findViewById(R.id.tvAdapterCheckDateDue);
            tvAdapterCheckDesc = itemView.findViewById(R.id.tvAdapterCheckDesc);
        }
    }

    /**
     * Each method receives the clicked row's adapter position, never -1. Callers map it back to
     * their own list.
     */
    public interface Callback {
        void onCardClick(int position);

        void onStatusClick(int position);

        void onMoreClick(int position);
    }

}
