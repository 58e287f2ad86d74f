/*
 * Shows a settings-style list of contact and blacklist entries, and when an entry is tapped opens
 * the screen named by its SettingItem through FragmentContainerManager. Only item rows navigate;
 * taps on head and foot rows do nothing.
 */
package com.misanix.weipaipro.ui.fragment.contactAndBlacklist;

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

public class ContactAndBlacklistFragment extends BaseFragment
{
	private ListView _listView;
	private ContactAndBlacklistAdapter _listAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View view = inflater.inflate(R.layout.fragment_search_list, container, false);
	    super.initTitleBar(view);
	    addTitle("通讯录和黑名单");
	    
	    _listView = (ListView)view.findViewById(R.id.search_list);
	    _listAdapter = new ContactAndBlacklistAdapter(view.getContext());
	    _listView.setAdapter(_listAdapter);
	    _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id)
			{
				// Head and foot rows share this adapter, so the view type is checked before
				// casting to SettingItem.
				SettingBaseItem settingBaseItem = (SettingBaseItem) _listAdapter.getItem(position);
				if( settingBaseItem.getItemViewType() == SettingBaseItem.ItemViewType.ItemViewTypeItem ) {
					int fragmentId = ((SettingItem)settingBaseItem).getFragmentId();
					Object data = ((SettingItem)settingBaseItem).getData();
					// A fragment id of 0 or below means the item has no screen to open, so a tap
					// on it is ignored.
					if( fragmentId > 0 ) {
						FragmentContainerManager.getInstance().addView(_containerFragment, fragmentId, data);
					}
				}	
			}
	    });

	    return view;
	}
	
	@Override
	public void onResume() {
		// Page start and end are reported under the same name in onResume and onPause, so each
		// visit counts as one page view.
		super.onResume();
		// 统计分析
		MobclickAgent.onPageStart("ContactBlackListFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 统计分析
		MobclickAgent.onPageEnd("ContactBlackListFragment");
	}
}
