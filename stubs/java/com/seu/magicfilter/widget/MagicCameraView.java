// Stand-in for MagicFilter's widget.MagicCameraView (com.seu.magicfilter, not served). A camera is a
// device: this plain view stands where the preview would be, opens the camera while attached and
// releases it when detached.
package com.seu.magicfilter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.seu.magicfilter.camera.CameraEngine;

public class MagicCameraView extends View {
    public MagicCameraView(Context context) {
        this(context, null);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraEngine.openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        CameraEngine.releaseCamera();
        super.onDetachedFromWindow();
    }
}
