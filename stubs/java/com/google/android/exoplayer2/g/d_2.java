// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.g.d_2 = source.LoopingMediaSource).
package com.google.android.exoplayer2.g;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public class d_2 extends LoopingMediaSource {
    public d_2(MediaSource child) {
        super(child);
    }
}
