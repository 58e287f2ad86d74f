// Stand-in for Boxing's model.config.BoxingCropOption (com.bilibili:boxing, not served): where and how
// a chosen image is cropped.
package com.bilibili.boxing.model.config;

import android.net.Uri;

public class BoxingCropOption {
    private final Uri destination;
    private float aspectX, aspectY;
    private int maxWidth, maxHeight;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public float getAspectRatioX() {
        return aspectX;
    }

    public float getAspectRatioY() {
        return aspectY;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public Uri getDestination() {
        return destination;
    }
}
