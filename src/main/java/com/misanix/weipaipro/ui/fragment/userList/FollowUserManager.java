/*
 * Tracks follow and unfollow requests that are still in flight, using parallel lists where index i
 * of each list belongs to the same request. followUser appends the client, button and user and
 * starts the async call, while followers arrive separately through addFollower. When a client
 * reports back, requestFinished finds its index, updates the follow state and hands the user and
 * button to the handler on success, or shows the server's reason otherwise, then drops that index
 * from every list. cancelUpdateButton removes a button's pending entries, so a late response is
 * ignored rather than applied to a reused button.
 */
package com.misanix.weipaipro.ui.fragment.userList;

import android.widget.Button;
import android.widget.Toast;

import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.followUser.FollowUserResponse;
import com.misanix.weipaipro.api.response.userDiary.Follower;
import com.misanix.weipaipro.api.response.userList.UserInfo;
import com.misanix.weipaipro.app.App;

import java.util.ArrayList;
import java.util.List;

public class FollowUserManager
		implements ApiClientHandler
{
	/**
	 * When this is 1, _followList is read and trimmed at the same index as the other lists, so one
	 * Follower must be added per followUser call, in the same order.
	 */
	private int _type = 0;
	/**
	 * Every removal must touch all lists at the same index, or later responses would pair a client
	 * with the wrong button or user.
	 */
	private List<ApiClient> _clientsList;
	private List<Button> _followButtonsList;
	private List<UserInfo> _usersList;
	private List<Follower> _followList;
	private FollowUserManagerHandler _followUserManagerHandler;
	
	/**
	 * Called only after a response whose state is 1.
	 */
	public static interface FollowUserManagerHandler
	{
		public void onChangeFollowUser(UserInfo user, Button followButton);
	}

	public FollowUserManager(FollowUserManagerHandler followUserManagerHandler)
	{
		_followUserManagerHandler = followUserManagerHandler;
		_clientsList = new ArrayList<ApiClient>();
		_followButtonsList = new ArrayList<Button>();
		_usersList = new ArrayList<UserInfo>();
		_followList = new ArrayList<Follower>();
	}
	
	public void addFollower(Follower follower)
	{
		_followList.add(follower);
	}
	
	public void followUser(Button followButton, UserInfo user, String type, String fromUserId, String toUserId)
	{
		ApiClient apiClient = new ApiClient(this);
		// The entries are stored before the async call starts, so requestFinished can find them by
		// client however soon the response arrives.
		_clientsList.add(apiClient);
		_followButtonsList.add(followButton);
		_usersList.add(user);
		apiClient.asyncFollowUser(this, type,fromUserId,toUserId);
	}

	@Override
	public void requestFinished(Object client, Object objData)
	{
		// A client that cancelUpdateButton has already dropped gives -1, so its response is
		// ignored with no callback and no toast.
		int index = _clientsList.indexOf(client);
		if (index != -1){
			Button btn = _followButtonsList.get(index);
			FollowUserResponse followUserResponse = (FollowUserResponse) objData;
			if (followUserResponse.getState() == 1){
				UserInfo user = _usersList.get(index);
				if (_type == 1){
					Follower follower = _followList.get(index);
					follower.setFollow(followUserResponse.getFollowState());
				}
				user.setFollowState(followUserResponse.getFollowState());
				_followUserManagerHandler.onChangeFollowUser(user, btn);
			}else{
				Toast.makeText(App.getInstance().getApplicationContext(), followUserResponse.getReason(), Toast.LENGTH_SHORT).show();
			}
			
			// Removing at index shifts later entries down in every list alike. With three pending
			// requests, if the second finishes, index 1 goes from each list and the old third
			// entry becomes index 1 everywhere.
			_followButtonsList.remove(index);
			_clientsList.remove(index);
			_usersList.remove(index);
			if (_type == 1){
				_followList.remove(index);
			}
		}
	}

	public void cancelUpdateButton(Button followButton){
		// The same button can be queued more than once, for example after two quick clicks, so
		// each pass removes the first match until indexOf returns -1.
		while(true){
			int index = _followButtonsList.indexOf(followButton);
			if (index == -1){
				break;
			}
			_followButtonsList.remove(index);
			_clientsList.remove(index);
			_usersList.remove(index);
			if (_type == 1){
				_followList.remove(index);
			}
		}
	}
	public int get_type()
	{
		return _type;
	}
	public void set_type(int _type)
	{
		this._type = _type;
	}
}
