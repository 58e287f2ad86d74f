// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player without loading or decoding; state and clock kept.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * prepare answers on the main looper: the player turns ready and, while it should play, reports
 * its first frame. Position advances with the clock while playing; the length is unknown.
 */
public class SimpleExoPlayer implements ExoPlayer {
    /**
     * This stub never calls onVideoSizeChanged or onVideoTracksDisabled, while the library's
     * player does as tracks are decoded.
     */
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();

        void onVideoTracksDisabled();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private VideoListener videoListener;
    private MediaSource source;
    private boolean playWhenReady, firstFrameShown, released;
    private int state = STATE_IDLE, windowIndex;
    private long positionMs, resumedAt;

    protected SimpleExoPlayer() {
    }

    public void setVideoListener(VideoListener l) { videoListener = l; }
    @Override public void addListener(EventListener l) { listeners.add(l); }
    @Override public void removeListener(EventListener l) { listeners.remove(l); }
    @Override public int getPlaybackState() { return state; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    public int getCurrentWindowIndex() { return windowIndex; }
    /**
     * Always unknown here, whereas the library gives the media's length once it is known.
     */
    public long getDuration() { return C.TIME_UNSET; }

    private boolean running() {
        return playWhenReady && state == STATE_READY;
    }

    public long getCurrentPosition() {
        return running() ? positionMs + SystemClock.uptimeMillis() - resumedAt : positionMs;
    }

    public Timeline getCurrentTimeline() {
        final MediaSource s = source;
        if (s == null) return Timeline.EMPTY;
        return new Timeline() {
            @Override public int getWindowCount() { return 1; }

            @Override public Window getWindow(int index, Window window) {
                if (index != 0) throw new IndexOutOfBoundsException();
                window.isSeekable = true;
                window.isDynamic = false;
                window.durationUs = C.TIME_UNSET;
                return window;
            }
        };
    }

    private void setState(int newState) {
        positionMs = getCurrentPosition();
        state = newState;
        resumedAt = SystemClock.uptimeMillis();
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
        showFirstFrame();
    }

    private void showFirstFrame() {
        if (running() && !firstFrameShown) {
            firstFrameShown = true;
            if (videoListener != null) videoListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        positionMs = getCurrentPosition();
        resumedAt = SystemClock.uptimeMillis();
        playWhenReady = play;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
        showFirstFrame();
    }

    /**
     * No media is read: buffering turns to ready on the next main-looper turn and no error is ever
     * raised, whereas the library reaches ready only after loading data. The position then just
     * follows the clock.
     */
    @Override
    public void prepare(MediaSource mediaSource) {
        if (released) return;
        source = mediaSource;
        firstFrameShown = false;
        setState(STATE_BUFFERING);
        main.post(() -> {
            if (!released && source == mediaSource) setState(STATE_READY);
        });
    }

    @Override
    public void seekToDefaultPosition(int index) {
        seekTo(index, 0);
    }

    @Override
    public void seekTo(int index, long position) {
        windowIndex = index;
        positionMs = Math.max(0, position);
        resumedAt = SystemClock.uptimeMillis();
    }

    public void seekTo(long position) {
        seekTo(windowIndex, position);
    }

    public void stop() {
        source = null;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        released = true;
        source = null;
        state = STATE_IDLE;
        listeners.clear();
        videoListener = null;
    }
}
