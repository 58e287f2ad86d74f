/*
 * Defers playAvatarEffect for one captured avatar view until the Runnable is run, for example
 * after being posted for later execution.
 */
package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.AvatarFrameView;

final class LiveEnter2AvatarRunnable implements Runnable {
    private final LiveEnter2View view;
    private final AvatarFrameView avatarView;

    private LiveEnter2AvatarRunnable(LiveEnter2View view, AvatarFrameView avatarView) {
        this.view = view;
        this.avatarView = avatarView;
    }

    public static Runnable create(LiveEnter2View view, AvatarFrameView avatarView) {
        return new LiveEnter2AvatarRunnable(view, avatarView);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable. The avatar fixed at creation is used
        // even if the view has since changed.
        view.playAvatarEffect(avatarView);
    }
}
