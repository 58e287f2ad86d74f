package com.misanix.weipaipro.Module.Live.View;

import e.c.d_2;

/**
 * Maps each room id to the result of requestLiveInfo, using the flag fixed at creation.
 */
final class LiveGroupStringMapper implements d_2 {
    private final LiveGroupView view;
    private final boolean flag;

    private LiveGroupStringMapper(LiveGroupView view, boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    public static d_2 create(LiveGroupView view, boolean flag) {
        return new LiveGroupStringMapper(view, flag);
    }

    @Override
    public Object call(Object object) {
        String roomId = (String) object;
        return this.view.requestLiveInfo(this.flag, roomId);
    }
}
