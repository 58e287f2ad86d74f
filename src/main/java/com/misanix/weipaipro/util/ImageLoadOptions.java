/*
 * Two shared display option sets, each built on first use and reused after that: a plain one, and
 * one with corners rounded by 8 dp; both cache in memory and on disk and follow the image's EXIF
 * rotation.
 */
package com.misanix.weipaipro.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Universal-Image-Loader options of the older versions: cached in memory and on disk. */
public class ImageLoadOptions {
	private static DisplayImageOptions _options;
	private static DisplayImageOptions _roundOptions;

	public static DisplayImageOptions getOptions() {
		if (_options == null) {
			_options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
		}
		return _options;
	}

	public static DisplayImageOptions getRoundOptions() {
		if (_roundOptions == null) {
			_roundOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).displayer(new RoundedBitmapDisplayer(UIHelper.dip2px(8))).build();
		}
		return _roundOptions;
	}
}
