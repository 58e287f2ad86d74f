package com.misanix.weipaipro.Module.Live;

/**
 * One shared instance with no state. Each Throwable goes to the static onStateFailure.
 */
final class LiveVideoStateErrorAction implements e.c.b_2 {
  private static final LiveVideoStateErrorAction INSTANCE = new LiveVideoStateErrorAction();

  private LiveVideoStateErrorAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveVideoFragment.onStateFailure((Throwable) obj);
  }
}
