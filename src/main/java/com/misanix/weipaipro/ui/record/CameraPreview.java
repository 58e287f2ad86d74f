/*
 * Draws a camera's preview frames onto this SurfaceView, which registers itself for its own
 * surface callbacks. The preview starts once the surface exists and restarts when the surface
 * changes size or format. setNewCamera swaps the camera in place. The caller supplies the camera;
 * this view never opens or releases it.
 */
package com.misanix.weipaipro.ui.record;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** The camera preview of the record screen: shows the given camera while its surface exists. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private Camera _camera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		_camera = camera;
		getHolder().addCallback(this);
	}

	/** Switches the preview to another camera (e.g. front/back). */
	public void setNewCamera(Camera camera) {
		_camera = camera;
		// Restarts at once only when the surface is already usable; otherwise surfaceCreated
		// starts the new camera later.
		if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
			startPreview(getHolder());
		}
	}

	private void startPreview(SurfaceHolder holder) {
		if (_camera == null) {
			return;
		}
		try {
			// The display has to be attached before startPreview; either failure is only logged,
			// leaving the view blank.
			_camera.setPreviewDisplay(holder);
			_camera.startPreview();
		} catch (IOException e) {
			Log.e("CameraPreview", "Error setting camera preview", e);
		} catch (RuntimeException e) {
			Log.e("CameraPreview", "Error starting camera preview", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (_camera != null) {
			try {
				// A failure here is swallowed so that the restart below still runs, for example
				// when no preview was running yet.
				_camera.stopPreview();
			} catch (RuntimeException e) {
			}
			startPreview(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
