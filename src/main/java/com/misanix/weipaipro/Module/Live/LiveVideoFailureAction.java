package com.misanix.weipaipro.Module.Live;

/**
 * Unlike the shared error handlers, this one holds the fragment and routes each Throwable to its
 * onLoadError.
 */
final class LiveVideoFailureAction implements e.c.b_2 {
  private final LiveVideoFragment fragment;

  private LiveVideoFailureAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static e.c.b_2 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoFailureAction(liveVideoFragment);
  }

  @Override
  public void call(Object obj) {
    this.fragment.onLoadError((Throwable) obj);
  }
}
