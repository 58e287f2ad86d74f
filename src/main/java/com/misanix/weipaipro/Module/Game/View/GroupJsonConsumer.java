/*
 * Rx result callback tied to one GameVideoGroupView. Each emitted value is cast to JSONObject and
 * passed to that view's onMessageJson, so a value of any other type throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Game.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class GroupJsonConsumer implements Action1 {
  private final GameVideoGroupView groupView;

  private GroupJsonConsumer(GameVideoGroupView groupView) {
    this.groupView = groupView;
  }

  public static Action1 create(GameVideoGroupView groupView) {
    return new GroupJsonConsumer(groupView);
  }

  @Override
  public void call(Object result) {
    groupView.onMessageJson((JSONObject) result);
  }
}
