package com.misanix.weipaipro.util;

import android.app.Activity;
import android.net.Uri;

/**
 * Picks an image from the gallery or the camera and crops it (see CropImageHelper for the result
 * codes).
 */
public class ImagePicker {
	private final CropImageHelper mHelper;

	public ImagePicker(Activity activity) {
		mHelper = new CropImageHelper(activity);
	}

	public void pickFromGallery() {
		mHelper.goImageChoice();
	}

	/** Opens the camera; the photo is written to the returned Uri. */
	public Uri startCamera() {
		return mHelper.goCamera();
	}

	public void cropImage(Uri uri, int width, int height) {
		mHelper.goZoomImage(uri, width, height);
	}
}
