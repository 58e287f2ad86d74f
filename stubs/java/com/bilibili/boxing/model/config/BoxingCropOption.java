// Stand-in for Boxing's model.config.BoxingCropOption (com.bilibili:boxing, not served): where and how
// a chosen image is cropped.
package com.bilibili.boxing.model.config;

import android.net.Uri;
import com.bilibili.a.b.b.b_2;

public class BoxingCropOption extends b_2 {
    public BoxingCropOption(Uri destination) {
        super(destination);
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        a(x, y);
        return this;
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        a(width, height);
        return this;
    }
}
