/*
 * Runnable that closes the progress dialog it was created with. It skips the call when the dialog
 * is null or already hidden, so running it twice is harmless.
 */
package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.View.ProgressDialog;

final class DismissDialogRunnable implements Runnable {
  private final ProgressDialog dialog;

  private DismissDialogRunnable(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static Runnable create(ProgressDialog dialog) {
    return new DismissDialogRunnable(dialog);
  }

  @Override
  public void run() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
