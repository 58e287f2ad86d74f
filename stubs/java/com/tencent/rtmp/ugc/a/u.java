// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class u extends QueuedSetting {
    u(n owner, boolean v) {
        super(owner, v);
    }
}
