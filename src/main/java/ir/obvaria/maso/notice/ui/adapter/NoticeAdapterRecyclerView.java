/*
 * Shows notices as cards in a RecyclerView, one row per list item. Each row gets its title and
 * description, an optional description color, a Persian-calendar date and time, and an icon picked
 * by the notice type. A tap on a card reaches the listener as the row's current adapter position.
 * The list passed in is read directly, with no copy.
 */
package ir.obvaria.maso.notice.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.notice.data.model.NoticeModel;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class NoticeAdapterRecyclerView extends RecyclerView.Adapter<NoticeAdapterRecyclerView.ViewHolder>
{
	public interface OnItemClickListener extends AppListener.OnClickListener
	{
	}

	/**
	 * Raw-typed list whose items are cast to NoticeModel when bound.
	 */
	private ArrayList notices;
	private OnItemClickListener listener;
	private Activity activity;

	public NoticeAdapterRecyclerView(Activity activity, ArrayList notices, OnItemClickListener listener)
	{
		this.notices = notices;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position)
	{
		// Reads the item at holder.getAdapterPosition() rather than the position argument. Binding
		// is skipped when the list is null or that position is out of range, such as -1 while a
		// row is being removed.
		if (notices != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < notices.size())
		{
			final NoticeModel noticeModel = (NoticeModel) notices.get(holder.getAdapterPosition());
			if (noticeModel != null)
			{
				holder.tvAdapterNoticeTitle.setText(noticeModel.getTitle());
				holder.tvAdapterNoticeDesc.setText(noticeModel.getDesc());
				if (!NHelperString.isNullOrEmpty(noticeModel.getColor()))
				{
					// The color is stored without the leading hash, so "FF0000" becomes "#FF0000";
					// Color.parseColor throws IllegalArgumentException for text that is not a
					// valid color.
					final int color = Color.parseColor("#" + noticeModel.getColor());
					holder.tvAdapterNoticeDesc.setTextColor(color);
				}

				// dateStart holds seconds. Widening to long before multiplying by 1000 keeps the
				// millisecond value from overflowing int, so 1,700,000,000 s becomes
				// 1,700,000,000,000 ms.
				final PersianDateImpl date = new PersianDateImpl(((long) noticeModel.getDateStart()) * 1000);
				holder.tvAdapterNoticeDate.setText(date.getDateString() + "\n" + date.getTimeString());

				// set image for types
				if (noticeModel.getType() == 0)
				{
					// Type 0 gets the user icon, 1 the comment icon and 2 the payment icon; any
					// other value, including negatives, gets the store icon.
					holder.imgAdapterNotice
							.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_user, null));
				} else if (noticeModel.getType() == 1)
				{
					holder.imgAdapterNotice
							.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_comment, null));
				} else if (noticeModel.getType() == 2)
				{
					holder.imgAdapterNotice
							.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_payment, null));
				} else
				{
					holder.imgAdapterNotice
							.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_store, null));
				}

				// The handler captures the holder, not the position, so the position is read at
				// click time and stays correct after rows move.
				holder.cardView.setOnClickListener(view -> onItemClicked(holder, view));
			}
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notice, parent, false);
		return new ViewHolder(itemView, viewType);
	}

	@Override
	public int getItemCount()
	{
		// The list given to the constructor must not be null, because the count is read from it
		// without a check.
		return notices.size();
	}

	private void onItemClicked(ViewHolder viewHolder, View view)
	{
		// Clicks are passed on only when a listener exists and holder.getAdapterPosition() is not negative.
		if (listener != null && viewHolder.getAdapterPosition() >= 0)
			listener.onItemClick(viewHolder.getAdapterPosition());
	}


	/**
	 * Holds the row's views, looked up once from the adapter_notice layout so later binds don't
	 * search the view tree again.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder
	{
		MaterialCardView cardView;
		ImageView imgAdapterNotice;
		TextView tvAdapterNoticeTitle;
		TextView tvAdapterNoticeDesc;
		TextView tvAdapterNoticeDate;

		public ViewHolder(View itemView, int viewType)
		{
			super(itemView);
			cardView = itemView.findViewById(R.id.cvAdapterNotice);
			imgAdapterNotice = itemView.findViewById(R.id.imgAdapterNotice);
			tvAdapterNoticeTitle = itemView.findViewById(R.id.tvAdapterNoticeTitle);
			tvAdapterNoticeDesc = itemView.findViewById(R.id.tvAdapterNoticeDesc);
			tvAdapterNoticeDate = itemView.findViewById(R.id.tvAdapterNoticeDate);
		}

	}
}
