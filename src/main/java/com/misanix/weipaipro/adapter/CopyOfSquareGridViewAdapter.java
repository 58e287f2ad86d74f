/*
 * Shows a list of VideoBean items two per row: getCount halves the list size, and getView maps row
 * n to items 2n and 2n+1. A ViewHolder kept in each row view's tag fills the left and right cells.
 * Each cell loads a cover image through the shared image loader, using placeholder bitmaps picked
 * at random. It also shows the nickname, a formatted like count and an avatar. Taps on a cover go
 * through the holder's onClick to the listener set with setOnItemClickListener, which receives
 * that cell's VideoBean.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.service.SystemProperyService;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class CopyOfSquareGridViewAdapter extends XsCustomerBaseAdapter<VideoBean> {

	private Context mContext;

	public CopyOfSquareGridViewAdapter(Activity c) {
		super(c);
		mContext = c;

	}

	@Override
	public int getCount() {
		// Rounds half the item count up so an odd last item still gets its own row: 5 items give
		// 2.5 + 0.5 = 3 rows, while 4 items give 2.0 + 0.5 = 2.5, which truncates to 2.
		return mList != null ? (int) (mList.size() * 1.0f / 2 + 0.5) : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Read at click time, so a listener set after rows are built still receives taps; while it is
	 * null, taps are ignored.
	 */
	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener clickListener) {
		mOnItemClickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and build a holder only for a fresh row; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_second_lv_square, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// Row n shows items 2n and 2n+1, and the right item is null when 2n+1 runs past the end;
		// for example, with 5 items, row 2 shows only item 4.
		holder.fillData(mList.get(position * 2),
				(position * 2 + 1) < mList.size() ? mList
						.get(position * 2 + 1) : null);
		return convertView;
	}

	/**
	 * 点击事件的回调接口
	 */
	public interface OnItemClickListener {

		public void onItemClick(VideoBean clickData);
	}

	private final class ViewHolder implements View.OnClickListener {

		public LinearLayout leftParentLayout, rightParentLayout, leftChildLayout, rightChildLayout;
		public ImageView ivPic1, ivPic2;
		public TextView tvNickName1, tvNickName2, tvUserCount1, tvUserCount2;
		private NewCircleImageView circleIv1, circleIv2;
		/**
		 * Beans of the currently bound row, kept so onClick can report which cell was tapped;
		 * mBean2 is null for a half-filled last row.
		 */
		private VideoBean mBean1, mBean2;

		public ViewHolder(View v) {
			leftParentLayout = (LinearLayout) v
					.findViewById(R.id.v_item_show_room_left);
			rightParentLayout = (LinearLayout) v
					.findViewById(R.id.v_item_show_room_right);
			leftChildLayout = (LinearLayout) v.findViewById(R.id.left_layout);
			rightChildLayout = (LinearLayout) v.findViewById(R.id.right_layout);
			ivPic1 = (ImageView) v.findViewById(R.id.iv_item_cover1);
			ivPic2 = (ImageView) v.findViewById(R.id.iv_item_cover2);
			tvNickName1 = (TextView) v.findViewById(R.id.tv_item_anchor_name1);
			tvNickName2 = (TextView) v.findViewById(R.id.tv_item_anchor_name2);
			tvUserCount1 = (TextView) v
					.findViewById(R.id.tv_item_show_online_count1);
			tvUserCount2 = (TextView) v
					.findViewById(R.id.tv_item_show_online_count2);
			circleIv1 = (NewCircleImageView) v.findViewById(R.id.iv_item_head_1);
			circleIv2 = (NewCircleImageView) v.findViewById(R.id.iv_item_head_2);
		}

		public void fillData(VideoBean bean1, VideoBean bean2) {
			mBean1 = bean1;
			mBean2 = bean2;
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftChildLayout.getLayoutParams();
			
			// The loading, empty-URI and failure placeholders are each drawn separately from
			// indices 0 to 8 of the shared array, so they can differ from one another.
			MainApplication.mImageLoader.displayImage(
					bean1.getVideo_screenshots(), ivPic1,
					new DisplayImageOptions.Builder()
							.showImageOnLoading(
									MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
											.random() * 9)])
							.showImageForEmptyUri(
									MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
											.random() * 9)])
							.showImageOnFail(
									MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
											.random() * 9)])
							.cacheInMemory(true).cacheOnDisk(true)
							.cacheInMemory(true).considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build());
			tvNickName1.setText(bean1.getNickname());
			tvUserCount1.setText(adjustUserCountDisplay(bean1
					.getVideo_like_num().intValue()));
			
			circleIv1.loadImage(bean1.getUser_avatar(), ConstantUtil.IMAGE_SMALL);
			// The holder itself handles clicks on both covers and tells them apart by view
			// identity in onClick.
			ivPic1.setOnClickListener(this);
			
			int styleNum = SystemProperyService.STYLE_NUM;

			// 是否设置右侧主播信息
			if (null == bean2) {
				rightParentLayout.setVisibility(View.INVISIBLE);
			} else {
				// Made visible again because a recycled row may have been hidden while it showed a
				// previous half-filled row.
				rightParentLayout.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rightChildLayout.getLayoutParams();
				MainApplication.mImageLoader.displayImage(
						bean2.getVideo_screenshots(), ivPic2,
						new DisplayImageOptions.Builder()
								.showImageOnLoading(
										MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
												.random() * 9)])
								.showImageForEmptyUri(
										MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
												.random() * 9)])
								.showImageOnFail(
										MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
												.random() * 9)])
								.cacheInMemory(true).cacheOnDisk(true)
								.cacheInMemory(true).considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build());
				tvNickName2.setText(bean2.getNickname());
				tvUserCount2.setText(adjustUserCountDisplay(bean2
						.getVideo_like_num().intValue()));

				circleIv2.loadImage(bean2.getUser_avatar(), ConstantUtil.IMAGE_SMALL);
				ivPic2.setOnClickListener(this);

			}
		}

		/**
		 * 人数显示的转换
		 * 
		 * @param userCount
		 */
		private String adjustUserCountDisplay(long userCount) {
			// Counts above 10000 become units of 万 with one decimal, truncated: 12345 / 1000 = 12,
			// 12.5 cast to int gives 12, and 12 / 10f gives 1.2万. Counts of 10000 and below print
			// as plain digits.
			return userCount > 10000 ? ((int) (userCount / 1000 + 0.5)) / 10f
					+ "万" : userCount + "";
		}

		@Override
		public void onClick(View v) {
			// ivPic2 gets this listener only when a right item exists, and mBean2 is null
			// otherwise, so the null checks drop a tap on an empty cell.
			if (ivPic1 == v) {
				if (mBean1 != null && mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(mBean1);
				}
			} else if (ivPic2 == v) {
				if (mBean2 != null && mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(mBean2);
				}
			}
		}
	}

}
