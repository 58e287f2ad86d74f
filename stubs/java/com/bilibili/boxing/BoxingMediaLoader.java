// Stand-in for Boxing's BoxingMediaLoader (com.bilibili:boxing, not served): the app-wide image loader
// the picker draws its thumbnails with.
package com.bilibili.boxing;

import android.widget.ImageView;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public IBoxingMediaLoader getLoader() {
        return loader;
    }

    /** Draws through the registered loader, if any. */
    public void displayThumbnail(ImageView img, String path, int width, int height) {
        if (loader != null) loader.displayThumbnail(img, path, width, height);
    }
}
