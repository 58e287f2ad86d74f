// Stand-in for Tencent LiteAV (com.tencent.rtmp): streaming is a device; nothing is captured, encoded, sent or decoded.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A pusher without camera or network: startPusher reports connect and push begin on the main
 * looper; the state (preview, paused, mirror, BGM) is kept.
 */
public class TXLivePusher {
    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private OnBGMNotify bgmNotify;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView preview;
    private String url;
    private boolean pushing, paused, mirror, screenCapture, frontCamera = true;
    private int quality, rotation;
    private float bgmVolume = 1;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) { this.config = config; frontCamera = config.frontCamera; }
    public TXLivePushConfig getConfig() { return config; }
    public void setPushListener(ITXLivePushListener l) { listener = l; }
    public void setVideoQuality(int q) { quality = q; }
    /**
     * The adjustBitrate and adjustResolution flags are ignored here; in LiteAV they turn on
     * automatic bitrate and resolution adjustment to the network.
     */
    public void setVideoQuality(int q, boolean adjustBitrate, boolean adjustResolution) { quality = q; }
    public void setRenderRotation(int r) { rotation = r; }
    public boolean setMirror(boolean m) { mirror = m; return true; }
    public boolean setBeautyFilter(int beauty, int whitening) { config.setBeautyFilter(beauty, whitening); return true; }
    /**
     * Only the flag flips here; LiteAV switches the capturing camera between front and back.
     */
    public void switchCamera() { frontCamera = !frontCamera; }
    public boolean isPushing() { return pushing; }

    private void report(final int event, final String msg) {
        main.post(() -> {
            ITXLivePushListener l = listener;
            if (l == null) return;
            Bundle b = new Bundle();
            b.putString(TXLiveConstants.EVT_DESCRIPTION, msg);
            l.onPushEvent(event, b);
        });
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
        report(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "camera opened");
    }

    /**
     * The clear flag is ignored in this stub; in LiteAV it decides whether the last frame is
     * cleared from the view.
     */
    public void stopCameraPreview(boolean clear) {
        preview = null;
    }

    public void startScreenCapture() {
        screenCapture = true;
    }

    public void stopScreenCapture() {
        screenCapture = false;
    }

    public int startPusher(String pushUrl) {
        if (pushUrl == null || pushUrl.isEmpty()) return -1;
        url = pushUrl;
        pushing = true;
        paused = false;
        report(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected");
        report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
    }

    public void pausePusher() {
        if (pushing) paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void setBGMNofify(OnBGMNotify notify) { bgmNotify = notify; }
    public boolean setBGMVolume(float v) { bgmVolume = v; return true; }

    /** No audio is fetched or mixed: the track starts and completes at once. */
    public boolean playBGM(String path) {
        if (path == null || path.isEmpty()) return false;
        main.post(() -> {
            OnBGMNotify n = bgmNotify;
            if (n == null) return;
            n.onBGMStart();
            n.onBGMProgress(0, 0);
            n.onBGMComplete(0);
        });
        return true;
    }

    public boolean stopBGM() {
        return true;
    }
}
