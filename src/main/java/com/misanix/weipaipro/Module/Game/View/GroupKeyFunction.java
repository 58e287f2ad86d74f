package com.misanix.weipaipro.Module.Game.View;

/**
 * Keeps key and passes it, with the String argument, to GameVideoGroupView.access$5700.
 */
final class GroupKeyFunction implements e.c.d_2 {
  private final String key;

  private GroupKeyFunction(String key) {
    this.key = key;
  }

  public static e.c.d_2 create(String key) {
    return new GroupKeyFunction(key);
  }

  @Override
  public Object call(Object p1) {
    return GameVideoGroupView.access$5700(key, (String) p1);
  }
}
