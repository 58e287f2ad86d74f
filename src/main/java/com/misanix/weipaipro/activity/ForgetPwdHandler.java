/*
 * Updates ForgetPwdActivity's verification-code button from countdown messages handled on this
 * handler's thread.
 */
package com.misanix.weipaipro.activity;

import android.os.Handler;
import android.os.Message;

import com.misanix.weipaipro.R;

/**
 * Shows ForgetPwdActivity's countdown on the code button; at 0 the button can send again.
 */
public class ForgetPwdHandler extends Handler {
    private final ForgetPwdActivity activity;

    public ForgetPwdHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A positive what means the countdown is running. The label reads the activity's
        // countdownSeconds field rather than msg.what, so that field must hold the current value
        // when the message arrives. Zero or below re-enables the button.
        if (msg.what > 0) {
            activity.vcodeButton.setEnabled(false);
            activity.vcodeButton.setText(activity.countdownSeconds + "秒之内有效");
        } else {
            activity.vcodeButton.setEnabled(true);
            activity.vcodeButton.setText(R.string.resend);
        }
        super.handleMessage(msg);
    }
}
