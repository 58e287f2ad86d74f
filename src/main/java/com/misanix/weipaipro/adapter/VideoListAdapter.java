/*
 * Shows videos as SimpleRowAdapter rows of screenshot, nickname and description, and reports a row
 * tap to a standard AdapterView.OnItemClickListener using only the position.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.misanix.weipaipro.bean.VideoBean;

/**
 * The square's videos for visitors (frame, author, description); a tap goes to the
 * AdapterView.OnItemClickListener.
 */
public class VideoListAdapter extends SimpleRowAdapter<VideoBean> {
	private AdapterView.OnItemClickListener mListener;

	public VideoListAdapter(Context context) {
		super(context);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	protected String[] bind(VideoBean video) {
		return new String[] {video.getVideo_screenshots(), video.getNickname(), video.getVideo_desc()};
	}

	@Override
	protected void onRowClick(VideoBean video, int position) {
		if (mListener != null) {
			// No AdapterView or row view is at hand, so both are passed as null and the position
			// doubles as the id, matching getItemId; a listener must not use the first two
			// arguments.
			mListener.onItemClick(null, null, position, position);
		}
	}
}
