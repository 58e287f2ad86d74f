package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Func1;

/**
 * Keeps the share channel as key and, as GameCaptureGroupView.onShareSelected's filter does, passes
 * a String argument that is not null unless the channel is "Copy".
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
    return value != null && !key.equals("Copy");
  }
}
