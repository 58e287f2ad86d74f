package com.misanix.weipaipro.Module.Account;

final class ForgetErrorAction implements e.c.b_2 {
  private final ForgetFragment fragment;

  private ForgetErrorAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(ForgetFragment fragment) {
    return new ForgetErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.onResetFailed(
        (Throwable) throwable);
  }
}
