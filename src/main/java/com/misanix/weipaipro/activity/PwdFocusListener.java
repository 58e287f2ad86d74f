package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * Focus of ForgetPwdActivity's pwdEt: leaving the field clears an error shown on it while typing.
 */
public class PwdFocusListener implements View.OnFocusChangeListener {
    private final ForgetPwdActivity activity;

    public PwdFocusListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.pwdEt.setError(null);
        }
    }
}
