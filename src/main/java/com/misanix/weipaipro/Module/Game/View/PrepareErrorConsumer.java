/*
 * Single shared, stateless Rx error callback. It casts each throwable and passes it to
 * GamePrepareView.access$5700, and it keeps no reference to any view.
 */
package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Action1;

final class PrepareErrorConsumer implements Action1 {
  private static final PrepareErrorConsumer instance = new PrepareErrorConsumer();

  private PrepareErrorConsumer() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    GamePrepareView.access$5700((Throwable) throwable);
  }
}
