// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.g.b.e_2 = source.hls.HlsMediaSource).
package com.google.android.exoplayer2.g.b;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class e_2 extends HlsMediaSource {
    public e_2(Uri uri, DataSource.Factory factory, Handler handler, AdaptiveMediaSourceEventListener listener) {
        super(uri, factory, handler, listener);
    }
}
