/*
 * Notifies LiveEffectView when an ImageFrameView animation finishes by calling onEffectFinished
 * with the frame view and map entry captured at creation.
 */
package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ImageFrameView;

import java.util.Map;

final class LiveEffectFrameCallback implements ImageFrameView.FinishListener {
    private final LiveEffectView view;
    private final ImageFrameView frameView;
    /**
     * Raw Map.Entry stored by reference. onEffectFinished receives this same object, so changes
     * made to it elsewhere after creation are visible when the callback fires.
     */
    private final Map.Entry entry;

    private LiveEffectFrameCallback(LiveEffectView view, ImageFrameView frameView, Map.Entry entry) {
        this.view = view;
        this.frameView = frameView;
        this.entry = entry;
    }

    public static ImageFrameView.FinishListener create(LiveEffectView view, ImageFrameView frameView, Map.Entry entry) {
        return new LiveEffectFrameCallback(view, frameView, entry);
    }

    @Override
    public void onFinished() {
        // onFinished has no parameters, which is why both the view and the entry travel with the
        // listener.
        view.onEffectFinished(frameView, entry);
    }
}
