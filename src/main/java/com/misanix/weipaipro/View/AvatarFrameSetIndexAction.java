/*
 * Wraps an AvatarFrameView and an index as a Runnable that calls positionAvatar with that index
 * when it runs.
 */
package com.misanix.weipaipro.View;

// lambda: target.positionAvatar(index)
final class AvatarFrameSetIndexAction implements Runnable {
  private final AvatarFrameView target;

  private final int index;

  private AvatarFrameSetIndexAction(AvatarFrameView target, int index) {
    this.target = target;
    // The index is captured at creation, so later runs always use this value.
    this.index = index;
  }

  @Override
  public void run() {
    target.positionAvatar(index);
  }

  public static Runnable create(AvatarFrameView target, int index) {
    return new AvatarFrameSetIndexAction(target, index);
  }
}
