/*
 * Per-tick action that writes the received value into the held button's text, in parentheses with
 * the seconds suffix: a value of 42 gives (42秒后重发).
 */
package com.misanix.weipaipro.Module.Account;

import android.widget.Button;
import rx.functions.Action1;

final class ForgetCountdownTickAction implements Action1 {
  private final Button button;

  private ForgetCountdownTickAction(Button button) {
    this.button = button;
  }

  public static Action1 create(Button button) {
    return new ForgetCountdownTickAction(button);
  }

  @Override
  public void call(Object aLong) {
    button.setText("(" + aLong + "秒后重发)");
  }
}
