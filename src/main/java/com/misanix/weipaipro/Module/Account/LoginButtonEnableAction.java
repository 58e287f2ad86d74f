/*
 * Forwards each Boolean from the login form check to LoginFragment.setLoginClickable, so the
 * button's clickability follows the latest emitted validity value.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class LoginButtonEnableAction implements Action1 {
  private final LoginFragment fragment;

  private LoginButtonEnableAction(LoginFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LoginFragment fragment) {
    return new LoginButtonEnableAction(fragment);
  }

  @Override
  public void call(Object t) {
    fragment.setLoginClickable(
        (Boolean) t
    );
  }
}
