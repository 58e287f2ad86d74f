package com.misanix.weipaipro.service;

import android.content.Context;

/**
 * Answer of RequestManager.sendRequest: the HTTP status and reply text, or the failure.
 */
public abstract class ResponseHandler {
	protected final Context mContext;

	public ResponseHandler(Context context) {
		mContext = context;
	}

	public void onSuccess(int statusCode, String content) {
	}

	public void onFail(int statusCode, Throwable error, String content) {
	}
}
