package com.misanix.weipaipro.manager;

import android.content.Context;

/**
 * The private chat of the "ui" version: one per process, on the application's context.
 */
public class ChatManager {
	private static ChatManager instance;
	private final Context mContext;

	private ChatManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ChatManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChatManager(context);
		}
		return instance;
	}

	public Context getContext() {
		return mContext;
	}
}
