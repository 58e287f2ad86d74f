// Stand-in for Boxing's loader.IBoxingMediaLoader (com.bilibili:boxing, not served) under its shrunken
// name: a(ImageView, String, int, int) = displayThumbnail, a(ImageView, String, callback) = displayRaw.
package com.bilibili.a.a;

import android.widget.ImageView;

public interface c_2 {
    void a(ImageView img, String absPath, int width, int height);

    void a(ImageView img, String absPath, a_2 callback);
}
