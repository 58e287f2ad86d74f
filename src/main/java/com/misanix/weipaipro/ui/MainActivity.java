package com.misanix.weipaipro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragManager;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.chat.ChatService;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.plazaMenu.PlazaMenu;
import com.misanix.weipaipro.ui.record.CameraActivity;
import com.misanix.weipaipro.upload.UploadService;
import com.misanix.weipaipro.widget.ScrollLayout;
import com.misanix.weipaipro.widget.tabbar.TabBarContainer;

import java.util.ArrayList;

/**
 * Home of the "ui" version: four page containers (the video square, the chats, search and the "my"
 * menu), one shown at a time by the tab bar, under the side menu of ranking boards. Pages are pushed
 * into a container; Back pops the shown one's, then closes the app.
 */
public class MainActivity extends MyBaseActivity {
	/** Set by a board screen closing itself, so the menu stays closed when this screen returns. */
	public static boolean isHideMainActivityMenu;

	private static final int ITEM_RECORD = 1;

	private final ContainerFragment _containerFragment = new ContainerFragment();
	/** The tab bar's pages, in its order: square, chats, search, "my". */
	private final ContainerFragment[] _tabContainers = {_containerFragment, new ContainerFragment(), new ContainerFragment(), new ContainerFragment()};
	private SlidingMenu _slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frag);
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_frag, _containerFragment).replace(R.id.frame_talk, _tabContainers[1])
				.replace(R.id.frame_search, _tabContainers[2]).replace(R.id.frame_my, _tabContainers[3]).commit();
		TabBarContainer tabBar = (TabBarContainer) findViewById(R.id.tabbar);
		tabBar.setVisibility(View.VISIBLE);
		tabBar.initButtons(0);

		_slidingMenu = new SlidingMenu(this);
		_slidingMenu.setMode(SlidingMenu.LEFT);
		_slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		_slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		_slidingMenu.setShadowDrawable(R.drawable.shadow);
		_slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		_slidingMenu.setFadeDegree(0.35f);
		_slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		_slidingMenu.setMenu(new PlazaMenu(_slidingMenu, 0).getView(this, _containerFragment));

		// The square is added once the container's view exists.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString("url", "/top_video?count=20&relative=after");
				bundle.putString("title", "\u5e7f\u573a");
				bundle.putBoolean("show_plaza_menu", true);
				FragmentContainerManager.getInstance().addView(_containerFragment, FragManager.widget.video_waterfall, bundle);
				FragmentContainerManager.getInstance().addView(_tabContainers[1], FragManager.widget.chat_top_list, null);
				FragmentContainerManager.getInstance().addView(_tabContainers[2], FragManager.widget.search_list, null);
				FragmentContainerManager.getInstance().addView(_tabContainers[3], FragManager.widget.my_list, null);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isHideMainActivityMenu) {
			isHideMainActivityMenu = false;
			_slidingMenu.showContent(false);
		}
	}

	public void showMenu(boolean animated) {
		_slidingMenu.showMenu(animated);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (_slidingMenu.isMenuShowing()) {
				_slidingMenu.showContent();
				return true;
			}
			int shown = ((ScrollLayout) findViewById(R.id.main_scrolllayout)).getCurScreen();
			if (FragmentContainerManager.getInstance().popBackView(_tabContainers[shown])) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void popupRecordActionSheet() {
		popupRecordActionSheet(null);
	}

	/** Offers to record a video; tag (e.g. "#topic#") is put into the new video's description. */
	public void popupRecordActionSheet(final String tag) {
		ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		items.add(new ActionSheetItem(ITEM_RECORD, "\u62cd\u6444\u89c6\u9891"));
		items.add(new ActionSheetItem(0, "\u53d6\u6d88", ActionSheetItem.ItemType.TypeCancel));
		ActionSheet.popup(this, new ActionSheet.ActionSheetListener() {
			@Override
			public void onClickItem(int itemId) {
				if (itemId == ITEM_RECORD) {
					Intent intent = new Intent(MainActivity.this, CameraActivity.class);
					intent.putExtra("default_content", tag);
					startActivity(intent);
				}
			}
		}, "", items);
	}

	/** Ends the session: stops the background services and returns to the welcome screen. */
	public void logout() {
		stopService(new Intent(this, UploadService.class));
		stopService(new Intent(this, ChatService.class));
		App.getInstance().logout();
		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
