package com.misanix.weipaipro.Module.Account;

import android.widget.Button;

final class ForgetCountdownStartAction implements e.c.a_2 {
  private final Button button;

  private ForgetCountdownStartAction(Button button) {
    this.button = button;
  }

  public static e.c.a_2 create(Button button) {
    return new ForgetCountdownStartAction(button);
  }

  @Override
  public void call() {
    button.setText("重新发送");
    button.setEnabled(true);
  }
}
