package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.bean.VideoBaseBean;

import java.util.List;

/**
 * The user's videos on the edit page, shown as still frames; a tap asks the
 * OnVideoActionListener to delete the video.
 */
public class EditVideosAdapter extends SimpleRowAdapter<VideoBaseBean> {

	public interface OnVideoActionListener {
		void onDelete(VideoBaseBean video);
	}

	private OnVideoActionListener mListener;

	public EditVideosAdapter(Context context) {
		super(context);
	}

	public void addVideos(List<VideoBaseBean> videos) {
		addData(videos);
	}

	public void removeVideo(VideoBaseBean video) {
		mData.remove(video);
		notifyDataSetChanged();
	}

	public void setVideoActionListener(OnVideoActionListener listener) {
		mListener = listener;
	}

	/** The rows show frames only, so nothing plays. */
	public void stopPlayback() {
	}

	@Override
	protected String[] bind(VideoBaseBean video) {
		return new String[] {video.getVideo_screenshot(), "删除", null};
	}

	@Override
	protected void onRowClick(VideoBaseBean video, int position) {
		if (mListener != null) {
			mListener.onDelete(video);
		}
	}
}
