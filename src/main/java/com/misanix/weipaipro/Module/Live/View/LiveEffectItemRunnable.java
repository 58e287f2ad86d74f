package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.Model.Entities.Effect;
import com.misanix.weipaipro.View.ImageFrameView;

import java.util.Map;

/**
 * Captures the frame view, entry and effect at creation and hands them to playEffect when run. The
 * Map.Entry is stored as passed, not copied.
 */
final class LiveEffectItemRunnable implements Runnable {
    private final LiveEffectView view;
    private final ImageFrameView frameView;
    private final Map.Entry entry;
    private final Effect effect;

    private LiveEffectItemRunnable(LiveEffectView view, ImageFrameView frameView, Map.Entry entry, Effect effect) {
        this.view = view;
        this.frameView = frameView;
        this.entry = entry;
        this.effect = effect;
    }

    public static Runnable create(LiveEffectView view, ImageFrameView frameView, Map.Entry entry, Effect effect) {
        return new LiveEffectItemRunnable(view, frameView, entry, effect);
    }

    @Override
    public void run() {
        view.playEffect(frameView, entry, effect);
    }
}
