package com.misanix.weipaipro.View;

final class TaskAlertErrorHandler implements e.c.b_2 {
    private final TaskAlertPopupView view;

    private TaskAlertErrorHandler(TaskAlertPopupView view) {
        this.view = view;
    }

    public static e.c.b_2 create(TaskAlertPopupView view) {
        return new TaskAlertErrorHandler(view);
    }

    /**
     * The argument is cast unchecked; any non-Throwable value throws ClassCastException.
     */
    @Override public void call(Object error) {
        view.onError((Throwable)error);
    }
}
