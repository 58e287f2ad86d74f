/*
 * Renders users as rows, each with a checkbox, and keeps the checked users in mSelectedItems, one
 * list shared by every row. Each bind derives a row's checkbox state from membership in that list,
 * so recycled rows show the correct state. Each click adds or removes that row's user and reports
 * the new selection size through onSelectedChanged; onItemClick is not called from this adapter.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BaseUserAdapter extends XsCustomerBaseAdapter<FollowUserBean> {
	private Context mContext;
	private OnItemClickListener mListener;
	/**
	 * Membership checks use contains and remove, so they rely on FollowUserBean equality. A user
	 * is added only when its box turns checked, so clicks alone never add the same user twice.
	 */
	private List<FollowUserBean> mSelectedItems = new ArrayList<FollowUserBean>();

	public BaseUserAdapter(Activity mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	/**
	 * Hands out the live list rather than a copy, so changes made by a caller appear on the next
	 * bind.
	 */
	public List<FollowUserBean> getmSelectedItems() {
		return mSelectedItems;
	}

	public void clearSelectedItems() {
		if (mSelectedItems != null) {
			mSelectedItems.clear();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row view is inflated once and keeps its ViewHolder in its tag, and recycled views
		// reuse that holder.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.user_item_layout,
					null);
			convertView.setTag(new ViewHolder(convertView));
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.fillData(mList.get(position), position);
		return convertView;
	}

	private final class ViewHolder {
		public NewCircleImageView mUserItemHeadIv;
		public TextView nickNameTv;
		public TextView moodTv;
		public CheckBox subscribeBt;
		public ImageView vip_logo_iv;

		private ViewHolder(View convertView) {
			mUserItemHeadIv = (NewCircleImageView) convertView
					.findViewById(R.id.user_item_head_iv);
			nickNameTv = (TextView) convertView.findViewById(R.id.nick_name_tv);
			moodTv = (TextView) convertView.findViewById(R.id.mood_tv);
			subscribeBt = (CheckBox) convertView.findViewById(R.id.subscribe_bt);
			vip_logo_iv=(ImageView) convertView.findViewById(R.id.vip_logo_iv);
		}

		private void fillData(final FollowUserBean followUserBean, int pos) {
			mUserItemHeadIv.loadImage(followUserBean.getAvatar_url());
			nickNameTv.setText(followUserBean.getNickname());
			moodTv.setText(followUserBean.getIntro());
			// The checked state comes from the shared selection, not from whatever the recycled
			// view showed before.
			subscribeBt.setChecked(mSelectedItems.contains(followUserBean));
			vip_logo_iv
			.setVisibility(followUserBean.getIs_vip()>0?View.VISIBLE:View.GONE);
			// A new listener is set on every bind so that it captures the user now shown in this
			// row.
			subscribeBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The CheckBox has already toggled itself when onClick runs, so isChecked()
					// gives the new state; false means the user just unticked it.
					if (!subscribeBt.isChecked()) {
						mSelectedItems.remove(followUserBean);
						subscribeBt.setChecked(false);
					} else {
						mSelectedItems.add(followUserBean);
						subscribeBt.setChecked(true);
					}
					if (mListener != null) {
						// Example: ticking three users and then unticking one reports 3, then 2.
						mListener.onSelectedChanged(mSelectedItems.size());
					}
				}
			});
		}

	}

	public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
		mListener = mItemClickListener;
	}

	public static interface OnItemClickListener {
		void onItemClick(FollowUserBean followUserBean);

		void onSelectedChanged(int size);
	}
}
