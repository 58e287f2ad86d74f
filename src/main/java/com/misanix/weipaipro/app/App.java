/*
 * Keeps process-wide app state: the logged-in user, the Volley request queue, the cached contact
 * map and a list of running tasks. getInstance returns the stored instance, set by onCreate or an
 * earlier call; if there is none, it asks ActivityThread by reflection for the current
 * Application, wraps that context in a new App and sets up the image loader once. The user and the
 * queue are made lazily on first use under the object's lock.
 */
package com.misanix.weipaipro.app;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.misanix.weipaipro.ui.bean.Contact;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application of the "ui" version: the logged-in user, the Volley queue, the cached contact list and
 * the running background tasks. When another Application hosts the app, the first getInstance()
 * wraps the host's context.
 */
public class App extends Application {
	private static App _instance;

	private MisanixUserInfo _curMisanixUser;
	private RequestQueue _queue;
	private Map<String, Contact> _contactList = new HashMap<String, Contact>();
	private final List<Object> _tasks = Collections.synchronizedList(new ArrayList<Object>());

	public static synchronized App getInstance() {
		if (_instance == null) {
			try {
				Context host = (Context) Class.forName("android.app.ActivityThread")
						.getMethod("currentApplication").invoke(null);
				App app = new App();
				// attachBaseContext gives the hand-made App the host's context, so
				// getApplicationContext and other context calls work even though Android never
				// created this object.
				app.attachBaseContext(host);
				_instance = app;
				// the "ui" screens load pictures through Universal-Image-Loader, set up once here
				if (!ImageLoader.getInstance().isInited()) {
					ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(host));
				}
			} catch (Exception e) {
				// Any reflection failure ends here, so callers get an unchecked
				// IllegalStateException rather than null.
				throw new IllegalStateException("no application context", e);
			}
		}
		return _instance;
	}

	public static App getApp() {
		return getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// When Android creates App as the real Application, this replaces any wrapped instance
		// made earlier.
		_instance = this;
	}

	public synchronized MisanixUserInfo getCurMisanixUser() {
		if (_curMisanixUser == null) {
			_curMisanixUser = new MisanixUserInfo(this);
		}
		return _curMisanixUser;
	}

	public boolean isLogined() {
		return getCurMisanixUser().isLogined();
	}

	public boolean isCurrentUser(String userId) {
		return getCurMisanixUser().isCurrentUser(userId);
	}

	public void setLoginedUserInfo(String userId, String token, String email) {
		getCurMisanixUser().setUserInfo(userId, token, email);
	}

	public void logout() {
		getCurMisanixUser().logout();
		// Only the map currently held is cleared; after setContactList, that is the caller's own
		// map, since it is stored without copying.
		_contactList.clear();
	}

	public synchronized RequestQueue getQueue() {
		if (_queue == null) {
			_queue = Volley.newRequestQueue(getApplicationContext());
		}
		return _queue;
	}

	public Map<String, Contact> getContactList() {
		return _contactList;
	}

	public void setContactList(Map<String, Contact> contactList) {
		_contactList = contactList;
	}

	public void addTask(Object task) {
		_tasks.add(task);
	}

	public void removeTask(Object task) {
		_tasks.remove(task);
	}

	/** The first IPv4 address of this device that is not loopback, or "" when there is none. */
	public String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Four address bytes mark IPv4; IPv6 addresses have sixteen and are skipped.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}
}
