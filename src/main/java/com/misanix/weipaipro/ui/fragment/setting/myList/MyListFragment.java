/*
 * Shows the "我的" menu from MyListAdapter and routes taps on it. Header and footer rows are
 * ignored; a tap on a real item reads its target id and data and asks FragmentContainerManager to
 * add that view inside _containerFragment. The exit item (id 21) opens a confirmation dialog
 * first, and the same navigation runs only from the dialog's success listener. onResume and
 * onPause send matching page start/end events to Umeng analytics.
 */
package com.misanix.weipaipro.ui.fragment.setting.myList;

import android.content.DialogInterface;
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
import com.misanix.weipaipro.ui.view.dialog.DialogTips;

public class MyListFragment extends BaseFragment {

	private ListView _listView;
	private MyListAdapter _listAdapter;
	private String vipNumber;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This reuses the search list layout, so that layout must contain the search_list
		// ListView.
		View view = inflater.inflate(R.layout.fragment_search_list, container,
				false);

		// title 初始化
		initTitleBar(view);
		addTitle("我的");

		// 初始化 ListView
		_listView = (ListView) view.findViewById(R.id.search_list);
		_listAdapter = new MyListAdapter(view.getContext());
		_listView.setAdapter(_listAdapter);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The cast below assumes every adapter entry is a SettingBaseItem, and only
				// ItemViewTypeItem entries are cast further to SettingItem.
				Object selectedItem = _listAdapter.getItem(position);
				/* 判断当前 item 类型，只有 Item 可以操作 */
				SettingBaseItem item = (SettingBaseItem) selectedItem;
				if (item.getItemViewType() == ItemViewType.ItemViewTypeItem) {
					int fragId = ((SettingItem) item).getFragmentId();
					final Object data = ((SettingItem) item).getData();
					// Any non-negative id navigates, and a negative id does nothing. For example,
					// id 21 goes to the dialog and id 12 goes directly to addView.
					if (fragId >= 0) {
						switch (fragId) {
						case 21:
							showLogoutDialog(fragId,data);
							break;
						default:
							FragmentContainerManager.getInstance().addView(
									_containerFragment, fragId, data);
							break;
						}
						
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
		// The page name must match the one in onPageEnd so that Umeng pairs the two events.
		MobclickAgent.onPageStart("MyListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyListFragment");

	}
	
	   public void setVipNumber(String vip_number){
	    	this.vipNumber = vip_number;
	    }
	   
	   /**
	    * The parameters are final so that the anonymous listener can capture them. The navigation
	    * call sits only inside the success listener.
	    */
	   public void showLogoutDialog(final int fragId,final Object data) {
			DialogTips dialog = new DialogTips(getActivity(), "登出提醒", "是否确认退出当前账户？","确定", true,true);
			dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					FragmentContainerManager.getInstance().addView(
							_containerFragment, fragId, data);
					
				}
			});
			dialog.show();
		}
}
