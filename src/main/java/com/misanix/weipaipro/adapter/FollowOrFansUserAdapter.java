/*
 * Lists UserBaseBean users with avatar, nickname, intro text, VIP badge and an optional follow
 * button, and getView reuses a holder kept in each row's tag. The button's visibility is fixed
 * from mShowSubscribeBt when a holder is created, so setmShowSubscribeBt has to be called before
 * rows are inflated. fillData then labels the button from the bean's follow state. Button taps go
 * to onItemClick and avatar taps to onUserCenterClick of the listener set through
 * setOnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.UserBaseBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class FollowOrFansUserAdapter extends
		XsCustomerBaseAdapter<UserBaseBean> {

	private Context mContext;
	/**
	 * Controls whether rows show and wire up the follow button; it is read both when a holder is
	 * built and on every bind.
	 */
	private boolean mShowSubscribeBt;

	public void setmShowSubscribeBt(boolean mShowSubscribeBt) {
		this.mShowSubscribeBt = mShowSubscribeBt;
	}

	public FollowOrFansUserAdapter(Activity c) {
		super(c);
		mContext = c;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.user_item_other_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.fillData(mList.get(position), position);
		return convertView;
	}

	private final class ViewHolder {

		public NewCircleImageView mUserItemHeadIv;
		public TextView nickNameTv;
		public TextView moodTv;
		public ImageView vip_logo_iv;
		public Button subscribeBt;

		private ViewHolder(View v) {
			mUserItemHeadIv = (NewCircleImageView) v
					.findViewById(R.id.user_item_head_iv);
			nickNameTv = (TextView) v.findViewById(R.id.nick_name_tv);
			moodTv = (TextView) v.findViewById(R.id.mood_tv);
			vip_logo_iv = (ImageView) v.findViewById(R.id.vip_logo_iv);
			subscribeBt = (Button) v.findViewById(R.id.search_subscribe_bt);
			// Visibility is set only here, so holders created before a later change of the flag
			// keep their earlier visibility.
			if (mShowSubscribeBt) {
				subscribeBt.setVisibility(View.VISIBLE);
			} else {
				subscribeBt.setVisibility(View.GONE);
			}

		}

		private void fillData(final UserBaseBean userBaseBean, final int pos) {
			moodTv.setText(userBaseBean.getIntro());
			vip_logo_iv
					.setVisibility(userBaseBean.getIsVip() > 0 ? View.VISIBLE
							: View.GONE);
			if (mShowSubscribeBt) {
				// An empty or null follow state counts as 0; any value above 0 shows the unfollow
				// label (取消关注), otherwise the follow label (关注). A non-numeric state makes
				// parseInt throw.
				int followState = Integer
						.parseInt(TextUtils
								.isEmpty(userBaseBean.getFollow_state()) ? ("0")
								: userBaseBean.getFollow_state());
				subscribeBt.setText(followState > 0 ? "取消关注" : "关注");
				subscribeBt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onItemClick(userBaseBean);
						}
					}
				});
			} else {
				// Clearing the listener stops a hidden button from firing a handler left over from
				// an earlier bind.
				subscribeBt.setOnClickListener(null);
			}
			// The avatar loads through the shared image loader with the application's head-image
			// options.
			MainApplication.mImageLoader.displayImage(
					userBaseBean.getAvatar_url(), mUserItemHeadIv,
					MainApplication.mHeadOptions);

			nickNameTv.setText(userBaseBean.getNickname());
			mUserItemHeadIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Avatar taps report this row's bean through onUserCenterClick, and are
					// ignored while no listener is set.
					if (mListener != null && userBaseBean != null)
						mListener.onUserCenterClick(userBaseBean);
				}
			});
		}
	}

	private OnItemClickListener mListener;

	public void setOnItemClickListener(OnItemClickListener clickListener) {
		mListener = clickListener;
	}

	/**
	 * 点击事件的回调接口
	 */
	public interface OnItemClickListener {

		public void onItemClick(UserBaseBean userBaseBean);

		public void onUserCenterClick(UserBaseBean userBaseBean);
	}
}
