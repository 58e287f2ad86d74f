package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.service.RequestManager.ApiRequest;

/**
 * Answer of RequestManager.sendRequest: error is null when the server replied with state 1.
 */
public interface OnResponseListener {
    void onResponse(ApiRequest request, ApiResponse res, ApiError error);
}
