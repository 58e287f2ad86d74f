// Stand-in for Boxing's model.config.BoxingConfig (com.bilibili:boxing, not served): what the picker
// offers (mode, count, crop, camera).
package com.bilibili.boxing.model.config;

import com.bilibili.a.b.b.a_2;

public class BoxingConfig extends a_2 {
    public enum Mode { SINGLE_IMG, MULTI_IMG, VIDEO }

    public BoxingConfig(Mode mode) {
        super(a_3.valueOf(mode.name()));
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        a(cropOption);
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        a(count);
        return this;
    }

    public BoxingConfig needCamera() {
        m();
        return this;
    }
}
