/*
 * Shows the rich-user ranking list. In onCreate it builds a TopTuHaoUserListAdapter from the base
 * URL and type set beforehand. The view enables pull-down and, unless the more button is hidden,
 * pull-up, then starts local and remote reads after 350 ms. Tapping a row opens container page 12
 * with that user's id. updateBaseUrl pushes the base URL plus the gender parameter to both the
 * fragment and the adapter.
 */
package com.misanix.weipaipro.ui.fragment.topTuhaoList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoInfo;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.util.LogUtil;

public class TopTuHaoListFragment extends BaseTopTuHaoListFragment {

	/**
	 * Shadows the parent's _baseUrl; setBaseUrl keeps both copies equal.
	 */
	private String _baseUrl;
	private String _genderParam;
	private static final String TAG = "TopTuHaoListFragment";
	private int type;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i(TAG, "onCreateView");
		
		View view = inflater.inflate(R.layout.classify_fragment, container,
				false);
		
		// _listAdapter already exists here because onCreate runs before onCreateView.
		initListView(view, R.id.list_view, this._listAdapter);
		
		enablePullToRefresh(true, !_hideMoreButton);
		
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position counts the refresh header that the pull-to-refresh list puts above
				// the rows, so row 0 arrives as position 1.
				TopTuHaoInfo user = (TopTuHaoInfo) _listAdapter.getItem(position-1);
				
				Bundle data = new Bundle();
				data.putString("user_id", user.getUserId());
				FragmentContainerManager.getInstance().addView(_containerFragment, 12, data);
			}
		});
		
		// Delays both reads by 350 ms.
		this._listAdapter.reReadListBoth(350);
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setBaseUrl and setType must be called before onCreate; otherwise the adapter gets a null
		// URL and type 0.
		this._listAdapter = new TopTuHaoUserListAdapter(this, this._baseUrl,type);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("TopTuHaoListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("TopTuHaoListFragment");
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();

	}

	@Override
	public void onClickTitleLeftButton() {
		((MainActivity) this.getActivity()).showMenu(true);
	}
	
	@Override
	public void setBaseUrl(String baseUrl){
		super.setBaseUrl(baseUrl);
		this._baseUrl = baseUrl;
		// Every new base URL resets the gender parameter to empty.
		this._genderParam = "";
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return this.type;
	}
	
	/**
	 * Changes the URL and the adapter's cache id but does not reload; a later read uses the new
	 * URL.
	 */
	public void updateBaseUrl(){
		super.setBaseUrl(this._baseUrl + this._genderParam);
		this._listAdapter.setBaseUrl(this._baseUrl + this._genderParam);
	}

}
