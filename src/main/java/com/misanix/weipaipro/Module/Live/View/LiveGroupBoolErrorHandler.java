/*
 * Rx error action that casts each emission to Throwable and calls showRechargeAlert on the bound
 * LiveGroupView. The boolean fixed at creation is passed as the first argument and the error as
 * the second.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveGroupBoolErrorHandler implements Action1 {
    private final LiveGroupView view;
    private final boolean flag;

    private LiveGroupBoolErrorHandler(LiveGroupView view, boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    public static Action1 create(LiveGroupView view, boolean flag) {
        return new LiveGroupBoolErrorHandler(view, flag);
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        this.view.showRechargeAlert(flag, e);
    }
}
