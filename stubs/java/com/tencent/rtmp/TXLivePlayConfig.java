// Stand-in for Tencent LiteAV (com.tencent.rtmp): streaming is a device; nothing is captured, encoded, sent or decoded.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    float minCache = 1, maxCache = 5;
    boolean autoAdjust = true, aec;

    public void setAutoAdjustCacheTime(boolean b) {
        autoAdjust = b;
    }

    public void setMinAutoAdjustCacheTime(float t) {
        minCache = t;
    }

    public void setMaxAutoAdjustCacheTime(float t) {
        maxCache = t;
    }

    public void enableAEC(boolean b) {
        aec = b;
    }
}
