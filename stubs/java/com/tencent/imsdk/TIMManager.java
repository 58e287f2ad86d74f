// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a small in-process IM hub, no network.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-process hub: login state, listeners, and delivery. Login succeeds for any non-empty
 * user and token pair (the token comes from the app's server; no signature is checked here).
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private volatile String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void log(String msg) {
        TIMSdkConfig c = sdkConfig;
        if (c != null && c.logListener != null) c.logListener.log(4, "imsdk", msg);
    }

    public int init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        log("init appId=" + config.appId);
        return 0;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> cb.onError(70013, "identifier or userSig empty"));
            return;
        }
        loginUser = identifier;
        log("login " + identifier);
        post(() -> {
            TIMUserConfig uc = userConfig;
            if (uc != null && uc.connListener != null) uc.connListener.onConnected();
            cb.onSuccess();
        });
    }

    public void logout(TIMCallBack cb) {
        boolean was = !loginUser.isEmpty();
        loginUser = "";
        TIMGroupManager.getInstance().joined.clear();
        post(() -> {
            if (was) cb.onSuccess();
            else cb.onError(6014, "not logged in");
        });
    }

    public void addMessageListener(TIMMessageListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeMessageListener(TIMMessageListener l) {
        listeners.remove(l);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** Raises a forced-offline status (another device logged in) to the app, e.g. from a test. */
    public static void forceOffline() {
        INSTANCE.loginUser = "";
        post(() -> {
            TIMUserConfig uc = INSTANCE.userConfig;
            if (uc != null && uc.statusListener != null) uc.statusListener.onForceOffline();
        });
    }

    /**
     * Hands a message to the listeners of this process on the main looper. Group messages reach
     * them only while logged in and joined to the group.
     */
    static void deliver(final TIMMessage msg) {
        TIMConversation conv = msg.conversation;
        if (INSTANCE.loginUser.isEmpty()) return;
        if (conv != null && conv.getType() == TIMConversationType.Group
                && !TIMGroupManager.getInstance().isMember(conv.getPeer())) return;
        post(() -> {
            List<TIMMessage> list = Collections.unmodifiableList(new ArrayList<>(Collections.singletonList(msg)));
            for (TIMMessageListener l : INSTANCE.listeners) {
                if (l.onNewMessages(list)) break;
            }
        });
    }

    /**
     * Entry for the back-end stand-in or a test: pushes a custom group message (ext tag and data,
     * both UTF-8) from the given sender to the app.
     */
    public static void deliverGroupMessage(String groupId, String sender, String ext, String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(ext.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        elem.setData(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.conversation = new TIMConversation(TIMConversationType.Group, groupId);
        msg.sender = sender;
        deliver(msg);
    }
}
