// Stand-in for Boxing's model.config.BoxingConfig (com.bilibili:boxing, not served): what the picker
// offers (mode, count, crop, camera).
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    public enum Mode { SINGLE_IMG, MULTI_IMG, VIDEO }

    private final Mode mode;
    private int maxCount = 9;
    private BoxingCropOption cropOption;
    private boolean needCamera;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public BoxingConfig needCamera() {
        needCamera = true;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public int getMaxCount() {
        return mode == Mode.MULTI_IMG ? maxCount : 1;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }
}
