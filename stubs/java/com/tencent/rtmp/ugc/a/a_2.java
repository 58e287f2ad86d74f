// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

import android.content.Context;

/** The capture side of the recorder; no camera exists here, so it only keeps its owner and callback. */
final class a_2 {
    final n owner;
    final an.a_2 callback;

    a_2(Context context, n owner, an.a_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
