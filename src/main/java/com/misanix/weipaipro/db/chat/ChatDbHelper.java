/*
 * Defines chat.db at schema version 42 with the chat and top_chat tables, each keyed by an
 * autoincrement serial. onCreate builds both tables, and on any version change onUpgrade drops and
 * recreates them, discarding every stored message and summary.
 */
package com.misanix.weipaipro.db.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DbHelper;

public class ChatDbHelper extends DbHelper{
	/**
	 * Raising this number runs onUpgrade on existing databases, which empties both tables.
	 */
	private final static int _version = 42;
	private final static String _dbName = "chat.db";
	public final static String CHAT_TABLE = "chat";
	public final static String TOP_CHAT_TABLE = "top_chat";


	public ChatDbHelper(Context context) {
		super(context, _dbName, null, _version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// pm_id has no UNIQUE constraint; ChatDataSource keeps one row per pm_id by looking it up
		// before each write.
		String sql ="CREATE TABLE "
				+ CHAT_TABLE
				+ " (serial integer  Primary Key Autoincrement"
				+ ",owner_userid TEXT DEFAULT NULL"
				+ ",user_id TEXT DEFAULT NULL"
				+ ",pm_id TEXT"
				+ ",pm_type integer DEFAULT 0"
				+ ",pm_content TEXT"
				+ ",is_send integer DEFAULT 0"
				+ ",send_time integer DEFAULT NULL"
				+ ",send_state integer DEFAULT 0"
				+ ",send_key TEXT"
				+ ",is_read integer DEFAULT 0"
				 + ")";
		exec(db, sql);
		
		sql = "CREATE TABLE "
			+ TOP_CHAT_TABLE
			+ " (serial integer  Primary Key Autoincrement"
			+ ",owner_userid TEXT DEFAULT NULL"
			+ ",user_id TEXT"
			+ ",user_avatar TEXT"
			+ ",type integer"
			+ ",title TEXT DEFAULT NULL"
			+ ",content TEXT DEFAULT NULL"
			+ ",badge integer"
			+ ",add_time integer"
			+ ")";
		exec(db, sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists "+CHAT_TABLE;
		exec(db, sql);
		
		sql = "drop table if exists "+TOP_CHAT_TABLE;
		exec(db, sql);
		
		onCreate(db);
	}

}
