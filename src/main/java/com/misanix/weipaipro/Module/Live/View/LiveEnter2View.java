/*
 * Plays avatar entry effects for arriving users, one at a time, each in a new AvatarFrameView
 * added to this view. enqueueEvent resolves the event's effect id, tags the effect with the
 * entering user and queues it, capped at 20 with the oldest dropped. showNextEffect starts the
 * head of the queue when nothing is current and the view is not paused. The frame's completion
 * listener fades the frame out and starts the next effect. Playback runs on a five-thread pool
 * that is shut down on detach and recreated on reattach.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Effect;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import android.widget.TextView;
import com.misanix.weipaipro.View.AvatarFrameView;
import com.misanix.weipaipro.View.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveEnter2View extends FrameLayout {
    TextView nameView;
    AvatarView avatarView;
    TextView levelView;
    /**
     * Non-null while an effect plays; showNextEffect uses it as the busy flag.
     */
    private Effect currentEffect;
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private List<Effect> pendingEffects = new ArrayList();
    private boolean paused = false;

    public LiveEnter2View(Context context) {
        this(context, null, 0);
    }

    public LiveEnter2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEnter2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stays hidden until the first resolvable entry effect arrives, when enqueueEvent makes it
        // visible.
        setVisibility(INVISIBLE);
    }

    private void showNextEffect() {
        if (this.pendingEffects.size() > 0 && !this.paused && this.currentEffect == null) {
            this.currentEffect = this.pendingEffects.remove(0);
            AvatarFrameView view = new AvatarFrameView(LiveEnter2View.this.getContext());
            LiveEnter2View.this.addView(view);
            LiveEnter2View.this.post(() -> playAvatarEffect(view));
        }
    }

    public void pause() {
        this.paused = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.executor.isShutdown()) {
            this.executor = Executors.newFixedThreadPool(5);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.executor.shutdown();
        super.onDetachedFromWindow();
    }

    public void enqueueEvent(LiveEvent.EnterEvent event) {
        if (!(event == null || event.user == null)) {
            Effect effect = Effect.getEffect(event.effectId);
            if (effect != null) {
                setVisibility(VISIBLE);
                effect.sender = event.user;
                this.pendingEffects.add(effect);
                while (this.pendingEffects.size() > 20) {
                    this.pendingEffects.remove(0);
                }
                showNextEffect();
            }
        }
    }

    void playAvatarEffect(AvatarFrameView view) {
        // The posted call can run after a detach has shut the pool down. In that case the effect
        // is discarded and its frame removed, instead of being handed to a stopped executor.
        if (this.executor.isShutdown()) {
            this.currentEffect = null;
            removeView(view);
            return;
        }
        view.setListener(() -> fadeOutView(view)).bind(this.executor, this.currentEffect);
    }

    void removeFinishedView(AvatarFrameView view, Animator it) {
        if (view != null) {
            removeView(view);
        }
    }

    void fadeOutView(AvatarFrameView view) {
        YoYo.with(Techniques.FadeOut).interpolate(new LinearInterpolator()).onEnd(animator -> removeFinishedView(view, animator)).duration(500).playOn(view);
        // The slot is freed before the 500 ms fade ends, so the next effect starts while the old
        // frame is still fading.
        this.currentEffect = null;
        showNextEffect();
    }
}
