/*
 * Closes the more popup first, then asks NewUserProfileActivity for its report menu with "user" as
 * the target type.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * "举报" of NewUserProfileActivity's more popup: shows the report reasons.
 */
public class ReportClickListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;

    public ReportClickListener(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
        activity.showMoreMenu("user");
    }
}
