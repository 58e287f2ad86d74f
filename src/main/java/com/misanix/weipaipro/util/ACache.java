package com.misanix.weipaipro.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A small file cache in the app's cache folder: each entry is a file holding its expiry time (ms)
 * on the first line and the value after it.
 */
public class ACache {
	private final File _dir;

	private ACache(File dir) {
		_dir = dir;
		_dir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	/** Stores the object for saveTime seconds. */
	public void put(String key, JSONObject value, int saveTime) {
		String data = (System.currentTimeMillis() + saveTime * 1000L) + "\n" + value.toString();
		try {
			FileOutputStream out = new FileOutputStream(new File(_dir, key));
			try {
				out.write(data.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
		}
	}

	/** The stored object, or null when missing, expired (then removed) or unreadable. */
	public JSONObject getAsJSONObject(String key) {
		File file = new File(_dir, key);
		if (!file.exists()) {
			return null;
		}
		try {
			byte[] bytes = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int off = 0;
				while (off < bytes.length) {
					int n = in.read(bytes, off, bytes.length - off);
					if (n < 0) break;
					off += n;
				}
			} finally {
				in.close();
			}
			String data = new String(bytes, "UTF-8");
			int newline = data.indexOf('\n');
			if (newline < 0 || System.currentTimeMillis() > Long.parseLong(data.substring(0, newline))) {
				file.delete();
				return null;
			}
			return new JSONObject(data.substring(newline + 1));
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
