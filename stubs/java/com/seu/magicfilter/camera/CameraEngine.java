// Stand-in for MagicFilter's camera.CameraEngine (com.seu.magicfilter, not served): holds the one open
// android.hardware.Camera (a camera is a device; this only opens, switches and releases it).
package com.seu.magicfilter.camera;

import android.hardware.Camera;

public class CameraEngine {
    private static Camera camera;
    private static int cameraId;

    public static Camera getCamera() {
        return camera;
    }

    public static int getCameraID() {
        return cameraId;
    }

    public static boolean openCamera(int id) {
        releaseCamera();
        if (id >= Math.max(1, Camera.getNumberOfCameras())) id = 0;
        camera = Camera.open(id);
        cameraId = id;
        return camera != null;
    }

    public static boolean openCamera() {
        return camera != null || openCamera(cameraId);
    }

    public static void switchCamera() {
        openCamera(Camera.getNumberOfCameras() > 1 ? (cameraId + 1) % Camera.getNumberOfCameras() : cameraId);
    }

    public static void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
