// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a small in-process IM hub, no network.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    public TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Delivers the message to the listeners of this process as coming from the logged-in user. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            if (cb != null) TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        msg.conversation = this;
        msg.sender = user;
        TIMManager.deliver(msg);
        if (cb != null) TIMManager.post(() -> cb.onSuccess(msg));
    }
}
