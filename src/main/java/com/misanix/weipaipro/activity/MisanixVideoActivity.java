/*
 * Plays one video post, named by a blog id in the launching intent, and hosts everything shown
 * around it: the author card, up to three top defenders, paged comments, gifts, follow, report and
 * delete. init reads preferences and the intent, binds views, wires listeners, registers a
 * connectivity receiver and a login observer, then asks for the post's details. A successful
 * detail response fills mVideoStarInfoBean, which most later actions read, binds both copies of
 * the author views and restarts comment paging from an empty cursor. The player switches between a
 * compact layout and an expanded one that also shows a second author overlay. onDestroy undoes the
 * registrations made in init.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.DefenderUserAdapter;
import com.misanix.weipaipro.adapter.DefenderUserGridAdapter;
import com.misanix.weipaipro.adapter.VideoCommentAdapter;
import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.bean.GiftBean;
import com.misanix.weipaipro.bean.VideoCommentBean;
import com.misanix.weipaipro.bean.VideoStarInfoBean;
import com.misanix.weipaipro.bean.VideoStarInfoListBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.db.VideoStarInfoListDataSource;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.service.RequestService.Request;
import com.misanix.weipaipro.service.RequestService.XsCallBackListener;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.LoginObservable;
import com.misanix.weipaipro.util.NetworkUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.GiftListPopupWindow;
import com.misanix.weipaipro.view.ShareUtil;
import com.misanix.weipaipro.view.MisaNixLoginUI;
import com.misanix.weipaipro.widget.EmoticonsEditText;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.RationFrameLayout;
import com.misanix.weipaipro.widget.XsDialog;
import com.misanix.weipaipro.widget.XsListView;
import com.misanix.weipaipro.widget.XsListView.IXListViewListener;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields such as sp, mContext, contentLayout and mInflater, and helpers such as showProgressBar,
 * dismissBar and closeInput, are not declared here and come from the base class.
 */
public class MisanixVideoActivity extends MisaNixBaseActivity {
	@Override
	protected void settingInfo() {
		supportFullScreen = true;// 支持全屏
	}

	// VideoView
	private RationFrameLayout mSvvFl;
	private LinearLayout svv_ll;
	/**
	 * Set to null in onDestroy; the detail callback checks for null so a response that arrives
	 * after destruction does nothing.
	 */
	private VideoView mVideoView;
	private MediaController mMediaController;

	// 标题栏
	private ImageView mBackIv;// 返回
	private ImageView mOtherOperateIv;// 更多操作
	private ImageView mShareIv;// 分享

	// 底部输入
	private LinearLayout comment_input_layout;
	private EmoticonsEditText mCommentInputEt;
	private Button mCommentSendBtn;
	private ImageView comment_shadow_iv;
	private ImageView mScreenShotIv;

	/**
	 * Shows the author's received-gift count as text the server formats, possibly with a thousand
	 * or ten-thousand suffix, and also opens the gift popup when tapped.
	 */
	private TextView mVideoUserGiftNumTv;// 收到的礼物数
	/**
	 * Holds the gift image that startSnow animates and then hides again.
	 */
	private ImageView mGiftContainer;// 礼物图片容器

	/**
	 * Comments this screen posted itself after a successful add. Every later comment page removes
	 * these exact objects from the adapter's list, so a local entry shows only until the next page
	 * load.
	 */
	private List<VideoCommentBean> mLocalCommentList = new ArrayList<VideoCommentBean>();

	private TextView mVidoePlayNumTv;// 播放次数
	private TextView mVideoLocationTv;// 拍摄位置
	private TextView mVideoShareNumTv;// 分享数

	// 下边布局
	private XsListView mCommentLv;// 评论列表
	/**
	 * These header views live in the list header inflated in findViewByIds and scroll with the
	 * comments.
	 */
	private NewCircleImageView mVideoUserHeadIv;// 头像
	private ImageView mVideoUserVipIv;// vip
	private TextView mVideoUserNickTv;// 昵称
	private Button mVideoUserSubsribeBt;// 订阅按钮
	private ImageView mVideoUserMoreDefenderIv;// 更多守护
	private GridView mVideoUserDefenderGv;// 守护列表
	private TextView mVideoUserIntroTv;// 介绍
	private TextView mVideoCommentNumTv;// 评论数

	/**
	 * Same author data as the header views, placed in the overlay video_user_intro_rl1. That
	 * overlay is shown only while the player is in the expanded layout, so both sets must be
	 * updated together.
	 */
	private TextView mVideoUserIntroTv1;// 介绍
	private NewCircleImageView mVideoUserHeadIv1;// 头像
	private ImageView mVideoUserVipIv1;// vip
	private TextView mVideoUserNickTv1;// 昵称
	private Button mVideoUserSubsribeBt1;// 订阅按钮
	private ImageView mVideoUserMoreDefenderIv1;// 更多守护
	private TextView mVideoCommentNumTv1;// 评论数
	private GridView mVideoUserDefenderGv1;// 守护列表

	// 礼物列表
	private GiftListPopupWindow giftListPopupWindow;
	/**
	 * Used by hideSoftInput to close the keyboard for the focused window.
	 */
	private InputMethodManager mInputMethodManager;
	/**
	 * Shared login notifier; mLoginObserver is added to it in init and removed in onDestroy.
	 */
	private LoginObservable mLoginObservInstance;

	/**
	 * Backs the comment list; its list is appended by page loads and edited directly on local add
	 * and delete.
	 */
	private VideoCommentAdapter mVideoCommentAdapter;// 评论
	// 礼物
	private int mMySendTotal;

	// 守护按钮
	private XsListView mMoreDefenderListView;
	/**
	 * One adapter feeds both defender grids, so setting its list changes both at once; it holds at
	 * most three entries.
	 */
	private DefenderUserGridAdapter mDefenderUserGridAdapter;
	/**
	 * Full defender list for the "more defenders" dialog; it is cleared when that dialog is
	 * dismissed.
	 */
	private List<DefenderBean> mDefenderBeanList = new ArrayList<DefenderBean>();
	/**
	 * Adapter for the defender dialog list; it wraps mDefenderBeanList, so edits to that list show
	 * after setList or notifyDataSetChanged.
	 */
	private DefenderUserAdapter mDefenderUserAdapter;

	/**
	 * When false, the next defender page replaces mDefenderBeanList; when true it is appended.
	 * Load-more sets it, and dialog dismissal resets it.
	 */
	private boolean mIsReadMoreDefender;// 是否读取刷新更多守护 默认为否 即 刷新列表
	private String mVideoUserId = "";

	/**
	 * Paging cursor for defenders: empty asks for the first page, and an empty next_cursor in a
	 * response turns load-more off.
	 */
	private String mDefenderNextCursor = "";
	/**
	 * Paging cursor for comments, with the same rule as the defender cursor; it is reset to empty
	 * whenever the post or its details reload.
	 */
	private String mCommentNextCursor = "";
	/**
	 * The comment being replied to. null means the next send posts a top-level comment; reset
	 * after each successful add or delete.
	 */
	private VideoCommentBean mVideoCommentBean;
	/**
	 * First entry of video_list from the detail response. It stays null until the first success,
	 * and the gift, follow, menu and double-tap paths check for that.
	 */
	private VideoStarInfoBean mVideoStarInfoBean;

	/**
	 * Comes from the "auto_play_current_at_wifi" preference; only "1" starts playback as soon as
	 * details load.
	 */
	private String mAutoPlay = "1";
	private boolean mIsSubjected = false;
	private String mVideoId;
	private String mBlogId;
	private String mMasterId = "";
	private String mSelectCommentId;
	/**
	 * Logged-in user id read from the "misanix_userid" preference; empty when logged out, which
	 * makes isCurrentUser always false.
	 */
	private String mUserId;
	private String mMyUserId = "";
	/**
	 * The three gift animations are created on first use in startSnow and reused afterwards.
	 */
	private Animation anim1;
	private Animation anim2;
	private TranslateAnimation anim3;

	// 屏幕宽高
	private int mScreenW;
	private int mScreenH;
	/**
	 * true only while a finger drags the comment list; onScroll resizes the player only in that
	 * state.
	 */
	private boolean mScrollFlag;

	/**
	 * Counts connectivity broadcasts. Registering for this sticky action delivers the current
	 * state at once as broadcast one, which is kept silent; only later changes trigger toasts or
	 * reloads.
	 */
	private int mNetworkChangedCount = 0;

	// 播放模块
	private boolean mVideoViewNeedResume;
	/**
	 * Logged-in user's profile, used to build the local copy of a new comment and the user's own
	 * entry in the defender grid.
	 */
	private MisaNixUserBean mMisaNixUserBean;

	private static final String TAG = "MisanixVideoActivity";
	/**
	 * Same text as the framework's connectivity action, used both to register the receiver and to
	 * match in onReceive.
	 */
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * Intent extra key holding the blog id, read in initData and onNewIntent.
	 */
	public static final String BLOG_ID_KEY = "blog_id";

	// 分享地址
	private String shareUrl = "";
	/**
	 * Used by startTimeTask as both the first delay and the repeat period: 1000 * 60 * 3 = 180000
	 * ms.
	 */
	private long mFlowerTime = 1000 * 60 * 3;// 默认3分钟
	/**
	 * These three values are filled from the detail response and copied into MainApplication's
	 * share fields when the share icon is tapped.
	 */
	private String mMasterText;
	private String mMasterName;
	private String mMasterLogo;

	private VideoStarInfoListDataSource mVideoListDataSource;
	/**
	 * Created in startTimeTask and cancelled and cleared in removeTimeTask, which onDestroy calls.
	 */
	private Timer mTimer = null;
	/**
	 * Gate checked by startTimeTask: a task is scheduled only while this is true; removeTimeTask
	 * sets it back to false.
	 */
	private boolean mRunTimerTask = false;
	/**
	 * rawY is the y of the latest press, used for swipe distance; rawY1 and rawY2 are the y values
	 * of the first and second taps of a double tap. All come from getY, so they are relative to
	 * the video view.
	 */
	private float rawY,rawY1,rawY2;
	/**
	 * Presses counted toward a double tap; it runs 1, 2 and is reset to 0 after the second press.
	 */
	private int mCount = 0;
	/**
	 * Time of the first press of a possible double tap, in milliseconds.
	 */
	private long mFirstClickTime = 0L;

	enum SCREEN_TYPE {
		SMALL_SCRENN,// 小屏
		NORMAL_SCREEN
		// 正常屏幕
	}

	/**
	 * Operation types passed to the request builders; "add" and "delete" serve both comment and
	 * follow requests.
	 */
	public static final String COMMENT_HANDLE_TYPE_ADD = "add";
	public static final String COMMENT_HANDLE_TYPE_DELETE = "delete";
	/**
	 * The comment report request sends this value as its type.
	 */
	public static final String COMMENT_HANDLE_TYPE_REPORT = "comment";// 评论 和 举报
																		// type
																		// 一致
	// 更多操作类型
	public static final String[] MORE_OPERATE_ONLY_REPORT_ARRAY_KEYS = new String[] { "0" };// 0
																								// "只举报"
	public static final String[] MORE_OPERATE_ONLY_REPORT_ARRAY = new String[] { "举报" };// 只举报

	/**
	 * Each label array is paired by index with a key array. The keys become view tags on the
	 * dialog rows, and the click handlers branch on the tag, never on the label.
	 */
	public static final String[] MORE_OPERATE_ARRAY_KEYS = new String[] { "1" };// 1
																				// "删除"
	public static final String[] MORE_OPERATE_ARRAY = new String[] { "删除" };// 删除

	/**
	 * The five report reasons. The report request sends the chosen label text, not its key.
	 */
	public static final String[] REPORT_ARRAY_KEYS = new String[] { "2", "3",
			"4", "5", "6" };
	public static final String[] REPORT_ARRAY = new String[] { "广告欺诈", "淫秽色情",
			"骚扰谩骂", "反动政治", "其他内容" };

	// 评论更多操作
	public static final String[] COMMENT_MORE_OPERATE_ARRAY_KEYS = new String[] {
			"7", "8", "9" };// 7("个人空间"),8("举报"),9("删除")
	/**
	 * Full comment menu: profile, report, delete. The handler compares tags against this key
	 * array, so the two smaller menus below reuse the same key strings to keep matching.
	 */
	public static final String[] COMMENT_MORE_OPERATE_ARRAY = new String[] {
			"个人空间", "举报", "删除" };

	/**
	 * Menu for another user's comment when the viewer does not own the video: profile and report
	 * only.
	 */
	public static final String[] COMMENT_MORE_OPERATE_OTHER_ARRAY_KEYS = new String[] {
			"7", "8" };// 7("个人空间"),8("举报")
	public static final String[] COMMENT_MORE_OPERATE_OTHER_ARRAY = new String[] {
			"个人空间", "举报" };

	/**
	 * Menu for the viewer's own comment: profile and delete, without report.
	 */
	public static final String[] COMMENT_MORE_OPERATE_OTHER_1_ARRAY_KEYS = new String[] {
			"7", "9" };// 7("个人空间"),9("删除")
	public static final String[] COMMENT_MORE_OPERATE_OTHER_1_ARRAY = new String[] {
			"个人空间", "删除" };

	// 注册网络改变广播接收器
	private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
		// Reloads the details and shows a toast when the device reconnects over Wi-Fi or mobile
		// data, and shows a no-network toast when a later broadcast finds no connection.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(CONNECTIVITY_CHANGE_ACTION)) {
				// Incremented before any early return, so the first broadcast is counted even
				// though it is ignored.
				mNetworkChangedCount++;

				boolean connected = false;
				// connected stays false unless an active network exists and reports CONNECTED; any
				// other network type, or a missing manager, leaves only the disconnected toast
				// path.
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null) {
					NetworkInfo networkInfo = connectivityManager
							.getActiveNetworkInfo();
					if (networkInfo != null
							&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							// Broadcast one only reports the state at registration; init already
							// requests details, so reacting here would request them twice.
							if (mNetworkChangedCount <= 1) {
								return;
							}
							getUserVideoListRequest(true);
							ToastUtil.showToast(context,
									R.string.network_connect);
						}

						else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							if (mNetworkChangedCount <= 1) {
								return;
							}
							ToastUtil.showToast(context,
									R.string.network_wifi);
							getUserVideoListRequest(true);
						}
					}
				}

				// Example: registering delivers broadcast one, which stays silent. A later drop of
				// Wi-Fi brings broadcast two with no active network, so the no-network toast
				// appears.
				if (mNetworkChangedCount > 1) {
					if (!connected) {
						ToastUtil.showToast(context, R.string.network_no_connect); // 网络不可用
					}
				}

			}
		}
	};

	/**
	 * Reacts to login changes announced through LoginObservable.
	 */
	private Observer mLoginObserver = new Observer() {

		@Override
		public void update(Observable observable, Object data) {
			// Only a non-empty payload is acted on; the user id and profile are re-read so later
			// requests carry the new user.
			if (data != null && !TextUtils.isEmpty(data.toString())) {
				mUserId = sp.getValue("misanix_userid", "");
				mMisaNixUserBean = LoginService.getInstance(mContext)
						.getMisaNixUserBean();
				// The popup was built with the previous user id, so it is dropped here and built
				// again on next use.
				if (giftListPopupWindow != null) {
					giftListPopupWindow.dismiss();
					giftListPopupWindow = null;
				}
				getUserVideoListRequest(true);
			}
		}
	};

	/**
	 * Runs during creation; the full-screen flag is set before the content view is installed, then
	 * init does the rest of the setup.
	 */
	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setXsContentView(R.layout.misanix_video_activity_layout);
		init();// 初始化
	}

	/**
	 * Order matters: initData creates the adapters and reads the blog id before findViewByIds
	 * attaches the comment adapter, and setListeners needs both views and adapters. The detail
	 * request goes last so every view it fills already exists.
	 */
	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		setListeners();

		// 监听网络改变
		IntentFilter connectionFilter = new IntentFilter();
		connectionFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
		// Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		registerReceiver(mNetworkChangeReceiver, connectionFilter);

		mLoginObservInstance = LoginObservable.getInstance();
		mLoginObservInstance.addObserver(mLoginObserver);

		// First load of the post; the response fills the views and starts the comment pages.
		getUserVideoListRequest(true);

	}

	@Override
	protected void initCustomData() {
	}

	protected void initTitle() {

	}

	/**
	 * Reads the preferences, the login state and the blog id. getExtras is dereferenced directly,
	 * so the launching intent must carry extras.
	 */
	protected void initData() {
		// The default "1" turns auto-play on when the preference has never been saved.
		mAutoPlay = sp.getValue("auto_play_current_at_wifi", "1");
		mUserId = sp.getValue("misanix_userid", "");
		mMisaNixUserBean = LoginService.getInstance(mContext)
				.getMisaNixUserBean();

		// 获取微拍ID
		mBlogId = this.getIntent().getExtras()
				.getString(BLOG_ID_KEY);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The defender adapter gets the current user id at creation; a later login does not pass
		// it a new one here.
		mDefenderUserGridAdapter = new DefenderUserGridAdapter(mContext);
		mDefenderUserAdapter = new DefenderUserAdapter(mContext, mUserId);
		mVideoCommentAdapter = new VideoCommentAdapter(mContext);

		mVideoListDataSource = VideoStarInfoListDataSource.getInstance(mContext);

		// Both dimensions come from one helper, called once for each.
		mScreenH = DeviceUtil.getAppWidthAndHeight(mContext).heightPixels;
		mScreenW = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
	}

	/**
	 * Four-step tap-through guide drawn over the screen until the user finishes it once.
	 */
	private RelativeLayout guide_rl;
	private ImageView first_video_guid, second_video_guid, third_video_guid,
			forth_video_guid;
	/**
	 * Looks up every view, sets up the guide and the player, and builds the comment list with its
	 * header view.
	 */
	protected void findViewByIds() {
		
		guide_rl = (RelativeLayout)contentLayout.findViewById(R.id.guide_rl);
		// The "video_guide_show" preference becomes true only after the last guide step. Until
		// then the guide is visible and clickable, so taps go to it instead of the views
		// underneath.
		if(!sp.getValue("video_guide_show", false)){
			guide_rl.setVisibility(View.VISIBLE);
			guide_rl.requestFocus();
			guide_rl.setClickable(true);
		}else{
			guide_rl.setVisibility(View.GONE);
			guide_rl.setClickable(false);
		}
		// Each tap hides the visible step and shows the next. The four image fields are assigned
		// just below, which is early enough because the first click can only arrive after setup.
		guide_rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(first_video_guid.getVisibility() == View.VISIBLE){
					first_video_guid.setVisibility(View.GONE);
					second_video_guid.setVisibility(View.VISIBLE);
				}else if(second_video_guid.getVisibility() == View.VISIBLE){
					second_video_guid.setVisibility(View.GONE);
					third_video_guid.setVisibility(View.VISIBLE);
				}else if(third_video_guid.getVisibility() == View.VISIBLE){
					// Step three to four switches to the expanded layout, ratio 4/3 and layout
					// mode 0, and reveals the overlay so the fourth image has something to point
					// at.
					mSvvFl.setRatio(1.3333334f);
					mVideoView.setVideoLayout(0, 0);
					contentLayout.findViewById(R.id.video_user_intro_rl1).setVisibility(View.VISIBLE);
					third_video_guid.setVisibility(View.GONE);
					forth_video_guid.setVisibility(View.VISIBLE);
				}else if(forth_video_guid.getVisibility() == View.VISIBLE){
					// The final tap restores the compact layout with ratio 0.75 and mode 5, the
					// same values used at startup and by the swipe handlers.
					mSvvFl.setRatio(0.75f);
					mVideoView.setVideoLayout(5, 0.75f);
					contentLayout.findViewById(R.id.video_user_intro_rl1).setVisibility(View.GONE);
					forth_video_guid.setVisibility(View.GONE);
					guide_rl.setVisibility(View.GONE);
					// Saved only here, so leaving the screen mid-guide shows the whole guide again
					// next time.
					sp.setValue("video_guide_show", true);
				}
			}
		});
		
		first_video_guid = (ImageView)contentLayout.findViewById(R.id.first_video_guid);
		second_video_guid = (ImageView)contentLayout.findViewById(R.id.second_video_guid);
		third_video_guid = (ImageView)contentLayout.findViewById(R.id.third_video_guid);
		forth_video_guid = (ImageView)contentLayout.findViewById(R.id.forth_video_guid);
		
		// 播放区域
		svv_ll = (LinearLayout) contentLayout.findViewById(R.id.svv_ll);
		mSvvFl = (RationFrameLayout) contentLayout.findViewById(R.id.svv_fl);
		mVideoView = (VideoView) contentLayout.findViewById(R.id.svv);
		// The player starts in the compact layout: mode 5 with 0.75, matched by the ratio that the
		// swipe and scroll handlers restore.
		mVideoView.setVideoLayout(5, 0.75f);

		mMediaController = (MediaController) contentLayout
				.findViewById(R.id.video_mc);
		mMediaController.setFitsSystemWindows(true);

		mVidoePlayNumTv = (TextView) contentLayout
				.findViewById(R.id.vidoe_play_num_tv);

		mVideoShareNumTv = (TextView) contentLayout
				.findViewById(R.id.video_share_num_tv);

		mVideoLocationTv = (TextView) contentLayout
				.findViewById(R.id.video_location_tv);

		// The controller is attached here and shown on every press on the video.
		mVideoView.setMediaController(mMediaController);

		mVideoView.requestFocus();

		// 标题栏布局
		mBackIv = (ImageView) contentLayout.findViewById(R.id.back_btn);
		mOtherOperateIv = (ImageView) contentLayout
				.findViewById(R.id.other_operate_btn);
		mShareIv = (ImageView) contentLayout.findViewById(R.id.share_iv);

		mScreenShotIv = (ImageView) contentLayout
				.findViewById(R.id.screen_shot_iv);

		// 输入布局
		mCommentInputEt = (EmoticonsEditText) contentLayout
				.findViewById(R.id.comment_input_edittext);
		mCommentSendBtn = (Button) contentLayout
				.findViewById(R.id.comment_send_btn);
		mVideoUserGiftNumTv = (TextView) contentLayout
				.findViewById(R.id.video_user_gift_num_tv);

		// 评论列表 以及 VideoView内容展示
		mCommentLv = (XsListView) contentLayout.findViewById(R.id.comment_lv);
		// Pull-to-refresh is off and load-more is on; load-more fetches the next comment page with
		// mCommentNextCursor.
		mCommentLv.disallowPullRefreshView();
		mCommentLv.setPullLoadEnable(true);
		mCommentLv.setScrollable(true);

		// The view with id snow carries the gift animation in startSnow.
		mGiftContainer = (ImageView) contentLayout.findViewById(R.id.snow);

		// The views with suffix 1 sit in the overlay and get the same data as the header views.
		mVideoUserIntroTv1 = (TextView) contentLayout
				.findViewById(R.id.video_user_intro_tv1);
		mVideoUserHeadIv1 = (NewCircleImageView) contentLayout
				.findViewById(R.id.video_user_head_iv1);
		mVideoUserVipIv1 = (ImageView) contentLayout
				.findViewById(R.id.video_user_vip_iv1);
		mVideoUserNickTv1 = (TextView) contentLayout
				.findViewById(R.id.video_user_nick_tv1);
		mVideoUserSubsribeBt1 = (Button) contentLayout
				.findViewById(R.id.video_user_subsribe_bt1);
		mVideoUserMoreDefenderIv1 = (ImageView) contentLayout
				.findViewById(R.id.video_user_more_defender_iv1);
		mVideoUserDefenderGv1 = (GridView) contentLayout
				.findViewById(R.id.video_user_defender_gv1);
		mVideoCommentNumTv1 = (TextView) contentLayout
				.findViewById(R.id.video_comment_num_tv1);

		// These two input views are looked up here but are not used again in this class.
		comment_shadow_iv = (ImageView) contentLayout
				.findViewById(R.id.comment_shadow_iv);
		comment_input_layout = (LinearLayout) contentLayout
				.findViewById(R.id.comment_input_layout);

		// 更多内容
		View headView = mContext.getLayoutInflater().inflate(
				R.layout.video_intro_head, null);

		// These views belong to the inflated header, not to contentLayout, so they must be found
		// through headView.
		mVideoUserIntroTv = (TextView) headView
				.findViewById(R.id.video_user_intro_tv);
		mVideoUserHeadIv = (NewCircleImageView) headView
				.findViewById(R.id.video_user_head_iv);
		mVideoUserVipIv = (ImageView) headView
				.findViewById(R.id.video_user_vip_iv);
		mVideoUserNickTv = (TextView) headView
				.findViewById(R.id.video_user_nick_tv);
		mVideoUserSubsribeBt = (Button) headView
				.findViewById(R.id.video_user_subsribe_bt);
		mVideoUserMoreDefenderIv = (ImageView) headView
				.findViewById(R.id.video_user_more_defender_iv);
		mVideoUserDefenderGv = (GridView) headView
				.findViewById(R.id.video_user_defender_gv);
		mVideoCommentNumTv = (TextView) headView
				.findViewById(R.id.video_comment_num_tv);

		// The header is added before the adapter is set, and it counts as an entry in
		// getAdapter().getCount(); the swipe and scroll checks require more than two entries.
		mCommentLv.addHeaderView(headView);
		// 设置评论适配器
		mCommentLv.setAdapter(mVideoCommentAdapter);
	}


	/**
	 * 显示礼物列表弹窗
	 */
	protected void showGiftPop() {
		// Does nothing until the details have loaded, since the popup needs the video, author and
		// blog ids.
		if (mUserId == null || mVideoStarInfoBean == null) {
			return;
		}

		// The popup is built once and reused with initData. The login observer and onDestroy clear
		// it, which forces a rebuild with the current user id.
		if (giftListPopupWindow == null) {
			giftListPopupWindow = new GiftListPopupWindow(mContext, mUserId,
					mVideoStarInfoBean.getVideo_id(),
					mVideoStarInfoBean.getUser_id(),
					mVideoStarInfoBean.getBlog_id());
		} else {
			giftListPopupWindow.initData();
		}

		giftListPopupWindow.setVideoInfo(mVideoStarInfoBean);
		// Showing a window on a finishing activity fails, so the show is skipped then.
		if (!mContext.isFinishing()) {
			giftListPopupWindow.showAtLocation(mContext.getWindow()
					.getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Wires every control. The video view's touch listener combines a double-tap gesture with a
	 * vertical swipe that switches the player layout.
	 */
	protected void setListeners() {

		// Returns true for every event, so the video view's own touch handling never runs; the
		// controller is shown by hand instead.
		mVideoView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Counts every press; the second press either sends a heart or is discarded,
					// and the count then starts over.
					mCount ++;
					rawY = event.getY();
					mMediaController.show();
					if(mCount == 1){
						rawY1 = event.getY();
						mFirstClickTime = System.currentTimeMillis();
					}
					else if(mCount == 2){
						rawY2 = event.getY();
						long secClick = System.currentTimeMillis();
						float temp = Math.abs(rawY2-rawY1);
						// A double tap needs the second press within 1000 ms and less than 100 px
						// vertically from the first. Example: presses at y 300 then 350, 400 ms
						// apart, give 50 and 400, so a heart is sent. If 1500 ms pass instead,
						// nothing is sent but the counter still resets.
						if(temp < 100 && temp >= 0 && (secClick - mFirstClickTime) < 1000){
							// The popup is created here only after details exist, so a double tap
							// before the first response sends nothing.
							if(giftListPopupWindow == null){
								if(mVideoStarInfoBean!=null){
									giftListPopupWindow = new GiftListPopupWindow(mContext, mUserId, 
											mVideoStarInfoBean.getVideo_id(), mVideoStarInfoBean.getUser_id(), mVideoStarInfoBean.getBlog_id());
									giftListPopupWindow.setVideoInfo(mVideoStarInfoBean);
								}
							}
							// Logged-out users get the login dialog instead of a heart.
							if(LoginService.getInstance(mContext).isLogined()){
								// 视频信息未加载时没有礼物弹窗
								if(giftListPopupWindow != null){
									MobclickAgent.onEvent(mContext, EventUtil.VIDEO.VIDEO_DOUBLE_CLICK_LIKE);
									giftListPopupWindow.doubleClickSendHeart();
								}
							}else{
								forwardLogin();
							}
						}
						// Reset after every second press, whether or not it counted as a double
						// tap.
						mCount = 0;
						mFirstClickTime = 0L;
					}
					break;
				// On release, the distance from the last press decides the layout. Example: press
				// at y 600, release at 450 gives -150, so a compact player expands; a +150 swipe
				// on an expanded player makes it compact. Moves shorter than 100 px change
				// nothing.
				case MotionEvent.ACTION_UP:
					if(mCommentLv.getAdapter().getCount()>2){
						float distance = event.getY()-rawY;
						if(distance <= -100 && mVideoView.getmLayout() == 5){
							mSvvFl.setRatio(1.3333334f);
							mVideoView.setVideoLayout(0, 0);
							contentLayout.findViewById(R.id.video_user_intro_rl1).setVisibility(View.VISIBLE);
						}
						if(distance >= 100 && mVideoView.getmLayout() == 0){
							mSvvFl.setRatio(0.75f);
							mVideoView.setVideoLayout(5, 0.75f);
							contentLayout.findViewById(R.id.video_user_intro_rl1).setVisibility(View.GONE);
						}
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Only follows: when the status is anything other than "0" the tap does nothing, so this
		// button never unfollows.
		mVideoUserSubsribeBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginService.getInstance(mContext).isLogined()) {
					if (mVideoStarInfoBean != null
							&& mVideoStarInfoBean.getFollow_status().equals(
									"0")) {
						followUserRequest(mVideoStarInfoBean,
								COMMENT_HANDLE_TYPE_ADD);
					}
				} else {
					forwardLogin();
				}

			}
		});

		// Same handling for the overlay's copy of the follow button.
		mVideoUserSubsribeBt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginService.getInstance(mContext).isLogined()) {
					if (mVideoStarInfoBean != null
							&& mVideoStarInfoBean.getFollow_status().equals(
									"0")) {
						followUserRequest(mVideoStarInfoBean,
								COMMENT_HANDLE_TYPE_ADD);
					}
				} else {
					forwardLogin();
				}

			}
		});

		// Scrolls the comment list to its first entry when the input is touched.
		mCommentInputEt.setOnTouchListener(new OnTouchListener() {
			// 点击输入框时列表定位到顶部
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mCommentLv != null) {
					mCommentLv.setSelection(0);
				}
				// Returning false lets the edit text handle the touch as usual, so it still takes
				// focus and the cursor.
				return false;
			}
		});

		mCommentInputEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mBackIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mOtherOperateIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMoreOperateDialog();
			}
		});

		// The share window is built right after the share fields are published to MainApplication;
		// the title is the fixed prefix plus the author's nickname.
		mShareIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainApplication.shareContent = mMasterText;
				MainApplication.shareContentTitle = "微拍---" + mMasterName;
				MainApplication.shareBlogId = mBlogId;
				MainApplication.sharePicPath = mMasterLogo;
				ShareUtil.createSharePopWindow(MisanixVideoActivity.this);

			}
		});

		// When playback ends, the player rewinds to the start, the cover image is sized like the
		// video, and the counters are redrawn from the cached bean without a new request.
		mVideoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.seekTo(0);
				// 设置屏幕显示缩略图
				ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
				// Gives the cover image the video's own layout parameters so it covers the same
				// area.
				mScreenShotIv.setLayoutParams(mVideoView.getLayoutParams());
				if (mVideoStarInfoBean != null) {
					mVidoePlayNumTv.setText(String.valueOf(mVideoStarInfoBean
							.getVideo_play_num()));
					mVideoShareNumTv.setText(mVideoStarInfoBean.getShare_count());

					// 拍摄的地理位置
					String location = mVideoStarInfoBean
							.getVideo_capture_location();
					if (TextUtils.isEmpty(location)
							|| location.equals("未知")) {
						mVideoLocationTv.setVisibility(View.GONE);
					} else {
						mVideoLocationTv.setVisibility(View.VISIBLE);
						mVideoLocationTv.setText(location);
					}
				}
			}
		});

		// Picks one message for the error dialog. No network replaces the generic text, and error
		// code 200 replaces both. Returning true marks the error as handled.
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				String textToast = "对不起，该视频无法播放";
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					textToast = "对不起，请检查网络连接";
				}

				if (what == 200) {
					textToast = "对不起，无效的视频";
				}
				videoDialog(textToast);
				return true;
			}
		});

		// Playback is paused when buffering starts and resumed when it ends, but only if this
		// listener did the pausing. Example: a user pauses, then buffering starts: isPlaying is
		// false, so no resume flag is set and playback stays paused afterwards.
		mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					if (isPlaying()) {
						stopPlayer();
						mVideoViewNeedResume = true;
					}
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					if (mVideoViewNeedResume) {
						mVideoViewNeedResume = false;
						startPlayer();
					}
					break;
				}
				return true;
			}

		});

		// The reply target chosen in the comment adapter, or null, is passed along, so one button
		// serves both new comments and replies.
		mCommentSendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInput();
				handlerBolgCommentRequest(COMMENT_HANDLE_TYPE_ADD,
						mSelectCommentId, null, mVideoCommentBean);
			}
		});

		// Login is checked first; the gift popup opens only for a logged-in user.
		mVideoUserGiftNumTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginService.getInstance(mContext).isLogined()) {
					closeInput();
					MobclickAgent.onEvent(mContext,
							EventUtil.VIDEO.VIDEO_TOP_GIFT);
					showGiftPop();
				} else {
					forwardLogin();
				}
			}
		});

		// 评论列表滑动监听
		mCommentLv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 停止滑动
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// When scrolling stops, the drag flag is cleared so onScroll stops resizing
					// the player.
					mVideoView.invalidate();
					mScrollFlag = false;
					int lastItemPosition = mCommentLv.getLastVisiblePosition();
					int itemCount = mCommentLv.getCount();
					int visibleFirst = mCommentLv.getFirstVisiblePosition();

					break;
				// 滑动
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// While a finger drags, the list is shifted by the list's own vertical delta
					// through layout, and onScroll may switch the player layout.
					mScrollFlag = true;
					float deltaY = mCommentLv.getDeltaY();
					mCommentLv.layout(mCommentLv.getLeft(), (int) (mCommentLv
							.getTop() + deltaY), mCommentLv.getRight(),
							mCommentLv.getBottom());
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					mScrollFlag = false;
					break;
				}

			}

			// Switches the player layout from the list's drag delta, but only during a finger drag
			// and only when the list holds more than two entries, the header included.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (mScrollFlag && mCommentLv.getAdapter().getCount() > 2) {
					float deltaY = mCommentLv.getDeltaY();
					// A delta of -1 or less while compact switches to the expanded layout and
					// shows the overlay.
					if (deltaY < 0 && firstVisibleItem >= 0
							&& mVideoView.getmLayout() == 5
							&& mCommentLv.getDeltaY() <= -1f) {
						mSvvFl.setRatio(1.3333334f);
						mVideoView.setVideoLayout(0, 0);
						contentLayout.findViewById(R.id.video_user_intro_rl1)
								.setVisibility(View.VISIBLE);
					}
					// A non-negative delta with the list at its first entry while expanded
					// switches back to compact and hides the overlay.
					if (deltaY >= 0 && firstVisibleItem <= 0
							&& mVideoView.getmLayout() == 0) {
						mSvvFl.setRatio(0.75f);
						mVideoView.setVideoLayout(5, 0.75f);
						contentLayout.findViewById(R.id.video_user_intro_rl1)
								.setVisibility(View.GONE);
					}
				}
			}
		});

		// Load-more fetches the next comment page; pull-to-refresh is disabled, so onRefresh has
		// nothing to do.
		mCommentLv.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh(XsListView xListView) {

			}

			@Override
			public void onLoadMore(XsListView xListView) {
				getCommentListRequest();
			}
		});

		// 查看更多守护
		mDefenderUserGridAdapter
				.setOnItemClickListener(new DefenderUserGridAdapter.OnItemClickListener() {
					// Tapping any defender cell opens the full defender dialog; the tapped bean
					// itself is not used.
					@Override
					public void onItemClick(DefenderBean defenderBean) {
						if (LoginService.getInstance(mContext).isLogined()) {
							MobclickAgent.onEvent(mContext,
									EventUtil.VIDEO.VIDEO_DEFENDER);
							showMoreDefenderResultDialog();
						} else {
							forwardLogin();
						}
					}
				});

		// 查看更多守护
		mVideoUserMoreDefenderIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginService.getInstance(mContext).isLogined()) {
					MobclickAgent.onEvent(mContext,
							EventUtil.VIDEO.VIDEO_DEFENDER);
					showMoreDefenderResultDialog();
				} else {
					forwardLogin();
				}

			}
		});

		// Same as the header's more-defenders icon, for the overlay copy.
		mVideoUserMoreDefenderIv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginService.getInstance(mContext).isLogined()) {
					MobclickAgent.onEvent(mContext,
							EventUtil.VIDEO.VIDEO_DEFENDER);
					showMoreDefenderResultDialog();
				} else {
					forwardLogin();
				}
			}
		});

		// Both avatars open the author's user center, and only after details have loaded.
		mVideoUserHeadIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideoStarInfoBean != null) {
					MobclickAgent.onEvent(mContext,
							EventUtil.VIDEO.VIDEO_USER_CENTER);
					Bundle bundle = new Bundle();
					bundle.putString("user_id",
							mVideoStarInfoBean.getUser_id());
					PageRedirectUtil.redirectTo(mContext,
							UserCenterActivity.class, bundle);
				}
			}
		});

		mVideoUserHeadIv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideoStarInfoBean != null) {
					MobclickAgent.onEvent(mContext,
							EventUtil.VIDEO.VIDEO_USER_CENTER);
					Bundle bundle = new Bundle();
					bundle.putString("user_id",
							mVideoStarInfoBean.getUser_id());
					PageRedirectUtil.redirectTo(mContext,
							UserCenterActivity.class, bundle);
				}
			}
		});

		// 设置评论回复监听回调
		mVideoCommentAdapter
				.setOnItemClickListener(new VideoCommentAdapter.OnItemClickListener() {
					// Starts a reply: focuses the input, asks for the keyboard, prefills a reply
					// prefix with the nickname, and remembers the comment. The prefix stays in the
					// text that is sent.
					@Override
					public void onItemClick(
							VideoCommentBean videoCommentBean) {
						mCommentInputEt.requestFocus();
						showSoftInput();
						mCommentInputEt.setText("回复"
								+ videoCommentBean.getUser_nickname() + ":");
						mSelectCommentId = videoCommentBean.getComment_id();
						mVideoCommentBean = videoCommentBean;
					}

					@Override
					public void onCommentMoreOperate(
							final VideoCommentBean videoCommentBean) {
						showMoreCommentOperateDialog(videoCommentBean);
					}
				});

	}

	/**
	 * Handles a new intent while the activity is running. A different blog id replaces the current
	 * one and resets the comment state; the same id leaves the screen untouched.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so later getIntent calls, such as the for_result check after deleting, read the
		// new intent.
		setIntent(intent);
		String blogIdLatest = intent.getExtras().getString(BLOG_ID_KEY);
		if (!TextUtils.isEmpty(mBlogId)) {
			if (mBlogId.equals(blogIdLatest)) {
				return;
			} else {
				mBlogId = blogIdLatest;
			}
		} else if (!TextUtils.isEmpty(blogIdLatest)) {
			// When no blog id was held before, a non-empty new id is adopted.
			mBlogId = blogIdLatest;
		} else {
			// With no old or new id, only a toast is shown; the reload below then returns at once
			// because mBlogId is still empty.
			ToastUtil.showToast(mContext, "该视频不能播放！");
		}

		// 初始化变量 以及 相关信息
		mCommentNextCursor = "";
		mCommentInputEt.setText("");
		mSelectCommentId = null;
		mVideoCommentBean = null;
		mVideoCommentAdapter.cleanData();
		// 默认屏幕
		mVideoView.setVideoLayout(5, 0.75f);

		// The argument is not read by getUserVideoListRequest, so this behaves like the first
		// load.
		getUserVideoListRequest(false);
	}

	/**
	 * These player helpers accept a null view, which is the case after onDestroy.
	 */
	private void stopPlayer() {
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	private void startPlayer() {
		if (mVideoView != null) {
			mVideoView.start();
		}
	}

	private boolean isPlaying() {
		return mVideoView != null && mVideoView.isPlaying();
	}

	public void initRoomInfo() {

	}

	/**
	 * 开启定时任务
	 */
	private void startTimeTask() {
		// 初始化定时器
		mTimer = new Timer();
		// The task runs only while mRunTimerTask is true: first after mFlowerTime, then every
		// mFlowerTime, which is 180000 ms by default.
		if (mRunTimerTask) {
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, mFlowerTime, mFlowerTime);
		}

	}

	/**
	 * 停止定时器
	 */
	private void removeTimeTask() {
		// Clears the flag and cancels the timer, so nothing stays scheduled after onDestroy.
		mRunTimerTask = false;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 请求视频详情
	 */
	private void getUserVideoListRequest(boolean firstRequest) {

		// 判断是否有网络
		if (!NetworkUtil.isNetworkAvailable(this)) {

			// Requests the details of mBlogId and fills the whole screen from the first entry.
			// With no network it shows a toast and returns before any request.
			ToastUtil.showToast(mContext, R.string.network_error);
			return;
		}

		if (TextUtils.isEmpty(mBlogId)) {
			return;
		}
		// The progress bar is dismissed in both onSuccess and onFailure, so every request that
		// shows it also hides it.
		showProgressBar();
		Request requestHotRoomList = RequestBuilderUtil
				.getUserVideoListReq(mBlogId);
		RequestService.getInstance(this).requestData(requestHotRoomList,
				new XsCallBackListener() {
					@Override
					public void onCacheLoaded(String content) {

					}

					@Override
					public void onSuccess(String content) {
						dismissBar();
						// The activity was destroyed while the request was running; its views must
						// not be touched.
						if (mVideoView == null) {
							return;
						}

						try {
							JSONObject jsonObject = new JSONObject(content);
							int state = jsonObject.optInt("state");
							String reason = jsonObject.optString("reason");
							// state 1 marks success. A success with no video_list key means the
							// post is gone: a dialog says so and the screen stays as it was.
							if (state == 1) {
								if (!jsonObject.has("video_list")) {
									noExistVideoDialog("该视频已被删除!");
									return;
								}
							
								VideoStarInfoListBean videoStarInfoListBean = VideoStarInfoListBean
										.createFromJSON(jsonObject);
								if (videoStarInfoListBean != null) {
									List<VideoStarInfoBean> videoStarInfoBeanlist = videoStarInfoListBean
											.getVideo_list();
									if (videoStarInfoBeanlist != null
											&& videoStarInfoBeanlist.size() > 0) {
										// Only the first entry is used; an empty list leaves every
										// view unchanged.
										mVideoStarInfoBean = videoStarInfoBeanlist
												.get(0);
										if (mVideoStarInfoBean != null) {
											// An empty my_send_total counts as 0; startSnow adds
											// to this total and changeDefenderGrid ranks the user
											// with it.
											mMySendTotal = Integer
													.parseInt(TextUtils
															.isEmpty(mVideoStarInfoBean
																	.getMy_send_total()) ? "0"
																	: mVideoStarInfoBean
																	.getMy_send_total());

											String videoPath = mVideoStarInfoBean
													.getVideo_play_url();

											// 内容分享地址 描述内容
											mMasterText = mVideoStarInfoBean
													.getVideo_desc();
											mMasterName = mVideoStarInfoBean
													.getNickname();
											mMasterLogo = mVideoStarInfoBean
													.getVideo_screenshots_v();
											mVideoUserId = mVideoStarInfoBean
													.getUser_id();
											mVideoId = mVideoStarInfoBean
													.getVideo_id();
											// The blog id is replaced by the server's value, so
											// later comment, report and delete requests use what
											// the server returned.
											mBlogId = mVideoStarInfoBean
													.getBlog_id();

											// 评论列表
											mCommentNextCursor = "";
											mVideoCommentAdapter.cleanData();
											getCommentListRequest();

											// 设置播放器缩略图
											MainApplication.mImageLoader
													.displayImage(
															mVideoStarInfoBean
																	.getVideo_screenshots_v(),
															mScreenShotIv,
															new DisplayImageOptions.Builder()
																	.showImageOnLoading(
																			MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
																					.random() * 9)])
																	.showImageForEmptyUri(
																			MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
																					.random() * 9)])
																	.showImageOnFail(
																			MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int) (Math
																					.random() * 9)])
																	.cacheInMemory(
																			true)
																	.cacheOnDisk(
																			true)
																	.cacheInMemory(
																			true)
																	.considerExifParams(
																			true)
																	.bitmapConfig(
																			Bitmap.Config.RGB_565)
																	.build());

											// Only a path beginning with "http:" goes through
											// setVideoURI; any other string, including one
											// starting with "https:", goes to setVideoPath.
											if (videoPath
													.startsWith("http:")) {
												Uri videoUri = Uri
														.parse(videoPath);
												mVideoView
														.setVideoURI(videoUri); // 流媒体
											} else {
												mVideoView
														.setVideoPath(videoPath);
											}

											// The screenshot view acts as the player's cover.
											mVideoView
													.setCoverView(mScreenShotIv);
											MainApplication.shareContentUrl = videoPath;

											mVidoePlayNumTv.setText(String
													.valueOf(mVideoStarInfoBean
															.getVideo_play_num()));
											mVideoShareNumTv.setText(String
													.valueOf(mVideoStarInfoBean
															.getShare_count()));

											// 拍摄的地理位置
											String location = mVideoStarInfoBean
													.getVideo_capture_location();
											if (TextUtils.isEmpty(location)
													|| location.equals("未知")) {
												mVideoLocationTv
														.setVisibility(View.GONE);
											} else {
												mVideoLocationTv
														.setVisibility(View.VISIBLE);
												mVideoLocationTv
														.setText(location);
											}

											// Without auto-play the video is prepared but waits
											// for the controller.
											if (mAutoPlay.equals("1")) {
												startPlayer();
											}

											// An empty description falls back to a fixed
											// placeholder, in the header and in the overlay alike.
											mVideoUserIntroTv
													.setText(TextUtils
															.isEmpty(mVideoStarInfoBean
																	.getVideo_desc()) ? "微拍..."
															: mVideoStarInfoBean
																	.getVideo_desc());
											mVideoUserHeadIv
													.loadImage(
															mVideoStarInfoBean
																	.getUser_avatar(),
															MainApplication.mHeadOptions);

											// The VIP badge shows for any is_vip above 0.
											mVideoUserVipIv
													.setVisibility(mVideoStarInfoBean
															.getIs_vip() > 0 ? View.VISIBLE
															: View.GONE);
											mVideoUserNickTv
													.setText(mVideoStarInfoBean
															.getNickname());
											// The received count is shown as the server sends it;
											// startSnow later parses this text back to a number.
											mVideoUserGiftNumTv
													.setText(TextUtils
															.isEmpty(mVideoStarInfoBean
																	.getS_receive()) ? "0"
																	: mVideoStarInfoBean
																	.getS_receive());

											mVideoCommentNumTv
													.setText(String
															.format(getString(R.string.comment_num),
																	mVideoStarInfoBean
																	.getVideo_reply_num()));

											mVideoUserIntroTv1
													.setText(TextUtils
															.isEmpty(mVideoStarInfoBean
																	.getVideo_desc()) ? "微拍..."
															: mVideoStarInfoBean
																	.getVideo_desc());
											mVideoUserHeadIv1
													.loadImage(
															mVideoStarInfoBean
																	.getUser_avatar(),
															MainApplication.mHeadOptions);

											mVideoUserVipIv1
													.setVisibility(mVideoStarInfoBean
															.getIs_vip() > 0 ? View.VISIBLE
															: View.GONE);
											mVideoUserNickTv1
													.setText(mVideoStarInfoBean
															.getNickname());

											mVideoCommentNumTv1
													.setText(String
															.format(getString(R.string.comment_num),
																	mVideoStarInfoBean
																	.getVideo_reply_num()));

											// Up to three defenders go to the shared grid adapter;
											// with none, the grids and their more icons are hidden
											// in both places.
											List<DefenderBean> defenderList = mVideoStarInfoBean
													.getDefender_list();
											if (defenderList.size() > 0) {
												mVideoUserMoreDefenderIv
														.setVisibility(View.VISIBLE);
												mVideoUserMoreDefenderIv1
														.setVisibility(View.VISIBLE);
												mVideoUserDefenderGv
														.setVisibility(View.VISIBLE);
												mVideoUserDefenderGv1
														.setVisibility(View.VISIBLE);
												// Example: five defenders give subList(0, 3), a view
												// of the first three, which the grid then shows.
												mDefenderUserGridAdapter
														.setList(defenderList
																.size() > 3 ? defenderList
																		.subList(0, 3)
																		: defenderList);
												mVideoUserDefenderGv
														.setAdapter(mDefenderUserGridAdapter);
												mVideoUserDefenderGv1
														.setAdapter(mDefenderUserGridAdapter);
											} else {
												mVideoUserMoreDefenderIv
														.setVisibility(View.GONE);
												mVideoUserDefenderGv
														.setVisibility(View.GONE);

												mVideoUserMoreDefenderIv1
														.setVisibility(View.GONE);
												mVideoUserDefenderGv1
														.setVisibility(View.GONE);
											}

											// "0" means the viewer does not follow the author yet:
											// white "follow her" text on the pressed background.
											// Any other value gives the pink "followed" text on
											// the normal background.
											if (mVideoStarInfoBean
													.getFollow_status().equals(
															"0")) {
												mVideoUserSubsribeBt1
														.setText(Html
																.fromHtml("<font color=#ffffff>关注她</font>"));
												mVideoUserSubsribeBt1
														.setBackgroundResource(R.drawable.sel_type_press_bg);

												mVideoUserSubsribeBt
														.setText(Html
																.fromHtml("<font color=#ffffff>关注她</font>"));
												mVideoUserSubsribeBt
														.setBackgroundResource(R.drawable.sel_type_press_bg);
											} else {
												mVideoUserSubsribeBt1
														.setText(Html
																.fromHtml("<font color=#ff80c3>已关注</font>"));

												mVideoUserSubsribeBt1
														.setBackgroundResource(R.drawable.sel_type_normal1_bg);

												mVideoUserSubsribeBt
														.setText(Html
																.fromHtml("<font color=#ff80c3>已关注</font>"));

												mVideoUserSubsribeBt
														.setBackgroundResource(R.drawable.sel_type_normal1_bg);
											}
										}
									}
								}
							}

						} catch (Exception e) {
							// Parse errors are only logged; the progress bar was already dismissed
							// at the top of onSuccess.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String errMsg) {
						dismissBar();
						ToastUtil.showToast(mContext, errMsg);
					}
				}, 502);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard is closed again each time the screen returns to the foreground.
		closeInput();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Stops playback and nulls the view so late detail responses return early, removes the
	 * receiver and observer added in init, closes the gift popup and cancels the timer.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止播放
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView = null;
		}
		unregisterReceiver(mNetworkChangeReceiver);
		mLoginObservInstance.deleteObserver(mLoginObserver);

		if (giftListPopupWindow != null) {
			giftListPopupWindow.dismiss();
			giftListPopupWindow = null;
		}

		removeTimeTask();
	}

	// ***************************************************************************************
	// Other
	// ***************************************************************/

	protected void showSoftInput() {
		// Only changes the window's soft input mode to visible with resize; it does not call the
		// input method manager.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	protected void hideSoftInput() {
		// Sets the pan and always-hidden mode, then hides the keyboard through the input method
		// manager when some view has focus.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (getCurrentFocus() != null) {
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 查看更多守护结果弹框
	 */
	protected void showMoreDefenderResultDialog() {
		// Builds a new full-screen dialog on every call; mMoreDefenderListView is replaced with
		// the new dialog's list.
		final Dialog dialog = new Dialog(mContext,
				R.style.Dialog_Fullscreen);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_more_search_user_result, null);
		mMoreDefenderListView = (XsListView) view
				.findViewById(R.id.more_search_user_result_lv);

		TextView moreSearchUserResultTitleTextView = (TextView) view
				.findViewById(R.id.more_search_user_result_title_tv);

		moreSearchUserResultTitleTextView.setText(R.string.defender_title);

		// Pull-to-refresh is off and load-more is on; load-more sets the append flag before asking
		// for the next page with the stored cursor.
		mMoreDefenderListView.disallowPullRefreshView();
		mMoreDefenderListView.setPullLoadEnable(true);
		mMoreDefenderListView.setScrollable(true);
		// The footer starts hidden; the list view decides when to show it.
		mMoreDefenderListView.setVisibileFooterView(false);
		mMoreDefenderListView
				.setXListViewListener(new XsListView.IXListViewListener() {
					@Override
					public void onRefresh(XsListView xListView) {

					}

					@Override
					public void onLoadMore(XsListView xListView) {
						mIsReadMoreDefender = true;
						getDefenderListRequest(dialog);
					}
				});

		ImageButton backBt = (ImageButton) view
				.findViewById(R.id.more_search_user_result_back_btn);
		// 设置守护适配器
		mDefenderUserAdapter.setList(mDefenderBeanList);
		// The adapter is given the shared mDefenderBeanList, which the result parser fills and the
		// dismiss listener clears.
		mMoreDefenderListView.setAdapter(mDefenderUserAdapter);

		mDefenderUserAdapter
				.setOnItemClickListener(new DefenderUserAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(DefenderBean defenderBean) {
						// An empty is_foucs counts as "0". A value above 0 sends an unfollow,
						// otherwise a follow; a non-numeric value makes parseInt throw.
						String followStatus = "";
						if (TextUtils.isEmpty(defenderBean.getIs_foucs())) {
							followStatus = "0";
						} else {
							followStatus = defenderBean.getIs_foucs();
						}
						followUserRequest(defenderBean,
								Integer.parseInt(followStatus) > 0 ? COMMENT_HANDLE_TYPE_DELETE
										: COMMENT_HANDLE_TYPE_ADD);

					}

					@Override
					public void onHeadClick(DefenderBean defenderBean) {
						// Opening a defender's user center also closes the dialog.
						Bundle bundle = new Bundle();
						bundle.putString("user_id",
								defenderBean.getUid());
						PageRedirectUtil.redirectTo(mContext,
								UserCenterActivity.class, bundle);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

		backBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// 监听dialog消失重置相关参数
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Resetting on dismiss makes the next opening start from the first page and
				// replace the list rather than append to it.
				mDefenderNextCursor = "";
				mIsReadMoreDefender = false;
				mDefenderBeanList.clear();
			}
		});

		dialog.setContentView(view);
		// When the activity is finishing the dialog is not shown, and the result parser then
		// ignores the reply because isShowing is false.
		if (!mContext.isFinishing()) {
			dialog.show();
		}
		// The first page is requested after show, with the append flag still false, so it replaces
		// any leftover entries.
		getDefenderListRequest(dialog);
	}

	/**
	 * Needs mVideoId from the detail response; before that, nothing is requested.
	 */
	public void getDefenderListRequest(final Dialog dialog) {
		if (TextUtils.isEmpty(mVideoId)) {
			return;
		}

		Request request = RequestBuilderUtil.getDefenderListReq(mVideoId,
				mDefenderNextCursor);
		RequestService.getInstance(mContext).requestData(request,
				new XsCallBackListener() {
					// Cached and fresh responses both go through the same parser.
					@Override
					public void onCacheLoaded(String content) {
						initSuccessDefenderListReuslt(content, dialog);
					}

					@Override
					public void onSuccess(String content) {
						initSuccessDefenderListReuslt(content, dialog);
					}

					@Override
					public void onFailure(Throwable error, String errMsg) {
						ToastUtil.showToast(mContext, errMsg);
					}
				}, 502);
	}

	/**
	 * Parses one defender page and merges it into the open dialog. Results for a closed dialog are
	 * dropped.
	 */
	public void initSuccessDefenderListReuslt(String defenderListContent,
			Dialog dialog) {
		try {
			JSONObject jsonObject = new JSONObject(defenderListContent);
			int state = jsonObject.optInt("state");
			String reason = jsonObject.optString("reason");
			// Only state 1 adds entries. The replace or append choice follows mIsReadMoreDefender.
			if (state == 1) {
				List<DefenderBean> tempList = new ArrayList<DefenderBean>();
				JSONArray jsonArray = jsonObject.optJSONArray("defender_list");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0, jsonArrayLen = jsonArray.length(); i < jsonArrayLen; i++) {
						tempList.add(DefenderBean.createFromJSON(jsonArray
								.getJSONObject(i)));
					}
				}

				if (dialog.isShowing()) {
					if (!mIsReadMoreDefender) {
						mDefenderBeanList.clear();
					}
					mDefenderBeanList.addAll(tempList);
					mDefenderUserAdapter.setList(mDefenderBeanList);
				}
			}

			// When the dialog is gone, the cursor and list view are left alone.
			if (!dialog.isShowing()) {
				return;
			}

			if (mMoreDefenderListView != null) {
				mMoreDefenderListView.stopLoadMore();
			}

			// The cursor is updated from next_cursor even when state is not 1; an empty value
			// turns load-more off.
			mDefenderNextCursor = jsonObject.optString("next_cursor");
			// 如果没有下一页 不可以在下拉加载
			if (TextUtils.isEmpty(mDefenderNextCursor)
					&& mMoreDefenderListView != null) {
				mMoreDefenderListView.disallowPullLoadView();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关注
	 * 
	 * @param object 守护用户或视频作者
	 * @param type add 或 delete
	 */
	public void followUserRequest(final Object object, final String type) {
		// Only DefenderBean and VideoStarInfoBean give a target id; any other object leaves it
		// empty and the method returns.
		String followUserId = "";
		if (object instanceof DefenderBean) {
			followUserId = ((DefenderBean) object).getUid();
		} else if (object instanceof VideoStarInfoBean) {
			followUserId = ((VideoStarInfoBean) object).getUser_id();
		}

		// Needs a logged-in user id as well as a target id.
		if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(followUserId)) {
			return;
		}

		Request request = RequestBuilderUtil.followUserReq(type, mUserId,
				followUserId);
		RequestService.getInstance(mContext).requestData(request,
				new XsCallBackListener() {
					@Override
					public void onCacheLoaded(String content) {

					}

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int state = jsonObject.optInt("state");
							String reason = jsonObject.optString("reason");
							if (state == 1) {
								// 埋点 关注取消关注
								if (type.equals(COMMENT_HANDLE_TYPE_ADD)) {
									MobclickAgent.onEvent(mContext,
											EventUtil.VIDEO.VIDEO_SUBSCRIBE);
								} else if (type
										.equals(COMMENT_HANDLE_TYPE_DELETE)) {
									MobclickAgent.onEvent(mContext,
											EventUtil.VIDEO.VIDEO_UNSUBSCRIBE);
								}

								// follow_state from the response is stored on whichever bean was
								// passed in.
								int followState = jsonObject
										.optInt("follow_state");
								// For the author both buttons switch to "followed" no matter which
								// follow_state value came back.
								if (object instanceof VideoStarInfoBean) {
									((VideoStarInfoBean) object)
											.setFollow_status(String
													.valueOf(followState));
									mVideoUserSubsribeBt1
											.setText(Html
													.fromHtml("<font color=#ff80c3>已关注</font>"));
									mVideoUserSubsribeBt1
											.setBackgroundResource(R.drawable.sel_type_normal1_bg);

									mVideoUserSubsribeBt
											.setText(Html
													.fromHtml("<font color=#ff80c3>已关注</font>"));
									mVideoUserSubsribeBt
											.setBackgroundResource(R.drawable.sel_type_normal1_bg);
								} else if (object instanceof DefenderBean) {
									((DefenderBean) object)
											.setIs_foucs(String
													.valueOf(followState));
									// Defender rows redraw from their beans, so the stored
									// is_foucs value updates the row.
									if (mDefenderUserAdapter != null) {
										mDefenderUserAdapter
												.notifyDataSetChanged();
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

	/**
	 * Builds a bottom menu for the whole post: the author sees only delete, everyone else only
	 * report. Report swaps the rows for the five reasons inside the same dialog.
	 */
	protected void showMoreOperateDialog() {
		final Dialog dialog = new Dialog(mContext,
				R.style.Dialog_Fullscreen);
		// 填充对话框的布局
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_more_operate_layout, null);
		final LinearLayout moreOperateListLl = (LinearLayout) view
				.findViewById(R.id.more_operate_list_ll);

		TextView cancelTv = (TextView) view
				.findViewById(R.id.more_operate_cancel_tv);

		// Report-only is the default; it also applies before details load, because isCurrentUser
		// needs the author id.
		String[] openDialogObjectArr = MORE_OPERATE_ONLY_REPORT_ARRAY;
		String[] openDialogObjectKeyArr = MORE_OPERATE_ONLY_REPORT_ARRAY_KEYS;

		if (mVideoStarInfoBean != null
				&& isCurrentUser(mVideoStarInfoBean.getUser_id())) {
			openDialogObjectArr = MORE_OPERATE_ARRAY;
			openDialogObjectKeyArr = MORE_OPERATE_ARRAY_KEYS;
		}

		// Rows are built in code, each with its key as the tag, and a one-pixel line goes between
		// rows. Example: a five-row list gets four lines, a one-row list none.
		for (int i = 0; i < openDialogObjectArr.length; i++) {
			TextView operateTv = new TextView(mContext);
			// Row height is 40 times the screen density in pixels. Example: density 2.0 gives 80
			// px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (40 * DeviceUtil.getDensity(mContext)));
			operateTv.setText(openDialogObjectArr[i]);
			operateTv.setTag(openDialogObjectKeyArr[i]);
			operateTv.setGravity(Gravity.CENTER);
			operateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
					.getResources().getDimensionPixelSize(
							R.dimen.text_size_big));
			operateTv.setTextColor(mContext.getResources().getColor(
					R.color.theme_color4));
			operateTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView tv = (TextView) v;
					String vTag = tv.getTag().toString();
					// The report key clears the menu and refills it with reasons; picking a reason
					// closes the dialog and reports type "video" for mBlogId with the reason's
					// label.
					if (vTag.equals(MORE_OPERATE_ONLY_REPORT_ARRAY_KEYS[0])) {
						// 举报
						moreOperateListLl.removeAllViews();
						for (int i = 0; i < REPORT_ARRAY.length; i++) {
							TextView operateTv = new TextView(mContext);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									(int) (40 * DeviceUtil
											.getDensity(mContext)));
							operateTv.setText(REPORT_ARRAY[i]);
							operateTv.setTag(REPORT_ARRAY_KEYS[i]);
							operateTv.setGravity(Gravity.CENTER);
							operateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									mContext.getResources()
											.getDimensionPixelSize(
													R.dimen.text_size_big));
							operateTv.setTextColor(mContext.getResources()
									.getColor(R.color.theme_color4));

							operateTv.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TextView tv = (TextView) v;
									dialog.dismiss();
									reportUserRequest("video",
											mBlogId, tv.getText().toString());
								}
							});

							moreOperateListLl.addView(operateTv, params);
							// Same separator rule as the first menu.
							if (i != REPORT_ARRAY.length - 1) {
								View mLine = new View(mContext);
								LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, 1);
								mLine.setLayoutParams(lineParams);
								mLine.setBackgroundResource(R.drawable.ic_line);
								moreOperateListLl.addView(mLine, lineParams);
							}
						}
					} else if (vTag
							.equals(MORE_OPERATE_ARRAY_KEYS[0])) {
						// 删除
						deleteBlogDialog("你确定要删除该条视频?");
					}
				}
			});
			moreOperateListLl.addView(operateTv, params);

			// No line after the last row.
			if (i != openDialogObjectArr.length - 1) {
				View mLine = new View(mContext);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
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

		// Only the report-reasons path closes this dialog by itself; delete opens a confirmation
		// on top of it, and cancel closes it.
		dialog.setContentView(view);
		if (!mContext.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Picks a comment menu by ownership and shows it. No menu opens before details load, because
	 * the video's author id is still empty.
	 */
	protected void showMoreCommentOperateDialog(
			final VideoCommentBean videoCommentBean) {
		// The full menu is the default and remains only when the viewer owns the video and the
		// comment is someone else's.
		String[] openDialogObjectArr = COMMENT_MORE_OPERATE_ARRAY;
		String[] openDialogObjectKeyArr = COMMENT_MORE_OPERATE_ARRAY_KEYS;
		// 如果是微拍主人 且 用户非微拍主人 则可以删除 微拍回复
		if (!TextUtils.isEmpty(mVideoUserId)) {
			// Whether or not the viewer owns the video, their own comment gets profile and delete;
			// another viewer's comment on someone else's video gets profile and report.
			if (mVideoUserId.equals(mUserId)) {
				if (isCurrentUser(videoCommentBean.getUser_id())) {
					openDialogObjectArr = COMMENT_MORE_OPERATE_OTHER_1_ARRAY;
					openDialogObjectKeyArr = COMMENT_MORE_OPERATE_OTHER_1_ARRAY_KEYS;
				}
			} else {
				if (isCurrentUser(videoCommentBean.getUser_id())) {
					openDialogObjectArr = COMMENT_MORE_OPERATE_OTHER_1_ARRAY;
					openDialogObjectKeyArr = COMMENT_MORE_OPERATE_OTHER_1_ARRAY_KEYS;
				} else {
					openDialogObjectArr = COMMENT_MORE_OPERATE_OTHER_ARRAY;
					openDialogObjectKeyArr = COMMENT_MORE_OPERATE_OTHER_ARRAY_KEYS;
				}
			}
		} else {
			return;
		}

		final Dialog dialog = new Dialog(mContext,
				R.style.Dialog_Fullscreen);
		// 填充对话框的布局
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_more_operate_layout, null);
		final LinearLayout moreOperateListLl = (LinearLayout) view
				.findViewById(R.id.more_operate_list_ll);

		TextView cancelTv = (TextView) view
				.findViewById(R.id.more_operate_cancel_tv);

		for (int i = 0; i < openDialogObjectArr.length; i++) {
			TextView operateTv = new TextView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (40 * DeviceUtil.getDensity(mContext)));
			operateTv.setText(openDialogObjectArr[i]);
			operateTv.setTag(openDialogObjectKeyArr[i]);
			operateTv.setGravity(Gravity.CENTER);
			operateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
					.getResources().getDimensionPixelSize(
							R.dimen.text_size_big));
			operateTv.setTextColor(mContext.getResources().getColor(
					R.color.theme_color4));
			operateTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView tv = (TextView) v;
					String vTag = tv.getTag().toString();

					// Tags are compared with the full key array; the subset arrays reuse the same
					// strings, so "7", "8" and "9" always map to profile, report and delete.
					if (videoCommentBean != null) {
						if (vTag.equals(COMMENT_MORE_OPERATE_ARRAY_KEYS[0])) {
							Bundle bundle = new Bundle();
							bundle.putString("user_id",
									videoCommentBean.getUser_id());
							PageRedirectUtil.redirectTo(mContext,
									UserCenterActivity.class, bundle);
						} else if (vTag
								.equals(COMMENT_MORE_OPERATE_ARRAY_KEYS[1])) {
							// 举报
							reportUserRequest(COMMENT_HANDLE_TYPE_REPORT,
									videoCommentBean.getComment_id(), "违规评论");
						} else if (vTag
								.equals(COMMENT_MORE_OPERATE_ARRAY_KEYS[2])) {
							// 删除
							deleteCommentDialog("确定要删除评论么？",
									videoCommentBean.getComment_id(),
									videoCommentBean);
						}
					}
					// The dialog closes after any choice, including when the bean is null.
					dialog.dismiss();
				}
			});

			moreOperateListLl.addView(operateTv, params);
			if (i != openDialogObjectArr.length - 1) {
				View mLine = new View(mContext);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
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
		if (!mContext.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 是否为当前用户
	 * 
	 * @param userId
	 * @return
	 */
	protected boolean isCurrentUser(String userId) {
		// An empty id on either side counts as not the current user, so a logged-out viewer never
		// matches.
		if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(userId)
				|| !mUserId.equals(userId)) {
			return false;
		}

		return true;
	}

	/**
	 * 举报
	 * 
	 * @param reportType
	 * @param reportUserId
	 * @param content
	 */
	protected void reportUserRequest(String reportType, String reportUserId,
			String content) {
		// The second argument is the id of whatever is reported, a blog or a comment; without it
		// nothing is sent.
		if (TextUtils.isEmpty(reportUserId)) {
			return;
		}

		// type, id and free-text reason are passed straight to the request builder.
		final Request req = RequestBuilderUtil.reportUserOrVideoReq(
				reportType, reportUserId, content);
		RequestService.getInstance(mContext).requestData(req,
				new XsCallBackListener() {
					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int state = jsonObject.optInt("state");
							String reason = jsonObject.optString("reason");
							// Only state 1 gives a success toast; parse errors are swallowed
							// without a message.
							if (state == 1) {
								// 举报 埋点
								MobclickAgent.onEvent(mContext,
										EventUtil.VIDEO.VIDEO_REPORT);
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

	// ----------------------------------------- dialog
	// *************************************************************************************/

	private void deleteCommentDialog(String text, final String commentId,
			final VideoCommentBean videoCommentBean) {
		// The delete request runs only after OK; it gets the bean so the matching entry can be
		// removed from the adapter afterwards.
		final XsDialog mDialog = new XsDialog(mContext, "小秘书提示", text,
				true, true, true);
		mDialog.setBtnOkText("确定");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				mDialog.dismiss();
				handlerBolgCommentRequest(COMMENT_HANDLE_TYPE_DELETE,
						commentId, null, videoCommentBean);
			}
		});
		mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
			@Override
			public void clickCancel() {
			}
		});
		if (!mContext.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * Confirmation before deleting the whole post.
	 */
	private void deleteBlogDialog(String text) {
		final XsDialog mDialog = new XsDialog(mContext, "小秘书提示", text,
				true, true, true);
		mDialog.setBtnOkText("确定");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				mDialog.dismiss();
				deleteBlogRequest();
			}
		});
		mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
			@Override
			public void clickCancel() {
			}
		});
		if (!mContext.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * Shows a message whose OK only closes the dialog; the activity stays open.
	 */
	private void noExistVideoDialog(String text) {
		final XsDialog mDialog = new XsDialog(mContext, "小秘书提示", text,
				true, false, true);
		mDialog.setBtnOkText("确定");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				mDialog.dismiss();
			}
		});
		if (!mContext.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * Deletes the current post. After success it optionally reports the deletion to the caller and
	 * then closes the screen.
	 */
	protected void deleteBlogRequest() {
		if (TextUtils.isEmpty(mBlogId)) {
			return;
		}

		final Request req = RequestBuilderUtil.deleteBlogReq(mBlogId);
		RequestService.getInstance(mContext).requestData(req,
				new XsCallBackListener() {
					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int state = jsonObject.optInt("state");
							String reason = jsonObject.optString("reason");
							if (state == 1) {
								// 删除视频 埋点
								MobclickAgent.onEvent(mContext,
										EventUtil.VIDEO.VIDEO_REMOVE);
								ToastUtil.showToast(mContext, "删除成功");
								// 记录被删除的视频ID
								if (getIntent().getBooleanExtra(
										"for_result", false)) {
									// Only when the launching intent asked for a result: the
									// deleted id goes to a static field, and RESULT_OK plus
									// "isDeleted" go back through setResult, which has to happen
									// before finish.
									MainApplication.DELETE_BLOG_ID = mBlogId;
									setResult(RESULT_OK, getIntent().putExtra("isDeleted", true));
								}

								// The screen closes after any successful delete, whether or not a
								// result was requested.
								finish();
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

	// ----------------------------------------- common
	// *************************************************************************************/
	public void getCommentListRequest() {
		// Requests the page after mCommentNextCursor; an empty cursor asks for the first page.
		if (TextUtils.isEmpty(mBlogId)) {
			return;
		}

		Request request = RequestBuilderUtil.getCommentListReq(mBlogId,
				mCommentNextCursor);
		RequestService.getInstance(mContext).requestData(request,
				new XsCallBackListener() {
					// Cached and network responses both go through the same parser, which appends
					// to the adapter.
					@Override
					public void onCacheLoaded(String content) {
						initSuccessCommentListReuslt(content);
					}

					@Override
					public void onSuccess(String content) {
						initSuccessCommentListReuslt(content);
					}

					@Override
					public void onFailure(Throwable error, String errMsg) {
						ToastUtil.showToast(mContext, errMsg);
					}
				}, 502);
	}

	/**
	 * Parses one comment page, appends it, drops locally posted comments, and updates paging.
	 */
	public void initSuccessCommentListReuslt(String defenderListContent) {
		try {
			JSONObject jsonObject = new JSONObject(defenderListContent);
			int state = jsonObject.optInt("state");
			String reason = jsonObject.optString("reason");
			if (state == 1) {
				List<VideoCommentBean> tempList = new ArrayList<VideoCommentBean>();
				JSONArray jsonArray = jsonObject.optJSONArray("comment_list");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0, jsonArrayLen = jsonArray.length(); i < jsonArrayLen; i++) {
						tempList.add(VideoCommentBean
								.createFromJSON(jsonArray.getJSONObject(i)));
					}

					mVideoCommentAdapter.addMoreData(tempList);
				} else {
					// An empty or missing comment_list turns load-more off even before the cursor
					// is checked.
					mCommentLv.disallowPullLoadView();
				}
			}

			// Locally added comments are removed from the adapter after every page, including a
			// page that added nothing.
			if (mLocalCommentList.size() > 0) {
				mVideoCommentAdapter.getList().removeAll(mLocalCommentList);
				mVideoCommentAdapter.notifyDataSetChanged();
			}

			// Ends the footer's loading state; the catch block does the same after a parse error,
			// so the footer never stays busy.
			mCommentLv.stopLoadMore();

			// The cursor is replaced even when state is not 1; an empty next_cursor turns
			// load-more off.
			mCommentNextCursor = jsonObject.optString("next_cursor");
			// 如果没有下一页 不可以在下拉加载
			if (TextUtils.isEmpty(mCommentNextCursor)) {
				mCommentLv.disallowPullLoadView();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mCommentLv.stopLoadMore();
		}
	}

	/**
	 * Adds or deletes a comment, then updates the list and counters locally. A logged-out user
	 * gets the login dialog; an empty blog id does nothing.
	 */
	public void handlerBolgCommentRequest(final String type, String commentId,
			String replyId, final VideoCommentBean videoCommentBean) {
		if (LoginService.getInstance(mContext).isLogined()) {
			if (!TextUtils.isEmpty(mBlogId)) {

				String content = mCommentInputEt.getText().toString();
				// Only add needs text; delete sends whatever is in the input as well.
				if (type.equals(COMMENT_HANDLE_TYPE_ADD)
						&& TextUtils.isEmpty(content)) {
					ToastUtil.showToast(mContext, "评论内容不能为空哟~");
					return;
				}

				// replyId is null from every caller here; commentId carries the reply target for
				// add and the comment itself for delete.
				Request request = RequestBuilderUtil.handlerBolgCommentReq(
						type, mBlogId, mUserId, content, replyId, commentId);
				RequestService.getInstance(mContext).requestData(request,
						new XsCallBackListener() {
							@Override
							public void onCacheLoaded(String content) {
							}

							@Override
							public void onSuccess(String content) {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									int state = jsonObject.optInt("state");
									String reason = jsonObject
											.optString("reason");
									if (state == 1) {
										if (type.equals(COMMENT_HANDLE_TYPE_ADD)) {
											// 埋点
											if (videoCommentBean == null) {
												MobclickAgent
														.onEvent(
																mContext,
																EventUtil.VIDEO.VIDEO_SEND_COMMENT);
											} else {
												MobclickAgent
														.onEvent(
																mContext,
																EventUtil.VIDEO.VIDEO_REPLY_COMMENT);
											}
											// The local copy uses the new comment id from the
											// response, the current user's profile and the input
											// text, read when the response arrives.
											String currentCommentId = jsonObject
													.optString("commentId");
											List<VideoCommentBean> tempList = new ArrayList<VideoCommentBean>();
											VideoCommentBean tempBean = new VideoCommentBean();
											if (mMisaNixUserBean != null) {
												tempBean.setUser_nickname(mMisaNixUserBean
														.getNickname());
												tempBean.setUser_avatar(mMisaNixUserBean
														.getAvatar());
											}
											// Local entries get id -1.
											tempBean.setId(-1);
											tempBean.setUser_id(mUserId);
											tempBean.setComment_id(currentCommentId);
											tempBean.setComment_content(mCommentInputEt
													.getText().toString());
											tempBean.setComment_from_device("android");
											// The time is stored in whole seconds as text.
											// Example: 12345678 ms gives "12345".
											tempBean.setComment_time(System
													.currentTimeMillis()
													/ 1000 + "");
											// 回复功能
											if (videoCommentBean != null) {
												// The reply fields copy the target comment, so the
												// adapter can show the quoted original.
												tempBean.setReply_id(videoCommentBean
														.getComment_id());
												tempBean.setReply_content(videoCommentBean
														.getComment_content());
												tempBean.setReply_nickname(videoCommentBean
														.getUser_nickname());
												tempBean.setReply_user_avatar(videoCommentBean
														.getUser_avatar());
												tempBean.setReply_userid(videoCommentBean
														.getUser_id());
												tempBean.setReply_time(System
														.currentTimeMillis()
														/ 1000 + "");
											}
											tempList.add(tempBean);

											// Recorded so the next page load removes this local
											// copy again.
											mLocalCommentList.add(tempBean);
											mVideoCommentAdapter
													.addMoreData(tempList);

										} else if (type
												.equals(COMMENT_HANDLE_TYPE_DELETE)) {
											// 埋点 评论删除
											MobclickAgent
													.onEvent(
															mContext,
															EventUtil.VIDEO.VIDEO_DELETE_COMMENT);
											// The bean passed from the menu is removed from the
											// adapter's list directly, then the list redraws.
											mVideoCommentAdapter.getList()
													.remove(videoCommentBean);
											mVideoCommentAdapter
													.notifyDataSetChanged();

										}

										// Both comment-count labels take comment_count from the
										// response rather than counting locally.
										String commentCount = jsonObject
												.optString("comment_count");
										mVideoCommentNumTv
												.setText(String
														.format(getString(R.string.comment_num),
																commentCount));

										mVideoCommentNumTv1
												.setText(String
														.format(getString(R.string.comment_num),
																commentCount));

										// Clears reply state and input after any successful add or
										// delete.
										mSelectCommentId = null;
										mVideoCommentBean = null;
										mCommentInputEt.setText("");
									} else {
										// A non-success state shows the server's reason text.
										ToastUtil.showToast(mContext, reason);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Throwable error,
									String errMsg) {
								ToastUtil.showToast(mContext, errMsg);
							}
						}, 502);

			}
		} else {
			forwardLogin();
		}

	}

	/**
	 * 设置ListView高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Sets a list's height so every row shows without scrolling: each row from getView is
		// measured with unspecified size and the heights are summed. The result is the sum plus
		// one divider between each pair of rows. Example: three 50 px rows with 2 px dividers give
		// 150 + 4 = 154.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * 去登录
	 */
	protected void forwardLogin() {
		// A new login dialog is created on every call; the back key or a touch outside closes it.
		MisaNixLoginUI misaNixLoginUI = new MisaNixLoginUI(mContext,
				R.layout.login_view_stub_layout, Effectstype.Fall);
		misaNixLoginUI.show();
		misaNixLoginUI.setCancelable(true);
		misaNixLoginUI.setCanceledOnTouchOutside(true);
	}

	private void videoDialog(String text) {
		// Message dialog with only an OK button that closes it.
		final XsDialog mDialog = new XsDialog(mContext, "系统提示", text, true,
				false, true);
		mDialog.setBtnOkText("确定");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				mDialog.dismiss();
			}
		});

		if (!mContext.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * 刷新守护grid列表
	 */
	public void changeDefenderGrid() {
		// Puts the current user, ranked by mMySendTotal, into the top-three grid, which is ordered
		// by s_spend from high to low. Without a profile nothing happens.
		if (mMisaNixUserBean != null) {
			DefenderBean temp = new DefenderBean();
			temp.setAvatar(mMisaNixUserBean.getAvatar());
			temp.setUid(mMisaNixUserBean.getMisanix_userid());
			// An empty is_vip counts as 0.
			int vipStatus = Integer
					.parseInt(TextUtils
							.isEmpty(mMisaNixUserBean.getIs_vip()) ? "0"
									: mMisaNixUserBean.getIs_vip());
			temp.setIs_vip(vipStatus);
			temp.setNickname(mMisaNixUserBean.getNickname());
			temp.setS_spend(mMySendTotal);

			List<DefenderBean> defenderList = new ArrayList<DefenderBean>();
			defenderList.add(temp);
			// The merge depends on how many entries the grid holds now; tempList is the adapter's
			// own list, so edits change it in place.
			int defenderCount = mDefenderUserGridAdapter.getCount();
			if (defenderCount > 0) {
				List<DefenderBean> tempList = mDefenderUserGridAdapter
						.getList();
				// With one entry: the same user only gets the new spend; another user's lower
				// spend puts the current user first.
				if (defenderCount == 1) {
					DefenderBean defenderBean = (DefenderBean) mDefenderUserGridAdapter
							.getItem(0);
					if (defenderBean.getUid().equals(temp.getUid())) {
						defenderBean.setS_spend(temp.getS_spend());
					} else {
						if (defenderBean.getS_spend() < temp.getS_spend()) {
							tempList.add(0, temp);
							mDefenderUserGridAdapter.setList(tempList);
						}
					}
				} else if (defenderCount == 2) {
					// With two entries: an existing user's spend is updated, and the second entry
					// moves up when it now beats the first.
					DefenderBean defenderBean = (DefenderBean) mDefenderUserGridAdapter
							.getItem(0);
					DefenderBean defenderBean1 = (DefenderBean) mDefenderUserGridAdapter
							.getItem(1);
					if (defenderBean.getUid().equals(temp.getUid())) {
						defenderBean.setS_spend(temp.getS_spend());
					} else if (defenderBean1.getUid().equals(temp.getUid())) {
						defenderBean1.setS_spend(temp.getS_spend());
						if (defenderBean1.getS_spend() > defenderBean
								.getS_spend()) {
							tempList.set(0, defenderBean1);
							tempList.set(1, defenderBean);
						}
					} else {
						// A new user above the first goes first; between the two goes second;
						// otherwise last. Example: A 500, B 200 and the user at 300 give A, user,
						// B.
						if (temp.getS_spend() > defenderBean.getS_spend()) {
							tempList.set(0, temp);
							tempList.set(1, defenderBean);
							// 列表只有两项，第三项需追加
							tempList.add(defenderBean1);
						} else {
							if (temp.getS_spend() > defenderBean1.getS_spend()
									&& temp.getS_spend() <= defenderBean
									.getS_spend()) {
								tempList.set(0, defenderBean);
								tempList.set(1, temp);
								tempList.add(defenderBean1);
							} else {
								tempList.add(temp);
							}
						}
					}
					// setList is called in every two-entry case, so the grid redraws even when
					// only a spend value changed.
					mDefenderUserGridAdapter.setList(tempList);
				} else if (defenderCount == 3) {
					// With three entries, a known user's spend is updated and that user moves up
					// past anyone with less.
					DefenderBean defenderBean = (DefenderBean) mDefenderUserGridAdapter
							.getItem(0);
					DefenderBean defenderBean1 = (DefenderBean) mDefenderUserGridAdapter
							.getItem(1);
					DefenderBean defenderBean2 = (DefenderBean) mDefenderUserGridAdapter
							.getItem(2);
					if (defenderBean.getUid().equals(temp.getUid())) {
						defenderBean.setS_spend(temp.getS_spend());
					} else if (defenderBean1.getUid().equals(temp.getUid())) {
						defenderBean1.setS_spend(temp.getS_spend());
						if (defenderBean1.getS_spend() > defenderBean
								.getS_spend()) {
							tempList.set(0, defenderBean1);
							tempList.set(1, defenderBean);
							tempList.set(2, defenderBean2);
						}
					} else if (defenderBean2.getUid().equals(temp.getUid())) {
						defenderBean2.setS_spend(temp.getS_spend());
						if (defenderBean2.getS_spend() > defenderBean
								.getS_spend()) {
							tempList.set(0, defenderBean2);
							tempList.set(1, defenderBean);
							tempList.set(2, defenderBean1);
						} else {
							if (defenderBean2.getS_spend() > defenderBean1
									.getS_spend()
									&& defenderBean2.getS_spend() <= defenderBean
									.getS_spend()) {
								tempList.set(0, defenderBean);
								tempList.set(1, defenderBean2);
								tempList.set(2, defenderBean1);
							}
						}
					} else {
						// A new user pushes the third entry out. Example: A 500, B 200, C 100 and
						// the user at 150 give A, B, user. A spend of 100 or less leaves the grid
						// as it was.
						if (temp.getS_spend() > defenderBean.getS_spend()) {
							tempList.set(0, temp);
							tempList.set(1, defenderBean);
							tempList.set(2, defenderBean1);
						} else {
							if (temp.getS_spend() > defenderBean1.getS_spend()
									&& temp.getS_spend() <= defenderBean
									.getS_spend()) {
								tempList.set(0, defenderBean);
								tempList.set(1, temp);
								tempList.set(2, defenderBean1);
							} else if (temp.getS_spend() > defenderBean2
									.getS_spend()
									&& temp.getS_spend() <= defenderBean1
									.getS_spend()) {
								tempList.set(0, defenderBean);
								tempList.set(1, defenderBean1);
								tempList.set(2, temp);
							}
						}
					}
					mDefenderUserGridAdapter.setList(tempList);
				}

			} else {
				// With an empty grid the user becomes the only defender, and both grids and their
				// more icons become visible.
				mVideoUserMoreDefenderIv.setVisibility(View.VISIBLE);
				mVideoUserMoreDefenderIv1.setVisibility(View.VISIBLE);
				mVideoUserDefenderGv.setVisibility(View.VISIBLE);
				mVideoUserDefenderGv1.setVisibility(View.VISIBLE);
				mDefenderUserGridAdapter.setList(defenderList);
				mVideoUserDefenderGv.setAdapter(mDefenderUserGridAdapter);
				mVideoUserDefenderGv1.setAdapter(mDefenderUserGridAdapter);
			}

		}
	}

	/**
	 * Adds a sent gift to the totals and plays the gift animation toward the point x, y.
	 * mVideoStarInfoBean must already be loaded.
	 */
	public void startSnow(GiftBean gift, float x, float y) {
		// 更新送出礼物总数以及收到的礼物数
		String price = gift.getPrice();
		// An empty price counts as 0.
		if (TextUtils.isEmpty(price)) {
			price = "0";
		}
		int giftPrice = Integer.parseInt(price);
		mMySendTotal += giftPrice;
		// Free gifts change no ranking, so the defender grid is refreshed only for a non-zero
		// price.
		if (giftPrice != 0) {
			changeDefenderGrid();// 刷新守护列表
		}
		String s_receive = TextUtils.isEmpty(mVideoStarInfoBean.getS_receive()) ? "0"
				: mVideoStarInfoBean.getS_receive();
		double sRrecive = 0;
		// The received text may end in a thousand or ten-thousand suffix, which multiplies its
		// number part. Example: "2.5" with the ten-thousand suffix becomes 25000.
		if (s_receive.endsWith("千")) {
			sRrecive += Double.parseDouble(s_receive.substring(0,
					s_receive.length() - 1)) * 1000;
		}

		else if (s_receive.endsWith("万")) {
			sRrecive += Double.parseDouble(s_receive.substring(0,
					s_receive.length() - 1)) * 10000;
		} else {
			sRrecive += Double.parseDouble(s_receive);
		}

		// The sum is reformatted to one decimal with the matching suffix. Example: 1500 plus a 200
		// gift gives 1700, shown as "1.7千". 12000 plus 300 gives 12300, shown as "1.2万". Below
		// 1000, the plain sum is shown.
		double totalPrice = sRrecive + giftPrice;
		if (totalPrice >= 10000) {
			s_receive = String.format("%.1f", totalPrice / 10000) + "万";
		} else if (totalPrice >= 1000 && totalPrice < 10000) {
			s_receive = String.format("%.1f", totalPrice / 1000) + "千";
		} else {
			s_receive = String.valueOf((long) totalPrice);
		}

		mVideoStarInfoBean.setS_receive(s_receive);
		mVideoUserGiftNumTv.setText(s_receive);
		// 礼物动画
		mGiftContainer.setVisibility(View.VISIBLE);
		// Only the container's screen y is used, for the vertical offset of the last animation.
		int[] location1 = new int[2];
		mGiftContainer.getLocationOnScreen(location1);
		int temp21 = location1[0];
		int temp22 = location1[1];

		MainApplication.mImageLoader.displayImage(gift.getImage(),
				mGiftContainer, MainApplication.mBlockOptions);

		// The two resource animations are loaded once and kept in the fields.
		if (anim1 == null) {
			anim1 = AnimationUtils.loadAnimation(mContext, R.anim.gift_anim1);
		}
		if (anim2 == null) {
			anim2 = AnimationUtils.loadAnimation(mContext, R.anim.gift_anim2);
		}

		// The last animation moves the gift by x - 30 horizontally and y minus the container's
		// screen y minus 50 vertically. Example: x 400, y 900 and a container at y 200 give 370
		// and 650. It is built once, with the values from the first call.
		if (anim3 == null) {
			anim3 = new TranslateAnimation(Animation.ABSOLUTE,
					0, Animation.ABSOLUTE, x - 30, Animation.ABSOLUTE,
					0, Animation.ABSOLUTE, y - temp22 - 50);
			anim3.setDuration(500);
		}

		// The animations run one after another: each end listener clears the current animation and
		// starts the next.
		mGiftContainer.startAnimation(anim1);

		anim1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mGiftContainer.clearAnimation();
				mGiftContainer.startAnimation(anim2);
			}
		});
		anim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mGiftContainer.clearAnimation();
				mGiftContainer.startAnimation(anim3);
			}
		});

		anim3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the last step the container is hidden but keeps its space in the layout.
				mGiftContainer.clearAnimation();
				mGiftContainer.setVisibility(View.INVISIBLE);
			}
		});
	}

}
