/*
 * Opens a camera and shows its preview in a square overlay window added through WindowManager.
 * open is idempotent while a camera is held. The preview starts only later, when the TextureView's
 * surface becomes available after the window is attached. close undoes both the camera and the
 * window, and open calls it itself when adding the overlay fails.
 */
package com.misanix.weipaipro.Module.Game.View.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.WindowManager;

/**
 * Shows the front camera in a small floating window over the screen while a game is captured, so
 * the anchor appears in the captured picture. open() fails without the camera permission or camera.
 */
public class CameraHelper implements TextureView.SurfaceTextureListener {
    private final Context context;
    private final WindowManager windowManager;
    private Camera camera;
    private TextureView previewView;

    public CameraHelper(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * @return false when the camera cannot be used; nothing is shown then.
     */
    public boolean open() {
        // A second open while a camera is held adds no second window.
        if (camera != null) return true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            // Camera.open throws when the camera is busy or unavailable; that is turned into a
            // false return.
            camera = Camera.open(frontCameraId());
        } catch (RuntimeException e) {
            Log.e("CameraHelper", "open failed", e);
            camera = null;
        }
        if (camera == null) return false;
        previewView = new TextureView(context);
        previewView.setSurfaceTextureListener(this);
        // 120dp converted with the screen density, for example 240px at density 2.0.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        // Android O and later require the overlay window type; older versions use the phone type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Places the window at the right edge, centred vertically.
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        try {
            windowManager.addView(previewView, params);
        } catch (RuntimeException e) {
            Log.e("CameraHelper", "overlay failed", e);
            // Releases the already opened camera, so a failed open leaves nothing held.
            close();
            return false;
        }
        return true;
    }

    /**
     * Safe to call repeatedly. Each part is released only when present and then set to null.
     */
    public void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewView != null) {
            try {
                windowManager.removeView(previewView);
            } catch (RuntimeException e) {
                Log.e("CameraHelper", "remove failed", e);
            }
            previewView = null;
        }
    }

    /**
     * Returns the first front-facing camera id, or 0 when none is found.
     */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        return 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The guard covers a surface that arrives after close has released the camera.
        if (camera == null) return;
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("CameraHelper", "preview failed", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the surface itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
