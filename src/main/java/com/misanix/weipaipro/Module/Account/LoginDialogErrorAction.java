/*
 * Error callback for login: it toasts the Throwable's message and then dismisses the held dialog,
 * in that order. Unlike DismissDialogRunnable, it does not check for null or for whether the
 * dialog is showing.
 */
package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ToastUtils;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class LoginDialogErrorAction implements Action1 {
  private final ProgressDialog dialog;

  private LoginDialogErrorAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(ProgressDialog dialog) {
    return new LoginDialogErrorAction(dialog);
  }

  @Override
  public void call(Object throwable) {
    ToastUtils.showToast(((Throwable) throwable).getMessage());
    dialog.dismiss();
  }
}
