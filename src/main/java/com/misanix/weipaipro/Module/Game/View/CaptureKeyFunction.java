package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Func1;

/**
 * Keeps key and passes it, with the String argument, to GameCaptureGroupView.access$4400.
 */
final class CaptureKeyFunction implements Func1 {
  private final String key;

  private CaptureKeyFunction(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new CaptureKeyFunction(key);
  }

  @Override
  public Object call(Object value) {
    return GameCaptureGroupView.access$4400(key, (String) value);
  }
}
