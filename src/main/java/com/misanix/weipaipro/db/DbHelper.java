package com.misanix.weipaipro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the SQLite helpers: subclasses create and upgrade their tables with exec.
 */
public abstract class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/** Runs one statement of the helper's own SQL. */
	protected void exec(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}
}
