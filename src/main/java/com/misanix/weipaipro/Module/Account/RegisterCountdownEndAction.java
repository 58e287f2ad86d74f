package com.misanix.weipaipro.Module.Account;

import android.widget.Button;

final class RegisterCountdownEndAction implements e.c.a_2 {
  private final Button button;

  private RegisterCountdownEndAction(Button button) {
    this.button = button;
  }

  public static e.c.a_2 create(Button button) {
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
