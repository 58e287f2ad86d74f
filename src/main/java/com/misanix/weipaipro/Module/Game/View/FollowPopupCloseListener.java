package com.misanix.weipaipro.Module.Game.View;

import com.misanix.weipaipro.Module.Live.View.LiveFollowPopupView;

/**
 * After a follow succeeds, onFollowed refreshes the anchor shown by the captured group view.
 */
final class FollowPopupCloseListener implements LiveFollowPopupView.FollowListener {
  private final GameVideoGroupView groupView;

  private FollowPopupCloseListener(GameVideoGroupView groupView) {
    this.groupView = groupView;
  }

  public static LiveFollowPopupView.FollowListener create(GameVideoGroupView groupView) {
    return new FollowPopupCloseListener(groupView);
  }

  @Override
  public void onFollowed() {
    groupView.refreshAnchor();
  }
}
