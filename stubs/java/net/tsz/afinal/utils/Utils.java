// Stand-in for AFinal's utils.Utils (net.tsz.afinal, not served): getDiskCacheDir.
package net.tsz.afinal.utils;

import android.content.Context;
import android.os.Environment;
import java.io.File;

public class Utils {
    /** The named folder under the external cache folder when storage is mounted, else the internal one. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, uniqueName);
    }
}
