// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player without loading or decoding; state and clock kept.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return applicationName + "/" + version + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") ExoPlayerLib/2";
    }
}
