/*
 * Adapts GamePrepareView.ShareListener to LiveGameCaptureFragment. Every onShare call is forwarded
 * unchanged to the fragment's startLive, passing its three strings and its number in the same
 * order.
 */
package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Module.Game.View.GamePrepareView;

final class GamePrepareAction implements GamePrepareView.ShareListener {
    private final LiveGameCaptureFragment fragment;

    private GamePrepareAction(LiveGameCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public static GamePrepareView.ShareListener create(LiveGameCaptureFragment fragment) {
        return new GamePrepareAction(fragment);
    }

    @Override
    public void onShare(String firstText, String secondText, int number, String thirdText) {
        fragment.startLive(firstText, secondText, number, thirdText);
    }
}
