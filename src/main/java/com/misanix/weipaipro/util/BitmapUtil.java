package com.misanix.weipaipro.util;

import android.view.View;

/**
 * Image helpers of the "activity" version's grids.
 */
public class BitmapUtil {

	/** The URL of a screenshot thumbnail of the given size (see ImageUtils). */
	public static String getThumbnailScreenshotUrl(String url, String mode, int width, int height, boolean retina) {
		return ImageUtils.getThumbnailScreenshotUrl(url, mode, width, height, retina);
	}

	/** Draws the view in software, which animated GIF frames need. */
	public static void changeViewLayerType(View view) {
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
}
