/*
 * Implements LiveFollowPopupView.FollowListener so that each onFollowed event calls
 * resetAnchorView on the LiveGroupView supplied to create.
 */
package com.misanix.weipaipro.Module.Live.View;

final class LiveGroupRefreshListener implements LiveFollowPopupView.FollowListener {
    private final LiveGroupView view;

    private LiveGroupRefreshListener(LiveGroupView view) {
        this.view = view;
    }

    public static LiveFollowPopupView.FollowListener create(LiveGroupView view) {
        return new LiveGroupRefreshListener(view);
    }

    @Override
    public void onFollowed() {
        this.view.resetAnchorView();
    }
}
