/*
 * Shows a grid of videos passed in through the launching intent's "media_video_list" extra and
 * returns the one the user taps. initCustomView sets the layout and runs init, which fills the
 * adapter before the views are looked up, so findViewByIds can attach an already-filled adapter to
 * the grid. Tapping a cell stores the chosen Video in that same intent under "media_video" and
 * finishes with RESULT_OK, while the back icon finishes without calling setResult. Grid scroll
 * events trigger a redraw of the cells once a fling ends.
 */
package com.misanix.weipaipro.activity.record;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.adapter.MediaVideoGridViewAdapter;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.util.DeviceUtil;

import java.util.ArrayList;

public class MediaVideoActivity extends MisaNixBaseActivity implements
		AbsListView.OnScrollListener {
	private ImageView mBackIv;
	private GridView mVideoGridView;
	private ArrayList<Video> mMediaVideoList = new ArrayList<Video>();
	private MediaVideoGridViewAdapter mVideoAdapter;

	@Override
	protected void settingInfo() {
		supportFullScreen = true;
	}
	
	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.view_grid_layout_media_chooser);
		init();
	}
	@Override
	protected void initCustomData() {
	}

	/**
	 * Order matters: initData creates mVideoAdapter before findViewByIds hands it to the grid, and
	 * setListeners needs both mBackIv and the adapter to exist already.
	 */
	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		setListeners();
	}

	protected void initTitle() {
	}

	protected void initData() {
		// Precondition: the launching intent must carry extras holding a serializable ArrayList of
		// Video under this key, because getExtras() is dereferenced directly.
		mMediaVideoList = (ArrayList<Video>) getIntent().getExtras()
				.getSerializable("media_video_list");
		mVideoAdapter = new MediaVideoGridViewAdapter(mContext);
		mVideoAdapter.setList(mMediaVideoList);
	}

	protected void findViewByIds() {
		mBackIv= (ImageView) contentLayout.findViewById(R.id.media_back_iv);
		RelativeLayout mTitleRl= (RelativeLayout) contentLayout.findViewById(R.id.media_rl);
		mVideoGridView = (GridView) contentLayout.findViewById(R.id.media_video_gv);
		ImageView shadow_iv= (ImageView) contentLayout.findViewById(R.id.shadow_iv);
		// On KITKAT and later, the title bar is moved down by title_padding and the shadow sits
		// 64dp from the top. Earlier versions keep the bar at the top and place the shadow at
		// 46dp.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout.LayoutParams lp1=(RelativeLayout.LayoutParams) mTitleRl.getLayoutParams();
			int topPadding = (int) getResources().getDimension(R.dimen.title_padding);
			lp1.topMargin=topPadding;
			mTitleRl.setLayoutParams(lp1);
			RelativeLayout.LayoutParams lp2=(RelativeLayout.LayoutParams) shadow_iv.getLayoutParams();
			lp2.topMargin=DeviceUtil.dip2px(mContext, 64);
			shadow_iv.setLayoutParams(lp2);
        } else {
        	RelativeLayout.LayoutParams lp1=(RelativeLayout.LayoutParams) mTitleRl.getLayoutParams();
        	lp1.topMargin=0;
        	mTitleRl.setLayoutParams(lp1);
			RelativeLayout.LayoutParams lp2=(RelativeLayout.LayoutParams) shadow_iv.getLayoutParams();
			lp2.topMargin=DeviceUtil.dip2px(mContext, 46);
			shadow_iv.setLayoutParams(lp2);
        }
		
		
		mVideoGridView.setAdapter(mVideoAdapter);
		mVideoGridView.setOnScrollListener(this);
	}

	protected void setListeners() {
		 mBackIv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                         finish();
                 }
         });
		mVideoAdapter
				.setOnItemClickListener(new MediaVideoGridViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(Video mVideo) {
						// The result travels on the intent that started this activity, so the
						// caller reads the chosen Video from the result intent's "media_video"
						// extra.
						getIntent().putExtra("media_video", mVideo);
						setResult(RESULT_OK, getIntent());
						finish();

					}
				});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only this grid's events count, and every state except a fling rebinds the cells, so the
		// cells are refreshed when a fling settles to idle.
		if (view == mVideoGridView) {
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				mVideoAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Returns mVideoAdapter as it is, which is null only until initData has run.
	 */
	public MediaVideoGridViewAdapter getAdapter() {
		if (mVideoAdapter != null) {
			return mVideoAdapter;
		}
		return null;
	}

}
