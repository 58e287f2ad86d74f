package com.misanix.weipaipro.Module.Video.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The surface a video player draws on: it is handed the player to show (null detaches it) and
 * passes the video events of whichever player it shows to its video listener.
 */
public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;
    private SimpleExoPlayer.VideoListener videoListener;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null && this.player != player) {
            this.player.setVideoListener(null);
        }
        this.player = player;
        if (player != null) {
            player.setVideoListener(videoListener);
        }
    }

    public void setVideoListener(SimpleExoPlayer.VideoListener listener) {
        videoListener = listener;
        if (player != null) {
            player.setVideoListener(listener);
        }
    }
}
