// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player without loading or decoding; state and clock kept.
package com.google.android.exoplayer2.source;

public class LoopingMediaSource implements MediaSource {
    private final MediaSource child;

    public LoopingMediaSource(MediaSource child) {
        this.child = child;
    }

    public MediaSource getChild() {
        return child;
    }
}
