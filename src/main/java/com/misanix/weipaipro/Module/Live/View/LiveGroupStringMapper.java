/*
 * Rx mapping function that casts each emission to a String room id. It returns the result of
 * requestLiveInfo on the bound LiveGroupView, called with the boolean fixed at creation first and
 * the room id second.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Func1;

final class LiveGroupStringMapper implements Func1 {
    private final LiveGroupView view;
    private final boolean flag;

    private LiveGroupStringMapper(LiveGroupView view, boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    public static Func1 create(LiveGroupView view, boolean flag) {
        return new LiveGroupStringMapper(view, flag);
    }

    @Override
    public Object call(Object object) {
        String roomId = (String) object;
        return this.view.requestLiveInfo(this.flag, roomId);
    }
}
