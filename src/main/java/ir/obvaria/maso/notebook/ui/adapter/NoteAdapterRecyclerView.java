/*
 * Shows a list of NoteModel as cards in a RecyclerView. Each card shows the title, the description
 * cut to 60 characters, the start date converted through PersianDateImpl, and a reminder row with
 * date and time only when a due time is set. Taps on the card, long presses and taps on the more
 * icon go to one ListenerItemClick, along with the holder's position at the moment of the click.
 * The list is stored by reference, so later changes to it show up here once the adapter is
 * notified.
 */
package ir.obvaria.maso.notebook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.notebook.data.model.NoteModel;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class NoteAdapterRecyclerView extends RecyclerView.Adapter<NoteAdapterRecyclerView.ViewHolder> {
    private final Context context;

    /**
     * Raw list whose items are cast to NoteModel during binding; any other element type throws
     * ClassCastException there.
     */
    private ArrayList notes;
    private final ListenerItemClick listener;

    /**
     * One listener receives all three gestures, each with the adapter position of the card.
     */
    public interface ListenerItemClick extends AppListener.OnClickListener, AppListener.OnLongClickListener {
        void onMoreClick(int _itemPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAdapterNoteDate, tvAdapterNoteTitle, tvAdapterNoteDesc, tvAdapterNoteReminderDate, tvAdapterNoteReminderTime;
        private MaterialCardView cardView;
        private ImageView imgAdapterNoteMore;
        private LinearLayout llAdapterNoteReminder;

        /**
         * Looks up each child view once per holder, so rebinding a recycled holder needs no
         * further tree searches.
         */
        public ViewHolder(View view, int viewType) {
            super(view);

            cardView = view.findViewById(R.id.cvAdapterNote);
            tvAdapterNoteDate = view.findViewById(R.id.tvAdapterNoteDate);
            tvAdapterNoteTitle = view.findViewById(R.id.tvAdapterNoteTitle);
            tvAdapterNoteDesc = view.findViewById(R.id.tvAdapterNoteDesc);
            llAdapterNoteReminder = view.findViewById(R.id.llAdapterNoteReminder);
            tvAdapterNoteReminderDate = view.findViewById(R.id.tvAdapterNoteReminderDate);
            tvAdapterNoteReminderTime = view.findViewById(R.id.tvAdapterNoteReminderTime);
            imgAdapterNoteMore = view.findViewById(R.id.imgAdapterNoteMore);
        }
    }

    public NoteAdapterRecyclerView(Context _context, ArrayList _data, ListenerItemClick _listener) {
        this.notes = _data;
        this.listener = _listener;
        this.context = _context;
    }

    private void onNoteClick(ViewHolder _holder, View _view) {
        // getAdapterPosition gives -1 (NO_POSITION) while an item is being removed or laid out;
        // such clicks are dropped instead of being passed on with a bad index.
        if(listener!=null && _holder.getAdapterPosition()>=0)
            listener.onItemClick(_holder.getAdapterPosition());
    }

    private void onMoreButtonClick(ViewHolder _holder, View _view) {
        if(listener!=null && _holder.getAdapterPosition()>=0) {
            listener.onMoreClick(_holder.getAdapterPosition());
        }
    }

    private boolean onNoteLongClick(ViewHolder _holder, View _view) {
        if(listener!=null && _holder.getAdapterPosition()>=0) {
            listener.onItemLongClick(_view, _holder.getAdapterPosition());
        }

        // Returning true consumes the long press, so the normal tap does not also fire on release.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder _holder, int _i) {

        // Reads the holder's adapter position rather than the bind argument. A null list or an
        // out-of-range position returns early, and the holder keeps whatever it showed before.
        if(notes==null || _holder.getAdapterPosition()>=notes.size())
            return;

        NoteModel noteModel = (NoteModel) notes.get(_holder.getAdapterPosition());
        if(noteModel!=null) {

            _holder.tvAdapterNoteTitle.setText(noteModel.getTitle());
            _holder.tvAdapterNoteDesc.setText(NHelperString.truncate(noteModel.getDesc(), 60, true));
            // Seconds become milliseconds through a long multiply. For example, 1,700,000,000
            // becomes 1,700,000,000,000, which would overflow int arithmetic.
            PersianDateImpl pdo = new PersianDateImpl(noteModel.getDateStart()*1000L);
            _holder.tvAdapterNoteDate.setText(pdo.getDisplayDate());

            // Both branches set the visibility because holders are reused, so a card without a
            // reminder must undo the state of a previous one; GONE also removes the row's space.
            if(noteModel.getDateDue()>0) {
                _holder.llAdapterNoteReminder.setVisibility(View.VISIBLE);
                pdo = new PersianDateImpl(noteModel.getDateDue()*1000L);
                _holder.tvAdapterNoteReminderDate.setText(pdo.getDateString());
                _holder.tvAdapterNoteReminderTime.setText(pdo.getTimeString());
            } else {
                _holder.llAdapterNoteReminder.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind. Each lambda captures the holder and reads its
            // position only at click time, so it stays correct after items move.
            _holder.cardView.setOnClickListener(_v -> onNoteClick(_holder, _v));
            _holder.imgAdapterNoteMore.setOnClickListener(_v -> onMoreButtonClick(_holder, _v));
            _holder.cardView.setOnLongClickListener(_v -> onNoteLongClick(_holder, _v));

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the card the parent's layout params without
        // attaching it; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_note, viewGroup, false);
        return new ViewHolder(view, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return notes!=null? notes.size() : 0;
    }
}
