package com.misanix.weipaipro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * Prepares, once at start, the folder the recording themes are unpacked into (the cache's "Theme"
 * folder); isRunning tells the preview page to wait until it is done.
 */
public class AssertService extends Service {
	private static volatile boolean running;

	public static boolean isRunning() {
		return running;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		running = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
				new File(base, "Theme").mkdirs();
				running = false;
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
