/*
 * Takes no value; when called, it sets the held button's text back to the resend label (重新发送) and
 * enables the button again.
 */
package com.misanix.weipaipro.Module.Account;

import android.widget.Button;
import rx.functions.Action0;

final class ForgetCountdownStartAction implements Action0 {
  private final Button button;

  private ForgetCountdownStartAction(Button button) {
    this.button = button;
  }

  public static Action0 create(Button button) {
    return new ForgetCountdownStartAction(button);
  }

  @Override
  public void call() {
    button.setText("重新发送");
    button.setEnabled(true);
  }
}
