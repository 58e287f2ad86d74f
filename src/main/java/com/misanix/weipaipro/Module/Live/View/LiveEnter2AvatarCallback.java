/*
 * Waits for an AvatarFrameView to finish and then asks LiveEnter2View to fade out that same avatar
 * view.
 */
package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.AvatarFrameView;

final class LiveEnter2AvatarCallback implements AvatarFrameView.FrameListener {
    private final LiveEnter2View view;
    private final AvatarFrameView avatarView;

    private LiveEnter2AvatarCallback(LiveEnter2View view, AvatarFrameView avatarView) {
        this.view = view;
        // Captured at creation because onFinished carries no arguments, so the listener must
        // remember which avatar to fade out.
        this.avatarView = avatarView;
    }

    public static AvatarFrameView.FrameListener create(LiveEnter2View view, AvatarFrameView avatarView) {
        return new LiveEnter2AvatarCallback(view, avatarView);
    }

    @Override
    public void onFinished() {
        view.fadeOutView(avatarView);
    }
}
