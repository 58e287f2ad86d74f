// Stand-in for MagicFilter's MagicEngine (com.seu.magicfilter, not served). A camera is a device: this
// keeps the filter and bit rate, switches the camera and names one segment file in the video folder per
// startRecord (videoFileList); stopRecord leaves that segment as a real MP4 (a frame per 100 ms, written
// like the Yixia camera stand-in's takes) and reports the finish at once.
package com.seu.magicfilter;

import com.seu.magicfilter.camera.CameraEngine;
import com.seu.magicfilter.encoder.video.TextureMovieEncoder;
import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;
import java.io.File;
import java.util.ArrayList;

public class MagicEngine {
    public final ArrayList<File> videoFileList = new ArrayList<>();
    private final File videoDir;
    private MagicFilterType filter = MagicFilterType.NONE;
    private int bitRate;
    private boolean recording;
    private long recordStart;

    private MagicEngine(File videoDir) {
        this.videoDir = videoDir;
    }

    public void setFilter(MagicFilterType type) {
        filter = type;
    }

    public MagicFilterType getFilter() {
        return filter;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void switchCamera() {
        CameraEngine.switchCamera();
    }

    public void startRecord() {
        if (recording) return;
        recording = true;
        recordStart = System.currentTimeMillis();
        videoFileList.add(new File(videoDir, "segment_" + System.currentTimeMillis() + "_" + videoFileList.size() + ".mp4"));
    }

    public void stopRecord(TextureMovieEncoder.OnTextureMovieEncoderFinishedListener listener) {
        if (recording && videoDir != null) {
            try {
                videoDir.mkdirs();
                com.yixia.camera.MediaRecorderBase.writeClip(videoFileList.get(videoFileList.size() - 1).getPath(),
                        (int) Math.max(1, (System.currentTimeMillis() - recordStart) / 100));
            } catch (java.io.IOException e) {
                videoFileList.get(videoFileList.size() - 1).delete();
            }
        }
        recording = false;
        if (listener != null) listener.onRecordFinished();
    }

    public boolean isRecording() {
        return recording;
    }

    public static class Builder {
        private File videoDir;

        public Builder setVideoDir(String dir) {
            videoDir = dir != null ? new File(dir) : null;
            return this;
        }

        public Builder setVideoDir(File dir) {
            videoDir = dir;
            return this;
        }

        public MagicEngine build(MagicCameraView view) {
            CameraEngine.openCamera();
            return new MagicEngine(videoDir);
        }
    }
}
