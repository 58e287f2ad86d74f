/*
 * Backs a user profile list: position 0 is a header built from the user, and each diary day after
 * it takes two rows, a date row and a two-column grid of video screenshots. Remote pages arrive in
 * fillData, which writes the user and diaries to the local database inside one transaction, while
 * getLocalList reads them back by id or by nickname; both hand a BaseListInfo to the base adapter.
 * The header wires follow, greeting, blacklist and navigation actions, and follow changes are
 * shown at once and rolled back in requestFinished when the server rejects them. For the current
 * user the header also binds the upload service and listens for its pending-count broadcasts until
 * finish releases them.
 */
package com.misanix.weipaipro.ui.fragment.userDiary;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.black.BlackResponse;
import com.misanix.weipaipro.api.response.chat.PmSendResponse;
import com.misanix.weipaipro.api.response.followUser.FollowUserResponse;
import com.misanix.weipaipro.api.response.userDiary.Diary;
import com.misanix.weipaipro.api.response.userDiary.User;
import com.misanix.weipaipro.api.response.userDiary.UserDiaryResponse;
import com.misanix.weipaipro.api.response.userDiary.Video;
import com.misanix.weipaipro.api.response.videoList.DefenderInfo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.db.userDiary.UserDiaryDataSource;
import com.misanix.weipaipro.activity.ChatActivity;
import com.misanix.weipaipro.ui.fragment.BaseListAdapter;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.view.CircleImageView;
import com.misanix.weipaipro.ui.view.CustomTextView;
import com.misanix.weipaipro.upload.UploadService;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class UserDiaryAdapter extends BaseListAdapter implements ApiClientHandler {

	private static final String TAG = "UserDiaryAdapter";
	/**
	 * Used in two ways: as the number of list rows each diary occupies (day row plus video row)
	 * and as the number of video cells per grid row.
	 */
	private static final int COLUMN_NUM = 2;
	/**
	 * These values are compared against both _type and the user's greet relation; TYPE_Hi and
	 * TYPE_AGREE_CONNECT are also passed as the "type" bundle extra for container view 41.
	 */
	private static final int TYPE_FRIEND = 1;
	private static final int TYPE_Hi = 2;
	private static final int TYPE_AGREE_CONNECT = 3;
	private static final int TYPE_REFUSE = 4;

	/**
	 * Number of defender slots drawn in the header; slots past the end of the user's defender list
	 * are filled with empty placeholders.
	 */
	private static int DEFENDER_NUM = 5;

	/**
	 * Changed only through setUserId, which ignores null, so once known it is not cleared; it
	 * stays null when the adapter is opened by nickname until a lookup or reload supplies an id.
	 */
	private String _userId;
	/**
	 * Header user, returned by getItem(0); loaded from the database in getLocalList or replaced by
	 * a reload in fillData.
	 */
	private User mUser;
	private ApiClient mApiClient;
	private Bitmap _defaultAvatarBitmap;
	private Bitmap _defaultScreenshotBitmap;
	private int mCellWidth;
	private int mCellHeight;
	private UserDiaryDataSource mDataSource;
	RequestQueue mQueue = App.getInstance().getQueue();
	private int _type;
	private String _nickname;
	private String _vid;
	private BroadcastReceiver _uploadServiceReceiver;
	private ServiceConnection _serviceConnection;
	private UploadService _uploadService;
	private int _uploadNum;
	private TextView _uploadNumView;
	private View _uploadView;
	/**
	 * Guards initUpload so the service binding and receiver registration happen once, even though
	 * getHeadView runs on every header redraw.
	 */
	private boolean _initUpload;

	private ImageView _avatarView;
	private TextView _idolNumText;
	private TextView _fansNumText;
	private Button _followButton;
	private ImageButton _hiButton;
	private ProgressBar _loadingAvatarView;
	private boolean _isFollower;
	/**
	 * 0 and 2 mean not followed, 1 followed and 3 mutual, as handled by the follow click and
	 * showFollowButton; _prevFollowState holds the value before the last click so a failed request
	 * can restore it.
	 */
	private int _followState;
	private int _prevFollowState;
	private int _blackRelation;
	private ApiClient _followApiClient;
	private ApiClient _blackApiClient;
	private ContainerFragment _containerFragment;
	private String _user_avatar;

	private int screenWidth;

	private int screenHeight;

	public UserDiaryAdapter(UserDiaryFragment fragment, String userId, int type, String nickname,
							String vid, boolean isFollower, ContainerFragment containerFragment) {
		super(fragment, false, null, "asyncUserDiary");

		// user_id takes precedence over nickname; when both are null the URL carries neither.
		String url = "/home_user?day_count=7&relative=after";

		if (userId != null)
		{
			url += "&user_id=" + userId;

		}
		else if (nickname != null)
		{
			// The nickname is free text, so it is URL-encoded; the id is appended as given.
			url += "&nickname=" + Uri.encode(nickname);
		}

		setBaseUrl(url);
		setUserId(userId);


		_type = type;
		_nickname = nickname;
		_vid = vid;
		_isFollower = isFollower;

		_containerFragment = containerFragment;

		int screenWidth = Globals.getInstance().getScreenWidth();
		// Each cell is half the screen minus a 4dp gutter, in a 3:4 width-to-height ratio; e.g. a
		// 1080px screen where dip2px(4) gives 12 yields 540-12=528 wide and 528*4/3=704 tall.
		mCellWidth = screenWidth / COLUMN_NUM;
		this.screenWidth = Globals.getInstance().getScreenWidth();
		screenHeight = Globals.getInstance().getScreenHeight();

		mCellWidth -= UIHelper.dip2px(4);
		mCellHeight = mCellWidth * 4 / 3;

		// The data source is opened and closed around each access, either through openDb/closeDb
		// or inline in fillData and getLocalList.
		mDataSource = new UserDiaryDataSource(_fragment.getActivity());

		if (_avatarView != null) {
			ImageLoader.getInstance().displayImage(url, _avatarView, ImageLoadOptions.getOptions());
		}

		if (_loadingAvatarView != null) {
			_loadingAvatarView.setVisibility(View.GONE);
		}




	}

	/**
	 * A null id, or the one already held, leaves _userId unchanged.
	 */
	public void setUserId(String userId) {
		if (userId != null && !userId.equals(_userId)) {
			_userId = userId;
		}

	}

	public String getUserId() {
		return _userId;
	}

	public int getBlackRelation() {
		return _blackRelation;
	}

	@Override
	protected void openDb() {
		mDataSource.open();
	}

	@Override
	protected void closeDb() {
		mDataSource.close();
	}

	/**
	 * Converts a remote UserDiaryResponse into a BaseListInfo and caches it. A null or empty next
	 * cursor marks the list full. Only state 1 is stored: a reload writes page 0 and replaces the
	 * cached user, a load-more writes page _localPage+1 and appends. Any other state returns page
	 * -1 with a null list, still carrying the remote state and reason for the base adapter.
	 */
	@Override
	public Object fillData(Object response) {
		boolean isAppend = false;
		boolean isFull = false;
		int page = -1;

		String remoteNextCursor = null;
		int remoteState = 0;
		String remoteReason = null;
		List<Diary> list = null;

		UserDiaryResponse mResponse = (UserDiaryResponse)response;
		remoteState = mResponse.getState();
		remoteReason = mResponse.getReason();
		remoteNextCursor = mResponse.getNextCursor();

		if (remoteNextCursor == null || remoteNextCursor.equals("")) {
			isFull = true;
		}

		if (mResponse.getState() == 1) {
			if (_readType == ReadType.ReadTypeReload) {
				page = 0;
			}
			else {
				page = _localPage + 1;
				isAppend = true;
			}

			User user = null;


			// All writes from one response sit between beginTrans and endTrans so they are stored
			// together.
			mDataSource.open();
			mDataSource.beginTrans();


			if (_readType == ReadType.ReadTypeReload)
			{
				user = mResponse.getUser();
				// The id is adopted before clear so that a profile opened by nickname clears and
				// stores its rows under the id the server returned; a null id here keeps the
				// previous one.
				setUserId(user.getUserId());

				mDataSource.clear(_userId);
				mDataSource.addUser(user);
			}

			list = mResponse.getDiaryList();
			for (Diary diary: list) {
				mDataSource.addDiary(_userId, page, diary);
			}

			mDataSource.endTrans();
			mDataSource.close();

			// mUser is swapped only after the transaction ends, so the header shows the new user
			// once it is stored.
			if (user != null) {
				mUser = user;
			}
		}



		BaseListInfo listInfo = new BaseListInfo(_userId, page, list, isAppend, isFull, true, remoteState, remoteReason, remoteNextCursor);

		return listInfo;
	}

	/**
	 * Rebuilds a page from the local cache. For page 0 the user is loaded by id, or by nickname
	 * when no id is known, in which case the found user's id is adopted so the diary query below
	 * can run. Without any id an empty list is returned, and an empty or null result marks the
	 * list full; the remote flag is false and no state or cursor is passed.
	 */
	@Override
	public Object getLocalList(String cacheId, int page) {
		boolean isAppend = false;
		boolean isFull = false;
		List<Diary> list = null;

		// Later pages only append diaries; the user row is loaded with page 0 alone.
		if (page > 0) {
			isAppend = true;
		}
		else if (_userId != null) {
			mDataSource.open();
			mUser = mDataSource.getUserById(_userId);
			mDataSource.close();
		}
		else if (_nickname != null)
		{
			mDataSource.open();
			mUser = mDataSource.getUserByNickname(_nickname);
			mDataSource.close();

			if (mUser != null) {
				setUserId(mUser.getUserId());
			}
		}

		if (_userId != null) {

			mDataSource.open();
			list = mDataSource.getDiarys(_userId, page);
			mDataSource.close();
		}
		else {
			list = new ArrayList<Diary>();
		}


		if (list == null || list.size() == 0) {
			isFull = true;
		}

		return new BaseListInfo(cacheId, page, list, isAppend, isFull, false, 0, null, null);
	}

	@Override
	public int getCount() {
		// One header row plus two rows per diary; e.g. 3 diaries give 3*2+1=7 rows, and an empty
		// list still gives 1 so the header is shown.
		int count = super.getCount() * COLUMN_NUM + 1; //添加头部用户信息
		return count;

	}


	@Override
	public Object getItem(int position) {
		Object item = null;

		int type = getItemViewType(position);
		int dateIndex = (position - 1) / COLUMN_NUM;

		switch (type) {
			case 0:
				item = mUser;
				break;
			case 1:
			case 2:
				item = super.getItem(dateIndex);
				break;

		}

		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type from getItemViewType selects which of the three builders fills the row.
		int type = getItemViewType(position);

		switch (type) {
			case 0:
				convertView = getHeadView(convertView, parent);
				break;
			case 1:
				convertView = getDayView(position, convertView, parent);
				break;
			case 2:
				convertView = getVideoListView(position, convertView, parent);
				break;
		}

		return convertView;
	}

	/**
	 * Builds the header from mUser and wires its buttons. The holder is created once per inflated
	 * view, so hiding the greeting and follow buttons for the current user and the _type-based
	 * greeting background are set only at inflation, while texts, images and listeners are rebound
	 * on each call.
	 */
	private View getHeadView(View convertView, ViewGroup parent) {
		UserDiaryHeadHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_fragment.getActivity()).inflate(R.layout.user_diary_head, null);

			holder = new UserDiaryHeadHolder();
			holder.avatarImageView = (ImageView)convertView.findViewById(R.id.user_diary_avatar);
			holder.videoNumTextView = (TextView)convertView.findViewById(R.id.user_diary_videonum);
			holder.playNumTextView = (TextView)convertView.findViewById(R.id.user_diary_playnum);
			holder.idolNumText = (TextView)convertView.findViewById(R.id.user_diary_idolnum);
			holder.fansNumText = (CustomTextView)convertView.findViewById(R.id.user_diary_fansnum);
			holder.vipView = (ImageView)convertView.findViewById(R.id.user_diary_vip_logo);
			holder.followListButton = (Button)convertView.findViewById(R.id.user_diary_followlist_button);
			holder.fansListButton = (Button)convertView.findViewById(R.id.user_diary_fanslist_button);
			holder.uploadView = convertView.findViewById(R.id.user_diary_upload);
			holder.uploadNumView = (TextView)convertView.findViewById(R.id.user_diary_upload_num);
			holder.followButton = (Button)convertView.findViewById(R.id.user_diary_follow_button);
			holder.likeButton = (Button)convertView.findViewById(R.id.user_diary_like_button);
			// The like button is hidden for other users and shown again below when the profile
			// belongs to the current user.
			holder.likeButton.setVisibility(View.INVISIBLE);
			holder.starReceive = (TextView)convertView.findViewById(R.id.user_diary_star_receive);
			holder.starSpend = (TextView)convertView.findViewById(R.id.user_diary_star_spend);
			holder.nicknameTextView = (TextView)convertView.findViewById(R.id.user_diary_nickname);
			holder.starLevel = (ImageView)convertView.findViewById(R.id.user_diary_star_level);
			holder.starDescription = (TextView)convertView.findViewById(R.id.user_diary_star_level_description);
			holder.hiButton = (ImageButton)convertView.findViewById(R.id.user_hi);
			holder.defenderView = (LinearLayout) convertView.findViewById(R.id.user_diary_defenders);

			if(App.getInstance().isCurrentUser(_userId))
			{
				holder.hiButton.setVisibility(View.INVISIBLE);
				holder.followButton.setVisibility(View.INVISIBLE);
				holder.likeButton = (Button)convertView.findViewById(R.id.user_diary_like_button);
				holder.likeButton.setVisibility(View.VISIBLE);
			}

			if(_type == TYPE_FRIEND || _type == TYPE_AGREE_CONNECT)
			{
				holder.hiButton.setBackgroundResource(R.drawable.misanix_user_diary_pm_button);
			}
			else if(_type == TYPE_REFUSE)
			{

			}

			holder.loadingAvatarProgressBar = (ProgressBar)convertView.findViewById(R.id.user_diary_loading_avatar);

			convertView.setTag(holder);
		}
		else {
			holder = (UserDiaryHeadHolder)convertView.getTag();
		}

		// Kept in fields so showUploadNum, the follow click and requestFinished can update these
		// views outside getView.
		_uploadView = holder.uploadView;
		_uploadNumView = holder.uploadNumView;
		_hiButton = holder.hiButton;

		final User user = (User)getItem(0);
		if (user != null) {
			int screenWidth = Globals.getInstance().getScreenWidth();
			int imageHeight = UIHelper.dip2px(232);

			// The avatar is fetched as a thumbnail sized to the full screen width by 232dp; an
			// empty URL falls back to the default head image.
			String imageUrl = ImageUtils.getThumbnailUrl(user.getAvatar(), "c", screenWidth, imageHeight, false);

			if (imageUrl != null && !imageUrl.equals("")) {
				ImageLoader.getInstance().displayImage(imageUrl, holder.avatarImageView, ImageLoadOptions.getOptions());
			}
			else {
				holder.avatarImageView.setImageResource(R.drawable.default_head);
			}

			holder.videoNumTextView.setText(String.format("%d条微拍", user.getVideoNum()));

			holder.idolNumText.setText(String.valueOf(user.getIdolNum()));
			holder.fansNumText.setText(String.valueOf(user.getFansNum()));
			holder.loadingAvatarProgressBar.setVisibility(View.GONE);
			_idolNumText = holder.idolNumText;
			_fansNumText = holder.fansNumText;

			// Follow and black relations are re-read from the user each time the header is bound.
			_followState = user.getRelation();
			_blackRelation = user.getPullBlackRelation();

			_followButton = holder.followButton;

			showFollowButton();

			if(user.getVip()==1)
			{
				holder.vipView.setBackgroundResource(R.drawable.misanix_pay_vip_priority);
			}

			holder.followListButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_follow_list");

					Bundle bundle = new Bundle();
					bundle.putString("url", "/user_follow_list?count=20&relative=after&uid=" + user.getUserId());
					bundle.putString("title", "关注");
					FragmentContainerManager.getInstance().addView(_containerFragment, 4, bundle);
				}
			});

			holder.fansListButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_fans_list");

					Bundle bundle = new Bundle();
					bundle.putString("url", "/user_fans_list?count=20&relative=after&uid=" + user.getUserId());
					bundle.putString("title", "粉丝");
					FragmentContainerManager.getInstance().addView(_containerFragment, 4, bundle);
				}
			});

			holder.hiButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_hi_chat");

					// Greet relation 1 opens the chat directly; 2 opens the chat and also sends an
					// accept request; 3 opens view 41 in agree mode; any other value opens view 41
					// to send a greeting.
					if(user.getGreetRelation() == 1)  //已经是好友
					{
						Bundle bundle = new Bundle();
						bundle.putString("user_id", _userId);
						bundle.putString("user_avatar", user.getAvatar());
						bundle.putString("user_nickname", user.getNickname());

						Intent intent = new Intent(_fragment.getActivity(), ChatActivity.class);
						intent.putExtras(bundle);

						_fragment.getActivity().startActivity(intent);
					}
					else if(user.getGreetRelation() == 2)
					{
						Bundle bundle = new Bundle();
						bundle.putString("user_id", _userId);
						bundle.putString("user_avatar", user.getAvatar());
						bundle.putString("user_nickname", user.getNickname());

						Intent intent = new Intent(_fragment.getActivity(), ChatActivity.class);
						intent.putExtras(bundle);

						_fragment.getActivity().startActivity(intent);
						// The accept request goes through PostAcceptHi, whose reply reaches
						// requestFinished.
						PostAcceptHi(_userId);
					}
					else if(user.getGreetRelation() == TYPE_AGREE_CONNECT)
					{
						Bundle bundle = new Bundle();
						bundle.putString("userId", _userId);
						bundle.putInt("type", TYPE_AGREE_CONNECT);

						FragmentContainerManager.getInstance().addView(_containerFragment, 41, bundle);
					}
					else  //没有打招呼
					{
						Bundle bundle = new Bundle();
						bundle.putString("userId", _userId);
						bundle.putInt("type", TYPE_Hi);

						FragmentContainerManager.getInstance().addView(_containerFragment, 41, bundle);
					}

				}
			});
			
			holder.followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The client is created once and any earlier request on it is cancelled before
					// the new one is sent.
					if (_followApiClient == null) {
						_followApiClient = new ApiClient(UserDiaryAdapter.this);
					}
					else {
						_followApiClient.cancel(UserDiaryAdapter.this);
					}

					// Saved before the local change so requestFinished can tell whether this click
					// changed anything and restore it on failure.
					_prevFollowState = _followState;
					String operate = null;
					// States 0 and 2 send "add"; 1, 3 and any other value send "delete".
					if (_followState == 0 || _followState == 2)
					{
						operate = "add";
					}
					else
					{
						operate = "delete";
					}

					// The UI is updated before the request: following from 0 with 10 fans shows 11
					// and state 1, while unfollowing from 1 or 3 shows one fan fewer and state 0.
					// Other states send the request without changing the display.
					switch (_followState)
					{
						case 0:
						case 2:
							MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_add_follow");

							_followState = 1;

							String tempStr = _fansNumText.getText().toString();
							int tempInt = Integer.parseInt(tempStr);
							tempInt = tempInt + 1;
							_fansNumText.setText(String.valueOf(tempInt));

							showFollowButton();
							break;
						case 1:
							MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_sub_follow");

							_followState = 0;

							tempStr = _fansNumText.getText().toString();
							tempInt = Integer.parseInt(tempStr);
							tempInt = tempInt - 1;
							_fansNumText.setText(String.valueOf(tempInt));

							showFollowButton();
							break;
						case 3:
							_followState = 0;

							tempStr = _fansNumText.getText().toString();
							tempInt = Integer.parseInt(tempStr);
							tempInt = tempInt - 1;
							_fansNumText.setText(String.valueOf(tempInt));

							showFollowButton();
							break;
						default:
							break;
					}



					// When opened as a follower, the video id _vid is sent along with the follow
					// request.
					if (_isFollower) {
						_followApiClient.asyncFollowUser(UserDiaryAdapter.this, operate, App.getInstance().getCurMisanixUser().getUserId(), user.getUserId(), _vid);
					}
					else {
						_followApiClient.asyncFollowUser(UserDiaryAdapter.this, operate, App.getInstance().getCurMisanixUser().getUserId(), user.getUserId());
					}
				}
			});

			holder.likeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentContainerManager.getInstance().addView(_containerFragment, 43, null);
				}
			});

			holder.nicknameTextView.setText(user.getNickname());
			holder.starReceive.setText(String.valueOf(user.getPlayNum()));
			holder.starSpend.setText(String.valueOf(user.getLikeNum()));
			ImageLoader.getInstance().displayImage(user.getStarLevel(), holder.starLevel, ImageLoadOptions.getOptions());
			holder.starDescription.setText(user.getStarLevelDescription());

			holder.avatarImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentContainerManager.getInstance().addView(_containerFragment, 22, user.getUserId());
				}
			});

			holder.defenderView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_defender_list");

					Bundle bundle = new Bundle();
					bundle.putString("url", "/top_defender?count=20&relative=after&uid=" + user.getUserId());
					bundle.putString("title", "守护");
					FragmentContainerManager.getInstance().addView(_containerFragment, 47, bundle);
				}
			});

			// Up to DEFENDER_NUM defenders are shown; extra entries in the list are not drawn.
			List<DefenderInfo> list = user.getDefenderList();

			final LinearLayout defLayout =  holder.defenderView;
			defLayout.removeAllViews();
			// Slot size is an eighth of the screen width; e.g. a 1080px screen gives 135px squares
			// with a 45px left margin.
			int imageW = this.screenWidth/8;
			int defenderCount = list.size();
			for(int i=1;i<=DEFENDER_NUM;i++)
			{
				View item = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.video_list_row_defender_item, null);
				CircleImageView defenderHeadImageView = (CircleImageView) item.findViewById(R.id.defender_head_image);
				ImageView defenderVipView = (ImageView) item.findViewById(R.id.defender_vip_tag);

				// Filled slots show the defender's avatar and a VIP tag only when getIsVip is not
				// 0; empty slots keep the tag hidden and show the bare layout.
				if(i<=defenderCount)
				{
					if(list.get(i-1).getIsVip()==0)
						defenderVipView.setVisibility(View.INVISIBLE);

					LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imageW,imageW);
					lp.setMargins(imageW / 3, 0, 0, 0);
					lp.gravity= Gravity.CENTER_VERTICAL;
					item.setLayoutParams(lp);

					// The VIP tag uses integer math, 135/5*2=54 for a 135px slot, pinned to the
					// avatar's bottom-right corner.
					RelativeLayout.LayoutParams tagLp=new RelativeLayout.LayoutParams(imageW/5*2,imageW/5*2);
					tagLp.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.defender_head_image);
					tagLp.addRule(RelativeLayout.ALIGN_RIGHT,R.id.defender_head_image);
					defenderVipView.setLayoutParams(tagLp);

					ImageLoader.getInstance().displayImage(list.get(i - 1).getAvatar(), defenderHeadImageView, ImageLoadOptions.getOptions());

					defLayout.addView(item);
				}
				else
				{
					defenderVipView.setVisibility(View.INVISIBLE);

					LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imageW,imageW);
					lp.setMargins(imageW / 3, 0, 0, 0);
					lp.gravity= Gravity.CENTER_VERTICAL;
					item.setLayoutParams(lp);

					defLayout.addView(item);
				}
			}

			// The trailing arrow is imageW wide and imageW/9*5 tall, e.g. 135 by 75 with a 13px
			// left margin, and is added after all five slots.
			ImageView nextView = new ImageView(_fragment.getActivity());
			nextView.setBackgroundResource(R.drawable.misanix_next);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imageW,imageW/9*5);
			lp.setMargins(imageW / 10, 0, 0, 0);
			lp.gravity= Gravity.CENTER_VERTICAL;
			nextView.setLayoutParams(lp);
			defLayout.addView(nextView);

			// Upload tracking starts only on the current user's profile, after _uploadView and
			// _uploadNumView were assigned above.
			if (App.getInstance().isCurrentUser(user.getUserId())) {
				initUpload();
			}
		}



		return convertView;
	}

	/**
	 * Fills the date row for diary (position-1)/2; the diary's day string is parsed with pattern
	 * yyyy-MM-dd and split into day, weekday and year-month, with the city beside it.
	 */
	private View getDayView(int position, View convertView, ViewGroup parent) {
		UserDiaryDayHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_fragment.getActivity()).inflate(R.layout.user_diary_day, null);

			holder = new UserDiaryDayHolder();
			holder.dayTextView = (TextView)convertView.findViewById(R.id.user_diary_day_day);
			holder.weekTextView = (TextView)convertView.findViewById(R.id.user_diary_day_week);
			holder.monthTextView = (TextView)convertView.findViewById(R.id.user_diary_day_month);
			holder.cityTextView = (TextView)convertView.findViewById(R.id.user_diary_day_city);

			convertView.setTag(holder);
		}
		else {
			holder = (UserDiaryDayHolder)convertView.getTag();
		}

		final Diary diary = (Diary)getItem(position);
		if (diary != null) {
			DateUtil dateUtil = new DateUtil("yyyy-MM-dd", diary.getDay());

			holder.dayTextView.setText(dateUtil.getDay());
			holder.weekTextView.setText(dateUtil.getWeek());
			holder.monthTextView.setText(dateUtil.getYearMonth());
			holder.cityTextView.setText(diary.getCity());
		}

		return convertView;
	}

	/**
	 * The grid is rebuilt on every call: removeAllViews clears a recycled view, then the diary's
	 * videos are laid out COLUMN_NUM per horizontal row.
	 */
	private View getVideoListView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_fragment.getActivity()).inflate(R.layout.user_diary_videolist, null);
		}

		LinearLayout container = (LinearLayout)convertView;
		container.removeAllViews();

		final Diary diary = (Diary)getItem(position);
		if (diary != null) {
			final List<Video> videoList = diary.getVideoList();
			if (videoList != null && videoList.size() > 0) {
				LinearLayout rowContainer = null;
				int n = 0;

				for (final Video video: videoList) {
					// n cycles 0,1,0,1 and a new row opens at each 0; 3 videos give one full row
					// and one row with a single cell.
					if (n == 0) {
						rowContainer = new LinearLayout(convertView.getContext());
						rowContainer.setOrientation(LinearLayout.HORIZONTAL);

						LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						container.addView(rowContainer, containerLayout);
					}

					n = (n + 1) % COLUMN_NUM;

					View videoView = LayoutInflater.from(_fragment.getActivity()).inflate(R.layout.user_diary_video, null);
					LinearLayout.LayoutParams videoLayout = new LinearLayout.LayoutParams(mCellWidth, mCellHeight);
					videoLayout.leftMargin = UIHelper.dip2px(2);
					videoView.setLayoutParams(videoLayout);
					rowContainer.addView(videoView);

					ImageView screenshotView = (ImageView)videoView.findViewById(R.id.user_diary_video_screenshot);
					ImageView shadowView = (ImageView)videoView.findViewById(R.id.user_diary_video_shadow);
					TextView introTextView = (TextView)videoView.findViewById(R.id.user_diary_video_desc);

					String intro = video.getVideoIntro();

					// Shadow and caption are shown only for a non-empty intro.
					if(intro == null || intro.equals("")) {
						shadowView.setVisibility(View.GONE);
						introTextView.setVisibility(View.GONE);
					}
					else {
						introTextView.setText(intro);
						shadowView.setVisibility(View.VISIBLE);
						introTextView.setVisibility(View.VISIBLE);
					}

					String imageUrl	= video.getVideoScreenShot();

					// The screenshot is requested at the cell size so it fills the fixed cell.
					String thumbUrl = ImageUtils.getThumbnailScreenshotUrl(imageUrl, "c", mCellWidth, mCellHeight, true);
					ImageLoader.getInstance().displayImage(thumbUrl, screenshotView, ImageLoadOptions.getOptions());

					videoView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap opens container view 10 for that video's blog id with the more
							// button hidden.
							MobclickAgent.onEvent(_containerFragment.getActivity(), "user_diary_video_play");
							Bundle bundle = new Bundle();
							bundle.putString("url", "/user_video_list?blog_id=" + video.getBlogId());
							bundle.putBoolean("hide_more_button", true);
							FragmentContainerManager.getInstance().addView(_containerFragment, 10, bundle);
						}
					});
				}
			}
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		int type;

		if (position == 0) {
			type = 0;
		}
		else {
			int m = (position - 1) % COLUMN_NUM;
			if (m == 0) {
				type = 1;
			}
			else {
				type = 2;
			}
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values returned by getItemViewType so recycled views reach the
		// right builder.
		return 3;
	}

	/**
	 * Depends on _uploadView and _uploadNumView having been assigned by getHeadView; a count of 0
	 * or less hides the upload bar.
	 */
	private void showUploadNum() {
		if (_uploadNum > 0) {
			_uploadNumView.setText(String.format("%d条未上传视频", _uploadNum));
			_uploadView.setVisibility(View.VISIBLE);
		}
		else {
			_uploadView.setVisibility(View.GONE);
		}
	}

	/**
	 * Releases only what initUpload created; on other users' profiles both fields stay null and
	 * nothing is unregistered.
	 */
	@Override
	public void finish() {
		if (_uploadServiceReceiver != null) {
			_fragment.getActivity().unregisterReceiver(_uploadServiceReceiver);
		}

		if (_serviceConnection != null) {
			_fragment.getActivity().unbindService(_serviceConnection);
		}

		super.finish();
	}

	private void initUpload() {
		if (!_initUpload) {
			_initUpload = true;

			// Opening the upload page also finishes the hosting activity.
			_uploadView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentContainerManager.getInstance().addView(_containerFragment, 23, null);
					_fragment.getActivity().finish();
				}
			});

			_serviceConnection = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					UploadService.UploadBinder binder = (UploadService.UploadBinder) service;
					_uploadService = binder.getService();
					// The first count comes from the bound service; later changes arrive through
					// the broadcast registered below.
					_uploadNum = _uploadService.getUploadNum();

					showUploadNum();
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					_uploadService = null;
				}
			};

			Intent serviceIntent = new Intent(_fragment.getActivity(), UploadService.class);
			_fragment.getActivity().bindService(serviceIntent, _serviceConnection, Context.BIND_AUTO_CREATE);

			_uploadServiceReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					LogUtil.i(TAG, "收到新的消息");
					// A broadcast without a "num" extra counts as 0 and hides the upload bar.
					_uploadNum = intent.getIntExtra("num", 0);
					showUploadNum();
				}
			};

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.misanix.weipaipro.uploadservice.num");
			_fragment.getActivity().registerReceiver(_uploadServiceReceiver, filter);
		}
	}

	/**
	 * States outside 0 to 3 leave the button background unchanged.
	 */
	private void showFollowButton() {
		switch (_followState) {
			case 1:
				_followButton.setBackgroundResource(R.drawable.misanix_home_cancelfollow);
				break;
			case 3:
				_followButton.setBackgroundResource(R.drawable.misanix_home_followed_eachother);
				break;
			case 0:
			case 2:
			{
				_followButton.setBackgroundResource(R.drawable.misanix_home_follow);
				break;
			}

		}
	}

	@Override
	public void requestFinished(Object client, Object response) {
		if (response instanceof FollowUserResponse) {
			FollowUserResponse mFollowResponse = (FollowUserResponse)response;
			if(mFollowResponse.getState() == 1)
			{
				mFollowResponse.getFromUserFollowNum();
				// On success the server's follow state replaces the local one, while the fan count
				// keeps the local adjustment.
				_followState = mFollowResponse.getFollowState();

				showFollowButton();
			}
			else if (_followState != _prevFollowState)
			{
				int fansNum = Integer.parseInt(_fansNumText.getText().toString());
				_fansNumText.setText(String.valueOf(_followState == 1 ? fansNum - 1 : fansNum + 1));
				_followState = _prevFollowState;

				showFollowButton();
			}


		}
		else if (response instanceof BlackResponse) {
			BlackResponse mBlackResponse = (BlackResponse)response;
			if(mBlackResponse.getState() == 1)
			{
				// The stored relation is what getBlackRelation returns to callers.
				_blackRelation = mBlackResponse.getBlackState();
			}
			else
			{
				Toast.makeText(_fragment.getActivity(), mBlackResponse.getReason(), Toast.LENGTH_SHORT).show();
			}
		}
		else if (response instanceof PmSendResponse) {
			PmSendResponse mPmSendResponse = (PmSendResponse)response;
			if (mPmSendResponse.getState() == 1) {
				if (_hiButton != null) {
					// The greeting button switches to the private-message style after the request
					// succeeds.
					_hiButton.setBackgroundResource(R.drawable.misanix_user_diary_pm_button);
				}
				Toast.makeText(_fragment.getActivity(), "添加好友成功！", Toast.LENGTH_SHORT).show();

			}
			else {
				Toast.makeText(_fragment.getActivity(), mPmSendResponse.getReason(), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			super.requestFinished(client, response);
		}
	}

	@Override
	public boolean isEnabled(int position) {
		// No row is clickable as a list item; taps are handled by listeners on the header buttons
		// and the video cells.
		return false;
	}

	/**
	 * Adds the shown user to the blacklist by sending action 1; removeBlack sends 0, and the
	 * result is applied in requestFinished.
	 */
	public void addBlack() {
		postBlack(1);
	}

	public void removeBlack() {
		postBlack(0);
	}

	private void postBlack(int action) {
		// The client is created once and any earlier request on it is cancelled before the new one
		// is sent.
		if (_blackApiClient == null) {
			_blackApiClient = new ApiClient(this);
		}
		else {
			_blackApiClient.cancel(this);
		}

		_blackApiClient.asyncBlack(this, App.getInstance().getCurMisanixUser().getUserId(), _userId, action);
	}

	/**
	 * Sends the accept-greeting request for the given user from the current user over the shared
	 * mApiClient, cancelling any earlier request on it first.
	 */
	private void PostAcceptHi(String mUserId)
	{
		if (mApiClient == null) {
			mApiClient = new ApiClient(this);
		}

		mApiClient.cancel(this);
		mApiClient.asyncPostHi(this, String.valueOf(2), App.getInstance().getCurMisanixUser().getUserId(), mUserId, null, null);
	}
}
