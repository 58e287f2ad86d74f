/*
 * Shows the message and notification screen by inflating the shared list layout, setting its title
 * and attaching a MessageSwitchAdapter. It installs no item click listener, so the screen only
 * presents the adapter's switch rows. onResume and onPause send paired Umeng page start and end
 * events under the same page name, which must match for the two events to pair up.
 */
package com.misanix.weipaipro.ui.fragment.setting.messageSwitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.BaseFragment;

public class MessageSwitchFragment extends BaseFragment {
	private ListView _listView;
	private MessageSwitchAdapter _listAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_list, container, false);
		initTitleBar(view);
		addTitle("\u6d88\u606f\u548c\u901a\u77e5");
		
		_listView = (ListView)view.findViewById(R.id.search_list);
		_listAdapter = new MessageSwitchAdapter(view.getContext());
		_listView.setAdapter(_listAdapter);

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageSwitchFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageSwitchFragment");
	}
}
