// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class t extends QueuedSetting {
    t(n owner, float v) {
        super(owner, v);
    }
}
