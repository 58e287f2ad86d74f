/*
 * On confirm, clears the shared image loader's disk and memory caches, deletes the local reply
 * database through CacheService, then posts an empty message to the fragment's handler to redraw
 * the size.
 */
package com.misanix.weipaipro.fragment;

import android.view.View;

import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.service.CacheService;
import com.misanix.weipaipro.widget.ConfirmDialog;

/**
 * Confirming "clear cache" empties the image caches and the stored replies, then redraws the size.
 */
public class ClearCacheCallback implements ConfirmDialog.OnDialogConfirmListener {
	private final CityListFragment fragment;

	public ClearCacheCallback(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDialogConfirm(View view) {
		// The loader can be null, in which case only the database is cleared.
		if (MainApplication.mImageLoader != null) {
			MainApplication.mImageLoader.clearDiskCache();
			MainApplication.mImageLoader.clearMemoryCache();
		}
		CacheService.getInstance(fragment.getActivity()).deleteAllFromLocalDB();
		fragment.handler.sendEmptyMessage(0);
	}
}
