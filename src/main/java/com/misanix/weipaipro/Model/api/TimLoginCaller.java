/*
 * Turns a TIM login into an Rx OnSubscribe. When subscribed, it reads the token from the JSON
 * response and logs in as the current account id. Login failure ends the stream with an error,
 * which drives the retry in TimSession. Success completes the stream without emitting any value,
 * then tries to join a fixed group, and that attempt's result is only logged.
 */
package com.misanix.weipaipro.Model.api;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.misanix.weipaipro.Model.Entities.Account;

import org.json.JSONObject;
import rx.Observable;
import rx.Subscriber;

final class TimLoginCaller implements Observable.OnSubscribe<Object> {
    private final JSONObject json;

    private TimLoginCaller(JSONObject json) {
        this.json = json;
    }

    public static Observable.OnSubscribe<Object> create(JSONObject json) {
        return new TimLoginCaller(json);
    }

    @Override
    public void call(final Subscriber<? super Object> subscriber) {

        // A missing token becomes an empty string, which reaches the login call and comes back
        // through onError.
        String token = json.optString("token", "");

        TIMManager.getInstance().login(Account.id(), token, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The error code and description are dropped. Every login failure produces the
                // same error message.
                subscriber.onError(new Throwable("token error"));
            }

            @Override
            public void onSuccess() {
                // Completion is signalled before the group join starts, so subscribers see success
                // even if the join later fails. That failure is only logged and never causes a
                // retry.
                subscriber.onCompleted();
                Log.e("QIM", "loginSuccess");
                TIMGroupManager.getInstance().applyJoinGroup("broadcastRoom", "some reason", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("QIM", "error" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("QIM", "join group success");
                    }
                });

            }
        });
    }
}
