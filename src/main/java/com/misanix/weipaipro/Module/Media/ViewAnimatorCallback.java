/*
 * A YoYo animation callback that sets the given view to GONE when it is called. The view then
 * stops taking layout space after the animation event the callback is registered for.
 */
package com.misanix.weipaipro.Module.Media;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;


final class ViewAnimatorCallback implements YoYo.AnimatorCallback {
    private final View view;

    private ViewAnimatorCallback(View view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(View view) {
        return new ViewAnimatorCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.setVisibility(View.GONE);
    }
}
