/*
 * Downloads a zip of filter-effect resources, unpacks it under the app's storage directory and
 * records in SharedPreferences whether the download must be retried. checkAndDownload reads the
 * reload flag (default true) and the stored url, fixes rootDir and starts EffectDownloadTask. That
 * task's background thread runs downloadFile and then unzip, deletes the zip and writes the flag
 * back. getEffectDir builds the path to the unpacked effect folder from the same storage-directory
 * choice.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 滤镜特效资源
 */
public class EffectResourceManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static EffectResourceManager instance;
    /**
     * Set only by checkAndDownload, just before starting the task that reads it.
     */
    private String rootDir;
    private String resDirName = "images_res";

    public static EffectResourceManager getInstance() {
        if (instance == null) {
            instance = new EffectResourceManager();
        }
        return instance;
    }

    /**
     * Reads the whole file with line breaks removed, using the platform default charset; on any
     * error it prints the trace and returns what was read so far, possibly an empty string.
     */
    public static String readFile(String filePath) {
        StringBuilder content = new StringBuilder();
        try {
            FileInputStream fs = new FileInputStream(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fs));
            String lineTxt = null;
            while ((lineTxt = reader.readLine()) != null) {
                content.append(lineTxt);
            }
            fs.close();
            reader.close();
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * 下载文件，并存到指定路径
     */
    private String downloadFile(String downloadUrl, String dirName, String zipFilePath) {
        // Only the last directory level is created; if its parent is missing, mkdir fails, the
        // FileOutputStream below throws, and the method returns null.
        File file = new File(dirName);
        if (!file.exists()) {
            file.mkdir();
        }

        File zipFile = new File(zipFilePath);
        InputStream input = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downloadUrl);
            URLConnection urlConn = url.openConnection();
            urlConn.setConnectTimeout(10000);      //设置超时时间为10秒
            urlConn.setReadTimeout(10000);
            input = urlConn.getInputStream();
            byte[] buffer = new byte[1024];  //设置一个，每次 装载1024个字节  
            int number = 0;  //读取的
            fos = new FileOutputStream(zipFile);
            while ((number = input.read(buffer)) != -1) {
                fos.write(buffer, 0, number); // 写入到本地路径
            }
            fos.close();     //关闭输出流
            input.close();
            Log.e("tag", "zipFilePath---------------:" + zipFilePath);
            return zipFilePath;
        } catch (IOException e) {
            // On failure both streams are closed and null is returned; a partly written zip stays
            // on disk.
            Log.e("tag", e.toString() + "图片下载及保存时出现异常 !");
            closeQuietly(fos);
            closeQuietly(input);
            return null;
        }
    }

    /**
     * Uses the same preference file and key that checkAndDownload reads.
     */
    private void saveReloadFlag(Context context, boolean isReload) {
        SharedPreferences viewWork = context.getSharedPreferences("effectResource", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = viewWork.edit();
        editor.putBoolean("reload", isReload);
        editor.apply();
    }

    private void startDownload(String url, Context context) {
        // The zip is always written as images.zip inside rootDir.
        new EffectDownloadTask(context, url, rootDir, "images.zip").execute();
    }

    /**
     * zip解压
     *
     * @param inputFile 待解压文件
     * @param outPutDir 解压路径
     */
    private boolean unzip(String inputFile, String outPutDir) {
        // Returns false only when an IOException escapes; skipped entries do not count as a
        // failure.
        boolean success = true;
        if (!outPutDir.endsWith("/")) {
            outPutDir += "/";
        }
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(inputFile)));
            ZipEntry zipEntry;
            String szName;
            byte[] buffer = new byte[4096];
            // An entry whose resolved canonical path does not start with this prefix is skipped;
            // for example, ../x resolves to the parent of outPutDir and fails the check, and the
            // trailing separator stops a sibling such as images_res2 from matching.
            String canonicalOutDir = new File(outPutDir).getCanonicalPath() + File.separator;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                File fileOutPut = new File(outPutDir + szName);
                // 跳过会写到解压路径之外的条目
                if (!fileOutPut.getCanonicalPath().startsWith(canonicalOutDir)) {
                    inZip.closeEntry();
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    fileOutPut.mkdirs();
                } else {
                    File file = fileOutPut.getParentFile();
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(fileOutPut);
                    try {
                        int len;
                        // Reads from a ZipInputStream stop at the end of the current entry, so
                        // this loop copies exactly one entry.
                        while ((len = inZip.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                }
                inZip.closeEntry();
            }
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        } finally {
            closeQuietly(inZip);
        }
        return success;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /*判断外部存储是否可用*/
    private static boolean isExternalStorageAvailable() {
        //先用getExternalStorageState来获取当前外部存储的状态，如果等于MEDIA_MOUNTED说明外部存储可读可写。
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            // Also true when the external storage is built in, even if its state is not mounted.
            return true;
        }
        return false;
    }

    private String getStorageDir(Context context) {
        String storageDir;
        if (isExternalStorageAvailable()) {
            /*获取应用的外部存储目录*/
            File haveDir = context.getExternalFilesDir("");
            // An empty root turns the joined zip path into /images.zip.
            if (haveDir == null) {
                storageDir = "";
            } else {
                storageDir = haveDir.getPath();
            }
        } else {
            /* 获取应用的内部存储目录*/
            storageDir = context.getFilesDir().getPath();
        }
        return storageDir;
    }

    /**
     * Does nothing once an earlier run stored reload as false. With no url stored, an empty string
     * is passed, the URL constructor fails inside the task, and the task sets reload back to true.
     */
    public void checkAndDownload(Context context) {
        SharedPreferences viewWork = context.getSharedPreferences("effectResource", Context.MODE_PRIVATE);
        boolean isReload = viewWork.getBoolean("reload", true);
        if (isReload) {
            this.rootDir = getStorageDir(context);
            startDownload(viewWork.getString("url", ""), context);
        }
    }

    /**
     * Returns the effect subfolder of the images_res directory the archive is unpacked into; it
     * exists only if the archive contains an effect entry.
     */
    public String getEffectDir(Context context) {
        return getStorageDir(context) + File.separator + resDirName + File.separator + "effect";
    }

    /**
     * 下载并解压特效资源包
     */
    private class EffectDownloadTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Each instance downloads one url into dir/fileName and unpacks it into dir/images_res.
         */
        private String url, dir, fileName;
        private Context context;

        private EffectDownloadTask(Context context, String url, String dir, String fileName) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.e("download", "downloading" + url);
            // Runs on a background thread; downloadFile returns null on failure.
            String zipFilePath = downloadFile(this.url, dir, dir + File.separator + fileName);
            boolean isSuccess = false;
            if (!TextUtils.isEmpty(zipFilePath)) {     //如果下载的本地路径（zipFilePath）不为空  
                Log.e("unzip", "unzping" + zipFilePath);
                isSuccess = unzip(zipFilePath, dir + File.separator + resDirName);
                File file = new File(zipFilePath);
                if (file.exists() && file.isFile()) {
                    // The zip is removed whether or not unzipping succeeded.
                    file.delete();
                }
                // 解压失败时下次重新下载
                saveReloadFlag(context, !isSuccess);
                return isSuccess;
            }
            // A failed download also leaves the flag set, so the next checkAndDownload retries.
            saveReloadFlag(context, true);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            handleResult(isSuccess);
        }

        /**
         * Only forwards to the base onPostExecute; no result handling happens here.
         */
        protected void handleResult(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
        }
    }
}
