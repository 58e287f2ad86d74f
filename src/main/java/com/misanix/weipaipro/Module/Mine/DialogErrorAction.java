package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;

/**
 * Keeps the given dialog so dismissOnError receives it along with the emitted Throwable.
 */
final class DialogErrorAction implements e.c.b_2 {
  private final ProgressDialog dialog;

  private DialogErrorAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static e.c.b_2 create(ProgressDialog dialog) {
    return new DialogErrorAction(dialog);
  }

  @Override
  public void call(Object o) {
    MineCertificationFragment.dismissOnError(dialog, (Throwable) o);
  }
}
