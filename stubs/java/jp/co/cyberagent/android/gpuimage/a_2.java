// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android.gpuimage) under its shrunken name a_2:
// a(GLSurfaceView) = setGLSurfaceView, a(filter) = setFilter, a(Camera, int, boolean, boolean) =
// setUpCamera. A camera is a device: this keeps the view, filter and camera settings and starts the
// camera's preview; it draws nothing (no GL renderer is attached, so no GL thread starts).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class a_2 {
    private final Context context;
    private GLSurfaceView surfaceView;
    private d_2 filter = new d_2();
    private Camera camera;
    private int rotation;
    private boolean flipHorizontal, flipVertical;

    public a_2(Context context) {
        this.context = context;
    }

    public void a(GLSurfaceView view) {
        surfaceView = view;
    }

    public void a(d_2 filter) {
        this.filter = filter;
    }

    public void a(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        this.rotation = degrees;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        camera.startPreview();
    }

    public d_2 getFilter() {
        return filter;
    }

    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public int getRotation() {
        return rotation;
    }
}
