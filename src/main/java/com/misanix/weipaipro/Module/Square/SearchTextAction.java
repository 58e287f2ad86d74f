/*
 * Side-effect action run on every text change before the debounce. It casts the value to
 * CharSequence and lets SearchFragment.updateClearButton update the clear button and panels at
 * once.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchTextAction implements Action1 {
  private final SearchFragment fragment;

  private SearchTextAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SearchFragment fragment) {
    return new SearchTextAction(fragment);
  }

  @Override
  public void call(Object text) {
    fragment.updateClearButton((java.lang.CharSequence) text);
  }
}
