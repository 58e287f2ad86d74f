package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.view.View;

/**
 * A reason row of NewUserProfileActivity's report dialog: reports the user with the row's
 * reason code (its tag) as the report type.
 */
public class MoreOperateItemClickListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;
    private final Dialog dialog;
    private final String reportType;

    public MoreOperateItemClickListener(NewUserProfileActivity activity, Dialog dialog, String reportType) {
        this.activity = activity;
        this.dialog = dialog;
        this.reportType = reportType;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.submitReport(Integer.parseInt((String) v.getTag()), activity.targetUserId, "", reportType);
    }
}
