package com.misanix.weipaipro.fragment.mylist;

import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.UserManager;

import org.json.JSONObject;

/**
 * The user's profile for MyListFragment: on state 1 it replaces the page's user (drawn on the next
 * resume) and is stored.
 */
public class UserRequestCallback implements RequestManager.Callback {
	private final MyListFragment fragment;

	public UserRequestCallback(MyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("state") == 1 && fragment.getActivity() != null) {
				MisaNixUserBean user = MisaNixUserBean.createFromJSON(json);
				fragment.userBean = user;
				UserManager.getInstance(fragment.getActivity()).saveUser(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
