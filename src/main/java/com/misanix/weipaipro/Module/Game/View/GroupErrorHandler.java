package com.misanix.weipaipro.Module.Game.View;

/**
 * Passes each Throwable argument to showError on the captured group view.
 */
final class GroupErrorHandler implements e.c.b_2 {
  private final GameVideoGroupView groupView;

  private GroupErrorHandler(GameVideoGroupView groupView) {
    this.groupView = groupView;
  }

  public static e.c.b_2 create(GameVideoGroupView groupView) {
    return new GroupErrorHandler(groupView);
  }

  @Override
  public void call(Object p1) {
    groupView.showError((Throwable) p1);
  }
}
