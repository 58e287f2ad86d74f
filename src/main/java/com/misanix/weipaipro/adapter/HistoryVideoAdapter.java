/*
 * Holds videos appended by addData or addVideos and builds each row in code from a still frame and
 * an upload-state line, reusing rows through a Holder tag. A video's Task, if it has one, decides
 * both the label and what a tap or long press does. With no task the row is a plain video;
 * otherwise the task's state chooses pause, restart or nothing. The listeners are set again on
 * each bind so they follow the video the row now shows.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.bean.upload.Task;
import com.misanix.weipaipro.widget.XsListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's videos, newest first, with the upload state of those still being sent. A tap on a
 * video goes to Callback.onItemClick; on an upload row a tap pauses a running upload or restarts a
 * paused or failed one, and a long press deletes it.
 */
public class HistoryVideoAdapter extends BaseAdapter {

	public interface Callback {
		void onItemClick(VideoBaseBean video);

		void onItemPauseTask(VideoBaseBean video);

		void onItemRestartTask(VideoBaseBean video);

		void onItemDeleteTask(VideoBaseBean video);
	}

	public interface OnElementClickListener {
		void OnUserAvatarClicked(MisaNixUserBean userBean);
	}

	private final Context mContext;
	/**
	 * Filled by addData and emptied by clearData; getData hands out this same list.
	 */
	private final List<VideoBaseBean> mData = new ArrayList<VideoBaseBean>();
	private Callback mCallback;
	private OnElementClickListener mElementClickListener;
	private XsListView mListView;

	public HistoryVideoAdapter(Activity activity, Context context) {
		mContext = context;
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public void setOnElementClickListener(OnElementClickListener listener) {
		mElementClickListener = listener;
	}

	public void setListView(XsListView listView) {
		mListView = listView;
	}

	public List<VideoBaseBean> getData() {
		return mData;
	}

	/**
	 * A null page adds nothing but still notifies the list.
	 */
	public void addData(List<VideoBaseBean> videos) {
		if (videos != null) {
			mData.addAll(videos);
		}
		notifyDataSetChanged();
	}

	public void addVideos(List<VideoBaseBean> videos) {
		addData(videos);
	}

	public void clearData() {
		mData.clear();
		notifyDataSetChanged();
	}

	/** Videos show as still frames, so there is no playback to pause or release. */
	public void pause() {
	}

	public void release() {
		// Drops the list view reference that setListView stored.
		mListView = null;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public VideoBaseBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static final class Holder {
		ImageView screenshot;
		TextView state;
	}

	/**
	 * Maps a task's state to its label and shows the percent as the task gives it, so 45 gives the
	 * uploading label followed by 45%. Any state not listed here gives empty text, which hides the
	 * line.
	 */
	private static String stateText(Task task) {
		switch (task.getState()) {
		case Task.STATE_UPLOADING:
			return "上传中 " + task.getPercent() + "%";
		case Task.STATE_PAUSE:
			return "已暂停";
		case Task.STATE_FAIL:
			return "上传失败，点击重试";
		case Task.STATE_PUBLISHING:
			return "发布中";
		default:
			return "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			float d = mContext.getResources().getDisplayMetrics().density;
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(0, 0, 0, (int) (8 * d));
			holder = new Holder();
			holder.screenshot = new ImageView(mContext);
			holder.screenshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The frame spans the full width and is 200 dp tall, which is 600 px at density 3,
			// cropped to fill.
			row.addView(holder.screenshot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * d)));
			holder.state = new TextView(mContext);
			row.addView(holder.state);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		final VideoBaseBean video = getItem(position);
		// Frames are requested only once the global ImageLoader has been initialised; otherwise no
		// image is requested for the row.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(video.getVideo_screenshot(), holder.screenshot);
		}
		final Task task = video.getTask();
		String state = task != null ? stateText(task) : "";
		holder.state.setText(state);
		// Visibility is set both ways because rows are recycled between videos with and without a
		// task.
		holder.state.setVisibility(state.length() > 0 ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallback == null) {
					return;
				}
				// A video with no task opens. An uploading one pauses, and a paused or failed one
				// restarts. Publishing and any other state ignore the tap.
				if (task == null) {
					mCallback.onItemClick(video);
				} else if (task.getState() == Task.STATE_UPLOADING) {
					mCallback.onItemPauseTask(video);
				} else if (task.getState() == Task.STATE_PAUSE || task.getState() == Task.STATE_FAIL) {
					mCallback.onItemRestartTask(video);
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only rows with a task react to a long press. For plain videos the method returns
				// false, so the press stays unhandled.
				if (mCallback != null && task != null) {
					mCallback.onItemDeleteTask(video);
					return true;
				}
				return false;
			}
		});
		return convertView;
	}
}
