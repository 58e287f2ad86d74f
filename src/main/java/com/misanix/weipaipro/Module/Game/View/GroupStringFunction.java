/*
 * Rx mapping function that turns each String command into whatever the bound GameVideoGroupView's
 * createRequest returns for it.
 */
package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Func1;

final class GroupStringFunction implements Func1 {
  private final GameVideoGroupView groupView;

  private GroupStringFunction(GameVideoGroupView groupView) {
    this.groupView = groupView;
  }

  public static Func1 create(GameVideoGroupView groupView) {
    return new GroupStringFunction(groupView);
  }

  @Override
  public Object call(Object command) {
    return groupView.createRequest((String) command);
  }
}
