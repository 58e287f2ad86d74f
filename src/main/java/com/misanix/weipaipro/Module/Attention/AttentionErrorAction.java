package com.misanix.weipaipro.Module.Attention;

import e.c.b_2;

/**
 * Error callback for feed loads. The event must be a Throwable, or the cast throws.
 */
final class AttentionErrorAction implements b_2 {
  private final AttentionFragment fragment;

  private AttentionErrorAction(AttentionFragment fragment) {
    this.fragment = fragment;
  }

  public static b_2 create(AttentionFragment fragment) {
    return new AttentionErrorAction(fragment);
  }

  @Override
  public void call(Object event) {
    fragment.onLoadError((Throwable) event);
  }
}
