// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class r extends QueuedSetting {
    r(n owner, String v) {
        super(owner, v);
    }
}
