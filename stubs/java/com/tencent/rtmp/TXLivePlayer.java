// Stand-in for Tencent LiteAV (com.tencent.rtmp): streaming is a device; nothing is captured, encoded, sent or decoded.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A player without decoding: startPlay reports connect and play begin on the main looper;
 * the play position is kept; endAll() reports the end of play (e.g. from a test).
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;
    private static final Set<TXLivePlayer> PLAYING = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<TXLivePlayer, Boolean>()));
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private String url;
    private boolean playing, paused, hardwareDecode;
    private int renderMode, renderRotation, position;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) { this.config = config; }
    public void setPlayListener(ITXLivePlayListener l) { listener = l; }
    public void setPlayerView(TXCloudVideoView v) { view = v; }
    public void setRenderMode(int mode) { renderMode = mode; }
    public void setRenderRotation(int rotation) { renderRotation = rotation; }
    /**
     * Always accepts and returns true here, whereas LiteAV returns false where the device cannot
     * decode in hardware.
     */
    public boolean enableHardwareDecode(boolean enable) { hardwareDecode = enable; return true; }
    public boolean isPlaying() { return playing && !paused; }

    private void report(final int event, final String msg) {
        main.post(() -> {
            ITXLivePlayListener l = listener;
            if (l == null) return;
            Bundle b = new Bundle();
            b.putString(TXLiveConstants.EVT_DESCRIPTION, msg);
            l.onPlayEvent(event, b);
        });
    }

    public int startPlay(String playUrl, int type) {
        if (playUrl == null || playUrl.isEmpty()) return -1;
        if (playing) return -2;
        url = playUrl;
        playing = true;
        paused = false;
        position = 0;
        PLAYING.add(this);
        report(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        return 0;
    }

    /**
     * clearLastFrame is ignored here because nothing is rendered; in LiteAV it decides whether the
     * view keeps the last frame.
     */
    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        PLAYING.remove(this);
        return 0;
    }

    public void pause() {
        if (playing) paused = true;
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        }
    }

    /**
     * Only stores the position, floored at 0; no stream or file is moved to it.
     */
    public int seek(int seconds) {
        if (!playing) return -1;
        position = Math.max(0, seconds);
        return 0;
    }

    /** Reports the end of play to every playing player, as when a stream or file ends. */
    public static void endAll() {
        TXLivePlayer[] all;
        synchronized (PLAYING) {
            all = PLAYING.toArray(new TXLivePlayer[0]);
        }
        for (TXLivePlayer p : all) {
            p.report(TXLiveConstants.PLAY_EVT_PLAY_END, "play end");
        }
    }
}
