/*
 * Plays gift effects one at a time from a first-in, first-out queue. Each add method builds an
 * effect view, queues it, caps the queue at 20 by dropping the oldest and calls playNext. playNext
 * starts an effect only when none is playing; the effect is added full-size, and when it reports
 * its end it is removed and the next one starts. stop() blocks new effects and further starts but
 * does not end the current one.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import com.misanix.weipaipro.Model.Entities.PaintGift;
import com.misanix.weipaipro.Module.Live.View.Effect.CustomEffectMeteor;
import com.misanix.weipaipro.Module.Live.View.Effect.CustomEffectTurnTable;
import com.misanix.weipaipro.Module.Live.View.Effect.CustomPaintEffect;
import com.misanix.weipaipro.Module.Live.View.Effect.EffectView;

import java.util.ArrayList;
import java.util.List;

public class LiveCustomEffectView extends FrameLayout {

    /**
     * Set only by stop() and never cleared, so a stopped view stays inactive.
     */
    private boolean finished = false;
    private List<EffectView> pendingEffects = new ArrayList<>();
    private EffectView currentEffect;

    public LiveCustomEffectView(Context context) {
        this(context, null);
    }

    public LiveCustomEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCustomEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void playNext() {
        // All three checks must pass: not stopped, something queued and nothing playing. That is
        // what keeps effects strictly sequential.
        if (!finished && pendingEffects.size() > 0 && currentEffect == null) {
            currentEffect = pendingEffects.remove(0);
            addView(currentEffect, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Playback starts on a later main-thread pass, after addView has attached the effect.
            post(() -> playCurrent());
        }
    }

    public void stop() {
        finished = true;
    }

    public void addTurnTableEffect(Gift gift, List<Gift> gifts) {
        if (!finished) {
            CustomEffectTurnTable turnTable = new CustomEffectTurnTable(getContext(), gift, gifts);
            pendingEffects.add(turnTable);
            // The cap counts only waiting effects; for example, a 21st queued effect drops the
            // oldest one while the playing effect is unaffected.
            while (pendingEffects.size() > 20) {
                pendingEffects.remove(0);
            }
            playNext();
        }
    }

    public void addMeteorEffect(LiveEvent.MeteorEvent event) {
        if (!finished && event != null) {
            CustomEffectMeteor meteor = new CustomEffectMeteor(getContext(), event);
            pendingEffects.add(meteor);
            while (pendingEffects.size() > 20) {
                pendingEffects.remove(0);
            }
            playNext();
        }
    }

    public void addPaintEffect(PaintGift gift) {
        if (!finished) {
            CustomPaintEffect turnTable = new CustomPaintEffect(getContext(), gift);
            pendingEffects.add(turnTable);
            while (pendingEffects.size() > 20) {
                pendingEffects.remove(0);
            }
            playNext();
        }
    }

    void playCurrent() {
        // The end listener drives the queue; an effect that never calls it leaves every later
        // effect waiting.
        currentEffect.setListener(() -> onCurrentEffectEnd()).play();
    }

    void onCurrentEffectEnd() {
        // After removal the next effect may start even if stop() was called, but playNext checks
        // finished and does nothing then.
        if (currentEffect != null) {
            removeView(currentEffect);
        }
        currentEffect = null;
        playNext();
    }
}
