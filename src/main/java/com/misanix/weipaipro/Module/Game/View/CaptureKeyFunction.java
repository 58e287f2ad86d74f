package com.misanix.weipaipro.Module.Game.View;

/**
 * Keeps key and passes it, with the String argument, to GameCaptureGroupView.access$4400.
 */
final class CaptureKeyFunction implements e.c.d_2 {
  private final String key;

  private CaptureKeyFunction(String key) {
    this.key = key;
  }

  public static e.c.d_2 create(String key) {
    return new CaptureKeyFunction(key);
  }

  @Override
  public Object call(Object p1) {
    return GameCaptureGroupView.access$4400(key, (String) p1);
  }
}
