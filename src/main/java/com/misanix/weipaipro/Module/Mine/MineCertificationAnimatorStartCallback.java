/*
 * Adapts a YoYo animation start callback to MineCertificationFragment.onAnimatorStart and passes
 * along the Android Animator that is starting.
 */
package com.misanix.weipaipro.Module.Mine;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;


final class MineCertificationAnimatorStartCallback implements YoYo.AnimatorCallback {
    private final MineCertificationFragment mineCertificationFragment;

    private MineCertificationAnimatorStartCallback(MineCertificationFragment mineCertificationFragment) {
        this.mineCertificationFragment = mineCertificationFragment;
    }

    /**
     * Each call to create makes a new instance bound to the given fragment.
     */
    public static YoYo.AnimatorCallback create(MineCertificationFragment mineCertificationFragment) {
        return new MineCertificationAnimatorStartCallback(mineCertificationFragment);
    }

    @Override
    public void call(Animator animator) {
        // The Animator supplied by YoYo is handed on as is, with no null check.
        this.mineCertificationFragment.onAnimatorStart(animator);
    }
}
