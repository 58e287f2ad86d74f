package com.misanix.weipaipro.Module.Live;

/**
 * One shared instance with no state. Each Throwable goes to the static onFetchFailure.
 */
final class LiveVideoFetchErrorAction implements e.c.b_2 {
  private static final LiveVideoFetchErrorAction INSTANCE = new LiveVideoFetchErrorAction();

  private LiveVideoFetchErrorAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveVideoFragment.onFetchFailure((Throwable) obj);
  }
}
