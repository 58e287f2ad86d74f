package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.bean.FriendBean;

/**
 * The friends of the search page: the letter-grouped, filterable friend list (see FriendAdapter).
 */
public class FriendSearchAdapter extends FriendAdapter {

	public FriendSearchAdapter(Context context) {
		super(context);
	}

	public void addFriend(FriendBean friend) {
		addItem(friend);
	}

	public void clearFriends() {
		clear();
	}

	public FriendBean getFriend(int position) {
		return getItem(position);
	}

	public int getPositionForLetter(char letter) {
		return getGroupPosition(letter);
	}
}
