/*
 * Wraps an ImageFrameView, a loaded BitmapDrawable and its frame index as a Runnable that delivers
 * both to onFrameLoaded when it runs.
 */
package com.misanix.weipaipro.View;

import android.graphics.drawable.BitmapDrawable;

// lambda: target.onFrameLoaded(drawable, index)
final class ImageFrameDrawableAction implements Runnable {
  private final ImageFrameView target;

  private final BitmapDrawable drawable;

  private final int index;

  private ImageFrameDrawableAction(ImageFrameView target, BitmapDrawable drawable, int index) {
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

  public static Runnable create(ImageFrameView target, BitmapDrawable drawable, int index) {
    return new ImageFrameDrawableAction(target, drawable, index);
  }
}
