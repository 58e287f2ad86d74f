// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.k.q = util.Util).
package com.google.android.exoplayer2.k;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

public final class q {
    /** getUserAgent */
    public static String a(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
