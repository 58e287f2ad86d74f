/*
 * Forwards an RxJava error to the fragment's showPurchaseError. Each instance keeps the fragment
 * passed to create, so the callback acts on that fragment only.
 */
package com.misanix.weipaipro.Module.Media;

import rx.functions.Action1;


final class VideoFragmentFailureConsumer implements Action1 {
    private final VideoFragment fragment;

    private VideoFragmentFailureConsumer(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public static Action1 create(VideoFragment videoFragment) {
        return new VideoFragmentFailureConsumer(videoFragment);
    }

    @Override
    public void call(Object throwable) {
        this.fragment.showPurchaseError((Throwable) throwable);
    }
}
