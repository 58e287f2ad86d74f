/*
 * Shared stateless RxJava mapping step that casts each item to Media and emits whatever the static
 * LiveVideoFragment.mapMedia returns for it.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.Entities.Media;
import rx.functions.Func1;

final class LiveVideoMediaFunc implements Func1 {
  private static final LiveVideoMediaFunc INSTANCE = new LiveVideoMediaFunc();

  private LiveVideoMediaFunc() {
  }

  public static Func1 create() {
    return INSTANCE;
  }

  @Override
  public Object call(Object media) {
    return LiveVideoFragment.mapMedia((Media) media);
  }
}
