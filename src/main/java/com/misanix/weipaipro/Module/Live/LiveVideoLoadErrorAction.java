package com.misanix.weipaipro.Module.Live;

/**
 * One shared instance with no state. Each Throwable goes to the static handleLoadFailure.
 */
final class LiveVideoLoadErrorAction implements e.c.b_2 {
  private static final LiveVideoLoadErrorAction INSTANCE = new LiveVideoLoadErrorAction();

  private LiveVideoLoadErrorAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveVideoFragment.handleLoadFailure((Throwable) obj);
  }
}
