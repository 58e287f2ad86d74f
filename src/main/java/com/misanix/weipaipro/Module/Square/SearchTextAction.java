package com.misanix.weipaipro.Module.Square;

import reactive.functions.ValueAction;

/**
 * Sends each text change to updateClearButton before the later search stage sees it.
 */
final class SearchTextAction implements ValueAction {
  private final SearchFragment fragment;

  private SearchTextAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueAction create(SearchFragment fragment) {
    return new SearchTextAction(fragment);
  }

  @Override
  public void call(Object arg1) {
    fragment.updateClearButton((java.lang.CharSequence) arg1);
  }
}
