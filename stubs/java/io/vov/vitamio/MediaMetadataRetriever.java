// Stand-in for Vitamio (io.vov.vitamio): a player without decoding; state and timing kept, no frames drawn.
package io.vov.vitamio;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** Hands on to Android's own retriever (which reads what the platform can read). */
public class MediaMetadataRetriever {
    public static final String METADATA_KEY_DURATION = "duration";
    private final android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();

    public MediaMetadataRetriever(Context context) {
    }

    public void setDataSource(Context context, Uri uri) {
        retriever.setDataSource(context, uri);
    }

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    public String extractMetadata(String key) {
        switch (key) {
            case "duration": return retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            case "width": return retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            case "height": return retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            default: return null;
        }
    }

    public Bitmap getFrameAtTime(long timeUs) {
        return retriever.getFrameAtTime(timeUs);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
