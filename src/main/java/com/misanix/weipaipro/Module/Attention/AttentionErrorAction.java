/*
 * Rx error callback for the attention feed load: it casts the emitted item to Throwable and passes
 * it to the fragment's onLoadError.
 */
package com.misanix.weipaipro.Module.Attention;

import rx.functions.Action1;

final class AttentionErrorAction implements Action1 {
  private final AttentionFragment fragment;

  private AttentionErrorAction(AttentionFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(AttentionFragment fragment) {
    return new AttentionErrorAction(fragment);
  }

  @Override
  public void call(Object event) {
    fragment.onLoadError((Throwable) event);
  }
}
