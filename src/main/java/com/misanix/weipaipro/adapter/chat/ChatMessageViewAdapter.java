/*
 * Binds one conversation between the owner and one other user to a list view. reloadData loads the
 * newest page of stored messages from ChatDataSource, and getView turns each TalkMessage into a
 * right-hand row for messages the owner sent (send == 1) or a left-hand row for received ones. A
 * TalkMessage can send itself; the request callback sets the send state on the row at its list
 * position, saves or updates the database row, and calls notifyDataSetChanged so the spinner or
 * resend icon refreshes. Click listeners registered per child view id are attached to every row
 * getView builds.
 */
package com.misanix.weipaipro.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.ChatActivity;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.bean.chat.ChatMessage;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.XsListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageViewAdapter extends BaseAdapter {
	private final static String TAG = ChatMessageViewAdapter.class
			.getSimpleName();

	/**
	 * Send-state codes on a TalkMessage: getView shows the progress spinner for SEND_WAIT, the
	 * resend icon for SEND_FAIL and neither for SEND_SUCCESS, while sendMessage only ever sets
	 * FAIL or SUCCESS.
	 */
	private final static int SEND_WAIT = 0;
	private final static int SEND_FAIL = 1;
	private final static int SEND_SUCCESS = 2;
	private Context context;
	private String userAvatar;
	private String myAvatar;
	private String userId;
	private String ownerUserId;
	private LayoutInflater mInflater;
	private List<TalkMessage> chatMessageList = new ArrayList<TalkMessage>();
	/**
	 * Zero-based index of the page reloadData loads, which it sets to the last page of the
	 * conversation.
	 */
	private int MSG_PAGE_NUM = 0;
	/**
	 * Page size for database reads.
	 */
	private int NUM_ONE_PAGE = 10;
	/**
	 * Maps a child view id inside a row to its listener; stays null until setOnInViewClickListener
	 * is first called.
	 */
	public Map<Integer, onInternalClickListener> canClickItem;
	public boolean isSameMessage = false;

	WeakReference<ChatMessageViewAdapter> chatMessageViewAdapter;

	private XsListView mXsListView;
	private AdapterHandler _handler;

	/**
	 * getItemViewType returns IMVT_COM_MSG for messages with send == 1, which getView draws with
	 * the right-hand layout, and IMVT_TO_MSG for every other value.
	 */
	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	public ChatMessageViewAdapter() {
	}

	public List<TalkMessage> getMessageList() {
		return chatMessageList;
	}

	/**
	 * Appends to the current rows rather than replacing them; call clearAll first to replace.
	 */
	public void setMessageList(List<TalkMessage> list) {

		this.chatMessageList.addAll(list);
	}

	public void clearAll() {
		this.chatMessageList.clear();
	}

	/**
	 * Reads four string keys from the bundle; they must be set before reloadData runs, because it
	 * queries by ownerUserId and userId through context.
	 */
	public ChatMessageViewAdapter(Context ctx, Bundle requestBundle) {
		this.context = ctx;

		this.userAvatar = requestBundle.getString("user_avatar");
		this.myAvatar = requestBundle.getString("my_avatar");
		this.userId = requestBundle.getString("user_id");
		this.ownerUserId = requestBundle.getString("own_user_id");
		this.mInflater = LayoutInflater.from(ctx);
		reloadData();
		_handler = new AdapterHandler(ChatMessageViewAdapter.this);
	}

	public void reloadData() {
		// 1、计算数据库分页数
		int total = ChatDataSource.getInstance(context).getChatMessageCount(
				ownerUserId, userId);

		// Picks the last page: total 25 gives 25 / 10 = 2, and 2 * 10 != 25, so page 2 holds the
		// last 5 rows; total 20 gives 2, the product equals total, so the page drops to 1, the
		// last full page; total 0 gives page -1.
		MSG_PAGE_NUM = total / NUM_ONE_PAGE;
		if (MSG_PAGE_NUM * NUM_ONE_PAGE == total) {
			MSG_PAGE_NUM--;
		}
		List<TalkMessage> temp = ChatDataSource.getInstance(context)
				.getChatMessage(ownerUserId, userId, MSG_PAGE_NUM,
						NUM_ONE_PAGE);
		// The list returned by the data source becomes the backing list, so later addMessage and
		// setMessageList calls change that list.
		chatMessageList = temp;
		notifyDataSetChanged();
	}

	public void addMessage(TalkMessage msg) {
		this.chatMessageList.add(msg);
	}

	/**
	 * Inserts at index id and shifts later rows up by one, so a pos that sendMessage captured
	 * earlier then refers to whatever row now sits at that index.
	 */
	public void addMessage(int id, TalkMessage msg) {
		this.chatMessageList.add(id, msg);
	}

	public void addMessageList(List<TalkMessage> msgList) {
		this.chatMessageList.addAll(msgList);
	}

	@Override
	public int getCount() {
		return chatMessageList.size();
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty.
	 */
	public TalkMessage getLastItem() {
		return chatMessageList.get(chatMessageList.size() - 1);
	}

	@Override
	public Object getItem(int position) {
		return chatMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		TalkMessage entity = chatMessageList.get(position);
		if (entity.getSend() == 1) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		TalkMessage entity = chatMessageList.get(position);
		boolean isSendMsg = (entity.getSend() == 1);
		// Only used for sent rows; received rows have no spinner or resend icon.
		int sendState = entity.getSendState();
		View view = null;
		// Both branches inflate a fresh row and look up a new ViewHolder. A send state other than
		// the three codes leaves the spinner and icon as the layout defines them.
		if (convertView == null) {
			if (isSendMsg) {
				view = mInflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
				if (sendState == SEND_WAIT) {
					view.findViewById(R.id.progress_load).setVisibility(
							View.VISIBLE);
					view.findViewById(R.id.iv_fail_resend).setVisibility(
							View.INVISIBLE);
				} else if (sendState == SEND_FAIL) {
					view.findViewById(R.id.progress_load).setVisibility(
							View.INVISIBLE);
					view.findViewById(R.id.iv_fail_resend).setVisibility(
							View.VISIBLE);
				} else if (sendState == SEND_SUCCESS) {
					view.findViewById(R.id.progress_load).setVisibility(
							View.INVISIBLE);
					view.findViewById(R.id.iv_fail_resend).setVisibility(
							View.INVISIBLE);
				}
			} else {
				view = mInflater.inflate(R.layout.chatting_item_msg_text_left,
						null);
			}
			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) view
					.findViewById(R.id.tv_sendtime);
			viewHolder.ivUserAvatar = (NewCircleImageView) view
					.findViewById(R.id.iv_userhead);
			viewHolder.tvContent = (TextView) view
					.findViewById(R.id.tv_chatcontent);
			view.setTag(viewHolder);
		} else {
			if (isSendMsg) {
				view = mInflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
				if (sendState == SEND_WAIT) {
					view.findViewById(R.id.progress_load).setVisibility(
							View.VISIBLE);
					view.findViewById(R.id.iv_fail_resend).setVisibility(
							View.INVISIBLE);
				} else if (sendState == SEND_FAIL) {
					view.findViewById(R.id.progress_load).setVisibility(
							View.INVISIBLE);
					view.findViewById(R.id.iv_fail_resend).setVisibility(
							View.VISIBLE);

				} else if (sendState == SEND_SUCCESS) {
					view.findViewById(R.id.progress_load).setVisibility(
							View.INVISIBLE);
					view.findViewById(R.id.iv_fail_resend).setVisibility(
							View.INVISIBLE);
				}
			} else {
				view = mInflater.inflate(R.layout.chatting_item_msg_text_left,
						null);
			}
			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) view
					.findViewById(R.id.tv_sendtime);
			viewHolder.ivUserAvatar = (NewCircleImageView) view
					.findViewById(R.id.iv_userhead);
			viewHolder.tvContent = (TextView) view
					.findViewById(R.id.tv_chatcontent);
			view.setTag(viewHolder);
		}
		if (position == 0) {
			// the first message always shows its time
			viewHolder.tvSendTime.setVisibility(View.VISIBLE);
		} else {
			// show the time only if at least a minute passed since the previous message
			TalkMessage pre = chatMessageList.get(position - 1);
			// Send times are in seconds: previous 1000 and current 1059 differ by 59, so the time
			// is hidden; 1060 gives 60, so it shows. Math.abs also shows the time when the order
			// runs backwards by a minute or more.
			if (Math.abs(entity.getSendTime() - pre.getSendTime()) >= 60) {
				viewHolder.tvSendTime.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvSendTime.setVisibility(View.GONE);
			}
		}
		// Multiplying by 1000L turns seconds into milliseconds as a long.
		viewHolder.tvSendTime
				.setText(DateUtil.formatDate(
						entity.getSendTime() * 1000L,
						"MM-dd HH:mm:ss"));
		viewHolder.tvContent.setText(entity.getContent());

		if(isSendMsg){
			viewHolder.ivUserAvatar.loadImage(myAvatar, MainApplication.mHeadOptions);
		}else{
			viewHolder.ivUserAvatar.loadImage(userAvatar, MainApplication.mHeadOptions);
		}
		// Runs on every getView, so each new row gets the registered listeners bound to its
		// current position and entity.
		addInternalClickListener(view, position, entity);
		// The anonymous listener can only read a final local.
		final boolean isSendMsgInner = isSendMsg;
		viewHolder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// 如果是自己，要传自己的ID
				if (isSendMsgInner) {
					bundle.putString("user_id", ownerUserId);
				} else {
					bundle.putString("user_id", userId);
				}
				PageRedirectUtil.redirectTo(context, UserCenterActivity.class,
						bundle);
			}
		});

		return view;
	}

	/**
	 * 防止内存泄露
	 */
	@SuppressLint("HandlerLeak")
	static class AdapterHandler extends Handler {
		WeakReference<ChatMessageViewAdapter> mChatMessageViewAdapter;

		public AdapterHandler(ChatMessageViewAdapter chatMessageViewAdapter) {
			this.mChatMessageViewAdapter = new WeakReference<ChatMessageViewAdapter>(
					chatMessageViewAdapter);
		}

		@Override
		public void handleMessage(Message msg) {
			ChatMessageViewAdapter chatMessageViewAdapter = mChatMessageViewAdapter
					.get();
			switch (msg.what) {
			case 0:
				// Copies the rows, clears the list and re-adds the copy into the same list object,
				// so the contents stay the same and only the refresh takes effect. Message codes
				// other than 0 are ignored.
				List<TalkMessage> temp = new ArrayList<ChatMessageViewAdapter.TalkMessage>();
				temp.addAll(chatMessageViewAdapter.getMessageList());
				chatMessageViewAdapter.clearAll();
				chatMessageViewAdapter.setMessageList(temp);
				chatMessageViewAdapter.notifyDataSetChanged();

				break;
			}
		}
	}

	/**
	 * Caches the time, avatar and content views of one inflated row in its tag; getView fills only
	 * those three views.
	 */
	static class ViewHolder {
		public NewCircleImageView ivUserAvatar;
		public TextView tvContent;
		public TextView tvUserName;
		public TextView tvSendTime;
		public boolean isComMsg = true;
	}

	/**
	 * Receives the row's root view, the clicked child view, the row position and that row's
	 * TalkMessage.
	 */
	public interface onInternalClickListener {
		public void OnClickListener(View parentV, View v, Integer position,
				Object values);
	}

	/**
	 * Non-static inner class, so each instance is tied to an adapter and its callbacks use that
	 * adapter's list, context and notifyDataSetChanged.
	 */
	public class TalkMessage extends ChatMessage {
		/**
		 * Chooses how the result is stored: false saves the response as a new database row, true
		 * updates the existing row found by pmId.
		 */
		private boolean isResend;

		public void setIsResend(boolean resend) {
			this.isResend = resend;
		}

		public boolean isResend() {
			return this.isResend;
		}

		/**
		 * pos must be this message's index in chatMessageList when the callback runs, because the
		 * result is written to the row at that index.
		 */
		public void sendMessage(final int pos) {
			RequestService.Request req = RequestBuilderUtil.sendMsgReq(this);
			RequestService.getInstance(MainApplication.context).requestData(
					req, new RequestService.XsCallBackListener() {

						@Override
						public void onSuccess(String content) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								// Only state 1 counts as accepted; any other value, including a
								// missing key (optInt returns 0), marks the row failed.
								int state = jsonObject.optInt("state");
								String reason = jsonObject.optString("reason");
								// The response body is parsed again into a ChatMessage, which is
								// marked read before it is saved.
								ChatMessage chatMsg = ChatMessage
										.createFromJSON(new JSONObject(content));
								chatMsg.setRead("1");
								if (state == 1) {

									chatMessageList.get(pos).setSendState(
											SEND_SUCCESS);

									if (!isResend) {
										chatMsg.setSendState(SEND_SUCCESS);
										ChatDataSource.getInstance(context)
												.saveResponseMessage(chatMsg);
										// the chat's poll counts this row as shown
										((ChatActivity) context).MessageCount++;
									} else {
										ChatDataSource
												.getInstance(context)
												.updateChatMessageSendState(
														pmId, SEND_SUCCESS);
									}

								} else {

									chatMessageList
											.get(pos)
											.setSendState(
													ChatMessageViewAdapter.SEND_FAIL);
									if (!isResend) {
										chatMsg.setSendState(SEND_FAIL);
										ChatDataSource.getInstance(context)
												.saveResponseMessage(chatMsg);
									} else {
										ChatDataSource.getInstance(context)
												.updateChatMessageSendState(
														pmId, SEND_FAIL);
									}
								}

								// 通知刷新
								notifyDataSetChanged();
							} catch (JSONException e) {
								// A body that cannot be parsed marks the row failed and writes
								// nothing to the database.
								e.printStackTrace();
								chatMessageList.get(pos).setSendState(SEND_FAIL);
								notifyDataSetChanged();
							}
						}

						// Cached responses are ignored; only onSuccess or onFailure changes the
						// row.
						@Override
						public void onCacheLoaded(String content) {
						}

						@Override
						public void onFailure(Throwable error, String errMsg) {
							// A request failure shows the error text, marks the row failed and
							// leaves the database unchanged.
							ToastUtil.showToast(context, errMsg);
							chatMessageList.get(pos).setSendState(SEND_FAIL);
							notifyDataSetChanged();
						}
					}, 502);
		}
	}

	/**
	 * For each registered id, finds that child in the row and wires its clicks to the listener.
	 * Ids missing from this row's layout, and null listeners, are skipped.
	 */
	private void addInternalClickListener(View itemV, Integer position,
			Object valuesMap) {
		if (canClickItem != null) {
			for (final Integer inViewID : canClickItem.keySet()) {
				View inView = itemV.findViewById(inViewID);
				final onInternalClickListener inviewListener = canClickItem
						.get(inViewID);
				if (inView != null && inviewListener != null) {
					inView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							inviewListener.OnClickListener(itemV, v, position,
									valuesMap);
						}
					});
				}
			}
		}
	}

	public void setOnInViewClickListener(Integer id,
			onInternalClickListener listener) {
		if (canClickItem == null) {
			canClickItem = new HashMap<Integer, onInternalClickListener>();
		}
		// Registering an id again replaces its listener. The change reaches only rows built after
		// this call, because listeners are attached in getView.
		canClickItem.put(id, listener);
	}
}
