// Stand-in for the native player SDK's surface view (a native player is a device; plain working
// stand-ins): a SurfaceView whose surface the MediaPlayer draws to.
package com.telnovel.game.media;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoSurface extends SurfaceView implements PlayerCore, SurfaceHolder.Callback {
	private final MediaPlayerCore core;
	private final PlayerListener listener;

	public VideoSurface(Context context, PlayerListener listener) {
		super(context);
		this.listener = listener;
		this.core = new MediaPlayerCore(this, listener);
		getHolder().addCallback(this);
	}

	@Override
	public MediaPlayerCore core() {
		return core;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		core.setSurface(holder.getSurface());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		listener.onViewSizeChanged(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		core.setSurface(null);
	}
}
