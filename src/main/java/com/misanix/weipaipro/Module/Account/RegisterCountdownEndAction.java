/*
 * Completion callback for the registration code countdown: it replaces the held button's text and
 * re-enables the button, undoing the setEnabled(false) in onIdentifyCodeSent.
 */
package com.misanix.weipaipro.Module.Account;

import android.widget.Button;
import rx.functions.Action0;

final class RegisterCountdownEndAction implements Action0 {
  private final Button button;

  private RegisterCountdownEndAction(Button button) {
    this.button = button;
  }

  public static Action0 create(Button button) {
    return new RegisterCountdownEndAction(button);
  }

  @Override
  public void call() {
    button.setText(
        ""
    );
    button.setEnabled(
        true
    );

  }
}
