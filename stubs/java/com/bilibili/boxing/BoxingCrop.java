// Stand-in for Boxing's BoxingCrop (com.bilibili:boxing, not served): the app-wide cropper the picker
// hands a chosen image to.
package com.bilibili.boxing;

import com.bilibili.boxing.loader.IBoxingCrop;

public class BoxingCrop {
    private static final BoxingCrop INSTANCE = new BoxingCrop();
    private IBoxingCrop crop;

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingCrop crop) {
        this.crop = crop;
    }

    public IBoxingCrop getCrop() {
        return crop;
    }
}
