// Stand-in for Boxing's model.config.BoxingCropOption (com.bilibili:boxing, not served) under its
// shrunken name: a(float, float) = aspectRatio; a()/b() = aspect x/y; c()/d() = max height/width;
// e() = the destination Uri.
package com.bilibili.a.b.b;

import android.net.Uri;

public class b_2 {
    private final Uri destination;
    private float aspectX, aspectY;
    private int maxWidth, maxHeight;

    public b_2(Uri destination) {
        this.destination = destination;
    }

    public b_2 a(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public b_2 a(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public float a() {
        return aspectX;
    }

    public float b() {
        return aspectY;
    }

    public int c() {
        return maxHeight;
    }

    public int d() {
        return maxWidth;
    }

    public Uri e() {
        return destination;
    }
}
