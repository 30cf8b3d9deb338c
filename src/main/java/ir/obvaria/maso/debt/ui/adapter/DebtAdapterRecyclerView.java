/*
 * Shows a list of DebtsModel as cards. Each card has a name, a total coloured by type, a direction
 * icon, a remaining amount with a progress bar, and a due date. onBindViewHolder resets the parts
 * that recycling could leave altered, sets the shared fields, then passes to bindActiveDebt when
 * status is true or bindClearedDebt when it is false. Tapping the card expands or collapses the
 * price panel, and the edit and return buttons report the row's current adapter position to
 * ListenerItemClick. The list is kept by reference as passed in, so items are read from that same
 * object at bind time.
 */
package ir.obvaria.maso.debt.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperDateUltimate;
import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.debt.data.model.DebtsModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.utils.AnimationHeight;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class DebtAdapterRecyclerView extends RecyclerView.Adapter<DebtAdapterRecyclerView.ViewHolder> {

    private final Context context;
    private final ListenerItemClick listener;
    /**
     * A raw list whose elements are cast to DebtsModel when bound; null means zero items.
     */
    private ArrayList debts;

    /**
     * Both callbacks get the tapped button and the holder's adapter position at click time.
     */
    public interface ListenerItemClick {
        void onEditClick(View caller, int pos);

        void onReturnClick(View caller, int pos);
    }

    public DebtAdapterRecyclerView(Context context, ArrayList debts, ListenerItemClick listener) {
        super();
        this.debts = debts;
        this.listener = listener;
        this.context = context;
    }

    /**
     * The position is read when the click happens, not captured at bind time, so the index follows
     * any moves since binding. A negative value means the holder has no adapter position, and the
     * click is ignored.
     */
    private void handleEditClick(final ViewHolder viewHolder, View caller) {
        if (listener != null) {
            int pos = viewHolder.getAdapterPosition();
            if (pos >= 0) {
                listener.onEditClick(caller, pos);
            }
        }
    }

    private void handleReturnClick(final ViewHolder viewHolder, View caller) {
        if (listener != null) {
            int pos = viewHolder.getAdapterPosition();
            if (pos >= 0) {
                listener.onReturnClick(caller, pos);
            }
        }
    }

    /**
     * The current visibility picks the direction: a visible panel collapses and an arrow-down icon
     * is set, otherwise it expands with an arrow-up icon. Both animations last 700 ms. caller is
     * not used.
     */
    private static void togglePriceDetails(final ViewHolder viewHolder, View caller) {
        if (viewHolder.llAdapterDebtPrice.getVisibility() == View.VISIBLE) {
            AnimationHeight.collapse(viewHolder.llAdapterDebtPrice, 700);
            viewHolder.imgAdapterDebtHeaderIcon.setImageResource(R.drawable.ic_arrow_down);
        } else {
            AnimationHeight.expand(viewHolder.llAdapterDebtPrice, 700);
            viewHolder.imgAdapterDebtHeaderIcon.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    /**
     * Runs on every bind and replaces the listeners a recycled holder already had, so each one
     * acts on this holder.
     */
    private void bindClickListeners(final ViewHolder viewHolder) {
        viewHolder.btnAdapterDebtBodyEdit.setOnClickListener((View caller) -> DebtAdapterRecyclerView.this.handleEditClick(viewHolder, caller));
        viewHolder.btnAdapterDebtBodyReturn.setOnClickListener((View caller) -> DebtAdapterRecyclerView.this.handleReturnClick(viewHolder, caller));
        viewHolder.container.setOnClickListener((View caller) -> DebtAdapterRecyclerView.togglePriceDetails(viewHolder, caller));
    }

    /**
     * A cleared debt shows its due date in the normal colour and the cleared text in place of an
     * amount, with no unit. Days-left is hidden, the bar is set to 100, and the card turns light
     * green.
     */
    private void bindClearedDebt(final ViewHolder viewHolder, DebtsModel data) {
        // The date is stored in seconds; the long multiply gives milliseconds without int
        // overflow, e.g. 1,700,000,000 × 1000 is far beyond the int range.
        PersianDateImpl due = new PersianDateImpl(data.getDateDue() * 1000L);
        viewHolder.tvAdapterDebtBodyDate.setText(due.getDisplayDate());
        viewHolder.tvAdapterDebtBodyDate.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        viewHolder.priceRemain.setText(context.getString(R.string.cleared));
        viewHolder.priceRemain.setUnitVisible(false);
        viewHolder.tvAdapterDebtBodyDayLeft.setVisibility(View.GONE);
        viewHolder.pbAdapterDebt.setProgress(100);
        viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_green_50));
    }

    private void bindActiveDebt(final ViewHolder viewHolder, DebtsModel data) {
        PersianDateImpl now = new PersianDateImpl();
        PersianDateImpl due = new PersianDateImpl(data.getDateDue() * 1000L);

        // This method runs only when status is true, so the formatted remaining amount is always
        // shown here.
        viewHolder.priceRemain.setText(data.getStatus() ? NHelperNumber.formatNumber(data.getRemaining()) : "");
        viewHolder.priceRemain.setUnitText(ActiveLedgerManager.getInstance(context).getUnit());
        viewHolder.priceRemain.setUnitVisible(true);
        // progress shows the already paid share of the price
        double p = 100 - (data.getRemaining() > 0 ? Math.floor((data.getRemaining() * 100f) / data.getPrice()) : 0);
        viewHolder.pbAdapterDebt.setProgress((int) p);
        viewHolder.pbAdapterDebt.setVisibility(View.VISIBLE);

        // A due date of 0 means none was set; the else branch blanks the date and hides days-left.
        if (data.getDateDue() > 0) {
            viewHolder.tvAdapterDebtBodyDate.setText(due.getDisplayDate());
            String dayDiffText = NHelperDateUltimate.getDayDiffText(context, now.getTimeInMillis(), due.getTimeInMillis());
            viewHolder.tvAdapterDebtBodyDayLeft.setText(dayDiffText);
            viewHolder.tvAdapterDebtBodyDayLeft.setVisibility(View.VISIBLE);
            // A due time after now gives normal text on a grey card. Otherwise the debt is due or
            // overdue, and the card turns light red; the inner test is then always true, so the
            // date turns red too.
            if (due.getTimeInMillis() > now.getTimeInMillis()) {
                viewHolder.tvAdapterDebtBodyDate.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
                viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_grey_50));
            } else {
                viewHolder.tvAdapterDebtBodyDate.setTextColor(ContextCompat.getColor(context, due.getTimeInMillis() <= now.getTimeInMillis() ? R.color.text_red : R.color.text_primary));
                viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_red_50));
            }
        } else {
            viewHolder.tvAdapterDebtBodyDate.setText("");
            // Days-left is hidden here and made visible again in the other branch.
            viewHolder.tvAdapterDebtBodyDayLeft.setVisibility(View.GONE);
            viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_grey_50));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int pos) {
        // Reads the pos argument and drops out when it falls outside the list.
        if (debts == null || pos >= debts.size()) {
            return;
        }

        // Entries are cast to DebtsModel; a null entry returns before any view is changed.
        DebtsModel debtsModel = (DebtsModel) debts.get(pos);
        if (debtsModel == null) {
            return;
        }

        // The panel is collapsed and the arrow reset on every bind, because a recycled holder may
        // still be expanded from an earlier row.
        viewHolder.llAdapterDebtPrice.setVisibility(View.GONE);
        viewHolder.imgAdapterDebtHeaderIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_arrow_down, null));
        viewHolder.tvAdapterDebtHeaderTitle.setText(debtsModel.getCName());

        viewHolder.priceBody.setText(debtsModel.getPrice());
        // Type 0 shows green with a downward arrow on a green tile; any other type shows red with
        // an upward arrow on a red tile.
        viewHolder.priceBody.setTextColor(ContextCompat.getColor(context, debtsModel.getType() != 0 ? R.color.text_red : R.color.text_green));
        viewHolder.priceBody.setUnitText(ActiveLedgerManager.getInstance(context).getUnit());

        viewHolder.imgAdapterDebtBodyType.setVisibility(View.GONE);
        viewHolder.imgAdapterDebtIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), debtsModel.getType() != 0 ? R.drawable.ic_arrow_upward : R.drawable.ic_arrow_downward, null));
        viewHolder.imgAdapterDebtIcon.setBackground(ResourcesCompat.getDrawable(context.getResources(), debtsModel.getType() != 0 ? R.drawable.bg_rectangle_icon_red : R.drawable.bg_rectangle_icon_green, null));
        // The icon drawable is tinted with SRC_IN, so its shape takes the type colour.
        DrawableCompat.setTint(viewHolder.imgAdapterDebtIcon.getDrawable(), ContextCompat.getColor(context, debtsModel.getType() != 0 ? R.color.text_red : R.color.text_green));
        DrawableCompat.setTintMode(viewHolder.imgAdapterDebtIcon.getDrawable(), PorterDuff.Mode.SRC_IN);

        if (debtsModel.getStatus()) {
            bindActiveDebt(viewHolder, debtsModel);
        } else {
            bindClearedDebt(viewHolder, debtsModel);
        }

        bindClickListeners(viewHolder);
    }

    @Override
    public DebtAdapterRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the viewType passed
        // on is not used by the holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_debts, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        return debts != null ? debts.size() : 0;
    }

    /**
     * Looks up every child view once per inflated row, so binds do not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        ConstraintLayout container;
        ImageView imgAdapterDebtHeaderIcon;
        CViewPriceUnit priceRemain;
        TextView tvAdapterDebtHeaderTitle;
        ImageView imgAdapterDebtIcon;
        ProgressBar pbAdapterDebt;
        LinearLayout llAdapterDebtPrice;
        LinearLayout llAdapterDebtBody;
        LinearLayout llAdapterDebtBodyBtn;
        ImageView imgAdapterDebtBodyType;
        CViewPriceUnit priceBody;
        TextView tvAdapterDebtBodyDate;
        TextView tvAdapterDebtBodyDayLeft;
        Button btnAdapterDebtBodyReturn;
        Button btnAdapterDebtBodyEdit;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cvAdapterDebt);
            // This ConstraintLayout gets the click that toggles the price panel.
            container = itemView.findViewById(R.id.llAdapterDebt);
            imgAdapterDebtHeaderIcon = itemView.findViewById(R.id.imgAdapterDebtHeaderIcon);
            priceRemain = itemView.findViewById(R.id.vpuAdapterDebtHeaderRemain);
            tvAdapterDebtHeaderTitle = itemView.findViewById(R.id.tvAdapterDebtHeaderTitle);
            imgAdapterDebtIcon = itemView.findViewById(R.id.imgAdapterDebtIcon);
            pbAdapterDebt = itemView.findViewById(R.id.pbAdapterDebt);
            llAdapterDebtPrice = itemView.findViewById(R.id.llAdapterDebtPrice);
            llAdapterDebtBody = itemView.findViewById(R.id.llAdapterDebtBody);
            llAdapterDebtBodyBtn = itemView.findViewById(R.id.llAdapterDebtBodyBtn);
            imgAdapterDebtBodyType = itemView.findViewById(R.id.imgAdapterDebtBodyType);
            priceBody = itemView.findViewById(R.id.vpuAdapterDebtBodyPrice);
            tvAdapterDebtBodyDate = itemView.findViewById(R.id.tvAdapterDebtBodyDate);
            tvAdapterDebtBodyDayLeft = itemView.findViewById(R.id.tvAdapterDebtBodyDayLeft);
            btnAdapterDebtBodyReturn = itemView.findViewById(R.id.btnAdapterDebtBodyReturn);
            btnAdapterDebtBodyEdit = itemView.findViewById(R.id.btnAdapterDebtBodyEdit);
        }
    }

}
