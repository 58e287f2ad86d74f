/*
 * Finds the app's file, cache, DCIM and screenshot folders, falling back to internal storage when
 * external storage is unavailable and creating each folder before returning its path; it also
 * copies, sizes and deletes files, checks for installed packages and turns content URIs into file
 * paths through the media store.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/** Folders and files of the older versions (app-specific storage, so no permission is needed). */
public class FileUtils {
	private final Context _context;

	public FileUtils(Context context) {
		_context = context;
	}

	public Context getContext() {
		return _context;
	}

	/**
	 * Creates the folder and any missing parents, then gives its absolute path.
	 */
	private static String dir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	private static File external(Context context, String type) {
		// getExternalFilesDir returns null when shared storage is not available; the fallback is a
		// subfolder of the internal files folder, named after type, or "files" when type is null.
		File dir = context.getExternalFilesDir(type);
		return dir != null ? dir : new File(context.getFilesDir(), type == null ? "files" : type);
	}

	public static String getStorageFilesDir(Context context) {
		return dir(external(context, null));
	}

	public static String getStorageCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		return dir(dir != null ? dir : context.getCacheDir());
	}

	public static String getStorageDcimDir(Context context) {
		return dir(external(context, Environment.DIRECTORY_DCIM));
	}

	public static String getCacheScreenshotDir(Context context) {
		// The cache folder is created first, by getStorageCacheDir, then the screenshot folder
		// inside it.
		return dir(new File(getStorageCacheDir(context), "screenshot"));
	}

	/** True when the file or folder exists. */
	public static boolean checkFile(File file) {
		return file != null && file.exists();
	}

	/** Size in bytes; 0 when the file does not exist. */
	public static long fileSize(String path) {
		File file = new File(path);
		return file.exists() ? file.length() : 0;
	}

	public static String convertFileSize(long size) {
		// Each unit needs at least 1024 of the one below: 1536 bytes gives "1.5 KB", 1023 gives
		// "1023 B".
		if (size >= 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.1f GB", size / (1024f * 1024 * 1024));
		} else if (size >= 1024L * 1024) {
			return String.format(Locale.US, "%.1f MB", size / (1024f * 1024));
		} else if (size >= 1024) {
			return String.format(Locale.US, "%.1f KB", size / 1024f);
		}
		return size + " B";
	}

	public static void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		// The nested try closes the input even when opening the output fails; an existing dst is
		// overwritten.
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** Deletes the folder with everything in it. */
	public static void deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		// listFiles is null when dir is a plain file or cannot be read, and then only the delete
		// below runs; children go first because File.delete removes a folder only when it is
		// empty.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDir(file);
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	public static boolean isApkInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The file path of a content or file URI, or null when the media store does not know it. */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Any other scheme goes to the content resolver, asking only for the media store DATA
		// column; the first row's value is the path.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** A picked image's URI as a file URI, or null when its file is unknown. */
	public static Uri imageUri2Path(Uri uri) {
		// The application instance serves as the Context.
		String path = getPath(com.misanix.weipaipro.app.App.getInstance(), uri);
		return path == null ? null : Uri.fromFile(new File(path));
	}
}
