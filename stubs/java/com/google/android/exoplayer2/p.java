// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.p = SimpleExoPlayer).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class p extends SimpleExoPlayer {
    /** setPlayWhenReady */
    public void a(boolean playWhenReady) { setPlayWhenReady(playWhenReady); }

    /** seekToDefaultPosition */
    public void a(int windowIndex) { seekToDefaultPosition(windowIndex); }

    /** prepare */
    public void a(MediaSource source) { prepare(source); }

    /** release */
    public void d() { release(); }
}
