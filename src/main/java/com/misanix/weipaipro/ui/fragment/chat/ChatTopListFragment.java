/*
 * Shows the chat overview screen. It builds a ListView backed by ChatTopListAdapter and routes
 * taps by row type either to container views or to a ChatActivity conversation. A broadcast
 * receiver registered on the application context in onCreate reloads the adapter whenever the chat
 * service action arrives, and onDestroy unregisters it. Page start and end are reported to the
 * analytics agent in onResume and onPause.
 */
package com.misanix.weipaipro.ui.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.activity.ChatActivity;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.util.LogUtil;

public class ChatTopListFragment extends BaseListFragment implements AdapterView.OnItemLongClickListener  {
	private static final String TAG = "ChatTopListFragment";
	private ListView mListView;
	private ChatTopListAdapter mChatTopListAdapter;
	/**
	 * Registered in onCreate and unregistered in onDestroy on the same application context. The
	 * two calls must stay paired, because unregisterReceiver throws for a receiver that is not
	 * registered.
	 */
	private BroadcastReceiver _chatServiceReceiver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat_top_list, container, false);
		initTitleBar(view);
		String title = "对话";
		addTitle(title);
		mListView = (ListView)view.findViewById(R.id.chat_top_list);
		// The adapter loads its data from the database while it is being constructed, so the list
		// has rows as soon as setAdapter runs.
		mChatTopListAdapter = new ChatTopListAdapter(this,_containerFragment);
		mListView.setAdapter(mChatTopListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// view types: 0 contact, 1 message, 2 hi, 3 accepted hi
				if(mChatTopListAdapter.getItemViewType(position) == 0){
					MobclickAgent.onEvent(_containerFragment.getActivity(), "chat_top_list_contact");
					Bundle bundle = new Bundle();
					FragmentContainerManager.getInstance().addView(_containerFragment, 13, bundle);
				}else if(mChatTopListAdapter.getItemViewType(position) == 1){
					Bundle bundle = new Bundle();
					// Message rows and accepted rows pass the row's user id, avatar and title (as
					// the nickname) to ChatActivity as extras.
					bundle.putString("user_id", mChatTopListAdapter.getUserId(position));
					bundle.putString("user_avatar", mChatTopListAdapter.getUserAvatar(position));
					bundle.putString("user_nickname", mChatTopListAdapter.getTitle(position));
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(mChatTopListAdapter.getItemViewType(position) == 2){
					// Greeting rows add view 42 to the container with a null bundle, so no row
					// data is passed.
					FragmentContainerManager.getInstance().addView(_containerFragment, 42, null);
				}else if(mChatTopListAdapter.getItemViewType(position) == 3){
					Bundle bundle = new Bundle();
					bundle.putString("user_id", mChatTopListAdapter.getUserId(position));
					bundle.putString("user_avatar", mChatTopListAdapter.getUserAvatar(position));
					bundle.putString("user_nickname", mChatTopListAdapter.getTitle(position));
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		return view;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning true reports the long press as handled.
		return true;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On each chat service broadcast, the receiver reloads the adapter created in
		// onCreateView.
		_chatServiceReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.i(TAG, "收到新的消息");
				mChatTopListAdapter.reloadData();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.misanix.weipaipro.chatservice");
		// Registering on the application context keeps the receiver independent of the hosting
		// activity, which is why onDestroy must unregister it explicitly.
		App.getInstance().getApplicationContext().registerReceiver(_chatServiceReceiver, filter);
	}
	@Override
	public void onDestroy() {
		App.getInstance().getApplicationContext().unregisterReceiver(_chatServiceReceiver);
		_chatServiceReceiver = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
}
