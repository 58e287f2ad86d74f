// Stand-in for Tencent LiteAV (com.tencent.rtmp): streaming is a device; nothing is captured, encoded, sent or decoded.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/** Push settings, kept as given. */
public class TXLivePushConfig {
    int resolution, homeOrientation = 1, fps = 20, bitrate = 800, minBitrate, maxBitrate, sampleRate = 48000, channels = 1;
    int beautyLevel, whiteningLevel, pauseFlag, pauseTime, pauseFps, autoAdjustStrategy, retryCount = 3, retryInterval = 3;
    boolean aec, ans, hardware, frontCamera = true, touchFocus = true, autoAdjustBitrate;
    Bitmap pauseImg;

    public void setVideoResolution(int v) { resolution = v; }
    public void setHomeOrientation(int v) { homeOrientation = v; }
    public void setVideoFPS(int v) { fps = v; }
    public void setVideoBitrate(int v) { bitrate = v; }
    public void setMinVideoBitrate(int v) { minBitrate = v; }
    public void setMaxVideoBitrate(int v) { maxBitrate = v; }
    public void setAudioSampleRate(int v) { sampleRate = v; }
    public void setAudioChannels(int v) { channels = v; }
    public void setBeautyFilter(int beauty, int whitening) { beautyLevel = beauty; whiteningLevel = whitening; }
    public void setPauseFlag(int v) { pauseFlag = v; }
    public void setPauseImg(int time, int fps) { pauseTime = time; pauseFps = fps; }
    public void setPauseImg(Bitmap bmp) { pauseImg = bmp; }
    public void setAutoAdjustStrategy(int v) { autoAdjustStrategy = v; }
    public void setAutoAdjustBitrate(boolean v) { autoAdjustBitrate = v; }
    public void setConnectRetryCount(int v) { retryCount = v; }
    public void setConnectRetryInterval(int v) { retryInterval = v; }
    public void enableAEC(boolean v) { aec = v; }
    public void setANS(boolean v) { ans = v; }
    public void setHardwareAcceleration(boolean v) { hardware = v; }
    public void setFrontCamera(boolean v) { frontCamera = v; }
    public void setTouchFocus(boolean v) { touchFocus = v; }
}
