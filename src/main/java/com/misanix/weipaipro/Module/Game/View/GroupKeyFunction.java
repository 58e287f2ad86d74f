/*
 * Rx mapping function that holds a fixed key. Each String value is passed together with that key
 * to GameVideoGroupView.access$5700, and that call's result is returned.
 */
package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Func1;

final class GroupKeyFunction implements Func1 {
  private final String key;

  private GroupKeyFunction(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new GroupKeyFunction(key);
  }

  @Override
  public Object call(Object value) {
    return GameVideoGroupView.access$5700(key, (String) value);
  }
}
