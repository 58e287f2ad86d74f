package com.misanix.weipaipro.Module.Account;

final class RegisterShowErrorAction implements e.c.b_2 {
  private final RegisterFragment fragment;

  private RegisterShowErrorAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(RegisterFragment fragment) {
    return new RegisterShowErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.showError(
        (Throwable) throwable);
  }
}
