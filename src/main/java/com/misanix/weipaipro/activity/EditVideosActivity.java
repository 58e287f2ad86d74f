/*
 * Lists the videos of the user given by the "user_id" extra, ordered by "time", in pages, and lets
 * a video be deleted. loadVideos sends the current cursor with VideosCallback, and handleVideoList
 * appends each page to videosAdapter and stores the next cursor. resetCursor makes the next load
 * start at the first page. Playback in the adapter is stopped on pause and destroy.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.EditVideosAdapter;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditVideosActivity extends MisaNixBaseActivity
{
	
	public final static int REQUEST_CODE_EDIT = 7000;
	XsListView listView;
	boolean refreshing;
	private String cursor = "";
	boolean finishedLoading = false;
	private String userId;
	
	public DataCache prefs;
	/**
	 * The signed-in user's id from DataCache, or "" if none is stored; it is null until initData
	 * runs.
	 */
	private Object currentUserId;
    private TextView backView;
    EditVideosAdapter videosAdapter;
    
	@Override
	protected void initCustomView(Bundle savedInstanceState)
	{
		setContentLayout(R.layout.activity_edit_videos_layout);
		initAll();
	}
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	public void setCursor(String cursor)
	{
		this.cursor = cursor;
	}
	
	/**
	 * False for a null or empty id; otherwise it compares against the cached id, so initData must
	 * already have run.
	 */
	protected boolean isCurrentUser(String userId)
	{
		return !TextUtils.isEmpty(userId) && currentUserId.equals(userId);
	}
	
	@Override
	protected void initCustomData()
	{
	}
	
	@Override
	protected void settingInfo()
	{
	}
	
	protected void initAll()
	{
		hideTitle();
		initData();
		findViews();
		bindListeners();
		loadVideos();
	}
	
	protected void hideTitle()
	{
		titleBar.setVisibility(View.GONE);
	}
	
	protected void initData()
	{
		userId = getIntent().getExtras().getString("user_id");
		prefs = new DataCache(context);
		currentUserId = prefs.getString("misanix_userid", "");
		// The empty view is shown before the first response comes in.
		emptyView.setEmptyType(1);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	protected void findViews()
	{
		backView = (TextView) findViewById(R.id.back_tv);
		listView = (XsListView) rootView.findViewById(R.id.contentLv);
		listView.setDivider(null);
		listView.initView();
		listView.setPullLoadEnable(true);
		listView.setScrollable(true);
		listView.setVisibileFooterView(false);
		videosAdapter = new EditVideosAdapter(context);
		listView.setAdapter(videosAdapter);
		
	}
	
	public void loadVideos()
	{
		// With no user id no request is made; loading stops and the footer is hidden.
		if (TextUtils.isEmpty(userId))
		{
			listView.stopLoading();
			listView.setVisibileFooterView(false);
		} else
		{
			RequestManager.ApiRequest request = RequestFactory.userVideoListRequest(cursor, userId, "time");
			RequestManager.getInstance(context).execute(request, new VideosCallback(this), 502);
		}
	}

	protected void bindListeners()
	{
		videosAdapter.setVideoActionListener(new VideoActionListener(this));
		backView.setOnClickListener(new EditVideosBackClickListener(this));
		listView.setXListViewListener(new VideosLoadListener(this));
		listView.setOnScrollListener(new VideosScrollListener(this));
	}
	
	/**
	 * State 1 means success; other states stop loading and show the server's reason as a toast. A
	 * missing or empty array shows empty view type 3 and hides the footer whatever the cursor.
	 */
	protected void handleVideoList(final String result)
	{
		try
		{
			JSONObject resultJson = new JSONObject(result);
			int state = resultJson.optInt("state");
			String reason = resultJson.optString("reason");
			if (state == 1)
			{
				JSONArray videoArray = resultJson.optJSONArray("user_video_list");
				if (videoArray != null && videoArray.length() > 0)
				{

					int videoLength = videoArray.length();
					List videos = new ArrayList();
					for (int i = 0; i < videoLength; i++)
	                {
		                videos.add(VideoBaseBean.createFromJSON(videoArray.getJSONObject(i)));
                }
					
					videosAdapter.addVideos(videos);
				} else
				{
					emptyView.setEmptyType(3);
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibileFooterView(false);
				}
				
				listView.stopLoading();
				// An empty next_cursor, which is also what a missing key gives, marks the list as
				// having no more data.
				this.cursor = resultJson.optString("next_cursor");
				if(TextUtils.isEmpty(cursor))
				{
					listView.stopLoading();
					listView.setNoMoreData();
				}
			} else
			{
				listView.stopLoading();
				if (!TextUtils.isEmpty(reason))
				{
					Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing without a blog id; DeleteVideoCallback gets the video so it can deal with that
	 * item.
	 */
	protected void deleteVideo(VideoBaseBean video)
	{
		if(!TextUtils.isEmpty(video.getBlog_id()))
		{
			RequestManager.ApiRequest request = RequestFactory.deleteVideoRequest(video.getBlog_id());
			RequestManager.getInstance(context).execute(request, new DeleteVideoCallback(this,video), 502);
		}
	}
	
	/**
	 * The next loadVideos call then asks for the first page.
	 */
	public void resetCursor()
	{
		cursor = "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			
			}
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onBackPressed()
	{
		
		this.finish();
	}
	

	@Override
	public void onPause()
	{
		super.onPause();
		if (videosAdapter != null)
		{
			// Stops any video still playing in the list when the activity leaves the foreground.
			videosAdapter.stopPlayback();
			
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (videosAdapter != null)
		{
			videosAdapter.stopPlayback();
			// Setting it to null after stopping playback is why onPause and onDestroy check for
			// null.
			videosAdapter = null;
		}

	}

	
}
