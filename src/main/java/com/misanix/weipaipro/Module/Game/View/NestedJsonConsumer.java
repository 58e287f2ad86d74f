/*
 * Shared, stateless Rx callback that casts each result to JSONObject and passes it to
 * GameVideoGroupView$7.access$5200; a result of any other type throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Game.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class NestedJsonConsumer implements Action1 {
  private static final NestedJsonConsumer instance = new NestedJsonConsumer();

  private NestedJsonConsumer() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object result) {
    GameVideoGroupView$7.access$5200((JSONObject) result);
  }
}
