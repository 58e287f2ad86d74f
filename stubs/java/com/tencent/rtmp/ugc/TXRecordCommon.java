// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc;

public class TXRecordCommon {
    public interface ITXBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }
}
