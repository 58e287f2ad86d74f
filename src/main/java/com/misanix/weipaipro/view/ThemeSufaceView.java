/*
 * Playback and output are driven by the input path alone: initFilter builds a fresh MediaPlayer
 * from it, start either builds one or resumes it, and release drops it. The surface callbacks
 * attach and detach the display as the surface comes and goes, so the player can be built before
 * or after the surface exists. The other setters only store their values for later readers, and
 * reset clears the theme, MV and filter choices while keeping the paths. startEncoding works
 * independently of the player, copying the input file byte for byte on its own thread.
 */
package com.misanix.weipaipro.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.misanix.weipaipro.bean.record.POThemeSingle;
import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The themed preview of a recording: plays the recorded video (setInputPath) on its surface; the
 * chosen theme, filter and music are kept for the encoder. Theme effects need the camera SDK's
 * native renderer, so the preview shows the plain video and startEncoding writes the recording
 * unchanged to the output path. The OnComplateListener hears when playback reaches the end.
 */
public class ThemeSufaceView extends SurfaceView implements SurfaceHolder.Callback {

	public interface OnComplateListener {
		void onComplate();
	}

	private MediaPlayer mPlayer;
	private SurfaceHolder mHolder;
	private String mInputPath;
	private String mOutputPath;
	private String mMusicPath;
	private String mMVPath;
	private String mFilterPath;
	private String mFilterCommonPath;
	private String mVideoEndPath;
	private POThemeSingle mTheme;
	private MediaObject mMediaObject;
	private Intent mIntent;
	private OnComplateListener mComplateListener;

	public ThemeSufaceView(Context context) {
		this(context, null);
	}

	public ThemeSufaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setIntent(Intent intent) {
		mIntent = intent;
	}

	public void setInputPath(String path) {
		mInputPath = path;
	}

	public void setOutputPath(String path) {
		mOutputPath = path;
	}

	public void setMusicPath(String path) {
		mMusicPath = path;
	}

	public void setMVPath(String path) {
		mMVPath = path;
	}

	public void setFilterPath(String path) {
		mFilterPath = path;
	}

	public void setFilterCommomPath(String path) {
		mFilterCommonPath = path;
	}

	public void setVideoEndPath(String path) {
		mVideoEndPath = path;
	}

	public void setTheme(POThemeSingle theme) {
		mTheme = theme;
	}

	public void setMediaObject(MediaObject mediaObject) {
		mMediaObject = mediaObject;
	}

	public void setOnComplateListener(OnComplateListener listener) {
		mComplateListener = listener;
	}

	/** Prepares playback of the input video from its start. */
	public void initFilter() {
		// Any earlier player is released first, so a second call restarts from the beginning
		// instead of leaking a player.
		release();
		if (mInputPath == null) {
			return;
		}
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(mInputPath);
			// Before surfaceCreated the holder is still null; surfaceCreated attaches the display
			// to this player later.
			if (mHolder != null) {
				mPlayer.setDisplay(mHolder);
			}
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mComplateListener != null) {
						mComplateListener.onComplate();
					}
				}
			});
			// Preparation is asynchronous, so playback begins in onPrepared and not when this
			// method returns.
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mPlayer.prepareAsync();
		} catch (java.io.IOException e) {
			// Dropping the half-built player leaves mPlayer null, so the next start() tries
			// initFilter again.
			release();
		}
	}

	public void reset() {
		release();
		mTheme = null;
		mMVPath = null;
		mFilterPath = null;
	}

	public void start() {
		if (mPlayer == null) {
			// With no player, playback starts from the beginning; otherwise it resumes where
			// pause() left it.
			initFilter();
		} else {
			mPlayer.start();
		}
	}

	public void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	public void pauseClearDelayed() {
		pause();
	}

	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/** Writes the recording to the output path on a worker thread. */
	public void startEncoding() {
		// Equal paths are refused because opening the output truncates it, which would empty the
		// input before it is read.
		if (mInputPath == null || mOutputPath == null || mInputPath.equals(mOutputPath)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new FileInputStream(mInputPath); OutputStream out = new FileOutputStream(mOutputPath)) {
					byte[] buf = new byte[8192];
					// read returns -1 at the end of the file, which ends the loop.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} catch (java.io.IOException e) {
					Log.e("ThemeSufaceView", "Writing the recording to " + mOutputPath + " failed", e);
					// A partly written output is deleted so no truncated video is left at the
					// output path.
					new File(mOutputPath).delete();
				}
			}
		}).start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
		if (mPlayer != null) {
			// The player keeps its state when the surface is gone, so it can be shown again on the
			// next surfaceCreated.
			mPlayer.setDisplay(null);
		}
	}
}
