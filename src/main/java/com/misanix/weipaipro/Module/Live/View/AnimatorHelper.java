/*
 * Gathers static factories for ObjectAnimators on a gift slot's views. Each factory sets the
 * duration and, where given, the interpolator or start delay, and leaves starting the animator to
 * the caller.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Builds the animators a gift slot plays: the combo count pop, the slide in and the slide out.
 */
final class AnimatorHelper {

    /**
     * Private so that only the static factories are used.
     */
    private AnimatorHelper() {
    }

    /**
     * Scales the combo text up and back down once.
     */
    static ObjectAnimator comboAnimator(View target) {
        // The three values are keyframes at evenly spaced fractions of the 300ms: it starts at
        // 1.5, dips to 0.8, then settles at 1.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.8f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        animator.setDuration(300);
        return animator;
    }

    /**
     * from and to are pixel offsets from the view's laid-out position.
     */
    static ObjectAnimator translationXAnimator(View target, int from, int to, int duration, Interpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * startDelay holds the animation back after start, for example to keep a slot visible before
     * it moves away.
     */
    static ObjectAnimator translationYAnimator(View target, int from, int to, int duration, int startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }
}
