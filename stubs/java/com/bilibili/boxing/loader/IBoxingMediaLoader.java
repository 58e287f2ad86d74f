// Stand-in for Boxing's loader.IBoxingMediaLoader (com.bilibili:boxing, not served).
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, IBoxingCallback callback);
}
