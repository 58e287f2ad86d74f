// Stand-in for Tencent LiteAV (com.tencent.rtmp): streaming is a device; nothing is captured, encoded, sent or decoded.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a stream renders into: a plain FrameLayout that keeps its life-cycle state. */
public class TXCloudVideoView extends FrameLayout {
    private boolean logDisabled, paused, destroyed;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableLog(boolean disable) { logDisabled = disable; }
    public void onResume() { paused = false; }
    public void onPause() { paused = true; }
    public void onDestroy() { destroyed = true; }
}
