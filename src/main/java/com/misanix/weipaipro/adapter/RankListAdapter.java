/*
 * Shows ranking rows built in code. setData clears the list and hands off to appendData, so both
 * paths notify once. getView builds a row only when it has no view to recycle, keeps its four
 * children in a Holder stored as the row's tag, and on every call binds the place, avatar,
 * nickname and score for the row's position.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.bean.RankUserBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ranking: place, avatar, nickname and score; a tap goes to the ItemClickCallback.
 */
public class RankListAdapter extends BaseAdapter {

	public interface ItemClickCallback {
		void onItemClick(RankUserBean user, int position);
	}

	private final Context mContext;
	private final List<RankUserBean> mData = new ArrayList<RankUserBean>();
	private ItemClickCallback mCallback;

	public RankListAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<RankUserBean> data) {
		mData.clear();
		appendData(data);
	}

	/**
	 * A null list adds nothing but still notifies, so setData(null) shows an empty ranking.
	 */
	public void appendData(List<RankUserBean> data) {
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void setItemClickCallback(ItemClickCallback callback) {
		mCallback = callback;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public RankUserBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stored as the row's tag, so a recycled row finds its children without being rebuilt.
	 */
	private static final class Holder {
		TextView place;
		NewCircleImageView avatar;
		TextView name;
		TextView score;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Sizes are in dp and multiplied by the density; at 2.0 the side padding is 24 px and
			// the avatar is 80 px square.
			float density = mContext.getResources().getDisplayMetrics().density;
			LinearLayout row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
			holder = new Holder();
			holder.place = new TextView(mContext);
			holder.place.setMinWidth((int) (32 * density));
			row.addView(holder.place);
			holder.avatar = new NewCircleImageView(mContext);
			row.addView(holder.avatar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
			holder.name = new TextView(mContext);
			holder.name.setPadding((int) (10 * density), 0, 0, 0);
			// Width 0 with weight 1 gives the name all the leftover width, which pushes the score
			// to the right end.
			row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.score = new TextView(mContext);
			row.addView(holder.score);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		final RankUserBean user = getItem(position);
		// The place is the 1-based list position, not a field of the user, so the ranking depends
		// on the order of the rows passed in.
		holder.place.setText(String.valueOf(position + 1));
		holder.avatar.loadImage(user.getProfile_img());
		holder.name.setText(user.getNickname());
		// Casting to long drops any fractional part, so a score of 1234.9 shows as 1234.
		holder.score.setText(String.valueOf((long) user.getScore()));
		// The listener is replaced on every bind so that user and position match the row currently
		// shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.onItemClick(user, position);
				}
			}
		});
		return convertView;
	}
}
