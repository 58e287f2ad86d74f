/*
 * Base class for the live gift effect views: each subclass builds its content, starts it in play,
 * and calls the optional EffectEndListener when it finishes. setListener returns the view itself,
 * so it can be chained before play.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Live Gift Effect Animations Container
 */
public abstract class EffectView extends FrameLayout {
    public interface EffectEndListener {
        void onEffectEnd();
    }

    protected EffectEndListener listener;

    public EffectView(Context context) {
        this(context, null, 0);
    }

    public EffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EffectView setListener(EffectEndListener listener) {
        this.listener = listener;
        return this;
    }

    public abstract void play();
}
