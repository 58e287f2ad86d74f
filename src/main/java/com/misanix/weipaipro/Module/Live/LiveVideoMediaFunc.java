package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.Entities.Media;

/**
 * The mapping holds no state, so one instance is reused. It returns what the static mapMedia gives
 * for each Media.
 */
final class LiveVideoMediaFunc implements e.c.d_2 {
  private static final LiveVideoMediaFunc INSTANCE = new LiveVideoMediaFunc();

  private LiveVideoMediaFunc() {
  }

  public static e.c.d_2 create() {
    return INSTANCE;
  }

  @Override
  public Object call(Object obj) {
    return LiveVideoFragment.mapMedia((Media) obj);
  }
}
