/*
 * Starts a fresh NewUserProfileActivity on top of the current one, so going back returns to the
 * profile where the grid was tapped.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import com.misanix.weipaipro.adapter.DefenderGridAdapter;
import com.misanix.weipaipro.bean.DefenderBean;

/**
 * A defender in NewUserProfileActivity's grid: opens that user's profile.
 */
public class DefenderItemClickListener implements DefenderGridAdapter.OnItemClickListener {
    private final NewUserProfileActivity activity;

    public DefenderItemClickListener(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DefenderBean defender) {
        Intent intent = new Intent(activity, NewUserProfileActivity.class);
        // The defender's uid is passed as the "user_id" extra. This is the only data the new
        // profile screen receives from here.
        intent.putExtra("user_id", defender.getUid());
        activity.startActivity(intent);
    }
}
