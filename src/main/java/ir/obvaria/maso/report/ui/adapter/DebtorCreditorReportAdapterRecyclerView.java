/*
 * Renders a list of LedgerUserModel rows as report cards showing each person's 1-based row number,
 * name, optional mobile, last date and net balance (receive minus pay). The sign of that balance
 * picks the status label and colour, and a zero balance hides the status and shows the tasviye
 * string instead. onCreateViewHolder inflates a card and the ViewHolder caches its child views
 * once. onBindViewHolder then fills them per position and resets any view whose state depends on
 * the row, because holders are recycled.
 */
package ir.obvaria.maso.report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;

import java.util.ArrayList;

/**
 * بدهکار بستانکار
 */
public class DebtorCreditorReportAdapterRecyclerView extends RecyclerView.Adapter<DebtorCreditorReportAdapterRecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Raw list; onBindViewHolder casts every element to LedgerUserModel, so any other element type
     * throws ClassCastException, while a null list simply yields zero items.
     */
    private ArrayList items;

    public DebtorCreditorReportAdapterRecyclerView(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Guards with the adapter position rather than the position argument, so a holder
        // reporting NO_POSITION (-1) or an index past the list end is left unbound.
        if (items != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
            LedgerUserModel itemsModel = (LedgerUserModel) items.get(holder.getAdapterPosition());

            if (itemsModel != null) {
                // Row numbers are 1-based: the item at index 0 shows "1".
                holder.tvAdapterUserRow.setText(String.valueOf(holder.getAdapterPosition() + 1));
                holder.tvAdapterUserName.setText(itemsModel.getName());
                holder.tvAdapterUserMobile.setText(!NHelperString.isNullOrEmpty(itemsModel.getMobile()) ? ("(" + itemsModel.getMobile() + ")") : "");   //شماره موبایل
                // A missing or empty mobile both blanks the text and collapses the view with GONE,
                // so a recycled holder never shows an earlier row's number.
                holder.tvAdapterUserMobile.setVisibility(!NHelperString.isNullOrEmpty(itemsModel.getMobile()) ? View.VISIBLE : View.GONE);
                holder.tvAdapterUserLastDate.setText(itemsModel.getDate());

                // Example: receive 500, pay 800 gives diff -300, so the row shows "300" in green
                // with the creditor label; receive 800, pay 500 gives 300 in red with the debtor
                // label.
                final long diff = itemsModel.getReceive() - itemsModel.getPay();
                if (diff != 0) {
                    holder.tvAdapterUserStatus.setVisibility(View.VISIBLE);//وضعیت بدهی یا بستانکاری
                    // Uses the position argument, so only the very first row gets the full
                    // localized strings; every later row gets the short abbreviations.
                    if (position == 0)
                        holder.tvAdapterUserStatus.setText(context.getString(diff < 0 ? R.string.you_creditor : R.string.you_debtor));
                    else
                        holder.tvAdapterUserStatus.setText(diff < 0 ? " بس" : " بد");

                    // The amount is shown without its sign, since colour and label already carry
                    // the direction.
                    holder.tvAdapterUserPrice.setText(NHelperNumber.formatNumber(diff < 0 ? (diff * -1) : diff));
                    holder.tvAdapterUserPrice.setTextColor(ContextCompat.getColor(context, diff < 0 ? R.color.text_green : R.color.text_red));
                    holder.tvAdapterUserStatus.setTextColor(ContextCompat.getColor(context, diff < 0 ? R.color.text_green : R.color.text_red));
                } else {
                    // Hiding the status here is needed because a recycled holder may still carry a
                    // label from a non-zero row.
                    holder.tvAdapterUserStatus.setVisibility(View.GONE);
                    holder.tvAdapterUserPrice.setText(context.getString(R.string.tasviye));
                    holder.tvAdapterUserPrice.setTextColor(ContextCompat.getColor(context, R.color.brand_accent));
                }

            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report_debtor_creditor, parent, false);


        // viewType is passed along but the ViewHolder constructor does not use it.
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        TextView tvAdapterUserRow;//ردیف
        TextView tvAdapterUserName;//نام
        TextView tvAdapterUserPrice;//مبلغ
        TextView tvAdapterUserStatus;//وضعیت بدهی یا بستانکاری
        TextView tvAdapterUserLastDate;//آخرین تاریخ
        TextView tvAdapterUserMobile;//شماره موبایل

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cvAdapterUser);
            tvAdapterUserRow = itemView.findViewById(R.id.tvAdapterUserRow);
            tvAdapterUserName = itemView.findViewById(R.id.tvAdapterUserName);
            tvAdapterUserPrice = itemView.findViewById(R.id.tvAdapterUserPrice);
            tvAdapterUserStatus = itemView.findViewById(R.id.tvAdapterUserStatus);
            tvAdapterUserLastDate = itemView.findViewById(R.id.tvAdapterUserLastDate);
            tvAdapterUserMobile = itemView.findViewById(R.id.tvAdapterUserMobile);
        }
    }
}
