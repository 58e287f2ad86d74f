package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * Focus of ForgetPwdActivity's accountEt: leaving the field clears an error shown on it while typing.
 */
public class AccountFocusListener implements View.OnFocusChangeListener {
    private final ForgetPwdActivity activity;

    public AccountFocusListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.accountEt.setError(null);
        }
    }
}
