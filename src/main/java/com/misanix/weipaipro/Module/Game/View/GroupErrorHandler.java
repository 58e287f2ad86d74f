/*
 * Rx error callback bound to one GameVideoGroupView. It casts each throwable it receives and hands
 * it to that view's showError method.
 */
package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Action1;

final class GroupErrorHandler implements Action1 {
  private final GameVideoGroupView groupView;

  private GroupErrorHandler(GameVideoGroupView groupView) {
    this.groupView = groupView;
  }

  public static Action1 create(GameVideoGroupView groupView) {
    return new GroupErrorHandler(groupView);
  }

  @Override
  public void call(Object throwable) {
    groupView.showError((Throwable) throwable);
  }
}
