/*
 * Lets LiveCustomEffectView learn that its current effect has finished by forwarding the
 * EffectView end event to onCurrentEffectEnd.
 */
package com.misanix.weipaipro.Module.Live.View;

final class LiveCustomEffectCallback implements com.misanix.weipaipro.Module.Live.View.Effect.EffectView.EffectEndListener {
    private final LiveCustomEffectView view;

    private LiveCustomEffectCallback(LiveCustomEffectView view) {
        // onEffectEnd carries no arguments, so the target view is captured here.
        this.view = view;
    }

    public static com.misanix.weipaipro.Module.Live.View.Effect.EffectView.EffectEndListener create(LiveCustomEffectView view) {
        return new LiveCustomEffectCallback(view);
    }

    @Override
    public void onEffectEnd() {
        view.onCurrentEffectEnd();
    }
}
