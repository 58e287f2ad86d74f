/*
 * Success action for the keyword refresh started by searchByKeyword: it casts the emitted value to
 * Boolean and passes it to SearchFragment.onLoadMoreResult.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchRefreshAction implements Action1 {
  private final SearchFragment fragment;

  private SearchRefreshAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SearchFragment fragment) {
    return new SearchRefreshAction(fragment);
  }

  @Override
  public void call(Object canLoadMore) {
    fragment.onLoadMoreResult((java.lang.Boolean) canLoadMore);
  }
}
