// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player without loading or decoding; state and clock kept.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
    /** Nothing is ever transferred here, so no estimate exists. */
    @Override
    public long getBitrateEstimate() {
        return -1;
    }
}
