// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

/** The recording output; with no encoder, nothing is written. */
final class d_2 {
    final String path;
    final boolean withAudio;
    boolean closed;

    d_2(String path, boolean withAudio) {
        this.path = path;
        this.withAudio = withAudio;
    }

    void a() {
        closed = true;
    }
}
