/*
 * Reads and writes cached ranked user lists in the cache helper's single table. Callers tag each
 * batch of rows with a cache id and page number. add stores one row at a time, the getUsers and
 * getCount overloads read back one page or the whole cache id, and clear drops every page of a
 * cache id. saveUser instead edits matching rows by user id across all cache ids.
 */
package com.misanix.weipaipro.db.topTuhaoList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoInfo;
import com.misanix.weipaipro.db.DataSource;

import java.util.ArrayList;
import java.util.List;

public class TopTuHaoListDataSource extends DataSource {

    public TopTuHaoListDataSource(Context context) {
        setDbHelper(new TopTuHaoListCacheDbHelper(context));
    }

    public List<TopTuHaoInfo> getUsers(String cacheId, int page) {
        SQLiteDatabase db = getDatabase();

        // page is passed as text because rawQuery only takes string arguments; rows come back in
        // no set order since there is no order by clause.
        String sql = "select * from toptuhao where cache_id=? and page=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                cacheId, String.valueOf(page)
        });
        List<TopTuHaoInfo> list = getList(cursor);
        cursor.close();

        return list;
    }

    public int getCount(String cacheId, int page) {
        int count = 0;

        SQLiteDatabase db = getDatabase();

        String sql = "select count(*) from toptuhao where cache_id=? and page=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                cacheId, String.valueOf(page)
        });

        // A count(*) query returns one row even when nothing matches, and that row holds 0.
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }

        cursor.close();

        return count;
    }

    /**
     * Always inserts, so adding the same user twice to a page stores two rows.
     */
    public void add(String cacheId, int page, TopTuHaoInfo userInfo) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("cache_id", cacheId);
        values.put("page", page);
        values.put("user_id", userInfo.getUserId());
        values.put("nickname", userInfo.getNickname());
        values.put("avatar_url", userInfo.getAvatarUrl());
        values.put("score", userInfo.getScore());

        db.insert("toptuhao", null, values);
    }

    /**
     * Updates every row with this user id, whatever its cache id or page, and leaves cache_id and
     * page as they are; if no row matches, nothing is written.
     */
    public void saveUser(TopTuHaoInfo userInfo) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("user_id", userInfo.getUserId());
        values.put("nickname", userInfo.getNickname());
        values.put("avatar_url", userInfo.getAvatarUrl());
        values.put("score", userInfo.getScore());

        db.update("toptuhao", values, "user_id=?", new String[]{userInfo.getUserId()});
    }

    public int getCount(String cacheId) {
        int count = 0;

        SQLiteDatabase db = getDatabase();

        String sql = "select count(*) from toptuhao where cache_id=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                cacheId
        });

        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }

        cursor.close();

        return count;
    }

    public List<TopTuHaoInfo> getUsers(String cacheId) {
        SQLiteDatabase db = getDatabase();

        String sql = "select * from toptuhao where cache_id=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                cacheId
        });
        List<TopTuHaoInfo> list = getList(cursor);
        cursor.close();

        return list;
    }

    /**
     * Builds one TopTuHaoInfo per remaining cursor row, reading only the four user columns; id,
     * cache_id and page are not copied, and an empty cursor gives an empty list.
     */
    private List<TopTuHaoInfo> getList(Cursor cursor) {
        List<TopTuHaoInfo> users= new ArrayList<TopTuHaoInfo>();
        while (cursor.moveToNext()) {
            TopTuHaoInfo user = new TopTuHaoInfo();
            user.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatar_url")));
            user.setScore(cursor.getString(cursor.getColumnIndex("score")));

            users.add(user);
        }
        return users;
    }

    /**
     * Removes the rows of every page for this cache id; other cache ids are untouched.
     */
    public void clear(String cacheId) {
        SQLiteDatabase db = getDatabase();

        String sql = "delete from toptuhao where cache_id=?";
        db.execSQL(sql, new Object[]{
                cacheId
        });
    }

}
