package com.misanix.weipaipro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list caches of the "ui" version: each cached object is kept as its JSON (Gson) in one
 * table, under its kind (store), the list it belongs to (cache_id), the page and up to two keys it
 * is looked up by. Every value goes to SQLite as a parameter. Callers open() and close() around
 * use, as with every DataSource.
 */
public class JsonCacheDataSource extends DataSource {
	private static final Gson GSON = new Gson();
	private final String mStore;

	protected JsonCacheDataSource(Context context, String store) {
		setDbHelper(new Helper(context));
		mStore = store;
	}

	/** Adds an object to the page of a list. */
	protected void put(String cacheId, int page, String key1, String key2, Object item) {
		ContentValues values = new ContentValues();
		values.put("store", mStore);
		values.put("cache_id", cacheId);
		values.put("page", page);
		values.put("key1", key1);
		values.put("key2", key2);
		values.put("json", GSON.toJson(item));
		getDatabase().insert(Helper.TABLE, null, values);
	}

	/** Replaces the stored copies of the object with key1 (in every list), or adds it to list "". */
	protected void save(String key1, String key2, Object item) {
		ContentValues values = new ContentValues();
		values.put("key2", key2);
		values.put("json", GSON.toJson(item));
		int rows = getDatabase().update(Helper.TABLE, values, "store=? and key1=?", new String[] {mStore, key1});
		if (rows == 0) {
			put("", 0, key1, key2, item);
		}
	}

	/** The objects of a list's page (all pages when page < 0), in the order they were added. */
	protected <T> List<T> list(String cacheId, int page, Class<T> type) {
		return query(page < 0 ? "store=? and cache_id=?" : "store=? and cache_id=? and page=?",
				page < 0 ? new String[] {mStore, cacheId} : new String[] {mStore, cacheId, String.valueOf(page)}, type);
	}

	/** The first stored object whose key column ("key1" or "key2") has the value, or null. */
	protected <T> T find(String keyColumn, String value, Class<T> type) {
		List<T> found = query("store=? and " + ("key2".equals(keyColumn) ? "key2" : "key1") + "=?",
				new String[] {mStore, value}, type);
		return found.isEmpty() ? null : found.get(0);
	}

	protected <T> List<T> all(Class<T> type) {
		return query("store=?", new String[] {mStore}, type);
	}

	private <T> List<T> query(String where, String[] args, Class<T> type) {
		List<T> result = new ArrayList<T>();
		Cursor c = getDatabase().query(Helper.TABLE, new String[] {"json"}, where, args, null, null, "id");
		while (c.moveToNext()) {
			result.add(GSON.fromJson(c.getString(0), type));
		}
		c.close();
		return result;
	}

	/** Removes a list's objects. */
	protected void removeList(String cacheId) {
		getDatabase().delete(Helper.TABLE, "store=? and cache_id=?", new String[] {mStore, cacheId});
	}

	/** Removes the objects with key1. */
	protected void removeKey(String key1) {
		getDatabase().delete(Helper.TABLE, "store=? and key1=?", new String[] {mStore, key1});
	}

	/** Removes every object of this kind. */
	protected void removeAll() {
		getDatabase().delete(Helper.TABLE, "store=?", new String[] {mStore});
	}

	protected int count() {
		Cursor c = getDatabase().rawQuery("select count(*) from " + Helper.TABLE + " where store=?", new String[] {mStore});
		int count = c.moveToNext() ? c.getInt(0) : 0;
		c.close();
		return count;
	}

	private static final class Helper extends DbHelper {
		static final String TABLE = "items";

		Helper(Context context) {
			super(context, "cache_items.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			exec(db, "create table if not exists items (id integer primary key autoincrement, store text not null,"
					+ " cache_id text, page integer, key1 text, key2 text, json text not null)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			exec(db, "drop table if exists items");
			onCreate(db);
		}
	}
}
