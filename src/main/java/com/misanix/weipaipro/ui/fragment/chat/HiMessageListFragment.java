/*
 * Shows the list of Hi messages, opens a chat with the sender when a row is tapped, and offers a
 * title-bar action that clears all Hi messages. The adapter built in onCreateView supplies each
 * row's user id, avatar and title. The broadcast receiver registered in onCreate reloads that same
 * adapter whenever a chat-service broadcast arrives, so the adapter is expected to exist by the
 * time a broadcast lands. Clearing goes through ChatDataSource for the current user and then
 * reloads and redraws the adapter.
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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.chat.ChatDataSource;
import com.misanix.weipaipro.db.chat.TopChatMessage;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.activity.ChatActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.UIHelper;

import java.util.ArrayList;

public class HiMessageListFragment extends BaseListFragment implements ActionSheet.ActionSheetListener {
    private static final String TAG = "ChatTopListFragment";
    private static final int ACTION_CLEAR_Hi_MESSAGE = 1;

    private ListView mListView;
    private HiMessageListAdapter mHiMessageListAdapter;
    private Context mContext;
    private ChatDataSource mChatDataSource;
    private BroadcastReceiver _chatServiceReceiver;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_chat_top_list, container, false);
        initTitleBar(root);
        addTitle("Hi你好");

        addRightButton(R.drawable.misanix_common_titlebar_button_more, UIHelper.dip2px(36), UIHelper.dip2px(36), null);

        mListView = (ListView) root.findViewById(R.id.chat_top_list);

        mHiMessageListAdapter = new HiMessageListAdapter(this, _containerFragment);
        mListView.setAdapter(mHiMessageListAdapter);
        // Tapping a row shows a short hint toast and then opens ChatActivity with the row's user
        // id, avatar and nickname (taken from the item's title), plus add_friend set to 1.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(App.getInstance().getApplicationContext(), "回复TA,让TA不是一厢情愿～", Toast.LENGTH_SHORT).show();
                Bundle data = new Bundle();
                data.putString("user_id", mHiMessageListAdapter.getUserId(position));
                data.putString("user_avatar", mHiMessageListAdapter.getUserAvatar(position));
                data.putString("user_nickname", ((TopChatMessage) mHiMessageListAdapter.getItem(position)).getTitle());
                data.putInt("add_friend",1);
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtras(data);
                mContext.startActivity(intent);
            }
        });

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();

        // Any broadcast carrying the chat-service action reloads the list from storage; nothing in
        // the intent itself is read.
        _chatServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.i(TAG, "收到新的消息");
                mHiMessageListAdapter.reloadData();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.misanix.weipaipro.chatservice");
        // Registered on the application context rather than the activity, so it keeps receiving
        // until the matching unregister in onDestroy; without that call the receiver would outlive
        // this fragment.
        App.getInstance().getApplicationContext().registerReceiver(_chatServiceReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must be the same string as the one in onPause so the analytics page start
        // and end pair up.
        MobclickAgent.onPageStart("HiListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HiListFragment");

    }

    @Override
    public void onDestroy() {
        App.getInstance().getApplicationContext().unregisterReceiver(_chatServiceReceiver);
        _chatServiceReceiver = null;
        super.onDestroy();
    }

    @Override
    public void onClickTitleRightButton() {
        // The sheet offers a single clear action, and its id comes back through onClickItem below.
        ArrayList<ActionSheetItem> items = new ArrayList< ActionSheetItem >();
        items.add(new ActionSheetItem(ACTION_CLEAR_Hi_MESSAGE, "清空Hi消息"));
        ActionSheet.popup((MyBaseActivity)getActivity(), this, "", items);
    }

    @Override
    public void onClickItem(int itemId) {
        switch (itemId){
            case ACTION_CLEAR_Hi_MESSAGE:
            {
                // The database is opened for this one action and closed in finally, so a clear
                // that throws still releases it; the list is reloaded only when the clear did not
                // throw.
                mChatDataSource = new ChatDataSource(getActivity());
                mChatDataSource.open();
                try {
                    mChatDataSource.clearHiMessage(App.getInstance().getCurMisanixUser().getUserId());
                } finally {
                    mChatDataSource.close();
                }
                mHiMessageListAdapter.reloadData();
                mHiMessageListAdapter.notifyDataSetChanged();
            }

            default:
                break;
        }
    }
}
