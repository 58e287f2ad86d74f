package com.misanix.weipaipro.Module.Media;


/**
 * Sends each emitted Throwable to VideoFragment.showPurchaseError. There is a new instance per
 * fragment, because it holds that fragment.
 */
final class VideoFragmentFailureConsumer implements e.c.b_2 {
    private final VideoFragment fragment;

    private VideoFragmentFailureConsumer(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public static e.c.b_2 create(VideoFragment videoFragment) {
        return new VideoFragmentFailureConsumer(videoFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showPurchaseError((Throwable) obj);
    }
}
