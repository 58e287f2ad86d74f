package com.misanix.weipaipro.Module.Account;

final class LoginFormValidFunc implements e.c.e_2 {
  private static final LoginFormValidFunc INSTANCE = new LoginFormValidFunc();

  private LoginFormValidFunc() {
  }

  public static e.c.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object o, Object o2) {
    return LoginFragment.checkLoginForm(
        (CharSequence) o,
        (CharSequence) o2
    );
  }
}
