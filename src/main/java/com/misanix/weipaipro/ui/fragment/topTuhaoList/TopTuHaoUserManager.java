/*
 * Tracks follow requests that are in flight. Each request keeps its ApiClient, the button it came
 * from and the user in three parallel lists at the same index. When a client reports back, that
 * index finds the button and user. On state 1 the handler is told; otherwise the server's reason
 * is shown as a toast. The entry is removed in both cases. cancelUpdateButton drops every entry
 * for a button, so a later reply for it finds nothing and is ignored.
 */
package com.misanix.weipaipro.ui.fragment.topTuhaoList;

import android.widget.Button;
import android.widget.Toast;

import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.followUser.FollowUserResponse;
import com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoInfo;
import com.misanix.weipaipro.app.App;

import java.util.ArrayList;
import java.util.List;

public class TopTuHaoUserManager implements ApiClientHandler {
	/**
	 * The three lists must stay in step: every add and remove touches all of them at the same
	 * index.
	 */
	private List<ApiClient> _clientsList;
	private List<Button> _followButtonsList;
	private List<TopTuHaoInfo> _usersList;
	private TopTuHaoUserManagerHandler _followUserManagerHandler;

	public interface TopTuHaoUserManagerHandler {
		public void onChangeFollowUser(TopTuHaoInfo userInfo, Button followUserButton);
	}

	public TopTuHaoUserManager(TopTuHaoUserManagerHandler followUserManagerHandler) {
		_followUserManagerHandler = followUserManagerHandler;
		_clientsList = new ArrayList<ApiClient>();
		_followButtonsList = new ArrayList<Button>();
		_usersList = new ArrayList<TopTuHaoInfo>();
	}

	/**
	 * The entry is recorded before the request starts, so the reply can find it by its client.
	 */
	public void defenderUser(Button followUserButton, TopTuHaoInfo userInfo, String flag,
			String fromUserId, String toUserId) {
		ApiClient apiClient = new ApiClient(this);
		_clientsList.add(apiClient);
		_followButtonsList.add(followUserButton);
		_usersList.add(userInfo);

		apiClient.asyncFollowUser(this, flag, fromUserId, toUserId);
	}

	@Override
	public void requestFinished(Object sender, Object response) {
		// A sender that is not listed, such as one already dropped by cancelUpdateButton, is
		// ignored.
		int pos = _clientsList.indexOf(sender);
		if (pos != -1) {
			Button followUserButton = _followButtonsList.get(pos);
			FollowUserResponse ret = (FollowUserResponse) response;
			if (ret.getState() == 1) {

				TopTuHaoInfo user = _usersList.get(pos);
				_followUserManagerHandler.onChangeFollowUser(user,
						followUserButton);
			} else {
				Toast.makeText(App.getInstance().getApplicationContext(),
						ret.getReason(), Toast.LENGTH_SHORT).show();
			}

			_followButtonsList.remove(pos);
			_clientsList.remove(pos);
			_usersList.remove(pos);
		}
	}

	/**
	 * Loops because one button may have several pending requests. Nothing is called on the removed
	 * clients; their replies just find no entry.
	 */
	public void cancelUpdateButton(Button oldButton) {
		int pos = _followButtonsList.indexOf(oldButton);
		while (pos != -1) {
			_followButtonsList.remove(pos);
			_clientsList.remove(pos);
			_usersList.remove(pos);
			pos = _followButtonsList.indexOf(oldButton);
		}
	}
}
