package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.service.RequestManager;

/**
 * A page of DefendersActivity's list: the loading view goes away and the page is added.
 */
public class DefenderListCallback extends RequestManager.RequestCallback {
    private final DefendersActivity activity;

    public DefenderListCallback(DefendersActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        activity.emptyView.setVisibility(View.GONE);
        activity.handleDefenderList(response);
    }
}
