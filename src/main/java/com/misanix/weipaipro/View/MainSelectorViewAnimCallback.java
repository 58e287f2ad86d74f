/*
 * Adapts a YoYo animator callback that remembers which View it was created for, passing that view
 * together with the animator to onSelectorClicked on the MainSelectorPopupView.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onSelectorClicked(view, animator)
final class MainSelectorViewAnimCallback implements YoYo.AnimatorCallback {
  private final MainSelectorPopupView target;

  /**
   * Captured at creation so the popup learns which view's animation just reported, since the
   * animator alone does not carry it.
   */
  private final View view;

  private MainSelectorViewAnimCallback(MainSelectorPopupView target, View view) {
    this.target = target;
    this.view = view;
  }

  @Override
  public void call(Animator animator) {
    target.onSelectorClicked(view, animator);
  }

  public static YoYo.AnimatorCallback create(MainSelectorPopupView target, View view) {
    return new MainSelectorViewAnimCallback(target, view);
  }
}
