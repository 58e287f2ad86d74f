/*
 * Wraps an AvatarFrameView, a loaded BitmapDrawable and its frame index as a Runnable that
 * delivers both to onFrameLoaded when it runs.
 */
package com.misanix.weipaipro.View;

import android.graphics.drawable.BitmapDrawable;

// lambda: target.onFrameLoaded(drawable, index)
final class AvatarFrameDrawableAction implements Runnable {
  private final AvatarFrameView target;

  private final BitmapDrawable drawable;

  private final int index;

  private AvatarFrameDrawableAction(AvatarFrameView target, BitmapDrawable drawable, int index) {
    this.target = target;
    this.drawable = drawable;
    // The drawable and index are fixed at creation, so every run of this Runnable delivers the
    // same pair.
    this.index = index;
  }

  @Override
  public void run() {
    target.onFrameLoaded(drawable, index);
  }

  public static Runnable create(AvatarFrameView target, BitmapDrawable drawable, int index) {
    return new AvatarFrameDrawableAction(target, drawable, index);
  }
}
