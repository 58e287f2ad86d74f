/*
 * Shared, stateless error callback for the media stream in PictureDetailFragment. Because it keeps
 * no state, one static instance serves every subscriber.
 */
package com.misanix.weipaipro.Module.Attention;

import rx.functions.Action1;

final class PictureDetailErrorAction implements Action1 {
  private static final PictureDetailErrorAction INSTANCE = new PictureDetailErrorAction();

  private PictureDetailErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  // errors while loading the media are ignored
  @Override
  public void call(Object event) {
  }
}
