/*
 * Makes the IM connection and the web-view cookies match the app's account state. When an account
 * is logged in and the IM client is neither connected nor connecting, syncLogin registers
 * listeners that forward messages, status changes and portrait clicks to EventBus. It then fetches
 * a token and connects, retrying every five seconds, and stores uid and token cookies. When no
 * account is logged in, it clears those listeners, logs out and removes all cookies.
 */
package com.misanix.weipaipro.Model.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.network.ApiClient;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class RongSession extends ApiClient {

    public static void syncLogin() {
        String cookieStr;
        if (Account.isLogin()) {
            RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIM.getInstance().getCurrentConnectionStatus();
            // Skipping the setup while CONNECTED or CONNECTING keeps repeated calls from
            // registering listeners again and starting a second token fetch.
            if (status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                // The user is read now and captured for the success callback, so the identity set
                // after connecting is the one that was current when the connect began.
                final User user = Account.user();
                RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                    @Override
                    public boolean onReceived(Message message, int i) {
                        EventBus.getDefault().post(message);
                        return false;
                    }
                });
                RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                    @Override
                    public void onChanged(ConnectionStatus status) {
                        EventBus.getDefault().post(status);

                    }
                });
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String id) {
                        // Returns null immediately. The profile is fetched asynchronously and
                        // written into RongIM's cache by RongUserInfoRefreshAction, and fetch
                        // errors are silently dropped by RongUserInfoErrorAction.
                        UserApi2.getUserProfile(id).subscribe(RongUserInfoRefreshAction.getInstance(), RongUserInfoErrorAction.getInstance());
                        return null;
                    }
                }, true);
                RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
                    @Override
                    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId) {
                        // A portrait click posts a new UserHomeFragment for that target id to
                        // EventBus and returns true. The other three callbacks return false.
                        EventBus.getDefault().post(UserHomeFragment.newInstance(targetId));
                        return true;
                    }

                    @Override
                    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId) {
                        return false;
                    }

                    @Override
                    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                        return false;
                    }

                    @Override
                    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                        return false;
                    }
                });
                // Fetch the token, connect with it and retry five seconds after each failure.
                api.rongToken()
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object json) {
                                return Observable.create(RongConnectCaller.create((JSONObject) json));
                            }
                        })
                        .retryWhen(new Func1() {

                            @Override
                            public Object call(Object errors) {
                                return ((Observable) errors).flatMap(RongRetryDelay.getInstance());
                            }
                        }).subscribe(new Action1() {
                    @Override
                    public void call(Object ignored) {
                        // Runs for each item the connect stream emits, which is once per
                        // successful connect, and sets the current user's id, name and avatar Uri
                        // in RongIM.
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.realmGet$id(), user.realmGet$name(), Uri.parse(user.realmGet$avatar())));
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        // On a terminal error, calls syncLogin again, which re-checks the login
                        // state and connection status before doing anything.
                        syncLogin();
                    }
                });
                // On older platforms, CookieSyncManager must be created before CookieManager
                // cookies can be synced, so this runs before any cookie is set.
                CookieSyncManager.createInstance(Application.instance);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                cookieStr = "uid=" + Account.id();
                cookieManager.setCookie("https://www.app.example/", cookieStr);

                // Both cookies are set separately on the same host. The token cookie carries the
                // Secure attribute and the uid cookie does not.
                cookieStr = "token=" + Account.token() + "; Secure";
                cookieManager.setCookie("https://www.app.example/", cookieStr);

                // Before Lollipop, cookies are persisted through CookieSyncManager.sync. From
                // Lollipop on, CookieManager.flush does it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            }
        } else {
            // Passing null removes the callbacks registered during login, so nothing from this
            // session keeps posting to EventBus after logout.
            RongIM.setOnReceiveMessageListener(null);
            RongIM.setConnectionStatusListener(null);
            RongIM.setConversationListBehaviorListener(null);
            RongIM.setUserInfoProvider(null, false);
            RongIM.getInstance().logout();
            CookieSyncManager.createInstance(Application.instance);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        }
    }

}
