/*
 * Binds a list of NewsModel items to card rows in a RecyclerView. Each row shows a shortened title
 * and description, a Persian-calendar date, a view count, an optional image and an unread marker.
 * Taps on the card and on the share icon are passed to the listener with the row's current adapter
 * position.
 */
package ir.obvaria.maso.news.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.news.data.model.NewsModel;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.utils.CustomViewImageLoader;
import ir.obvaria.maso.utils.HelperImageLoader;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class NewsAdapterRecyclerView extends RecyclerView.Adapter<NewsAdapterRecyclerView.ViewHolder> {

    /**
     * Caches the row's child views once per inflated layout, so binding does not look them up
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView cardView;
        CustomViewImageLoader image;
        View vwAdapterNewsUnreaded;
        TextView tvAdapterNewsTitle, tvAdapterNewsDesc;
        ImageView imgAdapterNewsShare;
        TextView tvAdapterNewsDate, tvAdapterNewsView;

        public ViewHolder(final View itemView, final int viewType) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvAdapterNews);
            image = itemView.findViewById(R.id.imgAdapterNewsImage);
            vwAdapterNewsUnreaded = itemView.findViewById(R.id.vwAdapterNewsUnreaded);
            tvAdapterNewsTitle = itemView.findViewById(R.id.tvAdapterNewsTitle);
            tvAdapterNewsDesc = itemView.findViewById(R.id.tvAdapterNewsDesc);
            imgAdapterNewsShare = itemView.findViewById(R.id.imgAdapterNewsShare);
            tvAdapterNewsDate = itemView.findViewById(R.id.tvAdapterNewsDate);
            tvAdapterNewsView = itemView.findViewById(R.id.tvAdapterNewsView);
        }

    }

    /**
     * Adds a share callback beside onItemClick from AppListener.OnClickListener; both receive an
     * adapter position.
     */
    public interface OnItemClickListener extends AppListener.OnClickListener {

        void onShareClick(int position);

    }

    private Activity activity;
    private ArrayList<NewsModel> items;
    private OnItemClickListener listener;

    /**
     * The list is kept by reference, so its contents at bind time are what is shown.
     */
    public NewsAdapterRecyclerView(final Activity activity, final ArrayList<NewsModel> items, final OnItemClickListener listener) {
        super();
        this.items = items;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // The row index comes from holder.getAdapterPosition(), not pos, and is range-checked. A null item leaves
        // the row's views as they were last bound.
        if (items != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < items.size()) {
            final NewsModel item = items.get(holder.getAdapterPosition());
            if (item != null) {

                // The title is passed to truncate with a limit of 30 and the description with a
                // limit of 80.
                holder.tvAdapterNewsTitle.setText(NHelperString.truncate(item.getTitle(), 30, true));
                holder.tvAdapterNewsDesc.setText(NHelperString.truncate(item.getDesc(), 80, true));

                // dateStart holds seconds; multiplying by 1000L widens to long first, so
                // 1700000000 becomes 1700000000000 ms without int overflow.
                final PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(item.getDateStart() * 1000L));
                holder.tvAdapterNewsDate.setText(persianDate.getDateString());

                // The count is formatted into the view_count string resource as text.
                holder.tvAdapterNewsView.setText(activity.getResources().getString(R.string.view_count, String.valueOf(item.getView())));

                // With no image URL no load is started, and a recycled row keeps whatever its
                // image view already shows.
                if (NHelperString.isNullOrEmpty(item.getImg()) == false) {
                    HelperImageLoader.getInstance().loadWithSpinnerCallbacks(activity, item.getImg(), holder.image);
                }
                // The marker is shown only for items whose id was not found in local storage when
                // parsed.
                holder.vwAdapterNewsUnreaded.setVisibility(item.isReaded() ? View.GONE : View.VISIBLE);
                // Listeners are replaced on every bind. The position is read at click time through
                // holder.getAdapterPosition(), and negative values are ignored.
                holder.cardView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        if (listener != null && holder.getAdapterPosition() >= 0) {
                            listener.onItemClick(holder.getAdapterPosition());
                        }
                    }

                });

                holder.imgAdapterNewsShare.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        if (listener != null && holder.getAdapterPosition() >= 0) {
                            listener.onShareClick(holder.getAdapterPosition());
                        }
                    }

                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so its layout params apply.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        // Counts the same list instance that was passed to the constructor.
        return items.size();
    }

}
