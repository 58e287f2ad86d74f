/*
 * Wraps an AvatarFrameView and a frame index as a Runnable that calls showFrame with that index
 * when it runs.
 */
package com.misanix.weipaipro.View;

// lambda: target.showFrame(index)
final class AvatarFrameDelayedAction implements Runnable {
  private final AvatarFrameView target;

  private final int index;

  private AvatarFrameDelayedAction(AvatarFrameView target, int index) {
    this.target = target;
    // The index is captured at creation, so later runs always use this value.
    this.index = index;
  }

  @Override
  public void run() {
    target.showFrame(index);
  }

  public static Runnable create(AvatarFrameView target, int index) {
    return new AvatarFrameDelayedAction(target, index);
  }
}
