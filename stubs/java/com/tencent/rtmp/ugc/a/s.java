// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class s extends QueuedSetting {
    s(n owner, String v, boolean f) {
        super(owner, v, f);
    }
}
