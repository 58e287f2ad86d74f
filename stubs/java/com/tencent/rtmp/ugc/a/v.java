// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class v extends QueuedSetting {
    v(n owner, String v) {
        super(owner, v);
    }
}
