package com.misanix.weipaipro.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities of the "ui" version in start order; the last one is the current one.
 */
public class AppManager {
	private static final AppManager _instance = new AppManager();
	private final Stack<Activity> _activities = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return _instance;
	}

	public synchronized void addActivity(Activity activity) {
		_activities.add(activity);
	}

	public synchronized Activity currentActivity() {
		return _activities.isEmpty() ? null : _activities.lastElement();
	}

	/** Finishes the activity and forgets it. */
	public synchronized void finishActivity(Activity activity) {
		if (activity != null) {
			_activities.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public synchronized void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(_activities)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public synchronized void finishAllActivity() {
		while (!_activities.isEmpty()) {
			finishActivity(_activities.lastElement());
		}
	}

	/** Closes every activity of the app. */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
