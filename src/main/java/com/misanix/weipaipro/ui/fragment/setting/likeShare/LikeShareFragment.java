/*
 * Shows the share-switch screen by inflating the shared list layout, setting its title and
 * attaching a LikeShareAdapter. Unlike the clear-history screen, it sets no item click listener,
 * so the list only presents the adapter's switch rows. Umeng page start and end events fire in
 * onResume and onPause under the same page name, and the two strings must stay identical.
 */
package com.misanix.weipaipro.ui.fragment.setting.likeShare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.BaseFragment;

public class LikeShareFragment extends BaseFragment {
	private ListView _listView;
	private LikeShareAdapter _listAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_list, container, false);
		initTitleBar(view);
		addTitle("\u5206\u4eab\u5f00\u5173");
		
		_listView = (ListView)view.findViewById(R.id.search_list);
		_listAdapter = new LikeShareAdapter(view.getContext());
		_listView.setAdapter(_listAdapter);

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LikeShareFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LikeShareFragment");
	}
}
