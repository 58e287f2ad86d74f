// Stand-in for Boxing's utils.BoxingFileHelper (com.bilibili:boxing, not served) under its shrunken
// name: a(Context) = getCacheDir, the folder crops are written to (null when none can be made).
package com.bilibili.a.d;

import android.content.Context;
import java.io.File;

public class c_2 {
    public static String a(Context context) {
        if (context == null) return null;
        File base = context.getExternalCacheDir();
        if (base == null) base = context.getCacheDir();
        File dir = new File(base, "boxing");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }
}
