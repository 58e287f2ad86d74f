package com.misanix.weipaipro.Module.Live.View.RedPacket;

import org.json.JSONObject;

final class LiveRedPacketSendJsonAction implements e.c.b_2 {
    private final LiveRedPacketSendView sendView;

    private LiveRedPacketSendJsonAction(LiveRedPacketSendView sendView) {

        this.sendView = sendView;
    }

    public static e.c.b_2 create(LiveRedPacketSendView sendView) {
        return new LiveRedPacketSendJsonAction(sendView);
    }

    /**
     * Casts the emitted value to JSONObject for onRechargeResult; a value of any other type throws
     * ClassCastException.
     */
    @Override
    public void call(Object o) {
        sendView.onRechargeResult((JSONObject) o);
    }
}
