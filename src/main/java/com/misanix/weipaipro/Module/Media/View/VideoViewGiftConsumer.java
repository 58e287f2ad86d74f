/*
 * Hands the gift list loaded in VideoView's constructor to updateGift, which keeps the first gift.
 * The view is fixed when create is called.
 */
package com.misanix.weipaipro.Module.Media.View;

import java.util.List;
import rx.functions.Action1;

final class VideoViewGiftConsumer implements Action1 {
    private final VideoView videoView;

    private VideoViewGiftConsumer(VideoView videoView) {
        this.videoView = videoView;
    }

    public static Action1 create(VideoView videoView) {
        return new VideoViewGiftConsumer(videoView);
    }

    @Override
    public void call(Object gifts) {
        this.videoView.updateGift((List) gifts);
    }
}
