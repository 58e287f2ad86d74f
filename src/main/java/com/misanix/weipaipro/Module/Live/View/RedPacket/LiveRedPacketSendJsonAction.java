/*
 * Rx success callback that casts each emitted object to a JSONObject and passes it to the owning
 * LiveRedPacketSendView's onRechargeResult.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import org.json.JSONObject;
import rx.functions.Action1;

final class LiveRedPacketSendJsonAction implements Action1 {
    private final LiveRedPacketSendView sendView;

    private LiveRedPacketSendJsonAction(LiveRedPacketSendView sendView) {

        this.sendView = sendView;
    }

    public static Action1 create(LiveRedPacketSendView sendView) {
        return new LiveRedPacketSendJsonAction(sendView);
    }

    @Override
    public void call(Object result) {
        // Anything other than a JSONObject in the stream fails here with a ClassCastException.
        sendView.onRechargeResult((JSONObject) result);
    }
}
