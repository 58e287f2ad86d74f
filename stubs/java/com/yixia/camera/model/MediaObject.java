// Stand-in for Yixia's model.MediaObject (com.yixia.camera, not served): one recording session, its
// output folder and files, and the parts recorded so far (their times make the duration).
package com.yixia.camera.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaObject implements Serializable {
    public MediaThemeObject mThemeObject;
    private final String key;
    private final String outputDirectory;
    private final List<MediaPart> parts = new ArrayList<>();

    public MediaObject(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public String getOutputVideoPath() {
        return outputDirectory + File.separator + key + ".mp4";
    }

    public String getOutputTempVideoPath() {
        return outputDirectory + File.separator + key + ".temp.mp4";
    }

    public List<MediaPart> getMedaParts() {
        return parts;
    }

    public MediaPart buildMediaPart() {
        MediaPart part = new MediaPart();
        part.index = parts.size();
        part.mediaPath = outputDirectory + File.separator + key + "_" + part.index + ".v";
        part.startTime = System.currentTimeMillis();
        part.recording = true;
        parts.add(part);
        return part;
    }

    /** Total recorded milliseconds; a part still recording counts up to now. */
    public int getDuration() {
        long total = 0;
        for (MediaPart part : parts) total += part.getDuration();
        return (int) total;
    }

    /** Deletes the recorded files and folder and forgets the parts. */
    public void delete() {
        parts.clear();
        File dir = new File(outputDirectory);
        File[] files = dir.listFiles();
        if (files != null) for (File file : files) file.delete();
        dir.delete();
    }

    public static class MediaPart implements Serializable {
        public int index;
        public String mediaPath;
        public long startTime, endTime;
        public boolean recording;

        public int getDuration() {
            return (int) ((recording ? System.currentTimeMillis() : endTime) - startTime);
        }

        public void stop() {
            endTime = System.currentTimeMillis();
            recording = false;
        }
    }
}
