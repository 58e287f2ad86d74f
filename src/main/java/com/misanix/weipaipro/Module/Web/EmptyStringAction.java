/*
 * No-op onNext consumer kept as one shared instance; WebViewFragment subscribes it so whatever its
 * share observable emits is dropped.
 */
package com.misanix.weipaipro.Module.Web;

import rx.functions.Action1;

final class EmptyStringAction implements Action1 {
    private static final EmptyStringAction instance = new EmptyStringAction();

    static Action1 getInstance() {
        return instance;
    }

    private EmptyStringAction() {
    }

    @Override
    public void call(Object event)  {
        //不处理
    }
}
