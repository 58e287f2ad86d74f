package com.misanix.weipaipro.Module.Live;

/**
 * Holds no state, so it is one shared instance. Values go uncast to the static onObjectEvent.
 */
final class LiveVideoObjectAction implements e.c.b_2 {
  private static final LiveVideoObjectAction INSTANCE = new LiveVideoObjectAction();

  private LiveVideoObjectAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveVideoFragment.onObjectEvent(obj);
  }
}
