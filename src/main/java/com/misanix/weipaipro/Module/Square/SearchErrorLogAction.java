/*
 * Stateless, shared Rx error action that shows the throwable's message as a toast. Because it
 * holds no fragment, one static instance serves every subscriber.
 */
package com.misanix.weipaipro.Module.Square;

import com.misanix.weipaipro.util.ToastUtils;

import rx.functions.Action1;

final class SearchErrorLogAction implements Action1 {
  private static final SearchErrorLogAction instance = new SearchErrorLogAction();

  private SearchErrorLogAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    ToastUtils.showToast(((java.lang.Throwable) throwable).getMessage());
  }
}
