package com.misanix.weipaipro.Module.Live;

/**
 * One shared instance with no state. Values go uncast to the static onSilentEvent.
 */
final class LiveVideoSilentAction implements e.c.b_2 {
  private static final LiveVideoSilentAction INSTANCE = new LiveVideoSilentAction();

  private LiveVideoSilentAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveVideoFragment.onSilentEvent(obj);
  }
}
