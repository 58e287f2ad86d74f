/*
 * Process-wide holder of the context and push manager used by user features. getInstance creates
 * one shared instance lazily, using double-checked locking on a volatile field. init stores the
 * context and builds a new PushManager, and getCurrentUser reads the stored user through BaseUser
 * with that context.
 */
package com.misanix.weipaipro.manager;

import android.content.Context;

import com.misanix.weipaipro.listener.FindListener;
import com.misanix.weipaipro.ui.bean.BaseUser;
import com.misanix.weipaipro.ui.bean.ChatUser;

public class UserManager {
	
	Context context;
	/**
	 * 我的推送
	 */
	PushManager myPush;

	private static volatile UserManager INSTANCE;
	private static Object INSTANCE_LOCK = new Object();

	/** 得到实例
	 * @param context
	 */
	public static UserManager getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (INSTANCE_LOCK) {
				if (INSTANCE == null) {
					INSTANCE = new UserManager();
				}
				// Later getInstance calls skip this block once the instance exists, so the context
				// kept is the one passed when it was first created.
				INSTANCE.init(context);
			}
		}
		return INSTANCE;
	}
	
	public void init(Context context) {
		this.context = context;
		myPush = new PushManager(this.context);
	}
	
	ChatUser currentUser;



	public void setCurrentUser(){
	}

	public ChatUser getCurrentUser(){
		// Throws ClassCastException if the stored user is not a ChatUser.
		return (ChatUser) BaseUser.getCurrentUser(context);
	}
	
	
	public static final String COLUMN_NAME_CONTACTS = "contacts";
	public static final String COLUMN_NAME_BLACKLIST = "blacklist";

	public void queryCurrentContactList(FindListener<ChatUser> findListener){
		new ParseQuery<>(null);
	}
}
