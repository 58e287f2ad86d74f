/*
 * Reads the dialog's text and sends it as a greeting through sendHi or as a report through
 * submitReport, chosen by mode.
 */
package com.misanix.weipaipro.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * Send button of NewUserProfileActivity's dialog: greets the user (MODE_SEND) or reports them
 * with the typed text.
 */
public class SendHiClickListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;
    private final EditText input;
    private final int mode;
    private final String targetId;

    public SendHiClickListener(NewUserProfileActivity activity, EditText input, int mode, String targetId) {
        this.activity = activity;
        this.input = input;
        this.mode = mode;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        // Blank or whitespace-only input sends nothing, and the dialog stays as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mode == NewUserProfileActivity.MODE_SEND) {
            activity.sendHi(targetId, mode, text);
        } else {
            // For reports, mode goes in submitReport's first argument, where
            // MoreOperateItemClickListener passes a reason code. The typed text goes in the last
            // argument.
            activity.submitReport(mode, targetId, "", text);
        }
    }
}
