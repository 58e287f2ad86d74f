// Stand-in for the native player SDK's decoder (a native player is a device; plain working
// stand-ins): one android.media.MediaPlayer per createPlayer, its events handed on to the
// PlayerListener with the owning view as the player.
package com.telnovel.game.media;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * Holds at most one MediaPlayer for its owning view. It forwards every player event to the
 * PlayerListener, with the owner, not the MediaPlayer, as the player.
 */
public class MediaPlayerCore {
	private final PlayerCore owner;
	private final PlayerListener listener;
	/**
	 * This is null until create runs or player() is first called, and null again after release.
	 */
	private MediaPlayer player;
	/**
	 * Remembered so that a player created after the surface arrives still gets it.
	 */
	private Surface surface;

	public MediaPlayerCore(PlayerCore owner, PlayerListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public PlayerListener listener() {
		return listener;
	}

	/**
	 * Creates a player on first use, so the PlayerCore defaults work without createPlayer. After
	 * release, the next call makes a new player that has no data source.
	 */
	public MediaPlayer player() {
		if (player == null) {
			create();
		}
		return player;
	}

	/**
	 * Passing null detaches the current player and keeps later players without a surface.
	 */
	public void setSurface(Surface surface) {
		this.surface = surface;
		if (player != null) {
			player.setSurface(surface);
		}
	}

	/**
	 * Releasing first keeps a single MediaPlayer per core, and each call starts from a player with
	 * no data source.
	 */
	public void create() {
		release();
		player = new MediaPlayer();
		if (surface != null) {
			player.setSurface(surface);
		}
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Loading is reported as 100 percent just before onPrepared.
				listener.onLoadingPercent(owner, 100);
				listener.onPrepared(owner);
			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				listener.onBufferingUpdate(owner, percent);
			}
		});
		player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				listener.onVideoSizeChanged(owner, width, height);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(owner);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The listener's answer goes back to MediaPlayer. For an error, false also makes
				// MediaPlayer call OnCompletion.
				return listener.onError(owner, what, extra);
			}
		});
		player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				listener.onSeekComplete(owner);
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return listener.onInfo(owner, what, extra);
			}
		});
	}

	/**
	 * After the first call, further calls do nothing until a new player exists.
	 */
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
