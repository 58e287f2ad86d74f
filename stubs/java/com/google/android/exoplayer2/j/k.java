// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.j.k = upstream.DefaultBandwidthMeter).
package com.google.android.exoplayer2.j;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class k extends DefaultBandwidthMeter {
}
