/*
 * No-op onNext consumer kept as one shared instance; ShareSelectListener subscribes it so the
 * result of a share report is received and dropped.
 */
package com.misanix.weipaipro.Module.Web;

import rx.functions.Action1;

final class ShareEmptyJsonAction implements Action1 {
    private static final ShareEmptyJsonAction instance = new ShareEmptyJsonAction();

    static Action1 getInstance() {
        return instance;
    }

    private ShareEmptyJsonAction() {
    }

    @Override
    public void call(Object jsonReal) {
        //不处理
    }
}
