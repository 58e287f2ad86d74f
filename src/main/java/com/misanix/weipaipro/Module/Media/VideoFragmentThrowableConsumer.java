package com.misanix.weipaipro.Module.Media;


/**
 * Routes each emitted Throwable to VideoFragment.onLoadError. There is one instance per fragment,
 * since it keeps that fragment.
 */
final class VideoFragmentThrowableConsumer implements e.c.b_2 {
    private final VideoFragment fragment;

    private VideoFragmentThrowableConsumer(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public static e.c.b_2 create(VideoFragment videoFragment) {
        return new VideoFragmentThrowableConsumer(videoFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadError((Throwable) obj);
    }
}
