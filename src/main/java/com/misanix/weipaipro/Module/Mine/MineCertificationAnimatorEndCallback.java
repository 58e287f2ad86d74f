/*
 * Adapts a YoYo animation end callback to MineCertificationFragment.onAnimatorEnd and passes along
 * the Android Animator that finished.
 */
package com.misanix.weipaipro.Module.Mine;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;


final class MineCertificationAnimatorEndCallback implements YoYo.AnimatorCallback {
    private final MineCertificationFragment mineCertificationFragment;

    private MineCertificationAnimatorEndCallback(MineCertificationFragment mineCertificationFragment) {
        this.mineCertificationFragment = mineCertificationFragment;
    }

    /**
     * Each call to create makes a new instance bound to the given fragment.
     */
    public static YoYo.AnimatorCallback create(MineCertificationFragment mineCertificationFragment) {
        return new MineCertificationAnimatorEndCallback(mineCertificationFragment);
    }

    @Override
    public void call(Animator animator) {
        // The Animator supplied by YoYo is handed on as is, with no null check.
        this.mineCertificationFragment.onAnimatorEnd(animator);
    }
}
