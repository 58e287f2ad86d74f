/*
 * hasCamera and its front and back wrappers scan the Camera API's camera list for a facing.
 * hasCameraSupport asks the package manager for the any-camera feature instead.
 */
package com.misanix.weipaipro.util.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Which cameras the device has.
 */
public class CameraHelper {
	private final Context mContext;

	public CameraHelper(Context context) {
		mContext = context;
	}

	/**
	 * Returns true at the first camera whose facing matches, reusing one CameraInfo. It returns
	 * false when the device reports no cameras.
	 */
	public boolean hasCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return true;
			}
		}
		return false;
	}

	public boolean hasBackCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	public boolean hasFrontCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public boolean hasCameraSupport() {
		return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}
}
