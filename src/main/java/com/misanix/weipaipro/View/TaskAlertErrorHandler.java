/*
 * Adapts an RxJava error callback to the popup view: each error passed to call is cast to
 * Throwable and forwarded to TaskAlertPopupView.onError.
 */
package com.misanix.weipaipro.View;

import rx.functions.Action1;

final class TaskAlertErrorHandler implements Action1 {
    private final TaskAlertPopupView view;

    private TaskAlertErrorHandler(TaskAlertPopupView view) {
        this.view = view;
    }

    public static Action1 create(TaskAlertPopupView view) {
        return new TaskAlertErrorHandler(view);
    }

    @Override public void call(Object error) {
        view.onError((Throwable)error);
    }
}
