package com.misanix.weipaipro.Module.Square;

import reactive.functions.ValueAction;

/**
 * Success callback for searchByKeyword; it passes the Boolean to onLoadMoreResult.
 */
final class SearchRefreshAction implements ValueAction {
  private final SearchFragment fragment;

  private SearchRefreshAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueAction create(SearchFragment fragment) {
    return new SearchRefreshAction(fragment);
  }

  @Override
  public void call(Object arg1) {
    fragment.onLoadMoreResult((java.lang.Boolean) arg1);
  }
}
