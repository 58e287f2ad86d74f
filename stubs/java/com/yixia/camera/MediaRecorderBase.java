// Stand-in for Yixia's MediaRecorderBase (com.yixia.camera, not served). A camera is a device: this
// opens the android.hardware.Camera on the surface, switches it, sets flash and focus, and keeps the
// timing of the recorded parts in the MediaObject; no frames are captured, so encoding reports an error.
package com.yixia.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import com.yixia.camera.model.MediaObject;
import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class MediaRecorderBase {
    public interface OnErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    protected Camera camera;
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    protected SurfaceHolder surfaceHolder;
    protected MediaObject mediaObject;
    protected OnErrorListener errorListener;
    protected OnPreparedListener preparedListener;
    protected OnEncodeListener encodeListener;
    private MediaObject.MediaPart currentPart;

    public static boolean isSupportFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return true;
        }
        return false;
    }

    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        encodeListener = listener;
    }

    public MediaObject setOutputDirectory(String key, String path) {
        new File(path).mkdirs();
        mediaObject = new MediaObject(key, path);
        return mediaObject;
    }

    public void prepare() {
        openCamera();
        if (preparedListener != null) preparedListener.onPrepared();
    }

    protected void openCamera() {
        releaseCamera();
        int id = cameraId < Camera.getNumberOfCameras() ? cameraId : 0;
        camera = Camera.open(id);
        if (camera == null) {
            if (errorListener != null) errorListener.onVideoError(1, 0);
            return;
        }
        try {
            if (surfaceHolder != null) camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            if (errorListener != null) errorListener.onVideoError(2, 0);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        cameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera();
    }

    public void setFlashMode(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public boolean toggleFlashMode() {
        if (camera == null) return false;
        String mode = camera.getParameters().getFlashMode();
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
        setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        return true;
    }

    public boolean manualFocus(Camera.AutoFocusCallback callback, List<Camera.Area> focusAreas) {
        if (camera == null) return false;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0 && focusAreas != null) {
            parameters.setFocusAreas(focusAreas);
            camera.setParameters(parameters);
        }
        camera.autoFocus(callback);
        return true;
    }

    public MediaObject.MediaPart startRecord() {
        if (mediaObject == null || currentPart != null) return null;
        currentPart = mediaObject.buildMediaPart();
        return currentPart;
    }

    public void stopRecord() {
        if (currentPart != null) currentPart.stop();
        currentPart = null;
    }

    /** Nothing was captured, so there is nothing to encode: reports the start, then the error. */
    public void startEncoding() {
        if (encodeListener == null) return;
        encodeListener.onEncodeStart();
        encodeListener.onEncodeError();
    }

    public void release() {
        stopRecord();
        releaseCamera();
    }
}
