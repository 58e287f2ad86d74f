package com.misanix.weipaipro.manager;

/**
 * The update manager of the "ui" version under this package's name: see update.UpdateManager,
 * which does the work.
 */
public class UpdateManager {

	public static com.misanix.weipaipro.update.UpdateManager getInstance() {
		return com.misanix.weipaipro.update.UpdateManager.getInstance();
	}

	public static int getClientVersionCode() {
		return com.misanix.weipaipro.update.UpdateManager.getClientVersionCode();
	}

	public static String getClientVersionName() {
		return com.misanix.weipaipro.update.UpdateManager.getClientVersionName();
	}
}
