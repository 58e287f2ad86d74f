/*
 * Stores search history in its own SQLite file through a ContentProvider over one table that holds
 * an autoincrement _id and the search text. The provider side (onCreate, query, insert, delete)
 * opens the database through DatabaseHelper and notifies the content resolver after changes. The
 * record helpers act as a client: they reach CONTENT_URI through mContext's ContentResolver, so
 * they need an object built with the Context constructor. The provider instance created by the
 * system instead gets its database in onCreate.
 */
package com.misanix.weipaipro.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存搜索记录的ContentProvider
 */
public class SearchProvider extends ContentProvider {
    // The index (key) column name for use in where clauses.
    private static final String KEY_ID = "_id";

    public static final String SEARCH_PARAMETER = "search_parameter";
    public static final String DATABASE_NAME = "search.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "search";

    // Use an int for each URI we will run, this represents the different queries
    private static final int SEARCH = 1;
    private static final int SEARCH_ID = 2;

    private static final UriMatcher sUriMatcher;

    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mSQLiteDatabase;
    private Context mContext;

    public static final String AUTHORITY = "com.misanix.weipaipro.db.SearchProvider";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTHORITY);

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "search", SEARCH);
        sUriMatcher.addURI(AUTHORITY, "search/#", SEARCH_ID);
    }

    /**
     * This class helps open, create, and upgrade the database file.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * SQLiteOpenHelper calls onCreate only when search.db does not exist yet, so the table is
         * built once.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("Create table " + TABLE_NAME + "( " + KEY_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SEARCH_PARAMETER + " TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DATABASE_VERSION drops the table, so every saved search is lost on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    public SearchProvider() {
    }

    public SearchProvider(Context context) {
        // Only this constructor sets mContext, and the record helpers below dereference it.
        mContext = context;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
        // A null selection deletes every row. The number of deleted rows is returned.
        int result = mSQLiteDatabase.delete(TABLE_NAME, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();

        long rowId = mSQLiteDatabase.insert(TABLE_NAME, "", values);
        // If the insert succeeded, the row ID exists.
        if (rowId > 0) {
            // Creates a URI with the note ID pattern and the new row ID appended to it.
            Uri insertedUri = ContentUris.appendId(CONTENT_URI.buildUpon(), rowId).build();
            // Notifies observers registered against this provider that the data changed.
            getContext().getContentResolver().notifyChange(insertedUri, null);
            return insertedUri;
        }
        // If the insert didn't succeed, then the rowID is <= 0. Throws an exception.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        mDatabaseHelper = new DatabaseHelper(getContext());
        return mDatabaseHelper != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        qb.setTables(TABLE_NAME);

        // Only projection, selection and sortOrder reach the query, not selectionArgs, so callers
        // must inline their values, as getQueryResult does.
        Cursor c = qb.query(db, projection, selection, null, null, null, sortOrder);

        // Tells the Cursor what URI to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * 添加一个查询记录
     * @param text
     */
    public void addRecord(String text){
        //去重
        List<String> list = getQueryResult(text);
        // The LIKE lookup returns every stored text that contains text, so this exact-match check
        // decides the outcome. With cats stored, adding cat finds [cats], which lacks cat, so cat
        // is inserted; adding cats again inserts nothing.
        if(!list.contains(text)){
            ContentValues values = new ContentValues();
            values.put(SearchProvider.SEARCH_PARAMETER, text);
            mContext.getContentResolver().insert(SearchProvider.CONTENT_URI, values);
        }
    }
    
    /**
     * 查询搜索内容
     * @param queryWord
     * @return
     */
    public List<String> getQueryResult(String queryWord){
    	// Doubling single quotes keeps the word inside the SQL string literal, so it's becomes
    	// '%it''s%'. Percent and underscore are not escaped and act as LIKE wildcards, and a null
    	// word becomes the pattern '%null%'.
    	if (queryWord != null && queryWord.indexOf("'") > -1) {
            queryWord = queryWord.replace("'", "''");
    	}
        Cursor cursor = null;
        List<String> strList = new ArrayList<String>();
        String[] columns = { SearchProvider.SEARCH_PARAMETER };
        // Ordering by _id descending lists the most recently added searches first.
        cursor = mContext.getContentResolver().query(SearchProvider.CONTENT_URI, columns,
                SearchProvider.SEARCH_PARAMETER + " like " + "'%" + queryWord + "%'", null, KEY_ID + " desc");
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                do {
                    final String searchParameter = cursor.getString(cursor
                            .getColumnIndex(SearchProvider.SEARCH_PARAMETER));
                    strList.add(searchParameter);
                } while (cursor.moveToNext());
            }
            final int version = Integer.valueOf(Build.VERSION.SDK).intValue();
            // The cursor is closed here on every SDK level.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return strList;
    }
    
    public int getQueryResultCount(){
    	int count = 0;
    	Cursor cursor = null;
        String[] columns = { SearchProvider.SEARCH_PARAMETER };
        cursor = mContext.getContentResolver().query(SearchProvider.CONTENT_URI, columns,
                null, null, KEY_ID + " desc");
        if (cursor != null && !cursor.isClosed()) {
           // The count covers every stored search, since no selection is given.
           count = cursor.getCount();
            final int version = Integer.valueOf(Build.VERSION.SDK).intValue();
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }
    
    /**
     * 清空搜索记录
     */
    public void clearContentProvider(){
         // The null selection makes delete remove all rows and notify observers of CONTENT_URI.
         mContext.getContentResolver().delete(SearchProvider.CONTENT_URI, null, null);
    }
}
