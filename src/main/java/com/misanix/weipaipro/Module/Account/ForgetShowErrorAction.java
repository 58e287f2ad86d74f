package com.misanix.weipaipro.Module.Account;

final class ForgetShowErrorAction implements e.c.b_2 {
  private final ForgetFragment fragment;

  private ForgetShowErrorAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(ForgetFragment fragment) {
    return new ForgetShowErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.showErrorMessage(
        (Throwable) throwable);
  }
}
