package com.misanix.weipaipro.Module.Live;

/**
 * One shared instance with no state. Each Throwable goes to the static handleFailure.
 */
final class LiveVideoErrorAction implements e.c.b_2 {
  private static final LiveVideoErrorAction INSTANCE = new LiveVideoErrorAction();

  private LiveVideoErrorAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveVideoFragment.handleFailure((Throwable) obj);
  }
}
