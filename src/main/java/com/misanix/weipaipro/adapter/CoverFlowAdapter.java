/*
 * Shows CoverFlowBean bitmaps as thumbnail cells, one per list item, and marks the selected item
 * with a border image. getView reuses a ViewHolder stored in the row view's tag. fillData binds
 * the bean and attaches a click handler that forwards the bean to the listener set through
 * setOnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.CoverFlowBean;

public class CoverFlowAdapter extends XsCustomerBaseAdapter<CoverFlowBean>{

	private Context mContext;
	
	public CoverFlowAdapter(Activity mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new holder is built only when there is no recycled view to reuse.
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.video_screen_shot_cell_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.fillData(mList.get(position), position);
		return convertView;
	}
	
	private final class ViewHolder {
		
		public View parentView;
		public ImageView mHeadIv;
		public ImageView mBoderIv;
		
		private ViewHolder(View v) {
			parentView = v;
			mHeadIv = (ImageView) v.findViewById(R.id.preview_thumbnail_cell_image);
			mBoderIv = (ImageView) v.findViewById(R.id.preview_thumbnail_cell_border);
		}
		
		private void fillData(final CoverFlowBean coverFlowBean, final int pos) {
			mHeadIv.setImageBitmap(coverFlowBean.getBitmap());
			// The border shows only for the selected bean; setting GONE on the others clears a
			// border left over on a recycled view.
			if(coverFlowBean.isSelect()) {
				mBoderIv.setVisibility(View.VISIBLE);
			} else {
				mBoderIv.setVisibility(View.GONE);
			}
			
			// A new handler replaces the previous one on every bind, so a recycled cell reports
			// its current bean; mListener is read at click time, so setting it later still
			// applies.
			parentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mListener != null) {
						mListener.onItemClick(coverFlowBean);
					}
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

		public void onItemClick(CoverFlowBean clickData);
	}
}
