/*
 * A raw RxJava Action1 that handles an error by passing the throwable to
 * MineCertificationFragment.dismissOnError, together with the ProgressDialog given to create.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class DialogErrorAction implements Action1 {
  private final ProgressDialog dialog;

  private DialogErrorAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(ProgressDialog dialog) {
    return new DialogErrorAction(dialog);
  }

  @Override
  public void call(Object throwable) {
    MineCertificationFragment.dismissOnError(dialog, (Throwable) throwable);
  }
}
