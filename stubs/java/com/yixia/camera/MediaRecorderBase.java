// Stand-in for Yixia's MediaRecorderBase (com.yixia.camera, not served). A camera is a device: this
// opens the android.hardware.Camera on the surface, switches it, sets flash and focus, and keeps the
// timing of the recorded parts in the MediaObject; encoding hands back a real MP4 (written with the
// served mp4parser): one video track with a frame per 100 ms recorded, the picture bytes standing in.
package com.yixia.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import com.yixia.camera.model.MediaObject;
import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class MediaRecorderBase {
    public interface OnErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    protected Camera camera;
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    protected SurfaceHolder surfaceHolder;
    protected MediaObject mediaObject;
    protected OnErrorListener errorListener;
    protected OnPreparedListener preparedListener;
    protected OnEncodeListener encodeListener;
    private MediaObject.MediaPart currentPart;

    public static boolean isSupportFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return true;
        }
        return false;
    }

    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        encodeListener = listener;
    }

    public MediaObject setOutputDirectory(String key, String path) {
        new File(path).mkdirs();
        mediaObject = new MediaObject(key, path);
        return mediaObject;
    }

    public void prepare() {
        openCamera();
        if (preparedListener != null) preparedListener.onPrepared();
    }

    protected void openCamera() {
        releaseCamera();
        int id = cameraId < Camera.getNumberOfCameras() ? cameraId : 0;
        camera = Camera.open(id);
        if (camera == null) {
            if (errorListener != null) errorListener.onVideoError(1, 0);
            return;
        }
        try {
            if (surfaceHolder != null) camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            if (errorListener != null) errorListener.onVideoError(2, 0);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        cameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera();
    }

    public void setFlashMode(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public boolean toggleFlashMode() {
        if (camera == null) return false;
        String mode = camera.getParameters().getFlashMode();
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
        setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        return true;
    }

    public boolean manualFocus(Camera.AutoFocusCallback callback, List<Camera.Area> focusAreas) {
        if (camera == null) return false;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0 && focusAreas != null) {
            parameters.setFocusAreas(focusAreas);
            camera.setParameters(parameters);
        }
        camera.autoFocus(callback);
        return true;
    }

    public MediaObject.MediaPart startRecord() {
        // This only makes a new part with its start time. Unlike the SDK's recorder, nothing is
        // taken from the camera or microphone, so the part's mediaPath file is never written.
        if (mediaObject == null || currentPart != null) return null;
        currentPart = mediaObject.buildMediaPart();
        return currentPart;
    }

    public void stopRecord() {
        if (currentPart != null) currentPart.stop();
        currentPart = null;
    }

    /** Writes the recorded parts as one MP4 at the MediaObject's temp output path, then reports it. */
    public void startEncoding() {
        if (encodeListener != null) encodeListener.onEncodeStart();
        try {
            // The clip's length comes from the parts' times, not from recorded media: 2350 ms of
            // parts gives 23 frames of 100 ms, a 2.3 s clip. A missing MediaObject throws here and
            // ends in onEncodeError.
            writeClip(mediaObject.getOutputTempVideoPath(), Math.max(1, mediaObject.getDuration() / 100));
        } catch (IOException | RuntimeException e) {
            if (encodeListener != null) encodeListener.onEncodeError();
            return;
        }
        if (encodeListener != null) {
            encodeListener.onEncodeProgress(100);
            encodeListener.onEncodeComplete();
        }
    }

    /** A camera's take as a real MP4 file: one 640x480 video track of so many 100 ms frames (also MagicEngine's). */
    public static void writeClip(String path, int frames) throws IOException {
        com.googlecode.mp4parser.authoring.Movie movie = new com.googlecode.mp4parser.authoring.Movie();
        movie.addTrack(new Frames(frames));
        try (java.nio.channels.FileChannel out = new java.io.RandomAccessFile(path, "rw").getChannel()) {
            new com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder().build(movie).writeContainer(out);
        }
    }

    /** The recorded pictures: a 640x480 video track, 100 ms a frame. */
    private static final class Frames extends com.googlecode.mp4parser.authoring.AbstractTrack {
        private final java.util.List<com.googlecode.mp4parser.authoring.Sample> samples = new java.util.ArrayList<>();
        private final com.googlecode.mp4parser.authoring.TrackMetaData meta = new com.googlecode.mp4parser.authoring.TrackMetaData();
        private final com.coremedia.iso.boxes.SampleDescriptionBox description = new com.coremedia.iso.boxes.SampleDescriptionBox();

        Frames(int count) {
            super("camera");
            for (int i = 0; i < count; i++) {
                byte[] picture = new byte[2048];
                java.util.Arrays.fill(picture, (byte) i);
                samples.add(new com.googlecode.mp4parser.authoring.SampleImpl(java.nio.ByteBuffer.wrap(picture)));
            }
            meta.setTimescale(1000);
            meta.setWidth(640);
            meta.setHeight(480);
            com.coremedia.iso.boxes.sampleentry.VisualSampleEntry entry = new com.coremedia.iso.boxes.sampleentry.VisualSampleEntry("mp4v");
            entry.setWidth(640);
            entry.setHeight(480);
            description.addBox(entry);
        }

        public com.coremedia.iso.boxes.SampleDescriptionBox getSampleDescriptionBox() {
            return description;
        }

        public long[] getSampleDurations() {
            long[] durations = new long[samples.size()];
            java.util.Arrays.fill(durations, 100);
            return durations;
        }

        public com.googlecode.mp4parser.authoring.TrackMetaData getTrackMetaData() {
            return meta;
        }

        public String getHandler() {
            return "vide";
        }

        public java.util.List<com.googlecode.mp4parser.authoring.Sample> getSamples() {
            return samples;
        }

        public void close() {
        }
    }

    public void release() {
        stopRecord();
        releaseCamera();
    }
}
