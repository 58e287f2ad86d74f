package com.misanix.weipaipro.Module.Account;

import android.widget.Button;

final class ForgetCountdownTickAction implements e.c.b_2 {
  private final Button button;

  private ForgetCountdownTickAction(Button button) {
    this.button = button;
  }

  public static e.c.b_2 create(Button button) {
    return new ForgetCountdownTickAction(button);
  }

  @Override
  public void call(Object aLong) {
    button.setText("(" + aLong + "秒后重发)");
  }
}
