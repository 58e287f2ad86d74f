package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ToastUtils;

import com.misanix.weipaipro.View.ProgressDialog;

final class LoginDialogErrorAction implements e.c.b_2 {
  private final ProgressDialog dialog;

  private LoginDialogErrorAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static e.c.b_2 create(ProgressDialog dialog) {
    return new LoginDialogErrorAction(dialog);
  }

  @Override
  public void call(Object throwable) {
    ToastUtils.showToast(((Throwable) throwable).getMessage());
    dialog.dismiss();
  }
}
