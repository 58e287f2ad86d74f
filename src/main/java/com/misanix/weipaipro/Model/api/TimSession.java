/*
 * Makes the TIM login match the app's account state. If an account is logged in and TIM's login
 * user differs from its id, syncLogin installs a user config with status listeners that only log
 * and replaces the message listener, which posts each message to EventBus. It then fetches a token
 * and logs in through TimLoginCaller, retrying every five seconds. Otherwise it removes the
 * listener and logs out, clearing the stored listener once logout succeeds.
 */
package com.misanix.weipaipro.Model.api;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class TimSession extends ApiClient {

    /**
     * Holds the one message listener this class has registered, so it can be removed before being
     * replaced or at logout.
     */
    private static TIMMessageListener messageListener;

    public static void syncLogin() {

        if (Account.isLogin()) {
            // When TIM is already logged in as this account, nothing happens, so repeated calls
            // don't reconfigure or log in again.
            if (!TIMManager.getInstance().getLoginUser().equals(Account.id())) {
                TIMUserConfig userConfig = new TIMUserConfig()
                        .setUserStatusListener(new TIMUserStatusListener() {
                            @Override
                            public void onForceOffline() {
                                Log.e("QIM", "forceOffline");
                            }

                            @Override
                            public void onUserSigExpired() {
                                Log.e("QIM", "sigExpired");
                            }
                        })
                        .setConnectionListener(new TIMConnListener() {
                            @Override
                            public void onConnected() {
                                Log.e("QIM", "onConnected");
                            }

                            @Override
                            public void onDisconnected(int code, String desc) {
                                Log.e("QIM", "onDisconnected");

                            }

                            @Override
                            public void onWifiNeedAuth(String name) {

                            }
                        })
                        .setRefreshListener(new TIMRefreshListener() {
                            @Override
                            public void onRefresh() {
                                Log.e("QIM", "refresh");

                            }

                            @Override
                            public void onRefreshConversation(List<TIMConversation> list) {
                                Log.e("QIM", "refreshConversation");
                            }
                        });

                // The user config is set before the login request is made by the chain below.
                TIMManager.getInstance().setUserConfig(userConfig);
                // Removing the previous listener first keeps at most one listener from this class
                // registered, so each message is posted to EventBus once.
                if (messageListener != null) {
                    TIMManager.getInstance().removeMessageListener(messageListener);
                }
                messageListener = new TIMMessageListener() {
                    @Override
                    public boolean onNewMessages(List<TIMMessage> list) {
                        // Posts each message in the batch separately, so a batch of three new
                        // messages produces three EventBus events.
                        for (TIMMessage message : list) {
                            Log.e("QIM", "newMessage");
                            EventBus.getDefault().post(message);
                        }
                        return true;
                    }
                };
                TIMManager.getInstance().addMessageListener(messageListener);

                // Fetch the token, log in with it and retry five seconds after each failure.
                api.imToken("qcloud")
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object json) {
                                return Observable.create(TimLoginCaller.create((JSONObject) json));
                            }
                        })
                        .retryWhen(new Func1() {

                            @Override
                            public Object call(Object errors) {
                                return ((Observable) errors).flatMap(TimRetryDelay.getInstance());
                            }
                        }).subscribe(new Action1() {
                            // Left empty because TimLoginCaller completes without emitting, so
                            // this handler is never given an item.
                            @Override
                            public void call(Object ignored) {

                            }
                        }, new Action1() {
                            @Override
                            public void call(Object throwable) {
                                // On a terminal error, calls syncLogin again, which re-checks the
                                // account and the current TIM login user.
                                syncLogin();
                            }
                        });
            }
        } else {
            // The listener is removed right away so no messages are posted during logout. The
            // field is cleared only once logout succeeds.
            if (messageListener != null) {
                TIMManager.getInstance().removeMessageListener(messageListener);
            }
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {
                    Log.e("QIM", "LogoutSuccess");
                    // Runs only on success. After a failed logout the field still points to the
                    // removed listener, and the next login removes it again, which is harmless.
                    messageListener = null;
                }
            });
        }

    }
}
