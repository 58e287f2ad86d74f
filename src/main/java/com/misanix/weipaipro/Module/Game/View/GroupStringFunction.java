package com.misanix.weipaipro.Module.Game.View;

/**
 * Passes a String argument to createRequest on the captured group view and returns its result
 * unchanged.
 */
final class GroupStringFunction implements e.c.d_2 {
  private final GameVideoGroupView groupView;

  private GroupStringFunction(GameVideoGroupView groupView) {
    this.groupView = groupView;
  }

  public static e.c.d_2 create(GameVideoGroupView groupView) {
    return new GroupStringFunction(groupView);
  }

  @Override
  public Object call(Object p1) {
    return groupView.createRequest((String) p1);
  }
}
