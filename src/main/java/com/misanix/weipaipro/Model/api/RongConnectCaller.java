/*
 * Turns an IM connect call into an Rx OnSubscribe. The token is read from the JSON response when a
 * subscriber attaches, and RongIM.connect is called with it. Each outcome of the callback goes to
 * that subscriber: a rejected token and a connect error both end the stream with an error, and
 * success emits one string and then completes.
 */
package com.misanix.weipaipro.Model.api;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONObject;
import rx.Observable;
import rx.Subscriber;

final class RongConnectCaller implements Observable.OnSubscribe<String> {
    private final JSONObject json;

    private RongConnectCaller(JSONObject json) {
        this.json = json;
    }

    public static Observable.OnSubscribe<String> create(JSONObject json) {
        return new RongConnectCaller(json);
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {

        // A missing or non-string token becomes the empty string and is still passed to connect,
        // so the failure comes back through the callbacks.
        String token = json.optString("token", "");

        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                subscriber.onError(new Throwable("token incorrent"));
            }

            @Override
            public void onSuccess(String s) {
                onTokenReceived(s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                subscriber.onError(new Throwable("connect error: " + errorCode));
            }

            // Emits exactly one value, the string given to onSuccess, before completing, so a
            // downstream flatMap yields one item per successful connect.
            public void onTokenReceived(String token) {

                subscriber.onNext(token);
                subscriber.onCompleted();
            }
        });

    }
}
