package com.misanix.weipaipro.Module.Game;

/**
 * Holds no state, so one shared instance serves every subscriber; each value is cast to Throwable
 * before it is passed on.
 */
final class ThrowableConsumer implements e.c.b_2 {
  private static final ThrowableConsumer INSTANCE = new ThrowableConsumer();
  private ThrowableConsumer(){}

  @Override
  public void call(Object arg0) {
    LiveGameVideoFragment.access$6200((Throwable) arg0);
  }

  public static e.c.b_2 getInstance() {
    return INSTANCE;
  }
}
