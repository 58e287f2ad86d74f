/*
 * Rx success callback for one feed load: it remembers whether the load was a refresh and passes
 * that flag, with the emitted Boolean page flag, to onLoadFinished.
 */
package com.misanix.weipaipro.Module.Attention;

import rx.functions.Action1;

final class AttentionLoadAction implements Action1 {
  private final AttentionFragment fragment;

  /**
   * Passed on as needScroll, so only refresh loads scroll the list back to the top.
   */
  private final boolean refreshFlag;

  private AttentionLoadAction(AttentionFragment fragment, boolean refreshFlag) {
    this.fragment = fragment;
    this.refreshFlag = refreshFlag;
  }

  public static Action1 create(AttentionFragment fragment,
      boolean refreshFlag) {
    return new AttentionLoadAction(fragment, refreshFlag);
  }

  @Override
  public void call(Object event) {
    fragment.onLoadFinished(refreshFlag, (Boolean) event);
  }
}
