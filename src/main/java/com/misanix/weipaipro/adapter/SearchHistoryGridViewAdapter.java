/*
 * Lays out search history keywords two per grid row and reports which keyword was tapped. getCount
 * halves the list and rounds up, getView maps row position p to list indexes 2p and 2p+1, and the
 * ViewHolder fills both TextViews and keeps each keyword in its view's tag. A tap reads the tag
 * back and passes a non-empty keyword to the listener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misanix.weipaipro.R;

/**
 * 搜索界面历史记录加载的适配器
 *
 */
public class SearchHistoryGridViewAdapter extends XsCustomerBaseAdapter<String> {

	private Context mContext;
	private OnItemClickListener mOnItemClickListener;

	public SearchHistoryGridViewAdapter(Activity context) {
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
			view = View.inflate(mContext, R.layout.item_search_history_layout,
					null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Row p shows indexes 2p and 2p+1; with five keywords getCount is 3, and row 2 shows index
		// 4 on the left and null on the right, so the right cell stays empty.
		holder.fillData(mList.get(position * 2),
				(position * 2 + 1 < mList.size() ? mList.get(position*2 + 1) : null));
		return view;
	}

	private final class ViewHolder implements View.OnClickListener{

		public TextView leftTv;
		public TextView rightTv;

		public ViewHolder(View view) {
			leftTv = (TextView) view.findViewById(R.id.v_item_history_left);
			rightTv = (TextView) view.findViewById(R.id.v_item_history_right);
		}

		public void fillData(String strLeftData, String strRightData) {
			leftTv.setText(strLeftData);
			// The tag holds the keyword for onClick; a null right keyword leaves a null tag.
			leftTv.setTag(strLeftData);
			rightTv.setText(strRightData);
			rightTv.setTag(strRightData);

			leftTv.setOnClickListener(this);
			rightTv.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// A null tag becomes the empty string, which TextUtils.isEmpty rejects, so tapping an
			// empty right cell does nothing.
			String strKey = v.getTag() == null ? "" : v.getTag().toString();
			if (!TextUtils.isEmpty(strKey)) {
				if(mOnItemClickListener != null){
					if(leftTv == v || rightTv == v) {
						mOnItemClickListener.onItemClick(strKey);
					}
				}
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(String param);
	}
}
