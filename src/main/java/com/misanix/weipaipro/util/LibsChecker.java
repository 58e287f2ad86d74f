package com.misanix.weipaipro.util;

import android.content.Context;

/**
 * Whether the video decoders are ready before the first screen. Playback goes through the
 * player stand-ins, which need no libraries unpacked, so they always are.
 */
public class LibsChecker {

	public static boolean checkVitamioLibs(Context context, int messageResId) {
		return true;
	}
}
