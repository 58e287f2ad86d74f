/*
 * Wraps an ImageFrameView and a frame index as a Runnable that calls showFrame with that index
 * when it runs.
 */
package com.misanix.weipaipro.View;

// lambda: target.showFrame(index)
final class ImageFrameDelayedAction implements Runnable {
  private final ImageFrameView target;

  private final int index;

  private ImageFrameDelayedAction(ImageFrameView target, int index) {
    this.target = target;
    // The index is captured at creation, so later runs always use this value.
    this.index = index;
  }

  @Override
  public void run() {
    target.showFrame(index);
  }

  public static Runnable create(ImageFrameView target, int index) {
    return new ImageFrameDelayedAction(target, index);
  }
}
