/*
 * Routes an RxJava error to the fragment's onLoadError, casting the raw value to Throwable. create
 * binds the callback to one fragment.
 */
package com.misanix.weipaipro.Module.Media;

import rx.functions.Action1;


final class VideoFragmentThrowableConsumer implements Action1 {
    private final VideoFragment fragment;

    private VideoFragmentThrowableConsumer(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public static Action1 create(VideoFragment videoFragment) {
        return new VideoFragmentThrowableConsumer(videoFragment);
    }

    @Override
    public void call(Object throwable) {
        this.fragment.onLoadError((Throwable) throwable);
    }
}
