/*
 * Click handler that closes EditVideosActivity; any result that screen set earlier goes back to
 * the activity that started it.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * Back text of EditVideosActivity: closes the screen.
 */
public class EditVideosBackClickListener implements View.OnClickListener {
    private final EditVideosActivity activity;

    public EditVideosBackClickListener(EditVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
