package com.misanix.weipaipro.Module.Square;

import reactive.functions.ValueAction;

/**
 * Sends text from the later stage of the text-change stream to onKeywordChanged.
 */
final class SearchKeywordAction implements ValueAction {
  private final SearchFragment fragment;

  private SearchKeywordAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueAction create(SearchFragment fragment) {
    return new SearchKeywordAction(fragment);
  }

  @Override
  public void call(Object arg1) {
    fragment.onKeywordChanged((java.lang.CharSequence) arg1);
  }
}
