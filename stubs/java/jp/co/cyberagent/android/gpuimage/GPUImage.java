// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android.gpuimage). A camera is a device: this
// keeps the view, filter and camera settings and starts the camera's preview; it draws nothing (no GL
// renderer is attached, so no GL thread starts).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class GPUImage {
    private final Context context;
    private GLSurfaceView surfaceView;
    private GPUImageFilter filter = new GPUImageFilter();
    private Camera camera;
    private int rotation;
    private boolean flipHorizontal, flipVertical;

    public GPUImage(Context context) {
        this.context = context;
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        surfaceView = view;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        this.rotation = degrees;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        camera.startPreview();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public int getRotation() {
        return rotation;
    }
}
