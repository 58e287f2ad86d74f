/*
 * Pairs an AvatarFrameView with a LiveEnter2View so that, when YoYo fires the callback,
 * removeFinishedView receives that frame together with the triggering Animator. Both references
 * are fixed in create and never reassigned. Each instance is tied to one frame, so every animated
 * frame needs its own callback.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.View.AvatarFrameView;

final class LiveEnter2AvatarAnimCallback implements YoYo.AnimatorCallback {
    private final LiveEnter2View enter2View;
    private final AvatarFrameView avatarFrame;

    private LiveEnter2AvatarAnimCallback(LiveEnter2View enter2View, AvatarFrameView avatarFrame) {
        this.enter2View = enter2View;
        this.avatarFrame = avatarFrame;
    }

    public static YoYo.AnimatorCallback create(LiveEnter2View enter2View, AvatarFrameView avatarFrame) {
        return new LiveEnter2AvatarAnimCallback(enter2View, avatarFrame);
    }

    @Override
    public void call(Animator animator) {
        this.enter2View.removeFinishedView(this.avatarFrame, animator);
    }
}
