package com.misanix.weipaipro.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts a fragment into a container, replacing what is there.
 */
public class FragmentExchangeUtil {

	/** With addToBackStack, back returns to the previous fragment. */
	public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, String tag,
			boolean addToBackStack) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(containerId, fragment, tag);
		if (addToBackStack) {
			ft.addToBackStack(tag);
		}
		ft.commitAllowingStateLoss();
	}
}
