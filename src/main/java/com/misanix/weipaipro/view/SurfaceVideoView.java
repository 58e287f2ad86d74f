/*
 * One MediaPlayer, created with the view, is reused for every video. setVideoPath resets it and
 * starts asynchronous preparation. mPrepared gates start, seekTo, isPlaying and the position until
 * onPrepared arrives. The surface callbacks attach the holder as the display when the surface is
 * created, and pause and detach it when it is destroyed. Every play or pause goes through
 * changeState, which updates the tag and tells the listener.
 */
package com.misanix.weipaipro.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays one local video on a surface with android.media.MediaPlayer. The view's tag tells the next
 * action of the play button: "play" while paused or stopped, "pause" while playing; every change
 * goes to the OnPlayStateListener.
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

	public interface OnPlayStateListener {
		void onStateChanged(boolean isPlaying);
	}

	private final MediaPlayer mPlayer = new MediaPlayer();
	private OnPlayStateListener mPlayStateListener;
	private String mPath;
	/**
	 * Set to false by each setVideoPath and true by the prepared callback. Playback calls made in
	 * between do nothing.
	 */
	private boolean mPrepared;
	private MediaPlayer.OnPreparedListener mPreparedListener;
	private MediaPlayer.OnErrorListener mErrorListener;

	public SurfaceVideoView(Context context) {
		this(context, null);
	}

	public SurfaceVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTag("play");
		getHolder().addCallback(this);
		// An internal prepared listener sets the flag first. A caller's listener set later is
		// still called, without taking over the flag.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				if (mPreparedListener != null) {
					mPreparedListener.onPrepared(mp);
				}
			}
		});
	}

	public void setVideoPath(String path) {
		mPath = path;
		mPrepared = false;
		try {
			// reset returns the player to idle so a new source can be set, including after an
			// earlier video.
			mPlayer.reset();
			mPlayer.setDataSource(path);
			mPlayer.prepareAsync();
		} catch (java.io.IOException e) {
			e.printStackTrace();
			if (mErrorListener != null) {
				mErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
			}
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mPreparedListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mErrorListener = listener;
		// The same listener is given to the player, so errors during preparation and playback also
		// reach it.
		mPlayer.setOnErrorListener(listener);
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		mPlayer.setOnInfoListener(listener);
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
		// Wraps the caller's listener so the tag flips back to "play" before it is called. The
		// listener must not be null.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				changeState(false);
				listener.onCompletion(mp);
			}
		});
	}

	public void setOnPlayStateListener(OnPlayStateListener listener) {
		mPlayStateListener = listener;
	}

	private void changeState(boolean playing) {
		setTag(playing ? "pause" : "play");
		if (mPlayStateListener != null) {
			mPlayStateListener.onStateChanged(playing);
		}
	}

	public void start() {
		// Before preparation, start does nothing and the tag stays "play".
		if (mPrepared) {
			mPlayer.start();
			changeState(true);
		}
	}

	public void pause() {
		if (mPrepared && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		// The paused state is reported even when nothing was playing, so the tag always ends as
		// "play".
		changeState(false);
	}

	public void seekTo(int msec) {
		if (mPrepared) {
			mPlayer.seekTo(msec);
		}
	}

	public boolean isPlaying() {
		return mPrepared && mPlayer.isPlaying();
	}

	public int getCurrentPosition() {
		return mPrepared ? mPlayer.getCurrentPosition() : 0;
	}

	/** The music stream's volume as a fraction of its maximum. */
	public float getSystemVolumn(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// For example, 7 of 15 gives about 0.47; a maximum of 0 gives 0.
		return max > 0 ? (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0f;
	}

	public void setVolume(float volume) {
		mPlayer.setVolume(volume, volume);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pauses before clearing the display, so playback does not continue without a surface.
		pause();
		mPlayer.setDisplay(null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the player's resources when the view leaves its window. The final field still
		// refers to the released player afterwards.
		mPlayer.release();
	}
}
