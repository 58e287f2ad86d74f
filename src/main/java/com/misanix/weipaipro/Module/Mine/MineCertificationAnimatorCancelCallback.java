/*
 * Adapts a YoYo animation cancel callback to MineCertificationFragment.onAnimatorCancel and passes
 * along the Android Animator that was cancelled.
 */
package com.misanix.weipaipro.Module.Mine;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;


final class MineCertificationAnimatorCancelCallback implements YoYo.AnimatorCallback {
    private final MineCertificationFragment mineCertificationFragment;

    private MineCertificationAnimatorCancelCallback(MineCertificationFragment mineCertificationFragment) {
        this.mineCertificationFragment = mineCertificationFragment;
    }

    /**
     * Each call to create makes a new instance bound to the given fragment.
     */
    public static YoYo.AnimatorCallback create(MineCertificationFragment mineCertificationFragment) {
        return new MineCertificationAnimatorCancelCallback(mineCertificationFragment);
    }

    @Override
    public void call(Animator animator) {
        // The Animator supplied by YoYo is handed on as is, with no null check.
        this.mineCertificationFragment.onAnimatorCancel(animator);
    }
}
