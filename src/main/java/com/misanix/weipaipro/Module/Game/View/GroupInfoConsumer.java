package com.misanix.weipaipro.Module.Game.View;

import org.json.JSONObject;

/**
 * Holds no state, so one shared instance serves every call. The argument must be a JSONObject.
 */
final class GroupInfoConsumer implements e.c.b_2 {
  private static final GroupInfoConsumer instance = new GroupInfoConsumer();

  private GroupInfoConsumer() {
  }

  public static e.c.b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object p1) {
    GameVideoGroupView.access$5900((JSONObject) p1);
  }
}
