// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.j.m = upstream.DefaultDataSourceFactory).
package com.google.android.exoplayer2.j;

import android.content.Context;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class m extends DefaultDataSourceFactory {
    public m(Context context, String userAgent, BandwidthMeter listener) {
        super(context, userAgent, listener);
    }
}
