/*
 * Reference-counted holder of one SQLite connection, which subclasses reach through getDatabase.
 * setDbHelper must run before open, and each open needs a matching close. The helper is closed
 * only when the count drops below one, so open, open, close leaves the database usable.
 */
package com.misanix.weipaipro.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DataSource {
	private DbHelper _dbHelper = null;
	private SQLiteDatabase _db = null;
	private int _openNum = 0;

	public void open() throws SQLException {
		if (_db == null) {
			_db = _dbHelper.getWritableDatabase();
		}
		_openNum++;
	}

	public void close() {
		_openNum--;
		if (_openNum < 1 && _db != null) {
			_dbHelper.close();
			_db = null;
		}
	}
	
	public SQLiteDatabase getDatabase(){
		return _db;
	}

	public void setDbHelper(DbHelper dbHelper) {
		_dbHelper = dbHelper;
	}

	/**
	 * 开始事务
	 */
	public void beginTrans() {
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
	}

	/**
	 * 结束事务
	 */
	public void endTrans() {
		SQLiteDatabase db = getDatabase();
		// Marks success unconditionally, so every begin/end pair commits.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * 某一个值是否存在
	 * @param table
	 * @param key
	 * @param value
	 * @return
	 */
	protected boolean isExist(String table, String key, String value){
		boolean isExist = false;
		SQLiteDatabase db = this.getDatabase();
		String sql = "select "+key+" from "+table+" where "+key+"=?";
		
		Cursor cursor = db.rawQuery(sql, new String []{value});
		if (cursor.moveToNext()) {
			isExist = true;
		}
		cursor.close();
		return isExist;
	}
}
