// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.f_2 = ExoPlayerFactory).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class f_2 {
    /** newSimpleInstance */
    public static p a(Context context, TrackSelector<?> trackSelector, LoadControl loadControl) {
        return new p();
    }
}
