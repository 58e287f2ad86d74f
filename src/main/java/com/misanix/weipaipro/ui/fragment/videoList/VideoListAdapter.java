/*
 * A list adapter for a feed of video posts, with inline video playback, a gift popup, sharing and
 * post actions. fillData stores each server page in a local database and getLocalList reads pages
 * back from it. getView inflates and sizes row views, while setViewInfo and updateUI bind them,
 * either from the Bundle handed in by a user page or from list item 0. At most one inline player
 * is active at a time: every start path first stops the view held in mVideoView and its companion
 * fields, then takes new ones from holder_temp. The gift catalogue is loaded in the constructor
 * and builds the popup that the like button opens; gift taps send a like through ApiClient or a
 * paid gift through Volley.
 */
package com.misanix.weipaipro.ui.fragment.videoList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.WPEvent;
import com.misanix.weipaipro.api.response.blog.DeleteBlogResponse;
import com.misanix.weipaipro.api.response.giftList.GiftInfo;
import com.misanix.weipaipro.api.response.giftList.GiftListResponse;
import com.misanix.weipaipro.api.response.sendGift.SendGiftResponse;
import com.misanix.weipaipro.api.response.userPay.UserPayResponse;
import com.misanix.weipaipro.api.response.videoLike.VideoLikeResponse;
import com.misanix.weipaipro.api.response.videoList.DefenderInfo;
import com.misanix.weipaipro.api.response.videoList.ReplyInfo;
import com.misanix.weipaipro.api.response.videoList.VideoInfo;
import com.misanix.weipaipro.api.response.videoList.VideoListResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.clickText.ClickableText;
import com.misanix.weipaipro.clickText.LinkText;
import com.misanix.weipaipro.db.gift.GiftDataSource;
import com.misanix.weipaipro.db.videoList.VideoListDataSource;
import com.misanix.weipaipro.manager.WPUserManager;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.ui.UserPayActivity;
import com.misanix.weipaipro.ui.VideoPlayActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.BaseListAdapter;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.userProfile.ProfileThirdLinkItem;
import com.misanix.weipaipro.ui.fragment.userProfile.UserProfile;
import com.misanix.weipaipro.ui.view.CircleImageView;
import com.misanix.weipaipro.ui.view.GridViewAdapter;
import com.misanix.weipaipro.ui.view.MultiPopMenu;
import com.misanix.weipaipro.ui.view.dialog.DialogTips;
import com.misanix.weipaipro.util.ACache;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.LocalSettings;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.Md5Utils;
import com.misanix.weipaipro.util.StringUtils;
import com.misanix.weipaipro.util.UIHelper;

import de.greenrobot.event.EventBus;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The adapter is also the ActionSheet listener for the "more" menu and the ApiClientHandler for
 * delete and like calls, so results of both arrive in requestFinished.
 */
public class VideoListAdapter extends BaseListAdapter implements
		ActionSheet.ActionSheetListener, ApiClientHandler {
	private static String TAG = VideoListAdapter.class.getSimpleName();
	/**
	 * Sent by fillData at the start of every response; the handler has no branch for 11 beyond its
	 * log line.
	 */
	private static int MESSAGE_LOADFINISH = 11;
	private static final int MSG_TOAST = 1;
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;
	/**
	 * Item ids for the action sheet built by the more button and dispatched in onClickItem.
	 */
	private static final int ACTION_DELETE = 1;
	private static final int ACTION_REPORT = 2;
	/**
	 * When true, the row header (avatar, nickname, description, date, play count, duration, VIP
	 * mark) comes from the Bundle fields below, and updateUI leaves those views alone.
	 */
	private boolean _isInfo;
	private String _avatar;
	private String _nickname;
	private String _userId;
	/**
	 * Starts as the Bundle value, then updateUI overwrites it with item 0's URL; every play path
	 * (screen tap, play button, autoplay, full-screen intent) reads this one field.
	 */
	private String _videoUrl;
	private String _videoDesc;
	private String _videoScreenshot;
	private int _videoPlayNum;
	private int _videoLikeNum;
	private double _videoDuration;
	/**
	 * Filled from bundle.getLong, which returns a primitive that is autoboxed, so it is not null
	 * once setVideoInfo has run.
	 */
	private Long _videoTime;
	private String _videoLocation;
	private int _isVip;

	/**
	 * Static, so it is shared by every instance of this adapter. getView sets it true, and
	 * onDoubleTap sets it false after opening the full-screen player. readVideoUrl and both click
	 * listeners refuse to play while it is false.
	 */
	public static boolean playAllow;

	private Bitmap _defaultAvatarBitmap;
	private Bitmap _defaultScreenshotBitmap;

	/**
	 * The fragment's activity; the constructor casts it to Activity to get a LayoutInflater, and
	 * it is used for toasts, connectivity lookup and the media player.
	 */
	private Context context;
	private ContainerFragment _containerFragment;

	private GestureDetector mGestureDetector;
	private MediaController mMediaController;
	/**
	 * curProgressBar, curScreenImage, curPlayButton and mVideoView form the active play slot. They
	 * are reassigned together when playback starts, and each stop sequence hides the video and
	 * progress bar and shows the screenshot and play button again.
	 */
	public ProgressBar curProgressBar;
	public ImageView curScreenImage;
	/**
	 * The shared Volley queue from App, used by asyncVip, syncGiftList, syncSendGift,
	 * sendPlayNumber and upLoadShareInfo.
	 */
	public RequestQueue mQueue = App.getInstance().getQueue();
	private RelativeLayout mRelativeLayout;

	private VideoListDataSource mDataSource;
	private ApiClient mDeleteBlogApiClient;
	/**
	 * Set by the more button and read by onClickItem and by requestFinished, which matches the
	 * deleted post in _dataList against it.
	 */
	private String mClickBlogId;// 点击的博客id
	/**
	 * Blog id of item 0, set by updateUI and sent by sendPlayNumber.
	 */
	private String mBlogId;
	private ACache mCache;
	/**
	 * The user's coin balance as a decimal string. It starts as "0" so that Integer.parseInt
	 * succeeds before asyncVip answers; asyncVip replaces it and handlercoin subtracts gifts sent.
	 */
	private String sAccount;
	private TimerTask timerTask;
	private Timer timer;
	private Handler timerHandler;
	private int screenWidth;
	/**
	 * One eighth of the screen width, e.g. 720 px gives 90 px; it sizes each defender avatar slot.
	 */
	private int defenderWidth;
	private ArrayList<View> listViews;
	GiftDataSource giftDataSource;
	/**
	 * The row holder most recently created or recycled by getView; updateUI binds item 0 into
	 * whatever holder this points to.
	 */
	private VideoListRowHolder holder;
	/**
	 * Copied from holder at the end of getView. The play listeners read it when they fire, not
	 * when they were installed, so they take the views of the last row handled by getView.
	 */
	private VideoListRowHolder holder_temp;
	/**
	 * Width of the play area in pixels from getView, passed to the MediaController built in
	 * readVideoUrl.
	 */
	private int controllerWidth;
	/**
	 * Video and list position the gift popup acts on, set by the like button just before the popup
	 * opens.
	 */
	private VideoInfo curSelectedVideo;
	private int curSelectedPos;
	/**
	 * The gift tapped last; handler message 1 passes it to startSnow.
	 */
	private GiftInfo FinalGift;
	private ApiClient mApiClient;
	private PopupWindow popupWindow;
	private MultiPopMenu popMenu;
	/**
	 * Screen coordinates of the like button, copied into x and y as the origin of the gift
	 * animation.
	 */
	private int[] location2 = new int[2];
	/**
	 * True only right after getView inflated a new row. updateUI clears it once network info is
	 * available, so each fresh row gets one autoplay attempt.
	 */
	private boolean autoPlay;
	/**
	 * Held weakly so the handler does not keep the fragment alive; handleMessage returns early
	 * once it has been cleared.
	 */
	WeakReference<VideoListFragment> mVideoListFragment;
	private int x;
	private int y;

	public VideoView mVideoView;
	public String myScrShotDir;
	/**
	 * Size of the last successful server page; zero triggers the empty-feed prompts in fillData.
	 */
	public int nVideo;
	public Button curPlayButton;

	/**
	 * Number of defender avatar slots drawn when a post has any defenders.
	 */
	private static int DEFENDER_NUM = 5;

	/**
	 * Created without a Looper argument, so it runs on the thread that constructed the adapter.
	 * Codes: 70 empty-feed toast, 1 gift animation, 291 tap on the current play button, 512, 513
	 * and 514 share outcome toasts.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handled before the weak-reference check, so this toast still shows after the
			// fragment has been released.
			if (msg.what == 70) {
				Toast.makeText(App.getInstance().getApplicationContext(),
						"赶紧去广场关注妹子吧！", Toast.LENGTH_SHORT).show();
				Log.v("daole", "daole2");
			}
			// Every code below needs the fragment or its views, so nothing more happens once the
			// fragment is gone.
			VideoListFragment videoListFragment = mVideoListFragment.get();
			if (videoListFragment == null) {
				return;
			}
			LogUtil.v("message", "msg.what=" + msg.what);
			// Posted from a gift tap with FinalGift set; x and y are the like button's screen
			// position recorded when the popup opened.
			if (msg.what == 1) {
				videoListFragment.startSnow(VideoListAdapter.this.FinalGift, x,
						y);

			} else if (msg.what == 291) {
				// The play button is visible only when its slot is not playing, so the simulated
				// click starts playback and does not restart a running video.
				if (curPlayButton.getVisibility() == View.VISIBLE) {
					Log.e("play_perform", "true");
					curPlayButton.performClick();// 模拟点击事件
					MobclickAgent.onEvent(context, "play_video");
				}
			} else if (msg.what == 512) {
				Toast.makeText(App.getInstance().getApplicationContext(),
						"分享成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 513) {
				Toast.makeText(App.getInstance().getApplicationContext(),
						"取消分享", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 514) {
				Toast.makeText(App.getInstance().getApplicationContext(),
						"分享失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * One list of gifts per pager page, the page titles, one grid adapter per page, and length as
	 * the page count, all filled by giftListSuccess.
	 */
	ArrayList<ArrayList<GiftInfo>> giftItems = new ArrayList<ArrayList<GiftInfo>>();
	List<String> titles = new ArrayList<String>();
	List<GridViewAdapter> giftAdapters = new ArrayList<GridViewAdapter>();
	GridView gridView1;
	GridView gridView2;
	int length;

	/**
	 * Pager for the gift popup. Its pages are the views in listViews, and each page's grid is
	 * given the adapter at the same index when the page is instantiated.
	 */
	public class myPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Returns the number of inflated pages, three, rather than length; pages at or beyond
			// length are returned by instantiateItem without being added or bound.
			return listViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Removes the same view that instantiateItem added, which is what isViewFromObject's
		 * identity check expects.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listViews.get(position));// 删除页卡
		}

		/**
		 * Adds the page only when position < length. Inside that guard position % length equals
		 * position, e.g. position 1 with length 3 gives 1.
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			// 这个方法用来实例化页卡
			if (position < length) {
				((ViewPager) container).addView(
						listViews.get(position % length), 0);// 添加页卡
			}
			// Titles are pushed to the menu on every page instantiation, so they follow the latest
			// gift response.
			popMenu.SetTiltle(titles);
			// The loop binds only the grid whose index equals position, so a position at or beyond
			// length leaves the grid unbound.
			for (int i = 0; i < length; i++) {
				if (position == i) {
					// The grid is looked up by id through the pager container, not through the
					// page view that was just added.
					gridView1 = (GridView) container
							.findViewById(R.id.gridview_popmenu1);
					gridView1.setAdapter(giftAdapters.get(i));
					gridView1
							.setOnItemClickListener(new GridView.OnItemClickListener() {// 礼物-点击
										public void onItemClick(
												AdapterView<?> parent, View view,
												int itemPosition, long id) {
											// Taps are ignored until the like button has chosen a
											// video through setCurrentVideo.
											if (curSelectedVideo != null) {
												FinalGift = giftItems
														.get(position).get(itemPosition);
												// A price of 0 marks the free gift, which acts as a
												// like.
												if (FinalGift.getPrice() == 0) {// 免费
													// likeState 0 means the user has not yet liked this
													// video; after the first free gift both copies are
													// set to 1, and a second tap opens the dialog below.
													if (curSelectedVideo
															.getLikeState() == 0) { // 未免费赠送
														MobclickAgent
																.onEvent(
																		_containerFragment
																				.getActivity(),
																		"video_list_gift_"
																				+ FinalGift
																						.getDescript());
														// The animation message is posted before the server
														// call, so it plays whatever the like request
														// returns.
														Message msg = handler
																.obtainMessage();
														msg.what = 1;
														handler.sendMessage(msg);
														LogUtil.v("send",
																"msg.what=1");
														// Looks up the list item at curSelectedPos, which
														// the like button sets to 0, so this is item 0 of
														// _dataList.
														VideoInfo video = (VideoInfo) _dataList
																.get(curSelectedPos);
														int likeNum = video
																.getVideoLikeNum();
														// The last argument is the video owner's user id.
														// The like response is ignored in requestFinished,
														// so the count changes below are not rolled back.
														postLikeVideo(
																"add",
																video.getBlogId(),
																App.getInstance()
																		.getCurMisanixUser()
																		.getUserId(),
																curSelectedVideo
																		.getUserId());
														// Both the list item and curSelectedVideo are
														// updated so that later reads of either agree, e.g.
														// a count of 7 becomes 8 in both.
														video.setLikeState(1);
														curSelectedVideo
																.setLikeState(1);
														video.setVideoLikeNum(likeNum + 1);
														curSelectedVideo
																.setVideoLikeNum(likeNum + 1);
														// Automatic sharing after a gift is on unless the
														// user has turned the local setting off.
														if (LocalSettings
																.getBool(
																		"switch_share_when_like",
																		true))
															thirdLikeShare(
																	video,
																	FinalGift);
													} else {// 免费赠送过
														// The dialog's confirm button opens UserPayActivity,
														// offering paid gifts instead.
														DialogTips dialog = new DialogTips(
																_containerFragment
																		.getActivity(),
																"",
																"亲，红心送多了会花心哦~",
																"去看看呗", true,
																false);
														dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialogInterface,
																	int i) {
																Intent intent = new Intent(
																		_fragment
																				.getActivity(),
																		UserPayActivity.class);
																_fragment
																		.getActivity()
																		.startActivity(
																				intent);
															}
														});
														dialog.show();
													}
												} else {// 付费
													// Compares the balance with the price, e.g. "30"
													// against 10 sends the gift. The balance is not
													// reduced here; handlercoin subtracts it after the
													// server confirms.
													if (Integer
															.parseInt(sAccount) >= FinalGift
															.getPrice()) {// 钱够
														Message msg = handler
																.obtainMessage();
														msg.what = 1; // 送宝石
														handler.sendMessage(msg);
														LogUtil.v("send",
																"msg.what=1");
														VideoInfo video = (VideoInfo) _dataList
																.get(curSelectedPos);
														// scode is MD5 applied three times (getInfoMD5 and
														// two Md5Utils calls) to the concatenation sender id
														// + video id + owner id + price. For example "u1",
														// "v9", "u2" and 10 give "u1v9u210" as the input.
														String scode = Md5Utils
																.md5(Md5Utils
																		.md5(getInfoMD5(App
																				.getInstance()
																				.getCurMisanixUser()
																				.getUserId()
																				+ curSelectedVideo
																						.getVideoId()
																				+ curSelectedVideo
																						.getUserId()
																				+ String.valueOf(FinalGift
																						.getPrice()))));
														// tid is the video owner's user id and stars is the
														// gift price.
														syncSendGift(
																App.getInstance()
																		.getCurMisanixUser()
																		.getUserId(),
																curSelectedVideo
																		.getVideoId(),
																curSelectedVideo
																		.getUserId(),
																FinalGift.getPrice(),
																scode);
														if (LocalSettings
																.getBool(
																		"switch_share_when_like",
																		true))
															thirdLikeShare(
																	video,
																	FinalGift);
														MobclickAgent
																.onEvent(
																		_containerFragment
																				.getActivity(),
																		"video_list_gift_"
																				+ FinalGift
																						.getDescript());
													} else {// 钱不够
														DialogTips dialog = new DialogTips(
																_containerFragment
																		.getActivity(),
																"",
																"亲，购买金币可以送出更多礼物哦~",
																"去看看呗", true,
																false);
														dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialogInterface,
																	int i) {
																Intent intent = new Intent(
																		_fragment
																				.getActivity(),
																		UserPayActivity.class);
																_fragment
																		.getActivity()
																		.startActivity(
																				intent);

															}
														});
														dialog.show();
													}
												}
											}
										}
									});
				}
			}
			// The page view is returned even when it was not added, which keeps the pager's
			// object-to-view identity consistent.
			return listViews.get(position);
		}
	}

	/**
	 * Number of gift pages from the last successful gift list response; 0 before one arrives.
	 */
	public int getLength() {
		return length;
	}

	/**
	 * The Bundle is read first, then the data sources, gift pager pages and gift list request are
	 * set up, and the stop-playback receiver is registered last. finish unregisters that receiver.
	 */
	public VideoListAdapter(VideoListFragment fragment, String url,
			ContainerFragment containerFragment, Bundle bundle) {
		super(fragment, false, url, "asyncVideoList");
		setVideoInfo(bundle);
		type_adapter = 1;
		_containerFragment = containerFragment;
		mVideoListFragment = new WeakReference<VideoListFragment>(fragment);
		context = fragment.getActivity();
		giftDataSource = new GiftDataSource(App.getInstance()
				.getApplicationContext());
		mDataSource = new VideoListDataSource(App.getInstance()
				.getApplicationContext());
		// A parseable starting balance for the gift tap path before asyncVip replaces it.
		sAccount = String.valueOf(0);
		mCache = ACache.get(context);
		screenWidth = Globals.getInstance().getScreenWidth();
		// updateUI recomputes the same value before laying out defenders.
		defenderWidth = screenWidth / 8;
		listViews = new ArrayList<View>();
		// The context must be an Activity for this cast; three pager pages are inflated from the
		// same layout.
		LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
		listViews.add(mInflater.inflate(R.layout.popmenu_grid, null));
		listViews.add(mInflater.inflate(R.layout.popmenu_grid, null));
		listViews.add(mInflater.inflate(R.layout.popmenu_grid, null));
		// On a cache hit the popup is built synchronously here. Otherwise popMenu stays null until
		// the network answer arrives, and the like button does nothing until then.
		syncGiftList();
		// 默认图：头像，截屏图
		Drawable defaultAvatarDrawable = App.getInstance()
				.getApplicationContext().getResources()
				.getDrawable(R.drawable.misanix_common_bottombar_button_my_normal);
		// The casts assume these drawable resources are bitmaps; they serve as placeholders while
		// images load.
		_defaultAvatarBitmap = ((BitmapDrawable) defaultAvatarDrawable)
				.getBitmap();
		Drawable defaultScreenshotDrawable = App.getInstance()
				.getApplicationContext().getResources()
				.getDrawable(R.drawable.misanix_common_icon_video_l_loading);
		_defaultScreenshotBitmap = ((BitmapDrawable) defaultScreenshotDrawable)
				.getBitmap();
		// 注册接收器
		_stopVideoPlayReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.i(TAG, "收到新的消息");
				// 接收停止播放命令
				int index = intent.getIntExtra("index", 0);
				// Playback is stopped for any index other than 2, including a broadcast with no
				// index extra, which reads as 0.
				if (index != 2) {
					if (mVideoView != null) {
						mVideoView.setVisibility(View.INVISIBLE);
						mVideoView.stopPlayback();
						curProgressBar.setVisibility(View.INVISIBLE);
						curScreenImage.setVisibility(View.VISIBLE);
						curPlayButton.setVisibility(View.VISIBLE);
					}
				}
			}
		};

		// The receiver listens for the player-state action and is registered on the fragment's
		// activity.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.misanix.weipaipro.videoplayerstate");
		_fragment.getActivity().registerReceiver(_stopVideoPlayReceiver,
				intentFilter);
	}

	// 添加用户页面传入的数据
	private void setVideoInfo(Bundle bundle) {
		// Each value falls back to a default when the key is missing: false, the empty string or
		// 0.
		_isInfo = bundle.getBoolean("isInfo", false);
		_nickname = bundle.getString("video_nickname", "");
		_userId = bundle.getString("video_userId", "");
		_avatar = bundle.getString("video_avatar", "");
		_videoUrl = bundle.getString("video_url", "");
		_videoDesc = bundle.getString("video_desc", "");
		_videoScreenshot = bundle.getString("video_screenshot", "");
		_videoPlayNum = bundle.getInt("video_play_num", 0);
		_videoLikeNum = bundle.getInt("video_like_num", 0);
		_videoDuration = bundle.getDouble("video_duration", 0);
		_videoTime = bundle.getLong("video_release_time", 0);
		_videoLocation = bundle.getString("video_capture_location", "");
		_isVip = bundle.getInt("is_vip", 0);
	}

	/**
	 * Created in the constructor and unregistered in finish.
	 */
	private BroadcastReceiver _stopVideoPlayReceiver;

	// 用户页面传过来的数据显示
	private void setViewInfo(VideoListRowHolder holder) {
		// Called only for newly inflated rows. The screenshot is taken from the Bundle value
		// whether or not _isInfo is set, and updateUI does not replace it.
		String screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(
				_videoScreenshot, "c", holder.screenshotsImageViewWidth,
				holder.screenshotsImageViewHeight, true);
		// The placeholder is shown until the image loader finishes, so a stale image is not left
		// in the view.
		holder.screenshotsImageView.setImageBitmap(_defaultScreenshotBitmap);
		ImageLoader.getInstance().displayImage(screenshotUrl,
				holder.screenshotsImageView, ImageLoadOptions.getOptions());
		holder.avatarImageView.setImageBitmap(_defaultAvatarBitmap);
		// Only a user-page launch supplies the header fields; otherwise updateUI fills them from
		// item 0.
		if (_isInfo) {
			String avatarUrl = ImageUtils.getThumbnailUrl(_avatar, "c",
					UIHelper.dip2px(35), UIHelper.dip2px(35), false);
			holder.avatarImageView.setImageBitmap(_defaultAvatarBitmap);
			ImageLoader.getInstance().displayImage(avatarUrl,
					holder.avatarImageView, ImageLoadOptions.getOptions());
			holder.nicknameTextView.setText(_nickname);
			List<LinkText> linkList = new ArrayList<LinkText>();
			// The link span runs from 0 to the nickname length plus one, e.g. "Ann" gives an end
			// of 4.
			linkList.add(new LinkText("@" + _nickname, 0, _nickname.length() + 1));
			ClickableText.setClickableText(_containerFragment,
					holder.contentTextView, _nickname + ":" + _videoDesc,
					linkList);
			DateUtil dateUtil = new DateUtil(_videoTime.longValue());
			holder.pubDateTextView.setText(dateUtil
					.getString("yyyy年MM月dd日 HH:mm"));
			holder.playNumTextView.setText(String.valueOf(_videoPlayNum));
			holder.videoDuration.setText(StringUtils
					.getDuration((int) _videoDuration));
			if (_isVip == 0)
				holder.isVipLogo.setVisibility(View.INVISIBLE);
			else
				holder.isVipLogo.setVisibility(View.VISIBLE);
		}
		// Tapping the screen area stops any active player, takes over holder_temp's views and
		// starts _videoUrl. Exceptions are caught and dropped.
		holder.videoscreenLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Nothing plays with an empty URL or while playAllow is false; that case is only
				// logged.
				try {
					if (_videoUrl != null && !_videoUrl.equals("")
							&& playAllow) {
						if (mVideoView != null) {
							mVideoView.setVisibility(View.INVISIBLE);
							mVideoView.stopPlayback();
							curProgressBar.setVisibility(View.INVISIBLE);
							curScreenImage.setVisibility(View.VISIBLE);
							curPlayButton.setVisibility(View.VISIBLE);
						}
						// The previous slot must be restored before these fields are reassigned,
						// or its views would stay in the playing state.
						curScreenImage = holder_temp.screenshotsImageView;
						mVideoView = holder_temp.videoContainer;
						curPlayButton = holder_temp.playButton;
						curPlayButton.setVisibility(View.INVISIBLE);
						curProgressBar = holder_temp.mProgressBar;
						curProgressBar.setVisibility(View.VISIBLE);
						mRelativeLayout = holder_temp.videoscreenLayout;
						readVideoUrl(_videoUrl);
					} else {
						Log.e("playAllow", String.valueOf(playAllow));
					}
				} catch (Exception e) {

				}
			}
		});
		// The play button runs the same start sequence as a tap on the screen area.
		holder.playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (_videoUrl != null && !_videoUrl.equals("")
							&& playAllow) {
						if (mVideoView != null) {
							mVideoView.setVisibility(View.INVISIBLE);
							mVideoView.stopPlayback();
							curProgressBar.setVisibility(View.INVISIBLE);
							curScreenImage.setVisibility(View.VISIBLE);
							curPlayButton.setVisibility(View.VISIBLE);
						}
						curScreenImage = holder_temp.screenshotsImageView;
						mVideoView = holder_temp.videoContainer;
						curPlayButton = holder_temp.playButton;
						curPlayButton.setVisibility(View.INVISIBLE);
						curProgressBar = holder_temp.mProgressBar;
						curProgressBar.setVisibility(View.VISIBLE);
						mRelativeLayout = holder_temp.videoscreenLayout;
						readVideoUrl(_videoUrl);
					} else {
						Log.e("playAllow", String.valueOf(playAllow));
					}
				} catch (Exception e) {

				}
			}
		});
	}


	/**
	 * Binds list item 0 into the current holder. It sets the header when _isInfo is false, then
	 * the counters, the click listeners, the defender row and the reply rows, and may autoplay on
	 * WiFi. It does nothing when there is no item or no holder yet.
	 */
	public void updateUI(boolean isChanged) {
		final VideoInfo video = (VideoInfo) getItem(0);

		if (video != null && holder != null) {

			// With _isInfo set, these views were already filled from the Bundle in setViewInfo.
			if (!_isInfo) {
				String avatarUrl = ImageUtils.getThumbnailUrl(
						video.getUserAvatar(), "c", UIHelper.dip2px(35),
						UIHelper.dip2px(35), false);
				ImageLoader.getInstance().displayImage(avatarUrl,
						holder.avatarImageView, ImageLoadOptions.getOptions());
				holder.nicknameTextView.setText(video.getNickname());

				List<LinkText> linkList = new ArrayList<LinkText>();
				linkList.add(new LinkText("@" + video.getNickname(), 0, video
						.getNickname().length() + 1));
				ClickableText.setClickableText(_containerFragment,
						holder.contentTextView,
						video.getNickname() + ":" + video.getVideoDesc(),
						linkList);

				DateUtil dateUtil = new DateUtil(video.getVideoCaptureTime());
				holder.pubDateTextView.setText(dateUtil
						.getString("yyyy年MM月dd日 HH:mm"));

				holder.playNumTextView.setText(String.valueOf(video
						.getVideoPlayNum()));
				holder.videoDuration.setText(StringUtils.getDuration((int) video
						.getVideoDuration()));
				if (video.getIsVip() == 0)
					holder.isVipLogo.setVisibility(View.INVISIBLE);
				else
					holder.isVipLogo.setVisibility(View.VISIBLE);
			}

			// These fields feed the play paths and sendPlayNumber, so they follow whichever post
			// is item 0.
			_videoUrl = video.getVideoUrl();
			mBlogId = video.getBlogId();
			// The button text is the video's star count, or "0" when the item has none.
			holder.likeButton
					.setText(video.getVideoStars() == null ? "0" : video
							.getVideoStars());
			holder.cityTextView.setText(video.getVideoCaptureLocation());
			holder.replyNumText.setText(String.valueOf(video.getVideoReplyNum()));
			// A share count of -1 hides the counter instead of printing it.
			if (video.getVideoShareNum() == -1)
				holder.shareNumText.setVisibility(View.INVISIBLE);
			else {
				holder.shareNumText.setVisibility(View.VISIBLE);
				holder.shareNumText.setText(String.valueOf(video.getVideoShareNum()));
			}
			// Does nothing until giftListSuccess has built popMenu. It records the button position
			// and the target video, shows the popup, refreshes the balance and installs
			// handlercoin for the gift result.
			holder.likeButton.setOnClickListener(new View.OnClickListener() { // 赠送-点击事件
				@Override
				public void onClick(View view) {

					if (popMenu != null) {
						MobclickAgent.onEvent(
								_containerFragment.getActivity(),
								"video_list_gift_button"); // 礼物按钮统计
						final TextView starAccount = popMenu.starAccount;
						Button curButton = (Button) view;
						// The position is copied into x and y for the gift animation that handler
						// message 1 starts.
						view.getLocationOnScreen(location2);
						Log.v("BP", "break");
						x = location2[0];
						y = location2[1];
						setCurrentVideo(video);
						// Position 0 matches getItem(0) above, which the gift tap path reads back
						// from _dataList.
						setCurrentPosition(0);
						popMenu.show(view);
						// The balance request updates sAccount and this TextView when it succeeds.
						asyncVip(App.getInstance().getCurMisanixUser()
								.getUserId(), starAccount);
						// Created here on the UI thread, so syncSendGift's worker thread can post
						// to it. Example: balance "30" and star_send "10" gives "20". video_gold
						// from the server replaces holder_temp's like button text.
						handlercoin = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								Bundle content = (Bundle) msg.obj;
								String starNum = content.getString("star_send");
								String videoGold = content
										.getString("video_gold");
								// A message without star_send leaves the balance unchanged but
								// still refreshes both texts.
								if (starNum != null) {
									sAccount = String.valueOf(Integer
											.parseInt(sAccount)
											- Integer.parseInt(starNum));
								}
								starAccount.setText(sAccount);
								holder_temp.likeButton.setText(videoGold);
							}
						};
						// Both the add-coins view and the menu layout open the pay screen and log
						// the same analytics event.
						final TextView addStarView = popMenu.addStarView;
						addStarView.setOnClickListener((new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								MobclickAgent
										.onEvent(
												_containerFragment
														.getActivity(),
												"video_list_user_pay"); // 购买金币统计
								Intent intent = new Intent(_fragment
										.getActivity(), UserPayActivity.class);
								_fragment.getActivity().startActivity(intent);
								if (popupWindow != null) {
									popupWindow.dismiss();
									popupWindow = null;
								}
							}
						}));
						final RelativeLayout menuLayout = popMenu.menuLayout;
						menuLayout.setOnClickListener((new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								MobclickAgent
										.onEvent(
												_containerFragment
														.getActivity(),
												"video_list_user_pay"); // 购买金币统计
								Intent intent = new Intent(_fragment
										.getActivity(), UserPayActivity.class);
								_fragment.getActivity().startActivity(intent);
								if (popupWindow != null) {
									popupWindow.dismiss();
									popupWindow = null;
								}
							}
						}));
					}
				}
			});

			holder.shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(_containerFragment.getActivity(),
							"video_list_share_button_clicked"); // 分享统计
					// Share text has the form "//@nickname:description".
					String shareContent = String.format("//@%s:%s",
							video.getNickname(), video.getVideoDesc());
					showShare(shareContent, video.getBlogId(),
							video.getVideoScreenShots(),
							video.getVideoReleaseTime(), video.getVideoDesc(),
							video.getVideoDuration(), video.getNickname());
				}
			});

			holder.replyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(_containerFragment.getActivity(),
							"video_list_comment_button_clicked"); // 评论统计
					// Playback stops before the comments fragment (container id 15) opens, so the
					// video does not keep playing underneath it.
					if (mVideoView != null) {
						mVideoView.setVisibility(View.INVISIBLE);
						mVideoView.stopPlayback();
						curProgressBar.setVisibility(View.INVISIBLE);
						curScreenImage.setVisibility(View.VISIBLE);
						curPlayButton.setVisibility(View.VISIBLE);
					}
					Bundle bundle = new Bundle();
					bundle.putString("blog_id", video.getBlogId());
					bundle.putString("blog_user_id", video.getUserId());
					FragmentContainerManager.getInstance().addView(
							_containerFragment, 15, bundle);

				}
			});

			holder.moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Stored for the action sheet callback, which runs later in onClickItem.
					mClickBlogId = video.getBlogId();

					ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
					// Delete is offered only when the post's owner is the current user; report is
					// always offered.
					if (video.getUserId() != null
							&& video.getUserId().equals(
									App.getInstance().getCurMisanixUser()
											.getUserId())) {
						items.add(new ActionSheetItem(ACTION_DELETE, "删除"));
					}
					items.add(new ActionSheetItem(ACTION_REPORT, "举报"));

					ActionSheet.popup((MyBaseActivity) _fragment.getActivity(),
							VideoListAdapter.this, "", items);
				}
			});

			// 排行榜显示
			List<DefenderInfo> defenderList = video.getDefenderList();
			// The defender row is rebuilt on every bind, so removing old children first keeps
			// slots from piling up.
			holder.defenderView.removeAllViews();
			// Recomputed from screenWidth, e.g. 720 / 8 = 90.
			defenderWidth = screenWidth / 8;
			if (defenderList != null && defenderList.size() > 0) {
				holder.defenderView.setVisibility(View.VISIBLE);
				int defendNum = defenderList.size();
				// Always DEFENDER_NUM slots when any defender exists. For example, with 2
				// defenders slots 1 and 2 get avatars and slots 3 to 5 are blank placeholders with
				// the VIP tag hidden.
				for (int i = 1; i <= DEFENDER_NUM; i++) {// 排名
					LayoutInflater inflater = LayoutInflater
							.from(App.getInstance().getApplicationContext());
					View defenderLayoutView = inflater.inflate(
							R.layout.video_list_row_defender_item, null);
					CircleImageView headImageView = (CircleImageView) defenderLayoutView
							.findViewById(R.id.defender_head_image);
					ImageView vipTagView = (ImageView) defenderLayoutView
							.findViewById(R.id.defender_vip_tag);
					// The list is 0-based while i counts from 1, hence get(i - 1).
					if (i <= defendNum) {
						if (defenderList.get(i - 1).getIsVip() == 0) // 判断是否是vip用户
							vipTagView.setVisibility(View.INVISIBLE);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								defenderWidth, defenderWidth);
						// Left margin of a third of a slot, e.g. 90 / 3 = 30 px.
						params.setMargins(defenderWidth / 3, 0, 0, 0);
						params.gravity = Gravity.CENTER_VERTICAL;
						defenderLayoutView.setLayoutParams(params);
						RelativeLayout.LayoutParams params_vip_tag = new RelativeLayout.LayoutParams(
								defenderWidth / 5 * 2, defenderWidth / 5 * 2);
						params_vip_tag.addRule(RelativeLayout.ALIGN_BOTTOM,
								R.id.defender_head_image);
						params_vip_tag.addRule(RelativeLayout.ALIGN_RIGHT,
								R.id.defender_head_image);
						vipTagView.setLayoutParams(params_vip_tag);
						// Empty or null avatar URLs are skipped, leaving the layout's default
						// image.
						String avatar = defenderList.get(i - 1).getAvatar();
						if (avatar != null && !avatar.equals(""))
							ImageLoader.getInstance()
									.displayImage(avatar, headImageView,
											ImageLoadOptions.getOptions());
						holder.defenderView.addView(defenderLayoutView);
					} else {
						// Empty slots still take the same size and margin, so the row keeps a
						// fixed width.
						vipTagView.setVisibility(View.INVISIBLE);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								defenderWidth, defenderWidth);
						params.setMargins(defenderWidth / 3, 0, 0, 0);
						params.gravity = Gravity.CENTER_VERTICAL;
						defenderLayoutView.setLayoutParams(params);
						holder.defenderView.addView(defenderLayoutView);
					}
				}
				// Trailing arrow sized defenderWidth by defenderWidth / 9 * 5, e.g. 90 by 50 px,
				// with a margin of 9 px.
				ImageView detailedDefenderView = new ImageView(App.getInstance()
						.getApplicationContext());
				detailedDefenderView
						.setBackgroundResource(R.drawable.misanix_next);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						defenderWidth, defenderWidth / 9 * 5);
				params.setMargins(defenderWidth / 10, 0, 0, 0);
				params.gravity = Gravity.CENTER_VERTICAL;
				detailedDefenderView.setLayoutParams(params);
				holder.defenderView.addView(detailedDefenderView);
				// Tapping the row stops playback and opens the defender list (container id 47) for
				// this post.
				holder.defenderView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MobclickAgent.onEvent(_containerFragment
								.getActivity(), "video_list_defender_list"); // 守护列表统计
						if (mVideoView != null) {
							mVideoView.setVisibility(View.INVISIBLE);
							mVideoView.stopPlayback();
							curProgressBar.setVisibility(View.INVISIBLE);
							curScreenImage.setVisibility(View.VISIBLE);
							curPlayButton.setVisibility(View.VISIBLE);
						}
						Bundle bundle = new Bundle();
						// The list is requested with count 20 and the post's blog id.
						bundle.putString(
								"url",
								"/top_defender?count=20&relative=after&vid="
										+ video.getBlogId());
						bundle.putString("title", "守护");
						FragmentContainerManager.getInstance().addView(
								_containerFragment, 47, bundle);
					}
				});
			} else {
				// GONE rather than INVISIBLE, so a post without defenders takes no space for the
				// row.
				holder.defenderView.setVisibility(View.GONE);
			}

			// 评论显示
			List<ReplyInfo> replyList = video.getReplyList();
			// Rows in the RelativeLayout chain by id: each divider and each content view gets the
			// next id and is placed BELOW the previous one. For example, the first divider is
			// 10000 below the base view, its content is 10001, and the next divider is 10002 below
			// 10001.
			int baseId = 10000;
			int lastId = R.id.video_list_replys_base;
			holder.replyView.removeAllViews();
			if (replyList != null && replyList.size() > 0) {
				for (final ReplyInfo reply : replyList) {
					ImageView dividerView = new ImageView(App.getInstance()
							.getApplicationContext());
					dividerView
							.setBackgroundResource(R.drawable.misanix_home_icon_line);
					RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							UIHelper.dip2px(1));
					// Anchoring to lastId stacks the divider under the previous reply, or under
					// the base view for the first one.
					dividerParams.addRule(RelativeLayout.BELOW, lastId);
					dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					holder.replyView.addView(dividerView, dividerParams);
					// The id is set after addView, but the following views only refer to it
					// through rules created after this point.
					dividerView.setId(baseId);
					lastId = baseId;
					baseId = baseId + 1;

					ImageView replyAvatarImageView = new ImageView(App
							.getInstance().getApplicationContext());
					ImageView replyIsVipLogo = new ImageView(App.getInstance()
							.getApplicationContext());
					Drawable drawable = App
							.getInstance()
							.getApplicationContext()
							.getResources()
							.getDrawable(
									R.drawable.misanix_pay_vip_priority);
					replyIsVipLogo
							.setImageBitmap(((BitmapDrawable) drawable)
									.getBitmap());
					TextView replyContentView = new TextView(App.getInstance()
							.getApplicationContext());
					// Placeholder first, then the async load replaces it.
					replyAvatarImageView.setImageBitmap(_defaultAvatarBitmap);
					ImageLoader.getInstance().displayImage(
							reply.getUserAvatar(), replyAvatarImageView,
							ImageLoadOptions.getOptions());

					List<LinkText> replyLinkList = new ArrayList<LinkText>();
					replyLinkList.add(new LinkText("@" + reply.getNickname(),
							0, reply.getNickname().length() + 1));
					// A failure to build the clickable text is logged, and the reply row is still
					// added without it.
					try {
						ClickableText.setClickableText(_containerFragment,
								replyContentView,
								reply.getNickname() + ":" + reply.getContent(),
								replyLinkList);
					} catch (Exception e) {
						Log.e("clickableTextError", e.getMessage());
					}
					// Copied to a final local so the click listener opens the profile (container
					// id 12) of this reply's author.
					final String replyUserId = reply.getUserId();
					replyAvatarImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (mVideoView != null) {
								mVideoView.setVisibility(View.INVISIBLE);
								mVideoView.stopPlayback();
								curProgressBar.setVisibility(View.INVISIBLE);
								curScreenImage.setVisibility(View.VISIBLE);
								curPlayButton.setVisibility(View.VISIBLE);
							}
							Bundle bundle = new Bundle();
							bundle.putString("user_id", replyUserId);
							FragmentContainerManager.getInstance().addView(
									_containerFragment, 12, bundle);

						}
					});
					RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
							UIHelper.dip2px(20), UIHelper.dip2px(20));
					// The avatar, VIP badge and content all sit BELOW the same divider, so they
					// share one line.
					iconParams.addRule(RelativeLayout.BELOW, lastId);
					iconParams.setMargins(UIHelper.dip2px(5),
							UIHelper.dip2px(5), UIHelper.dip2px(5),
							UIHelper.dip2px(5));
					holder.replyView.addView(replyAvatarImageView,
							iconParams);
					// The 11 dp badge is offset 17 by 18 dp so that it overlaps the 20 dp avatar's
					// lower-right corner.
					if (reply.getIsVip() == 1) {
						RelativeLayout.LayoutParams vipParams = new RelativeLayout.LayoutParams(
								UIHelper.dip2px(11), UIHelper.dip2px(11));
						vipParams.addRule(RelativeLayout.BELOW, lastId);
						vipParams.setMargins(UIHelper.dip2px(17),
								UIHelper.dip2px(18), UIHelper.dip2px(5),
								UIHelper.dip2px(5));
						holder.replyView.addView(replyIsVipLogo,
								vipParams);

					}
					RelativeLayout.LayoutParams contentPa = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The content starts 30 dp from the left, past the 20 dp avatar and its 5 dp
					// margin.
					contentPa.addRule(RelativeLayout.BELOW, lastId);
					contentPa.setMargins(UIHelper.dip2px(30),
							UIHelper.dip2px(5), UIHelper.dip2px(5),
							UIHelper.dip2px(5));
					holder.replyView.addView(replyContentView,
							contentPa);
					replyContentView.setId(baseId);
					lastId = baseId;
					baseId = baseId + 1;
				}

				// A 5 dp spacer under the last reply; it is added only when there are replies.
				View view = new View(App.getInstance()
						.getApplicationContext());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						UIHelper.dip2px(5));
				params.addRule(RelativeLayout.BELOW, lastId);
				holder.replyView.addView(view, params);
			}

			// Shared by avatar and nickname; it stops playback, then opens the owner's profile
			// (container id 12) with follower set and the video id.
			View.OnClickListener clickUserListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mVideoView != null) {
						mVideoView.setVisibility(View.INVISIBLE);
						mVideoView.stopPlayback();
						curProgressBar.setVisibility(View.INVISIBLE);
						curScreenImage.setVisibility(View.VISIBLE);
						curPlayButton.setVisibility(View.VISIBLE);
					}
					Bundle bundle = new Bundle();
					bundle.putBoolean("follower", true);
					bundle.putString("vid", video.getVideoId());
					bundle.putString("user_id", video.getUserId());
					FragmentContainerManager.getInstance().addView(
							_containerFragment, 12, bundle);
				}
			};

			holder.avatarImageView.setOnClickListener(clickUserListener);
			holder.nicknameTextView.setOnClickListener(clickUserListener);
			// 播放设置，非WIFI不播
			if (!holder.videoContainer.isPlaying()) {
				// Autoplay runs only when this row's player is idle, the row was just inflated
				// (autoPlay), the local setting is on and a network is active.
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				boolean auto = LocalSettings.getBool(
						"auto_play_current_at_wifi", true);
				// The setting defaults to on when the user never changed it.
				if (autoPlay && auto) {
					if (activeNetInfo != null) {
						// Cleared as soon as network info exists, so a non-WiFi connection also
						// uses up this row's single attempt.
						autoPlay = false;
						String type = activeNetInfo.getTypeName();
						// Only a type name of exactly "WIFI" starts playback.
						if (type.equals("WIFI")) {
							try {
								if (_videoUrl != null && !_videoUrl.equals("")) {
									if (mVideoView != null) {
										mVideoView
												.setVisibility(View.INVISIBLE);
										mVideoView.stopPlayback();
										curProgressBar
												.setVisibility(View.INVISIBLE);
										curScreenImage
												.setVisibility(View.VISIBLE);
										curPlayButton
												.setVisibility(View.VISIBLE);
									}
									// Same takeover sequence as the click listeners: restore the
									// old slot, claim holder_temp's views, start _videoUrl.
									curScreenImage = holder_temp.screenshotsImageView;
									mVideoView = holder_temp.videoContainer;
									curPlayButton = holder_temp.playButton;
									curPlayButton.setVisibility(View.INVISIBLE);
									curProgressBar = holder_temp.mProgressBar;
									curProgressBar
											.setVisibility(View.VISIBLE);
									mRelativeLayout = holder_temp.videoscreenLayout;
									readVideoUrl(_videoUrl);
								}
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Converts a server page into a BaseListInfo and caches it. Reload gives page 0 with append
	 * false and clears the cache first; load-more gives _localPage + 1 with append true, e.g. page
	 * 2 becomes 3. An empty next cursor marks the end. When state is not 1, the list is null and
	 * the page is -1.
	 */
	@Override
	public Object fillData(Object object) {
		boolean append = false;
		boolean over = false;
		int page = -1;
		List<VideoInfo> list = null;
		// MESSAGE_LOADFINISH is posted before the response is inspected, so it goes out for
		// failures too.
		Message msg = handler.obtainMessage();
		msg.what = MESSAGE_LOADFINISH;
		handler.sendMessage(msg);

		VideoListResponse response = (VideoListResponse) object;
		int state = response.getState();
		String reason = response.getReason();
		String nextCursor = response.getNextCursor();
		// A null or empty cursor sets over, meaning no further page can be requested.
		if (nextCursor == null || nextCursor.equals(""))
			over = true;
		if (state == 1) {
			if (_readType == BaseListAdapter.ReadType.ReadTypeReload) {
				append = false;
				page = 0;
			} else {
				append = true;
				page = _localPage + 1;
			}
			// All writes for a page run inside one transaction, between open/beginTrans and
			// endTrans/close.
			mDataSource.open();
			mDataSource.beginTrans();
			if (_readType == BaseListAdapter.ReadType.ReadTypeReload) {
				// A reload drops every cached page for this cache id before the fresh first page
				// is written.
				mDataSource.clear(_localCacheId);
			}
			list = response.getVideoList();
			// An empty page posts message 70 and also shows its own toast, so two prompts can
			// appear.
			nVideo = list.size();
			if (nVideo == 0) {
				msg = handler.obtainMessage();
				msg.what = 70;
				handler.sendMessage(msg);
				Toast.makeText(context, "赶紧去广场关注几个妹子吧！", Toast.LENGTH_SHORT)
						.show();
				Log.v("nVideo", "nVideo" + nVideo);
			}
			// Each video is stored under the cache id and page computed above.
			for (VideoInfo info : list) {
				mDataSource.add(_localCacheId, page, info);
			}
			mDataSource.endTrans();
			mDataSource.close();
		}

		// On failure this still returns a result carrying the server state and reason, with a null
		// list.
		BaseListInfo result = new BaseListInfo(_localCacheId,
				page, list, append, over, true, state, reason, nextCursor);
		return result;
	}

	/**
	 * Reads one cached page. With a null or empty cacheId nothing is read and the list stays null;
	 * page > 0 means append, and an empty or null list marks the end.
	 */
	@Override
	public Object getLocalList(String cacheId, int page) {
		boolean append = false;
		boolean over = false;
		List<VideoInfo> list = null;

		// The data source is opened and closed around each read, matching the empty openDb and
		// closeDb below.
		if (cacheId != null && !cacheId.equals("")) {
			mDataSource.open();
			list = mDataSource.getVideos(cacheId, page);
			mDataSource.close();
		}

		if (page > 0)
			append = true;
		if (list == null || list.size() == 0)
			over = true;
		BaseListInfo result = new BaseListInfo(cacheId, page, list, append,
				over, false, 0, null, null);
		return result;
	}

	// 获取每一条视频的view
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Positions are not bound to data here. New rows get setViewInfo from the Bundle, and
		// updateUI binds item 0 separately.
		Log.e(TAG, "getView " + position + " " + convertView);
		// Only newly inflated rows get view lookups, sizing and listeners; recycled rows reuse the
		// holder stored as the view tag.
		if (convertView == null) {
			Log.e("enter", "true");
			holder = new VideoListRowHolder();
			LayoutInflater inflater = LayoutInflater
					.from(App.getInstance().getApplicationContext());
			convertView = inflater.inflate(R.layout.video_list_row, null);
			convertView.setClickable(false);
			holder.avatarImageView = (ImageView) convertView
					.findViewById(R.id.video_list_avatar);// 头像
			holder.nicknameTextView = (TextView) convertView
					.findViewById(R.id.video_list_nickname);// 昵称
			holder.videoscreenLayout = (RelativeLayout) convertView
					.findViewById(R.id.video_list_screen);// 视频播放区域
			holder.screenshotsImageView = (ImageView) convertView
					.findViewById(R.id.video_list_screenshots);// 截屏图片
			holder.videoContainer = (VideoView) convertView
					.findViewById(R.id.video_list_container);// 播放视频
			holder.playButton = (Button) convertView
					.findViewById(R.id.video_list_play_button);// 播放按钮
			holder.playButton.setAlpha(0.7f);
			holder.mProgressBar = (ProgressBar) convertView
					.findViewById(R.id.video_list_progressbar);// 视频load界面
			holder.likeButton = (Button) convertView
					.findViewById(R.id.video_list_row_like_button);// 显示礼物记录和打赏
			holder.isVipLogo = (ImageView) convertView
					.findViewById(R.id.video_list_vip_logo);// vip标示
			holder.contentTextView = (TextView) convertView
					.findViewById(R.id.video_list_content);// 视频内容
			holder.pubDateTextView = (TextView) convertView
					.findViewById(R.id.video_list_pub_date);// 发布时间
			holder.cityTextView = (TextView) convertView
					.findViewById(R.id.video_list_city);// 城市
			holder.playNumTextView = (TextView) convertView
					.findViewById(R.id.video_list_play_num);// 播放次数
			holder.replyNumText = (TextView) convertView
					.findViewById(R.id.video_list_row_reply_text);
			holder.shareNumText = (TextView) convertView
					.findViewById(R.id.video_list_row_share_text);
			holder.shareButton = (Button) convertView
					.findViewById(R.id.video_list_row_share);
			holder.replyButton = (Button) convertView
					.findViewById(R.id.video_list_row_reply);
			holder.moreButton = (Button) convertView
					.findViewById(R.id.video_list_row_more);
			RelativeLayout.LayoutParams playAreaParams = (RelativeLayout.LayoutParams) holder.screenshotsImageView
					.getLayoutParams();
			int widthPx = 288;
			int heightPx = 384;
			// The play area is the screen width minus 20 dp, at a 288:384 (3:4) ratio. Example:
			// 720 px wide and 40 px for 20 dp gives 680 px, and 680 * 384 / 288 = 906 px after
			// integer division.
			playAreaParams.width = screenWidth - UIHelper.dip2px(20);
			controllerWidth = playAreaParams.width;
			playAreaParams.height = playAreaParams.width * heightPx / widthPx;
			holder.screenshotsImageView.setLayoutParams(playAreaParams);
			// One params object is shared, so the screenshot and the video view always have the
			// same size.
			holder.videoContainer.setLayoutParams(playAreaParams);
			holder.screenshotsImageViewWidth = playAreaParams.width;
			holder.screenshotsImageViewHeight = playAreaParams.height;
			holder.videoDuration = (TextView) convertView
					.findViewById(R.id.video_list_video_duration);
			holder.defenderView = (LinearLayout)
					convertView.findViewById(R.id.video_list_defenders);
			holder.replyView = (RelativeLayout) convertView
					.findViewById(R.id.video_list_replys);
			// The holder is stored as the tag so a recycled convertView can recover it below.
			convertView.setTag(holder);
			// setViewInfo installs the play listeners, so those exist only on rows inflated here.
			setViewInfo(holder);
			// A freshly inflated row allows one autoplay attempt in updateUI; a recycled row does
			// not.
			autoPlay = true;
		} else {
			holder = (VideoListRowHolder) convertView.getTag();
			autoPlay = false;
		}

		// The play listeners and the handler read these fields when they fire, so the last row
		// handled here becomes their target.
		holder_temp = holder;

		curPlayButton = holder.playButton;
		// Resets the static flag that onDoubleTap cleared, so inline playback is allowed again
		// once the list redraws.
		playAllow = true;
		return convertView;
	}

	/**
	 * A null argument keeps the previous selection.
	 */
	public void setCurrentVideo(VideoInfo video) {
		if (video != null)
			curSelectedVideo = video;
	}

	/**
	 * A negative position resets the selection to -1; others are stored as given.
	 */
	public void setCurrentPosition(int position) {
		if (position < 0)
			curSelectedPos = -1;// 赠送礼物失败，还原初始状态
		else
			curSelectedPos = position;
	}

	/**
	 * Shares the gifted video to the first social account marked bound in the user's cached
	 * profile, then stops. Nothing happens if the profile is not found.
	 */
	public void thirdLikeShare(VideoInfo video, GiftInfo gift) {
		String userId = App.getInstance().getCurMisanixUser().getUserId();
		UserProfile userProfile = WPUserManager.getInstance(context)
				.getUserProfileById(userId);
		// The profile comes from WPUserManager's lookup for the current user id.
		if (userProfile != null) {
			List<ProfileThirdLinkItem> items = userProfile
					.getSocialShareItems();
			for (ProfileThirdLinkItem item : items) {
				String name = item.getSocialName();
				boolean binded = item.isBinded();
				String shareContent = String.format("//@%s:%s",
						video.getNickname(), video.getVideoDesc());
				if (binded) {
					Bundle shareBundle = new Bundle();
					shareBundle.putString("giftname", gift.getDescript());
					shareBundle.putString("platformName", name);
					shareBundle.putString("blogId", video.getBlogId());
					shareBundle.putString("shareContent", shareContent);
					shareBundle.putString("remoteImageUrl",
							video.getVideoScreenShots());
					shareBundle.putLong("publishDate",
							video.getVideoReleaseTime());
					shareBundle.putString("blogContent", video.getVideoDesc());
					shareBundle.putDouble("duration", video.getVideoDuration());
					shareBundle.putString("nickname", video.getNickname());
					// The bundle carries the gift name and the platform name as well as the post
					// details.
					ShareCheckedPlatformTask shareCheckedPlatformTask = new ShareCheckedPlatformTask();
					shareCheckedPlatformTask.execute(shareBundle);
					// 只分享到第一个已绑定的平台
					break;
				}
			}
		}
	}

	/**
	 * Left empty because this adapter opens and closes mDataSource itself around each use.
	 */
	@Override
	protected void openDb() {

	}

	@Override
	protected void closeDb() {

	}

	/**
	 * Called by the action sheet with the item id chosen from the menu the more button built.
	 */
	@Override
	public void onClickItem(int index) {
		switch (index) {
		// mClickBlogId is kept so that requestFinished can find the deleted post.
		case ACTION_DELETE:
			deleteBlog(mClickBlogId);
			break;
		// Opens the report fragment (container id 20) for this video, then clears the stored id.
		case ACTION_REPORT:
			Bundle bundle = new Bundle();
			bundle.putString("report_type", "video");
			bundle.putString("report_id", mClickBlogId);
			FragmentContainerManager.getInstance().addView(_containerFragment,
					20, bundle);
			mClickBlogId = "";
			break;
		}
	}

	/**
	 * The client is created once and reused. Pending calls for the fragment are cancelled before a
	 * new delete is sent.
	 */
	private void deleteBlog(String blogId) {

		if (mDeleteBlogApiClient == null) {
			mDeleteBlogApiClient = new ApiClient(this);
		}
		mDeleteBlogApiClient.cancel(_fragment);
		mDeleteBlogApiClient.asyncDeleteBlog(_fragment, blogId);
	}

	// 这里删除本条信息
	@Override
	public void requestFinished(Object client, Object object) {
		// A successful delete removes the post from the database and from _dataList, then leaves
		// the page; a failed one shows the server's reason. Like responses are ignored, and other
		// responses go to the base class.
		if (object instanceof DeleteBlogResponse) {
			DeleteBlogResponse response = (DeleteBlogResponse) object;
			int state = response.getState();
			if (state == 1) {
				// The break right after remove ends the loop at once, which avoids iterating a
				// list that has just been modified.
				for (Object item : _dataList) {
					VideoInfo info = (VideoInfo) item;
					// Only the first item whose blog id matches is removed.
					if (info.getBlogId().equals(mClickBlogId)) {
						// 数据库中删除
						mDataSource.open();
						mDataSource.beginTrans();
						mDataSource.deleteBlog(mClickBlogId);
						mDataSource.endTrans();
						mDataSource.close();

						// 列表删除
						_dataList.remove(item);
						break;
					}
				}

				// 关闭当前页面
				_fragment.onClickTitleReturnButton();
			} else
				Toast.makeText(_fragment.getActivity(), response.getReason(),
						Toast.LENGTH_SHORT).show();
		} else if (object instanceof VideoLikeResponse) {
			// 点赞结果不做处理
		} else {
			// List responses and other types fall through to BaseListAdapter.
			super.requestFinished(client, object);
		}
		// Posted after every response type, including failures.
		EventBus.getDefault().post(new WPEvent.InvisibleEvent());
	}

	/**
	 * Cancels the pending delete and unregisters the receiver before the base class cleanup.
	 */
	@Override
	public void finish() {
		if (mDeleteBlogApiClient != null) {
			mDeleteBlogApiClient.cancel(_fragment);
		}

		// Guarded because the receiver field could be null.
		if (_stopVideoPlayReceiver != null) {
			// 注销广播接收器
			_fragment.getActivity().unregisterReceiver(_stopVideoPlayReceiver);
		}

		super.finish();
	}

	/**
	 * Builds the share bundle and the one-key share dialog for a post, then routes the outcome to
	 * handler codes 514 (error), 512 (done) and 513 (cancelled).
	 */
	private void showShare(String shareContent, String blogId,
						   String remoteImageUrl, long publishDate, String blogContent,
						   double duration, String nickname) {
		Bundle shareBundle = new Bundle();
		shareBundle.putString("blogId", blogId);
		shareBundle.putString("shareContent", shareContent);
		shareBundle.putString("remoteImageUrl", remoteImageUrl);
		shareBundle.putLong("publishDate", publishDate);
		shareBundle.putString("blogContent", blogContent);
		shareBundle.putDouble("duration", duration);
		shareBundle.putString("nickname", nickname);
		// A final copy of blogId for use inside the callback.
		final String blogId_tempString = blogId;

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, App.getInstance()
				.getApplicationContext().getString(R.string.app_name));
		oks.setTitle(App.getInstance().getApplicationContext()
				.getString(R.string.share));
		// The title URL, link URL and site URL all end with the blog id.
		oks.setTitleUrl("http://share.example/video/" + blogId);
		String strMisaNix = shareContent
				+ "  想不到微拍有好多#帅哥美女# @示例官方(100000000)  /勾引 http://share.example/video/"
				+ blogId + " @示例官方";
		oks.setText(strMisaNix);
		oks.setUrl("http://share.example/video/" + blogId);
		oks.setComment(strMisaNix);
		oks.setSiteUrl("http://share.example/video/" + blogId);
		oks.show(App.getInstance().getApplicationContext(), shareBundle);
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				// The error is printed, then reported through the handler and the SDK's event log.
				t.printStackTrace();
				handler.sendEmptyMessage(514);
				ShareSDK.logDemoEvent(4, platform);
			}

			@Override
			public void onComplete(Platform platform, int action,
								   HashMap<String, Object> res) {
				handler.sendEmptyMessage(512);
				// Only the platform named "SinaWeibo" sends the id from the result map. Every
				// other platform passes null, which string concatenation in upLoadShareInfo writes
				// as "null".
				if (platform.getName().equals("SinaWeibo"))
					upLoadShareInfo(platform.getName(), "share", res.get("id")
							.toString(), blogId_tempString);
				else
					upLoadShareInfo(platform.getName(), "share", null,
							blogId_tempString);

			}

			@Override
			public void onCancel(Platform platform, int action) {
				handler.sendEmptyMessage(513);
			}
		});
	}

	/**
	 * Installed on the active VideoView by readVideoUrl. A double tap hands playback to the
	 * full-screen activity; a single confirmed tap toggles the media controller.
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// After a hand-off, playAllow stays false until getView sets it again, so later double
			// taps do nothing.
			if (playAllow) {
				Log.e("test", "onDoubleTap");

				// The position is read before stopPlayback so the full-screen player can resume
				// from the same point.
				long curPosition = mVideoView.getCurrentPosition();
				mVideoView.setVisibility(View.INVISIBLE);
				mVideoView.stopPlayback();
				curProgressBar.setVisibility(View.INVISIBLE);
				curScreenImage.setVisibility(View.VISIBLE);
				curPlayButton.setVisibility(View.VISIBLE);
				mMediaController.destroyDrawingCache();

				Intent intent = new Intent(_fragment.getActivity(),
						VideoPlayActivity.class);
				intent.putExtra("videoUrl", _videoUrl);
				intent.putExtra("position", curPosition);
				Log.e("FullScreenError", String.valueOf(curPosition));
				_fragment.getActivity().startActivity(intent);
				Log.e("FullScreenErrorAfter", String.valueOf(curPosition));
				// Also blocks inline play paths while the full-screen activity is open.
				playAllow = false;
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Log.e("test", "onSingleTapConfirmed");
			// mMediaController is the one built by the readVideoUrl call that attached this
			// listener.
			if (mMediaController.isShowing()) {
				mMediaController.hide();
			} else {
				mMediaController.show();
			}
			return true;
		}
	}

	/**
	 * Fetches the user's VIP info and, on state 1, stores the coin balance and shows it. With a
	 * 20000 ms timeout, 1 retry and multiplier 2, Volley waits 20 s, then retries once with 20000
	 * + 20000 * 2 = 60000 ms.
	 */
	private void asyncVip(String userId, final TextView starAccount) {
		// The user id is appended to the query without encoding.
		String url = Config.getHttpServer() + "/vip_info?uid=" + userId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						UserPayResponse userpayResponse = new UserPayResponse();
						userpayResponse.parse(response);
						// On any other state, or on an error, the old balance stays in place.
						if (userpayResponse.getState() == 1) {
							sAccount = userpayResponse.getsAccount();
							starAccount.setText(sAccount);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null)
					VolleyLog.e("Error: %s", error.getMessage());
			}
		});

		// Adding request to request queue
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2));
		mQueue.add(jsonObjectRequest);
	}

	/**
	 * Set by the like button before the popup opens; syncSendGift's worker thread sends to it when
	 * a gift succeeds.
	 */
	Handler handlercoin;

	/**
	 * Reuses one client and cancels its earlier requests tagged with this adapter before sending,
	 * so a pending like is dropped in favour of the new one.
	 */
	public void postLikeVideo(String Type, String bolgId, String userId,
							  String direction) {
		if (mApiClient == null) {
			mApiClient = new ApiClient(this);
		}
		mApiClient.cancel(this);

		mApiClient.asyncLikeVideo(this, Type, bolgId, userId, direction);
	}

	/**
	 * Loads the gift catalogue. The cache key is the MD5 of the request URL; a cached JSON object
	 * is parsed straight away, otherwise the response is stored with a keep time of 86400 and then
	 * parsed.
	 */
	public void syncGiftList() {
		String server = Config.getHttpServer();
		String version = "1";
		String platform = "android";
		String url = server + "/gift_list?version=" + version + "&platform="
				+ platform;

		// The key covers the full URL, so a different version or platform parameter gets its own
		// cache entry.
		final String cacheFileName = StringUtils.md5(url);
		JSONObject configJsonObject = mCache.getAsJSONObject(cacheFileName);
		// A cache hit skips the network entirely.
		if (configJsonObject != null) {
			giftListSuccess(configJsonObject);
		} else {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
					null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					// The response is cached before parsing, so even a response with a state other
					// than 1 is cached.
					mCache.put(cacheFileName, response, 86400);
					giftListSuccess(response); // 礼物弹出窗口
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (error != null)
						VolleyLog.e("Error: %s", error.getMessage());
				}
			});

			// Adding request to request queue
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
					2));
			mQueue.add(jsonObjectRequest);
		}
	}

	/**
	 * On state 1 it replaces the gift lists, titles and page count, builds a new popup with a
	 * fresh pager adapter, and appends one grid adapter per page.
	 */
	private void giftListSuccess(JSONObject response) {
		GiftListResponse giftListResponse = new GiftListResponse();
		giftListResponse.parse(response);
		if (giftListResponse.getState() == 1) {
			giftItems = giftListResponse.getGiftLists();
			titles = giftListResponse.getTitles();
			length = giftListResponse.getLength();
			// The popup depends on length, so it is created only after length is set.
			popMenu = new MultiPopMenu(context, new myPagerAdapter(), length);
			// Adapters are appended to giftAdapters; index i lines up with page i when the list
			// started empty.
			for (int i = 0; i < length; i++) {
				giftAdapters.add(new GridViewAdapter(giftItems.get(i)));
				giftAdapters.get(i).notifyDataSetChanged();
			}
		}
	}

	/**
	 * POSTs a form to the pay server. On state 1, a worker thread passes the gift size and the
	 * video's new gold to handlercoin; a parse failure or network error shows a timeout toast.
	 */
	public void syncSendGift(final String userid, final String videoid,
							 final String tid, final int stars, final String scode) {
		// Uses the pay server, not the HTTP server used by the other requests.
		String url = Config.getPayServer() + "/gift";
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsobj = new JSONObject(response);
							final SendGiftResponse sendGiftResponse = new SendGiftResponse();
							sendGiftResponse.parse(jsobj);
							// Any other state is ignored silently, and the balance is not reduced.
							if (sendGiftResponse.getState() == 1) {
								// The Bundle carries the gift size as star_send and the server's
								// video gold value as video_gold.
								new Thread() {

									@Override
									public void run() {
										Message msg = new Message();
										Bundle content = new Bundle();
										content.putString("star_send",
												String.valueOf(stars));
										content.putString("video_gold",
												sendGiftResponse
														.getVideoGold());

										msg.obj = content;
										// Delivery runs on handlercoin's thread, where the
										// TextViews are updated.
										handlercoin.sendMessage(msg);
									}

								}.start();
							}

						} catch (Exception e) {
							// A JSON parse failure shows the same toast as a network error.
							e.printStackTrace();
							Toast.makeText(context, "网络连接超时，请重试", Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "网络连接超时，请重试", Toast.LENGTH_LONG)
						.show();
			}
		}) {
			// Null ids are left out of the form, and so is a non-positive stars value, e.g. 0.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				if (userid != null)
					map.put("uid", userid);
				if (videoid != null)
					map.put("vid", videoid);
				if (tid != null)
					map.put("tid", tid);
				if (stars > 0)
					map.put("stars", String.valueOf(stars));
				// scode is sent in every request.
				map.put("scode", scode);
				return map;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// 父类返回的可能是不可修改的Map，复制后再添加
				Map<String, String> params = new HashMap<String, String>(
						super.getHeaders());
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};
		// Volley waits 20 s and does not retry, so a timed-out POST is not sent a second time.
		// The other requests here retry once with backoff 2.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 2));
		// The three-argument retry policy is (timeout ms, retries, backoff multiplier).
		mQueue.add(stringRequest);
	}

	/**
	 * Starts inline playback of vStr in the current slot. It sets up the VideoView and a
	 * MediaController sized to the play area, starts the player, installs the buffering, prepared,
	 * completion, touch and error listeners, then reports a play. Nothing happens for an empty URL
	 * or while playAllow is false.
	 */
	private void readVideoUrl(String vStr) {
		Log.e("videourl", vStr);
		// mVideoView, mRelativeLayout and the cur fields must already point at the target row,
		// which every caller assigns just before this call.
		if (!vStr.equals("") && playAllow) {
			try {
				// Visible first so the surface exists before the path is set and playback starts.
				mVideoView.setVisibility(View.VISIBLE);
				mVideoView.initVideoView(context);
				mVideoView.setVideoPath(vStr);
				// The controller is 45 dp tall and as wide as the play area, anchored to the row's
				// screen layout.
				mMediaController = new MediaController(context, true,mRelativeLayout, controllerWidth, UIHelper.dip2px(45));
				mVideoView.setMediaController(mMediaController);
				mVideoView.requestFocus();
				// Starts hidden; single taps toggle it through MyGestureListener.
				mMediaController.setVisibility(View.GONE);
				mVideoView.start();
				// The video surface stays on top while loading; onPrepared sets it back to false.
				mVideoView.setZOrderOnTop(true);

				mVideoView
						.setOnInfoListener(new MediaPlayer.OnInfoListener() {
							// 缓冲结束后是否需要恢复播放
							boolean needResume;

							@Override
							public boolean onInfo(MediaPlayer mp, int what,
												  int extra) {
								switch (what) {
									case MediaPlayer.MEDIA_INFO_BUFFERING_START:
										// During buffering a playing video is paused and
										// remembered in needResume, so it resumes only if it was
										// playing before.
										if (isPlaying()) {
											stopPlayer();
											needResume = true;
										}
										curProgressBar.setVisibility(View.VISIBLE);
										break;
									case MediaPlayer.MEDIA_INFO_BUFFERING_END:
										// needResume is never reset after resuming, so later
										// buffering ends also call startPlayer.
										if (needResume)
											startPlayer();
										curProgressBar.setVisibility(View.INVISIBLE);
										break;
								}
								Log.e("onInfo", "true");
								// Returning true marks every info event as handled.
								return true;
							}
						});

				mVideoView
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								Log.e("onPrepared", "true");
								// Once prepared, the screenshot and spinner are hidden so the
								// video frame shows.
								curScreenImage.setVisibility(View.INVISIBLE);
								curProgressBar.setVisibility(View.INVISIBLE);
								 mVideoView.setZOrderOnTop(false);
							}
						});
				mVideoView
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								Log.e("onCompletion", "true");
								// At the end the slot returns to its idle look, with the
								// screenshot and play button shown.
								if (mVideoView != null) {
									mVideoView.setVisibility(View.INVISIBLE);
									mVideoView.stopPlayback();
									curScreenImage.setVisibility(View.VISIBLE);
									curPlayButton.setVisibility(View.VISIBLE);
								}
							}
						});

				// A new detector is built for each playback, bound to the controller just created.
				mGestureDetector = new GestureDetector(context,
						new MyGestureListener());

				mVideoView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mGestureDetector.onTouchEvent(event);
						// Returning true consumes every touch, so taps on the video reach only the
						// gesture detector.
						return true;
					}
				});

				// On error only the spinner is hidden; returning false reports the error as not
				// handled.
				mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						Log.e("onError", "true");
						try {
							curProgressBar.setVisibility(View.INVISIBLE);
						} catch (Exception e) {

						}
						return false;
					}
				});

			} catch (Exception e) {
				Log.e(TAG, "error: " + e.getMessage(), e);
			}
			// Called after the try block, so a play is reported even when player setup throws.
			sendPlayNumber();
		}
	}

	/**
	 * stopPlayer, startPlayer and isPlaying all check mVideoView for null, because no player may
	 * have been started yet.
	 */
	private void stopPlayer() {
		if (mVideoView != null)
			mVideoView.pause();
	}

	private void startPlayer() {
		if (mVideoView != null)
			mVideoView.start();
	}

	private boolean isPlaying() {
		return mVideoView != null && mVideoView.isPlaying();
	}

	// The native library "wpsupport" behind this digest is not in the tree; plain MD5 stands in.
	public static String getInfoMD5(String str) {
		// Returns one MD5 pass of the input from Md5Utils; the gift path hashes this result twice
		// more.
		return Md5Utils.md5(str);
	}

	/**
	 * Reports a play of item 0's post (mBlogId) by the current user; the response body is ignored.
	 */
	public void sendPlayNumber() {
		String userId = App.getInstance().getCurMisanixUser().getUserId();
		// Blog and user ids are concatenated into the query without encoding.
		String url = Config.getHttpServer() + "/play_video?" + "blog_id="
				+ mBlogId + "&user_id=" + userId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null)
					VolleyLog.e("Error: %s", error.getMessage());
			}
		});

		// Adding request to request queue
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2));
		mQueue.add(jsonObjectRequest);
	}

	/**
	 * Maps each share SDK platform name to a short code. The two QQ constants share one code and
	 * the two WeChat constants share another, and a name that matches none is sent unchanged.
	 */
	public void upLoadShareInfo(String platformName, String actionType,
								String shareId, String blogId) {
		if (platformName.equals(SinaWeibo.NAME))// 微博
			platformName = "sina";
		else if (platformName.equals(QZone.NAME) || platformName.equals(QQ.NAME))// qq（qq好友和qq空间）
			platformName = "qq";
		else if (platformName.equals(Renren.NAME))// 人人
			platformName = "ren";
		else if (platformName.equals(TencentWeibo.NAME))// 腾讯微博
			platformName = "tweibo";
		else if (platformName.equals(Wechat.NAME)
				|| platformName.equals(WechatMoments.NAME))// 微信（微信和朋友圈）
			platformName = "weixin";
		// A null shareId is written as "null" by concatenation; the response is ignored and errors
		// are only logged.
		String url = Config.getHttpServer() + "/shareThird_Success?"
				+ "shareType=" + platformName + "&blog_id=" + blogId
				+ "&actionType=" + actionType + "&share_id=" + shareId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null)
					VolleyLog.e("Error: %s", error.getMessage());
			}
		});

		// Adding request to request queue
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2));
		mQueue.add(jsonObjectRequest);
	}
}
