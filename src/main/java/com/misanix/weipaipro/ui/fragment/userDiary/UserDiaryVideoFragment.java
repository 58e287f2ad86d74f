/*
 * Shows a user's videos as a pull-to-refresh list whose rows each hold three screenshot cells, and
 * loads further pages from the server when the list is pulled from its end. The caller supplies
 * the type, user id, page path and starting cursor through the setters. readRemoteMore builds the
 * request from those values, parses the reply with the response class matching the type, advances
 * the cursor and appends the videos to the list. FinishRefreshTask then refreshes the adapter and
 * ends the pull state on the UI thread. The adapter reads the same list the fragment holds and
 * maps each row to three consecutive items; clicking a cell opens a detail view through the
 * container manager.
 */
package com.misanix.weipaipro.ui.fragment.userDiary;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.userDiary.LikesListResponse;
import com.misanix.weipaipro.api.response.userDiary.Videos;
import com.misanix.weipaipro.api.response.userDiary.VideosListResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.fragment.videoWaterfall.SpecImageLoader;
import com.misanix.weipaipro.ui.view.ScaleImageView;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserDiaryVideoFragment extends BaseFragment {
	private View _view;
	private PullToRefreshListView mPullRefreshScrollView;
	/**
	 * Every request this fragment makes goes onto the application-wide Volley queue.
	 */
	private RequestQueue mQueue = App.getInstance().getQueue();
	private UserDiaryVideoAdapter mVideoAdapter;
	/**
	 * A null or empty cursor means there are no more pages, so a pull only ends the refresh state.
	 */
	private String _remoteNextPageCursor;
	/**
	 * The list is shared by the fragment and its adapter; every add and clear goes through it.
	 */
	private List<Videos> mInfos;
	private SpecImageLoader imageLoader;
	/**
	 * VIDEOS_TAG selects VideosListResponse parsing; any other value is parsed as
	 * LikesListResponse.
	 */
	private int _type;
	private String _userId;
	private static final  int _columnCount = 3;
	/**
	 * Set in onCreateView and read by the adapter when sizing each cell.
	 */
	private int _columnWidth;
	public static final int VIDEOS_TAG = 3;
	public static final int LIKE_TAG = 4;
	/**
	 * The query string is concatenated directly after this path, so the path must already end with
	 * whatever separator the server expects before "count=".
	 */
	private String _moreUrl;

	public UserDiaryVideoFragment() {
		this.mInfos = new ArrayList<Videos>();
		mVideoAdapter = new UserDiaryVideoAdapter();
	}
	/**
	 * Keeps a reference to the caller's list, not a copy, so later adds and clears change that
	 * list too.
	 */
	public UserDiaryVideoFragment(List<Videos> usersVideoInfo) {
		this.mInfos = usersVideoInfo;
		mVideoAdapter = new UserDiaryVideoAdapter();
	}
	public UserDiaryVideoAdapter getVideoAdapter() {
		return mVideoAdapter;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		int containWidth =Globals.getInstance().getScreenWidth(); 
		// Integer division drops the remainder: a 1080 px wide screen gives 360 px per column.
		_columnWidth = containWidth/_columnCount;
		
		// 引用这个视图
		View view = inflater.inflate(R.layout.fragment_refresh, container,
				false);
		mPullRefreshScrollView = (PullToRefreshListView) view.findViewById(R.id.fragment_refresh_list);
		imageLoader = SpecImageLoader.forListView(mPullRefreshScrollView);
		// The labels are set on the end-of-list loading layout only (start false, end true), which
		// is the only direction this fragment uses.
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("\u66f4\u591a");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("\u66f4\u591a...");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("\u8bf7\u7a0d\u5019");	
		
		// Refresh is enabled but loading from the start is not, so the mode is PULL_FROM_END and
		// only a pull past the end triggers paging.
		enablePullToRefresh(true,false);
		mPullRefreshScrollView.setAdapter(mVideoAdapter);
		return view;
	}
	/**
	 * Sets the pull mode; pulling from the end loads the next page.
	 */
	protected void enablePullToRefresh(boolean enableRefresh,
			final boolean enableLoadStart) {
		if (!enableRefresh) {
			mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			if (enableLoadStart) {
				mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mPullRefreshScrollView
						.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
			// Only the pull-up callback does work; it asks for the next page.
			mPullRefreshScrollView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							readRemoteMore();
						}
					});
		}
	}
	
	/**
	 * Replaces the contents: the shared list is emptied, refilled in the given order, and the list
	 * view is told to redraw.
	 */
	public void notifyDataSetChangedFragment(List<Videos> usersVideoInfos){
		mVideoAdapter.clearItem();
		mVideoAdapter.addItemTop(usersVideoInfos);
		mVideoAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Loads the next page after the current cursor, or just ends the refresh if there is none.
	 */
	private void readRemoteMore() {
		// With no cursor there is nothing to fetch, but FinishRefreshTask still runs so the
		// loading spinner stops.
		if (null == _remoteNextPageCursor || _remoteNextPageCursor.equals("")) {
			new FinishRefreshTask().execute();
		}else {
			// Requests 18 items, six full rows of three, after the cursor: e.g. server + path +
			// "count=18&cursor=abc&relative=after&user_id=42".
			String url = Config.getHttpServer() + _moreUrl + "count="
					+ 18 + "&cursor=" + _remoteNextPageCursor+ "&relative=after"
					+ "&user_id=" + _userId;
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (_type == VIDEOS_TAG) {
								VideosListResponse followListResponse = new VideosListResponse();
								followListResponse.parse(response);
								// A state other than 1 only stops the spinner; the cursor and list
								// are unchanged, so the next pull retries the same page.
								if (followListResponse.getState() != 1) {
									mPullRefreshScrollView.onRefreshComplete();
								}else {
									// The cursor is advanced before appending so the next pull
									// continues from the end of this page.
									_remoteNextPageCursor = followListResponse.getNextCursor();
									AddItemToContainer(2, followListResponse.getVideosList());
								}
							}else {
								LikesListResponse fansLisResponse = new LikesListResponse();
								fansLisResponse.parse(response);
								
								if (fansLisResponse.getState() != 1) {
									mPullRefreshScrollView.onRefreshComplete();
								}else {
									_remoteNextPageCursor = fansLisResponse.getNextCursor();
									AddItemToContainer(2, fansLisResponse.getVideosList());
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.e("Error: %s", error.getMessage());
							// On a network error the refresh ends and the cursor stays, letting
							// the user pull again.
							mPullRefreshScrollView.onRefreshComplete();
						}
					});
			// 20 second initial timeout, one retry, backoff multiplier 2, so Volley gives the
			// retry 20000 + 20000 × 2 = 60000 ms.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
					1, 2f));
			mQueue.add(jsObjRequest);
		}
	}
	
	private void AddItemToContainer(int type, List<Videos> result) {
		// New items go to the end of the shared list; the redraw happens later in
		// FinishRefreshTask.
		mVideoAdapter.addItemLast(result);
		new FinishRefreshTask().execute();
	}
	/**
	 * Waits briefly, then refreshes the list and ends the pull-to-refresh state.
	 */
	private class FinishRefreshTask extends AsyncTask<Void, Void, String> {
	
		/**
		 * Sleeps 100 ms off the main thread; onPostExecute then runs on the UI thread, where the
		 * adapter notification and onRefreshComplete are made.
		 */
		@Override
		protected String doInBackground(Void... params) {
			try {
				// An interruption is ignored and onPostExecute still runs, so the refresh state is
				// always ended.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			return null;
		}
	
		@Override
		protected void onPostExecute(String result) {
			mVideoAdapter.notifyDataSetChanged();
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	public int get_type() {
		return _type;
	}
	public void set_type(int _type) {
		this._type = _type;
	}
	public String get_userId() {
		return _userId;
	}
	public void set_userId(String _userId) {
		this._userId = _userId;
	}
	public String get_moreCursor() {
		return _remoteNextPageCursor;
	}
	/**
	 * Sets the cursor that the first readRemoteMore call starts from.
	 */
	public void set_moreCursor(String _moreCursor) {
		this._remoteNextPageCursor = _moreCursor;
	}
	public String get_moreUrl() {
		return _moreUrl;
	}
	public void set_moreUrl(String _moreUrl) {
		this._moreUrl = _moreUrl;
	}
	/**
	 * Holds the clicked video; onClick is empty here, and setVideoInfo supplies the real handler
	 * by overriding it.
	 */
	public class WPPMyFollowerClickListener implements View.OnClickListener{
		Videos videoInfo;
		public WPPMyFollowerClickListener(Videos info) {
			this.videoInfo = info;
		}
		@Override
		public void onClick(View v) {

		}
	}
	public class UserDiaryVideoAdapter extends BaseAdapter{
		/**
		 * Must match the number of hot_video_row_part_ views in the row layout; cell width comes
		 * separately from _columnCount.
		 */
		private int number = 3;//列数
		public String avatarUrl;
		public String screenshotUrl;
		public int screenshotWidth;
		private int cellWidth;	
		public UserDiaryVideoAdapter() {
		}
		@SuppressLint({ "InflateParams", "ViewHolder" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.video_waterfall_row, null);
				holder = new ViewHolder();

				for (int i = 0; i < number; i++) {
					String strPicName = "hot_video_row_part_"
							+ i;
					// Cell views are found by name at runtime, giving ids for hot_video_row_part_0
					// to hot_video_row_part_2.
					int viewId = getResources().getIdentifier(
							strPicName, "id",
							App.getInstance().getPackageName());
					holder.views[i] = convertView.findViewById(viewId);
					holder.screenshotView[i] = (ScaleImageView) holder.views[i]
							.findViewById(R.id.video_waterfall_part_screenshot);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			cellWidth = _columnWidth;
			for (int j = 0; j < number; j++) {
				// Row position 2 covers list items 6, 7 and 8.
				int index =  number * position + j;

				final Videos videoInfo = (Videos) getItem(index);
				// getItem returns null past the end of the list, so trailing cells of the last row
				// are hidden; INVISIBLE keeps their space so the visible cells stay aligned.
				if (null == videoInfo) {// 如果为空则隐藏
					holder.views[j].setVisibility(View.INVISIBLE);
				} else {
					holder.views[j].setVisibility(View.VISIBLE);
					/* 当前数据不为空则填上内容 */
					int imgWidth = cellWidth
							- UIHelper.dip2px(16.0f);
					// The screenshot is 1.5 times as tall as wide: a 360 px column minus 48 px (16
					// dp at density 3) gives 312 × 468.
					int imgHight = (int) (imgWidth * 1.5);
					String screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(videoInfo.getVideoScreenShot(), "c",imgWidth, imgHight, true);
					// Only the URL of the most recently bound cell is kept here.
					this.screenshotUrl = screenshotUrl;
														
					// The target size is set before loading so the view is laid out at the
					// requested thumbnail size.
					holder.screenshotView[j].setImageWidth(imgWidth);
					holder.screenshotView[j].setImageHeight(imgHight);
					imageLoader.loadImage(screenshotUrl,holder.screenshotView[j]);
					
					/*点击事件*/
					setVideoInfo(videoInfo,holder.views[j]);
						
				}
			}

			return convertView;
		}
		/*类内部类*/
		class ViewHolder {
			ScaleImageView[] screenshotView;
			View[] views;

			ViewHolder() {
				screenshotView = new ScaleImageView[number];
				views = new View[number];
			}
		}		

		/**
		 * Each bind replaces the cell's listener, so a recycled view always opens the video it
		 * currently shows.
		 */
		public void setVideoInfo(final Videos videoInfo,View view) {
			final Videos mVideoInfo = videoInfo;
			view.setOnClickListener(new WPPMyFollowerClickListener(videoInfo)
			{
				@Override
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
					// The bundle carries a list path built from the blog id, plus the video and
					// screenshot URLs, for the view opened by addView.
					String url = "/user_video_list?blog_id="
							+ videoInfo.getBlogId();
					bundle.putString("url", url);
					bundle.putBoolean("hide_more_button", true);
					bundle.putBoolean("isInfo", false);
					bundle.putString("video_url", mVideoInfo.getVideoUrl());
					bundle.putString("video_screenshot", mVideoInfo.getVideoScreenShot());
					FragmentContainerManager.getInstance().addView(
							_containerFragment, 10, bundle);
				}
			});
		}
		/* 派生的方法 */
		@Override
		public int getCount() {
			// Rows are the item count divided by three, rounded up: 7 items give 3 rows, the last
			// showing one cell; a null list gives 0.
			return mInfos == null ? 0 : (int) Math.ceil((double)mInfos.size()/number);
		}
		@Override
		public Object getItem(int position) {
			// Out-of-range positions return null instead of throwing, which getView relies on to
			// hide empty cells.
			return mInfos == null || position >= mInfos.size() ? null : mInfos
					.get(position);
		}
		@Override
		public long getItemId(int id) {
			// Every row reports id 0.
			return 0;
		}
		public void addItemLast(List<Videos> datas) {
			mInfos.addAll(datas);
		}
		/**
		 * Despite the name, items are appended to the end in their given order, the same result as
		 * addItemLast.
		 */
		public void addItemTop(List<Videos> datas) {
			for (Videos info : datas) {
				mInfos.add(info);
			}
		}
		public void clearItem() {
			mInfos.clear();
			mInfos.removeAll(mInfos);
		}
	}	

}
