// Stand-in for Vitamio (io.vov.vitamio): a player without decoding; state and timing kept, no frames drawn.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.ImageView;

import io.vov.vitamio.MediaPlayer;

/** A SurfaceView over the stand-in MediaPlayer; start before prepared plays once prepared. */
public class VideoView extends SurfaceView {
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;

    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaController controller;
    private ImageView coverView;
    private boolean startWhenPrepared;
    private int mLayout;
    private float aspectRatio;

    public VideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public void initVideoView(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        if (path == null) return;
        setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
    }

    public void setVideoURI(Uri uri) {
        stopPlayback();
        player = new MediaPlayer(getContext());
        player.setOnPreparedListener(mp -> {
            if (onPrepared != null) onPrepared.onPrepared(mp);
            if (startWhenPrepared) mp.start();
        });
        player.setOnCompletionListener(mp -> { if (onCompletion != null) onCompletion.onCompletion(mp); });
        player.setOnErrorListener((mp, what, extra) -> onError != null && onError.onError(mp, what, extra));
        player.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.onInfo(mp, what, extra));
        player.setDataSource(getContext(), uri);
        player.prepareAsync();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) { onError = l; }
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) { onInfo = l; }

    /**
     * This only links the controller, and no touch on this view shows or hides it, unlike
     * Vitamio's VideoView, which toggles its controller on touch while playing.
     */
    public void setMediaController(MediaController c) {
        controller = c;
        if (c != null) c.setMediaPlayer(this);
    }

    public void setCoverView(ImageView cover) { coverView = cover; }

    /**
     * This only records the mode and ratio; nothing here measures or resizes the surface by them,
     * whereas Vitamio's VideoView resizes the surface to fit, stretch or zoom the video.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        mLayout = layout;
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public int getmLayout() { return mLayout; }

    public void start() {
        startWhenPrepared = true;
        if (player != null && player.isPrepared()) player.start();
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null) player.pause();
    }

    public void seekTo(long msec) {
        if (player != null) player.seekTo(msec);
    }

    public boolean isPlaying() { return player != null && player.isPlaying(); }
    public long getCurrentPosition() { return player == null ? 0 : player.getCurrentPosition(); }
    public long getDuration() { return player == null ? -1 : player.getDuration(); }

    public void stopPlayback() {
        startWhenPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void reset() {
        stopPlayback();
    }
}
