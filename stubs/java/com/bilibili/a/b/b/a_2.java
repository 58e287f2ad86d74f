// Stand-in for Boxing's model.config.BoxingConfig (com.bilibili:boxing, not served) under its shrunken
// name: a_3 = Mode; a(int) = withMaxCount, a(b_2) = withCropOption, m() = needCamera.
package com.bilibili.a.b.b;

public class a_2 {
    public enum a_3 { SINGLE_IMG, MULTI_IMG, VIDEO }

    private final a_3 mode;
    private int maxCount = 9;
    private b_2 cropOption;
    private boolean needCamera;

    public a_2(a_3 mode) {
        this.mode = mode;
    }

    public a_2 a(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public a_2 a(b_2 cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public a_2 m() {
        needCamera = true;
        return this;
    }

    public a_3 getMode() {
        return mode;
    }

    public int getMaxCount() {
        return mode == a_3.MULTI_IMG ? maxCount : 1;
    }

    public b_2 getCropOption() {
        return cropOption;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }
}
