package com.misanix.weipaipro.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.AdvImageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.utils.Utils;

/**
 * Where the "activity" version keeps files (DCIM for recordings, the app's files dir for splash
 * images) and small helpers to read, copy and download them.
 */
public class StorageUtil {
	private static final StorageUtil INSTANCE = new StorageUtil();

	public interface FileDownloadListener {
		/** The file is on disk (or the download failed and it is missing); true if it is usable. */
		boolean onEndCheck(File file);
	}

	public static StorageUtil getInstance() {
		return INSTANCE;
	}

	public static String getRootPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		return (dir != null ? dir : context.getFilesDir()).getPath();
	}

	public static String getStorageDcimDir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
		return (dir != null ? dir : context.getFilesDir()).getPath();
	}

	public static String getFileDir() {
		return MainApplication.context.getFilesDir().getPath();
	}

	public static long fileSize(String path) {
		File file = path == null ? null : new File(path);
		return file != null && file.isFile() ? file.length() : 0;
	}

	public static InputStream getFileIS(String path) {
		try {
			return new FileInputStream(path);
		} catch (IOException e) {
			return null;
		}
	}

	public static InputStream getAssetsFileIS(Context context, String path) {
		try {
			return context.getAssets().open(path);
		} catch (IOException e) {
			return null;
		}
	}

	/** Copies the stream to the share image file (disk cache "share", newsTemp). */
	public static void write2SDFromInput(Context context, InputStream in) throws IOException {
		File dir = Utils.getDiskCacheDir(context, "share");
		dir.mkdirs();
		copy(in, new FileOutputStream(new File(dir, "newsTemp")));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** Downloads url into file on a worker thread, then calls the listener on the main thread. */
	public void saveFileFromHttpAsync(final String url, final File file, final FileDownloadListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out;
					try {
						out = new FileOutputStream(file);
					} catch (IOException e) {
						in.close();
						throw e;
					}
					copy(in, out);
				} catch (IOException e) {
					file.delete();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				if (listener != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onEndCheck(file);
						}
					});
				}
			}
		}).start();
	}

	/** Deletes the splash images ("ad_" files) of advertisements no longer in the list. */
	public void clearSplashDir(List<AdvImageBean> keep) {
		Set<String> names = new HashSet<String>();
		if (keep != null) {
			for (AdvImageBean bean : keep) {
				String img = bean.getImg();
				if (img != null) {
					names.add("ad_" + img.substring(img.lastIndexOf("/") + 1));
				}
			}
		}
		File[] files = new File(getFileDir()).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].getName().startsWith("ad_") && !names.contains(files[i].getName())) {
				files[i].delete();
			}
		}
	}
}
