/*
 * Finishes the hosting activity on any tap on the photo, whatever the tap coordinates.
 */
package com.misanix.weipaipro.fragment;

import android.view.View;

import com.misanix.weipaipro.view.photobrowser.PhotoViewAttacher;

/**
 * A tap on ImageDetailFragment's photo closes the photo browser.
 */
public class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	private final ImageDetailFragment fragment;

	public PhotoTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// getActivity returns null once the fragment is detached, and the tap then does nothing.
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
