/*
 * Feeds the chat overview list. reloadData reads the logged-in user's id from shared preferences,
 * then loads top conversation entries and a hi count from ChatDataSource. Position 0 is a fixed
 * slot drawn as a plain empty view, so each entry sits at its list position minus one.
 * getItemViewType picks a row kind from each entry's type, and getView hands the row to a builder
 * that inflates its layout once and reuses the holder stored in the view tag.
 */
package com.misanix.weipaipro.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.chat.TopChatMessage;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatTopListAdapter extends BaseAdapter {
	private Context mContext;
	private List<TopChatMessage> messageList = new ArrayList<TopChatMessage>();
	// 是否显示打招呼的信息
	private static boolean SHOW_HI_MESSAGE = true;
	/**
	 * Row kinds. getItemViewType returns only the first four, which matches getViewTypeCount of 4
	 * (codes 0 through 3).
	 */
	private static final int ITEM_VIEW_TYPE_CONTACT = 0;
	private static final int ITEM_VIEW_TYPE_MESSAGE = 1;
	private static final int ITEM_VIEW_TYPE_HI = 2;
	private static final int ITEM_VIEW_TYPE_ACCEPT = 3;
	private static final int ITEM_VIEW_TYPE_REFUSE = 4;

	private SharePreUtil sp;
	private ChatDataSource dataSource;

	/**
	 * Number of greetings, shown in the title of the hi row.
	 */
	private int hiCount = 0;

	public ChatTopListAdapter(Context context) {
		mContext = context;
		sp = new SharePreUtil(mContext);
		reloadData();

	}

	public void reloadData() {
		// Falls back to an empty id when none is stored.
		String userId = sp.getValue("misanix_userid", "");
		dataSource = ChatDataSource.getInstance(MainApplication.context);
		messageList = dataSource.getAllTopMessagesExceptHi(userId);
		hiCount = dataSource.countHiMessage(userId);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra row for the fixed slot at position 0.
		return messageList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 3 maps to messageList index 2; position 0 has no entry and returns null.
		return position == 0 ? null : messageList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position must be at least 1; at 0 getItem returns null and this throws NullPointerException,
	 * as do getUserId and getUserAvatar.
	 */
	public String getTitle(int position) {
		TopChatMessage topMessage = (TopChatMessage) getItem(position);
		return topMessage.getTitle();
	}

	public String getUserId(int position) {
		TopChatMessage topMessage = (TopChatMessage) getItem(position);
		return topMessage.getUserId();
	}

	public String getUserAvatar(int position) {
		TopChatMessage topMessage = (TopChatMessage) getItem(position);
		return topMessage.getUserAvatar();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The CONTACT type reuses the incoming convertView, or gets an empty view when there is none.
		switch (getItemViewType(position)) {
		case ITEM_VIEW_TYPE_CONTACT:
			if (convertView == null) {
				convertView = new View(mContext);
			}
			break;
		case ITEM_VIEW_TYPE_MESSAGE:
			convertView = getMessageView(position, convertView, parent);
			break;
		case ITEM_VIEW_TYPE_HI:
			convertView = getHiView(position, convertView, parent);
			break;
		case ITEM_VIEW_TYPE_ACCEPT:
			convertView = getHiAcceptView(position, convertView, parent);
			break;
		}

		return convertView;

	}

	private View getMessageView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		// Reusing the tag's holder depends on the list passing back only a convertView of the same
		// view type, so the holder always matches this layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(MainApplication.context).inflate(
					R.layout.chat_top_list_message, null);

			holder = new MessageHolder();
			holder.avatarView = (NewCircleImageView) convertView
					.findViewById(R.id.chat_top_list_avatar);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.chat_top_list_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.chat_top_list_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.chat_top_list_content);

			convertView.setTag(holder);

		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		TopChatMessage topMessage = (TopChatMessage) getItem(position);
		holder.titleView.setText(topMessage.getTitle());
		holder.contentView.setText(topMessage.getContent());
		holder.timeView
				.setText(DateUtil.formatDate(topMessage.getAddTime()));
		holder.avatarView.loadImage(topMessage.getUserAvatar());

		View.OnClickListener clickUserListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		};
		holder.avatarView.setOnClickListener(clickUserListener);

		return convertView;
	}

	private View getHiView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(MainApplication.context).inflate(
					R.layout.chat_top_list_hi, null);
			// The hi layout has no avatar lookup, so avatarView stays null in this holder and is
			// never used for hi rows.
			holder = new MessageHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.chat_top_list_hi_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.chat_top_list_hi_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.chat_top_list_hi_content);
			convertView.setTag(holder);

		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		TopChatMessage topMessage = (TopChatMessage) getItem(position);
		// With hiCount 3 the title reads 有3人向你打招呼, so every hi row shows the same total.
		String  titleString = "有"+hiCount+"人向你打招呼";
		holder.titleView.setText(titleString);
		// Shows the sender title and the message text joined by a colon.
		holder.contentView.setText(topMessage.getTitle() + ":"
				+ topMessage.getContent());
		holder.timeView
				.setText(DateUtil.formatDate(topMessage.getAddTime()));
		return convertView;
	}

	/**
	 * Accept rows use the same layout and binding as plain message rows, under their own view
	 * type.
	 */
	private View getHiAcceptView(int position, View convertView,
			ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(MainApplication.context).inflate(
					R.layout.chat_top_list_message, null);
			holder = new MessageHolder();
			holder.avatarView = (NewCircleImageView) convertView
					.findViewById(R.id.chat_top_list_avatar);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.chat_top_list_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.chat_top_list_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.chat_top_list_content);
			convertView.setTag(holder);

		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		TopChatMessage topMessage = (TopChatMessage) getItem(position);
		holder.titleView.setText(topMessage.getTitle());
		holder.contentView.setText(topMessage.getContent());
		holder.timeView
				.setText(DateUtil.formatDate(topMessage.getAddTime()));
		holder.avatarView.loadImage(topMessage.getUserAvatar());

		View.OnClickListener clickUserListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		};
		holder.avatarView.setOnClickListener(clickUserListener);
		

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return ITEM_VIEW_TYPE_CONTACT;
		} else {
			TopChatMessage topMessage = (TopChatMessage) getItem(position);

			// Type 0 gives MESSAGE and type 1 gives HI; any other value, for example 2 or 5, falls
			// through to ACCEPT.
			return topMessage.getType() == 0 ? ITEM_VIEW_TYPE_MESSAGE
					: topMessage.getType() == 1 ? ITEM_VIEW_TYPE_HI
							: ITEM_VIEW_TYPE_ACCEPT;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Shared by every builder; each one fills only the views its layout has.
	 */
	class MessageHolder {
		public NewCircleImageView avatarView;
		public TextView titleView;
		public TextView timeView;
		public TextView contentView;
	}

}
