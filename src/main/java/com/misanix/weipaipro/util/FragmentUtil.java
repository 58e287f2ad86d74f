package com.misanix.weipaipro.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment of a container: added the first time (under its tag), shown again later, the
 * container's other fragments hidden.
 */
public class FragmentUtil {

	public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, String tag,
			boolean addToBackStack) {
		FragmentExchangeUtil.addFragment(fm, fragment, containerId, tag, addToBackStack);
	}

	public static void showFragment(FragmentManager fm, Fragment fragment, int containerId, String tag,
			boolean addToBackStack) {
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (Fragment f : fm.getFragments()) {
				if (f != null && f != fragment && f.getId() == containerId) {
					ft.hide(f);
				}
			}
		}
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(containerId, fragment, tag);
		}
		if (addToBackStack) {
			ft.addToBackStack(tag);
			if (fm.getBackStackEntryCount() == 0) {
				// the screen's first page: its 返回 pops it, and the screen closes with it rather than stay empty
				final android.app.Activity[] host = new android.app.Activity[1];
				fm.addOnBackStackChangedListener(() -> {
					if (fm.getBackStackEntryCount() == 0) {
						if (host[0] != null) {
							host[0].finish();
						}
					} else if (host[0] == null) {
						host[0] = fragment.getActivity();
					}
				});
			}
		}
		ft.commitAllowingStateLoss();
	}
}
