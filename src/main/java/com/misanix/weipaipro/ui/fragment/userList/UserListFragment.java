/*
 * Shows a user list through a UserListAdapter, with pull-to-refresh, a tap that opens the chosen
 * user, and a gender filter. The setters must run before the lifecycle reads them: setNeedGps and
 * setBaseUrl are used in onCreate, and the head, title and plaza flags in onCreateView. When GPS
 * is needed, onCreate starts the location service and onDestroy stops it. Picking a filter from
 * the title bar's action sheet appends a gender parameter to the base URL, retitles the header and
 * reloads the list.
 */
package com.misanix.weipaipro.ui.fragment.userList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.WPEvent;
import com.misanix.weipaipro.api.response.userList.UserInfo;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.service.LocationBaiduService;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;

public class UserListFragment
		extends BaseListFragment
		implements ActionSheet.ActionSheetListener
{
	private static final String TAG = "UserListFragment";
	/**
	 * Read in onCreate, so it must be set before the fragment is created.
	 */
	private boolean _needGps;
	private boolean _isGpsStarted;
	private long _startTime;
	private boolean _isWaitGps;
	private String _baseUrl;
	private String _genderParam;
	private String _headerTitle;
	private boolean _showPlazaMenu;
	private int _curGenderFilter;
	private boolean _showHead = true;
	
	public void setNeedGps(boolean needGps)
	{
		_needGps = needGps;
	}

	
	public void setHeaderTitle(String title)
	{
		_headerTitle = title;
	}
	
	public void setShowPlazaMenu(boolean showPlazaMenu)
	{
		_showPlazaMenu = showPlazaMenu; 
	}

	public void setShowHead(boolean showHead)
	{
		_showHead = showHead;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LogUtil.i(TAG, "onCreateView");
		View v;
		if (_showHead){
			v = inflater.inflate(R.layout.fragment_list, container, false);
		}else{
			v = inflater.inflate(R.layout.classify_fragment, container, false);
		}
		initTitleBar(v);
		if (_headerTitle != null){
			addTitle(_headerTitle);
		}
		initListView(v, R.id.list_view, _listAdapter);
		enablePullToRefresh(true, !_hideMoreButton);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// List positions are offset by one, so a tap on position 1 opens adapter item 0.
				UserInfo user = (UserInfo)_listAdapter.getItem(position - 1);
				Bundle mBundle = new Bundle();
				mBundle.putString("user_id", user.getUserId());
				FragmentContainerManager.getInstance().addView(_containerFragment, 12, mBundle);
			}
		});
		// Both branches reload with 350; the GPS branch also records the start time.
		if (_needGps && _isWaitGps)
		{
			_startTime = new Date().getTime();
			_listAdapter.reReadListBoth(350);
		}else{
			_listAdapter.reReadListBoth(350);
		}
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (_needGps){
			LocationBaiduService.getInstance().startLocationBaiduService();
			// This flag lets onDestroy stop the service only when this fragment started it.
			_isGpsStarted = true;
			_isWaitGps = true;
		}
		
		// The adapter takes _baseUrl here, so setBaseUrl must come before onCreate for the URL to
		// be used.
		_listAdapter = new UserListAdapter(this, _baseUrl, _containerFragment);
	}

	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG); 
	}

	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}


	@Override
	public void onDestroy()
	{
		if (_isGpsStarted){
			LocationBaiduService.getInstance().stopLocationBaiduService();
			_isGpsStarted = false;
		}
		super.onDestroy();
	}
	
	
	/**
	 * Receives the event that the adapter's fillData posts, on the main thread.
	 */
	public void onEventMainThread(WPEvent.InvisibleEvent invisibleEvent)
	{
		dismissHUD();
	}

	
	@Override
	public void onClickTitleLeftButton()
	{
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.showMenu(true);
	}
	
	@Override
	public void setBaseUrl(String baseUrl)
	{
		super.setBaseUrl(baseUrl);
		_baseUrl = baseUrl;
		// A new base URL resets the filter to "all", so no stale gender parameter is carried over.
		_curGenderFilter = 0;
		_genderParam = "";
	}

	public void updateBaseUrl()
	{
		// The fragment and the adapter both get the combined URL; with filter 1 this is the base
		// plus "&gender=m".
		super.setBaseUrl(_baseUrl + _genderParam);
		_listAdapter.setBaseUrl(_baseUrl + _genderParam);
	}

	@Override
	public void onClickTitleRightButton()
	{
		ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		// The ids 0, 1 and 2 match the cases in onClickItem; any other id there falls to the
		// unfiltered default.
		items.add(new ActionSheetItem(0, "全部"));
		items.add(new ActionSheetItem(1, "男"));
		items.add(new ActionSheetItem(2, "女"));
		MyBaseActivity baseActivity = (MyBaseActivity)getActivity();
		ActionSheet.popup(baseActivity, this, "", items);
	}
	@Override
	public void onClickItem(int id)
	{
		// Picking the filter already in use does nothing, so choosing "男" twice reloads only once.
		if (id != _curGenderFilter){
			_curGenderFilter = id;
			switch (id)
			{
			case 1:
				_genderParam = "&gender=m";
				if (_headerTitle != null){
					addTitle(_headerTitle + "(男)");
				}
				break;
			case 2:
				_genderParam = "&gender=f";
				if (_headerTitle != null){
					addTitle(_headerTitle + "(女)");
				}
				break;
			default:
				_genderParam = "";
				if (_headerTitle != null){
					addTitle(_headerTitle);
				}
				break;
			}
		
			updateBaseUrl();
			// Reloads with 0 here, where onCreateView passes 350.
			_listAdapter.reReadListBoth(0);
		}
	}
}
