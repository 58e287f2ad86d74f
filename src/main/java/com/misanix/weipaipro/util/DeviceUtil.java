/*
 * Screen sizes from the resources' display metrics, dp and pixel conversion rounded to the nearest
 * pixel, and facts about the device: its model, maker, SDK level, camera flash and a per-install
 * id kept by DeviceIdFactory.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen sizes, dp conversion and device facts.
 */
public class DeviceUtil {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 11 dp at
		// density 1.5 is 16.5 + 0.5 = 17.0, so 17 px.
		return (int) (dpValue * getDensity(context) + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		// Same rounding the other way: 17 px at density 1.5 is 11.33 + 0.5, so 11 dp.
		return (int) (pxValue / getDensity(context) + 0.5f);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static DisplayMetrics getAppWidthAndHeight(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return getAppWidthAndHeight(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getAppWidthAndHeight(context).heightPixels;
	}

	/** The stable id of this install (see DeviceIdFactory). */
	public static String getDeviceId(Context context) {
		// A new factory is made on each call; only the first call of an install makes and stores
		// the id, and later calls read it back.
		return new DeviceIdFactory(context).getId().toString();
	}

	public static String deviceUUID(Context context) {
		return StringUtils.deviceUUID(context);
	}

	public static String getMobileModel() {
		return Build.MODEL;
	}

	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean hasICS() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean isZte() {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
	}

	public static boolean isSupportCameraLedFlash(PackageManager pm) {
		return pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}
}
