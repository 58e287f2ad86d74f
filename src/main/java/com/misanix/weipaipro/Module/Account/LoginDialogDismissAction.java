/*
 * Success callback for login: it ignores the emitted value, closes the held progress dialog and
 * then shows a login-success toast. The dialog passed to create must not be null.
 */
package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ToastUtils;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class LoginDialogDismissAction implements Action1 {
  private final ProgressDialog dialog;

  private LoginDialogDismissAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(ProgressDialog dialog) {
    return new LoginDialogDismissAction(dialog);
  }

  @Override
  public void call(Object o) {
    dialog.dismiss();
    ToastUtils.showToast("登录成功");
  }
}
