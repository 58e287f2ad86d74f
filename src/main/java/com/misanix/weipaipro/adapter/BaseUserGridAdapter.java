/*
 * Renders users as grid cells, each with an avatar, a nickname and a VIP badge, and reports taps
 * on the avatar through OnItemClickListener. Unlike BaseUserAdapter it keeps no selection state.
 * getView inflates each cell once and rebinds its cached holder with the user at that position.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class BaseUserGridAdapter extends
		XsCustomerBaseAdapter<FollowUserBean> {
	private Context mContext;
	private OnItemClickListener mListener;

	public BaseUserGridAdapter(Activity mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.user_gridview_item_layout, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.fillData(mList.get(position), position);
		return convertView;
	}

	private final class ViewHolder {
		public NewCircleImageView mUserItemHeadIv;
		public TextView gridNickNameTv;
		public ImageView vipLogoIv;

		private ViewHolder(View convertView) {
			mUserItemHeadIv = (NewCircleImageView) convertView
					.findViewById(R.id.user_gridview_item_head_iv);
			vipLogoIv=(ImageView) convertView.findViewById(R.id.vip_logo_iv);
			gridNickNameTv = (TextView) convertView.findViewById(R.id.grid_nick_name_tv);
		}

		private void fillData(final FollowUserBean followUserBean, int pos) {
			mUserItemHeadIv.loadImage(followUserBean.getAvatar_url());
			gridNickNameTv.setText(followUserBean.getNickname());
			// The badge shows only when getIs_vip() is positive. Zero or a negative value hides it
			// with GONE, so it takes up no space.
			vipLogoIv.setVisibility(followUserBean.getIs_vip() > 0 ? View.VISIBLE
					: View.GONE);
			// The listener is replaced on every bind so a recycled avatar reports the user now in
			// its cell. Taps do nothing until setOnItemClickListener has been called.
			mUserItemHeadIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mListener != null){
						mListener.onItemClick(followUserBean);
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


	}
}
