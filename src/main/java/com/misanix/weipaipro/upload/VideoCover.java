/*
 * Holds one cover image record for a video: its video uuid, its local image path and whether it
 * has been sent; UploadTask skips covers already flagged and sets the flag after a successful
 * send.
 */
package com.misanix.weipaipro.upload;

public class VideoCover {

    private String videoUuid;

    private String coverPath;

    private boolean isUploaded;

    public String getVideoUuid() {
        return videoUuid;
    }

    public void setVideoUuid(String videoUuid) {
        this.videoUuid = videoUuid;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

}
