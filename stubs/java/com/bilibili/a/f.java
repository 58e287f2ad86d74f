// Stand-in for Boxing's BoxingMediaLoader (com.bilibili:boxing, not served) under its shrunken name:
// the app-wide image loader the picker draws its thumbnails with. a() = getInstance, a(loader) = init.
package com.bilibili.a;

import android.widget.ImageView;
import com.bilibili.a.a.c_2;

public class f {
    private static final f INSTANCE = new f();
    private c_2 loader;

    public static f a() {
        return INSTANCE;
    }

    public void a(c_2 loader) {
        this.loader = loader;
    }

    public c_2 b() {
        return loader;
    }

    /** displayThumbnail: draws through the registered loader, if any. */
    public void a(ImageView img, String path, int width, int height) {
        if (loader != null) loader.a(img, path, width, height);
    }
}
