/*
 * Launches EditVideosActivity for the user whose history is shown, and starts it for a result
 * under HistoryVideosActivity's REQUEST_DELETE_VIDEO code.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.view.View;

/**
 * "编辑" on one's own HistoryVideosActivity: opens EditVideosActivity for the same user.
 */
public class EditClickListener implements View.OnClickListener {
    private final HistoryVideosActivity activity;

    public EditClickListener(HistoryVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditVideosActivity.class);
        intent.putExtra("user_id", activity.userId);
        // Starting for a result makes the request code come back to HistoryVideosActivity's
        // onActivityResult when the edit screen finishes.
        activity.startActivityForResult(intent, HistoryVideosActivity.REQUEST_DELETE_VIDEO);
    }
}
