// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

/** The audio side of the recorder: counts the PCM bytes handed to it. */
final class l {
    boolean a, b, h;
    long pcmBytes, mixedBytes, lastTimestamp;

    static void access$4400(l owner, byte[] data) {
        owner.pcmBytes += data == null ? 0 : data.length;
    }

    static void access$5200(l owner, byte[] data, int mode, long timestamp) {
        owner.mixedBytes += data == null ? 0 : data.length;
        owner.lastTimestamp = timestamp;
    }
}
