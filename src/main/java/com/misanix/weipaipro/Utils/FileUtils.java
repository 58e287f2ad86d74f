package com.misanix.weipaipro.Utils;

import android.content.Context;

/**
 * The file helpers under this package's name: see util.FileUtils.
 */
public class FileUtils extends com.misanix.weipaipro.util.FileUtils {

	public FileUtils(Context context) {
		super(context);
	}
}
