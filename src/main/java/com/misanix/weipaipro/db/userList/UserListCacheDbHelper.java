/*
 * Defines the SQLite database that caches user lists, holding one table of user rows grouped by a
 * cache id and a page number. onCreate builds the table when the database is first opened. On an
 * upgrade, onUpgrade drops the table and rebuilds it, so cached rows are thrown away rather than
 * migrated.
 */
package com.misanix.weipaipro.db.userList;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DbHelper;

public class UserListCacheDbHelper extends DbHelper
{
    private static final String _dbName="cache_user_list.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which empties the whole user
     * cache.
     */
    private static final int _version=42;
    public static final String USER_TABLE="user";
    public UserListCacheDbHelper(Context context)
    {
        super(context,_dbName,null,_version);
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Every column except id is NOT NULL, so a row with any null field is rejected.
        String sql="create table if not exists user (" +
                "id integer primary key autoincrement," +
                "cache_id text not null," +
                "page integer not null," +
                "user_id text not null," +
                "nickname text not null," +
                "gender text not null," +
                "avatar_url text not null," +
                "follow_num integer not null," +
                "fans_num integer not null," +
                "video_num integer not null," +
                "follow_state integer not null," +
                "city text not null," +
                "distance text not null," +
                "intro text not null," +
                "star text not null," +
                "last_activity_time text not null);";
        exec(db,sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
    {
        // The old and new versions are ignored, and the same drop-and-recreate runs for any
        // upgrade.
        String sql="drop table if exists user";
        exec(db,sql);
        onCreate(db);
    }
}
