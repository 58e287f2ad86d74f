package com.misanix.weipaipro.Module.Account;

import android.widget.Button;

final class RegisterCountdownTickAction implements e.c.b_2 {
  private final Button button;

  private RegisterCountdownTickAction(Button button) {
    this.button = button;
  }

  public static e.c.b_2 create(Button button) {
    return new RegisterCountdownTickAction(button);
  }

  @Override
  public void call(Object aLong) {
    button.setText(
        "(" + (Long) aLong + ""
    );
  }
}
