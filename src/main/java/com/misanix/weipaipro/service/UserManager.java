package com.misanix.weipaipro.service;

import android.content.Context;

import com.misanix.weipaipro.bean.MisaNixUserBean;

/**
 * The signed-in user of the "activity" version, as LoginService keeps it in the local database.
 */
public class UserManager {
	private static UserManager instance;
	private final LoginService mLoginService;

	private UserManager(Context context) {
		mLoginService = LoginService.getInstance(context.getApplicationContext());
	}

	public static synchronized UserManager getInstance(Context context) {
		if (instance == null) {
			instance = new UserManager(context);
		}
		return instance;
	}

	public boolean isLogin() {
		return mLoginService.isLogined();
	}

	/** The signed-in user, or null. */
	public MisaNixUserBean getUser() {
		return mLoginService.getMisaNixUserBean();
	}

	public MisaNixUserBean getUserInfo() {
		return getUser();
	}

	/** Stores the profile; the signed-in user's row keeps its login mark. */
	public void saveUser(MisaNixUserBean user) {
		MisaNixUserBean current = getUser();
		if (current != null && current.getMisanix_userid() != null
				&& current.getMisanix_userid().equals(user.getMisanix_userid())) {
			user.setIsLogin(1);
		}
		mLoginService.insertOrUpdateUserToLocalDB(user);
	}
}
