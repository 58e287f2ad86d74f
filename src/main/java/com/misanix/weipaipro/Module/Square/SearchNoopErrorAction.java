package com.misanix.weipaipro.Module.Square;

import reactive.functions.ValueAction;

/**
 * Shared error callback that does nothing; a failed tag load shows no message.
 */
final class SearchNoopErrorAction implements ValueAction {
  private static final SearchNoopErrorAction instance = new SearchNoopErrorAction();

  private SearchNoopErrorAction() {
  }

  public static ValueAction instance() {
    return instance;
  }

  @Override
  public void call(Object arg1) {
    ;
  }
}
