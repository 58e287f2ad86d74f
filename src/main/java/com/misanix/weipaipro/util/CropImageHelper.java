package com.misanix.weipaipro.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Picks an avatar: from the gallery (result 10), from the camera (result 20, the photo at the Uri
 * goCamera returns) and then the system crop (result 2000, the square bitmap in the "data" extra).
 */
public class CropImageHelper {
	public static final int REQUEST_CHOOSE = 10;
	public static final int REQUEST_CAMERA = 20;
	public static final int REQUEST_CROP = 2000;

	private final Activity mActivity;

	public CropImageHelper(Activity activity) {
		mActivity = activity;
	}

	public void goImageChoice() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, REQUEST_CHOOSE);
	}

	/** Opens the camera; the photo is written to the returned Uri. */
	public Uri goCamera() {
		File file = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir()
				: mActivity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		Uri uri = FileProvider.getUriForFile(mActivity, "com.misanix.weipaipro.file.provider", file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mActivity.startActivityForResult(intent, REQUEST_CAMERA);
		return uri;
	}

	/** Crops the image at uri to a square of width x height. */
	public void goZoomImage(Uri uri, int width, int height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("return-data", true);
		mActivity.startActivityForResult(intent, REQUEST_CROP);
	}
}
