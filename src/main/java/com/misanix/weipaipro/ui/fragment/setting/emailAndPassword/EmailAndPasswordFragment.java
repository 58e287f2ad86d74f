/*
 * Screen showing EmailAndPasswordAdapter's rows under a titled bar. Tapping an item row reads its
 * fragment id and data and, when the id is positive, asks FragmentContainerManager to push that
 * fragment into this fragment's container. Heads, foots and ids of zero or less do nothing. Page
 * start and end are reported to Umeng analytics in onResume and onPause, so each visible period is
 * recorded as a pair.
 */
package com.misanix.weipaipro.ui.fragment.setting.emailAndPassword;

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

public class EmailAndPasswordFragment extends BaseFragment {
    private ListView _listView;
    private EmailAndPasswordAdapter _listAdapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_list, container, false);

		initTitleBar(rootView);
		
		addTitle("帐户和密码");
		_listView = (ListView)rootView.findViewById(R.id.search_list);
		_listAdapter = new EmailAndPasswordAdapter(rootView.getContext());
		_listView.setAdapter(_listAdapter);
		
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SettingBaseItem baseItem = (SettingBaseItem) _listAdapter.getItem(position);
				// The view type check guards the casts below, so only entries of the item view
				// type are treated as SettingItem.
				if (baseItem.getItemViewType() == SettingBaseItem.ItemViewType.ItemViewTypeItem) {
					int fragmentId = ((SettingItem) baseItem).getFragmentId();
					Object data = ((SettingItem) baseItem).getData();
					if (fragmentId > 0)
						FragmentContainerManager.getInstance().addView(_containerFragment, fragmentId, data);
				}
			}
    	});
        
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EmailAndPasswordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EmailAndPasswordFragment");
    }
    

}
