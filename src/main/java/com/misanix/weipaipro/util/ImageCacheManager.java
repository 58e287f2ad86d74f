/*
 * Reports and clears Glide's image caches. getCacheSize adds up the file sizes under the cache
 * directory's image_manager_disk_cache folder recursively and formats the total in binary units.
 * clearAllCaches clears Glide's disk cache (on a new thread when called from the main thread),
 * then its memory cache, then deletes the image_manager_disk_cache folder under the external cache
 * directory.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class ImageCacheManager {
    private static ImageCacheManager instance;

    /**
     * Any failure, such as listFiles returning null for a missing folder, is printed and the total
     * so far is returned, so a missing cache reads as 0.
     */
    private long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] list = dir.listFiles();
            for (File f : list) {
                if (f.isDirectory()) {
                    size = size + getDirSize(f);
                } else {
                    size = size + f.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * Divides by 1024 at each step; anything under 1 KB shows as 0MB, and for example 1572864
     * bytes is 1536 KB, which is 1.5 MB and prints as 1.50MB.
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0MB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Deletes children first, then the path itself when deleteDirSelf is true; a directory is
     * removed only if it ended up empty, and an exception stops the walk at that level and is
     * printed.
     */
    private void deleteFile(String path, boolean deleteDirSelf) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File dir = new File(path);
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    for (File childFile : files) {
                        deleteFile(childFile.getAbsolutePath(), true);
                    }
                }
                if (deleteDirSelf) {
                    if (!dir.isDirectory()) {
                        dir.delete();
                    } else {
                        int fileNum = dir.listFiles().length;
                        if (fileNum == 0) {
                            dir.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearDiskCache(final Context context) {
        try {
            // Glide's disk cache must be cleared off the main thread, so from the main thread this
            // starts a new thread and returns before clearing finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMemory(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so on any other thread this does
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAllCaches(Context context) {
        clearDiskCache(context);
        clearMemory(context);
        // This deletion can run while the background disk clear is still going.
        deleteFile(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    public String getCacheSize(Context context) {
        String cacheSize = "";
        try {
            cacheSize = formatSize(getDirSize(new File(context.getCacheDir()
                    + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }
}
