/*
 * Builds the user's own profile screen: a header with avatar, nickname, ID and VIP badge, and an
 * icon menu whose item ids route taps to other activities. initView runs initialize, which reads
 * the arguments, sets up the title bar, looks up the views, fills the header and menu, and then
 * wires the listeners, in that order. The user id and user bean come from the fragment arguments.
 * onResume refreshes the avatar when a shared-preferences flag is set, and it refreshes the name
 * and VIP badge from the bean. parseSwitches copies key/value pairs from a JSON response into both
 * the switches map and settings.
 */
package com.misanix.weipaipro.fragment.mylist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.LikeVideosActivity;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.SearchActivity;
import com.misanix.weipaipro.activity.SetListActivity;
import com.misanix.weipaipro.activity.WalletActivity;
import com.misanix.weipaipro.adapter.MyListAdapter;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.fragment.manager.ContainerFragment;
import com.misanix.weipaipro.fragment.settting.AboutMisaNixFragment;
import com.misanix.weipaipro.fragment.settting.CommonUseSetFragment;
import com.misanix.weipaipro.fragment.settting.MineAccountFragment;
import com.misanix.weipaipro.fragment.settting.QuestionFeedbackFragment;
import com.misanix.weipaipro.fragment.settting.VideoUseSetFragment;
import com.misanix.weipaipro.service.UserManager;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ActivityUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.FileSizeUtil;
import com.misanix.weipaipro.util.SizeUtil;
import com.misanix.weipaipro.view.UpdateUI;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.ConfirmDialog;
import com.misanix.weipaipro.widget.menu.MenuListView;
import com.misanix.weipaipro.widget.menu.IconMenuItem;
import com.misanix.weipaipro.widget.menu.MenuAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import tracking.PageTracker;

/**
 * Implements OnChildClickListener so that taps on the menu's expandable list reach onChildClick
 * below.
 */
public class MyListFragment extends MisaNixBaseFragment implements
		ExpandableListView.OnChildClickListener {
	String userId;

	MisaNixUserBean userBean;

	/**
	 * Keys and values are the strings from switches_status. The map is created in readArguments,
	 * so parseSwitches needs that to have run first.
	 */
	private HashMap switches;

	private MyListAdapter adapter;

	private MenuListView menuListView;

	private RelativeLayout topProfileLayout;

	private RelativeLayout vipLayout;

	private NewCircleImageView userHeadView;

	private TextView misanixIdView;

	private TextView userNameView;

	private static final int CODE_PRIMARY = 3201;

	private static final int CODE_SECONDARY = 3202;

	private static final int CODE_TERTIARY = 5001;

	private MineAccountFragment mineAccountFragment;

	private CommonUseSetFragment commonUseSetFragment;
	private VideoUseSetFragment videoUseSetFragment;
	private AboutMisaNixFragment aboutFragment;
	private QuestionFeedbackFragment feedbackFragment;

	private UpdateUI updateUI;

	/**
	 * Builds a dialog with the confirm title and the given message, sets its confirm text, and
	 * attaches both button listeners to this fragment and the dialog.
	 */
	private void showConfirmDialog(String msg) {

		ConfirmDialog confirmDialog = new ConfirmDialog(context,
				context.getString(R.string.confirm_title), msg, true, true, true);

		confirmDialog.setConfirmText("确定");

		confirmDialog.setButtonListener(new ConfirmListener(this, confirmDialog));
		confirmDialog.setButtonListener(new CancelListener(this, confirmDialog));
		// The dialog is shown only if the host activity is not finishing, so no window is opened
		// for an activity that is going away.
		if (!getActivity().isFinishing())
			confirmDialog.show();
	}

	private int unusedCount;

	private boolean firstLoad = true;

	private void populateMenu() {
		
		if (userBean != null) {
			userHeadView.loadImage(userBean.getAvatar(), MainApplication.mHeadOptions);
			userNameView.setText(userBean.getNickname());
			misanixIdView.setText("MISANIX ID: " + userBean.getPid());
			String is_vip = userBean.getIs_vip();
			// An empty or null is_vip counts as "0", so the badge is hidden. "1" shows it. A
			// non-numeric string makes Integer.parseInt throw.
			int vip = Integer.parseInt(TextUtils.isEmpty(is_vip) ? "0" : is_vip);
			if (vip > 0) {
				vipLogoView.setVisibility(View.VISIBLE);
			} else {
				vipLogoView.setVisibility(View.GONE);
			}
		}

		
		MenuAdapter menuItemAdapter = new MenuAdapter();

		new IconMenuItem();
		IconMenuItem walletItem = new IconMenuItem();
		// The ids given to the menu items here are the keys that onChildClick switches on: 10
		// opens the wallet, 3 the liked videos and 1 search.
		walletItem.setId(10);
		walletItem.setEnabled(true);
		walletItem.setVisible(true);
		walletItem.setTitle(getString(R.string.mylist_wallet));
		walletItem.setIcon(R.drawable.myself_wallet_icon);
		menuItemAdapter.addItem(walletItem);

		IconMenuItem liklistItem = new IconMenuItem();
		liklistItem.setId(3);
		liklistItem.setEnabled(true);
		liklistItem.setVisible(true);
		liklistItem.setTitle(getString(R.string.user_like_video_list));
		liklistItem.setIcon(R.drawable.myself_like_icon);
		menuItemAdapter.addItem(liklistItem);
		
		IconMenuItem subjecListItem = new IconMenuItem();
		subjecListItem.setId(1);
		subjecListItem.setEnabled(true);
		subjecListItem.setVisible(true);
		subjecListItem.setTitle(getString(R.string.mylist_search));
		subjecListItem.setIcon(R.drawable.myself_search_icon);
		menuItemAdapter.addItem(subjecListItem);

		// adapter must already exist, and it is created in readArguments, which is why initialize
		// calls readArguments before populateMenu.
		adapter.setMenuAdapter(menuItemAdapter);

	}

	/**
	 * Measures the image loader's disk-cache directory with FileSizeUtil and formats the byte
	 * count with SizeUtil for display.
	 */
	private String getCacheSizeText() {
		String result = SizeUtil.formatSize(FileSizeUtil.dirSize(MainApplication.mImageLoader
				.getDiskCache().getDirectory()));
		return result;
	}

	@Override
	protected void initTitle() {
		title = "我的";
	}

public void onContainerAttached(ContainerFragment containerFragment) {
	
}
	// Stores the switch states of a successful response in the map and the settings.
	protected void parseSwitches(String json) {
		try {
			JSONObject object = new JSONObject(json);
			int state = object.optInt("state");
			object.optString("reason");
			// Only a response whose state is 1 changes anything. Any other state leaves the map as
			// it was.
			if (state == 1) {
				JSONArray array = object.optJSONArray("switches_status");
				if (array != null && array.length() > 0) {
					int len = array.length();
					// The map is cleared only when a non-empty array arrives, so a missing or
					// empty array keeps the earlier entries.
					switches.clear();
					for (int i = 0; i < len; i++) {
						JSONObject switchObj = (JSONObject) array.get(i);
						if (switchObj != null) {
							// getString throws if an entry has no key or value. The catch below
							// then stops the loop, and the entries already put stay in both maps.
							String key = switchObj.getString("key");
							String value = switchObj.getString("value");
							switches.put(key, value);
							settings.put(key, value);
							
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void initView() {
		setContentLayout(R.layout.mylist_fagment_layout);
		initialize();
	}

	@Override
	protected void loadData() {

	}

	protected void initTitleBar() {
		titleBar.setTitle(R.string.mylist_title);
		titleBar.setBackVisible(false);
		titleBar.setMoreBtnVisible(true);
		titleBar.setMoreBtnSrc(R.drawable.setting_icon);
		titleBar.setOnMoreBtnClick(new MoreButtonClickListener(this));
	}

	protected void readArguments() {
		// getArguments() must be non-null here. userId may still be null, which makes loadUserInfo
		// skip its request.
		userId = getArguments().getString("user_id");
		userBean = (MisaNixUserBean) getArguments().getSerializable(
				"user_base_bean");
		adapter = new MyListAdapter(context, this);
		// The adapter and the switches map are both created here, because later steps in
		// initialize and parseSwitches rely on them existing.
		switches = new HashMap();

	}

	protected void findViews() {
		menuListView = (MenuListView) rootView.findViewById(R.id.menu_lsv);
		menuListView.setmDrawLastDividerLine(false);
		topProfileLayout = (RelativeLayout) rootView
				.findViewById(R.id.top_profile_rl);
		userHeadView = (NewCircleImageView) rootView
				.findViewById(R.id.user_head_iv);
		userNameView = (TextView) rootView.findViewById(R.id.user_name_tv);
		misanixIdView = (TextView) rootView
				.findViewById(R.id.user_misanix_id_tv);
		vipLogoView = (ImageView) rootView.findViewById(R.id.vip_logo);
		watermarkView = (ImageView) rootView.findViewById(R.id.watermark_iv);
		vipLayout =(RelativeLayout) rootView.findViewById(R.id.mylist_fragment_vip);
		// ImageView.setAlpha(int) takes a value from 0 to 255, so 100 draws the watermark at about
		// 39% opacity.
		watermarkView.setAlpha(100);
		
	}

	private ImageView vipLogoView;

	private ImageView watermarkView;

	protected void bindListeners() {
		menuListView.setOnChildClickListener(this);
		topProfileLayout.setOnClickListener(new ProfileClickListener(this));
		vipLayout.setOnClickListener(new VipClickListener(this));

	}

	protected void initialize() {
		// The order matters: the views must be found before populateMenu writes to them, and the
		// menu must be filled before the adapter is set on the list.
		readArguments();
		initTitleBar();
		findViews();
		populateMenu();
		menuListView.setAdapter(adapter);
		bindListeners();
	}

	protected void loadUserInfo() {
		// A request is sent only when there is a user id. The response goes to a
		// UserRequestCallback that holds this fragment.
		if (!TextUtils.isEmpty(userId)) {
			RequestManager.Request req = RequestFactory.createUserRequest(userId);
			RequestManager.getInstance(context).send(req, new UserRequestCallback(this), 502);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The child item's id, set in populateMenu, chooses the branch. Each branch passes user_id
		// to the activity it starts.
		final int childId = adapter.getChildItem(groupPosition,
				childPosition).getId();
		Bundle data;
		switch (childId) {
           case 10:
            	// The wallet opens only when userBean is non-null, since the bean is sent along as
            	// a Serializable extra.
            	if(userBean!=null&&userBean!=null){
            		  data = new Bundle();
            		  data.putString("user_id", userId);
                      data.putSerializable("user_base_bean", userBean);
                      ActivityUtil.startActivity(context, WalletActivity.class, data, true);
            	}

			break;
		case 3:
		     data = new Bundle();
		     data.putString("user_id", userId);
			 ActivityUtil.startActivity(context, LikeVideosActivity.class, data,true);
			break;
		case 4:
			data = new Bundle();
			data.putString("user_id", userId);
			ActivityUtil.startActivity(context, SetListActivity.class, data);
			break;
		case 1:
			data = new Bundle();
			data.putString("user_id", userId);
			ActivityUtil.startActivity(context, SearchActivity.class, data);
			break;
		default:

			break;

		}

		// Returning true marks every child click as handled, including ids that match no case.
		return true;

	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("isEdit", Activity.MODE_PRIVATE);
		// The flag in the "isEdit" preferences is reset to 0 with a synchronous commit before the
		// reload, so each time the flag is set it causes exactly one avatar reload.
		if (sharedPreferences.getInt("isAvatar", 0) == 1) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("isAvatar", 0);
			editor.commit();
			// The new avatar comes from UserManager's current user, not from userBean, which still
			// holds the avatar from the arguments.
			userHeadView.loadImage(UserManager.getInstance(context).getUser()
					.getAvatar(), MainApplication.mHeadOptions);
		}
		// Name and VIP state are refreshed from userBean on every resume. Like populateMenu,
		// this path skips the refresh when userBean is null.
		if (userBean != null) {
		userNameView.setText(userBean.getNickname());
		
		String is_vip = userBean.getIs_vip();
		int vip = Integer.parseInt(TextUtils.isEmpty(is_vip) ? "0" : is_vip);
		if (vip > 0) {
			vipLogoView.setVisibility(View.VISIBLE);
		} else {
			vipLogoView.setVisibility(View.GONE);
		}	
		}
		PageTracker.onPageStart("MyListFragment");
	}



	
}
