/*
 * Runnable bound to one GameVideoGroupView. Its run method calls that view's showHeart, so the
 * call can be posted or scheduled wherever a plain Runnable is accepted.
 */
package com.misanix.weipaipro.Module.Game.View;

final class GroupRefreshRunnable implements Runnable {
  private final GameVideoGroupView groupView;

  private GroupRefreshRunnable(GameVideoGroupView groupView) {
    this.groupView = groupView;
  }

  public static Runnable create(GameVideoGroupView groupView) {
    return new GroupRefreshRunnable(groupView);
  }

  @Override
  public void run() {
    groupView.showHeart();
  }
}
