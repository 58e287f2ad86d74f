// Stand-in for the native player SDK's texture overlay (a native player is a device; plain
// working stand-ins): a TextureView whose texture the MediaPlayer draws to.
package com.telnovel.game.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView that owns its MediaPlayerCore. It gives the core a Surface built on its texture
 * and reports view events to the PlayerListener.
 */
public class ControlOverlay extends TextureView implements PlayerCore, TextureView.SurfaceTextureListener {
	private final MediaPlayerCore core;
	private final PlayerListener listener;
	private Surface surface;

	public ControlOverlay(Context context, PlayerListener listener) {
		super(context);
		this.listener = listener;
		this.core = new MediaPlayerCore(this, listener);
		setSurfaceTextureListener(this);
	}

	@Override
	public MediaPlayerCore core() {
		return core;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		// The core keeps this Surface, so a player created later still draws to it.
		surface = new Surface(texture);
		core.setSurface(surface);
		// Ready is reported only after the core has the surface, so playback started from the
		// listener has a target.
		listener.onOverlayReady();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
		listener.onViewSizeChanged(width, height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		// The player is detached before the Surface is released, so it no longer holds a released
		// surface.
		core.setSurface(null);
		if (surface != null) {
			surface.release();
			surface = null;
		}
		// Returning true lets TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
}
