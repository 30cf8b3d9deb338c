/*
 * Binds checks to report-style card rows that add a cue for direction. Type 1 shows in green with
 * a downward arrow on a receive-style circle; any other type shows in red with an upward arrow on
 * a pay-style circle. Customer, description, amount with the ledger unit captured at construction,
 * due date, bank name and status are filled the same way as in the plain check list adapter.
 * Clicks reach the Callback with the row's current adapter position.
 */
package ir.obvaria.maso.check.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.check.data.model.CheckStatusModel;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.model.BankModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class CheckReportAdapterRecyclerView extends RecyclerView.Adapter<CheckReportAdapterRecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The caller's list, kept by reference. Each element must be a CheckModel, because binding
     * casts it.
     */
    private ArrayList items;
    private final Callback callback;
    /**
     * Unit label for every price, read from ActiveLedgerManager in the constructor.
     */
    private String ledgerName;

    public CheckReportAdapterRecyclerView(Context context, ArrayList objectArray, Callback callback) {
        this.items = objectArray;
        this.callback = callback;
        this.context = context;
        this.ledgerName = ActiveLedgerManager.getInstance(context).getUnit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(R.layout.adapter_check_report, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row is chosen from holder.getAdapterPosition(); an out-of-range index leaves the recycled row
        // unchanged.
        if (items != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
            CheckModel object = (CheckModel) items.get(holder.getAdapterPosition());
            if (object != null) {
                holder.tvAdapterCheckCustomer.setText(object.getCustomer());
                holder.tvAdapterCheckDesc.setText(NHelperString.truncate(object.getDesc(), 37, true));

                holder.priceUnit.setUnitText(ledgerName);
                holder.priceUnit.setText(object.getPrice());

                // dateDue is taken as seconds. With 1000L the product is a long, so 2,000,000,000
                // s becomes 2,000,000,000,000 ms instead of wrapping as an int would.
                long longDate = object.getDateDue() * 1000L;
                String formattedDate = new PersianDateImpl(longDate).getDateString();

                holder.tvAdapterCheckDateDue.setText(formattedDate);

                // The amount's color depends on type alone and is set even if the bank lookup
                // below fails. Type 1 gives text_green; 0 (the parser's default for a missing
                // type) or any other value gives text_red.
                holder.priceUnit.setTextColor(ContextCompat.getColor(context, object.getType() == 1 ? R.color.text_green : R.color.text_red));

                // The type icon depends on the bank lookup. An unknown bank id hides both the icon
                // and the bank name, and then only the price color shows the direction.
                BankModel bank = BankModel.findById(context, object.getBankId());
                if (bank != null) {
                    holder.imdAdapterCheckType.setVisibility(View.VISIBLE);
                    holder.tvAdapterCheckBank.setVisibility(View.VISIBLE);
                    // Icon, tint and background all use the same type test, so a row never pairs a
                    // green arrow with the pay background.
                    holder.imdAdapterCheckType.setImageDrawable(ContextCompat.getDrawable(context, (object.getType() == 1 ? R.drawable.ic_arrow_downward : R.drawable.ic_arrow_upward)));
                    // The tint reads the drawable back from the view, so it has to come after
                    // setImageDrawable.
                    NHelperView.tintDrawable(context, holder.imdAdapterCheckType.getDrawable(), (object.getType() == 1 ? R.color.text_green : R.color.text_red));
                    holder.imdAdapterCheckType.setBackground(ContextCompat.getDrawable(context, (object.getType() == 1 ? R.drawable.bg_circle_recive : R.drawable.bg_circle_pay)));
                    holder.tvAdapterCheckBank.setText(bank.getName());
                } else {
                    holder.imdAdapterCheckType.setVisibility(View.GONE);
                    holder.tvAdapterCheckBank.setVisibility(View.GONE);
                }


                // If no status matches the id, the button's current label and tint stay as they
                // are.
                CheckStatusModel status = CheckStatusModel.findById(context, object.getStatus());
                if (status != null) {
                    holder.btnAdapterCheckStatus.setText(status.getLabel());
                    holder.btnAdapterCheckStatus.setBackgroundTintList(status.getColor());
                }

                // Listeners are set again on each bind and read the position only when clicked, so
                // a row that has moved reports its current index.
                holder.cardView.setOnClickListener(v -> dispatchCardClick(holder, v));
                holder.btnAdapterCheckStatus.setOnClickListener(v -> dispatchStatusClick(holder, v));
                holder.imgAdapterCheckMore.setOnClickListener(v -> dispatchMoreClick(holder, v));
            }
        }
    }

    /**
     * Clicks during removal or pending layout, when the position is RecyclerView.NO_POSITION (-1),
     * are ignored, as are all clicks when no callback was supplied.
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
        // A null list counts as zero rows.
        return (items != null) ? items.size() : 0;
    }

    /**
     * The new unit appears only on rows bound after this call. Visible rows keep the old one until
     * they are bound again.
     */
    public void setLedgerName(String unit) {
        this.ledgerName = unit;
    }

    /**
     * Finds the row's child views once per inflated layout. It holds a type indicator image where
     * the plain list's holder holds a bank icon.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView cardView;
        ImageView imgAdapterCheckMore;
        ImageView imdAdapterCheckType;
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
            imdAdapterCheckType = itemView.findViewById(R.id.imdAdapterCheckType);
            tvAdapterCheckDateDue = itemView.findViewById(R.id.tvAdapterCheckDateDue);
            tvAdapterCheckDesc = itemView.findViewById(R.id.tvAdapterCheckDesc);
        }
    }

    /**
     * Each method gets the clicked row's adapter position, which is never -1. Callers look the
     * item up in their own list.
     */
    public interface Callback {
        void onCardClick(int position);

        void onStatusClick(int position);

        void onMoreClick(int position);
    }

}
