/*
 * Shows the video settings screen. It inflates a list layout, titles the bar, and binds a
 * VideoSettingAdapter to the list. It also reports the page to Umeng analytics while the fragment
 * is resumed.
 */
package com.misanix.weipaipro.ui.fragment.setting.videoSetting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.BaseFragment;

public class VideoSettingFragment extends BaseFragment {

	private ListView _listView;
	private VideoSettingAdapter _listAdapter;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reuses the search-list layout, so the list view is looked up by the search_list id.
		View view = inflater.inflate(R.layout.fragment_search_list, container,
				false);
		this.initTitleBar(view);
		this.addTitle("视频设置");
		_listView = (ListView) view.findViewById(R.id.search_list);

		_listAdapter = new VideoSettingAdapter(view.getContext());
		_listView.setAdapter(_listAdapter);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Paired with onPageEnd in onPause, so the page is timed only while it is visible.
		MobclickAgent.onPageStart("VideoSettingFragment");
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("VideoSettingFragment");
	}

}
