/*
 * No-op onNext consumer kept as one shared instance; WVJSFragment subscribes it so the result of a
 * share report is received and dropped.
 */
package com.misanix.weipaipro.Module.Web;

import rx.functions.Action1;

final class EmptyJsonAction implements Action1 {
    private static final EmptyJsonAction instance = new EmptyJsonAction();

    static Action1 getInstance() {
        return instance;
    }

    private EmptyJsonAction() {
    }

    @Override
    public void call(Object jsonReal) {
        //不处理
    }
}
