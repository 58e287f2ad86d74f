/*
 * Reads and writes the user cache table through the helper installed in the constructor. Rows are
 * grouped by a caller-chosen cache id and optionally by a page number. add inserts one row per
 * user per page, getUsers and getCount read by cache id alone or by cache id and page, and clear
 * deletes one cache id's rows. saveUser rewrites every cached copy of a user across all cache ids.
 * getList turns cursor rows back into UserInfo objects, and each query closes its cursor once
 * mapping is done.
 */
package com.misanix.weipaipro.db.userList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.api.response.userList.UserInfo;
import com.misanix.weipaipro.db.DataSource;

import java.util.ArrayList;
import java.util.List;

public class UserListDataSource extends DataSource
{
    /**
     * Sets the user-cache helper that backs every getDatabase call below.
     */
    public UserListDataSource(Context context)
    {
        setDbHelper(new UserListCacheDbHelper(context));
    }

    /**
     * 获取缓存的用户列表
     */
    public List<UserInfo> getUsers(String cacheId,int page)
    {
        // Returns null, not an empty list, when cacheId is null or empty, so callers must handle
        // both null and empty results.
        List<UserInfo> list=null;
        if(cacheId!=null &&!cacheId.equals(""))
        {
            SQLiteDatabase db=getDatabase();
            String sql="select * from "+UserListCacheDbHelper.USER_TABLE+" where cache_id=? and page=?";
            // rawQuery binds only strings, so page is converted; the column's integer affinity
            // still lets "2" match a stored 2.
            Cursor c=db.rawQuery(sql,new String[]{cacheId,String.valueOf(page)});
            list=getList(c);
            c.close();
        }
        return list;
    }

    /**
     * Unlike getUsers(cacheId, page), this has no guard for a null or empty cacheId.
     */
    public int getCount(String cacheId,int page)
    {
        int count=0;
        SQLiteDatabase db=getDatabase();
        String sql="select count(*) from "+UserListCacheDbHelper.USER_TABLE+" where cache_id=? and page=?";
        Cursor c=db.rawQuery(sql,new String[]{cacheId,String.valueOf(page)});
        // count(*) always yields exactly one row, so the result is 0 when nothing matches.
        if(c.moveToNext())
        {
            count=c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * Nothing checks for duplicates, so adding the same user twice to one cacheId and page stores
     * two rows. A null from any getter breaks a NOT NULL column, and insert then returns -1
     * instead of throwing.
     */
    public void add(String cacheId,int page,UserInfo user)
    {
        SQLiteDatabase db=getDatabase();
        ContentValues values=new ContentValues();
        values.put("cache_id",cacheId);
        values.put("page", page);
        values.put("user_id",user.getUserId());
        values.put("nickname", user.getNickname());
        values.put("gender", user.getGender());
        values.put("avatar_url", user.getAvatarUrl());
        values.put("follow_num", user.getFollowNum());
        values.put("fans_num", user.getFansNum());
        values.put("video_num", user.getVideoNum());
        values.put("follow_state", user.getFollowState());
        values.put("city", user.getCity());
        values.put("distance", user.getDistance());
        values.put("intro", user.getIntro());
        values.put("star", user.getStar());
        values.put("last_activity_time",user.getLastActivityTime());
        db.insert(UserListCacheDbHelper.USER_TABLE, null, values);
    }

    /**
     * The update matches on user_id only, leaving cache_id and page untouched, so every cached
     * list holding this user gets the new values. If the user is not cached, no row changes.
     */
    public void saveUser(UserInfo user)
    {
        SQLiteDatabase db=getDatabase();
        ContentValues values=new ContentValues();
        values.put("user_id",user.getUserId());
        values.put("nickname", user.getNickname());
        values.put("gender", user.getGender());
        values.put("avatar_url", user.getAvatarUrl());
        values.put("follow_num", user.getFollowNum());
        values.put("fans_num", user.getFansNum());
        values.put("video_num", user.getVideoNum());
        values.put("follow_state", user.getFollowState());
        values.put("city", user.getCity());
        values.put("distance", user.getDistance());
        values.put("intro", user.getIntro());
        values.put("star", user.getStar());
        values.put("last_activity_time",user.getLastActivityTime());
        String where="user_id=?";
        db.update(UserListCacheDbHelper.USER_TABLE,values,where,new String[]{user.getUserId()});
    }

    public int getCount(String cacheId)
    {
        int count=0;
        SQLiteDatabase db=getDatabase();
        String sql="select count(*) from "+UserListCacheDbHelper.USER_TABLE+" where cache_id=?";
        Cursor c=db.rawQuery(sql,new String[]{cacheId});
        if(c.moveToNext())
        {
            count=c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public List<UserInfo> getUsers(String cacheId)
    {
        SQLiteDatabase db=getDatabase();
        String sql="select * from "+UserListCacheDbHelper.USER_TABLE+" where cache_id=?";
        Cursor c=db.rawQuery(sql,new String[]{cacheId});
        List<UserInfo> list=getList(c);
        c.close();
        return list;
    }

    /**
     * Columns are looked up by name, so the column order of select * does not matter. id, cache_id
     * and page are not copied into UserInfo. Reading starts from the cursor's current position,
     * and the caller closes the cursor.
     */
    private List<UserInfo> getList(Cursor c)
    {
        List<UserInfo> list=new ArrayList<>();
        while(c.moveToNext())
        {
            UserInfo user=new UserInfo();
            user.setUserId(c.getString(c.getColumnIndex("user_id")));
            user.setNickname(c.getString(c.getColumnIndex("nickname")));
            user.setGender(c.getString(c.getColumnIndex("gender")));
            user.setAvatarUrl(c.getString(c.getColumnIndex("avatar_url")));
            user.setFollowNum(c.getInt(c.getColumnIndex("follow_num")));
            user.setFansNum(c.getInt(c.getColumnIndex("fans_num")));
            user.setVideoNum(c.getInt(c.getColumnIndex("video_num")));
            user.setFollowState(c.getInt(c.getColumnIndex("follow_state")));
            user.setCity(c.getString(c.getColumnIndex("city")));
            user.setDistance(c.getString(c.getColumnIndex("distance")));
            user.setIntro(c.getString(c.getColumnIndex("intro")));
            user.setStar(c.getString(c.getColumnIndex("star")));
            user.setLastActivityTime(c.getString(c.getColumnIndex("last_activity_time")));
            list.add(user);
        }
        return list;
    }

    /**
     * Deletes every page stored under this cacheId in a single statement.
     */
    public void clear(String cacheId)
    {
        SQLiteDatabase db=getDatabase();
        String sql="delete from user where cache_id=?";
        db.execSQL(sql,new Object[]{cacheId});
    }
}
