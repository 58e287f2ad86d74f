// Stand-in for Boxing's BoxingCrop (com.bilibili:boxing, not served) under its shrunken name: the
// app-wide cropper the picker hands a chosen image to. a() = getInstance, a(crop) = init.
package com.bilibili.a;

import com.bilibili.a.a.b_2;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private b_2 crop;

    public static e_2 a() {
        return INSTANCE;
    }

    public void a(b_2 crop) {
        this.crop = crop;
    }

    public b_2 b() {
        return crop;
    }
}
