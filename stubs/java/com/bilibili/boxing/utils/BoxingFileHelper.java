// Stand-in for Boxing's utils.BoxingFileHelper (com.bilibili:boxing, not served).
package com.bilibili.boxing.utils;

import android.content.Context;
import com.bilibili.a.d.c_2;

public class BoxingFileHelper {
    public static String getCacheDir(Context context) {
        return c_2.a(context);
    }
}
