package com.misanix.weipaipro.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

/**
 * The app's local object database (the one FinalDb of the "activity" version's data services).
 */
public class LocalDbManager {
	private static LocalDbManager instance;
	private final FinalDb mDb;

	private LocalDbManager(Context context) {
		mDb = FinalDb.create(context.getApplicationContext(), 1);
	}

	public static synchronized LocalDbManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalDbManager(context);
		}
		return instance;
	}

	public FinalDb getDb() {
		return mDb;
	}
}
