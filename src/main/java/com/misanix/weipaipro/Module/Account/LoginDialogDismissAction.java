package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ToastUtils;

import com.misanix.weipaipro.View.ProgressDialog;

final class LoginDialogDismissAction implements e.c.b_2 {
  private final ProgressDialog dialog;

  private LoginDialogDismissAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static e.c.b_2 create(ProgressDialog dialog) {
    return new LoginDialogDismissAction(dialog);
  }

  @Override
  public void call(Object o) {
    dialog.dismiss();
    ToastUtils.showToast("登录成功");
  }
}
