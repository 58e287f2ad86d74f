// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.i.c_2 = trackselection.DefaultTrackSelector).
package com.google.android.exoplayer2.i;

import android.os.Handler;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

public class c_2 extends DefaultTrackSelector {
    public c_2(Handler handler, TrackSelection.Factory factory) {
        super(handler, factory);
    }
}
