/*
 * Runs the home screen: a pager of three feed fragments (subscribe, square, city), a title bar
 * whose text and background follow the selected page, a record-video button, and a slide-out menu
 * dialog that leads to profile, VIP, message and setting screens. Login state gates the whole
 * screen. Logged out, paging is locked to the square page, the video button is hidden, and the
 * menu button shows a lock that opens a login dialog. At startup, init runs a version check, push
 * registration, a config fetch, a gift sync, and registers a receiver for chat-count broadcasts.
 * The login observer and onResume refresh mUserId, the profile in mMisaNixUserBean, the fragments
 * and the unread badge, which sums mNewsMsgCount and mVideosMsgCount.
 */
package com.misanix.weipaipro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerLanchWidget;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.ixintui.pushsdk.PushSdkApi;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.record.CameraActivity;
import com.misanix.weipaipro.adapter.XsFragmentPageAdapter;
import com.misanix.weipaipro.bean.AppVersionBean;
import com.misanix.weipaipro.bean.ConfigBean;
import com.misanix.weipaipro.bean.NewsCountBean;
import com.misanix.weipaipro.bean.ResideMenuBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.fragment.CityVideoFragment;
import com.misanix.weipaipro.fragment.SquareFragment;
import com.misanix.weipaipro.fragment.SubscribeFragment;
import com.misanix.weipaipro.service.ChatService;
import com.misanix.weipaipro.service.CheckVersionService;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.AiXinTuiUtils;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.LoginObservable;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.util.UpdateUtils;
import com.misanix.weipaipro.util.MisaNixUtil;
import com.misanix.weipaipro.view.SlideMenuDialog;
import com.misanix.weipaipro.view.UpdateUI;
import com.misanix.weipaipro.view.VipProfileDialog;
import com.misanix.weipaipro.view.MisaNixLoginUI;
import com.misanix.weipaipro.widget.NoScrollViewPager;
import com.misanix.weipaipro.widget.RoundImageView;
import com.misanix.weipaipro.widget.residemenu.ResideMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on the base class to supply mContext, sp (a preference store read with defaults),
 * contentLayout and the lifecycle hooks settingInfo, initCustomView and initCustomData.
 */
public class MainTabActivity extends MisaNixBaseActivity {

	private LoginObservable mLoginObservInstance;
	private NoScrollViewPager mViewPager;
	private RoundImageView mSlideMenuIv;
	private ImageView mVideoIv;
	private ImageView mSlideMenuTitleBgIv;
	private PagerLanchWidget mLanchWidget;
	private TextView mTitleTv;
	private XsFragmentPageAdapter mXsFragmentPageAdapter;
	private SlideMenuDialog mMenuDialog;
	private MisaNixUserBean mMisaNixUserBean;
	private RelativeLayout parent_rl;
	private String mUserId;
	private String mNickName;
	private Intent mChatServiceIntent;
	private BroadcastReceiver _chatServiceReceiver;
	/**
	 * Unread chat count read from the local chat database for mUserId; the broadcast receiver,
	 * onResume and initData refresh it.
	 */
	private int mNewsMsgCount;
	/**
	 * Count of badge id 4 from the news list request; the menu dialog and the message center are
	 * given it, alone or added to the chat count.
	 */
	private int mVideosMsgCount;
	private FragmentManager fm;

	public static final String PAGE_INDEX_SQUARE_TAG = "square";
	public static final String PAGE_INDEX_CITY_TAG = "city";
	public static final String PAGE_INDEX_RANK_TAG = "rank";
	public static final String PAGE_INDEX_SUBSCRIBE_TAG = "subscribe";

	private static final int UPDATE_SLIDE_MENU_FRAGMENT = 2;

	/**
	 * These values double as pager positions, matching the add order in initData: 0 subscribe, 1
	 * square, 2 city. Only three fragments are added, so only 0 to 2 are pages.
	 */
	public static final int PAGE_INDEX_SUBSCRIBE = 0;
	public static final int PAGE_INDEX_SQUARE = 1;
	public static final int PAGE_INDEX_CITY = 2;
	public static final int PAGE_INDEX_RANK = 11;
	public int[] PAGE_INDICES = new int[] { PAGE_INDEX_SQUARE, 
											PAGE_INDEX_SUBSCRIBE,
											PAGE_INDEX_CITY,
											PAGE_INDEX_RANK };

	private int mCurrentTabIndex;
	/**
	 * Indexed by pager position in onPageSelected and findViewByIds, so the order of all three
	 * title arrays must match the order of mListFragment.
	 */
	private String[] mTabTitles = new String[] { "我的关注", "热门广场", "同城精选" };
	private Integer[] mTabImageTitle = new Integer[] { R.drawable.subscribe_title_bg, 
													R.drawable.square_title_bg,
													R.drawable.city_title_bg
													};
	private Integer[] mTabSmallImageTitle = new Integer[] { R.drawable.subscribe_title_small_bg, 
															R.drawable.square_title_small_bg,
															R.drawable.city_title_small_bg
															};
	private List<Fragment> mListFragment = new ArrayList<Fragment>();
	private SubscribeFragment mSubscribeFragment;
	private SquareFragment mSquareFragment;
	private CityVideoFragment mSameCityVideoFragment;

	private UpdateUI mUpdaterUI;
	/**
	 * Set once the menu dialog's window size, gravity and animation have been applied, so that
	 * work runs on the first open only; onDestroy clears it.
	 */
	private boolean mFlag = false;
	private int mCurrentVersionCode;
	private int mNoUpdateVc;
	private int mIsUpdate;

	private ResideMenu resideMenu;
	 private ConfigBean mConfigBean;	
	
	private ResideMenuBean mResideMenuBean;

	/**
	 * mCount and mFirstClickTime track a pair of touches on the title bar; see the touch listener
	 * in findViewByIds.
	 */
	private int mCount = 0;  // 点击次数
	private long mFirstClickTime = 0;  // 第一次点击时间
	
	private List<NewsCountBean> mNewsCountBeanList = new ArrayList<NewsCountBean>();

	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {

		@Override
		public void openMenu() {
		}

		@Override
		public void closeMenu() {
		}
	};

	@Override
	protected void settingInfo() {
		supportFullScreen = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver and addObserver calls from init and initData, so broadcasts
		// and login events stop reaching this finished activity.
		unregisterReceiver(_chatServiceReceiver);
		mLoginObservInstance.deleteObserver(mLoginObserver);
		mListFragment.clear();
		SlideMenuDialog.clearDialog();
		mFlag = false;
		mUpdaterUI = null;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		// The layout must be set before init, because findViewByIds looks every view up through
		// contentLayout.
		setXsContentView(R.layout.layout_maintab);
		init();
	}

	/**
	 * Order matters: initData creates the fragments, mMenuDialog and fm before findViewByIds hands
	 * them to the adapter, and setListeners then attaches a listener to mMenuDialog.
	 */
	protected void init() {
		AiXinTuiUtils.registAiXinTui(mContext);
		initTitle();
		initData();
		findViewByIds();
		setListeners();

		updateAppVersion();

		// Push registration only runs when logged in, and submitPushAccount itself returns early
		// if mUserId is empty.
		if (LoginService.getInstance(mContext).isLogined()){
			submitPushAccount();
		}
		getConfigInfo();

		// 服务端 返回所有 礼物数据信息
		MisaNixUtil.syncShowGifts(mContext);
		
		
		// On each chat-service broadcast, the unread chat count for the current mUserId is re-read
		// and written as the badge text. The text holds only the chat count; mVideosMsgCount is
		// not added here.
		_chatServiceReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				mNewsMsgCount = ChatDataSource.getInstance(mContext)
						.getNewChatMessageCount(mUserId);
				if (mSlideMenuIv != null) {
					mSlideMenuIv.setText(String.valueOf(mNewsMsgCount));		
				}
			
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.misanix.weipaipro.chatservice");
		// Registered for the activity's lifetime and unregistered in onDestroy.
		registerReceiver(_chatServiceReceiver, filter);
		
	}

	protected void initChat() {
		// The flag lives on MainApplication, so ChatService is started at most once per process,
		// however often onResume or the login observer call this.
		if (MainApplication.isRegistChatService) return;
		mChatServiceIntent = new Intent(this, ChatService.class);
		startService(mChatServiceIntent);
		MainApplication.isRegistChatService = true;
	}

	protected void initTitle() {
	}

	protected void initData() {
		fm = getSupportFragmentManager();
		// Defaults: version code 1 when never stored, no-update code equal to the current one, and
		// is_update 0. With 0, updateAppVersion may show its dialog.
		mCurrentVersionCode = sp.getValue(
				"current_version_code", 1);
		mNoUpdateVc = sp.getValue("no_update_version_code",
				mCurrentVersionCode);
		mIsUpdate = sp.getValue("is_update", 0);
		mUserId = sp.getValue("misanix_userid", "");
		// When logged out, mUserId is the empty default, and the count is read for that empty id.
		mNewsMsgCount = ChatDataSource.getInstance(mContext).getNewChatMessageCount(mUserId);

		 mMenuDialog = SlideMenuDialog.getInstance(mContext,
		 Effectstype.Slideleft);
		mLoginObservInstance = LoginObservable.getInstance();
		mLoginObservInstance.addObserver(mLoginObserver);
		
		mSubscribeFragment = new SubscribeFragment();
		mSquareFragment = new SquareFragment();
		mSameCityVideoFragment = new CityVideoFragment();

		// The add order fixes the pager positions: subscribe 0, square 1, city 2.
		mListFragment.add(mSubscribeFragment);
		mListFragment.add(mSquareFragment);
		mListFragment.add(mSameCityVideoFragment);
	}

	protected void findViewByIds() {
		// The screen always opens on the square page, whatever the login state.
		mCurrentTabIndex = PAGE_INDEX_SQUARE;
		parent_rl = (RelativeLayout) contentLayout
				.findViewById(R.id.parent_rl);
		mSlideMenuTitleBgIv = (ImageView) contentLayout
				.findViewById(R.id.slide_menu_title_bg_iv);
		ImageView shadowIv= (ImageView) contentLayout.findViewById(R.id.shadow_iv);
		// API 19 and above use the large title image and push the shadow 70dp down. Older versions
		// use the small image and 54dp.
		if (Build.VERSION.SDK_INT >= 19) {
			mSlideMenuTitleBgIv.setImageResource(mTabImageTitle[mCurrentTabIndex]);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowIv.getLayoutParams();
			lp.topMargin = DeviceUtil.dip2px(mContext, 70);
			shadowIv.setLayoutParams(lp);
		} else {
			mSlideMenuTitleBgIv.setImageResource(mTabSmallImageTitle[mCurrentTabIndex]);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowIv.getLayoutParams();
			lp.topMargin = DeviceUtil.dip2px(mContext, 54);
			shadowIv.setLayoutParams(lp);
		}
		mViewPager = (NoScrollViewPager) contentLayout
				.findViewById(R.id.square_viewpager);
		mLanchWidget = (PagerLanchWidget) contentLayout
				.findViewById(R.id.lanch_widget);
		// The widget is bound to the pager, and the adapter receives the fragment list built in
		// initData, so initData must already have run.
		mLanchWidget.setViewPager(mViewPager);
		mXsFragmentPageAdapter = new XsFragmentPageAdapter(fm, mViewPager);
		mXsFragmentPageAdapter.setFragments(mListFragment);
		mSlideMenuIv = (RoundImageView) contentLayout
				.findViewById(R.id.slide_menu_iv);
		mSlideMenuIv.setNotifyDrawable(getResources().getDrawable(
				R.drawable.dot_red));
		mSlideMenuIv.setTextColor(Color.WHITE);
		mSlideMenuIv.setTextSize(10);
		mSlideMenuIv.setText(String.valueOf(mNewsMsgCount));
		mSlideMenuIv.setRadius(0);

		mVideoIv = (ImageView) contentLayout.findViewById(R.id.video_iv);
		mTitleTv = (TextView) contentLayout.findViewById(R.id.title_tv);

		// Same gating as the logged-out branch of onResume. Logged out, swiping is disabled, the
		// page widget and video button are hidden, and the menu button shows the lock.
		if (LoginService.getInstance(mContext).isLogined()){
			mViewPager.setNoScroll(false);
			mLanchWidget.setVisibility(View.VISIBLE);
			mSlideMenuIv.setImageResource(R.drawable.slide_menu_selector);
			mVideoIv.setVisibility(View.VISIBLE);
		} else {
			mViewPager.setNoScroll(true);
			mLanchWidget.setVisibility(View.GONE);	
			mSlideMenuIv.setImageResource(R.drawable.lock_button_selector);
			mVideoIv.setVisibility(View.GONE);
		}
		mTitleTv.setText(mTabTitles[mCurrentTabIndex]);
		mViewPager.setCurrentItem(mCurrentTabIndex);
		
		// 双击标题栏让广场回到顶部
		contentLayout.findViewById(R.id.customer_title_ll).setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Counts presses only. The first press stores the time. The second scrolls the
				// square feed to the top if it came within 1000 ms, then always resets. For
				// example, presses at 0 and 800 ms call backTop; presses at 0 and 1500 ms do
				// nothing, and a third press starts a new pair. Returning true consumes every
				// touch on the title bar.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mCount++;
					if(mCount==1){
						mFirstClickTime = System.currentTimeMillis();
					}else if(mCount==2){
						long secClick = System.currentTimeMillis();
						if(secClick - mFirstClickTime < 1000){
							mSquareFragment.backTop();
						}
						mCount = 0;
						mFirstClickTime = 0;
					}
				}
				return true;
			}
			
		});
	}

	protected void setListeners() {
		mSlideMenuIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginService.getInstance(mContext).isLogined()) {
					MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_SLIDE_MENU);
					// While logged in, the menu stays closed until a profile has been loaded or
					// restored into mMisaNixUserBean.
					if (mMenuDialog == null || mMisaNixUserBean == null)
						return;
					// The dialog is reset and given the current profile on every open, so edits
					// made since the last open are shown.
					mMenuDialog.initData();
					mMenuDialog.setUserProfileBean(mMisaNixUserBean);
					
					if (!mContext.isFinishing()) {
						mMenuDialog.show();
						// Slides the content 320dp right over 300 ms. A TranslateAnimation moves
						// only the drawing, so onAnimationEnd re-lays out parent_rl at the shifted
						// position, and the dismiss listener restores full-screen bounds.
						TranslateAnimation animation = new TranslateAnimation(0, DeviceUtil.dip2px(mContext, 320.0f), 0, 0);
						animation.setDuration(300);
						animation.setAnimationListener(new Animation.AnimationListener(){

							@Override
							public void onAnimationStart(Animation animation) {}
							
							@Override
							public void onAnimationRepeat(Animation animation) {}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								parent_rl.layout(DeviceUtil.dip2px(mContext, 320.0f), 0, DeviceUtil.getScreenWidth(mContext), DeviceUtil.getScreenHeight(mContext));
							}
						});
						parent_rl.startAnimation(animation);
					}
					mMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {							
							parent_rl.layout(0, 0, 
									DeviceUtil.getScreenWidth(mContext),
									DeviceUtil.getScreenHeight(mContext));
						}
					});
					if (!mFlag) {
						// Sizes the dialog window to 320dp wide by full app height and pins it to
						// the left, matching the 320dp content shift.
						WindowManager.LayoutParams params = mMenuDialog.getWindow().getAttributes();
						params.width = DeviceUtil.dip2px(mContext, 320.0f);
						params.height = DeviceUtil.getAppWidthAndHeight(mContext).heightPixels;
						params.gravity = Gravity.LEFT;
						Window window = mMenuDialog.getWindow();
						window.setWindowAnimations(R.style.dialog_anim);
						window.setAttributes(params);
						mFlag = true;
					}
					
					// The menu shows the sum of the chat and video counts, e.g. 3 chats plus 2
					// video notices shows 5.
					mMenuDialog.setNewMsgCount(mNewsMsgCount+mVideosMsgCount);
				} else {
					// A new login dialog is built on each tap while logged out. Cancelling by back
					// or by an outside touch is allowed.
					MisaNixLoginUI misaNixLoginUI = new MisaNixLoginUI(
							mContext, R.layout.login_view_stub_layout,
							Effectstype.Fall);
					misaNixLoginUI.show();
					misaNixLoginUI.setCancelable(true);
					misaNixLoginUI.setCanceledOnTouchOutside(true);
				}
			}
		});
		mVideoIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_RECORD_VIDEO);
				Bundle bundle = new Bundle();
				PageRedirectUtil.redirectTo(mContext, CameraActivity.class,
						bundle);
			}
		});
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Each of the three pages logs its own analytics event, and positions
						// outside 0 to 2 log none.
						if (position == 0) {
							MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_MINE_SUBSCRIBE);
						}else if(position == 1){
							MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_SQUARE);
						}else if(position == 2){
							MobclickAgent.onEvent(mContext, EventUtil.HOME.HOME_MINE_CITY);
						}
						// Logged in, the title and background follow the selected page. Logged
						// out, they snap back to the square entries whatever position was
						// reported.
						if (LoginService.getInstance(mContext).isLogined()){
							mCurrentTabIndex = position;
							mTitleTv.setText(mTabTitles[position]);
								if (Build.VERSION.SDK_INT >= 19) {
								mSlideMenuTitleBgIv.setImageResource(mTabImageTitle[position]);
							} else {
								mSlideMenuTitleBgIv.setImageResource(mTabSmallImageTitle[position]);
							}
						} else {
							mCurrentTabIndex = PAGE_INDEX_SQUARE;
							mTitleTv.setText(mTabTitles[mCurrentTabIndex]);
								if (Build.VERSION.SDK_INT >= 19) {
								mSlideMenuTitleBgIv.setImageResource(mTabImageTitle[mCurrentTabIndex]);
							} else {
								mSlideMenuTitleBgIv.setImageResource(mTabSmallImageTitle[mCurrentTabIndex]);
							}
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		// Every menu entry except the mood and back-to-square ones passes mUserId to the target
		// screen; some also pass the loaded profile as user_base_bean.
		mMenuDialog.setOnClickListener(new SlideMenuDialog.OnClickListener() {

			@Override
			public void onSearchClick() {			
				MobclickAgent.onEvent(mContext, EventUtil.SLIDE_MENU.SLIDE_MENU_SEARCH);
				Bundle bundle = new Bundle();
				bundle.putString(
						"user_id",
						mUserId);
				PageRedirectUtil.redirectTo(mContext,
						SearchActivity.class, bundle);			
			}

			@Override
			public void onUserCenterClick() {			
				Bundle bundle = new Bundle();
				bundle.putString(
						"user_id",
						mUserId);
				PageRedirectUtil.redirectTo(mContext,
						UserCenterActivity.class, bundle);		
			}

			@Override
			public void onShopClick() {
				MobclickAgent.onEvent(mContext, EventUtil.SLIDE_MENU.SLIDE_MENU_BUY_VIP);
				// The dialog is fetched for the profile's user id and its price list reset to
				// empty. It is shown only when not already showing and the activity is not
				// finishing, with the profile attached first.
				VipProfileDialog vipProfileDialog = VipProfileDialog.getInstance(mContext, mMisaNixUserBean.getMisanix_userid());			
				vipProfileDialog.setmVipPriceList(new ArrayList<>());
				if ((vipProfileDialog != null) && !vipProfileDialog.isShowing()) {
					vipProfileDialog
							.setmUserBaseBean(mMisaNixUserBean);
					vipProfileDialog.dismiss();
					if (!mContext.isFinishing()) {
						vipProfileDialog.show();
					}
				}
			}

			@Override
			public void onMoodClick() {
				Bundle bundle = new Bundle();
				bundle.putBoolean("from", true);
				bundle.putString("mood_value",
						mMisaNixUserBean == null ? "" : mMisaNixUserBean
								.getSelf_intro());
				// 1002 is the request code that onActivityResult checks to apply the edited mood.
				bundle.putInt("request_code", 1002);
				PageRedirectUtil.redirectTo(mContext,
						ModifyMoodActivity.class, bundle, true);
			}

			@Override
			public void onVerifyVideoClick() {
				MobclickAgent.onEvent(mContext, EventUtil.SLIDE_MENU.SLIDE_MENU_VERIFY_VIDEO);
				Bundle bundle = new Bundle();
				bundle.putString("user_id",
						mUserId);
				bundle.putSerializable("user_base_bean", mMisaNixUserBean);
				PageRedirectUtil.redirectTo(mContext,
						VerifyVideoActivity.class, bundle);
			}

			@Override
			public void onVIPCenterClick() {
				MobclickAgent.onEvent(mContext, EventUtil.SLIDE_MENU.SLIDE_MENU_VIP_CENTER);
				Bundle bundle = new Bundle();
				bundle.putString(
						"user_id",
						mUserId);		
				bundle.putSerializable("user_base_bean", mMisaNixUserBean);
				PageRedirectUtil.redirectTo(mContext,
						VipCenterActivity.class, bundle);
				// VIP dialog state is cleared after leaving for the VIP center.
				VipProfileDialog.clearDialog();
			}

			@Override
			public void onMessageCenterClick() {
				MobclickAgent.onEvent(mContext, EventUtil.SLIDE_MENU.SLIDE_MENU_MESSAGE_CENTER);
				Bundle bundle = new Bundle();
				bundle.putString("user_id",
						mUserId);
				bundle.putInt("video_msg_count", mVideosMsgCount);				
				PageRedirectUtil.redirectTo(mContext,
						NewsActivity.class, bundle);
			}

			@Override
			public void onSettingClick() {
				MobclickAgent.onEvent(mContext, EventUtil.SLIDE_MENU.SLIDE_MENU_SETTING);
				 Bundle bundle = new Bundle();
				 bundle.putString("user_id",
				 mUserId);
				 bundle.putSerializable("user_base_bean", mMisaNixUserBean);
				 PageRedirectUtil.redirectTo(mContext,
				 SettingActivity.class, bundle);
			}

			@Override
			public void onBackSquare() {
				// Returns to the square page and reloads its feed from the server; each step is
				// skipped if its object is null.
				if (mViewPager != null) {
					mViewPager.setCurrentItem(PAGE_INDEX_SQUARE);
				}
				if (mSquareFragment != null) {
					mSquareFragment.loadDataFromServer();
				}
			}			
		});
	}

	@Override
	protected void initCustomData() {
	}

	private String getFragmentTagByIndex(int fragmentIndex) {
		String tag = null;
		switch (fragmentIndex) {
		case PAGE_INDEX_SUBSCRIBE:
			tag = PAGE_INDEX_SQUARE_TAG;
			break;
		case PAGE_INDEX_SQUARE:
			tag = PAGE_INDEX_SQUARE_TAG;
			break;
		case PAGE_INDEX_CITY:
			tag = PAGE_INDEX_CITY_TAG;
			break;
		case PAGE_INDEX_RANK:
			tag = PAGE_INDEX_RANK_TAG;
			break;
		}
		return tag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful 1002 result with extras is used. A non-empty mood_value is written to
		// both mood and self_intro, pushed to the menu dialog and saved to the local user
		// database. The result is ignored when no profile is loaded.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1002:
				if (data == null) return;
				Bundle bu = data.getExtras();
				if (bu != null) {
					String mood = data.getStringExtra("mood_value");
					if (mMisaNixUserBean != null && !TextUtils.isEmpty(mood)) {
						mMisaNixUserBean.setMood(mood);
                       mMisaNixUserBean.setSelf_intro(mood);						
						mMenuDialog.setUserProfileBean(mMisaNixUserBean);
						LoginService.getInstance(mContext).insertOrUpdateUserToLocalDB(mMisaNixUserBean);
					}						
				}
				break;
			}
		}
	}

	protected void updateAppVersion() {

		// Sends the platform, the installed version code and the channel, so the server can decide
		// whether an update is offered.
		RequestService.Request req = RequestBuilderUtil.checkVersionControlReq(
				MainApplication.PLATFORM_ANDROID, UpdateUtils.getVersionCode(mContext),
				MainApplication.CHANNEL_STR);
		RequestService.getInstance(mContext).requestData(req,
				new RequestService.XsCallBackListener() {

					@Override
					public void onCacheLoaded(String response) {

					}

					@Override
					public void onSuccess(String response) {
						CheckVersionService mService = CheckVersionService.getInstance();
						final AppVersionBean appVersionBean = mService.getAppVersionBeanFromSever(response);
						if (appVersionBean != null) {
							// The dialog appears only when is_update is 0 and the server reports
							// version state 1 or 2. Any other state or a null parse result does
							// nothing.
							if (mIsUpdate == 0 && (appVersionBean.getVersion_state() == 1 || appVersionBean.getVersion_state() == 2)) {

								// A single UpdateUI is created and reused across calls. It cannot
								// be cancelled by an outside touch; onDestroy drops it.
								if (mUpdaterUI == null) {
									mUpdaterUI = new UpdateUI(mContext,
											R.layout.update_dialog);
								}
								mUpdaterUI
										.setOnCancelListener(new DialogInterface.OnCancelListener() {

											@Override
											public void onCancel(
													DialogInterface dialog) {
												dialog.dismiss();
											}
										});
								mUpdaterUI.setCanceledOnTouchOutside(false);
								mUpdaterUI.show(appVersionBean);
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Failures of the version check are shown to the user as a toast with the
						// returned message.
						ToastUtil.showToast(mContext, content);
					}
				}, 502);
	}

	protected void submitPushAccount() {

		// Without a user id there is nothing to register, so no request is sent.
		if (TextUtils.isEmpty(mUserId)) return;
		
		RequestService.Request req = RequestBuilderUtil.submitPushAccountReq(
				mUserId, DeviceUtil.getDeviceId(mContext));
		RequestService.getInstance(mContext).requestData(req,
				new RequestService.XsCallBackListener() {

					@Override
					public void onCacheLoaded(String cacheValue) {

					}

					@Override
					public void onFailure(Throwable error, String content) {

					}

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int state = jsonObject.optInt("state");
							String reason = jsonObject.optString("reason");
							if (state == 1) {
								// On state 1, the user id and device id are joined with a comma
								// and parsed by readTags; whatever parses is added as push tags.
								ArrayList<Short> tags = readTags(mUserId+","+DeviceUtil.getDeviceId(mContext));
								PushSdkApi.addTags(mContext, tags);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 502);
	}

	/**
	 * Splits on commas and parses each part as a short. Parts that are not numbers or fall outside
	 * -32768 to 32767 are skipped, and so is a literal -1, because -1 also marks a failed parse.
	 * For example, "123,abc" gives [123] and "40000,7" gives [7]. Empty input gives an empty list.
	 */
	private ArrayList<Short> readTags(String text) {
		String[] array = text.split(",");

		ArrayList<Short> tags = new ArrayList<Short>();
		for (int i = 0; i < array.length; i++) {
			short tag = -1;
			try {
				tag = Short.parseShort(array[i]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (tag == -1)
				continue;
			tags.add(tag);
		}
		return tags;
	}

	// ============================获取一些配置信息=========================
	protected void getConfigInfo() {
		// Config needs a logged-in user id; otherwise the ConstantUtil values stay as they were.
		if (TextUtils.isEmpty(mUserId)) return;
		RequestService.Request req = RequestBuilderUtil
				.getConfiInfoReq(mUserId);
		RequestService.getInstance(mContext).requestData(req,
				new RequestService.XsCallBackListener() {

					@Override
					public void onCacheLoaded(String cacheValue) {
					}

					@Override
					public void onFailure(Throwable error, String content) {
						ToastUtil.showToast(mContext, content);
					}

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int state = jsonObject.optInt("state");
							String reason = jsonObject.optString("reason");
							if (state == 1) {
								mConfigBean = ConfigBean.createFromJSON(jsonObject);
								// A state 1 response overwrites process-wide settings in
								// ConstantUtil, including the base, upload and message server
								// addresses, so later requests in any screen use the new values.
								ConstantUtil.PM_SERVER = mConfigBean.getPmServer();
								ConstantUtil.UPLOAD_SERVER = mConfigBean.getHttpUploadServer();
								ConstantUtil.BASE_URL = mConfigBean.getHttpServer();
								// The share server, video frame and video definition are replaced
								// only when the server sends a non-empty value other than "0". The
								// other fields are copied unconditionally.
								if (!TextUtils.isEmpty(mConfigBean.getFlip_server())) {
									ConstantUtil.SHARE_SERVER = mConfigBean.getFlip_server();
								}
								ConstantUtil.SHOW_AD = mConfigBean.getShow_ad();
								ConstantUtil.REVIEW_NEW_VIDEO = mConfigBean.getReview_new_video();
								ConstantUtil.SHOW_WECHAT_PAY = mConfigBean.getWeixinpay();
								ConstantUtil.SHOW_ALI_PAY = mConfigBean.getAlipay();
								if (!TextUtils.isEmpty(mConfigBean.getVideoFrame()) && !mConfigBean.getVideoFrame().equals("0")) {
									ConstantUtil.VIDEO_FRAME = mConfigBean.getVideoFrame();
									
								}
								if (!TextUtils.isEmpty(mConfigBean.getVideoDefinition()) && !mConfigBean.getVideoDefinition().equals("0")) {
									ConstantUtil.VIDEO_DEFINITION = mConfigBean.getVideoDefinition();

								}
								ConstantUtil.SHARE_SINA = mConfigBean.getShareSina();
								ConstantUtil.SHARE_QQ = mConfigBean.getShareQq();
								ConstantUtil.SHARE_QZONE = mConfigBean.getShareQqzone();
								ConstantUtil.SHARE_WX = mConfigBean.getShareWx();								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 502);
	}
	
	protected void getNewsInfoListRequest() {
		// Badge counts are fetched only for a logged-in user; onResume calls this on each
		// logged-in resume.
		if (TextUtils.isEmpty(mUserId)) return;
		RequestService.Request req = RequestBuilderUtil
				.getNewsInfoListReq();
		RequestService.getInstance(mContext).requestData(req,
				new RequestService.XsCallBackListener() {

					@Override
					public void onCacheLoaded(String cacheValue) {
					}

					@Override
					public void onFailure(Throwable error, String content) {
						ToastUtil.showToast(mContext, content);
					}

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int state = jsonObject.optInt("state");
							String reason = jsonObject.optString("reason");
							if (state == 1) {
								JSONArray badgeJSONArray = jsonObject.getJSONArray("badge_list");
								// An empty badge list returns before clearing, so
								// mNewsCountBeanList and mVideosMsgCount keep their previous
								// values.
								if (badgeJSONArray == null || badgeJSONArray.length() <= 0) {
									return;
								}
								int badgeJSONArrayLen = badgeJSONArray.length();
								mNewsCountBeanList.clear();
								int totalNewsCount = 0;
								for (int i = 0; i < badgeJSONArrayLen; i++) {
									NewsCountBean newsCountBean = NewsCountBean.createFromJSON(badgeJSONArray.getJSONObject(i));
									totalNewsCount += newsCountBean.getCount();
									// Ids 1 to 4 get fixed display names, and other ids keep the
									// name parsed from the server. Every entry, named or not, is
									// added to mNewsCountBeanList.
									if (newsCountBean.getBadge_id() == 1) {
										newsCountBean.setBadge_name("消息");
									}else if (newsCountBean.getBadge_id() == 2) {
										newsCountBean.setBadge_name("好友");
									}else if(newsCountBean.getBadge_id() == 3){
										newsCountBean.setBadge_name("视频");
									}else if(newsCountBean.getBadge_id() == 4){
										newsCountBean.setBadge_name("系统");
										// The id 4 count is added to the number currently on the
										// badge, treated as 0 when empty. For example, a badge
										// showing 3 and a count of 2 become 5 on both the badge
										// and the menu dialog. Non-numeric badge text makes
										// parseInt throw, and the catch below swallows it.
										mVideosMsgCount = newsCountBean.getCount();
										String countText = mSlideMenuIv.getText().toString();
										if (TextUtils.isEmpty(countText)) {
											countText = "0";
										}
										int totalCount = mVideosMsgCount + Integer.parseInt(countText);
										mSlideMenuIv.setText(String.valueOf(totalCount));
										mMenuDialog.setNewMsgCount(totalCount);
									}
									mNewsCountBeanList.add(newsCountBean);
								}
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 502);
	}
	
	
/**
 * Reacts only to a non-null event with non-empty text. It then re-reads the user id, unlocks the
 * UI, starts chat, fetches the profile, reloads all three feeds and registers push, the same steps
 * as a logged-in onResume.
 */
private Observer mLoginObserver = new Observer() {
		
		@Override
		public void update(Observable o, Object event) {
			
			if (event == null || TextUtils.isEmpty(event.toString())) {
				return;
			}
			
			mUserId = sp.getValue("misanix_userid", "");			
			mLanchWidget.setVisibility(View.VISIBLE);
			mSlideMenuIv.setImageResource(R.drawable.slide_menu_selector);
			mVideoIv.setVisibility(View.VISIBLE);
			mViewPager.setNoScroll(false);
			initChat();
			getUserProfileRequest();
			if (mSubscribeFragment != null) {
				mSubscribeFragment.getDataFromServer(mUserId);
			}
			if (mSameCityVideoFragment != null) {
				mSameCityVideoFragment.getDataFromServer(mUserId);
			}			
			if (mSquareFragment != null) {
				mSquareFragment.loadDataFromServer();
			}
			submitPushAccount();
		}
	};
	
	
	

	@Override
	protected void onResume() {
		super.onResume();
		
		if (LoginService.getInstance(mContext).isLogined()){
			// The user id is re-read on every logged-in resume, because login may have happened on
			// another screen.
			mUserId = sp.getValue("misanix_userid", "");
			// Location is started here and stopped in onPause, so it runs only while this screen
			// is in front.
			LocationServer.getInstance().start();
			LocationServer.getInstance().requestLocation();
			initChat();
			getUserProfileRequest();
			if (mSubscribeFragment != null) {
				// The subscribe feed is cleared before refetching, so items from a previous user
				// are not shown.
				mSubscribeFragment.clearData();
				mSubscribeFragment.getDataFromServer(mUserId);
			}
			if (mViewPager != null) {
				mViewPager.setNoScroll(false);	
			}
			if (mLanchWidget != null) {
				mLanchWidget.setVisibility(View.VISIBLE);	
			}
			mNewsMsgCount = ChatDataSource.getInstance(mContext)
					.getNewChatMessageCount(mUserId);
			if (mSlideMenuIv != null) {
				mSlideMenuIv.setImageResource(R.drawable.slide_menu_selector);
				mSlideMenuIv.setText(String.valueOf(mNewsMsgCount));
			}
			if (mMenuDialog != null) {
				mMenuDialog.setNewMsgCount(mNewsMsgCount);	
			}
			if (mVideoIv != null) {
				mVideoIv.setVisibility(View.VISIBLE);	
			}
			getNewsInfoListRequest();
		} else {
			// Logged out: the pager returns to the square page, an open menu is closed, the lock
			// is restored and the badge text is emptied.
			mViewPager.setCurrentItem(PAGE_INDEX_SQUARE);
			if (mMenuDialog != null) {
				mMenuDialog.dismiss();	
			}
			if (mViewPager != null) {
				mViewPager.setNoScroll(true);	
			}
			if (mLanchWidget != null) {
				mLanchWidget.setVisibility(View.GONE);	
			}
			if (mSlideMenuIv != null) {
				mSlideMenuIv.setImageResource(R.drawable.lock_button_selector);
			}
			if (mVideoIv != null) {
				mVideoIv.setVisibility(View.GONE);	
			}
			mSlideMenuIv.setText("");
		}
		
		// Every resume, whether logged in or not, deletes the video thumbnail folder under the
		// DCIM storage directory.
		File mediaStorageDir = new File(StorageUtil.getStorageDcimDir(mContext)+ConstantUtil.VIDEO_THUMBNAIL_PATH);
		
		FileUtils.deleteDir(mediaStorageDir);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the start call in onResume.
		LocationServer.getInstance().stop();
	}

	/**
	 * Both the cached and the network response are parsed, so mMisaNixUserBean may be set twice. On
	 * failure it falls back to the user stored by LoginService.
	 */
	protected void getUserProfileRequest() {
		// No profile request is made without a user id, so mMisaNixUserBean stays as it was.
		if (TextUtils.isEmpty(mUserId)) return;
		RequestService.Request req = RequestBuilderUtil.getProfileReq(mUserId, "");
		RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {

					@Override
					public void onCacheLoaded(String response) {
						parseUserProfileContent(response);
					}

					@Override
					public void onSuccess(String response) {
						parseUserProfileContent(response);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						mMisaNixUserBean = LoginService.getInstance(mContext).getMisaNixUserBean();
					}
				}, 502);
	}

	/**
	 * Only a state 1 response replaces mMisaNixUserBean, marks it logged in and saves it to the
	 * local user database. A parse error or another state leaves the previous bean in place.
	 */
	protected void parseUserProfileContent(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int state = jsonObject.optInt("state");
			if (state == 1) {
				mMisaNixUserBean = MisaNixUserBean
						.createFromJSON(jsonObject, false);
				mMisaNixUserBean.setIsLogin(1);
				LoginService.getInstance(mContext).insertOrUpdateUserToLocalDB(mMisaNixUserBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
