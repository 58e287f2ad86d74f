package com.misanix.weipaipro.Module.Media.View;

import java.util.List;

/**
 * Delivers the loaded gift list to VideoView.updateGift. It keeps the view, so there is one
 * instance per view.
 */
final class VideoViewGiftConsumer implements e.c.b_2 {
    private final VideoView videoView;

    private VideoViewGiftConsumer(VideoView videoView) {
        this.videoView = videoView;
    }

    public static e.c.b_2 create(VideoView videoView) {
        return new VideoViewGiftConsumer(videoView);
    }

    @Override
    public void call(Object obj) {
        this.videoView.updateGift((List) obj);
    }
}
