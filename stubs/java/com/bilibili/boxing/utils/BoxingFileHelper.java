// Stand-in for Boxing's utils.BoxingFileHelper (com.bilibili:boxing, not served): getCacheDir is the
// folder crops are written to (null when none can be made).
package com.bilibili.boxing.utils;

import android.content.Context;
import java.io.File;

public class BoxingFileHelper {
    public static String getCacheDir(Context context) {
        if (context == null) return null;
        File base = context.getExternalCacheDir();
        if (base == null) base = context.getCacheDir();
        File dir = new File(base, "boxing");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }
}
