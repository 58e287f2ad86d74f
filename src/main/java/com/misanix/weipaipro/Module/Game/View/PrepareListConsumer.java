/*
 * Rx result callback bound to one GamePrepareView. It casts each emitted value to a raw List and
 * passes it to setGameList; a value that is not a List throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Game.View;

import java.util.List;
import rx.functions.Action1;

final class PrepareListConsumer implements Action1 {
  private final GamePrepareView prepareView;

  private PrepareListConsumer(GamePrepareView prepareView) {
    this.prepareView = prepareView;
  }

  public static Action1 create(GamePrepareView prepareView) {
    return new PrepareListConsumer(prepareView);
  }

  @Override
  public void call(Object items) {
    prepareView.setGameList((List) items);
  }
}
