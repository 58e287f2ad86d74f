// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class ae extends QueuedSetting {
    ae(n owner, int v1, int v2) {
        super(owner, v1, v2);
    }
}
