package com.misanix.weipaipro.activity;

import android.app.Dialog;
import com.misanix.weipaipro.widget.XsListView;

/**
 * Paging of NewUserProfileActivity's defender list dialog: pulling down reloads the first page,
 * loading more appends the next one.
 */
public class DefenderListLoadListener implements XsListView.IXListViewListener {
    private final NewUserProfileActivity activity;
    private final Dialog dialog;

    public DefenderListLoadListener(NewUserProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRefresh() {
        activity.loadingMore = false;
        activity.nextCursor = "";
        activity.loadDefenders(dialog);
    }

    @Override
    public void onLoadMore() {
        activity.loadingMore = true;
        activity.loadDefenders(dialog);
    }
}
