/*
 * Receives each debounced keyword from the text-change stream and passes it, cast to CharSequence,
 * to SearchFragment.onKeywordChanged, which trims it and starts a search.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchKeywordAction implements Action1 {
  private final SearchFragment fragment;

  private SearchKeywordAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SearchFragment fragment) {
    return new SearchKeywordAction(fragment);
  }

  @Override
  public void call(Object keyword) {
    fragment.onKeywordChanged((java.lang.CharSequence) keyword);
  }
}
