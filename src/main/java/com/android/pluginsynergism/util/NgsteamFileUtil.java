package com.android.pluginsynergism.util;

/**
 * File names of downloads.
 */
public class NgsteamFileUtil {

	/** The last path segment of the URL, without query or fragment ("download" when empty). */
	public static String ngsteamGetFileName(String url) {
		String path = url == null ? "" : url;
		int cut = path.indexOf('?');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		cut = path.indexOf('#');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.length() > 0 ? name : "download";
	}
}
