package com.misanix.weipaipro.activity;

import java.util.TimerTask;

/**
 * One tick of ForgetPwdActivity's code countdown: counts down on the Timer thread and hands the
 * remaining seconds to the activity's handler, which updates the button on the UI thread.
 */
public class CountdownTask extends TimerTask {
    private final ForgetPwdActivity activity;

    public CountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int left = --activity.countdownSeconds;
        activity.handler.sendEmptyMessage(left);
        if (left <= 0) {
            cancel();
        }
    }
}
