// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.i.a_2 = trackselection.AdaptiveVideoTrackSelection).
package com.google.android.exoplayer2.i;

import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class a_2 extends AdaptiveVideoTrackSelection {
    /** AdaptiveVideoTrackSelection.Factory */
    public static class a_3 extends AdaptiveVideoTrackSelection.Factory {
        public a_3(BandwidthMeter bandwidthMeter) {
            super(bandwidthMeter);
        }
    }
}
