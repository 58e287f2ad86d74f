/*
 * Shows video search results two per row, each cell with a cover image, the uploader's avatar,
 * nickname and video description. getCount halves the list and rounds up, getView hands list
 * indexes 2p and 2p+1 to the row's ViewHolder, and fillData loads covers through the shared image
 * loader at a size derived from the app width. The holder keeps the two beans it last bound, so
 * cover taps report the right video to the listener even after the row is recycled.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.util.BitmapUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.RationRelativeLayout;
import com.misanix.weipaipro.widget.SelectableRoundedImageView;

/**
 * 搜索界面视频搜索结果加载的适配器
 *
 */
public class SearchVideoViewAdapter extends XsCustomerBaseAdapter<VideoBean> {

	private Context mContext;
	private OnItemClickListener mOnItemClickListener;
	private String mSearchKey;

	public void setmSearchKey(String mSearchKey) {
		this.mSearchKey = mSearchKey;
	}

	public SearchVideoViewAdapter(Activity context) {
		super(context);
		mContext = context;
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public int getCount() {
		// Two items per row; an odd count rounds up to an extra row.
		return mList != null ? (int) (((mList.size() * 1.0) / 2) + 0.5) : 0;
	}

	/**
	 * Rows hold two items each, so there is no single item per position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_second_lv_search_video,
					null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.fillData(
				mList.get(position * 2),
				(position * 2 + 1 < mList.size() ? mList.get(position * 2 + 1)
						: null));
		return view;
	}

	private final class ViewHolder implements View.OnClickListener {

		public RationRelativeLayout leftParentLayout;
		public RationRelativeLayout rightParentLayout;
		public SelectableRoundedImageView ivPic1;
		public SelectableRoundedImageView ivPic2;
		/**
		 * The beans bound last; onClick reads these rather than values captured on each bind.
		 */
		private VideoBean mBean1;
		private VideoBean mBean2;
		private NewCircleImageView head1;
		private NewCircleImageView head2;
		private TextView name1;
		private TextView name2;
		private TextView mood1;
		private TextView mood2;

		public ViewHolder(View view) {
			leftParentLayout = (RationRelativeLayout) view
					.findViewById(R.id.v_searhc_video_item_show_room_left);
			rightParentLayout = (RationRelativeLayout) view
					.findViewById(R.id.v_search_video_item_show_room_right);
			ivPic1 = (SelectableRoundedImageView) view
					.findViewById(R.id.iv_search_video_item_cover1);
			ivPic2 = (SelectableRoundedImageView) view
					.findViewById(R.id.iv_search_video_item_cover2);
			head1 = (NewCircleImageView) view
					.findViewById(R.id.iv_search_video_item_head_1);
			head2 = (NewCircleImageView) view
					.findViewById(R.id.iv_search_video_item_head_2);
			name1 = (TextView) view.findViewById(R.id.tv_search_video_item_name1);
			name2 = (TextView) view.findViewById(R.id.tv_search_video_item_name2);
			mood1 = (TextView) view.findViewById(R.id.iv_search_video_item_mood1);
			mood2 = (TextView) view.findViewById(R.id.iv_search_video_item_mood2);
		}

		public void fillData(VideoBean left,
							 VideoBean right) {
			mBean1 = left;
			mBean2 = right;

			int mScreenWidth = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
			// The requested width is the app width less 16dp, and the height is 1.5 times that; if
			// 16dp comes to 48px, a 1080px width gives a 1032 by 1548 request.
			mScreenWidth = mScreenWidth - DeviceUtil.dip2px(mContext, 16.0F);
			int mScreenHeight = (int) (mScreenWidth * 1.5);

			// left is never null here, as explained at getView.
			String strUrl1 = BitmapUtil.getThumbnailScreenshotUrl(
					left.getVideo_screenshots(), "c", mScreenWidth,
					mScreenHeight, true);

			// The loading, empty and failure placeholders are each drawn independently from the
			// first nine entries of LOADING_BITMAP_BLOCK_ARRAY, since (int)(Math.random() * 9)
			// falls in 0..8; RGB_565 decodes without alpha at two bytes per pixel.
			MainApplication.mImageLoader.displayImage(strUrl1, ivPic1,
					new DisplayImageOptions.Builder()
							.showImageOnLoading(
									MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
											.random() * 9)]
							)
							.showImageForEmptyUri(
									MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
											.random() * 9)]
							)
							.showImageOnFail(
									MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
											.random() * 9)]
							).cacheInMemory(true).cacheOnDisk(true)
							.cacheInMemory(true).considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build()
			);
			// Both covers share this holder as their listener, and onClick tells them apart by
			// identity.
			ivPic1.setOnClickListener(this);
			head1.loadImage(mBean1.getUser_avatar(), MainApplication.mHeadOptions);
			name1.setText(mBean1.getNickname());
			mood1.setText(mBean1.getVideo_desc());

			// INVISIBLE rather than GONE keeps the right cell's space, so the left cell's layout
			// is unchanged on a last odd row.
			if (right == null) {
				rightParentLayout.setVisibility(View.INVISIBLE);
			} else {
				String strUrl2 = BitmapUtil.getThumbnailScreenshotUrl(
						right.getVideo_screenshots(), "c", mScreenWidth,
						mScreenHeight, true);
				// Made visible again because a recycled row may have hidden it on an earlier bind.
				rightParentLayout.setVisibility(View.VISIBLE);
				MainApplication.mImageLoader.displayImage(strUrl2, ivPic2,
						new DisplayImageOptions.Builder()
								.showImageOnLoading(
										MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
												.random() * 9)]
								)
								.showImageForEmptyUri(
										MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
												.random() * 9)]
								)
								.showImageOnFail(
										MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
												.random() * 9)]
								).cacheInMemory(true).cacheOnDisk(true)
								.cacheInMemory(true).considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build()
				);
				ivPic2.setOnClickListener(this);
				head2.loadImage(mBean2.getUser_avatar(), MainApplication.mHeadOptions);
				name2.setText(mBean2.getNickname());
				mood2.setText(mBean2.getVideo_desc());
			}
		}

		@Override
		public void onClick(View view) {
			// Only the cover images trigger callbacks; a null bean or a missing listener means the
			// tap is ignored.
			if (ivPic1 == view) {
				if (mBean1 != null) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(mBean1);
					}
				}
			} else if (ivPic2 == view) {
				if (mBean2 != null) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(mBean2);
					}
				}
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(VideoBean bean);
	}
}
