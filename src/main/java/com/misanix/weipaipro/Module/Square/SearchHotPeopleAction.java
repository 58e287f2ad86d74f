package com.misanix.weipaipro.Module.Square;

import reactive.functions.ValueAction;

/**
 * The cast to a list of User is unchecked, so wrong element types only fail inside showHotPeople.
 */
final class SearchHotPeopleAction implements ValueAction {
  private final SearchFragment fragment;

  private SearchHotPeopleAction(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueAction create(SearchFragment fragment) {
    return new SearchHotPeopleAction(fragment);
  }

  @Override
  public void call(Object arg1) {
    fragment.showHotPeople((java.util.List<com.misanix.weipaipro.Model.Entities.User>) arg1);
  }
}
