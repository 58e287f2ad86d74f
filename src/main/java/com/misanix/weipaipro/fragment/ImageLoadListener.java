/*
 * Ties the fragment's loading bar to image loader events: shown on start, and hidden on failure or
 * completion. After a completed load, the photo attacher is told to update to the newly shown
 * image.
 */
package com.misanix.weipaipro.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows ImageDetailFragment's loading bar while its image loads.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
	private final ImageDetailFragment fragment;

	public ImageLoadListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failure only hides the bar; the attacher is left as it was.
		fragment.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.loadingBar.setVisibility(View.GONE);
		fragment.photoAttacher.update();
	}
}
