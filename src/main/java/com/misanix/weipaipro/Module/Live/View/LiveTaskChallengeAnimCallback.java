/*
 * Passes a YoYo animator callback on to LiveTaskChallenge.showContainer with the same Animator;
 * the challenge object is bound once through create, so each callback instance drives that single
 * challenge.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveTaskChallengeAnimCallback implements YoYo.AnimatorCallback {

    private final LiveTaskChallenge challenge;

    private LiveTaskChallengeAnimCallback(LiveTaskChallenge challenge) {
        this.challenge = challenge;
    }

    public static YoYo.AnimatorCallback create(LiveTaskChallenge challenge) {
        return new LiveTaskChallengeAnimCallback(challenge);
    }

    @Override
    public void call(Animator animator) {
        challenge.showContainer(animator);
    }
}
