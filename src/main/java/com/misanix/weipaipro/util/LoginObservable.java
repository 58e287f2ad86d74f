/*
 * A single process-wide Observable that tells registered observers about login, logout and money
 * updates.
 */
package com.misanix.weipaipro.util;

import android.text.TextUtils;

import java.util.Observable;

public class LoginObservable extends Observable {

	private static final LoginObservable single = new LoginObservable();

	/**
	 * 单例模式
	 */
	public static LoginObservable getInstance() {
		return single;
	}

	private LoginObservable() {
	}

	/**
	 * 登录
	 * 
	 * @param token
	 *            登录后的token
	 */
	public void logined(String token) {
		if (!TextUtils.isEmpty(token)) {
			// setChanged must come before notifyObservers, which otherwise notifies no one;
			// observers receive the token, and a null or empty token sends nothing.
			setChanged();
			notifyObservers(token);
		}
	}

	/**
	 * 注销
	 * 
	 * @param jsonString
	 *            注销成功返回的json 字符串
	 */
	public void logout(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			setChanged();
			notifyObservers(jsonString);
		}
	}

	/**
	 * 通知拍客的金额已更新
	 */
	public void updateMoney() {
		setChanged();
		// Observers receive a null argument for this event.
		notifyObservers();
	}
}
