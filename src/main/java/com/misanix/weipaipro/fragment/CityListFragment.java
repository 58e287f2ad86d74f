/*
 * Builds a settings-style menu page as an expandable list and sends taps on its rows to other
 * screens. initView inflates the layout and runs setupPage. setupPage reads the fragment
 * arguments, creates the adapter and map, fills six groups of rows, attaches the adapter and click
 * listener, then asks the server for user info. The switch in onChildClick depends on the item ids
 * set in initMenuItems, not on where rows sit. The two parse methods share cityMap: each replaces
 * its contents with key/value pairs from a successful response and copies the same pairs into
 * cityStore.
 */
package com.misanix.weipaipro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.EditUserProfileActivity;
import com.misanix.weipaipro.activity.FragActivity;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.NewUserCenterActivity;
import com.misanix.weipaipro.activity.SearchActivity;
import com.misanix.weipaipro.activity.VipCenterActivity;
import com.misanix.weipaipro.adapter.MenuAdapter;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.fragment.manager.ContainerFragment;
import com.misanix.weipaipro.fragment.settting.AboutMisaNixFragment;
import com.misanix.weipaipro.fragment.settting.CommonUseSetFragment;
import com.misanix.weipaipro.fragment.settting.MineAccountFragment;
import com.misanix.weipaipro.fragment.settting.QuestionFeedbackFragment;
import com.misanix.weipaipro.fragment.settting.VideoUseSetFragment;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ActivityNavigator;
import com.misanix.weipaipro.util.FileSizeUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.view.UpdateUI;
import com.misanix.weipaipro.widget.ConfirmDialog;
import com.misanix.weipaipro.widget.menu.MenuChildItem;
import com.misanix.weipaipro.widget.menu.MenuGroup;
import com.misanix.weipaipro.widget.menu.MenuListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListFragment extends MisaNixBaseFragment implements
		ExpandableListView.OnChildClickListener {

	private static final int HOT_LIST_REQUEST_CODE = 3201;
	private static final int SWITCH_REQUEST_CODE = 3202;

	private int currentCityIndex;

	private String userId;

	private MisaNixUserBean userBean;

	private MenuAdapter menuAdapter;
	private MenuListView menuListView;
	/**
	 * Starts true and is only cleared, by a tap on the update row (item id 8); nothing here sets
	 * it back.
	 */
	private boolean updateCheckEnabled = true;

	private MineAccountFragment mineAccountFragment;
	private UpdateUI updateUI;
	private QuestionFeedbackFragment questionFeedbackFragment;
	private CommonUseSetFragment commonUseSetFragment;
	private VideoUseSetFragment videoUseSetFragment;
	private AboutMisaNixFragment aboutFragment;

	/**
	 * Map of city keys to values, created in readArgumentsAndInit and rewritten by parseHotList
	 * and parseSwitches. It is null until setupPage has run, so a parser called earlier throws
	 * inside its try and the response is silently dropped.
	 */
	private HashMap cityMap;

	/**
	 * Handler built around this fragment; its message handling lives in CityListHandler.
	 */
	final Handler handler = new CityListHandler(this);

	/**
	 * Adds six groups, ids 0 to 5, holding rows with item ids 0 to 9. onChildClick switches on
	 * these item ids, so a new row needs a unique id and a matching case. menuAdapter must already
	 * exist, which setupPage ensures by calling readArgumentsAndInit first.
	 */
	private void initMenuItems() {

		MenuGroup group = new MenuGroup();
		MenuChildItem menuChild = new MenuChildItem();
		group.setGroupId(0);
		group.setGroupTitle("会员中心");
		menuChild.setItemId(0);
		menuChild.setClickable(true);
		menuChild.setShowArrow(true);
		menuChild.setTitle(getString(R.string.mylist_vip_center));
		group.addChild(menuChild);
		menuAdapter.addGroup(group);
		
		MenuGroup group1 = new MenuGroup();
		group1.setGroupId(1);
		group1.setGroupTitle("搜索");
		MenuChildItem menuChild1 = new MenuChildItem();
		menuChild1.setItemId(1);
		menuChild1.setClickable(true);
		menuChild1.setShowArrow(true);
		menuChild1.setTitle(getString(R.string.mylist_search));
		group1.addChild(menuChild1);
		menuAdapter.addGroup(group1);

		MenuGroup group2 = new MenuGroup();
		group2.setGroupId(2);
		group2.setGroupTitle("个人");

		MenuChildItem menuChild2 = new MenuChildItem();
		menuChild2.setItemId(2);
		menuChild2.setClickable(true);
		menuChild2.setShowArrow(true);
		menuChild2.setTitle(getString(R.string.mylist_my_profile));
		group2.addChild(menuChild2);

		MenuChildItem menuChild3 = new MenuChildItem();
		menuChild3.setItemId(3);
		menuChild3.setClickable(true);
		menuChild3.setShowArrow(true);
		menuChild3.setTitle(getString(R.string.mylist_my_homepage));
		group2.addChild(menuChild3);
		
		menuAdapter.addGroup(group2);

		MenuGroup group3 = new MenuGroup();
		group3.setGroupId(3);
		group3.setGroupTitle("应用设置");

		MenuChildItem menuChild4 = new MenuChildItem();
		menuChild4.setItemId(4);
		menuChild4.setClickable(true);
		menuChild4.setShowArrow(true);
		menuChild4.setTitle(getString(R.string.mylist_common_setting));
		group3.addChild(menuChild4);

		MenuChildItem menuChild5 = new MenuChildItem();
		menuChild5.setItemId(5);
		menuChild5.setClickable(true);
		menuChild5.setShowArrow(true);
		menuChild5.setTitle(getString(R.string.mylist_video_setting));
		group3.addChild(menuChild5);

		menuAdapter.addGroup(group3);

		MenuGroup group4 = new MenuGroup();
		group4.setGroupId(4);
		group4.setGroupTitle("其他功能");

		MenuChildItem menuChild6 = new MenuChildItem();
		menuChild6.setItemId(6);
		menuChild6.setClickable(true);
		menuChild6.setShowArrow(true);
		menuChild6.setTitle(getString(R.string.mylist_about));
		group4.addChild(menuChild6);

		MenuChildItem menuChild7 = new MenuChildItem();
		menuChild7.setItemId(7);
		menuChild7.setClickable(true);
		menuChild7.setShowArrow(true);
		menuChild7.setTitle(getString(R.string.mylist_question_feedback));
		group4.addChild(menuChild7);

		// Unlike the navigation rows, the update row uses type 1, a value string and no arrow; the
		// adapter's version text is also reset to empty here.
		MenuChildItem menuChild8 = new MenuChildItem();
		menuChild8.setItemId(8);
		menuChild8.setType(1);
		menuChild8.setClickable(true);
		menuChild8.setShowArrow(false);
		menuChild8.setValue("0:0");
		menuAdapter.setVersionText("");
		menuChild8.setTitle(getString(R.string.mylist_check_update));
		group4.addChild(menuChild8);

		menuAdapter.addGroup(group4);

		MenuGroup group5 = new MenuGroup();
		group5.setGroupId(5);
		group5.setGroupTitle("退出");

		MenuChildItem menuChild9 = new MenuChildItem();
		menuChild9.setItemId(9);
		menuChild9.setClickable(true);
		menuChild9.setShowArrow(false);
		menuChild9.setTitle(getString(R.string.mylist_quit));
		group5.addChild(menuChild9);
		menuAdapter.addGroup(group5);
	}

	/**
	 * Measures the image loader's disk cache directory, formats that size, stores it as the value
	 * of the child at group position 3, child position 3, and redraws the list.
	 */
	final void refreshCacheSize() {
		MenuChildItem menuChild = menuAdapter.getChildItem(3, 3);
		menuChild.setValue(getCacheSizeText());
		menuAdapter.notifyDataSetChanged();
	}

	private String getCacheSizeText() {
		return FileSizeUtil.format(FileSizeUtil.dirSize(MainApplication.mImageLoader
				.getDiskCache().getDirectory()));
	}

	@Override
	protected void setPageTitle() {
		pageTitle = "选择城市";
	}

	public void setContainer(ContainerFragment container) {

	}

	/**
	 * Only a state of 1 is acted on; reason, cityList and currentCity are read but their values
	 * are dropped. Each hotList entry must be an object with string key and value fields.
	 */
	protected void parseHotList(String response) {
		try {
			JSONObject json = new JSONObject(response);
			int state = json.optInt("state");
			json.optString("reason");

			if (state == 1) {
				JSONArray jsonArray = json.optJSONArray("hotList");
				json.optJSONArray("cityList");
				json.optString("currentCity");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject subJson;
					int len = jsonArray.length();
					// The map is cleared only when the array has entries, so an empty or missing
					// hotList keeps the previous cities. If an entry lacks key or value, getString
					// throws, the loop stops and the pairs already added stay in both maps.
					cityMap.clear();
					for (int i = 0; i < len; ++i) {
						subJson = (JSONObject) jsonArray.get(i);
						if (subJson != null) {
							String key = subJson.getString("key");
							String value = subJson.getString("value");
							cityMap.put(key, value);
							cityStore.put(key, value);
						}
					}
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
	}

	@Override
	protected void initView() {
		setLayout(R.layout.mylist_fagment_layout);
		setupPage();

	}

	/**
	 * Same flow as parseHotList but reading switches_status. Both write to cityMap, so whichever
	 * parse succeeds last decides its contents.
	 */
	protected void parseSwitches(String response) {
		try {
			JSONObject json = new JSONObject(response);
			int state = json.optInt("state");
			json.optString("reason");

			if (state == 1) {

				JSONArray jsonArray = json.optJSONArray("switches_status");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject subJson;
					int len = jsonArray.length();
					cityMap.clear();
					for (int i = 0; i < len; ++i) {
						subJson = (JSONObject) jsonArray.get(i);
						if (subJson != null) {
							String key = subJson.getString("key");
							String value = subJson.getString("value");
							cityMap.put(key, value);
							cityStore.put(key, value);
						}
					}
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
	}

	@Override
	protected void onLazyLoad() {

	}

	protected void configureTitleBar() {
		titleBar.setTitle(R.string.side_menu_city_list);
		titleBar.setBackVisible(false);
	}

	/**
	 * getArguments must be non-null here or this throws. Creates the adapter and the map that
	 * later setup steps and the parsers use.
	 */
	protected void readArgumentsAndInit() {
		userId = getArguments().getString("user_id");
		userBean = (MisaNixUserBean) getArguments().getSerializable(
				"user_base_bean");
		menuAdapter = new MenuAdapter(this.activity, this);
		cityMap = new HashMap();
	}

	protected void bindMenuList() {

		menuListView = (MenuListView) rootView.findViewById(R.id.menu_lsv);
		menuListView.setmDrawLastDividerLine(false);
	}

	protected void setListeners() {
		menuListView.setOnChildClickListener(this);
	}

	/**
	 * Order matters: bindMenuList needs rootView from setLayout, initMenuItems needs the adapter
	 * from readArgumentsAndInit, and the click listener is attached only after the adapter is set.
	 */
	protected void setupPage() {
		readArgumentsAndInit();
		configureTitleBar();
		bindMenuList();
		initMenuItems();
		menuListView.setAdapter(menuAdapter);
		setListeners();
		requestUserInfo();
	}

	protected void requestHotList() {
		RequestManager.ApiRequest req = RequestFactory.getHotList();
		RequestManager.get(activity).request(req,
				new CityListHotCallback(this), 502);
	}

	/**
	 * Skipped entirely when userId is null or empty, so no load callback runs for a page opened
	 * without a user id.
	 */
	protected void requestUserInfo() {
		if (!TextUtils.isEmpty(userId)) {
			RequestManager.ApiRequest req = RequestFactory.getUserInfo(userId);
			RequestManager.get(activity).request(req,
					new CityListLoadCallback(this),
					502);
		}
	}

	/**
	 * Confirming runs ClearCacheCallback; cancelling runs ClearCacheDismissListener, which is also
	 * given the dialog itself.
	 */
	public void showClearCacheDialog() {

		ConfirmDialog dialog = new ConfirmDialog(activity,
				activity.getString(R.string.confirm_title), "是否清除所有缓存数据？",
				true, true, true);
		dialog.setConfirmListener(new ClearCacheCallback(this));
		dialog.setCancelListener(new ClearCacheDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Looks the row up by group and child position, then acts on its item id. Every handled id
	 * except 8 passes user_id, and ids 4 to 7 open FragActivity with fragment_id 0 to 3. An id
	 * without a case, such as 9, does nothing.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		MenuChildItem item = menuAdapter.getChildItem(groupPosition,
				childPosition);
		int itemId = item.getItemId();
		Bundle args = new Bundle();
		switch (itemId) {
		case 0:// vip
			args.putString("user_id", userId);
			args.putSerializable("user_base_bean", userBean);
			ActivityNavigator.navigate(activity, VipCenterActivity.class, args);
			break;
		case 1:// search
			args.putString("user_id", userId);
			ActivityNavigator.navigate(activity, SearchActivity.class, args);
			break;
		case 2:// my profile
			args.putString("user_id", userId);
			// Only the profile row passes a request_code and the extra true flag to the navigator.
			args.putInt("request_code", 4001);
			ActivityNavigator.navigate(activity,
					EditUserProfileActivity.class, args, true);
			break;
		case 3:// my homepage
			args.putString("user_id", userId);
			ActivityNavigator.navigate(activity, NewUserCenterActivity.class,
					args);

			break;
		case 4:// general settings
			args.putString("user_id", userId);
			args.putInt("fragment_id", 0);
			ActivityNavigator.navigate(activity, FragActivity.class, args);
			break;
		case 5:// video settings
			args.putString("user_id", userId);
			args.putInt("fragment_id", 1);
			ActivityNavigator.navigate(activity, FragActivity.class, args);

			break;
		case 6:// about
			args.putString("user_id", userId);
			args.putInt("fragment_id", 2);
			ActivityNavigator.navigate(activity, FragActivity.class, args);

			break;
		case 7:// question feedback
			args.putString("user_id", userId);
			args.putInt("fragment_id", 3);
			ActivityNavigator.navigate(activity, FragActivity.class, args);
			break;
		case 8:// check update
			updateCheckEnabled = false;
			break;
		default:
			break;
		}
		// Always reports the click as handled, whatever the item id.
		return true;
	}
}
