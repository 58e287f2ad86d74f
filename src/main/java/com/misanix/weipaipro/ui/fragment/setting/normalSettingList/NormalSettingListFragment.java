/*
 * Shows the general settings menu from NormalSettingListAdapter under the title "通用设置". A tap on a
 * real item opens its target view through FragmentContainerManager, and header and footer rows are
 * skipped. onResume and onPause send matching Umeng page events so the time on screen is recorded.
 */
package com.misanix.weipaipro.ui.fragment.setting.normalSettingList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.fragment.setting.SettingBaseItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingBaseItem.ItemViewType;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;

/** 通用设置 */
public class NormalSettingListFragment extends BaseFragment {

	private ListView _listView;
	private NormalSettingListAdapter _listAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_list, container,
				false);

		// title 初始化
		initTitleBar(view);
		addTitle("通用设置");

		// 初始化 ListView
		_listView = (ListView) view.findViewById(R.id.search_list);
		_listAdapter = new NormalSettingListAdapter(view.getContext());
		_listView.setAdapter(_listAdapter);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The entry's view type decides whether it can be tapped: headers and footers fail
				// the check below, and only ItemViewTypeItem entries are cast to SettingItem.
				Object selectedItem = _listAdapter.getItem(position);
				/* 判断当前 item 类型，只有 Item 可以操作 */
				SettingBaseItem item = (SettingBaseItem) selectedItem;
				if (item.getItemViewType() == ItemViewType.ItemViewTypeItem) {
					int fragId = ((SettingItem) item).getFragmentId();
					Object data = ((SettingItem) item).getData();
					// Only positive ids navigate, so 0 or a negative id is ignored. Every item in
					// NormalSettingListAdapter uses a positive id, for example 29 or 51.
					if (fragId > 0) {
						FragmentContainerManager.getInstance().addView(
								_containerFragment, fragId, data);
					}
				}
			}
		});

		return view;
	}

	// 友盟统计
	@Override
	public void onResume() {
		super.onResume();
		// The same page name string must be used in onPageEnd below.
		MobclickAgent.onPageStart("NormalSettingListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NormalSettingListFragment");

	}
}
