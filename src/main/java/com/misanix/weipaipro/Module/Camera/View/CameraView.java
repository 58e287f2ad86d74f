/*
 * A GLSurfaceView that shows the live camera preview through GPUImage, optionally placing a beauty
 * filter in front of a pass-through filter. The inner CameraManager owns the
 * android.hardware.Camera. Its resume opens the selected camera and hands it to GPUImage with the
 * rotation and mirroring it needs. Its pause releases the camera, and switchCamera cycles through
 * the camera ids. The front camera is chosen at construction when one exists, and the camera is
 * open only between the view's onResume and onPause, so flash calls only take effect in that
 * window.
 */
package com.misanix.weipaipro.Module.Camera.View;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;

import java.util.List;

import com.misanix.weipaipro.Module.Camera.BeautyFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * 自定义GLSurfaceView 用于显示相机画面和滤镜效果
 */

public class CameraView extends GLSurfaceView {

    private GPUImage gpuImage;
    private GPUImageFilter filter;
    private CameraManager cameraManager;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gpuImage = new GPUImage(context);
        // The plain filter is kept in a field so setBeauty can use it either alone or as the last
        // stage of the beauty group.
        filter = new GPUImageFilter();
        cameraManager = new CameraManager();
        gpuImage.setGLSurfaceView(this);
        // Beauty is on by default, so the first preview already runs through BeautyFilter.
        setBeauty(true);
    }

    /**
     * With one camera, switchCamera would close and reopen the same id, so callers can use this to
     * hide the switch control.
     */
    public boolean isMultiCamera(){
        return cameraManager.getCameraCount() > 1;
    }
    public void switchCamera(){
        cameraManager.switchCamera();
    }

    public boolean isFlashOn(){return cameraManager.isFlashOn();}

    @Override
    public void onPause() {
        // stopPreview does nothing while no camera is open.
        cameraManager.pause();
    }

    @Override
    public void onResume() {
        cameraManager.resume();
    }

    /**
     * 设置美颜 开启滤镜效果
     * @param on 滤镜状态
     */
    public void setBeauty(boolean on) {
        // Each call builds a new group with a fresh BeautyFilter whose output feeds the shared
        // pass-through filter.
        if (on){
            GPUImageFilterGroup group = new GPUImageFilterGroup();
            group.addFilter(new BeautyFilter());
            group.addFilter(filter);
            gpuImage.setFilter(group);
        }else{
            gpuImage.setFilter(filter);
        }
    }

    public void setFlash(boolean on){
        this.cameraManager.setFlashEnabled(on);
    }


    /**
     * Holds the open camera, or null when it is closed or failed to open, plus the id that the
     * next startPreview opens.
     */
    private class CameraManager{
        private Camera camera;
        private int cameraId = 0;

        public CameraManager(){
            // If no front camera is found, cameraId stays at 0, the first camera the system
            // reports.
            int id = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (id != -1){
                cameraId = id;
            }
        }

        /**
         * Returns null instead of propagating the exception when Camera.open fails, so every
         * caller must check for null.
         */
        private Camera openCamera(int id){
            Camera cam = null;
            try{
                cam = Camera.open(id);
            }catch (Exception exception){
                exception.printStackTrace();
            }
            return cam;
        }

        /**
         * Returns the first id whose facing matches, or -1 when none does.
         */
        private int findCameraId(int facing) {
            int cameraId = -1;
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    cameraId = i;
                    break;
                }
            }
            return cameraId;
        }

        /**
         * If opening fails, nothing else happens and camera stays null. Otherwise continuous-video
         * focus is set only when supported, and GPUImage receives the rotation and front-camera
         * mirroring computed for this id.
         */
        private void startPreview(){
            camera = openCamera(cameraId);
            if (camera != null){
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                camera.setParameters(parameters);

                // The cast requires the view's context to be an Activity; any other context throws
                // ClassCastException here.
                int orientation = getPreviewOrientation((Activity)getContext(), cameraId);
                Camera.CameraInfo info =
                        new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                // Only the front camera is mirrored horizontally, so the preview reads like a
                // mirror.
                boolean flipHorizontal = info.facing
                        == Camera.CameraInfo.CAMERA_FACING_FRONT;
                gpuImage.setUpCamera(camera, orientation,flipHorizontal,false);
            }
        }

        private void stopPreview(){
            if (camera == null){
                return;
            }
            // The preview callback is cleared before release so no frame callback reaches a
            // released camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

        /**
         * Combines the display rotation with the sensor orientation. For example, a front sensor
         * at 270 with the display at 90 gives (270 + 90) % 360 = 0. A back sensor at 90 with the
         * display at 180 gives (90 - 180 + 360) % 360 = 270, and the added 360 keeps the value
         * non-negative.
         */
        public int getPreviewOrientation(Activity activity, int id) {
            int degrees = 0;
            Display display = activity.getWindowManager().getDefaultDisplay();
            switch (display.getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            int result;
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            return result;
        }

        public void resume(){
            startPreview();
        }
        /**
         * Torch is used only when requested and supported. Otherwise OFF is set if supported, and
         * with no supported list neither mode is set. With no open camera nothing happens, so the
         * flash state is not kept across pause/resume or a camera switch.
         */
        public void setFlashEnabled(boolean on){
            if (camera != null){
                Camera.Parameters parameters = camera.getParameters();
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (on && flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }else if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)){
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
            }
        }
        public void pause(){
            stopPreview();
        }
        public void switchCamera(){
            stopPreview();
            // Cycles the id, for example 1 becomes (1 + 1) % 2 = 0 with two cameras; when no
            // cameras are reported, the modulo by zero throws ArithmeticException.
            cameraId = (cameraId + 1)%getCameraCount();
            startPreview();
        }

        public int getCameraCount(){
            return Camera.getNumberOfCameras();
        }

        public boolean isFlashOn(){
            // Reads the mode from the live camera parameters, so this reports false whenever no
            // camera is open.
            return  camera == null ? false : Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
        }
    }
}
