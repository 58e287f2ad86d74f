/*
 * Finishes CommentsActivity on a click. No result is set here and nothing typed is kept.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * Back arrow of CommentsActivity: closes the screen.
 */
public class CommentsBackClickListener implements View.OnClickListener {
    private final CommentsActivity activity;

    public CommentsBackClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
