package com.misanix.weipaipro.Module.Attention;

import e.c.b_2;

/**
 * Holds no state, so one shared instance serves every detail fragment.
 */
final class PictureDetailErrorAction implements b_2 {
  private static final PictureDetailErrorAction INSTANCE = new PictureDetailErrorAction();

  private PictureDetailErrorAction() {
  }

  public static b_2 getInstance() {
    return INSTANCE;
  }

  // errors while loading the media are ignored
  @Override
  public void call(Object event) {
  }
}
