package com.misanix.weipaipro.Module.Live;

/**
 * One shared instance with no state. Each Throwable goes to the static onPlaybackFailure.
 */
final class LiveVideoPlaybackErrorAction implements e.c.b_2 {
  private static final LiveVideoPlaybackErrorAction INSTANCE = new LiveVideoPlaybackErrorAction();

  private LiveVideoPlaybackErrorAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveVideoFragment.onPlaybackFailure((Throwable) obj);
  }
}
