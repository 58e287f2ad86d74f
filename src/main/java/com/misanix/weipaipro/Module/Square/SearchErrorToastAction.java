/*
 * Single shared, stateless Rx error action: it casts the emitted object to Throwable and shows its
 * getMessage text through ToastUtils, whichever subscription it is attached to.
 */
package com.misanix.weipaipro.Module.Square;

import com.misanix.weipaipro.util.ToastUtils;

import rx.functions.Action1;

final class SearchErrorToastAction implements Action1 {
  private static final SearchErrorToastAction instance = new SearchErrorToastAction();

  private SearchErrorToastAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    ToastUtils.showToast(((java.lang.Throwable) throwable).getMessage());
  }
}
