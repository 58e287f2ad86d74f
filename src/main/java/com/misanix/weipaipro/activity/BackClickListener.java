/*
 * A click finishes the profile activity. The listener keeps only the activity reference it needs
 * to do that.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * Back arrow of NewUserProfileActivity: closes the screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;

    public BackClickListener(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
