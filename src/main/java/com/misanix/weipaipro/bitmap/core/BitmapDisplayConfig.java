/*
 * Settings for showing one loaded bitmap: a target width and height, plus the images to show while
 * loading and after a failure. There are no defaults, so the sizes start at 0 and both bitmaps at
 * null until set.
 */
package com.misanix.weipaipro.bitmap.core;

import android.graphics.Bitmap;

/**
 * How a loaded bitmap is shown: its target size and the images for loading and failure.
 */
public class BitmapDisplayConfig {
	/**
	 * Starts at 0. Nothing here rejects a zero or negative size.
	 */
	private int bitmapWidth;
	private int bitmapHeight;
	private Bitmap loadingBitmap;
	private Bitmap loadfailBitmap;

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadfailBitmap() {
		return loadfailBitmap;
	}

	public void setLoadfailBitmap(Bitmap loadfailBitmap) {
		this.loadfailBitmap = loadfailBitmap;
	}
}
