/*
 * Supplies the rows of a user list, takes fetched pages from the network and caches them per page
 * in a local database. fillData stores a network page and reports it, and getLocalList reads a
 * cached page back; either one closes the progress HUD opened by the constructor. getView binds
 * each row and wires its follow button to a FollowUserManager. When the server accepts the change,
 * the manager calls onChangeFollowUser, which saves the user and repaints the button.
 */
package com.misanix.weipaipro.ui.fragment.userList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.WPEvent;
import com.misanix.weipaipro.api.response.userList.UserInfo;
import com.misanix.weipaipro.api.response.userList.UserListResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.userList.UserListDataSource;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.fragment.BaseListAdapter;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserListAdapter
		extends BaseListAdapter
		implements FollowUserManager.FollowUserManagerHandler
{
	private ProgressHUD _progressHUD;
	/**
	 * The data source is opened and closed around each use rather than kept open.
	 */
	private UserListDataSource mDataSource = new UserListDataSource(App.getInstance().getApplicationContext());
	private FollowUserManager _followUserManager;
	private ContainerFragment _containerFragment;
	
	public UserListAdapter(BaseListFragment baseListFragment, String baseUrl, ContainerFragment containerFragment)
	{
		super(baseListFragment, false, baseUrl, "asyncUserList");
		_containerFragment = containerFragment;
		_followUserManager = new FollowUserManager(this);
		// The HUD stays up until the first result arrives through fillData or getLocalList.
		showHUD();
	}
	
	@Override
	protected void openDb()
	{
		mDataSource.open();
	}

	@Override
	protected void closeDb()
	{
		mDataSource.close();
	}

	@Override
	public Object fillData(Object objData)
	{
		dismissHUD();

		boolean isAppend = false;
		boolean isFull = false;
		int nPageIndex = -1;
		List<UserInfo> userList = null;
		UserListResponse userListResponse = (UserListResponse) objData;
		int nState = userListResponse.getState();
		String reason = userListResponse.getReason();
		String nextCursor = userListResponse.getNextCursor();
		// A missing or empty cursor means the server has no further pages, so the list is marked
		// full.
		if (nextCursor == null || nextCursor.equals("")){
			isFull = true;
		}
		if (userListResponse.getState() == 1){
			// A reload writes page 0. Otherwise the page follows the last local one, so with
			// _localPage 2 the new users are stored as page 3 and appended.
			if (_readType == ReadType.ReadTypeReload){
				nPageIndex = 0;
			}else{
				nPageIndex = _localPage + 1;
				isAppend = true;
			}
			
			// All writes share one transaction. A reload first clears every cached page for
			// _localCacheId, so pages from the earlier list cannot mix with the new first page.
			mDataSource.open();
			mDataSource.beginTrans();
			if (_readType == ReadType.ReadTypeReload){
				mDataSource.clear(_localCacheId);
			}
			userList = userListResponse.getUserList();
			for (UserInfo user : userList) {
				mDataSource.add(_localCacheId, nPageIndex, user);
	        }
			mDataSource.endTrans();
			mDataSource.close();
		}
		// Built even on failure, with page -1 and a null list, so the state and reason still reach
		// the caller. The sixth argument is true here and false in getLocalList.
		BaseListInfo baseListInfo = new BaseListInfo(_localCacheId, nPageIndex, userList, isAppend, isFull, true, nState, reason, nextCursor);
		// UserListFragment handles this event in onEventMainThread by calling dismissHUD.
		EventBus.getDefault().post(new WPEvent.InvisibleEvent());
		return baseListInfo;
	}

	@Override
	public Object getLocalList(String cacheId, int page)
	{
		dismissHUD();

		boolean isFull = false;
		mDataSource.open();
		List<UserInfo> userList =mDataSource.getUsers(cacheId, page);
		mDataSource.close();
		
		boolean isAppend = false;
		// Any page after the first is appended, and an empty or null page marks the list full so
		// no further page is requested.
		if (page > 0){
			isAppend = true;
		}
		if (userList == null || userList.size() == 0){
			isFull = true;
		}
		return new BaseListInfo(cacheId, page, userList, isAppend, isFull, false, 0, null, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		UserListRowHolder userListRowHolder = null;
		// Recycled rows reuse the holder stored in the tag, which avoids repeating the
		// findViewById lookups.
		if (convertView == null){
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.user_list_row, null);
			convertView.setClickable(false);
			userListRowHolder = new UserListRowHolder();
			userListRowHolder.avatarImageView = (ImageView) convertView.findViewById(R.id.user_list_avatar);
			userListRowHolder.nicknameTextView = (TextView) convertView.findViewById(R.id.user_list_nickname);
			userListRowHolder.introTextView = (TextView) convertView.findViewById(R.id.user_list_intro);
			userListRowHolder.distanceTextView = (TextView) convertView.findViewById(R.id.user_list_distance);
			userListRowHolder.hasVideoView = (ImageView) convertView.findViewById(R.id.user_list_has_video);
			userListRowHolder.followButton = (Button) convertView.findViewById(R.id.user_list_follow_button);
			userListRowHolder.vipLogo = (ImageView) convertView.findViewById(R.id.user_list_vip_logo);
			convertView.setTag(userListRowHolder);
		}else{
			userListRowHolder = (UserListRowHolder) convertView.getTag();
		}

		final UserInfo user = (UserInfo) getItem(position);
		
		// The old bitmap is cleared first, so a recycled row shows no previous avatar while
		// loading or when the user has no thumbnail.
		userListRowHolder.avatarImageView.setImageBitmap(null);
		// Asks for a square thumbnail of 57dp on each side, converted to pixels.
		String thumbUrl = ImageUtils.getThumbnailUrl(user.getAvatarUrl(), "c", UIHelper.dip2px(57.0F), UIHelper.dip2px(57.0F), false);
		if (thumbUrl != null && (!thumbUrl.equals(""))){
			ImageLoader.getInstance().displayImage(thumbUrl, userListRowHolder.avatarImageView, ImageLoadOptions.getRoundOptions());
		}
		userListRowHolder.nicknameTextView.setText(user.getNickname());
		userListRowHolder.introTextView.setText(user.getIntro());
		userListRowHolder.distanceTextView.setText(user.getDistance());
		if (user.getVideoNum() > 0){
			userListRowHolder.hasVideoView.setVisibility(View.VISIBLE);
		}else{
			userListRowHolder.hasVideoView.setVisibility(View.GONE);
		}
		if (user.getIsVip() == 0){
			userListRowHolder.vipLogo.setVisibility(View.INVISIBLE);
		}else{
			userListRowHolder.vipLogo.setVisibility(View.VISIBLE);
		}
		String rowUserId = String.valueOf(user.getUserId());
		// The button's tag holds the id of the user it last showed. If a recycled row now shows a
		// different user, pending requests for this button are dropped so their responses cannot
		// repaint it with another user's state. For the same user they are kept.
		if (!rowUserId.equals(userListRowHolder.followButton.getTag(R.id.user_list_follow_button))){
			_followUserManager.cancelUpdateButton(userListRowHolder.followButton);
			userListRowHolder.followButton.setTag(R.id.user_list_follow_button, rowUserId);
		}
		showFollowButton(user.getFollowState(), userListRowHolder.followButton);
		userListRowHolder.followButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				String type;
				// States 0 and 2 show the follow icon, so a click adds. Every other state is
				// treated as already followed, so a click deletes.
				if (user.getFollowState() == 0 || user.getFollowState() == 2){
					type = "add";
					MobclickAgent.onEvent(_containerFragment.getActivity(), "user_list_add_follow");
				}else{
					type = "delete";
					MobclickAgent.onEvent(_containerFragment.getActivity(), "user_list_sub_follow");
				}
				// v is the follow button itself, so the response repaints the same button.
				_followUserManager.followUser((Button)v, user, type, App.getInstance().getCurMisanixUser().getUserId(), user.getUserId());
			}
		});
	    return convertView;
	}

	public void saveUser(UserInfo user)
	{
		mDataSource.open();
		mDataSource.beginTrans();
		mDataSource.saveUser(user);
		mDataSource.endTrans();
		mDataSource.close();
	}
	/**
	 * Maps 0 and 2 to follow, 1 to cancel-follow and 3 to mutual follow, and leaves the background
	 * unchanged for any other value. A hidden (GONE) button is made visible either way.
	 */
	public void showFollowButton(int followState, Button followButton)
	{
		switch (followState)
		{
		case 0:
		case 2:
			followButton.setBackgroundResource(R.drawable.misanix_home_userlist_follow);
			break;
		case 1:
			followButton.setBackgroundResource(R.drawable.misanix_home_userlist_cancelfollow);
			break;
		case 3:
			followButton.setBackgroundResource(R.drawable.misanix_home_userlist_followed_eachother);
			break;
		default:
			break;
		}
		if (followButton.getVisibility() == View.GONE){
			followButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onChangeFollowUser(UserInfo user, Button followButton)
	{
		// The change is saved before repainting, so a later getLocalList returns the new follow
		// state.
		saveUser(user);
		showFollowButton(user.getFollowState(), followButton);
	}
	
	public void showHUD()
	{
		_progressHUD = ProgressHUD.show(_containerFragment.getActivity(), "搜索中...", true, true, null);
	}

	public void dismissHUD()
	{
		// Clearing the reference makes repeated calls harmless, since fillData and getLocalList
		// both call this.
		if (_progressHUD != null){
			_progressHUD.dismiss();
			_progressHUD = null;
		}
	}	
}
