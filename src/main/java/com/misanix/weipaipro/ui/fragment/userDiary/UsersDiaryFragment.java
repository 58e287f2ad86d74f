/*
 * Shows one user's profile page: a header with avatar, nickname, mood, star level, VIP marks and
 * up to five defender avatars, above a four-tab pager of videos, likes, follows and fans. onCreate
 * builds the profile URL and the four child list fragments; onActivityCreated sends one Volley
 * request, and its success path stores the parsed response, seeds each child's cursor and posts to
 * mHandler, which runs updateUI to fill the header, tab titles and click handlers. Follow and
 * blacklist calls go through ApiClient and return in requestFinished, which updates _followState
 * or _blackRelation.
 */
package com.misanix.weipaipro.ui.fragment.userDiary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.black.BlackResponse;
import com.misanix.weipaipro.api.response.followUser.FollowUserResponse;
import com.misanix.weipaipro.api.response.userDiary.User;
import com.misanix.weipaipro.api.response.userDiary.UsersDiaryResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.activity.ChatActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.UIHelper;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 用户的日记本
public class UsersDiaryFragment extends BaseListFragment implements ActionSheet.ActionSheetListener, ApiClientHandler {

	/**
	 * Set from getActivity() in onCreateView; used for analytics events and to start ChatActivity.
	 */
	private Context mContext;
	/**
	 * Codes posted to mHandler by the response listener in requestData.
	 */
	private static final int Msg_Users_Success = 1024;
	private static final int Msg_Users_Failed = 1025;
	/**
	 * One title per pager page; getCount returns its length, so it fixes the page count at four.
	 * updateUI overwrites each entry as count, newline, label, e.g. 12 videos gives "12\n视频".
	 */
	private String[] TITLE = { "视频", "喜欢", "关注", "粉丝" };
	private FragmentPagerAdapter mAdapter;
	private ViewPager mPager;
	private TabPageIndicator mIndicator;

	/**
	 * Order matches TITLE and the adapter's pages: videos, likes, follows, fans.
	 */
	private UserDiaryVideoFragment fragment1;
	private UserDiaryVideoFragment fragment2;
	private UserDiaryFansFragment fragment3;
	private UserDiaryFansFragment fragment4;

	private RequestQueue mQueue = App.getInstance().getQueue();
	/**
	 * Must be set through set_userId before onCreate, because the profile URL and all four child
	 * fragments are built from it there; a null id is concatenated into the URL as "null".
	 */
	private String _userId;
	private ImageView mUsersImageView;
	private TextView mNickName;
	private TextView mMoodText;
	private ImageView mStarLevel;
	private RelativeLayout mOthersRelativeLayout;
	private Button mFollow, mPrivateMessage, mMessageFlow;
	private LinearLayout mDefenderLayout;

	/**
	 * Filled in onCreateView; the literal 5 must match DEFENDER_NUM, which bounds every loop over
	 * these arrays.
	 */
	private ImageView[] mDefenderView = new ImageView[5];
	private ImageView[] mDefenderViewVip = new ImageView[5];
	private static int DEFENDER_NUM = 5;
	/**
	 * 0 makes the menu offer "add to blacklist", any other value "remove"; read from the profile
	 * in updateUI and from each BlackResponse.
	 */
	private int _blackRelation;

	/**
	 * Cell size is one third of the screen width minus 4 dp, with a 4:3 height; e.g. a 1080 px
	 * screen gives 360, and if dip2px(4) returns 12 the cell is 348 by 464.
	 */
	private int screenWidth;
	private int screenHeight;
	private int mCellWidth;
	private int mCellHeight;
	private static final int COLUMN_NUM = 3;

	private TextView mLikeText;
	private Button mVipButton;
	private ImageView mVipTag;
	private UsersDiaryResponse mUsersDiaryResponse;

	/**
	 * Item ids given to ActionSheet in onClickTitleRightButton and dispatched in onClickItem.
	 */
	private static final int Action_My_Message = 1;
	private static final int Action_Add_Black = 2;
	private static final int Action_Remove_Black = 3;
	private static final int Action_Report = 4;

	private String _nickname;
	private String _type;

	private String _urlString;

	/**
	 * Values of the user's greet relation, compared in the private-message click handler.
	 */
	private static final int TYPE_FRIEND = 1;
	private static final int TYPE_Hi = 2;
	private static final int TYPE_AGREE_CONNECT = 3;
	private static final int TYPE_REFUSE = 4;

	/**
	 * Created on the first follow click and then reused; any pending request is cancelled before
	 * the next one is sent.
	 */
	private ApiClient _followApiClient;
	/**
	 * 0 or 2 shows the follow icon and sends "add"; 1 sends "delete"; taken from the profile
	 * relation, then from each follow response.
	 */
	private int _followState;
	/**
	 * When true, the follow request also carries _vid.
	 */
	private boolean _isFollower;

	private ApiClient _blackApiClient;

	private String _vid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_users_diary, container, false);
		initTitleBar(view);
		mUsersImageView = (ImageView) view.findViewById(R.id.users_head_image);
		mNickName = (TextView) view.findViewById(R.id.users_diary_nickname);
		mLikeText = (TextView) view.findViewById(R.id.users_diary_like_text);
		mStarLevel = (ImageView) view.findViewById(R.id.users_diary_star_level);
		mVipButton = (Button) view.findViewById(R.id.users_diary_star_icon);
		mVipTag = (ImageView) view.findViewById(R.id.users_vip_tag);
		mOthersRelativeLayout = (RelativeLayout) view.findViewById(R.id.users_diary_message_layout);
		mFollow = (Button) view.findViewById(R.id.users_diary_follow);
		mPrivateMessage = (Button) view.findViewById(R.id.users_diary_message);
		mDefenderLayout = (LinearLayout) view.findViewById(R.id.users_diary_defender_list);
		mMessageFlow = (Button) view.findViewById(R.id.users_diary_message_text);
		mMoodText = (TextView) view.findViewById(R.id.users_diary_mood_text2);

		// Runs before any profile data exists, so this choice depends only on _userId: the own
		// page shows the message-flow button, another user's page shows the follow and message row
		// and a "more" title button.
		if (App.getInstance().isCurrentUser(_userId)) {
			mOthersRelativeLayout.setVisibility(View.INVISIBLE);
			mMessageFlow.setVisibility(View.VISIBLE);
			mLikeText.setText("顶你的人");
			addTitle("我的主页");
		} else {
			mOthersRelativeLayout.setVisibility(View.VISIBLE);
			mMessageFlow.setVisibility(View.INVISIBLE);
			mLikeText.setText("顶TA的人");
			addTitle("TA的主页");
			addRightButton(R.drawable.misanix_common_titlebar_button_more, UIHelper.dip2px(36), UIHelper.dip2px(36), null);
		}

		// Ids are looked up by name, so the layout must define defender_head_image_0 to _4 and
		// defender_vip_tag_0 to _4.
		for (int i = 0; i < DEFENDER_NUM; i++) {
			String strPicName1 = "defender_head_image_" + i;
			String strPicName2 = "defender_vip_tag_" + i;
			int viewId1 = getResources().getIdentifier(strPicName1, "id", App.getInstance().getPackageName());
			int viewId2 = getResources().getIdentifier(strPicName2, "id", App.getInstance().getPackageName());
			mDefenderView[i] = (ImageView) view.findViewById(viewId1);
			mDefenderViewVip[i] = (ImageView) view.findViewById(viewId2);
		}

		mPager = (ViewPager) view.findViewById(R.id.pager);
		// mAdapter exists here because onCreate runs before onCreateView.
		mPager.setAdapter(mAdapter);
		// A limit of three keeps all four tab fragments alive, so updateUI can push data into any
		// of them, not just the visible one.
		mPager.setOffscreenPageLimit(TITLE.length - 1);

		mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		// Every callback is empty.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

		// Integer division, so up to two pixels of the width are dropped.
		int cellWidth = Globals.getInstance().getScreenWidth() / COLUMN_NUM;
		screenWidth = Globals.getInstance().getScreenWidth();
		screenHeight = Globals.getInstance().getScreenHeight();
		mCellWidth = cellWidth - UIHelper.dip2px(4);
		mCellHeight = mCellWidth * 4 / 3;

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "true");
		super.onCreate(savedInstanceState);

		// count=18 asks for the first page; the remaining lists are paged by the child fragments
		// through their own URLs.
		_urlString = "/home_user?compressd=1&count=18&day_count=&nickname=&relative=&user_id=" + _userId;

		List<Fragment> fragments = new ArrayList<Fragment>();

		fragment1 = new UserDiaryVideoFragment();
		fragment2 = new UserDiaryVideoFragment();

		fragment3 = new UserDiaryFansFragment();
		fragment4 = new UserDiaryFansFragment();

		// fragment1 and fragment3 get type 3, fragment2 and fragment4 type 4; each child gets its
		// own paging endpoint below.
		fragment1.setContainerFragment(_containerFragment);
		fragment1.set_userId(_userId);
		fragment1.set_type(3);
		// Empty cursors are placeholders, replaced in requestData once the profile arrives.
		fragment1.set_moreCursor("");
		fragment1.set_moreUrl("/user/compresseduservideos?");

		fragment2.setContainerFragment(_containerFragment);
		fragment2.set_userId(_userId);
		fragment2.set_type(4);
		fragment2.set_moreCursor("");
		fragment2.set_moreUrl("/user/compresseduserlikes?");

		fragment3.setContainerFragment(_containerFragment);
		fragment3.set_userId(_userId);
		fragment3.set_type(3);
		fragment3.set_moreCursor("");
		fragment3.set_moreUrl("/user/compresseduserfollows?");

		fragment4.setContainerFragment(_containerFragment);
		fragment4.set_userId(_userId);
		fragment4.set_type(4);
		fragment4.set_moreCursor("");
		fragment4.set_moreUrl("/user/compresseduserfans?");

		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);

		// The child fragment manager ties the tab fragments' lifecycle to this fragment.
		mAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), fragments);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "true");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e("onStart", "true");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("onActivityCreated", "true");
		// Requested only after the views exist, so the fields updateUI writes to are already
		// bound.
		requestData();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("onResume", "true");
		// Page timing for analytics, closed by onPageEnd in onPause.
		MobclickAgent.onPageStart("UserDiaryFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("onPause", "true");
		MobclickAgent.onPageEnd("UserDiaryFragment");
	}

	@Override
	public void onClickTitleRightButton() {
		ArrayList<ActionSheetItem> list = new ArrayList<ActionSheetItem>();
		// The own page offers only "my messages"; another user's page offers a blacklist toggle
		// chosen by _blackRelation, then report.
		if (App.getInstance().isCurrentUser(get_userId())) {
			list.add(new ActionSheetItem(Action_My_Message, "我的消息"));

		} else {
			if (_blackRelation == 0) {
				list.add(new ActionSheetItem(Action_Add_Black, "加入黑名单"));
			} else {
				list.add(new ActionSheetItem(Action_Remove_Black, "移出黑名单"));
			}
			list.add(new ActionSheetItem(Action_Report, "举报"));
		}
		// The host activity must be a MyBaseActivity, or this cast fails.
		ActionSheet.popup((MyBaseActivity) getActivity(), this, "", list);
	}

	@Override
	public void onClickItem(int itemId) {
		Bundle args;
		switch (itemId) {
		case Action_My_Message:
			args = new Bundle();
			args.putString("title", "消息");
			args.putString("url", "/my_messages?count=20&relative=after");
			// Opens the same message screen as mMessageFlow's click handler.
			FragmentContainerManager.getInstance().addView(_containerFragment, 39, args);
			break;
		case Action_Add_Black:
			addBlack();
			break;
		case Action_Remove_Black:
			removeBlack();
			break;
		case Action_Report:
			args = new Bundle();
			args.putString("report_type", "user");
			args.putString("report_id", _userId);
			// The report screen gets the type "user" and this profile's id.
			FragmentContainerManager.getInstance().addView(_containerFragment, 20, args);
			break;
		default:
			break;
		}
	}

	private void requestData() {

		String url = Config.getHttpServer() + _urlString;

		final JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				UsersDiaryResponse usersDiaryResponse = new UsersDiaryResponse();
				usersDiaryResponse.parse(response);
				// Only state 1 counts as success; anything else posts Msg_Users_Failed.
				if (usersDiaryResponse.getState() == 1) {
					mUsersDiaryResponse = usersDiaryResponse;
					_followState = mUsersDiaryResponse.getUser().getRelation();

					// The video tab uses the server's next cursor; the other tabs get the number
					// of items already received, e.g. 18 liked videos gives "18".
					fragment1.set_moreCursor(usersDiaryResponse.getNextCursor());
					fragment2.set_moreCursor(String.valueOf(usersDiaryResponse.getLikeVideoLists().size()));
					fragment3.set_moreCursor(String.valueOf(usersDiaryResponse.getFollowUserLists().size()));
					fragment4.set_moreCursor(String.valueOf(usersDiaryResponse.getFanUserLists().size()));

					// updateUI runs from mHandler, not inside this listener.
					mHandler.sendEmptyMessage(Msg_Users_Success);
				} else {
					mHandler.sendEmptyMessage(Msg_Users_Failed);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are only logged; the header and tabs keep their empty state.
				VolleyLog.e("Error: %s", error.getMessage());
			}
		});
		// 超时重连
		request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0F));
		// With the policy above, the first attempt times out after 20 s and the single retry gets
		// 20 s plus 20 s times 2.0, i.e. 60 s.
		mQueue.add(request);
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Msg_Users_Success) {
				updateUI();
			}
		}
	};

	/**
	 * Requires mUsersDiaryResponse to be set; it is reached only from mHandler after a successful
	 * parse.
	 */
	private void updateUI() {

		String videoNum = String.valueOf(mUsersDiaryResponse.getUser().getVideoNum());
		String likeNum = String.valueOf(mUsersDiaryResponse.getUser().getLikeVideoNum());
		String idolNum = String.valueOf(mUsersDiaryResponse.getUser().getIdolNum());
		String fansNum = String.valueOf(mUsersDiaryResponse.getUser().getFansNum());

		TITLE[0] = videoNum + "\n视频";
		TITLE[1] = likeNum + "\n喜欢";
		TITLE[2] = idolNum + "\n关注";
		TITLE[3] = fansNum + "\n粉丝";

		// Until this runs _blackRelation stays 0, so an early menu offers "add to blacklist".
		_blackRelation = mUsersDiaryResponse.getUser().getPullBlackRelation();

		// VIP users (getVip() == 1) get the pink name and like text and a visible VIP tag.
		if (mUsersDiaryResponse.getUser().getVip() == 1) {
			mNickName.setTextColor(Color.parseColor("#e23a68"));
			mLikeText.setTextColor(Color.parseColor("#e23a68"));
			mVipTag.setVisibility(View.VISIBLE);
		} else {
			mNickName.setTextColor(Color.parseColor("#666666"));
			mLikeText.setTextColor(Color.parseColor("#666666"));
			mVipTag.setVisibility(View.INVISIBLE);
		}

		// 昵称
		mNickName.setText(mUsersDiaryResponse.getUser().getNickname());
		// 心情
		mMoodText.setText(mUsersDiaryResponse.getUser().getMood());
		// 用户头像
		if (!mUsersDiaryResponse.getUser().getAvatar().equals("")) {
			ImageLoader.getInstance().displayImage(mUsersDiaryResponse.getUser().getAvatar(), mUsersImageView, ImageLoadOptions.getOptions());
		}

		// 等级
		ImageLoader.getInstance().displayImage(mUsersDiaryResponse.getUser().getStarLevel(), mStarLevel, ImageLoadOptions.getOptions());

		// 守护者
		for (int i = 0; i < mUsersDiaryResponse.getDefendLists().size() && i < DEFENDER_NUM; i++) {
			ImageLoader.getInstance().displayImage(mUsersDiaryResponse.getDefendLists().get(i).getAvatar(), mDefenderView[i],
					ImageLoadOptions.getOptions());
			if (mUsersDiaryResponse.getDefendLists().get(i).getIs_vip() == 1) {
				mDefenderViewVip[i].setVisibility(View.VISIBLE);
			} else {
				mDefenderViewVip[i].setVisibility(View.INVISIBLE);
			}
		}

		// The follow button exists only on another user's page.
		if (!App.getInstance().isCurrentUser(_userId)) {
			showFollowButton();
		}

		// 头像被点击
		mUsersImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentContainerManager.getInstance().addView(_containerFragment, 22,
						mUsersDiaryResponse.getUser().getUserId());
			}
		});

		// 守护者列表被点击
		mDefenderLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_defender_list");

				Bundle args = new Bundle();
				args.putString("url", "/top_defender?count=20&relative=after&uid=" + mUsersDiaryResponse.getUser().getUserId());
				args.putString("title", "守护");
				FragmentContainerManager.getInstance().addView(_containerFragment, 47,
						args);
			}
		});

		mPrivateMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(mContext, "user_diary_hi_chat");

				Bundle args;

				User user = mUsersDiaryResponse.getUser();

				// Relation 1 opens the chat; 2 opens it with add_friend set and a prompt; 3 opens
				// view 41 with type 3; any other value opens view 41 with type 2.
				if (user.getGreetRelation() == TYPE_FRIEND) {
					args = new Bundle();
					args.putString("user_id", _userId);
					args.putString("user_avatar", user.getAvatar());
					Intent intent = new Intent(mContext, ChatActivity.class);
					intent.putExtras(args);
					mContext.startActivity(intent);
				} else if (user.getGreetRelation() == TYPE_Hi) {
					Toast.makeText(App.getInstance().getApplicationContext(), "回复TA,让TA不是一厢情愿～", Toast.LENGTH_SHORT).show();
					args = new Bundle();
					args.putString("user_id", _userId);
					args.putString("user_avatar", user.getAvatar());
					args.putInt("add_friend", 1);
					Intent intent = new Intent(mContext, ChatActivity.class);
					intent.putExtras(args);
					mContext.startActivity(intent);
				} else if (user.getGreetRelation() == TYPE_AGREE_CONNECT) {
					args = new Bundle();
					args.putString("userId", _userId);
					args.putInt("type", TYPE_AGREE_CONNECT);
					FragmentContainerManager.getInstance().addView(_containerFragment, 41, args);
				} else {
					args = new Bundle();
					args.putString("userId", _userId);
					args.putInt("type", TYPE_Hi);
					FragmentContainerManager.getInstance().addView(_containerFragment, 41, args);
				}
			}
		});

		mMessageFlow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putString("title", "消息");
				args.putString("url", "/my_messages?count=20&relative=after");
				FragmentContainerManager.getInstance().addView(_containerFragment, 39,
						args);

			}
		});

		mVipButton.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				Bundle args = new Bundle();
				FragmentContainerManager.getInstance().addView(_containerFragment, 44,
						args);
			}
		});

		mFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type;
				// Cancelling the previous request keeps a late answer from overwriting the newer
				// state.
				if (_followApiClient == null) {
					_followApiClient = new ApiClient(UsersDiaryFragment.this);
				} else {
					_followApiClient.cancel(UsersDiaryFragment.this);
				}

				// Any state other than 0 or 2 sends "delete"; only 0, 1 and 2 log an analytics
				// event.
				if (_followState == 0 || _followState == 2) {
					type = "add";
				} else {
					type = "delete";
				}

				switch (_followState) {
				case 0:
				case 2:
					MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_add_follow");
					break;
				case 1:
					MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_sub_follow");
					break;
				default:
					break;
				}

				if (_isFollower) {
					_followApiClient.asyncFollowUser(UsersDiaryFragment.this, type, App.getInstance().getCurMisanixUser().getUserId(),
							mUsersDiaryResponse.getUser().getUserId(), _vid);
				} else {
					_followApiClient.asyncFollowUser(UsersDiaryFragment.this, type, App.getInstance().getCurMisanixUser().getUserId(),
							mUsersDiaryResponse.getUser().getUserId());
				}
			}
		});

		// Makes the indicator re-read TITLE so the tabs show the new counts.
		mIndicator.notifyDataSetChanged();
		// Each tab gets the matching first-page list from the response.
		fragment1.notifyDataSetChangedFragment(mUsersDiaryResponse.getUsersVideoLists());
		fragment2.notifyDataSetChangedFragment(mUsersDiaryResponse.getLikeVideoLists());
		fragment3.notifyDataSetChangedFragment(mUsersDiaryResponse.getFollowUserLists());
		fragment4.notifyDataSetChangedFragment(mUsersDiaryResponse.getFanUserLists());
	}

	/**
	 * Serves the fixed list built in onCreate; titles come from the enclosing fragment's TITLE, so
	 * they change when updateUI rewrites it.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;

		public TabPageIndicatorAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside TITLE even if position exceeds the title count.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			return position;
		}
	}

	/**
	 * 0 and 2 show the follow icon; 1 and 3 show the followed icon; any other value leaves the
	 * current background.
	 */
	public void showFollowButton() {

		switch (_followState) {
		case 0:
		case 2:
			mFollow.setBackgroundResource(R.drawable.misanix_ico_follow);
			break;
		case 1:
			mFollow.setBackgroundResource(R.drawable.misanix_ico_has_been_focused_on_big);
			break;
		case 3:
			mFollow.setBackgroundResource(R.drawable.misanix_ico_has_been_focused_on_big);
		default:
			break;
		}
	}

	public String get_userId() {
		return _userId;
	}

	public void set_userId(String _userId) {
		this._userId = _userId;
	}

	public String get_nickname() {
		return _nickname;
	}

	public void set_nickname(String _nickname) {
		this._nickname = _nickname;
	}

	public String get_type() {
		return _type;
	}

	public void set_type(String _type) {
		this._type = _type;
	}

	public String get_vid() {
		return _vid;
	}

	public void set_vid(String _vid) {
		this._vid = _vid;
	}

	public boolean is_isFollower() {
		return _isFollower;
	}

	public void set_isFollower(boolean _isFollower) {
		this._isFollower = _isFollower;
	}

	/**
	 * Action 1 adds to the blacklist and 0 removes; _blackRelation changes only when the response
	 * arrives in requestFinished.
	 */
	public void addBlack() {
		postBlack(1);
	}

	public void removeBlack() {
		postBlack(0);
	}

	/**
	 * Same lazy-create and cancel-before-send pattern as the follow client.
	 */
	private void postBlack(int action) {
		if (_blackApiClient == null) {
			_blackApiClient = new ApiClient(this);
		} else {
			_blackApiClient.cancel(this);
		}

		_blackApiClient.asyncBlack(this, App.getInstance().getCurMisanixUser().getUserId(), _userId, action);
	}

	/**
	 * Dispatches on the response type: follow results refresh the button, blacklist results update
	 * _blackRelation, and any failed state shows the server's reason in a toast.
	 */
	@Override
	public void requestFinished(Object client, Object response) {
		if (response instanceof FollowUserResponse) {
			FollowUserResponse result = (FollowUserResponse) response;
			if (result.getState() == 1) {
				result.getFromUserFollowNum();
				_followState = result.getFollowState();
				showFollowButton();
			} else {
				Toast.makeText(App.getInstance().getApplicationContext(), result.getReason(), Toast.LENGTH_SHORT).show();
			}
		} else if (response instanceof BlackResponse) {
			BlackResponse result = (BlackResponse) response;
			if (result.getState() == 1) {
				// Stored so the next "more" menu offers the opposite blacklist action.
				_blackRelation = result.getBlackState();
			} else {
				Toast.makeText(App.getInstance().getApplicationContext(), result.getReason(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
