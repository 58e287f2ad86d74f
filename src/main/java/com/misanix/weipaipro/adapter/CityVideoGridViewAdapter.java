/*
 * Lays out video items two per row: row p shows item 2p on the left and item 2p+1 on the right,
 * and the right half is hidden when no second item exists. Each half gets a cover sized from the
 * screen width and loaded through Universal Image Loader, with a placeholder filled in the item's
 * colour, plus a distance label in km. The holder is the click listener for both covers and
 * reports the bean shown in the half that was tapped. getItem returns null because a row holds two
 * beans, so beans reach callers only through OnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.CityVideoBean;
import com.misanix.weipaipro.util.BitmapUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.widget.RationRelativeLayout;
import com.misanix.weipaipro.widget.SelectableRoundedImageView;

public class CityVideoGridViewAdapter extends XsCustomerBaseAdapter<CityVideoBean> {
	private Context mContext;
	private OnItemClickListener mOnItemClickListener;

	public CityVideoGridViewAdapter(Activity mContext) {
		super(mContext);
		this.mContext = mContext;
	}
	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	@Override
	public int getCount() {
		// The row count is the item count halved and rounded up. 5 items give 2.5+0.5=3.0, so 3
		// rows; 4 items give 2.0+0.5=2.5, truncated to 2. A null list gives 0.
		return mList != null ? (int) (mList.size() * 1.0f / 2.0f + 0.5) : 0;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_second_lv_square, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Row p binds items 2p and 2p+1. For 5 items, row 2 binds index 4 and passes null because
		// index 5 is out of range.
		viewHolder.fillData(mList.get(position*2), (position*2+1)<mList.size()?mList.get(position*2+1):null);

		return view;
	}

	private final class ViewHolder implements View.OnClickListener{
		public RationRelativeLayout leftParentLayout;
		public RationRelativeLayout rightParentLayout;
		public SelectableRoundedImageView ivPic1;
		public SelectableRoundedImageView ivPic2;
		private CityVideoBean mBean1;
		private CityVideoBean mBean2;
		private TextView tv_item_duration1;
		private TextView tv_item_duration2;
		
		public ViewHolder(View v) {
			this.leftParentLayout=(RationRelativeLayout) v.findViewById(R.id.v_item_show_room_left);
			this.rightParentLayout=(RationRelativeLayout) v.findViewById(R.id.v_item_show_room_right);
			this.ivPic1 = (SelectableRoundedImageView) v.findViewById(R.id.iv_item_cover1);
			this.ivPic2 = (SelectableRoundedImageView) v.findViewById(R.id.iv_item_cover2);
			this.tv_item_duration1=(TextView) v.findViewById(R.id.tv_item_duration1);
			this.tv_item_duration2=(TextView) v.findViewById(R.id.tv_item_duration2);
			// Both labels are made visible once here, and fillData later writes the distance text
			// into them.
			tv_item_duration1.setVisibility(View.VISIBLE);
			tv_item_duration2.setVisibility(View.VISIBLE);
		}

		public void fillData(CityVideoBean bean1, CityVideoBean bean2) {
			mBean1=bean1;
			mBean2=bean2;
			// Sizing: the usable width is the screen width minus 9dp. The thumbnail request is
			// that width by 4/3 of it. Each cell is half the width, and its height is 2/3 of the
			// full width, so the cell is 3:4. Example: 1080px at density 3 gives 1080-27=1053, a
			// request of 1053x1404, and a cell of 526x702.
			int screenWidth=DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
			int scrrenShotWidth=screenWidth-DeviceUtil.dip2px(mContext, 9);
			int scrrenShotHeight=(int) (scrrenShotWidth*4/3.0f);
			String mSquare = BitmapUtil.getThumbnailScreenshotUrl(bean1.getVideoImage(), "c",scrrenShotWidth,scrrenShotHeight,true);
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) ivPic1.getLayoutParams();
			int mWidth=(int) (scrrenShotWidth/2.0f);
			lp.width=mWidth;
			lp.height=(int) (scrrenShotWidth*2/3.0f);
			ivPic1.setLayoutParams(lp);
			// getColor must give a hex colour without the '#', since Color.parseColor throws
			// IllegalArgumentException on anything else. The same drawable serves while loading,
			// for an empty URI, and on failure.
			ColorDrawable cd = new ColorDrawable(Color.parseColor("#" + bean1.getColor()));
			MainApplication.mImageLoader.displayImage(mSquare, ivPic1,new DisplayImageOptions.Builder()
			.showImageOnLoading(cd).showImageForEmptyUri(cd).showImageOnFail(cd)
			.cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(),new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(final String imageUri, View view,
						Bitmap loadedImage) {
					if (view instanceof SelectableRoundedImageView) {
						// Square corners are used when the image is landscape or square (width >=
						// height) or narrower than 3:4 (ratio below 0.75). Otherwise, including a
						// null bitmap, the corners are rounded by 2.5dp. Example: 720x1280 is
						// 0.5625, so square corners; 900x1000 is 0.9, so rounded.
						if (loadedImage != null&&(loadedImage.getWidth() >= loadedImage.getHeight()||loadedImage.getWidth() * 1.0f / loadedImage.getHeight()<0.75f)) {
							((SelectableRoundedImageView) view).setCornerRadiiDP(0, 0, 0, 0);
						} else {
							((SelectableRoundedImageView) view).setCornerRadiiDP(2.5f,2.5f, 2.5f, 2.5f);
						}
			         }
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			// The distance is divided by 1000 and shown with one decimal, so 1234 becomes "1.2km".
			tv_item_duration1.setText(String.format("%.1f",bean1.getDistance()/1000.0f)+"km");
			ivPic1.setOnClickListener(this);
			// bean1 must not be null. INVISIBLE keeps the right half's space so the left cell
			// keeps its width. mBean2 was set to null above, so onClick ignores ivPic2 for this
			// row.
			if(bean2==null){
				rightParentLayout.setVisibility(View.INVISIBLE);
				return;
			}
			String mSquare2 = BitmapUtil.getThumbnailScreenshotUrl(bean2.getVideoImage(), "c",scrrenShotWidth,scrrenShotHeight,true);
			// Visibility is restored because a recycled row may have been hidden as the odd last
			// row.
			rightParentLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp2=(RelativeLayout.LayoutParams) ivPic2.getLayoutParams();
			lp2.width=(int) (scrrenShotWidth/2.0f);
			lp2.height=(int) (scrrenShotWidth*2/3.0f);
			ivPic2.setLayoutParams(lp2);
			ColorDrawable cd2 = new ColorDrawable(Color.parseColor("#" + bean2.getColor()));
			MainApplication.mImageLoader.displayImage(mSquare2, ivPic2,new DisplayImageOptions.Builder()
			.showImageOnLoading(cd2).showImageForEmptyUri(cd2).showImageOnFail(cd2)
			.cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(),new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(final String imageUri, View view,
						Bitmap loadedImage) {
					if (view instanceof SelectableRoundedImageView) {
						if (loadedImage != null&&(loadedImage.getWidth() >= loadedImage.getHeight()||loadedImage.getWidth() * 1.0f / loadedImage.getHeight()<0.75f)) {
							((SelectableRoundedImageView) view).setCornerRadiiDP(0, 0, 0, 0);
						} else {
							((SelectableRoundedImageView) view).setCornerRadiiDP(2.5f,2.5f, 2.5f, 2.5f);
						}
			         }
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			tv_item_duration2.setText(String.format("%.1f",bean2.getDistance()/1000.0f)+"km");
			ivPic2.setOnClickListener(this);
			
		}
		@Override
		public void onClick(View v) {
			// The clicked view decides which of the two stored beans is reported, and nothing is
			// reported until a listener is set.
			if(ivPic1==v){
				if(mBean1!=null&& mOnItemClickListener!=null){
					mOnItemClickListener.onItemClick(mBean1);
				}
			}else if(ivPic2==v){
				if(mBean2!=null&& mOnItemClickListener!=null){
					mOnItemClickListener.onItemClick(mBean2);
				}
			}
		}

	}

	public static interface OnItemClickListener {
		void onItemClick(CityVideoBean bean);
	}

}
