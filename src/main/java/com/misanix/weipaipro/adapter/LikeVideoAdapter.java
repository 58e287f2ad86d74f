package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.misanix.weipaipro.bean.VideoBean;

/**
 * The videos the user liked; a tap opens one (or, while editing, takes its like back), a long press
 * takes the like back.
 */
public class LikeVideoAdapter extends SimpleRowAdapter<VideoBean> {

	public interface Callback {
		void onItemClick(VideoBean video);

		void onCancelLike(VideoBean video);
	}

	private Callback mCallback;
	private boolean mEditing;

	public LikeVideoAdapter(Context context) {
		super(context);
	}

	public boolean isEditing() {
		return mEditing;
	}

	/** While editing, a tap on a video takes its like back instead of opening it. */
	public void setEditing(boolean editing) {
		mEditing = editing;
		notifyDataSetChanged();
	}

	public void removeData(VideoBean video) {
		mData.remove(video);
		notifyDataSetChanged();
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	@Override
	protected String[] bind(VideoBean video) {
		return new String[] {video.getVideo_screenshots(), video.getNickname(), video.getVideo_desc()};
	}

	@Override
	protected void onRowClick(VideoBean video, int position) {
		if (mCallback != null && mEditing) {
			mCallback.onCancelLike(video);
		} else if (mCallback != null) {
			mCallback.onItemClick(video);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		final VideoBean video = getItem(position);
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mCallback != null) {
					mCallback.onCancelLike(video);
				}
				return true;
			}
		});
		return row;
	}
}
