package com.misanix.weipaipro.Module.Live.View.RedPacket;

final class PacketErrorAction implements e.c.b {

    private final LiveRedPacketPopupView view;

    private PacketErrorAction(LiveRedPacketPopupView view) {
        this.view = view;
    }

    public static e.c.b create(LiveRedPacketPopupView view) {
        return new PacketErrorAction(view);
    }

    /**
     * Casts the value to Throwable and passes it to showError.
     */
    @Override
    public void call(Object object) {
        view.showError((Throwable) object);
    }
}
