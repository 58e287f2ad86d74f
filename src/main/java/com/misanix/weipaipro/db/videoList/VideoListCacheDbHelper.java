/*
 * Defines the SQLite database that caches video lists in three tables. Video rows are keyed by
 * cache ids and a page number, while reply and defender rows point back to a video row through
 * video_table_id and blog_id. onCreate builds all three tables when the database is first opened.
 * onUpgrade drops and rebuilds them on any upgrade, throwing away the cached data.
 */
package com.misanix.weipaipro.db.videoList;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DbHelper;

public class VideoListCacheDbHelper extends DbHelper
{
    private static final String _dbName="cache_video_list.db";
    /**
     * This database file is separate from the user cache, so raising this number resets only the
     * video, reply and defender tables.
     */
    private static final int _version=42;
    public static final String VIDEO_TABLE="video";
    /**
     * The constant is named COMMENT_TABLE, but the table it names is reply.
     */
    public static final String COMMENT_TABLE="reply";
    public static final String DEFENDER_TABLE="defender";
    public VideoListCacheDbHelper(Context context)
    {
        super(context,_dbName,null,_version);
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // s_receive and current_rank are the only nullable video columns. A declared type of long
        // has none of SQLite's INT, TEXT, BLOB or REAL keywords, so it gets NUMERIC affinity,
        // while double gets REAL.
        String sql="create table if not exists video (" +
                "id integer primary key autoincrement," +
                "cache_id_follower text not null," +
                "cache_id text not null," +
                "page integer not null," +
                "blog_id text not null," +
                "user_id text not null," +
                "nickname text not null," +
                "user_avatar text not null," +
                "video_release_time long not null," +
                "video_id text not null," +
                "video_screenshots text not null," +
                "video_shorturl text not null," +
                "video_desc text not null," +
                "video_capture_location text not null," +
                "video_capture_time long not null," +
                "video_capture_device text not null," +
                "video_play_num integer not null," +
                "video_like_num integer not null," +
                "video_reply_num integer not null," +
                "video_duration double not null," +
                "like_state integer not null," +
                "is_delete integer not null," +
                "city text not null," +
                "video_screenshots_v text not null," +
                "s_receive text," +
                "current_rank text," +
                "video_url text not null);";
        exec(db,sql);

        // video_table_id has no foreign key, so the database does not remove replies when their
        // video row is deleted.
        sql="create table if not exists reply(" +
                "id integer primary key autoincrement," +
                "cache_id_follower text not null," +
                "cache_id text not null," +
                "video_table_id integer not null," +
                "blog_id text not null," +
                "reply_id text not null," +
                "nickname text not null," +
                "user_id text not null," +
                "user_avatar text not null," +
                "content text not null);";
        exec(db,sql);

        // Unlike reply, the defender's user fields may be null, and only the cache ids,
        // video_table_id and blog_id are required.
        sql="create table if not exists defender(" +
                "id integer primary key autoincrement," +
                "cache_id_follower text not null," +
                "cache_id text not null," +
                "video_table_id integer not null," +
                "blog_id text not null," +
                "user_id text, " +
                "nickname text, " +
                "avatar text, " +
                "intro text, " +
                "star_spend text, " +
                "isvip integer);";
        exec(db,sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
    {
        // With no foreign keys between the tables, the order of the three drops does not matter.
        String sql="drop table if exists video";
        exec(db,sql);

        sql="drop table if exists reply";
        exec(db,sql);

        sql="drop table if exists defender";
        exec(db,sql);

        onCreate(db);
    }
}
