/*
 * Shows a grid of Video items. Each thumbnail is decoded by a VideoLoadAsync task on the
 * MediaAsync thread pool and sized from screen metrics read once in the constructor. Tapping a
 * cell passes its Video to the listener set with setOnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.util.MediaAsync;
import com.misanix.weipaipro.util.VideoLoadAsync;

public class MediaVideoGridViewAdapter extends XsCustomerBaseAdapter<Video>{
	private Context mContext;
	private int mScreenW;
	private int mScreenH;
	/**
	 * Screen height divided by width; for example, 1920/1080 gives about 1.78.
	 */
	private float mRation;
	
	public MediaVideoGridViewAdapter(Activity activity) {
		super(activity);
		this.mContext = activity;
		mScreenW = activity.getResources().getDisplayMetrics().widthPixels;
		mScreenH = activity.getResources().getDisplayMetrics().heightPixels;
		
		mRation = (float) mScreenH/ mScreenW;
	}
	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Inflates only for new cells and caches the holder in the tag for reuse.
		 if (null == convertView) {
			 convertView = View.inflate(mContext, R.layout.view_grid_item_media_chooser, null);
			 ViewHolder viewHolder = new ViewHolder(convertView);
			 convertView.setTag(viewHolder);
		 }
		 
		 ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		 viewHolder.fillData(mList.get(position));
		 
		return convertView;
	}
	private final class ViewHolder{
		private View parentView;
		private ImageView mediaVideoIv;
		
		private ViewHolder(View convertView) {
			this.parentView = convertView;
			mediaVideoIv = (ImageView) convertView.findViewById(R.id.media_video_iv);
		}
		private void fillData(final Video video){
			// Target size is half the screen width by that width times the ratio: on 1080×1920
			// this is 540 by (int)(540×1.778) = 960. A new task starts on every bind, including
			// rebinds of recycled cells.
			new VideoLoadAsync(mContext, mediaVideoIv, false, mScreenW/2,(int)(mScreenW/2*mRation)).executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR, video.getPath());
			
			// The listener is read at click time, and the captured video is the one bound last.
			parentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(video);
					}
				}
			});
		}
	}
	private OnItemClickListener mOnItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
	
	public interface OnItemClickListener {
		void onItemClick(Video video);
	}
}
