/*
 * Keeps all chat data in a FinalDb database through one shared instance. There are two tables:
 * ChatMessage holds single messages, and TopChatMessage holds one summary row per owner, contact
 * and type. Every query filters on ownerUserId, so data for different logged-in accounts share the
 * tables without mixing. String ids go through escapeSql before they are concatenated into where
 * clauses. Read state is stored as "0" or "1". A send value of 0 marks a received message. The
 * count methods load the matching rows and return the list size.
 */
package com.misanix.weipaipro.db;

import android.content.Context;
import android.text.TextUtils;

import com.misanix.weipaipro.adapter.chat.ChatMessageViewAdapter;
import com.misanix.weipaipro.bean.chat.ChatMessage;
import com.misanix.weipaipro.bean.chat.TopChatMessage;
import com.misanix.weipaipro.service.MisaNixBaseService;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 聊天用的数据层操作
 */
public class ChatDataSource extends MisaNixBaseService {

	private static ChatDataSource ourInstance;

	/**
	 * Creates a FinalDb for the given Context and stores it in the base class. All later queries
	 * use it through getmDb().
	 */
	private ChatDataSource(Context cxt) {
		setmDb(FinalDb.create(cxt, 1));
	}

	/**
	 * Only the Context from the first call is used. Later calls return the same instance and
	 * ignore their argument.
	 */
	public static ChatDataSource getInstance(Context cxt) {
		if (ourInstance == null) {
			ourInstance = new ChatDataSource(cxt);
		}
		return ourInstance;
	}
	
	/**
	 * 转义单引号，用于拼接到SQL字符串字面量中
	 */
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Doubles each single quote, so an id such as O'Neil is written as O''Neil and stays one
		// string literal inside the quotes.
		return value.replace("'", "''");
	}
	
	
	public void clear(String owerUserId) {

		// Removes everything stored for this owner from both tables. Rows of other owners stay
		// untouched.
		getmDb().deleteByWhere(ChatMessage.class , " ownerUserId = '"+escapeSql(owerUserId)+"'");
		getmDb().deleteByWhere(TopChatMessage.class , " ownerUserId = '"+escapeSql(owerUserId)+"'");
	}
	
	/**
	 * 删除某个人的消息
	 * @param userId
	 */
	public void clearChatMessage(String owerUserId, String userId) {

		getmDb().deleteByWhere(ChatMessage.class , " ownerUserId = '"+escapeSql(owerUserId)+
				"' AND userId = '"+escapeSql(userId)+"'");
		
	}
	
	

	/**
	 * 删除某个人的通知
	 * @param userId
	 */
	public void clearTopChatMessage(String owerUserId, String userId) {

		// Unlike clearChatMessage, this touches only the summary rows. The contact's single
		// messages remain.
		getmDb().deleteByWhere(TopChatMessage.class , " ownerUserId = '"+escapeSql(owerUserId)+
				"' AND userId = '"+escapeSql(userId)+"'");
	}
	
	
	/**
	 * 删除某个类型消息
	 * @param userId
	 */
	public void clearChatMessage(String owerUserId, String userId , int pmType) {

		// In ChatMessage the category column is pmType.
		getmDb().deleteByWhere(ChatMessage.class , " ownerUserId = '"+escapeSql(owerUserId)+
				"' AND userId = '"+escapeSql(userId)+"' AND pmType = "+pmType);
		
	}
	
	

	/**
	 * 删除某个类型通知
	 * @param userId
	 */
	public void clearTopChatMessage(String owerUserId, String userId , int pmType) {

		// In TopChatMessage the same category is stored in the column type, not pmType.
		getmDb().deleteByWhere(TopChatMessage.class , " ownerUserId = '"+escapeSql(owerUserId)+
				"' AND userId = '"+escapeSql(userId)+"' AND type = "+pmType);
	}
	
	
	
	public void clearHiMessage(String owerUserId) {
		
		// Removes only the type 1 summary rows. The matching single messages in ChatMessage are
		// kept.
		getmDb().deleteByWhere(TopChatMessage.class , "type = 1 AND ownerUserId = '"+escapeSql(owerUserId)+"'");
		
	}
	
	
	public int countHiMessage(String owerUserId) {

		// An empty owner id returns 0 without a query.
		if(TextUtils.isEmpty(owerUserId)) {
				
			return 0;
		}
		
		List<TopChatMessage> list = getmDb().findAllByWhere(TopChatMessage.class ,"type = 1 AND ownerUserId = '"+escapeSql(owerUserId)+"'");
		
		return   list.size();
		
	}
	
	public void updateChatMessageSendState(String pmId , int sendState ) {
		
		// Uses raw SQL with the table name w1_chatmessage, so the name must match the table that
		// FinalDb uses for ChatMessage.
		getmDb().execSql("update w1_chatmessage set sendState = "+sendState+" where pmId = '"+escapeSql(pmId)+"'");

	}
	
	/**
	 * 将与此人的所有聊天消息及对应的通知置为已读
	 * @param userId
	 * @param read
	 */
	public void updateChatMessageIsRead(TopChatMessage topChatMsg, String ownerUserId , String userId , String read ,int pmType) {
		
		// Loads every message between the two users, with no order or limit.
		List<ChatMessage> chatMsgList = getChatMessage(ownerUserId, userId);
		
		for (int i = 0; i < chatMsgList.size(); i++) {
			ChatMessage temp = chatMsgList.get(i);
			// Each message is written back with read "1", whatever the read and pmType arguments
			// hold.
			temp.setRead("1");
			getmDb().update(temp);
		}
		
		// A null summary row is skipped, so callers may pass only the message list side.
		if(topChatMsg != null) {
		
			topChatMsg.setRead("1");
			getmDb().update(topChatMsg);
		}

	}
	
	
	
	
	

	/**
	 * 所有的聊天消息都保存
	 * @param message
	 */
	public void saveResponseMessage(ChatMessage message) {
		
		// A message with an empty pmId is neither saved nor updated.
		if (!TextUtils.isEmpty(message.getPmId())) {
			
			ChatMessage chatMessage = getMessage(message.getPmId());
			
			if (chatMessage != null) {
				
				// Copying the stored primary id makes update overwrite that row. The read state
				// then comes from the incoming message.
				message.setId(chatMessage.getId());
				getmDb().update(message);
				
				
			} else {
				
				//当前尚未读取
				message.setRead("0");
				// Only messages seen for the first time get read "0". Repeated deliveries with the
				// same pmId update the existing row.
				getmDb().save(message);

			}
		}
	}
	
	
	
	
	/**
	 * 当类别做聊天的置顶显示的时候，只有该类别的最新一条信息需要保存
	 * @param topMessage
	 * @param message_type
	 */
	public void saveTopMessage(TopChatMessage topMessage , int message_type) {
		
			// Keeps at most one summary row per owner, contact and type: a match is overwritten
			// and a new one is inserted.
			TopChatMessage topChatMessage = getTopMessage(topMessage.getOwnerUserId(), topMessage.getUserId(), message_type);
			if(topChatMessage != null) {

				// The primary id is copied so that update replaces the stored row instead of
				// adding one.
				topMessage.setId(topChatMessage.getId());
				getmDb().update(topMessage);
				
			} else {
				//当前尚未读取
				topMessage.setRead("0");
				// When either id is empty, getTopMessage returns null, so a new row is always
				// inserted here.
				getmDb().save(topMessage);
			}
	}
	
	
	public ChatMessage getMessage(String pmId ) {
		
		ChatMessage message = null;
		if(!TextUtils.isEmpty(pmId)) {
			
			// If several rows share the pmId, the first one returned is used.
			List<ChatMessage> result =  getmDb().findAllByWhere(ChatMessage.class , " pmId = '"+escapeSql(pmId)+"'");
			if (result != null && result.size() > 0)
				message = result.get(0);
			
		}
		return message;
	}
	

	
	
	public  List<ChatMessageViewAdapter.TalkMessage> getNewChatMessage (String ownerUserId , String userId , int position , long newMessageCount ) {
		
		
		List<ChatMessageViewAdapter.TalkMessage> messageList = new ArrayList<ChatMessageViewAdapter.TalkMessage>();
		
		
		// Empty ids return null, not an empty list, so callers must check for null.
		if(TextUtils.isEmpty(ownerUserId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		
		List<ChatMessage> chatMessageList = getmDb().findAllByWhere(ChatMessage.class , "userId = '"+escapeSql(userId)+"' AND ownerUserId = '"+escapeSql(ownerUserId)+"'");
		
		//用作补充多条消息: the rows from the given count on (the first position rows are shown already)
		// No ORDER BY is used, so indexes follow the row order the database returns.
		for (int i = position ; i < chatMessageList.size(); i++) {
			
			ChatMessage tempChatMessage = chatMessageList.get(i);
			
			// TalkMessage is an inner class, so each one needs an enclosing ChatMessageViewAdapter
			// instance.
			ChatMessageViewAdapter.TalkMessage message = (new ChatMessageViewAdapter()).new TalkMessage();
			
			message.setOwnerUserId(tempChatMessage.getOwnerUserId());
			message.setUserId(tempChatMessage.getUserId());
			message.setPmId(tempChatMessage.getPmId());
			message.setPmType(tempChatMessage.getPmType());
			message.setContent(tempChatMessage.getContent());
			message.setSend(tempChatMessage.getSend());
			message.setSendTime(tempChatMessage.getSendTime());
			message.setSendState(tempChatMessage.getSendState());
			message.setSendKey(tempChatMessage.getSendKey());
			
			//此处为当前用来补齐即时收到的消息，所以置为已读状态
			message.setRead("1");
			
			messageList.add(message);
			
		}
		
		
		return messageList;
		
	}
	
	
	
	/**
	 * 获取某个人聊天记录
	 * @param userId
	 * @return
	 */
	public  List<ChatMessageViewAdapter.TalkMessage> getChatMessage (String ownerUserId , String userId  , int MSG_PAGE_NUM  , int NUM_ONE_PAGE) {
		
		// Pages start at 0. For example, with page 2 and 20 per page, the offset is 40, which
		// returns rows 41 to 60 in ascending sendTime.
		int OFFSET = NUM_ONE_PAGE * MSG_PAGE_NUM ;
		List<ChatMessageViewAdapter.TalkMessage> messageList = new ArrayList<ChatMessageViewAdapter.TalkMessage>();
		
		
		if(TextUtils.isEmpty(ownerUserId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		
		// The limit and offset are appended after the where text, because findAllByWhere takes
		// only a condition string.
		List<ChatMessage> chatMessageList = getmDb().findAllByWhere(ChatMessage.class , "userId = '"+escapeSql(userId)+"' AND ownerUserId = '"+escapeSql(ownerUserId)+"' ORDER BY sendTime ASC LIMIT "+NUM_ONE_PAGE+" OFFSET "+OFFSET);
		
		for (int i = 0; i < chatMessageList.size(); i++) {
			
			ChatMessage tempChatMessage = chatMessageList.get(i);
			
			ChatMessageViewAdapter.TalkMessage message = (new ChatMessageViewAdapter()).new TalkMessage();
			
			message.setOwnerUserId(tempChatMessage.getOwnerUserId());
			message.setUserId(tempChatMessage.getUserId());
			message.setPmId(tempChatMessage.getPmId());
			message.setPmType(tempChatMessage.getPmType());
			message.setContent(tempChatMessage.getContent());
			message.setSend(tempChatMessage.getSend());
			message.setSendTime(tempChatMessage.getSendTime());
			message.setSendState(tempChatMessage.getSendState());
			message.setSendKey(tempChatMessage.getSendKey());
			
			// The stored read state is copied, while getNewChatMessage always sets "1".
			message.setRead(tempChatMessage.getRead());
			
			messageList.add(message);
		}
		
		return messageList;
	}
	
	
	
	/**
	 * 获取某个人聊天记录
	 * @param userId
	 * @return
	 */
	public  List<ChatMessage> getChatMessage (String ownerUserId , String userId ) {
		
		
		// No check for empty ids is done here. An empty id simply matches rows whose value is
		// empty.
		return getmDb().findAllByWhere(ChatMessage.class , "userId = '"+escapeSql(userId)+"' AND ownerUserId = '"+escapeSql(ownerUserId)+"'");
		
	}
	

	
	
	public  int getChatMessageCount (String ownerUserId , String userId )
	{
		
		// Returns 0 only when the owner is empty and the contact is not. Every other combination
		// runs the query.
		if(TextUtils.isEmpty(ownerUserId) && !TextUtils.isEmpty(userId)) {
		
			return 0;
		}
		
		
		List<ChatMessage> list = getChatMessage(ownerUserId, userId);
		
		return list.size();
	}
	
	
	
	public  int  getNewChatMessageCount(String ownerUserId) 
	{
		
		if(TextUtils.isEmpty(ownerUserId)) {
			
			return 0;
		}
		//统计收到的未读消息
		List<ChatMessage> list = getmDb().findAllByWhere(ChatMessage.class , "ownerUserId = '"+escapeSql(ownerUserId)+"' AND read = '0' AND send = 0 ORDER BY sendTime DESC");

		
		// Counts received messages (send = 0) still marked "0" across all contacts of this owner.
		return list.size();
		
	}

	
	
	
	public int getMisanixChatMsgCount(String ownerUserId) {
		
		return getMisanixChatMsg(ownerUserId).size();
	}
	
	
	
	/**
	 * 获取官方账号发来的未读聊天消息
	 * @param ownerUserId
	 */
	public List<ChatMessage> getMisanixChatMsg(String ownerUserId) {

		// The official account is matched by this fixed userId.
		String misanixId = "4e626f71677c27fc24000000";
		List<ChatMessage> friendMsgList = new ArrayList<ChatMessage>();
		if (!TextUtils.isEmpty(ownerUserId)) {
			
			// Only unread received messages from that account are returned, newest first.
			friendMsgList = getmDb().findAllByWhere(ChatMessage.class, " ownerUserId = '"+escapeSql(ownerUserId)+
					"' AND userId = '" + misanixId + "' AND read = '0' AND send = 0 ORDER BY sendTime DESC");
		}

		return friendMsgList;
	}

	
	
	
	private TopChatMessage getTopMessage(String ownerUserId , String userId, int message_type) {
		
		TopChatMessage message = null;
		
		// Returns null when either id is empty, without running a query.
		if(!TextUtils.isEmpty(ownerUserId) && !TextUtils.isEmpty(userId)) {
			
			List<TopChatMessage> result =  getmDb().findAllByWhere(TopChatMessage.class , " ownerUserId = '"+escapeSql(ownerUserId)+
					"' AND userId = '"+escapeSql(userId)+"' AND type = "+message_type);

			if (result != null && result.size() > 0)
				message = result.get(0);
		}

		return message;
	}
	
	
	public List<TopChatMessage> getAllTopMessages(String ownerUserId ) {
		
		getmDb().findAll(ChatMessage.class);
		
		List<TopChatMessage> list = new ArrayList<TopChatMessage>();
		
		if(TextUtils.isEmpty(ownerUserId)) {
		
			return list;
		}
		
		 // Sorting by addTime descending puts the newest summary first, which
		 // getAllTopMessagesExceptHi relies on.
		 list = getmDb().findAllByWhere(TopChatMessage.class , " ownerUserId = '"+escapeSql(ownerUserId)+"' ORDER BY addTime DESC");
		 

		
		return list;
		
	}
	
	
	
	public List<TopChatMessage> getAllTopMessagesExceptHi(String ownerUserId) {
		
	
		List<TopChatMessage> list = new ArrayList<TopChatMessage>();
		boolean isAddHiMessage = true;
		List<TopChatMessage> allTopMessageList  = getAllTopMessages(ownerUserId);
		
		// Keeps every type 0 row and only the first row of any other type. For example, types [1,
		// 0, 1, 0] in that order give [1, 0, 0].
		for (int i = 0; i < allTopMessageList.size(); i++) {
			
			if(allTopMessageList.get(i).getType() == 0) {
				
				list.add(allTopMessageList.get(i));
			} else {
				if(isAddHiMessage) {
					
					list.add(allTopMessageList.get(i));
					isAddHiMessage = false;
				}
			}
			
		}
		return list;
	}
	
	
	/**
	 * 所有type为1的Message
	 *
	 * @return
	 */
	public List<TopChatMessage> getAllTopHiMessages(String ownerUserId) {
		
		
		List<TopChatMessage> list = new ArrayList<TopChatMessage>();

		List<TopChatMessage> allTopMessageList  = getAllTopMessages(ownerUserId);
		// The filter runs in memory over the owner's full summary list, still newest first.
		for (int i = 0; i < allTopMessageList.size(); i++) {
			
			if(allTopMessageList.get(i).getType() == 1) {
			
				list.add(allTopMessageList.get(i));
			}
		}
		return list;
		
	}
	


	/**
	 * 获取官方账号的未读通知
	 * @param ownerUserId
	 */
	public List<TopChatMessage> getMisanixMsg(String ownerUserId) {

		String misanixId = "4e626f71677c27fc24000000";
		List<TopChatMessage> friendMsgList = new ArrayList<TopChatMessage>();
		if (!TextUtils.isEmpty(ownerUserId)) {
			// Only unread type 0 summaries from the official account.
			friendMsgList = getmDb().findAllByWhere(
					TopChatMessage.class,
					" ownerUserId = '" + escapeSql(ownerUserId)
							+ "' AND type = 0 AND userId = '" + misanixId
							+ "' AND read = '0' ORDER BY addTime DESC");
		}

		return friendMsgList;
	}

	
	/**
	 * @param ownerUserId
	 */
	public List<TopChatMessage> getFriendsMsg(String ownerUserId) {

		String misanixId = "4e626f71677c27fc24000000";
		List<TopChatMessage> friendMsgList = new ArrayList<TopChatMessage>();
		if (!TextUtils.isEmpty(ownerUserId)) {
			// 查询所有朋友关系的消息
			friendMsgList = getmDb().findAllByWhere(
					TopChatMessage.class,
					" ownerUserId = '" + escapeSql(ownerUserId)
							+ "' AND type = 0 AND userId <> '" + misanixId
							+ "' ORDER BY addTime ASC");
		}

		return friendMsgList;
	}
	
	
	
	/** 获取打招呼消息
	 * @param ownerUserId
	 * @return
	 */
	public List<TopChatMessage> getHiMsg(String ownerUserId) {
		
		String misanixId = "4e626f71677c27fc24000000";
		List<TopChatMessage> hiMsgList = new ArrayList<TopChatMessage>();
		if(!TextUtils.isEmpty(ownerUserId)) {
			//查询所有打招呼消息
			hiMsgList = getmDb().findAllByWhere(TopChatMessage.class , " ownerUserId = '"+escapeSql(ownerUserId)+
					"' AND type = 1 AND userId<> '"+misanixId+ "' ORDER BY addTime DESC");
		}

		return hiMsgList;
	}
	
	
	

	/**
	 * @param ownerUserId
	 */
	public List<ChatMessage> getFriendsMsgByUserId(String ownerUserId , String userId) {

		List<ChatMessage> friendMsgList = new ArrayList<ChatMessage>();
		if (!TextUtils.isEmpty(ownerUserId)) {
			// 查询所有朋友关系的消息
			friendMsgList = getmDb().findAllByWhere(
					ChatMessage.class,
					" ownerUserId = '" + escapeSql(ownerUserId)
							+ "' AND pmType = 0 AND userId = '" + escapeSql(userId)
							+ "' AND read = '0' AND send = 0 ORDER BY sendTime DESC");
		}

		return friendMsgList;
	}
	
	
	
	/** 获取打招呼消息
	 * @param ownerUserId
	 * @return
	 */
	public List<ChatMessage> getHiMsgByUserId(String ownerUserId , String userId) {
		
		List<ChatMessage> hiMsgList = new ArrayList<ChatMessage>();
		if(!TextUtils.isEmpty(ownerUserId)) {
			//查询所有打招呼消息
			hiMsgList = getmDb().findAllByWhere(ChatMessage.class , " ownerUserId = '"+escapeSql(ownerUserId)+"' AND pmType = 1 AND userId = '"+escapeSql(userId)+"' AND read = '0' AND send = 0 ORDER BY sendTime DESC");
		}

		return hiMsgList;
	}
	
	
	
	
	

	

	
	
	/**
	 * Counts unread received friend messages from one contact.
	 */
	public int getFriendsMsgCountByUserId(String ownerUserId , String userId) {
		return getFriendsMsgByUserId(ownerUserId ,userId).size();
	}
	
	
	
	public int getHiMsgCountByUserId(String ownerUserId , String userId) {
		return getHiMsgByUserId(ownerUserId , userId).size();
	}


	public int getMisanixMsgCount(String ownerUserId) {
		// Counts unread official summary rows, not single chat messages.
		return getMisanixMsg(ownerUserId).size();
	}


	public int getAllFriendsChatMsgCount(String ownerUserId) {

		String misanixId = "4e626f71677c27fc24000000";
		List<ChatMessage> friendMsgList = new ArrayList<ChatMessage>();
		if (!TextUtils.isEmpty(ownerUserId)) {
			// 查询所有朋友关系的消息
			friendMsgList = getmDb().findAllByWhere(
					ChatMessage.class,
					" ownerUserId = '" + escapeSql(ownerUserId)
							+ "' AND pmType = 0 AND userId <> '" + misanixId + "' AND read = '0' AND send = 0 ORDER BY sendTime DESC");
		}

		return friendMsgList.size();
	}

	
	
	public int getAllFriendsMsgCount(String ownerUserId) {

		String misanixId = "4e626f71677c27fc24000000";
		List<TopChatMessage> friendMsgList = new ArrayList<TopChatMessage>();
		if (!TextUtils.isEmpty(ownerUserId)) {
			// 查询所有朋友关系的消息
			friendMsgList = getmDb().findAllByWhere(
					TopChatMessage.class,
					" ownerUserId = '" + escapeSql(ownerUserId)
							+ "' AND type = 0 AND userId <> '" + misanixId + "' AND read = '0' ORDER BY addTime DESC");
		}

		return friendMsgList.size();
	}

	
	
	/**
	 * 获得所有好友中未读的打招呼聊天消息总数
	 *
	 * @param ownerUserId
	 * @return
	 */
	public int getAllHiChatMsgCount(String ownerUserId) {

		String misanixId = "4e626f71677c27fc24000000";
		List<ChatMessage> hiMsgList = new ArrayList<ChatMessage>();
		if (!TextUtils.isEmpty(ownerUserId)) {
			// 查询所有打招呼消息
			hiMsgList = getmDb().findAllByWhere(
					ChatMessage.class,
					" ownerUserId = '" + escapeSql(ownerUserId)
							+ "' AND pmType = 1 AND userId<> '" + misanixId
							+ "' AND read = '0' AND send = 0 ORDER BY sendTime DESC");
		}

		return hiMsgList.size();
	}
	
	
	
	/**
	 * 获得所有好友中未读的打招呼消息总数
	 *
	 */
	public int getAllHiMsgCount(String ownerUserId) {

		String misanixId = "4e626f71677c27fc24000000";
		List<TopChatMessage> hiMsgList = new ArrayList<TopChatMessage>();
		if (!TextUtils.isEmpty(ownerUserId)) {
			// 查询所有打招呼消息
			hiMsgList = getmDb().findAllByWhere(
					TopChatMessage.class,
					" ownerUserId = '" + escapeSql(ownerUserId)
							+ "' AND type = 1 AND userId<> '" + misanixId
							+ "' AND read = '0' ORDER BY addTime DESC");
		}

		return hiMsgList.size();
	}
	
	
	
	public void updateFriendsMsgByUserIdReadStatus(String ownerUserId, String userId) {

		// 查询所有朋友关系的消息
		List<ChatMessage> friendsMsgList = getFriendsMsgByUserId(ownerUserId , userId);
		// Only rows that were unread received pmType 0 messages are changed. Sent messages and
		// pmType 1 messages keep their state.
		for (int i = 0; i < friendsMsgList.size(); i++) {
			friendsMsgList.get(i).setRead("1");
			getmDb().update(friendsMsgList.get(i));
		}

	}

	
	public void updateHiMsgByUserIdReadStatus(String ownerUserId , String userId) {
		
		// 查询指定对象的，所有打招呼的消息，均设置为已读
		
		List<ChatMessage> hiMsgList = getHiMsgByUserId(ownerUserId , userId);
		// Only unread received pmType 1 messages from this contact are marked "1". The matching
		// summary row is not changed.
		for (int i = 0; i < hiMsgList.size(); i++) {
			hiMsgList.get(i).setRead("1");
			getmDb().update(hiMsgList.get(i));
		}
		
		
	}

}
