package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * Focus of ForgetPwdActivity's codeEt: leaving the field clears an error shown on it while typing.
 */
public class CodeFocusListener implements View.OnFocusChangeListener {
    private final ForgetPwdActivity activity;

    public CodeFocusListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.codeEt.setError(null);
        }
    }
}
