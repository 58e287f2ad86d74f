// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player without loading or decoding; state and clock kept.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveVideoTrackSelection implements TrackSelection {
    public static class Factory implements TrackSelection.Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
