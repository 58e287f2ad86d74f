/*
 * Shared, stateless error action that ignores the throwable, for loads whose failure should leave
 * the screen unchanged.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchNoopErrorAction implements Action1 {
  private static final SearchNoopErrorAction instance = new SearchNoopErrorAction();

  private SearchNoopErrorAction() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    ;
  }
}
