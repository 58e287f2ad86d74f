// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

final class aa extends QueuedSetting {
    aa(n owner, com.tencent.rtmp.ugc.TXRecordCommon.ITXBGMNotify v) {
        super(owner, v);
    }
}
