/*
 * Feeds the chat overview list. It loads conversation summaries for the current user from
 * ChatDataSource, puts a fixed contact row at position 0, and draws each later row with a layout
 * chosen from the message's type. reloadData refreshes both the list and the greeting count, and
 * the constructor calls it so data exists before the list is drawn. getItem, getItemViewType and
 * getView all rely on the one-row offset between list positions and messageList indexes. Avatar
 * taps on message rows and accepted rows add view 12 to the container, passing the row's user id.
 */
package com.misanix.weipaipro.ui.fragment.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.db.chat.ChatDataSource;
import com.misanix.weipaipro.db.chat.TopChatMessage;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatTopListAdapter extends BaseAdapter {
	/**
	 * Row kinds returned by getItemViewType; Android requires them to be 0-based and below
	 * getViewTypeCount.
	 */
	private static final int ITEM_VIEW_TYPE_CONTACT = 0;
	private static final int ITEM_VIEW_TYPE_MESSAGE = 1;
	private static final int ITEM_VIEW_TYPE_HI = 2;
	private static final int ITEM_VIEW_TYPE_ACCEPT= 3;
	private static final int ITEM_VIEW_TYPE_REFUSE= 4;
	private static boolean SHOW_HI_MESSAGE = true;
	private ChatDataSource dataSource;
	private List<TopChatMessage> messageList = new ArrayList<TopChatMessage>();
	/**
	 * Count of greeting messages for the current user, shown in the greeting row's title. It is
	 * read separately because the greeting messages themselves are excluded from messageList.
	 */
	private int hiCount = 0;
	private ContainerFragment _containerFragment;
	public ChatTopListAdapter(BaseListFragment fragment,ContainerFragment containerFragment){
		_containerFragment = containerFragment; 
		reloadData();
	}
	/**
	 * Opens a new ChatDataSource and reads all top messages except greetings, plus the greeting
	 * count, for the current user. It then closes the source and notifies the list so rows are
	 * rebuilt. This runs synchronously on the calling thread and needs App to hold a current user.
	 */
	public void reloadData(){
		dataSource = new ChatDataSource(App.getInstance().getApplicationContext());
		dataSource.open();
		messageList = dataSource.getAllTopMessagesExceptHi(App.getInstance().getCurMisanixUser().getUserId());
		hiCount = dataSource.countHiMessage(App.getInstance().getCurMisanixUser().getUserId());
		dataSource.close();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// first row is the contact entry
		int topMessage = 1;
		// The count is always one more than messageList.size(), so an empty list still shows the
		// contact row alone.
		return topMessage + messageList.size();
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the contact row and has no message. Later positions map to index position
		// - 1, e.g. position 3 returns messageList.get(2).
		if(position == 0) return null;
		return messageList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * The title, user id and avatar accessors cast getItem, so they are only valid for positions
	 * of 1 or more; at position 0 getItem gives null.
	 */
	public String getTitle(int position){
		TopChatMessage topMessage = (TopChatMessage)getItem(position);
		return topMessage.getTitle();
	}
	public String getUserId(int position){
		TopChatMessage topMessage = (TopChatMessage)getItem(position);
		return topMessage.getUserId();
	}
	public String getUserAvatar(int position){
		TopChatMessage topMessage = (TopChatMessage)getItem(position);
		return topMessage.getUserAvatar();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Dispatches on getItemViewType so that each recycled convertView matches the layout of
		// its type. A type with no case here returns convertView unchanged.
		switch (getItemViewType(position)) {
		case ITEM_VIEW_TYPE_CONTACT:
			convertView = getContactView(position, convertView, parent);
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
		default:
			break;
		}
		return convertView;
	}

	private View getContactView(int position, View convertView,
			ViewGroup parent) {
		// The contact row has fixed content, so the rounded icon is decoded and set only when the
		// view is first inflated; a recycled view is returned as it is.
		if(convertView == null){
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.chat_top_list_contact, null);
			//图标
			ImageView contact_icon = (ImageView)convertView.findViewById(R.id.chat_top_list_contact_icon);
			Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getApplicationContext().getResources(), R.drawable.misanix_pm_addressbook);
			// The corner radius is 13 dp, converted to pixels for the current screen.
			bitmap = ImageUtils.getRoundCornerBitmap(bitmap, UIHelper.dip2px(13));
			contact_icon.setImageBitmap(bitmap);
		}
		return convertView;
	}
	private View getMessageView(int position, View convertView,
			ViewGroup parent) {
		MessageHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.chat_top_list_message, null);
			holder = new MessageHolder();
			//头像
			holder.avatarView = (ImageView)convertView.findViewById(R.id.chat_top_list_avatar);
			//昵称
			holder.titleView = (TextView)convertView.findViewById(R.id.chat_top_list_title);
			//时间
			holder.timeView = (TextView)convertView.findViewById(R.id.chat_top_list_time);
			//内容
			holder.contentView = (TextView)convertView.findViewById(R.id.chat_top_list_content);
			// The holder is stored on the view so that a recycled view skips the findViewById
			// lookups.
			convertView.setTag(holder);
		}else{
			holder = (MessageHolder)convertView.getTag();
		}
		final TopChatMessage topMessage = (TopChatMessage)getItem(position);
		holder.titleView.setText(topMessage.getTitle());
		holder.contentView.setText(topMessage.getContent());
		// addTime is formatted for display through TopChatDateUtil's toString.
		TopChatDateUtil dateUtil = new TopChatDateUtil(topMessage.getAddTime());
		holder.timeView.setText(dateUtil.toString());
		ImageLoader.getInstance().displayImage(topMessage.getUserAvatar(), holder.avatarView,ImageLoadOptions.getOptions());
		// A new listener is created on each bind and replaces the previous one, so a recycled view
		// always opens the user of the row it now shows; the user id travels in the bundle under
		// the key user_id.
		View.OnClickListener clickUserListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("user_id", topMessage.getUserId());
				FragmentContainerManager.getInstance().addView(_containerFragment, 12, bundle);
			}
		};
		holder.avatarView.setOnClickListener(clickUserListener);
		return convertView;
	}

	private View getHiView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.chat_top_list_hi, null);
			//图标
			ImageView hi_icon = (ImageView)convertView.findViewById(R.id.chat_top_list_hi_icon);
			Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getApplicationContext().getResources(), R.drawable.misanix_pm_hi);
			// This radius of 15 is passed directly, not converted from dp as the contact icon's
			// radius is.
			bitmap = ImageUtils.getRoundCornerBitmap(bitmap, 15);
			hi_icon.setImageBitmap(bitmap);
			
			// The greeting holder has no avatarView; only its three text views are looked up.
			holder = new MessageHolder();
			//昵称
			holder.titleView = (TextView)convertView.findViewById(R.id.chat_top_list_hi_title);
			//时间
			holder.timeView = (TextView)convertView.findViewById(R.id.chat_top_list_hi_time);
			//内容
			holder.contentView = (TextView)convertView.findViewById(R.id.chat_top_list_hi_content);
			convertView.setTag(holder);
		}else{
			holder = (MessageHolder)convertView.getTag();
		}
		TopChatMessage topMessage = (TopChatMessage)getItem(position);
		// The title embeds hiCount from the last reload, so with hiCount 3 the text contains the
		// number 3. The content joins the row message's title and content with a colon.
		String titleString = "有" + hiCount + "人向你打招呼";
		holder.titleView.setText(titleString);
		holder.contentView.setText(topMessage.getTitle()+":"+topMessage.getContent());
		TopChatDateUtil dateUtil = new TopChatDateUtil(topMessage.getAddTime());
		holder.timeView.setText(dateUtil.toString());
		return convertView;
	}
	private View getHiAcceptView(int position, View convertView,
			ViewGroup parent) {
		MessageHolder holder;
		if(convertView == null){
			// Accepted rows reuse the plain message layout and bind the same fields and the same
			// avatar click as getMessageView.
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.chat_top_list_message, null);
			holder = new MessageHolder();
			//头像
			holder.avatarView = (ImageView)convertView.findViewById(R.id.chat_top_list_avatar);
			//昵称
			holder.titleView = (TextView)convertView.findViewById(R.id.chat_top_list_title);
			//时间
			holder.timeView = (TextView)convertView.findViewById(R.id.chat_top_list_time);
			//内容
			holder.contentView = (TextView)convertView.findViewById(R.id.chat_top_list_content);
			convertView.setTag(holder);
		}else{
			holder = (MessageHolder)convertView.getTag();
		}
		final TopChatMessage topMessage = (TopChatMessage)getItem(position);
		holder.titleView.setText(topMessage.getTitle());
		holder.contentView.setText(topMessage.getContent());
		TopChatDateUtil dateUtil = new TopChatDateUtil(topMessage.getAddTime());
		holder.timeView.setText(dateUtil.toString());
		ImageLoader.getInstance().displayImage(topMessage.getUserAvatar(), holder.avatarView,ImageLoadOptions.getOptions());
		View.OnClickListener clickUserListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("user_id", topMessage.getUserId());
				FragmentContainerManager.getInstance().addView(_containerFragment, 12, bundle);
			}
		};
		holder.avatarView.setOnClickListener(clickUserListener);
		return convertView;
	}
	@Override
	public int getItemViewType(int position) {
		if(position == 0){
			return ITEM_VIEW_TYPE_CONTACT;
		}else{
			// Message type 0 maps to a plain message row, 1 maps to a greeting row, and any other
			// value maps to the accepted row layout.
			TopChatMessage topMessage = (TopChatMessage)getItem(position);
			if(topMessage.getType() == 0){
				return ITEM_VIEW_TYPE_MESSAGE;
			}else if(topMessage.getType() == 1)
			{ return ITEM_VIEW_TYPE_HI;
			}else{
				return ITEM_VIEW_TYPE_ACCEPT;
			}
		}
	}
	@Override
	public int getViewTypeCount() {
		// Four row kinds are in use: contact, message, greeting and accepted. This value must be
		// greater than every type returned above.
		return 4;
	}
	
}
