/*
 * Lists the current user's greeting conversations. reloadData reads them from ChatDataSource into
 * messageList and notifies the list, and every row is drawn with the shared message layout showing
 * title, content, time and avatar. There is no fixed first row, so list positions map directly to
 * messageList indexes. The constructor loads data at once; later changes need an explicit
 * reloadData call.
 */
package com.misanix.weipaipro.ui.fragment.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.chat.ChatDataSource;
import com.misanix.weipaipro.db.chat.TopChatMessage;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.util.ImageLoadOptions;

import java.util.ArrayList;
import java.util.List;

public class HiMessageListAdapter extends BaseAdapter {
	private static final int ITEM_VIEW_TYPE_HI = 2;

	/**
	 * A new instance replaces this on each reload and is closed before the reload returns.
	 */
	private ChatDataSource dataSource;
	private List<TopChatMessage> messageList = new ArrayList<TopChatMessage>();
	private ContainerFragment _containerFragment;
	public HiMessageListAdapter(BaseListFragment fragment,ContainerFragment containerFragment){
		_containerFragment = containerFragment; 
		reloadData();
	}
	/**
	 * Runs synchronously. An empty result leaves getCount at 0, so the list shows no rows.
	 */
	public void reloadData(){
		dataSource = new ChatDataSource(App.getInstance().getApplicationContext());
		dataSource.open();
		messageList = dataSource.getAllTopHiMessages(App.getInstance().getCurMisanixUser().getUserId());
		dataSource.close();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions index messageList directly, e.g. position 0 is the first greeting.
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * These helpers return the user id and avatar of a row for callers that act on a chosen row.
	 */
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
		convertView = getMessageView(position, convertView, parent);
		return convertView;
	}

	
	/**
	 * Uses the same holder pattern as the overview adapter: findViewById runs once per inflated
	 * view, and recycled views reuse the holder from their tag. No click listener is attached to
	 * the avatar here.
	 */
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
			convertView.setTag(holder);
		}else{
			holder = (MessageHolder)convertView.getTag();
		}
		TopChatMessage topMessage = (TopChatMessage)getItem(position);
		holder.titleView.setText(topMessage.getTitle());
		holder.contentView.setText(topMessage.getContent());
		TopChatDateUtil dateUtil = new TopChatDateUtil(topMessage.getAddTime());
		holder.timeView.setText(dateUtil.toString());
		// ImageLoader loads the avatar URL into the view asynchronously, using the shared display
		// options.
		ImageLoader.getInstance().displayImage(topMessage.getUserAvatar(), holder.avatarView,ImageLoadOptions.getOptions());
		return convertView;
	}
	
	/**
	 * Every row reports the same type, matching the single layout that getView produces.
	 */
	@Override
	public int getItemViewType(int position) {
			return ITEM_VIEW_TYPE_HI;
	}
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
}
