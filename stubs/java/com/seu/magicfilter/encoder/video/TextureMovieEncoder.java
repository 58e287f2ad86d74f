// Stand-in for MagicFilter's encoder.video.TextureMovieEncoder (com.seu.magicfilter, not served): only
// its finish listener is used.
package com.seu.magicfilter.encoder.video;

public class TextureMovieEncoder {
    public interface OnTextureMovieEncoderFinishedListener {
        void onRecordFinished();
    }
}
