/*
 * Casts each error emitted to this RxJava callback to Throwable and passes it to the wrapped
 * LiveGameVideoFragment's handleError. Instances come only from create.
 */
package com.misanix.weipaipro.Module.Game;

import rx.functions.Action1;

final class FragmentErrorConsumer implements Action1 {
  private final LiveGameVideoFragment fragment;
  private FragmentErrorConsumer(LiveGameVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.handleError((Throwable) throwable);
  }

  public static Action1 create(LiveGameVideoFragment fragment) {
    return new FragmentErrorConsumer(fragment);
  }
}
