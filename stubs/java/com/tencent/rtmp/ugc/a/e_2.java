// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

import android.content.Context;

/** The background-music side of the recorder. */
final class e_2 {
    private final Context context;
    private final n owner;

    e_2(Context context, n owner) {
        this.context = context;
        this.owner = owner;
    }

    /** Takes a music file and answers its length in ms (0 when it cannot be read). */
    int b(String path) {
        android.media.MediaMetadataRetriever r = new android.media.MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Integer.parseInt(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }
}
