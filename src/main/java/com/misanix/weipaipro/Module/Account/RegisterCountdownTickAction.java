/*
 * Countdown tick callback: it casts the value to Long and writes it into the held button's text
 * after an opening parenthesis, so the label counts down from 60 to 1.
 */
package com.misanix.weipaipro.Module.Account;

import android.widget.Button;
import rx.functions.Action1;

final class RegisterCountdownTickAction implements Action1 {
  private final Button button;

  private RegisterCountdownTickAction(Button button) {
    this.button = button;
  }

  public static Action1 create(Button button) {
    return new RegisterCountdownTickAction(button);
  }

  @Override
  public void call(Object aLong) {
    button.setText(
        "(" + (Long) aLong + ""
    );
  }
}
