/*
 * Rx error callback that casts each received object to Throwable and hands it to the owning
 * LiveRedPacketSendView's showError, so errors are shown by that view.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import rx.functions.Action1;

final class LiveRedPacketSendErrorAction implements Action1 {
    private final LiveRedPacketSendView sendView;

    private LiveRedPacketSendErrorAction(LiveRedPacketSendView sendView) {

        this.sendView = sendView;
    }

    public static Action1 create(LiveRedPacketSendView sendView) {
        return new LiveRedPacketSendErrorAction(sendView);
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable fails here with a ClassCastException.
        sendView.showError((Throwable) throwable);
    }
}
