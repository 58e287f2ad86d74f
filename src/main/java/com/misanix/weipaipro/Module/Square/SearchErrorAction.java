/*
 * Rx error action for a SearchFragment: it casts the emitted object to Throwable and passes it to
 * onLoadMoreError, which re-enables load more and shows the message as a toast.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchErrorAction implements Action1 {
  private final SearchFragment fragment;

  private SearchErrorAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SearchFragment fragment) {
    return new SearchErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.onLoadMoreError((java.lang.Throwable) throwable);
  }
}
