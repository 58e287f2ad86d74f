/*
 * Hands each URL string emitted by an RxJava stream to the fragment's playUrl. The instance keeps
 * the fragment given to create.
 */
package com.misanix.weipaipro.Module.Media;

import rx.functions.Action1;


final class VideoFragmentStringConsumer implements Action1 {
    private final VideoFragment fragment;

    private VideoFragmentStringConsumer(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public static Action1 create(VideoFragment videoFragment) {
        return new VideoFragmentStringConsumer(videoFragment);
    }

    @Override
    public void call(Object url) {
        this.fragment.playUrl((String) url);
    }
}
