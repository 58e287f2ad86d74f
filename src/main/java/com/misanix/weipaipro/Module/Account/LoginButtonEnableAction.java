package com.misanix.weipaipro.Module.Account;

final class LoginButtonEnableAction implements e.c.b_2 {
  private final LoginFragment fragment;

  private LoginButtonEnableAction(LoginFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(LoginFragment fragment) {
    return new LoginButtonEnableAction(fragment);
  }

  @Override
  public void call(Object t) {
    fragment.setLoginClickable(
        (Boolean) t
    );
  }
}
