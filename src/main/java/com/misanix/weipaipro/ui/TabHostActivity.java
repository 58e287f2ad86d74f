/*
 * Shows one ranking screen as up to three tabs (day, week, month), each backed by a lazily created
 * ContainerFragment, with a left sliding menu. onCreate reads "type" and "title" from the
 * launching Intent's extras. It then builds the tab indicators (findTabView), adds the tabs
 * (initTab) and attaches the menu. The "type" value (1–4) picks which AppStartActivity
 * LeftMenuInfo list supplies the tab labels and decides which tabs exist. On every tab change, the
 * listener detaches all three tagged fragments and, in one transaction, attaches or creates only
 * the selected one.
 */
package com.misanix.weipaipro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.config.LeftMenuInfo;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.plazaMenu.PlazaMenu;

public class TabHostActivity extends MyBaseActivity {
	public TabWidget tabWidget;
	public TabHost tabHost;
	private Button btnBack;
	private TextView titleName;
	/**
	 * Most recently created tab fragment; it is overwritten by each isTab* call that creates one,
	 * and it is the fragment passed to PlazaMenu when the menu is built.
	 */
	private ContainerFragment _containerFragment;
	private Bundle bundle_head;
	FragmentTransaction ft;
	RelativeLayout tabIndicator1,tabIndicator2,tabIndicator3;
	ContainerFragment MonthUserList;
	ContainerFragment WeekUserList;
	ContainerFragment DayUserList;
	private final static int TYPE_FOLLOW = 5;
	private SlidingMenu _plazaMenu;
	
	private int _type;
	/**
	 * 标识menu的状态
	 */
	private int statusMenu = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and Back are reported as handled, so Back always finishes, even while the menu is open.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (_plazaMenu != null) {
				_plazaMenu.toggle();
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bundle_head = getIntent().getExtras();
		
		// Values other than 1–4 leave the default tab labels and add no tabs at all.
		_type = bundle_head.getInt("type");

		setContentView(R.layout.activity_tabhost);

		titleName = (TextView) findViewById(R.id.rankinglist_title);
		btnBack = (Button) findViewById(R.id.btn_back1);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Despite the button's name, it opens or closes the sliding menu instead of
				// leaving the screen.
				_plazaMenu.toggle();

			}
		});
		titleName.setText(getIntent().getExtras().getString("title"));
		findTabView();
		// setup() must run after findTabView has located tabHost and before any tab is added.
		tabHost.setup();

		android.widget.TabHost.OnTabChangeListener tabChangeListener = new android.widget.TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				FragmentManager fm = getSupportFragmentManager();
				// Fragments are found by their tags ("month", "week", "day") on each change, so
				// the fields always reflect what the FragmentManager currently holds.
				MonthUserList = (ContainerFragment) fm.findFragmentByTag("month");
				WeekUserList = (ContainerFragment) fm.findFragmentByTag("week");
				DayUserList = (ContainerFragment) fm.findFragmentByTag("day");
				// All three fragments are detached first, then the selected one is attached or
				// added, all inside this single transaction; at most one tab's view stays
				// attached.
				ft = fm.beginTransaction();
				if (MonthUserList != null) {
					ft.detach(MonthUserList);
				}
				if (WeekUserList != null) {
					ft.detach(WeekUserList);
				}
				if (DayUserList != null) {
					ft.detach(DayUserList);
				}

				if (tabId.equalsIgnoreCase("month")) {
					isTabMonth();
					CURRENT_TAB = 1;
				} else if (tabId.equalsIgnoreCase("week")) {
					isTabWeek();
					CURRENT_TAB = 2;
				} else if (tabId.equalsIgnoreCase("day")) {
					isTabDay();
					CURRENT_TAB = 3;
				} else {
					// An unknown tab id reuses the last selected tab (1 = month, 2 = week, 3 =
					// day), falling back to month when none was chosen yet.
					switch (CURRENT_TAB) {
					case 1:
						isTabMonth();
						break;
					case 2:
						isTabWeek();
						break;
					case 3:
						isTabDay();
						break;
					default:
						isTabMonth();
						break;
					}
				}
				ft.commit();

			}

		};

		tabHost.setCurrentTab(0);
		// The listener is registered before initTab adds the tabs, so selecting a tab afterwards
		// goes through it and builds that tab's fragment.
		tabHost.setOnTabChangedListener(tabChangeListener);
		initTab();

		tabHost.setCurrentTab(0);
		setPlazaMenuEnable(true);
	}

	int CURRENT_TAB = 0;

	public void isTabMonth() {
		// Null means no fragment tagged "month" exists yet, so one is created; otherwise the
		// existing one is reattached, keeping its state.
		if (MonthUserList == null) {
			_containerFragment = new ContainerFragment();
			ft.add(android.R.id.tabcontent, _containerFragment, "month");

			final Bundle bundle = getIntent().getExtras();
				Handler handler = new Handler();
				// The content is filled 10 ms later, after this callback returns and ft.commit()
				// has been scheduled, rather than while the transaction is still being built.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						FragmentContainerManager
								.getInstance()
								.addViewTopTuHaoListFrag(_containerFragment,
										bundle, "month");
					}
				}, 10);
		} else {
			ft.attach(MonthUserList);
		}
	}

	/**
	 * Same pattern as isTabMonth, with the tag "week".
	 */
	public void isTabWeek() {
		if (WeekUserList == null) {
			_containerFragment = new ContainerFragment();
			ft.add(android.R.id.tabcontent, _containerFragment, "week");

			final Bundle bundle = getIntent().getExtras();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						FragmentContainerManager
								.getInstance()
								.addViewTopTuHaoListFrag(_containerFragment,
										bundle, "week");
					}
				}, 10);
		} else {
			ft.attach(WeekUserList);
		}
	}

	/**
	 * Same pattern as isTabMonth, with the tag "day".
	 */
	public void isTabDay() {
		if (DayUserList == null) {
			_containerFragment = new ContainerFragment();
			ft.add(android.R.id.tabcontent, _containerFragment, "day");

			final Bundle bundle = getIntent().getExtras();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						FragmentContainerManager.getInstance()
								.addViewTopTuHaoListFrag(_containerFragment,bundle, "day");
					}
				}, 10);
		} else {
			ft.attach(DayUserList);
		}
	}

	/**
	 * 初始化自定义TabWidget
	 */
	public void findTabView() {

		// These ids are the ones TabHost requires in the layout; tabHost.setup() depends on them.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		// TabHost组件 包含了 TabWidget 和 FrameLayout
		LinearLayout layout = (LinearLayout) tabHost.getChildAt(0);
		// 得到 TabWidget
		TabWidget tw = (TabWidget) layout.getChildAt(0);

		// The layout is assumed to nest the TabWidget as the first child of a LinearLayout that is
		// the TabHost's first child; any other structure makes these casts fail.
		LayoutInflater mLayoutInflater = null;
		mLayoutInflater = LayoutInflater.from(this);

		// LayoutInflater.from(this),返回一个LayoutInflater对象，这个对象能把XML
		// Laout文件解析到其对应的View树形里面(对XML进行了初始化)(获取inflater)
		tabIndicator1 = (RelativeLayout) mLayoutInflater.inflate(R.layout.tabwidget, tw, false);
		// 获取RelativeLayout里面的控件 TextView
		TextView tvTab1 = (TextView) tabIndicator1.findViewById(R.id.tv_title);

		tabIndicator2 = (RelativeLayout) mLayoutInflater.inflate(R.layout.tabwidget, tw, false);
		TextView tvTab2 = (TextView) tabIndicator2.findViewById(R.id.tv_title);

		tabIndicator3 = (RelativeLayout) mLayoutInflater.inflate(R.layout.tabwidget, tw, false);
		TextView tvTab3 = (TextView) tabIndicator3.findViewById(R.id.tv_title);

		// Default labels, replaced below by names from the LeftMenuInfo list whose key matches;
		// keys that match nothing leave the default.
		tvTab1.setText("日榜");
		tvTab2.setText("周榜");
		tvTab3.setText("月榜");

		switch (_type) {
		case 1:
			for (LeftMenuInfo info : AppStartActivity.LeftMenuInfo_star) {
				if (info.getKey().equals("top_stars_day")) {
					tvTab1.setText(info.getName());
				} else if (info.getKey().equals("top_stars_week")) {
					tvTab2.setText(info.getName());
				} else if (info.getKey().equals("top_stars_month")) {
					tvTab3.setText(info.getName());
				}
			}
			break;
		case 2:
			for (LeftMenuInfo info : AppStartActivity.LeftMenuInfo_tuhao) {
				if (info.getKey().equals("top_tuhaos_day")) {
					tvTab1.setText(info.getName());
				} else if (info.getKey().equals("top_tuhaos_week")) {
					tvTab2.setText(info.getName());
				} else if (info.getKey().equals("top_tuhaos_month")) {
					tvTab3.setText(info.getName());
				}
			}
			break;
		case 3:
			// For type 3 the three keys map to indicators 1, 2 and 3 in this order; initTab uses
			// the same mapping, so labels and tabs stay paired.
			for (LeftMenuInfo info : AppStartActivity.LeftMenuInfo_video) {
				if (info.getKey().equals("top_video_top_week")) {
					tvTab1.setText(info.getName());
				} else if (info.getKey().equals("top_video_top_month")) {
					tvTab2.setText(info.getName());
				} else if (info.getKey().equals("top_video_top")) {
					tvTab3.setText(info.getName());
				}
			}
			break;
		case 4:
			for (LeftMenuInfo info : AppStartActivity.LeftMenuInfo_user) {
				if (info.getKey().equals("top_user_top_day")) {
					tvTab1.setText(info.getName());
				} else if (info.getKey().equals("top_user_week")) {
					tvTab2.setText(info.getName());
				} else if (info.getKey().equals("top_user_top")) {
					tvTab3.setText(info.getName());
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化TAB
	 */
	public void initTab() {
		// A tab is added only when its key appears in the list, and tabs are added in list order.
		// For example, a list with the week key before the day key makes "week" tab 0. An empty
		// list adds no tabs.
		switch (_type) {
		case 1:
			for (LeftMenuInfo info : AppStartActivity.LeftMenuInfo_star) {
				if (info.getKey().equals("top_stars_day")) {
					add_rank_day();
				} else if (info.getKey().equals("top_stars_week")) {
					add_rank_week();
				} else if (info.getKey().equals("top_stars_month")) {
					add_rank_month();
				}
			}
			break;
		case 2:
			for (LeftMenuInfo info : AppStartActivity.LeftMenuInfo_tuhao) {
				if (info.getKey().equals("top_tuhaos_day")) {
					add_rank_day();
				} else if (info.getKey().equals("top_tuhaos_week")) {
					add_rank_week();
				} else if (info.getKey().equals("top_tuhaos_month")) {
					add_rank_month();
				}
			}
			break;
		case 3:
			for (LeftMenuInfo info : AppStartActivity.LeftMenuInfo_video) {
				if (info.getKey().equals("top_video_top_week")) {
					add_rank_day();
				} else if (info.getKey().equals("top_video_top_month")) {
					add_rank_week();
				} else if (info.getKey().equals("top_video_top")) {
					add_rank_month();
				}
			}
			break;
		case 4:
			for (LeftMenuInfo info : AppStartActivity.LeftMenuInfo_user) {
				if (info.getKey().equals("top_user_top_day")) {
					add_rank_day();
				} else if (info.getKey().equals("top_user_week")) {
					add_rank_week();
				} else if (info.getKey().equals("top_user_top")) {
					add_rank_month();
				}
			}
			break;
		default:
			break;
		}
	}

	private void add_rank_day() {
		// The tab id "day" must equal the fragment tag used in isTabDay and checked in
		// onTabChanged.
		TabHost.TabSpec tSpecDay = tabHost.newTabSpec("day");
		tSpecDay.setIndicator(tabIndicator1);

		// The tab's own content is a placeholder; the visible content is the fragment placed in
		// android.R.id.tabcontent by the listener.
		tSpecDay.setContent(new DummyTabContent(getBaseContext()));

		tabHost.addTab(tSpecDay);
	}

	private void add_rank_week() {
		TabHost.TabSpec tSpecWeek = tabHost.newTabSpec("week");
		tSpecWeek.setIndicator(tabIndicator2);
		tSpecWeek.setContent(new DummyTabContent(getBaseContext()));
		tabHost.addTab(tSpecWeek);
	}

	private void add_rank_month() {
		TabHost.TabSpec tSpecMonth = tabHost.newTabSpec("month");
		tSpecMonth.setIndicator(tabIndicator3);
		tSpecMonth.setContent(new DummyTabContent(getBaseContext()));
		tabHost.addTab(tSpecMonth);
	}

	/**
	 * 设置侧拉菜单
	 */
	private void setPlazaMenuEnable(boolean enable) {
		if (enable) {
			// The SlidingMenu is created and attached to the activity only once; later calls with
			// enable true only rebuild the menu view.
			if (_plazaMenu == null) {
				_plazaMenu = new SlidingMenu(this);
				_plazaMenu.setMode(SlidingMenu.LEFT);
				_plazaMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				_plazaMenu.setShadowWidthRes(R.dimen.shadow_width);
				_plazaMenu.setShadowDrawable(R.drawable.shadow);
				_plazaMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
				_plazaMenu.setFadeDegree(0.35f);
				_plazaMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
				// At this point _containerFragment holds whichever fragment was created most
				// recently during tab setup, or null if no tab was added.
				PlazaMenu plazaMenu = new PlazaMenu(_plazaMenu,_type);

				_plazaMenu.setMenu(plazaMenu.getView(this, _containerFragment));
			} else {
				PlazaMenu plazaMenu = new PlazaMenu(_plazaMenu,_type);
				_plazaMenu.setMenu(plazaMenu.getView(this, _containerFragment));
			}
		}
		// With enable false, the existing menu is kept but its swipe gesture is turned off; if no
		// menu exists yet, nothing happens.
		if (_plazaMenu != null) {
			_plazaMenu.setSlidingEnabled(enable);
		}
	}

	public void showMenu(boolean animated) {
		_plazaMenu.showMenu(animated);
		statusMenu = 1;
	}

	public void hideMenu(boolean animated) {
		_plazaMenu.showContent(animated);
		statusMenu = 0;
	}

	/**
	 * Only resets the flag; the menu itself is not moved here.
	 */
	public void hideMenuOnFling(boolean animated) {
		statusMenu = 0;
	}
	
}
