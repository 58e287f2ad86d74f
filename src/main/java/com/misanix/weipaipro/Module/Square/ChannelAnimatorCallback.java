/*
 * Adapts a YoYo animation callback to the channel screen: when the animation invokes it, the
 * animator is handed straight to ChannelFragment.showSearchGuide. The only way to build one is
 * create.
 */
package com.misanix.weipaipro.Module.Square;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ChannelAnimatorCallback implements YoYo.AnimatorCallback {
  private final ChannelFragment fragment;

  private ChannelAnimatorCallback(ChannelFragment fragment) {
    this.fragment = fragment;
  }

  public static YoYo.AnimatorCallback create(ChannelFragment fragment) {
    return new ChannelAnimatorCallback(fragment);
  }

  @Override
  public void call(Animator animator) {
    fragment.showSearchGuide(animator);
  }
}
