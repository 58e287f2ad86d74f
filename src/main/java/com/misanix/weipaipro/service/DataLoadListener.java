package com.misanix.weipaipro.service;

import com.misanix.weipaipro.service.RequestManager.ApiRequest;

/**
 * Answer of RequestManager.sendRequest: the reply text, or the failure's message.
 */
public interface DataLoadListener {
	void onSuccess(String result, ApiRequest request);

	void onError(String error, ApiRequest request);
}
