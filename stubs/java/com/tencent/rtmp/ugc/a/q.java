// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class q extends QueuedSetting {
    q(n owner, android.graphics.Bitmap v) {
        super(owner, v);
    }
}
