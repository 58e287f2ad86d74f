/*
 * Fetches payment parameters from the payment api and unwraps the single field each payment client
 * needs.
 */
package com.misanix.weipaipro.Model.api;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class PayService extends ApiClient {
    public static Observable<JSONObject> getPayRequest(Map<String, Object> data) {
        // optJSONObject yields null when appPayRequest is absent or is not an object.
        return ApiClient.payApi.wxPayRequest(data)
                .map(json -> json.optJSONObject("appPayRequest"));
    }

    public static Observable<String> getAlipaySign(Map<String, Object> data) {
        // An absent alipay_sign becomes an empty string.
        return ApiClient.payApi.alipaySign(data)
                .map(json -> json.optString("alipay_sign", ""));
    }
}
