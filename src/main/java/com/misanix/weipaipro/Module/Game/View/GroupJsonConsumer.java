package com.misanix.weipaipro.Module.Game.View;

import org.json.JSONObject;

/**
 * Passes each JSONObject argument to onMessageJson on the captured group view.
 */
final class GroupJsonConsumer implements e.c.b_2 {
  private final GameVideoGroupView groupView;

  private GroupJsonConsumer(GameVideoGroupView groupView) {
    this.groupView = groupView;
  }

  public static e.c.b_2 create(GameVideoGroupView groupView) {
    return new GroupJsonConsumer(groupView);
  }

  @Override
  public void call(Object p1) {
    groupView.onMessageJson((JSONObject) p1);
  }
}
