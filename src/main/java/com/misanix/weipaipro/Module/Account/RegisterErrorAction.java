package com.misanix.weipaipro.Module.Account;

final class RegisterErrorAction implements e.c.b_2 {
  private final RegisterFragment fragment;

  private RegisterErrorAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(RegisterFragment fragment) {
    return new RegisterErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.handleRegisterError(
        (Throwable) throwable);
  }
}
