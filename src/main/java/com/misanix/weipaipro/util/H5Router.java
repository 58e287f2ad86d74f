/*
 * Routes H5 links for an activity; loadUrl URL-decodes the link, printing any failure, and always
 * returns false, so every link stays with the page.
 */
package com.misanix.weipaipro.util;

import android.app.Activity;

import java.net.URLDecoder;

public class H5Router {
	private Activity mActivity;

	public H5Router(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 打开链接
	 * 
	 * @param url
	 *            链接地址
	 * @return true：自己内部处理 false：传递给H5自己处理
	 */
	public boolean loadUrl(String url) {
		String json = null;
		try {
			json = URLDecoder.decode(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (json != null) {
			json.substring(json.lastIndexOf("/") + 1);
		}
		return false;
	}
}
