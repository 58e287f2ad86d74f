/*
 * Stateless Rx success callback, shared as one instance, that drops each value; the share chain in
 * VideoFragment uses it after the share report.
 */
package com.misanix.weipaipro.Module.Media;

import rx.functions.Action1;

final class VideoIgnoreJsonAction implements Action1 {

    private static final VideoIgnoreJsonAction INSTANCE = new VideoIgnoreJsonAction();

    private VideoIgnoreJsonAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object ignored) {
    }
}
