/*
 * Plays animated effects on stacked full-size layers, one at a time per z-index, while effects on
 * different z-indices may run together. enqueueEffect appends an effect to the queue for its
 * zIndex. showPendingEffects then starts the head of each queue whose layer has no active effect,
 * in a new frame inserted by z-index order. When playback reports completion, onEffectFinished
 * fades and removes the frame, frees the layer and starts the next queued effect. Frames play on a
 * five-thread pool that is shut down on detach and recreated on reattach.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Effect;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.View.ImageFrameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveEffectView extends FrameLayout {
    /**
     * Holds at most one entry per z-index; a present key means that layer is busy.
     */
    private Map<Integer, Effect> activeEffects = new HashMap<>();
    /**
     * Waiting effects per z-index, oldest first; enqueueEffect puts no cap on these queues.
     */
    private Map<Integer, List<Effect>> pendingEffects = new HashMap();
    /**
     * Once set by pause, showPendingEffects starts nothing new; effects already playing still
     * finish and fade.
     */
    private boolean paused;
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    public LiveEffectView(Context context) {
        this(context, (AttributeSet) null);
    }

    public LiveEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paused = false;
    }

    // Inserts a new frame so that children stay ordered by their z-index tag.
    private ImageFrameView createFrame(int index) {
        // Every child must carry an Integer tag. Example with child tags [1, 3]: index 2 is
        // inserted at position 1, between them. Index 3 is not greater than 3, so it reaches the
        // last child and is appended, which puts equal indices above existing frames because
        // FrameLayout draws later children on top.
        int childCount = getChildCount();
        ImageFrameView frame = new ImageFrameView(getContext());
        if (childCount > 0) {
            int i = 0;
            while (i < childCount) {
                if (((Integer) getChildAt(i).getTag()).intValue() > index) {
                    frame.setTag(Integer.valueOf(index));
                    addView(frame, i, new ViewGroup.LayoutParams(-1, -1));
                    break;
                } else if (i == childCount - 1) {
                    frame.setTag(Integer.valueOf(index));
                    addView(frame, childCount, new ViewGroup.LayoutParams(-1, -1));
                    break;
                } else {
                    i++;
                }
            }
        } else {
            frame.setTag(Integer.valueOf(index));
            addView(frame, 0, new ViewGroup.LayoutParams(-1, -1));
        }
        return frame;
    }

    private void showPendingEffects() {
        if (!this.paused) {
            for (Map.Entry<Integer, List<Effect>> entry : this.pendingEffects.entrySet()) {
                List<Effect> list = (List) entry.getValue();
                int key = entry.getKey().intValue();
                // A layer starts its next effect only when it has a queued one and no active one.
                if (list.size() > 0 && this.activeEffects.get(Integer.valueOf(key)) == null) {
                    Effect effect = list.remove(0);
                    this.activeEffects.put(entry.getKey(), effect);
                    // Stores the same list under its existing key, so the map's structure does not
                    // change while it is being iterated.
                    this.pendingEffects.put(Integer.valueOf(key), list);
                    ImageFrameView frame = createFrame(key);
                    // Playback is posted so it runs after the new frame has been added and after
                    // this loop ends.
                    post(() -> playEffect(frame, entry, effect));
                }
            }
        }
    }

    public void pause() {
        this.paused = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the pool that the last detach shut down, so a reattached view can play effects
        // again.
        if (this.executor.isShutdown()) {
            this.executor = Executors.newFixedThreadPool(5);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.executor.shutdown();
        super.onDetachedFromWindow();
    }

    void removeFinishedView(ImageFrameView view, Animator it) {
        if (view != null) {
            removeView(view);
        }

    }

    void onEffectFinished(ImageFrameView view, Map.Entry entry) {
        Log.e("Effect:", "finish");
        // The layer is freed at once rather than after the 500 ms fade. The next effect on that
        // z-index can therefore start while the old frame is still fading, and its new frame lands
        // above the old one.
        YoYo.with(Techniques.FadeOut).interpolate(new LinearInterpolator()).onEnd(animator -> removeFinishedView(view, animator)).duration(500L).playOn(view);
        this.activeEffects.remove(entry.getKey());
        showPendingEffects();
    }

    void playEffect(ImageFrameView view, Map.Entry entry, Effect effect) {
        view.setListener(() -> onEffectFinished(view, entry)).play(this.executor, effect);
    }

    public void enqueueEffect(String effectId, User sender) {
        // effectId must be non-null. An empty id, or one that Effect.getEffect does not resolve,
        // is dropped.
        if (!effectId.isEmpty()) {
            Effect effect = Effect.getEffect(effectId);
            if (effect != null) {
                effect.sender = sender;
                List<Effect> list = (List) this.pendingEffects.get(Integer.valueOf(effect.zIndex));
                if (list != null) {
                    list.add(effect);
                } else {
                    list = new ArrayList();
                    list.add(effect);
                    this.pendingEffects.put(Integer.valueOf(effect.zIndex), list);
                }
                showPendingEffects();
            }
        }
    }
}
