// Stand-in for Yixia's VCamera SDK entry (com.yixia.camera, not served). A camera is a device: this keeps
// the video cache folder and the debug switch.
package com.yixia.camera;

import android.content.Context;

public class VCamera {
    private static String videoCachePath;
    private static boolean debugMode;
    private static Context context;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
        if (videoCachePath != null) new java.io.File(videoCachePath).mkdirs();
    }
}
