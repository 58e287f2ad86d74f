/*
 * Builds the settings screen as an expandable menu and routes taps on its entries. setupPage runs
 * setup in a fixed order: fields and the adapter, the title bar, the list view, the menu entries,
 * attaching the adapter and click listener, and then two network requests. onChildClick dispatches
 * on each entry's menu id. Most ids open FragActivity with a fragment_id, id 8 re-runs the
 * switches request, and id 9 goes through a confirmation dialog to the account screen. Switch
 * values from the server are kept in switchValues and also passed to sp.setValue.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.MenuAdapter;
import com.misanix.weipaipro.fragment.manager.ContainerFragment;
import com.misanix.weipaipro.fragment.settting.AboutMisaNixFragment;
import com.misanix.weipaipro.fragment.settting.CommonUseSetFragment;
import com.misanix.weipaipro.fragment.settting.MineAccountFragment;
import com.misanix.weipaipro.fragment.settting.QuestionFeedbackFragment;
import com.misanix.weipaipro.fragment.settting.VideoUseSetFragment;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ActivityUtil;
import com.misanix.weipaipro.util.ActivityNavigator;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.FileSizeUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.view.UpdateUI;
import com.misanix.weipaipro.widget.ConfirmDialog;
import com.misanix.weipaipro.widget.menu.MenuChildItem;
import com.misanix.weipaipro.widget.menu.MenuEntry;
import com.misanix.weipaipro.widget.menu.MenuGroup;
import com.misanix.weipaipro.widget.menu.MenuListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetListActivity extends MisaNixBaseActivity implements ExpandableListView.OnChildClickListener {

	private static final int REQUEST_CODE_ACCOUNT = 3201;
	/**
	 * 3202, used as the request code when opening the account screen (FragActivity) from the sign-out dialog.
	 */
	private static final int REQUEST_CODE_LOGOUT = REQUEST_CODE_ACCOUNT + 1;
	MenuAdapter menuAdapter;

	private MenuListView menuListView;
	private String userId;

	/**
	 * Server switch settings keyed by each entry's "key" field; rebuilt only when a state-1
	 * response carries a non-empty switches_status array.
	 */
	private HashMap switchValues;

	private MineAccountFragment accountFragment;
	private CommonUseSetFragment commonSetFragment;
	private VideoUseSetFragment videoSetFragment;
	private AboutMisaNixFragment aboutFragment;
	private QuestionFeedbackFragment feedbackFragment;
	UpdateUI updateUI;
	int requestCount;

	/**
	 * True during the first request made from setupPage, so requestSwitches marks the check-update
	 * entry; tapping that entry sets it to false for the rest of this activity's life.
	 */
	boolean autoRefresh = true;

	/**
	 * Asks for confirmation. On confirm, the dialog is dismissed before the account screen (FragActivity) is opened
	 * for a result.
	 */
	private void showConfirmDialog(String title) {

		ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.confirm_title), title, true,
				true, true);
		dialog.setConfirmText("确定");
		dialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivityForResult(new Intent(context, FragActivity.class).putExtra("fragment_id", FragActivity.FRAGMENT_MY_ACCOUNT).putExtra("user_id", userId),
						REQUEST_CODE_LOGOUT);

			}
		});

		dialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		// A logout prompt is never put up over a screen that is already closing.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Builds three groups in order (app settings, other features, quit) with menu ids 4 to 9, each
	 * matched by a case in onChildClick. Positions matter: requestSwitches reaches the
	 * check-update entry as group 1, child 2, so inserting entries before it in the second group
	 * would shift that lookup.
	 */
	private void initMenuItems() {
		new MenuGroup();
		new MenuChildItem();

		/**
		 * 应用设置
		 */
		MenuGroup menuGroup = new MenuGroup();
		menuGroup.setGroupId(3);
		menuGroup.setTitle("应用设置");

		MenuChildItem child = new MenuChildItem();
		child.setMenuId(4);
		child.setEnabled(true);
		child.setShowArrow(true);
		child.setTitle(getString(R.string.mylist_common_setting));
		menuGroup.addChild(child);

		child = new MenuChildItem();
		child.setMenuId(5);
		child.setEnabled(true);
		child.setShowArrow(true);
		child.setTitle(getString(R.string.mylist_video_setting));
		menuGroup.addChild(child);

		menuAdapter.addGroup(menuGroup);

		/**
		 * 其他功能
		 */
		menuGroup = new MenuGroup();
		menuGroup.setGroupId(4);
		menuGroup.setTitle("其他功能");

		child = new MenuChildItem();
		child.setMenuId(6);
		child.setEnabled(true);
		child.setShowArrow(true);
		child.setTitle(getString(R.string.mylist_about));
		menuGroup.addChild(child);

		child = new MenuChildItem();
		child.setMenuId(7);
		child.setEnabled(true);
		child.setShowArrow(true);
		child.setTitle(getString(R.string.mylist_question_feedback));
		menuGroup.addChild(child);

		// Check-update entry (menu id 8): type 1 with no arrow. Its value starts as "0:0" and is
		// changed to "0:1" by requestSwitches while autoRefresh is true.
		child = new MenuChildItem();
		child.setMenuId(8);
		child.setType(1);
		child.setEnabled(true);
		child.setShowArrow(false);
		child.setValue((Object) "0:0");
		menuAdapter.setHintText("");
		child.setTitle(getString(R.string.mylist_check_update));
		menuGroup.addChild(child);
		menuAdapter.addGroup(menuGroup);

		menuGroup = new MenuGroup();
		menuGroup.setGroupId(5);
		menuGroup.setTitle("退出");

		child = new MenuChildItem();
		child.setMenuId(9);
		child.setEnabled(true);
		child.setShowArrow(false);
		child.setTitle(getString(R.string.mylist_quit));
		menuGroup.addChild(child);
		menuAdapter.addGroup(menuGroup);

	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

		}
	};

	/**
	 * Writes the current cache size text into a menu entry and redraws the list.
	 * showClearCacheDialog calls it after the caches are cleared.
	 */
	final void refreshCacheSize() {
		MenuEntry child1 = menuAdapter.getChildEntry(2, 3);

		String size = getCacheSizeText();
		child1.setValue(size);
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Sums the byte lengths of the entries directly inside the image loader's disk cache directory
	 * and formats the total with FileSizeUtil. listFiles returns null when the directory is
	 * missing or unreadable, and the loop condition treats that as zero bytes.
	 */
	private String getCacheSizeText() {
		String size = "0M";
		// Sum of the image loader's disk cache files.
		long diskSize = 0;
		java.io.File[] cached = MainApplication.mImageLoader.getDiskCache().getDirectory().listFiles();
		for (int i = 0; cached != null && i < cached.length; i++) {
			diskSize += cached[i].length();
		}
		size = FileSizeUtil.formatSize(diskSize);
		return size;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setContentLayout(R.layout.setting_list_fagment_layout);
	}

	public void onContainerAttached(ContainerFragment fragment) {
	}

	/**
	 * Only state 1 with a non-empty switches_status array changes anything: the map is cleared,
	 * then each entry's key and value are stored in switchValues and through sp.setValue. Any
	 * parse error is swallowed, for example an element that is not an object or lacks key or
	 * value. Entries before the bad one are then kept and those after it are dropped.
	 */
	protected void parseSwitchesResponse(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			int state = jo.optInt("state");
			@SuppressWarnings("unused")
			String reason = jo.optString("reason");

			if (state == 1) {
				JSONArray switches = jo.optJSONArray("switches_status");
				if (switches != null && switches.length() > 0) {
					int len = switches.length();
					switchValues.clear();
					for (int i = 0; i < len; i++) {
						JSONObject sw = (JSONObject) switches.get(i);
						if (sw != null) {
							String key = sw.getString("key");
							String value = sw.getString("value");
							switchValues.put(key, value);
							sp.setValue(key, value);

						}

					}
				}
			}

		} catch (Exception ex) {
		}

	}

	@Override
	protected void initCustomData() {
		setupPage();

	}

	protected void initTitleBar() {
		titleBar.setTitle(R.string.set_list_title);
		titleBar.setBackVisible(true);
	}

	/**
	 * Expects the launching Intent to carry extras. user_id may be absent, and then loadUserInfo
	 * sends nothing. The adapter is created here because initMenuItems and the setAdapter call in
	 * setupPage both need it.
	 */
	protected void initFields() {
		userId = getIntent().getExtras().getString("user_id");
		menuAdapter = new MenuAdapter(context, this);
		switchValues = new HashMap();

	}

	protected void initViews() {
		menuListView = (MenuListView) rootView.findViewById(R.id.menu_lsv);
		menuListView.setmDrawLastDividerLine(false);

	}

	protected void initListeners() {
		menuListView.setOnChildClickListener(this);

	}

	/**
	 * The order is required: menuAdapter must exist before initMenuItems fills it, and the menu
	 * must be filled before requestSwitches looks up the check-update entry by position.
	 */
	protected void setupPage() {
		initFields();
		initTitleBar();
		initViews();
		initMenuItems();

		menuListView.setAdapter(menuAdapter);
		initListeners();

		requestSwitches();
		loadUserInfo();

	}

	@Override
	protected void settingInfo() {

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		// Dispatch uses the entry's own menu id rather than its position, so moving entries
		// between groups keeps taps working. For example, tapping the video settings entry (menu
		// id 5) opens FragActivity with fragment_id 1.
		int menu_id = menuAdapter.getChildEntry(groupPosition, childPosition).getMenuId();
		Bundle bundle = new Bundle();
		switch (menu_id) {
		case 1:
			bundle.putString("user_id", userId);
			ActivityNavigator.startActivity(context, SearchActivity.class, bundle);
			break;
		case 2:
			bundle.putString("user_id", userId);
			bundle.putInt("fragment_id", 7);
			ActivityNavigator.startActivity(context, FragActivity.class, bundle);
			break;
		case 3:
			bundle.putString("user_id", userId);
			ActivityNavigator.startActivity(context, NewUserCenterActivity.class, bundle);
			break;
		case 4:
			bundle.putString("user_id", userId);
			bundle.putInt("fragment_id", 0);
			ActivityNavigator.startActivity(context, FragActivity.class, bundle);
			break;
		case 5:
			bundle.putString("user_id", userId);
			bundle.putInt("fragment_id", 1);
			ActivityNavigator.startActivity(context, FragActivity.class, bundle);
			break;
		case 6:
			bundle.putString("user_id", userId);
			bundle.putInt("fragment_id", 2);
			ActivityNavigator.startActivity(context, FragActivity.class, bundle);
			break;
		case 7:
			bundle.putString("user_id", userId);
			bundle.putInt("fragment_id", 3);
			ActivityNavigator.startActivity(context, FragActivity.class, bundle);
			break;
		// Manual update check: autoRefresh is cleared first so requestSwitches skips marking the
		// entry, then the switches request is sent again.
		case 8:

			autoRefresh = false;
			requestSwitches();
			break;
		case 9:
			showConfirmDialog("确定退出微拍吗？");
			break;

		}
		// Returning true marks every child click as handled.
		return true;

	}

	/**
	 * Sends the switches request with platform, device id and app version. While autoRefresh is
	 * true it first sets the check-update entry's value to "0:1". The callback parses only
	 * non-empty responses but redraws the list in every case.
	 */
	protected void requestSwitches() {

		if (autoRefresh) {
			MenuChildItem child = (MenuChildItem) menuAdapter.getChildEntry(1, 2);

			child.setValue((Object) "0:1");

			menuAdapter.notifyDataSetChanged();
		}
		RequestManager.ApiRequest request = RequestFactory.createSwitchesRequest(MainApplication.PLATFORM_ANDROID,
				DeviceUtil.getDeviceId(context), ActivityUtil.getVersionName(context));

		RequestManager.getInstance(context).execute(request, new RequestManager.RequestCallback() {

			protected void onResponse(String response) {

				if (!TextUtils.isEmpty(response)) {
					parseSwitchesResponse(response);
				}

				menuAdapter.notifyDataSetChanged();

			}

		}, 502);

	}

	/**
	 * Asks for the user's info only when a user id was passed in; a failed parse of the response
	 * is ignored.
	 */
	protected void loadUserInfo() {
		if (!TextUtils.isEmpty(userId)) {
			RequestManager.ApiRequest request = RequestFactory.createUserInfoRequest(userId);

			RequestManager.getInstance(context).execute(request, new RequestManager.RequestCallback() {

				protected void onResponse(String response) {

					try {
						JSONObject jo = new JSONObject(response);
						int state = jo.optInt("state");
						jo.optString("reason");

						if (state == 1) {
							String cellPhone = jo.optString("user_base_mobile");
							if (TextUtils.isEmpty(cellPhone)) {
								if (!isFinishing()) {
									ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.confirm_title),
											"您还没有设置手机号码,暂时无法进行上传！", true, false, false);
									dialog.setConfirmText("确定");
									dialog.setOnPositiveListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

										}
									});
								}
							}

						}
					} catch (Exception ex) {

					}

				}

			}, 502);

		}

	}

	/**
	 * Asks before clearing. On confirm, the image loader's disk and memory caches are emptied
	 * (skipped if the loader is null), and refreshCacheSize recomputes the displayed size.
	 * Cancelling runs no action.
	 */
	public void showClearCacheDialog() {
		ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.confirm_title), "是否清除所有缓存数据？", true, true, true);
		dialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MainApplication.mImageLoader != null) {
					MainApplication.mImageLoader.clearDiskCache();
					MainApplication.mImageLoader.clearMemoryCache();
				}
				refreshCacheSize();

			}
		});
		dialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		dialog.show();
	}

}
