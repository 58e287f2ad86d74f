/*
 * Stateless Rx error callback, shared as one instance, that drops each error; loadMedia in
 * VideoFragment uses it for the media subscription.
 */
package com.misanix.weipaipro.Module.Media;

import rx.functions.Action1;

final class VideoIgnoreErrorAction implements Action1 {

    private static final VideoIgnoreErrorAction INSTANCE = new VideoIgnoreErrorAction();

    private VideoIgnoreErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object ignored) {
    }
}
