/*
 * Rx result callback that fixes a boolean when it is created. For each JSONObject it receives, it
 * calls showBarrage on its GameVideoGroupView with that flag and the object.
 */
package com.misanix.weipaipro.Module.Game.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class GroupJsonFlagConsumer implements Action1 {
  private final GameVideoGroupView groupView;

  /**
   * Captured once, so every call on this instance passes the same value.
   */
  private final boolean flag;

  private GroupJsonFlagConsumer(GameVideoGroupView groupView, boolean flag) {
    this.groupView = groupView;
    this.flag = flag;
  }

  public static Action1 create(GameVideoGroupView groupView, boolean flag) {
    return new GroupJsonFlagConsumer(groupView, flag);
  }

  @Override
  public void call(Object result) {
    groupView.showBarrage(flag, (JSONObject) result);
  }
}
