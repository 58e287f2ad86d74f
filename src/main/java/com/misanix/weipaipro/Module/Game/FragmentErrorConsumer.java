package com.misanix.weipaipro.Module.Game;

/**
 * Hands each error to the held fragment's handleError; the fragment stays referenced while this
 * consumer lives.
 */
final class FragmentErrorConsumer implements e.c.b_2 {
  private final LiveGameVideoFragment fragment;
  private FragmentErrorConsumer(LiveGameVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object arg0) {
    fragment.handleError((Throwable) arg0);
  }

  public static e.c.b_2 create(LiveGameVideoFragment fragment) {
    return new FragmentErrorConsumer(fragment);
  }
}
