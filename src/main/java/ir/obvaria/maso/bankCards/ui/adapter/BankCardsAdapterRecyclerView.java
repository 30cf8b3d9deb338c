/*
 * Shows bank cards in a RecyclerView, filling each row from a BankCardModel held in a raw
 * ArrayList. Rows are inflated from one layout and bound by reading the model at the holder's
 * current adapter position. Click listeners on the card and on its more icon pass that position to
 * a Callback supplied by the owner. The constructor stores a reference to the caller's list, so
 * later edits to that list show only after the adapter is notified.
 */
package ir.obvaria.maso.bankCards.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.bankCards.data.model.BankCardModel;

import java.util.ArrayList;

public class BankCardsAdapterRecyclerView extends RecyclerView.Adapter<BankCardsAdapterRecyclerView.ViewHolder> {

    /**
     * Elements are cast to BankCardModel at bind time, so any other element type throws
     * ClassCastException when its row is bound.
     */
    private ArrayList models;
    private final Callback callback;
    private final Context context;

    /**
     * Gets the adapter position of the tapped row, which the owner maps back to its own list.
     */
    public interface Callback {
        void onCardClick(int position);

        void onMoreClick(int position);
    }

    public BankCardsAdapterRecyclerView(Context context, ArrayList models, Callback callback) {
        this.models = models;
        this.callback = callback;
        this.context = context;

    }

    /**
     * Reads the position when the click happens rather than capturing it at bind time, so a row
     * that moved after binding reports its current index. A position of -1 (NO_POSITION, seen
     * while a row is being removed or laid out) is dropped.
     */
    private void handleCardClick(ViewHolder holder, View view) {
        if (callback != null && holder.getAdapterPosition() >= 0) {
            callback.onCardClick(holder.getAdapterPosition());
        }
    }

    private void handleMoreClick(ViewHolder holder, View view) {
        if (callback != null && holder.getAdapterPosition() >= 0) {
            callback.onMoreClick(holder.getAdapterPosition());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        ImageView imgAdapterMore;
        TextView tvAdapterTitle, tvAdapterCardNum, tvAdapterCardOwner;

        public ViewHolder(View inflate, int viewType) {
            super(inflate);
            cardView = inflate.findViewById(R.id.cvAdapterCheck);
            imgAdapterMore = inflate.findViewById(R.id.imgAdapterMore);
            tvAdapterTitle = inflate.findViewById(R.id.tvAdapterTitle);
            tvAdapterCardNum = inflate.findViewById(R.id.tvAdapterCardNum);
            tvAdapterCardOwner = inflate.findViewById(R.id.tvAdapterCardOwner);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Uses the holder's adapter position instead of the position argument and returns early
        // when it falls outside 0..size-1, leaving the row with the text it last showed.
        if (models == null || holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= models.size()) return;

        BankCardModel model = (BankCardModel) models.get(holder.getAdapterPosition());

        // A null element leaves the row's earlier text and listeners in place.
        if (model == null) return;

        holder.tvAdapterTitle.setText(model.getTitle());
        holder.tvAdapterCardOwner.setText(model.getOwner());
        holder.tvAdapterCardNum.setText(model.getNum());


        // Listeners are set again on every bind and replace the ones from earlier bindings of this
        // recycled holder.
        holder.cardView.setOnClickListener(v -> handleCardClick(holder, v));

        holder.imgAdapterMore.setOnClickListener(v -> handleMoreClick(holder, v));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_cards, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return models != null ? models.size() : 0;
    }
}
