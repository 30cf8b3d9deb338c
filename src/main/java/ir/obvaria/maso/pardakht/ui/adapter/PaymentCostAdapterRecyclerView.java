/*
 * Shows PayCostModel entries as selectable cards in a RecyclerView, each with prices, a
 * special-offer style, a discount label and an optional live countdown. Every ViewHolder owns at
 * most one CountDownTimer. onBindViewHolder cancels it before binding, recycling and detaching
 * cancel it, and attaching binds again only when no timer is running, so one row never has two
 * countdowns writing to it. A card click reports the bound position to the optional listener.
 */
package ir.obvaria.maso.pardakht.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.pardakht.data.model.PayCostModel;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class PaymentCostAdapterRecyclerView extends RecyclerView.Adapter<PaymentCostAdapterRecyclerView.ViewHolder> {

    // Besides the looked-up views, the holder keeps the running timer so that the adapter's
    // lifecycle callbacks can stop it.
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView card;
        LinearLayout llSpecial;
        LinearLayout llPayProductPrice;
        LinearLayout llTimer;
        CViewPriceUnit priceView;
        TextView tvPayProductDiscount;
        TextView tvPayProductPriceMain;
        TextView tvPayProductPriceMonth;
        TextView tvPayProductPriceMonthTitle;
        TextView tvPayProductTitle;
        TextView tvTimerDay;
        TextView tvTimerHour;
        TextView tvTimerMin;
        TextView tvTimerSecond;
        CountDownTimer timer;

        public ViewHolder(View view, int p) {
            super(view);
            priceView = view.findViewById(R.id.vpuPayProductPrice);
            tvPayProductPriceMonth = view.findViewById(R.id.tvPayProductPriceMonth);
            tvPayProductTitle = view.findViewById(R.id.tvPayProductTitle);
            tvPayProductDiscount = view.findViewById(R.id.tvPayProductDiscount);
            tvPayProductPriceMain = view.findViewById(R.id.tvPayProductPriceMain);
            card = view.findViewById(R.id.cvListViewPayProduct);
            llTimer = view.findViewById(R.id.llTimer);
            tvTimerDay = view.findViewById(R.id.tvTimerDay);
            tvTimerHour = view.findViewById(R.id.tvTimerHour);
            tvTimerMin = view.findViewById(R.id.tvTimerMin);
            tvTimerSecond = view.findViewById(R.id.tvTimerSecond);
            llSpecial = view.findViewById(R.id.llSpecial);
            llPayProductPrice = view.findViewById(R.id.llPayProductPrice);
            tvPayProductPriceMonthTitle = view.findViewById(R.id.tvPayProductPriceMonthTitle);
        }

        /**
         * Safe to call repeatedly. Setting the timer to null is what onViewAttachedToWindow checks
         * to decide whether a countdown still runs.
         */
        public void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    // May be null, in which case clicks are ignored.
    private AppListener.OnClickListener listener;
    private Context context;
    private ArrayList<PayCostModel> items;

    public PaymentCostAdapterRecyclerView(Context context, ArrayList<PayCostModel> items, AppListener.OnClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    private void bindPayCost(final ViewHolder holder, final PayCostModel model) {
        //bind price month
        if (model.getSku().contains("balance")) {
            holder.tvPayProductPriceMonth.setText(model.getPriceMain());
            holder.tvPayProductPriceMonth.setVisibility(NHelperString.isNullOrEmpty(model.getPriceMain()) ? View.GONE : View.VISIBLE);
            holder.tvPayProductPriceMonth.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));

            holder.tvPayProductPriceMain.setVisibility(View.GONE);
            holder.tvPayProductPriceMonthTitle.setVisibility(View.GONE);
        } else {
            // Only a monthly price above zero shows the monthly line and its title; the text is
            // set even when hidden.
            final boolean hasMonthCost = model.getPriceMonth() > 0;
            holder.tvPayProductPriceMonth.setVisibility(hasMonthCost ? View.VISIBLE : View.GONE);
            holder.tvPayProductPriceMonthTitle.setVisibility(hasMonthCost ? View.VISIBLE : View.GONE);
            holder.tvPayProductPriceMonth.setText(NHelperNumber.formatNumber(model.getPriceMonth()) + " " + context.getResources().getString(R.string.toman));

            if (!NHelperString.isNullOrEmpty(model.getPriceMain())) {
                holder.tvPayProductPriceMain.setText(model.getPriceMain());
                holder.tvPayProductPriceMain.setVisibility(View.VISIBLE);
                // OR-ing the flag keeps the existing paint flags. The flag is never cleared, but
                // this view is shown only on this path, where the strike is wanted.
                holder.tvPayProductPriceMain.setPaintFlags(holder.tvPayProductPriceMain.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tvPayProductPriceMain.setVisibility(View.GONE);
            }
        }

        //bind title
        holder.tvPayProductTitle.setText(model.getTitle());

        //bind price
        if (model.getPrice() > 0) {
            holder.priceView.setText(model.getPrice());
            holder.priceView.setUnitVisible(true);
        } else {
            holder.priceView.setText(context.getResources().getString(R.string.free));
            holder.priceView.setUnitVisible(false);
        }

        //bind special
        boolean isSpecial = model.getSpecial();
        holder.llSpecial.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
        // Special items get a light purple background, a brand-colored stroke and the accent
        // button; the others get a white background, a green stroke and the green button.
        holder.card.setCardBackgroundColor(ContextCompat.getColor(context, isSpecial ? R.color.md_purple_50 : R.color.md_white_1000));
        holder.card.setStrokeColor(ContextCompat.getColor(context, isSpecial ? R.color.brand_secondary : R.color.md_green_600));
        int res = isSpecial ? R.drawable.bg_btn_accent : R.drawable.bg_btn_green;
        holder.priceView.setBackground(ResourcesCompat.getDrawable(context.getResources(), res, null));

        //bind discount price
        if (!NHelperString.isNullOrEmpty(model.getDiscount())) {
            holder.tvPayProductDiscount.setText(model.getDiscount());
            holder.tvPayProductDiscount.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the discount slot's space in the layout, whereas the other hidden
            // views use GONE and give it up.
            holder.tvPayProductDiscount.setVisibility(View.INVISIBLE);
        }

        //bind timer
        if (model.getReminDate() > 0) {
            // The code uses index 0 as the total countdown length in milliseconds and indexes 1 to
            // 4 as the day, hour, minute and second fields.
            ArrayList<Long> times = NUtilities.getTimeLeft(model.getReminDate() * 1000L);

            if (times != null) {
                holder.llTimer.setVisibility(View.VISIBLE);

                // This method does not cancel an earlier timer. Its callers must cancel first, or
                // bind only when holder.timer is null, or the old timer keeps ticking.
                holder.timer = new CountDownTimer(times.get(0), 1000) {

                    @Override
                    public void onFinish() {
                        // When the countdown runs out, every field shows 0.
                        holder.tvTimerDay.setText("0");
                        holder.tvTimerHour.setText("0");
                        holder.tvTimerMin.setText("0");
                        holder.tvTimerSecond.setText("0");
                    }

                    @Override
                    public void onTick(long l) {
                        // Each tick recomputes the time left from reminDate rather than using the
                        // tick argument, so the display follows the clock. A null result leaves
                        // the previous values on screen.
                        ArrayList<Long> time = NUtilities.getTimeLeft(model.getReminDate() * 1000L);

                        if (time != null) {
                            holder.tvTimerDay.setText(String.valueOf(time.get(1)));
                            holder.tvTimerHour.setText(String.valueOf(time.get(2)));
                            holder.tvTimerMin.setText(String.valueOf(time.get(3)));
                            holder.tvTimerSecond.setText(String.valueOf(time.get(4)));
                        }
                    }
                }.start();
            } else {
                holder.llTimer.setVisibility(View.GONE);
            }
        } else {
            holder.llTimer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (items == null) return;
        if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= items.size()) return;

        // Reads the item at the holder's current adapter position; the click below still reports
        // the position argument given at bind time.
        final PayCostModel model = items.get(holder.getAdapterPosition());
        if (model == null) return;
        // ContextCompat and the resource lookups in bindPayCost need a context, so without one the
        // row is left unbound.
        if (context == null) return;

        //cancel timer
        holder.cancelTimer();

        //bind
        bindPayCost(holder, model);

        //click
        holder.card.setOnClickListener(view -> notifyClick(position, view));
    }

    private void notifyClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // A recycled holder may wait unused in the pool, so its countdown is stopped here.
        holder.cancelTimer();
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stops the countdown while the row is off screen; attaching it again restarts the
        // countdown through onViewAttachedToWindow.
        holder.cancelTimer();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int pos = holder.getAdapterPosition();
        // Binds again only when no timer is running and the position still maps to a model. After
        // a detach, this restarts the countdown from the current remaining time. For an item with
        // reminDate of zero or less, the timer is always null, so every attach binds it again,
        // which only resets the same values.
        if (holder.timer == null && items != null && context != null && pos >= 0 && pos < items.size() && items.get(pos) != null) {
            bindPayCost(holder, items.get(pos));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pay_product, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero cards.
        return items != null ? items.size() : 0;
    }

}
