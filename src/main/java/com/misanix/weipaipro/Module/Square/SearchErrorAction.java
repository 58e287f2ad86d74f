package com.misanix.weipaipro.Module.Square;

import reactive.functions.ValueAction;

/**
 * Error callback for searchByKeyword; it passes the Throwable to onLoadMoreError.
 */
final class SearchErrorAction implements ValueAction {
  private final SearchFragment fragment;

  private SearchErrorAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueAction create(SearchFragment fragment) {
    return new SearchErrorAction(fragment);
  }

  @Override
  public void call(Object arg1) {
    fragment.onLoadMoreError((java.lang.Throwable) arg1);
  }
}
