/*
 * Keeps its own copy of the defender list, builds rows in code and reuses them through a Holder
 * tag. Each bind reads the follow state from the bean, then wires the follow button and the row
 * tap to the two listeners. Nothing here changes the bean after a follow action, so the label and
 * the type sent stay the same until the bean is updated and the list is refreshed.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a user's or video's defenders (the users who gave most): avatar, nickname, diamonds
 * given and a follow button (hidden on the row of the user the adapter was made for). A row tap goes to the
 * OnItemClickListener, the button to the OnDefenderActionListener with "add" to follow or "delete"
 * to unfollow.
 */
public class DefendersAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(DefenderBean defender);
	}

	public interface OnDefenderActionListener {
		void onSubscribe(DefenderBean defender, String type);
	}

	private final Context mContext;
	private final String mUserId;
	/**
	 * Filled by copying, so later changes to the list passed to setData do not reach the adapter.
	 */
	private final List<DefenderBean> mData = new ArrayList<DefenderBean>();
	private OnItemClickListener mItemClickListener;
	private OnDefenderActionListener mActionListener;

	public DefendersAdapter(Context context, String userId) {
		mContext = context;
		mUserId = userId;
	}

	public void setData(List<DefenderBean> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Another name for setData; the list is copied in the same way.
	 */
	public void setDefenders(List<DefenderBean> data) {
		setData(data);
	}

	/**
	 * Returns the live internal list. Changes made to it show only after notifyDataSetChanged.
	 */
	public List<DefenderBean> getData() {
		return mData;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setDefenderActionListener(OnDefenderActionListener listener) {
		mActionListener = listener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public DefenderBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static final class Holder {
		NewCircleImageView avatar;
		TextView name;
		TextView spend;
		Button follow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Sizes are in dp multiplied by density, so at density 3 the 40 dp avatar is 120 px.
			float d = mContext.getResources().getDisplayMetrics().density;
			LinearLayout row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
			holder = new Holder();
			holder.avatar = new NewCircleImageView(mContext);
			row.addView(holder.avatar, new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding((int) (10 * d), 0, 0, 0);
			holder.name = new TextView(mContext);
			holder.spend = new TextView(mContext);
			texts.addView(holder.name);
			texts.addView(holder.spend);
			// Zero width with weight 1 gives the texts all the room between avatar and button,
			// which keeps the button at the row's right edge.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.follow = new Button(mContext);
			row.addView(holder.follow);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		final DefenderBean defender = getItem(position);
		holder.avatar.loadImage(defender.getAvatar());
		holder.name.setText(defender.getNickname());
		holder.spend.setText("贡献 " + defender.getS_spend());
		// Only the exact string "1" counts as followed. Null or any other value shows the follow
		// label, and a tap then sends "add".
		final boolean followed = "1".equals(defender.getIs_foucs());
		holder.follow.setText(followed ? "已关注" : "关注");
		// Visibility is set both ways on every bind because a recycled row may have been the
		// user's own row. A null uid always shows the button.
		holder.follow.setVisibility(defender.getUid() != null && defender.getUid().equals(mUserId) ? View.GONE : View.VISIBLE);
		holder.follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActionListener != null) {
					// The type is fixed when the row is bound. A row bound as followed sends
					// "delete" on every tap until it is bound again.
					mActionListener.onSubscribe(defender, followed ? "delete" : "add");
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(defender);
				}
			}
		});
		return convertView;
	}
}
