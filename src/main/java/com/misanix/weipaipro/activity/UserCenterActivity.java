/*
 * Shows one user's profile page and the actions a viewer can take on it. initCustomView sets the
 * layout and runs init, which reads the target id from the intent, finds the views, wires the
 * listeners and then requests the profile. The reply, from cache or from the network, is parsed
 * into mUserCenterBean and drawn by initViews: header, photo pager, counts, mood, and a two-tab
 * video pager. Greeting, reporting, following and the recommended-user popup each post their own
 * request and update the views from the reply. mLoginUserId is kept current by a LoginObservable
 * observer that is registered in initData and removed in onDestroy.
 */
package com.misanix.weipaipro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerLanchWidget;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.MoreFollowUserAdapter;
import com.misanix.weipaipro.adapter.UserCenterVideoFragmentAdapter;
import com.misanix.weipaipro.adapter.XsFragmentPageAdapter;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.bean.UserCenterBean;
import com.misanix.weipaipro.bean.UserInfoBean;
import com.misanix.weipaipro.fragment.PhotoFragment;
import com.misanix.weipaipro.fragment.UserCenterVideoHotFragment;
import com.misanix.weipaipro.fragment.UserCenterVideoTimeFragment;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.LoginObservable;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.MisaNixLoginUI;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户中心Activity
 *
 */
public class UserCenterActivity extends MisaNixBaseActivity {

	/**
	 * 关注数变化的请求码
	 */
	public final static int CHANGE_SUBSCRIBE_COUNT_CODE = 5001;
	
	/**
	 * Spacer above the content. findViewByIds sets its height to the screen width,
	 * changePullHeadView resizes it and getPullHeadViewHeight reads it back.
	 */
	private View mPullHeadView;
	private LinearLayout mOtherOperateLl;
	private ImageView mSayHiIv;
	private ImageView mMoreIv;
	
	/**
	 * Holds the photo pager. findViewByIds forces it to a square whose side is the screen width in
	 * pixels.
	 */
	private FrameLayout mUserCenterPhotoFl;
	private ViewPager mUserCenterPhotoViewpager;
	private PagerLanchWidget mUserCenterPhotoLanchWidget;
	private ImageView mUserCenterBackIv;
	private TextView mUserCenterTitleTv;
	private ImageView mUserCenterHandleIv;
	/**
	 * Checking this box fetches the recommended users and opens mMorePop. Unchecking it dismisses
	 * the popup, and the popup's dismiss listener unchecks it again, so the two stay in step.
	 */
	private CheckBox mUserCenterMoreHandlCb;
	private ImageView mUserLevelIv;
	private TextView mUserCenterMoodTv;
	/**
	 * 用户头像
	 */
	private NewCircleImageView mUserCenter_headIv;
	private ImageView user_center_logo_iv;
	
	private TextView mUserCenterFansTv;
	private TextView mUserCenterFollowersTv;
	private TextView mUserCenterGiftsTv;
	
	private TitlePageIndicator mUserCenterVideoIndicator;
	private ViewPager mUserCenterVideoVp;
	
	private UserCenterVideoFragmentAdapter mVideoAdapter;
	/**
	 * 时间线视频
	 */
	private UserCenterVideoTimeFragment mVideoTimeFragment;
	/**
	 * 热度视频
	 */
	private UserCenterVideoHotFragment mVideoHotFragment;
	/**
	 * 视频类型-time时间，hot热度
	 */
	public static final String VIDEO_TIME_TYPE = "time";
	public static final String VIDEO_HOT_TYPE = "hot";
	
	/**
	 * Backs the recommended-user popup list. It is created in initData because setListeners
	 * attaches its item listener and showMoreFollowPop binds it to the ListView.
	 */
	private MoreFollowUserAdapter mMoreFollowUserAdapter;

	private XsFragmentPageAdapter mPhotoXsFragmentPageAdapter;
	
	/**
	 * Holds every user parsed from the recommendation reply. Only the first three are handed to
	 * mMoreFollowUserAdapter.
	 */
	private List<FollowUserBean> mFollowUserBeanList = new ArrayList<FollowUserBean>();
	/**
	 * One PhotoFragment per photo URL. initViews rebuilds it from the profile, and
	 * onActivityResult patches it after the profile is edited.
	 */
	private List<Fragment> mPhotoFragmentList = new ArrayList<Fragment>();
	/**
	 * 视屏列表-时间，热度
	 */
	private List<Fragment> mListFragment = new ArrayList<Fragment>();
	
	/**
	 * 用户中心信息
	 */
	private UserCenterBean mUserCenterBean;
	
	/**
	 * 用户信息
	 */
	private UserInfoBean mUserInfoBean;
	
	/**
	 * Id of the profile to load, taken from the intent's user_id extra. mUserCenterUserId below is
	 * the id echoed back in the reply.
	 */
	private String mUserId;
	private PopupWindow mMorePop;
	private int mWidth;
	private String mUserCenterUserId;
	/**
	 * Id of the logged-in viewer, read from preferences, or empty when nobody is logged in.
	 * followUserRequest sends nothing while it is empty.
	 */
	private String mLoginUserId;
	
	private int mScreenWidth;
	
	/**
	 * Dialog modes for showHiDialog. TYPE_Hi gives a send button with a hint, and any other mode
	 * gives the report label with no hint.
	 */
	private static final int TYPE_FRIEND = 1;
	private static final int TYPE_Hi = 2;
	private static final int TYPE_AGREE_CONNECT = 3;
	
	private LoginObservable mLoginObservInstance;
	
	// more
	public static final String[] REPORT_ARRAY_KEYS = new String[]{"2", "3", "4", "5", "6"};
	/**
	 * Parallel to REPORT_ARRAY_KEYS by index, so the label at index i is tagged with key i. Both
	 * arrays must keep the same length.
	 */
	public static final String[] REPORT_ARRAY = new String[]{"广告欺诈", "淫秽色情", "骚扰谩骂", "反动政治", "其他内容"};
	
	/**
	 * Runs when LoginObservable notifies. Any non-empty payload makes it re-read the stored login
	 * id; the payload itself is not used as the id.
	 */
	private Observer mLoginObserver = new Observer() {

		@Override
		public void update(Observable observable, Object data) {
			if(data != null && !TextUtils.isEmpty(data.toString())){
				mLoginUserId = sp.getValue("misanix_userid", "");
			}
		}
	};
	
	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		// Must come before init, because findViewByIds looks every view up in contentLayout, which
		// this call fills.
		setXsContentView(R.layout.user_profile_center_layout);

		init();
	}
	

	@Override
	protected void initCustomData() {

	}

	@Override
	protected void settingInfo() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// The observable is a shared instance created in initData. Removing the observer stops it
		// from calling back into this activity after it has been destroyed.
		if(mLoginObservInstance != null){
			mLoginObservInstance.deleteObserver(mLoginObserver);
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	};

	/**
	 * Order matters. initData supplies mScreenWidth, mListFragment and mMoreFollowUserAdapter,
	 * which findViewByIds and setListeners use. The request goes last so that its callbacks find
	 * the views and adapters already in place.
	 */
	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		setListeners();
		getUserCenterRequest();
	}
	

	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE);
	}


	protected void initData() {
		// Precondition: the starting intent must carry extras, or getExtras returns null and this
		// line throws. A missing or empty user_id makes getUserCenterRequest skip the request.
		mUserId = getIntent().getExtras().getString("user_id");
		mLoginUserId = sp.getValue("misanix_userid", "");
		// Width in pixels, used both as the side of the square photo area and as the default
		// header height.
		mScreenWidth = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
		mMoreFollowUserAdapter = new MoreFollowUserAdapter(mContext);
		
		mLoginObservInstance = LoginObservable.getInstance();
		mLoginObservInstance.addObserver(mLoginObserver);
		
		//时间线视频
		mVideoTimeFragment = new UserCenterVideoTimeFragment(mUserId);
		//热度视频
		mVideoHotFragment = new UserCenterVideoHotFragment(mUserId);
		
		// Tab order is fixed: index 0 is the time-ordered list and index 1 the hot list.
		// setCurrentItem(0) in findViewByIds therefore opens on the time tab.
		mListFragment.add(mVideoTimeFragment);
		mListFragment.add(mVideoHotFragment);
	}


	protected void findViewByIds() {
		mPullHeadView = contentLayout.findViewById(R.id.head_view);
		mOtherOperateLl = (LinearLayout) contentLayout.findViewById(R.id.other_operate_ll);
		mSayHiIv = (ImageView) contentLayout.findViewById(R.id.say_hi_iv);
		mMoreIv = (ImageView) contentLayout.findViewById(R.id.more_iv);
		
		mUserCenterPhotoFl = (FrameLayout) contentLayout.findViewById(R.id.user_center_photo_fl);
		// The cast assumes the frame's parent in the layout is a RelativeLayout. Setting width and
		// height to the same value makes the photo area square, for example 1080 by 1080 pixels.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mUserCenterPhotoFl.getLayoutParams();
		lp.width = mScreenWidth;
		lp.height = mScreenWidth;
		mUserCenterPhotoFl.setLayoutParams(lp);
		
		// Keeps the header spacer as tall as the photo area, so the content below starts just
		// under the photos.
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mPullHeadView.getLayoutParams();
		lp1.height = mScreenWidth;
		mPullHeadView.setLayoutParams(lp1);
		
		
		mUserCenterPhotoViewpager = (ViewPager) contentLayout.findViewById(R.id.user_center_photo_viewpager);
		mUserLevelIv = (ImageView) contentLayout.findViewById(R.id.user_center_level_iv);
		
		RelativeLayout titleRl = (RelativeLayout) contentLayout.findViewById(R.id.customer_title_ll);
		// On API 19 and above the custom title bar is given 81 dp of height, and 46 dp below that.
		if( Build.VERSION.SDK_INT >= 19 ){
			FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) titleRl.getLayoutParams();
			tlp.height = DeviceUtil.dip2px(mContext, 81);
			titleRl.setLayoutParams(tlp);
		} else {
			FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) titleRl.getLayoutParams();
			tlp.height = DeviceUtil.dip2px(mContext, 46);
			titleRl.setLayoutParams(tlp);
		}
		
		mUserCenterBackIv = (ImageView) contentLayout.findViewById(R.id.customer_back_iv);
		mUserCenterTitleTv = (TextView) contentLayout.findViewById(R.id.customer_title_tv);
		mUserCenterHandleIv = (ImageView) contentLayout.findViewById(R.id.customer_handle_iv);
		mUserCenterMoreHandlCb = (CheckBox) contentLayout.findViewById(R.id.customer_other_handle_cb);
		
		mUserCenter_headIv = (NewCircleImageView) contentLayout.findViewById(R.id.user_center_head_iv);
		user_center_logo_iv = (ImageView) contentLayout.findViewById(R.id.user_center_logo_iv);
		
		mUserCenterFansTv = (TextView) contentLayout.findViewById(R.id.user_center_fans_num_tv);
		mUserCenterFollowersTv = (TextView) contentLayout.findViewById(R.id.user_center_followers_num_tv);
		mUserCenterGiftsTv = (TextView) contentLayout.findViewById(R.id.user_center_gifts_num_tv);
		
		mUserCenterPhotoLanchWidget = (PagerLanchWidget) contentLayout.findViewById(R.id.user_center_photo_lanch_widget);
		
		mUserCenterMoodTv = (TextView) contentLayout.findViewById(R.id.user_center_mood_tv);
	
		mUserCenterVideoIndicator = (TitlePageIndicator) contentLayout.findViewById(R.id.user_center_video_indicator);
		mUserCenterVideoVp = (ViewPager) contentLayout.findViewById(R.id.user_center_video_vp);
		
		mUserCenterPhotoLanchWidget.setViewPager(mUserCenterPhotoViewpager);
		
		// Created without fragments. initViews supplies them through setFragments once the profile
		// has loaded.
		mPhotoXsFragmentPageAdapter = new XsFragmentPageAdapter(getSupportFragmentManager(), mUserCenterPhotoViewpager);
		
		mVideoAdapter = new UserCenterVideoFragmentAdapter(getSupportFragmentManager(), mListFragment);
		mUserCenterVideoVp.setAdapter(mVideoAdapter);
		mUserCenterVideoVp.setCurrentItem(0);
		mUserCenterVideoIndicator.setViewPager(mUserCenterVideoVp);
	}

	/**
	 * With toTop set, a delta of zero or less collapses the header to 200 px, and a positive delta
	 * restores it to the screen width. Without toTop, the delta is added to the current height.
	 * For example, a height of 1080 and a delta of 30 gives 1110, and a delta of -50 gives 1030.
	 */
	public void changePullHeadView(int moveDeltay, boolean toTop) {
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mPullHeadView.getLayoutParams();
		if(toTop){
			if(moveDeltay <= 0){
				lp1.height = 200;
			} else {
				lp1.height = mScreenWidth;
			}
		} else {
			lp1.height += moveDeltay;
		}
		mPullHeadView.setLayoutParams(lp1);
	}
	
	public int getPullHeadViewHeight() {
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mPullHeadView.getLayoutParams();
		return lp1.height;
	}

	protected void setListeners() {
		// Branches on getGreet_relation. 1 opens the chat directly. 2 shows a toast and opens the
		// chat with add_friend=1. 3 opens the dialog in TYPE_AGREE_CONNECT mode. Any other value
		// logs an event and opens the dialog in TYPE_Hi mode. mUserCenterBean is read without a
		// null check, so this path relies on the profile having loaded.
		mSayHiIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(LoginService.getInstance(mContext).isLogined()){
					UserInfoBean mUserInfoBean = mUserCenterBean.getUserInfoBean();
					if(mUserInfoBean.getGreet_relation()== 1){
						Bundle bundle = new Bundle();
						bundle.putString("user_id", mUserInfoBean.getUser_id());
						bundle.putString("user_avatar", mUserInfoBean.getAvatar());
						Intent intent = new Intent(mContext, ChatActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					} else if(mUserInfoBean.getGreet_relation() == 2){
						Toast.makeText(mContext, "回复TA,让TA不是一厢情愿～", Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putString("user_id", mUserInfoBean.getUser_id());
						bundle.putString("user_avatar", mUserInfoBean.getAvatar());
						bundle.putInt("add_friend", 1);
						Intent intent = new Intent(mContext, ChatActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}else if(mUserInfoBean.getGreet_relation() == 3){
						showHiDialog(mUserInfoBean.getUser_id(), TYPE_AGREE_CONNECT, getString(R.string.say_hi));
					} else {
						MobclickAgent.onEvent(mContext,
								EventUtil.USER_CENTER.USER_CENTER_SAY_HI);
						showHiDialog(mUserInfoBean.getUser_id(), TYPE_Hi, getString(R.string.say_hi));
					}
				} else {
					forwardLogin();
				}
			}
		});
		
		mMoreIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(LoginService.getInstance(mContext).isLogined()){
					// Opens the report menu for the profile's user.
					UserInfoBean mUserInfoBean = mUserCenterBean.getUserInfoBean();
					showMoreOperateDialog(mUserInfoBean.getUser_id());
				} else {
					forwardLogin();
				}
			}
		});
		
		mUserCenterBackIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// On your own profile this opens the editor with request code 4001, which onActivityResult
		// handles. On another user's profile it unfollows when getRelation is above zero and
		// follows otherwise. The icon is updated later, when the reply arrives.
		mUserCenterHandleIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(LoginService.getInstance(mContext).isLogined()){
					if(isCurrentUser(mUserCenterUserId)){
						// 编辑用户资料
						Bundle bundle = new Bundle();
						bundle.putString("user_id", mUserCenterUserId);
						bundle.putInt("request_code", 4001);
						PageRedirectUtil.redirectTo(mContext, UserProfileActivity.class, bundle, true);
					} else {
						//处理关注信息
						if(mUserInfoBean != null){
							if(mUserInfoBean.getRelation() > 0){
								followUserRequest(mUserInfoBean, "delete");
							} else {
								followUserRequest(mUserInfoBean, "add");
							} 
						}
					}
				} else {
					forwardLogin();
				}
			}
		});
		
		mUserCenterMoreHandlCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(LoginService.getInstance(mContext).isLogined()){
					if(isChecked){
						getTopUserListRequest();
					} else {
						if(mMorePop != null){
							mMorePop.dismiss();
						}
					}
				} else {
					forwardLogin();
				}
			}
		});
		
		
		// Opens the following list with CHANGE_SUBSCRIBE_COUNT_CODE, so any change made there
		// comes back to onActivityResult and adjusts the displayed count.
		findViewById(R.id.user_center_followers_ll).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mUserCenterBean != null && mUserCenterBean.getUserInfoBean() != null){
					MobclickAgent.onEvent(mContext, EventUtil.USER_CENTER.USER_CENTER_FOLLOWER);
					mUserCenterBean.getUsersFollowLists();
					Bundle bundle = new Bundle();
					bundle.putString("user_id", mUserCenterBean.getUserInfoBean().getUser_id());
					bundle.putString("nick_name", mUserCenterBean.getUserInfoBean().getNickname());
					bundle.putInt("request_code", CHANGE_SUBSCRIBE_COUNT_CODE);
					PageRedirectUtil.redirectTo(mContext, UserCenterFollowersActivity.class, bundle, true);
				}
			}
		});
		
		// Opens the fans list with the same request code as the following list, so its result
		// takes the same path in onActivityResult.
		findViewById(R.id.user_center_fans_ll).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mUserCenterBean !=  null && mUserCenterBean.getUserInfoBean() != null){
					MobclickAgent.onEvent(mContext, EventUtil.USER_CENTER.USER_CENTER_FANS);
					mUserCenterBean.getUsersFansLists();
					Bundle bundle = new Bundle();
					bundle.putString("user_id", mUserCenterBean.getUserInfoBean().getUser_id());
					bundle.putString("nick_name", mUserCenterBean.getUserInfoBean().getNickname());
					bundle.putInt("request_code", CHANGE_SUBSCRIBE_COUNT_CODE);
					PageRedirectUtil.redirectTo(mContext, UserCenterFansActivity.class, bundle, true);
				}
			}
		});
		
		findViewById(R.id.user_center_gifts_ll).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mUserCenterBean != null && mUserCenterBean.getUserInfoBean() != null){
					MobclickAgent.onEvent(mContext, EventUtil.USER_CENTER.USER_CENTER_GIFTS);
					Bundle bundle = new Bundle();
					bundle.putString("user_id", mUserCenterBean.getUserInfoBean().getUser_id());
					bundle.putInt("request_code", CHANGE_SUBSCRIBE_COUNT_CODE);
					PageRedirectUtil.redirectTo(mContext, UserCenterGiftsRankActivity.class, bundle, true);
				}
			}
		});
	
		// A popup row either opens a new instance of this activity for that user, or toggles
		// following, where follow_state 1 sends delete and any other value sends add.
		mMoreFollowUserAdapter.setOnItemClickListener(new MoreFollowUserAdapter.OnItemClickListener() {
			
			@Override
			public void onUserCenterClick(FollowUserBean followUserBean) {
				// 跳转到个人资料
				Bundle bundle = new Bundle();
				bundle.putString("user_id", followUserBean.getUser_id());
				PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
			}
			
			@Override
			public void onItemClick(FollowUserBean followUserBean) {
				String type = (followUserBean.getFollow_state() == 1 ? "delete" : "add");
				followUserRequest(followUserBean, type);
			}
		});
		
	}


	/**
	 * Does nothing when the bean or its user info is null. It records mUserInfoBean and
	 * mUserCenterUserId, which the handle icon listener and the photo patching later depend on.
	 */
	protected void initViews(UserCenterBean userCenterBean) {
		if(userCenterBean != null){
			mUserInfoBean = userCenterBean.getUserInfoBean();
			if(mUserInfoBean != null){
				mUserCenterUserId = mUserInfoBean.getUser_id();
				
				mUserCenterTitleTv.setText(mUserInfoBean.getNickname());
				mUserCenter_headIv.loadImage(mUserInfoBean.getAvatar());
				user_center_logo_iv.setVisibility(mUserInfoBean.getIs_vip() > 0 ? View.VISIBLE : View.GONE);
				mUserCenterHandleIv.setVisibility(View.VISIBLE);
				
				// isCurrentUser compares against the stored login id, so the layout switches
				// between the edit form and the follow form depending on who is logged in.
				if(isCurrentUser(mUserInfoBean.getUser_id())){
					mOtherOperateLl.setVisibility(View.GONE);
					mUserCenterMoreHandlCb.setVisibility(View.GONE);
					// Detaching the listener means the hidden checkbox can no longer fetch
					// recommendations or open the popup on your own profile.
					mUserCenterMoreHandlCb.setOnCheckedChangeListener(null);
					mUserCenterHandleIv.setImageResource(R.drawable.edit_btn_selector);
				} else {
					mOtherOperateLl.setVisibility(View.VISIBLE);
					mUserCenterMoreHandlCb.setVisibility(View.VISIBLE);
					if(mUserInfoBean.getRelation() > 0){
						// 已经关注
						mUserCenterHandleIv.setImageResource(R.drawable.user_center_unfollow_button_selector);
					} else {
						// 未关注
						mUserCenterHandleIv.setImageResource(R.drawable.user_center_follow_button_selector);
					}
					
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mUserCenterHandleIv.getLayoutParams();
					lp.rightMargin = 0;
					mUserCenterHandleIv.setLayoutParams(lp);
				}
				
				MainApplication.mImageLoader.displayImage(mUserInfoBean.getLevel_pic(), mUserLevelIv);
				
				mUserCenterFansTv.setText(String.valueOf(mUserInfoBean.getFans_num()));
				mUserCenterFollowersTv.setText(String.valueOf(mUserInfoBean.getFollow_num()));
				mUserCenterGiftsTv.setText(mUserInfoBean.getCoin_num());
				
				// Shows "..." when the intro is null or empty.
				mUserCenterMoodTv.setText(TextUtils.isEmpty(mUserInfoBean.getUser_intro())? ("...") : mUserInfoBean.getUser_intro());
				
				// 照片数组
				String[] photoArr = mUserInfoBean.getPhotos().split(",");
				// Cleared before rebuilding because this method can run twice, once for the cached
				// reply and once for the network reply. Without the clear, the fragments would be
				// added twice.
				mPhotoFragmentList.clear();
				for(int i = 0; i < photoArr.length; i++){
					mPhotoFragmentList.add(PhotoFragment.newInstance(photoArr[i]));
				}
				// The page indicator is shown only for two or more photos. The photo string "a,b"
				// gives two fragments and a visible indicator, and "a" gives one fragment with the
				// indicator hidden.
				if(photoArr.length < 2){
					mUserCenterPhotoLanchWidget.setVisibility(View.GONE);
				} else {
					mUserCenterPhotoLanchWidget.setVisibility(View.VISIBLE);
				}
				mPhotoXsFragmentPageAdapter.setFragments(mPhotoFragmentList);
				
			}
		}
	}


	/**
	 * Both onCacheLoaded and onSuccess parse the content, so the page can be drawn from cache
	 * first and then redrawn with the fresh reply. Only failures show a toast.
	 */
	protected void getUserCenterRequest() {
		if(!TextUtils.isEmpty(mUserId)){
			RequestService.Request req = RequestBuilderUtil.getUserCenterReq(mUserId);
			RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {

				@Override
				public void onSuccess(String content) {
					parseUserCenterContent(content);
				}

				@Override
				public void onFailure(Throwable error, String errMsg) {
					ToastUtil.showToast(mContext, errMsg);
				}

				@Override
				public void onCacheLoaded(String content) {
					parseUserCenterContent(content);
				}
			}, 502);
		}
	}
	
	/**
	 * Only a reply whose state is 1 updates mUserCenterBean and the views. Any other state, and
	 * any parsing error, leaves the page as it was, with no message.
	 */
	protected void parseUserCenterContent(String userCenterContent){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(userCenterContent);
			int state = jsonObject.optInt("state");
			String reason = jsonObject.optString("reason");
			if(state == 1){
				mUserCenterBean = UserCenterBean.createFromJSON(jsonObject);
				initViews(mUserCenterBean);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns false for an empty or null id. When nobody is logged in, the stored id is empty and
	 * never equals a non-empty id, so the result is also false.
	 */
	protected boolean isCurrentUser(String userId){
		String loginUserId = sp.getValue("misanix_userid", "");
		return !TextUtils.isEmpty(userId) && loginUserId.equals(userId);
	}
	
	/**
	 * Builds a full-screen dialog holding a text field. The send button is enabled only while
	 * there is text, and sending closes the keyboard and posts through postHiRequest.
	 */
	protected void showHiDialog(final String userId, final int hiType, String dialogtTitle) {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_post_hi, null);
		
		ImageView mBackBtn = (ImageView) view.findViewById(R.id.hi_back_iv);
		TextView titleTv = (TextView) view.findViewById(R.id.hi_title_tv);
		titleTv.setText(dialogtTitle);
		final Button sendBt = (Button) view.findViewById(R.id.send_hi_tv);
		sendBt.setText(hiType==TYPE_Hi ? R.string.send : R.string.report);
		
		view.requestFocus();
		
		final EditText hiEt = (EditText) view.findViewById(R.id.hi_et);
		hiEt.setHint(hiType ==  TYPE_Hi ? getString(R.string.say_hi_hint) : "");
		hiEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button is enabled only after the first edit. Until the user types, it
				// keeps the enabled state it has in the layout.
				if(TextUtils.isEmpty(s) || !(s.length() > 0)){
					sendBt.setEnabled(false);
				} else {
					sendBt.setEnabled(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		hiEt.requestFocus();
		
        // 显示键盘
        Timer timer = new Timer();
        // The keyboard is requested after a delay of 998 ms on the Timer's own thread, so the
        // request runs after dialog.show at the end of this method has put the field on screen.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) hiEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(hiEt, 0);
            }
        }, 998);
		
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		sendBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// TYPE_Hi posts type 1 (a greeting) and TYPE_AGREE_CONNECT type 2 (accepting one).
				if(!TextUtils.isEmpty(hiEt.getText()) && (hiType == TYPE_Hi || hiType == TYPE_AGREE_CONNECT)){
					closeInput();
					postHiRequest(hiType - 1, mLoginUserId, userId, hiEt.getText().toString());
				}
			}
		});
		
		view.findViewById(R.id.clear_hi_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hiEt.setText("");
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * Shows the progress dialog before sending. Both onSuccess and onFailure dismiss it, and
	 * cached content is ignored.
	 */
	protected void postHiRequest(int type, String from_userid, String to_userId, String content) {
		getProgressDialog().show();
		RequestService.Request req = RequestBuilderUtil.postHiReq(type, from_userid, to_userId, content, null);
		
		RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {

			@Override
			public void onSuccess(String content) {
				JSONObject jsonObject;
				try {
					dismissDialog();
					jsonObject = new JSONObject(content);
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if(state == 1){
						MobclickAgent.onEvent(mContext, EventUtil.USER_CENTER.USER_CENTER_SAY_HI_SUCCESS);
						// The same success toast and analytics event follow both greeting and
						// agree-to-connect requests.
						ToastUtil.showToast(mContext, "打招呼成功!");
					} else {
						ToastUtil.showToast(mContext, reason);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				dismissDialog();
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded(String content) {
			}
		}, 502);
		
	}
	
	/**
	 * Adds one row per entry in REPORT_ARRAY to the list container. A tap dismisses the dialog and
	 * reports the given user.
	 */
	protected void showMoreOperateDialog(final String reportUserId) {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_more_operate_layout, null);
		LinearLayout moreOperateListLl = (LinearLayout) view.findViewById(R.id.more_operate_list_ll);
		TextView cancelTv = (TextView) view.findViewById(R.id.more_operate_cancel_tv);
		
		for (int i = 0; i < REPORT_ARRAY.length; i++) {
			TextView operateTv = new TextView(mContext);
			// Each row is 40 times the display density in pixels, which is 40 dp; at density 3
			// that is 120 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(DeviceUtil.getDensity(mContext) * 40) );
			operateTv.setText(REPORT_ARRAY[i]);
			//Tag记录举报分类对应的value
			operateTv.setTag(REPORT_ARRAY_KEYS[i]);
			operateTv.setGravity(Gravity.CENTER);
			operateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_big));
			operateTv.setTextColor(mContext.getResources().getColor(R.color.theme_color4));
			operateTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView tv = (TextView) v;
					dialog.dismiss();
					// The request's content is the row's visible label; the key stored in the
					// row's tag is not read here.
					reportUserRequest("user", reportUserId, tv.getText().toString());
				}
			});
			
			moreOperateListLl.addView(operateTv, params);
			
			// Separator lines go between rows only, so five labels give four lines.
			if(i != REPORT_ARRAY.length - 1){
				View mLine = new View(mContext);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				mLine.setLayoutParams(lineParams);
				mLine.setBackgroundResource(R.drawable.ic_line);
				moreOperateListLl.addView(mLine, lineParams);
			}
		}
		
		cancelTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	
	/**
	 * Sends only when mUserId is non-empty. A reply whose state is not 1 shows nothing; only
	 * network failures show a toast.
	 */
	protected void reportUserRequest(String reportType, String reportUserId, final String content){
		if(!TextUtils.isEmpty(mUserId)){
			final String reportContent = content;
			RequestService.Request req = RequestBuilderUtil.reportUserOrVideoReq(reportType, reportUserId, content);
			RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {

				@Override
				public void onSuccess(String content) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						int state = jsonObject.optInt("state");
						String reason = jsonObject.optString("reason");
						if(state == 1){
							// The analytics event name is the report event id followed by the
							// label text, so each reason is counted separately.
							MobclickAgent.onEvent(mContext, EventUtil.USER_CENTER.USER_CENTER_REPORT_USER+reportContent);
							ToastUtil.showToast(mContext, "举报成功");
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure(Throwable error, String errMsg) {
					ToastUtil.showToast(mContext, errMsg);
				}

				@Override
				public void onCacheLoaded(String content) {
				}
			}, 502);
		}
	}

	/**
	 * Asks for three hot users. Like the profile request, it handles both cached and fresh
	 * content, so showMoreFollowPop can run twice for one check of the box.
	 */
	public void  getTopUserListRequest(){
		RequestService.Request request = RequestBuilderUtil.getRecommentHotUserReq(3);
		RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {

			@Override
			public void onCacheLoaded(String content) {
				initSuccessTopUserListReuslt(content);
			}
			@Override
			public void onSuccess(String content) {
				initSuccessTopUserListReuslt(content);
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

		}, 502);
		
	}
	
	public void initSuccessTopUserListReuslt(String topUserListContent){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(topUserListContent);
			int state = jsonObject.optInt("state");
			String reason = jsonObject.optString("reason");
			if(state == 1){
				JSONArray jsonArray = jsonObject.optJSONArray("user_list");
				// An empty or missing user_list opens no popup, and the more checkbox stays
				// checked.
				if(jsonArray != null && jsonArray.length() > 0){
					int jsonArrayLen = jsonArray.length();
					// Cleared so that the cached reply and the fresh reply do not add their users
					// twice.
					mFollowUserBeanList.clear();
					for(int i = 0; i < jsonArrayLen; i++){
						mFollowUserBeanList.add(FollowUserBean.createFromJSON(jsonArray.getJSONObject(i)));
					}
					// 最多显示3个推荐用户
					mMoreFollowUserAdapter.setList(mFollowUserBeanList.subList(0, Math.min(3, mFollowUserBeanList.size())));
					showMoreFollowPop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The popup is built once, on the first call, and reused after that. The adapter it is bound
	 * to is refreshed through setList before each showing.
	 */
	protected void showMoreFollowPop() {
		if(mMorePop == null){
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.user_center_more_follow_layout, null);
			ListView mContentLv = (ListView) contentView.findViewById(R.id.contentLv);
			
			mContentLv.setAdapter(mMoreFollowUserAdapter);
			
			// The popup is 300 by 155 dp and focusable, so it takes touches while it is open.
			mMorePop = new PopupWindow(contentView, DeviceUtil.dip2px(mContext, 300), DeviceUtil.dip2px(mContext, 155), true);
		    mMorePop.setTouchable(true);
		    // Setting a background drawable is what lets a PopupWindow close when the user taps
		    // outside it, which then fires the dismiss listener below.
		    mMorePop.setBackgroundDrawable(new BitmapDrawable());
		    
		    mMorePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

	                public void onDismiss() {
	                	// 设置关注更多选中项状态
	                	mUserCenterMoreHandlCb.setChecked(false);
	                }
	            });
		}
		// Drops the popup 20 px below the follow or edit icon.
		mMorePop.showAsDropDown(mUserCenterHandleIv, 0, 20);
	}

	/**
	 * Description:关注或取消关注对应关注的人
	 * 传类型为"add"(关注) or "delete"(取消关注)
	 * @param object
	 * @param type
	 *
	 */
	public void followUserRequest(final Object object, final String type){
		// object may be a UserInfoBean for the profile user or a FollowUserBean from the popup.
		// Any other type sends an empty target id, and nothing is sent at all while the viewer is
		// logged out.
		if(!TextUtils.isEmpty(mLoginUserId)){
			String followUserId = "";
			if(object instanceof UserInfoBean){
				followUserId = ((UserInfoBean)object).getUser_id();
			} else if(object instanceof FollowUserBean){
				followUserId = ((FollowUserBean)object).getUser_id();
			}
			
			RequestService.Request request = RequestBuilderUtil.followUserReq(type, mLoginUserId, followUserId);
			RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {

				@Override
				public void onCacheLoaded(String content) {
				}

				@Override
				public void onSuccess(String content) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						int state = jsonObject.optInt("state");
						String reason = jsonObject.optString("reason");
						if(state == 1){
							if(type.equals("add")){
								MobclickAgent.onEvent(mContext, EventUtil.USER_CENTER.USER_CENTER_SUBSCRIBE);
							} else if(type.equals("delete")){
								MobclickAgent.onEvent(mContext, EventUtil.USER_CENTER.USER_CENTER_UNSUBSCRIBE);
							}
							
							// The follow state comes from the server's reply rather than from the
							// requested type, so the icon or list row shows what the server
							// actually recorded.
							int followState = jsonObject.optInt("follow_state");
							if(object instanceof UserInfoBean){
								((UserInfoBean)object).setRelation(followState);
								if(mUserCenterHandleIv != null){
									if(followState > 0){
										mUserCenterHandleIv.setImageResource(R.drawable.user_center_unfollow_button_selector);
									} else {
										mUserCenterHandleIv.setImageResource(R.drawable.user_center_follow_button_selector);
									}
								}
							} else if(object instanceof FollowUserBean){
								((FollowUserBean)object).setFollow_state(followState);;
								if(mMoreFollowUserAdapter != null){
									mMoreFollowUserAdapter.notifyDataSetChanged();;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable error, String errMsg) {
					ToastUtil.showToast(mContext, errMsg);
				}

			}, 502);
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Result of the profile editor started with request code 4001. Only fields that come
			// back non-empty replace what is shown.
			case 4001:
				if(data != null && data.getExtras() != null){
					String nickName = data.getStringExtra("nick_name");
					if(!TextUtils.isEmpty(nickName)){
						mUserCenterTitleTv.setText(nickName);
					}
					String userAvatar = data.getStringExtra("user_avatar");
					String photos = data.getStringExtra("user_photos");
					String moodVal = data.getStringExtra("user_mood");
					
					if(!TextUtils.isEmpty(moodVal)){
						mUserCenterMoodTv.setText(moodVal);
					}
					
					if(!TextUtils.isEmpty(userAvatar)){
						mUserCenter_headIv.loadImage(userAvatar);
					}
					// Returns to the first photo before the fragment list changes size, so the
					// pager is not left on a page that may no longer exist.
					mUserCenterPhotoViewpager.setCurrentItem(0);
					
					if(!TextUtils.isEmpty(photos)){
						String[] tempPhoto = photos.split(",");
						// Fewer photos than before: the first fragments are reused, and the list
						// becomes a subList view of the old one. For example, 4 fragments and 2
						// new URLs leave 2 fragments with updated URLs.
						if(tempPhoto.length < mPhotoFragmentList.size()){
							List<Fragment> subFragmentList = mPhotoFragmentList.subList(0, tempPhoto.length);
							for(int k=0; k < tempPhoto.length; k++){
								((PhotoFragment)subFragmentList.get(k)).setmPhotoUrl(tempPhoto[k]);
							}
							mPhotoFragmentList = subFragmentList;
						} else if(tempPhoto.length == mPhotoFragmentList.size()){
							for(int j=0; j < mPhotoFragmentList.size(); j++){
								((PhotoFragment)mPhotoFragmentList.get(j)).setmPhotoUrl(tempPhoto[j]);
							}
						} else if(tempPhoto.length > mPhotoFragmentList.size()){
							for(int m=0; m < mPhotoFragmentList.size(); m++){
								((PhotoFragment)mPhotoFragmentList.get(m)).setmPhotoUrl(tempPhoto[m]);
							}
							// More photos than before: every existing fragment gets a new URL and
							// the extra URLs become new fragments. For example, 2 fragments and 3
							// URLs end with 3 fragments.
							for(int i = mPhotoFragmentList.size(); i < tempPhoto.length; i++){
								mPhotoFragmentList.add(PhotoFragment.newInstance(tempPhoto[i]));
							}
						}
						
						if(tempPhoto.length < 2){
							mUserCenterPhotoLanchWidget.setVisibility(View.GONE);
						} else {
							mUserCenterPhotoLanchWidget.setVisibility(View.VISIBLE);
						}
						mPhotoXsFragmentPageAdapter.setFragments(mPhotoFragmentList);
					}
				}
				break;
			case CHANGE_SUBSCRIBE_COUNT_CODE :
                if(data != null && data.getExtras() != null){
                    int subscribeCount = data.getIntExtra("subscribe_count", 0);
                    // The base is the follow_num from the loaded bean, not the number currently
                    // displayed. A base of 10 with a subscribe_count of -2 shows 8.
                    int i = mUserCenterBean != null && mUserCenterBean.getUserInfoBean() != null ? mUserCenterBean.getUserInfoBean().getFollow_num() : 0;
                    // The count is changed only on your own profile. The follow count of another
                    // user does not depend on what you do in their lists.
                    if(mUserCenterBean != null && mUserCenterBean.getUserInfoBean() != null && isCurrentUser(mUserCenterBean.getUserInfoBean().getUser_id())){
                        mUserCenterFollowersTv.setText(String.valueOf(i + subscribeCount));
                    }
                }
                break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Opens the login dialog with a fall animation. It can be dismissed by the back key or by a
	 * tap outside it.
	 */
	protected void forwardLogin(){
		MisaNixLoginUI misaNixLoginUI = new MisaNixLoginUI(mContext, R.layout.login_view_stub_layout, Effectstype.Fall);
		misaNixLoginUI.show();
		misaNixLoginUI.setCancelable(true);
		misaNixLoginUI.setCanceledOnTouchOutside(true);
	}
}
