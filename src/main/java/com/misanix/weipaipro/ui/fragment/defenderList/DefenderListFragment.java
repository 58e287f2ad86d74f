/*
 * Shows a ranked list of defender users through a DefenderUserListAdapter, with an optional wait
 * for a location fix, a title-bar button that opens the payment screen, and a gender filter that
 * rewrites the request URL. setBaseUrl and the other setters must run before onCreate, which
 * builds the adapter from _baseUrl. onCreateView then attaches the list and starts a delayed
 * combined cache and server read. Choosing a filter item appends a gender parameter, gives the
 * adapter a new URL (and with it a new cache id), and reloads.
 */
package com.misanix.weipaipro.ui.fragment.defenderList;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.defenderList.DefenderInfo;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.service.LocationBaiduService;
import com.misanix.weipaipro.service.LocationService;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.UserPayActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.util.LogUtil;

import java.util.Date;

public class DefenderListFragment extends BaseDefenderListFragment implements LocationService.LocationServiceListener, ActionSheet.ActionSheetListener {

    private static final String TAG = "UserListFragment";

    private boolean                      _needGps;
    private boolean                      _isGpsStarted;
    private boolean                      _isWaitGps;
    private long                         _startTime;
    private String                       _headerTitle;
    private boolean                      _showPlazaMenu;

    /**
     * Shadows the superclass field. It keeps the unfiltered URL so the gender parameter can be
     * appended again, while the superclass copy holds the filtered URL after updateBaseUrl.
     */
    private String                       _baseUrl;

    /**
     * Item id of the active filter: 1 adds gender=m, 2 adds gender=f, and any other value clears
     * the parameter.
     */
    private int                          _curGenderFilter;
    private String                       _genderParam;

    public void setNeedGps(boolean needGps) {
        _needGps = needGps;
    }

    public void setHeaderTitle(String title) {
        _headerTitle = title;
    }

    public void setShowPlazaMenu(boolean showPlazaMenu) {
        _showPlazaMenu = showPlazaMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_list, container, false);
        initTitleBar(view);

        if (_headerTitle != null) {
            addTitle(_headerTitle);
        }
        addRightButton("去看看");
        initListView(view, R.id.list_view, _listAdapter);
        enablePullToRefresh(true, !_hideMoreButton);

        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView,
                                    int position, long id) {
                // Click positions are one ahead of adapter items, so position 1 reads item 0.
                DefenderInfo  user = (DefenderInfo) _listAdapter.getItem(position - 1);
                Bundle args = new Bundle();
                args.putString("user_id",user.getUserId());
                FragmentContainerManager.getInstance().addView(_containerFragment, 12, args);
            }
        });

        // Records _startTime so onLocationChanged can shorten its delay; both branches read with a
        // 350 ms delay.
        if (_needGps && _isWaitGps) {
            _startTime = new Date().getTime();
            _listAdapter.reReadListBoth(350);
        } else {
            _listAdapter.reReadListBoth(350);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts location updates before the view exists and marks the list as waiting for the
        // first fix.
        if (_needGps) {
            LocationBaiduService.getInstance().startLocationBaiduService();
            _isGpsStarted = true;
            _isWaitGps = true;
        }

        // _baseUrl here is this class's own field, so setBaseUrl must already have run for the
        // adapter to get a URL.
        _listAdapter = new DefenderUserListAdapter(this, _baseUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DefenderListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DefenderListFragment");
    }

    @Override
    public void onDestroy() {
        // Stops the location service only if this fragment started it, and before the base class
        // finishes the adapter.
        if (_isGpsStarted) {
            LocationBaiduService.getInstance().stopLocationBaiduService();
            _isGpsStarted = false;
        }

        super.onDestroy();
    }

    /**
     * Only the first fix after start triggers a reload, aimed at about 350 ms after onCreateView.
     * A fix 200 ms in reads after 150 ms; a fix 500 ms in reads at once. A fix before onCreateView
     * meets a zero _startTime, so its delay is 0.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (_isWaitGps) {
            // 隐藏加载图标
            dismissHUD();

            long interval = new Date().getTime() - _startTime;
            long delay = Math.max(350 - interval, 0);
            _listAdapter.reReadListBoth(delay);

            // 读取完毕后不再重读
            _isWaitGps = false;
        }
    }

    @Override
    public void onClickTitleLeftButton() {
        ((MainActivity)getActivity()).showMenu(true);
    }

    /**
     * A new base URL always starts with no gender filter.
     */
    @Override
    public void setBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);

        _baseUrl = baseUrl;

        _curGenderFilter = 0;
        _genderParam = "";
    }

    /**
     * Example: base list?type=1 with filter 2 becomes list?type=1&gender=f for both the fragment
     * and the adapter, and the adapter derives a new cache id from it.
     */
    public void updateBaseUrl() {
        super.setBaseUrl(_baseUrl + _genderParam);
        _listAdapter.setBaseUrl(_baseUrl + _genderParam);
    }

    @Override
    public void onClickTitleRightButton() {
        MobclickAgent.onEvent(_containerFragment.getActivity(), "defender_list_user_pay");
        Intent intent = new Intent(getActivity(), UserPayActivity.class);
        startActivity(intent);
    }

    /**
     * Choosing the active filter again does nothing. Otherwise the title gets a suffix, the URL is
     * rebuilt, and both cache and server are reread immediately.
     */
    @Override
    public void onClickItem(int itemId) {
        if (itemId == _curGenderFilter) {
            return;
        }

        _curGenderFilter = itemId;
        switch(_curGenderFilter) {
            case 1:
                _genderParam = "&gender=m";
                if (_headerTitle != null) {
                    addTitle(_headerTitle + "(男)");
                }
                break;
            case 2:
                _genderParam = "&gender=f";
                if (_headerTitle != null) {
                    addTitle(_headerTitle + "(女)");
                }
                break;
            default:
                _genderParam = "";
                if (_headerTitle != null) {
                    addTitle(_headerTitle);
                }
                break;
        }

        updateBaseUrl();
        _listAdapter.reReadListBoth(0);
    }
}
