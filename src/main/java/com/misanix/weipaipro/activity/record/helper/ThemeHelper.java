package com.misanix.weipaipro.activity.record.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.misanix.weipaipro.bean.record.POThemeSingle;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Themes of the video preview. Each theme is a folder in the theme cache dir (copied there from
 * the assets of the same name): an optional "theme.json" ({"music": file, "musicTitle": text}),
 * an optional "icon.png" and the theme's media files.
 */
public class ThemeHelper {
    public static final String THEME_JSON = "theme.json";
    public static final String THEME_ICON = "icon.png";
    public static final String AUTHOR_LOGO = "author.png";

    /**
     * Makes sure the cache dir holds the theme folders: copies what is missing from the assets of
     * the same names. Returns the dir, or null when it cannot be used.
     */
    public static File prepareTheme(Activity activity, File cacheDir) {
        if (cacheDir == null || (!cacheDir.isDirectory() && !cacheDir.mkdirs())) {
            return null;
        }
        copyAssets(activity, "MusicVideoAssets", new File(cacheDir, "MusicVideoAssets"));
        copyAssets(activity, "FilterAssets", new File(cacheDir, "FilterAssets"));
        copyAssets(activity, "Empty", new File(cacheDir, "Empty"));
        return cacheDir;
    }

    /** The themes of one asset folder, in the order of the given string array; absent ones skipped. */
    public static ArrayList<POThemeSingle> parseTheme(Activity activity, File cacheDir, String folder, int orderArray) {
        ArrayList<POThemeSingle> themes = new ArrayList<POThemeSingle>();
        File base = new File(cacheDir, folder);
        for (String name : activity.getResources().getStringArray(orderArray)) {
            POThemeSingle theme = loadThemeJson(cacheDir, new File(base, name));
            if (theme != null) {
                themes.add(theme);
            }
        }
        return themes;
    }

    /** One theme from its folder, or null when the folder does not exist. */
    public static POThemeSingle loadThemeJson(File cacheDir, File themeDir) {
        if (themeDir == null || !themeDir.isDirectory()) {
            return null;
        }
        POThemeSingle theme = new POThemeSingle();
        theme.themeName = themeDir.getName();
        theme.themeFolder = themeDir.getAbsolutePath();
        File icon = new File(themeDir, THEME_ICON);
        if (icon.isFile()) {
            theme.themeIcon = icon.getAbsolutePath();
        }
        File json = new File(themeDir, THEME_JSON);
        if (json.isFile()) {
            try {
                JSONObject jo = new JSONObject(readText(json));
                String music = jo.optString("music");
                if (music.length() > 0) {
                    theme.musicName = music;
                    theme.musicPath = new File(themeDir, music).getAbsolutePath();
                    theme.musicTitle = jo.optString("musicTitle", music);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return theme;
    }

    /**
     * Draws the author line shown at the end of a themed video into a PNG in the cache dir and
     * returns its path. An existing image is kept unless force is set.
     */
    public static String updateVideoAuthorLogo(File cacheDir, String author, boolean force) {
        File logo = new File(cacheDir, AUTHOR_LOGO);
        if (logo.isFile() && !force) {
            return logo.getAbsolutePath();
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
        int width = Math.max(1, (int) paint.measureText(author) + 16);
        Bitmap bitmap = Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(author, 8, 36, paint);
        OutputStream out = null;
        try {
            cacheDir.mkdirs();
            out = new FileOutputStream(logo);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return logo.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            closeQuietly(out);
        }
    }

    private static void copyAssets(Context context, String assetPath, File target) {
        try {
            String[] children = context.getAssets().list(assetPath);
            if (children == null || children.length == 0) {
                if (!target.exists()) {
                    copyAsset(context, assetPath, target);
                }
                return;
            }
            target.mkdirs();
            for (String child : children) {
                copyAssets(context, assetPath + "/" + child, new File(target, child));
            }
        } catch (IOException e) {
            // not in the assets: nothing to copy
        }
    }

    private static void copyAsset(Context context, String assetPath, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            closeQuietly(out);
            target.delete();
            throw e;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
