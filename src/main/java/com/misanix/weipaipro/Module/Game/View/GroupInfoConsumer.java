/*
 * Single shared, stateless Rx callback. It casts each result to JSONObject and forwards it to
 * GameVideoGroupView.access$5900; a result of any other type throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Game.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class GroupInfoConsumer implements Action1 {
  private static final GroupInfoConsumer instance = new GroupInfoConsumer();

  private GroupInfoConsumer() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object result) {
    GameVideoGroupView.access$5900((JSONObject) result);
  }
}
