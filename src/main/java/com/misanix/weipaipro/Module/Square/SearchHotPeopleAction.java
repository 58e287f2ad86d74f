/*
 * Rx success action that casts the emitted value to a List of User and passes it to
 * SearchFragment.showHotPeople. The cast is unchecked, so element types are not verified here.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchHotPeopleAction implements Action1 {
  private final SearchFragment fragment;

  private SearchHotPeopleAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SearchFragment fragment) {
    return new SearchHotPeopleAction(fragment);
  }

  @Override
  public void call(Object users) {
    fragment.showHotPeople((java.util.List<com.misanix.weipaipro.Model.Entities.User>) users);
  }
}
