// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class ab extends QueuedSetting {
    ab(n owner, com.tencent.rtmp.ui.TXCloudVideoView v) {
        super(owner, v);
    }
}
