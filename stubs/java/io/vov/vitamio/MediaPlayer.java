// Stand-in for Vitamio (io.vov.vitamio): a player without decoding; state and timing kept, no frames drawn.
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Keeps a player's state: prepareAsync answers onPrepared on the main looper; start/pause/seek
 * move a clock; when the length is known (read from the file by the platform), completion is
 * reported at its end.
 */
public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    public interface OnPreparedListener { void onPrepared(MediaPlayer mp); }
    public interface OnCompletionListener { void onCompletion(MediaPlayer mp); }
    public interface OnErrorListener { boolean onError(MediaPlayer mp, int what, int extra); }
    public interface OnInfoListener { boolean onInfo(MediaPlayer mp, int what, int extra); }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private Context context;
    private Uri uri;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private boolean prepared, playing;
    private long duration = -1, position, startedAt;
    private int width, height;

    public MediaPlayer(Context context) {
        this.context = context;
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    public void setDataSource(Context ctx, Uri uri) {
        context = ctx;
        this.uri = uri;
    }

    public void setDataSource(String path) {
        uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
    }

    public void prepareAsync() {
        main.post(() -> {
            if (uri == null) {
                if (onError != null) onError.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                return;
            }
            // Only file and content URIs are measured, so for a stream such as http the duration
            // stays -1 and completion is never reported, whereas Vitamio reads the stream's
            // length.
            if ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) readInfo();
            prepared = true;
            if (onPrepared != null) onPrepared.onPrepared(this);
        });
    }

    private void readInfo() {
        android.media.MediaMetadataRetriever r = new android.media.MediaMetadataRetriever();
        try {
            r.setDataSource(context, uri);
            duration = parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION), -1);
            width = (int) parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            height = (int) parse(r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
        } catch (RuntimeException ignored) {
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }

    private static long parse(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean isPrepared() { return prepared; }
    public boolean isPlaying() { return playing; }
    public long getDuration() { return duration; }
    public int getVideoWidth() { return width; }
    public int getVideoHeight() { return height; }
    public float getVideoAspectRatio() { return height > 0 ? (float) width / height : 0f; }

    public long getCurrentPosition() {
        long p = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return duration > 0 ? Math.min(p, duration) : p;
    }

    public void start() {
        if (!prepared || playing) return;
        if (duration > 0 && position >= duration) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        // Completion is a timer over the time left, not the end of decoded data, so it fires even
        // though nothing is played.
        if (duration > 0) main.postDelayed(completion, duration - position);
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        main.removeCallbacks(completion);
    }

    public void seekTo(long msec) {
        boolean was = playing;
        pause();
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (was) start();
    }

    public void stop() {
        pause();
        position = 0;
    }

    public void reset() {
        stop();
        prepared = false;
        uri = null;
        duration = -1;
        width = height = 0;
    }

    /**
     * Release only resets, so this player can be given a new source and prepared again, whereas a
     * released Vitamio player frees its native player and cannot be reused.
     */
    public void release() {
        reset();
    }

    private void complete() {
        position = duration;
        playing = false;
        if (onCompletion != null) onCompletion.onCompletion(this);
    }
}
