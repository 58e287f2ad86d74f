/*
 * An RxJava callback that accepts the emitted value and does nothing with it; getInstance always
 * returns the same shared instance.
 */
package com.misanix.weipaipro.Module.Media;

import rx.functions.Action1;


final class VideoFragmentFlagConsumer implements Action1 {
    private static final VideoFragmentFlagConsumer instance = new VideoFragmentFlagConsumer();

    private VideoFragmentFlagConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object liked) {
    }
}
