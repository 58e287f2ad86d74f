// Stand-in for the native player SDK's listener interface (a native player is a device; plain
// working stand-ins over android.media.MediaPlayer): what a PlayerCore reports to its view.
package com.telnovel.game.media;

public interface PlayerListener {
	void onOverlayReady();

	void onViewSizeChanged(int width, int height);

	void onPrepared(PlayerCore player);

	void onBufferingUpdate(PlayerCore player, int percent);

	void onVideoSizeChanged(PlayerCore player, int width, int height);

	void hideController();

	void onCompletion(PlayerCore player);

	void onLoadingPercent(PlayerCore player, int percent);

	boolean onError(PlayerCore player, int what, int extra);

	void onSeekComplete(PlayerCore player);

	boolean onInfo(PlayerCore player, int what, int extra);

	void onReleased(PlayerCore player);
}
