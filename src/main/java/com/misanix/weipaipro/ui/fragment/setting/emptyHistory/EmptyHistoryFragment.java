/*
 * Shows the clear-history settings screen: it inflates the shared list layout, sets the title and
 * fills the list from an EmptyHistoryAdapter. A tap looks up the tapped entry. Only a regular item
 * row with a positive fragment id opens another fragment, through FragmentContainerManager, and
 * that row's data is passed along. onResume and onPause bracket the visible period with paired
 * Umeng page events under one page name.
 */
package com.misanix.weipaipro.ui.fragment.setting.emptyHistory;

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
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;

public class EmptyHistoryFragment extends BaseFragment {
	private ListView _listView;
	private EmptyHistoryAdapter _listAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_list, container, false);
		initTitleBar(view);
		addTitle("\u6e05\u7a7a\u5386\u53f2\u8bb0\u5f55");
		
		_listView = (ListView)view.findViewById(R.id.search_list);
		_listAdapter = new EmptyHistoryAdapter(view.getContext());
		_listView.setAdapter(_listAdapter);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast treats every adapter entry as a SettingBaseItem, header and footer rows
				// included. The type check below lets only regular item rows through to the
				// SettingItem casts.
				SettingBaseItem item = (SettingBaseItem) _listAdapter.getItem(position);
				if(item.getItemViewType()==SettingBaseItem.ItemViewType.ItemViewTypeItem) {
					int fragId = ((SettingItem) item).getFragmentId();
					Object data = ((SettingItem) item).getData();

					// A fragment id of zero or below opens nothing, so the tap is ignored.
					if(fragId > 0) {
						FragmentContainerManager.getInstance().addView(_containerFragment, fragId, data);
					}
				}
			}
		});

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EmptyHistoryFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EmptyHistoryFragment");
	}
}
