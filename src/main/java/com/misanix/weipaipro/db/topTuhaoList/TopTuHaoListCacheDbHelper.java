/*
 * Defines the SQLite cache database that holds ranked user list rows, grouped by a cache id and a
 * page number. The table is created on first open and dropped and rebuilt on any version change,
 * so cached rows never survive an upgrade.
 */
package com.misanix.weipaipro.db.topTuhaoList;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DbHelper;

public class TopTuHaoListCacheDbHelper extends DbHelper {

    private static final int _version = 42;

    private static final String _dbName = "cache_toptuhao_list.db";

    public static final String TOPTUHAO_TABLE = "toptuhao";

    public TopTuHaoListCacheDbHelper(Context context) {
        super(context, _dbName, null, _version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // score is stored as text, matching the string getter and setter the data source uses; id
        // is an internal key the data source never reads back.
        String sql = "create table if not exists " + TOPTUHAO_TABLE + " ("
                + "id integer primary key autoincrement,"
                + "cache_id text not null,"
                + "page integer not null,"
                + "user_id text not null,"
                + "nickname text not null,"
                + "avatar_url text not null,"
                + "score text not null);";
        exec(db, sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "drop table if exists " + TOPTUHAO_TABLE;
        exec(db, sql);
        onCreate(db);
    }

}
