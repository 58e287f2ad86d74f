/*
 * Reads and writes the two chat.db tables. chat holds single messages and top_chat holds one
 * summary row per owner, user and type, with type 1 rows handled as say-hi entries. Every method
 * goes through getDatabase, so the inherited open must come first. Messages are upserted by pm_id
 * and summaries by owner, user and type. Readers map cursor columns into ChatMessage, TalkMessage
 * or TopChatMessage objects and close each cursor before returning.
 */
package com.misanix.weipaipro.db.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DataSource;
import com.misanix.weipaipro.ui.fragment.chat.ChatMessageViewAdapter;
import com.misanix.weipaipro.ui.fragment.chat.ChatMessageViewAdapter.TalkMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatDataSource extends DataSource {
	
	public ChatDataSource(Context context) {
		// Each instance gets its own ChatDbHelper, so its open count is separate from other
		// instances.
		setDbHelper(new ChatDbHelper(context));
	}

	/**
	 * The two deletes run as separate statements unless the caller has opened a transaction with
	 * beginTrans.
	 */
	public void clear(String owerUserId){
		SQLiteDatabase db = getDatabase();
		
		String sql = "delete from chat where owner_userid=?";
		db.execSQL(sql, new Object [] {owerUserId});
		
		sql = "delete from top_chat where owner_userid=?";
		db.execSQL(sql, new Object [] {owerUserId});
	}
	

	public void clearChatMessage(String owerUserId, String userId){
		SQLiteDatabase db = getDatabase();
		
		String sql = "delete from chat where owner_userid=? and user_id=?";
		db.execSQL(sql, new Object [] {owerUserId, userId});

	}
	/**
	 * Only type 1 summaries are removed; type 0 summaries and the chat rows stay.
	 */
	public void clearHiMessage(String owerUserId){
		SQLiteDatabase db = getDatabase();
		
		String sql = "delete from top_chat where type=1 and owner_userid=?";
		db.execSQL(sql, new Object [] {owerUserId});
	}

	
	public int countHiMessage(String owerUserId) {
		SQLiteDatabase db  = getDatabase();
		
		String sql = "select count(*) from top_chat where type=1 and owner_userid=?";
		
		Cursor cursor = db.rawQuery(sql, new String[] { owerUserId });
		// count(*) always yields exactly one row, so an owner with no hi rows gives 0.
		cursor.moveToFirst();
		
		int count = cursor.getInt(0);
		
		cursor.close();
		return count;
	}

	/**
	 * Updates every row with this pm_id, since the schema puts no unique constraint on pm_id.
	 */
	public void updateChatMessageSendState(String pmId, int sendState){
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("send_state", sendState);
		db.update("chat", values, "pm_id=?", new String[]{pmId});
	}
	
	/**
	 * Marks the whole conversation with this user, not a single message.
	 */
	public void updateChatMessageIsRead(String ownerUserId, String userId, int isRead){
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("is_read", isRead);
		db.update("chat", values, "owner_userid=? and user_id=?", new String[]{ownerUserId, userId});
	}
	
	/**
	 * Upserts by pm_id. is_read is left out of values, so an update keeps the stored flag and an
	 * insert takes the column default 0; setRead mirrors whichever applies, so the caller's object
	 * matches the row.
	 */
	public void saveResponseMessage(ChatMessage message){
		String pmId = message.getPmId();
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();	
		values.put("owner_userid", message.getOwnerUserId());
		values.put("user_id", message.getUserId());
		values.put("pm_id", message.getPmId());
		values.put("pm_type", message.getPmType());
		values.put("pm_content", message.getContent());
		values.put("is_send", message.isSend());
		values.put("send_time", message.getSendTime());
		values.put("send_state", message.getSendState());
		values.put("send_key", message.getSendKey());
		
		
		// The lookup must run before the write. getMessage returns null for a null or empty pm_id,
		// so such messages are always inserted as new rows.
		ChatMessage oldMessage = getMessage(pmId);
		
		if(oldMessage!=null){
			message.setRead(oldMessage.isRead());
			db.update("chat", values, "pm_id=?", new String[]{pmId});
		}
		else{
			message.setRead(false);
			db.insert("chat", null, values);
		}
	}
	
	/**
	 * Upserts the summary for owner, user and message_type, but overwrites it only when the
	 * incoming add_time is later. A stored 200 against an incoming 150 leaves the row as it is,
	 * and equal times also skip the update.
	 */
	public void saveTopMessage(TopChatMessage topMessage, int message_type){
		SQLiteDatabase db = getDatabase();
		
		ContentValues values = new ContentValues();	
		values.put("title", topMessage.getTitle());
		values.put("content", topMessage.getContent());
		values.put("add_time", topMessage.getAddTime());
		values.put("user_avatar", topMessage.getUserAvatar());
		
		TopChatMessage oldTopMessage = getTopMessage(topMessage.getOwnerUserId(), topMessage.getUserId(), message_type);
		
		
		// Key columns are written only on insert. The stored type is topMessage.getType(), while
		// the lookup uses message_type, so the two must agree for later calls to find this row.
		// badge is not written and stays NULL.
		if(oldTopMessage==null){
			values.put("owner_userid", topMessage.getOwnerUserId());
			values.put("user_id", topMessage.getUserId());
			values.put("type", topMessage.getType());
			db.insert("top_chat", null, values);
		}
		else{
			if(oldTopMessage.getAddTime()<topMessage.getAddTime()){
				db.update("top_chat", values, "owner_userid=? and user_id=? and type="+message_type, new String[]{topMessage.getOwnerUserId(), topMessage.getUserId()});
			}
		}
	}
	
	/**
	 * Returns null for a null or empty pm_id or when no row matches; if several rows share the
	 * pm_id, only the first one returned is mapped.
	 */
	public ChatMessage getMessage(String pmId) {
		ChatMessage message;
		if (pmId == null
				|| pmId.equals("")) {
			message = null;
		} else {
			String sql = "select * from chat where pm_id=?";
			SQLiteDatabase db = getDatabase();
			
			Cursor cursor = db.rawQuery(sql, new String [] {pmId});
			
			message = null;

			if (cursor.moveToNext()) {
				message = new ChatMessage();
				
				message.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_userid")));
				message.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				
				message.setPmId(cursor.getString(cursor.getColumnIndex("pm_id")));
				message.setPmType(cursor.getInt(cursor.getColumnIndex("pm_type")));
				message.setContent(cursor.getString(cursor.getColumnIndex("pm_content")));
				message.setSend(cursor.getInt(cursor.getColumnIndex("is_send"))>0);
				message.setSendTime(cursor.getLong(cursor.getColumnIndex("send_time")));
				message.setSendState(cursor.getInt(cursor.getColumnIndex("send_state")));
				message.setSendKey(cursor.getString(cursor.getColumnIndex("send_key")));
				message.setRead(cursor.getInt(cursor.getColumnIndex("is_read"))>0);
			}			
			cursor.close();
		}		
		return message;
	}
	
	/**
	 * 从position开始读取该会话的消息
	 * @param position
	 * @return
	 */
	public List<TalkMessage> getNewChatMessage(String ownerUserId, String userId, int position, long newMessageCount) {
		
		// Returns null, not an empty list, when either id is null or empty.
		List<TalkMessage> messageList = new ArrayList<TalkMessage>();
		
		if (ownerUserId == null	|| ownerUserId.equals("")
				|| userId == null	|| userId.equals("")) {
			messageList = null;
		} else {

			// There is no ORDER BY, so position counts rows in whatever order SQLite returns them.
			String sql = "select * from chat where owner_userid=? and user_id=?";
			SQLiteDatabase db = getDatabase();
			
			Cursor cursor = db.rawQuery(sql, new String [] {ownerUserId, userId});
			
			// moveToPosition(position-1) leaves the cursor just before index position, so the
			// first moveToNext reads it: position 3 skips rows 0 to 2. With position 0 or less
			// every row is read, and a position beyond the row count gives an empty list.
			if(position>0){
				cursor.moveToPosition(position-1);
			}
			
			while (cursor.moveToNext()) {
				// TalkMessage is an inner class, so each row builds a throwaway
				// ChatMessageViewAdapter to own it.
				TalkMessage message = new ChatMessageViewAdapter().new TalkMessage();
				message.setRead(cursor.getInt(cursor.getColumnIndex("is_read"))>0);
				message.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_userid")));
				message.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				
				message.setPmId(cursor.getString(cursor.getColumnIndex("pm_id")));
				message.setPmType(cursor.getInt(cursor.getColumnIndex("pm_type")));
				message.setContent(cursor.getString(cursor.getColumnIndex("pm_content")));
				message.setSend(cursor.getInt(cursor.getColumnIndex("is_send"))>0);
				message.setSendTime(cursor.getLong(cursor.getColumnIndex("send_time")));
				message.setSendState(cursor.getInt(cursor.getColumnIndex("send_state")));
				message.setSendKey(cursor.getString(cursor.getColumnIndex("send_key")));
				
				messageList.add(message);

			}
			cursor.close();
		}		
		return messageList;
	}
	
	/**
	 * 按发送时间分页读取该会话的消息
	 * @param MSG_PAGE_NUM
	 * @param NUM_ONE_PAGE
	 * @return
	 */
	public List<TalkMessage> getChatMessage(String ownerUserId, String userId, int MSG_PAGE_NUM, int NUM_ONE_PAGE) {
		
		List<TalkMessage> messageList = new ArrayList<TalkMessage>();
		
		if (ownerUserId == null	|| ownerUserId.equals("")
				|| userId == null	|| userId.equals("")) {
			messageList = null;
		} else {
			
			// Pages are zero-based: page 2 with 20 per page gives offset 40, which is rows 41 to
			// 60 by ascending send_time.
			int OFFSET = NUM_ONE_PAGE*MSG_PAGE_NUM;

			String sql = "select * from chat where owner_userid=? and user_id=? order by send_time asc limit " + NUM_ONE_PAGE + " offset " + OFFSET;
			SQLiteDatabase db = getDatabase();
			
			Cursor cursor = db.rawQuery(sql, new String [] {ownerUserId, userId});
			
			while (cursor.moveToNext()) {
				TalkMessage message = new ChatMessageViewAdapter().new TalkMessage();
				message.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_userid")));
				message.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				
				message.setPmId(cursor.getString(cursor.getColumnIndex("pm_id")));
				message.setPmType(cursor.getInt(cursor.getColumnIndex("pm_type")));
				message.setContent(cursor.getString(cursor.getColumnIndex("pm_content")));
				message.setSend(cursor.getInt(cursor.getColumnIndex("is_send"))>0);
				message.setSendTime(cursor.getLong(cursor.getColumnIndex("send_time")));
				message.setSendState(cursor.getInt(cursor.getColumnIndex("send_state")));
				message.setSendKey(cursor.getString(cursor.getColumnIndex("send_key")));
				message.setRead(cursor.getInt(cursor.getColumnIndex("is_read"))>0);
				
				messageList.add(message);

			}
			cursor.close();
		}		
		return messageList;
	}
	
	public int getChatMessageCount(String ownerUserId, String userId) {
		// Stays 0 when either id is null or empty, the same value as an empty conversation.
		int i=0;
		if (ownerUserId == null	|| ownerUserId.equals("")
				|| userId == null	|| userId.equals("")) {
		} else {	
			String sql = "select count(*) from chat where owner_userid=? and user_id=?";
			SQLiteDatabase db = getDatabase();
			
			Cursor cursor = db.rawQuery(sql, new String [] {ownerUserId, userId});
			cursor.moveToFirst();
			
			i = cursor.getInt(0);
			
			cursor.close();
		}		
		return i;
	}
	
	
	/**
	 * Returns null for a null or empty id or when nothing matches. The ids are bound, while
	 * message_type is concatenated into the SQL as an int.
	 */
	private TopChatMessage getTopMessage(String ownerUserId, String userId, int message_type) {
		TopChatMessage topMessage;
		if (ownerUserId == null
				|| ownerUserId.equals("")
				|| userId == null
				|| userId.equals("")) {
			topMessage = null;
		} else {
			
			String sql = "select * from top_chat where owner_userid=? and user_id=? and type="+message_type;
			SQLiteDatabase db = getDatabase();
			
			Cursor cursor = db.rawQuery(sql, new String [] {ownerUserId, userId});
			
			topMessage = null;

			if (cursor.moveToNext()) {
				topMessage = new TopChatMessage();
				topMessage.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_userid")));
				topMessage.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				topMessage.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
				topMessage.setType(cursor.getInt(cursor.getColumnIndex("type")));
				topMessage.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				topMessage.setContent(cursor.getString(cursor.getColumnIndex("content")));
				topMessage.setBadge(cursor.getInt(cursor.getColumnIndex("badge")));
				topMessage.setAddTime(cursor.getLong(cursor.getColumnIndex("add_time")));

			}
			cursor.close();
		}		
		return topMessage;
	}
	

	
	/**
	 * 按时间倒序取全部置顶消息
	 * @param ownerUserId
	 */
	public List<TopChatMessage> getAllTopMessages(String ownerUserId) {
		// Returns every summary of the owner, newest add_time first, with both types mixed; if
		// there are none, the list is empty rather than null.
		List<TopChatMessage> list = new ArrayList<TopChatMessage>();
		
		String sql = "select * from top_chat where owner_userid=? order by add_time desc";
		SQLiteDatabase db = getDatabase();
		
		Cursor cursor = db.rawQuery(sql, new String [] {ownerUserId});
		
		while (cursor.moveToNext()) {
			TopChatMessage topMessage = new TopChatMessage();
			topMessage.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_userid")));
			topMessage.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
			topMessage.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
			topMessage.setType(cursor.getInt(cursor.getColumnIndex("type")));
			topMessage.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			topMessage.setContent(cursor.getString(cursor.getColumnIndex("content")));
			topMessage.setBadge(cursor.getInt(cursor.getColumnIndex("badge")));
			topMessage.setAddTime(cursor.getLong(cursor.getColumnIndex("add_time")));

			list.add(topMessage);
		}
		
		cursor.close();

		return list;	
	}
	
	/**
	 * 取全部普通消息，sayhi消息只取最新的一条
	 * @param ownerUserId
	 */
	public List<TopChatMessage> getAllTopMessagesExceptHi(String ownerUserId) {
		// The descending add_time order makes the first non-zero type row the newest one. Every
		// type 0 row is kept, but of all other types only that single row survives: types 1,0,1,0
		// in that order give rows 1, 2 and 4.
		List<TopChatMessage> list = new ArrayList<TopChatMessage>();
		
		// Flips to false after the first non-zero type row is added.
		boolean isAddHiMessage = true;
		
		String sql = "select * from top_chat where owner_userid=? order by add_time desc";
		SQLiteDatabase db = getDatabase();
		
		Cursor cursor = db.rawQuery(sql, new String [] {ownerUserId});
		
		while (cursor.moveToNext()) {
			TopChatMessage topMessage = new TopChatMessage();
			topMessage.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_userid")));
			topMessage.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
			topMessage.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
			topMessage.setType(cursor.getInt(cursor.getColumnIndex("type")));
			topMessage.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			topMessage.setContent(cursor.getString(cursor.getColumnIndex("content")));
			topMessage.setBadge(cursor.getInt(cursor.getColumnIndex("badge")));
			topMessage.setAddTime(cursor.getLong(cursor.getColumnIndex("add_time")));

			if(cursor.getInt(cursor.getColumnIndex("type"))==0){
				list.add(topMessage);
			}
			else{
				if(isAddHiMessage){
					list.add(topMessage);
					isAddHiMessage = false;
				}
			}
		}
		
		cursor.close();

		return list;	
	}
	
	
	/**
	 * Returns the owner's type 1 summaries only, newest first, filtered in Java after the query;
	 * if none match, the list is empty, never null.
	 */
	public List<TopChatMessage> getAllTopHiMessages(String ownerUserId) {
		List<TopChatMessage> list = new ArrayList<TopChatMessage>();
		
		String sql = "select * from top_chat where owner_userid=? order by add_time desc";
		SQLiteDatabase db = getDatabase();
		
		Cursor cursor = db.rawQuery(sql, new String [] {ownerUserId});
		
		while (cursor.moveToNext()) {
			TopChatMessage topMessage = new TopChatMessage();
			topMessage.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_userid")));
			topMessage.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
			topMessage.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
			topMessage.setType(cursor.getInt(cursor.getColumnIndex("type")));
			topMessage.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			topMessage.setContent(cursor.getString(cursor.getColumnIndex("content")));
			topMessage.setBadge(cursor.getInt(cursor.getColumnIndex("badge")));
			topMessage.setAddTime(cursor.getLong(cursor.getColumnIndex("add_time")));

			if(cursor.getInt(cursor.getColumnIndex("type"))==1){
				list.add(topMessage);
			}
		}
		
		cursor.close();

		return list;	

	}

	
}
