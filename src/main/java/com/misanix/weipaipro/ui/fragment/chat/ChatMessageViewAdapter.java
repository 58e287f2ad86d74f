/*
 * Backs a chat conversation list with the stored messages between the owner and one other user,
 * drawing sent messages on the right and received ones on the left. The constructor reads both
 * user ids and avatars from a Bundle, then reloadData loads the last page of messages from
 * ChatDataSource. Each TalkMessage row can send itself through ChatApiClient; when the reply
 * arrives it marks itself sent or failed, refreshes this adapter and writes the state to the
 * database. Callers can register click listeners for child view ids with setOnInViewClickListener,
 * and getView attaches them to every row it builds.
 */
package com.misanix.weipaipro.ui.fragment.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.ChatApiClient;
import com.misanix.weipaipro.api.response.chat.PmSendResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.chat.ChatDataSource;
import com.misanix.weipaipro.db.chat.ChatMessage;
import com.misanix.weipaipro.ui.FragActivity;
import com.misanix.weipaipro.util.BitmapManager;
import com.misanix.weipaipro.util.ImageLoadOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatMessageViewAdapter extends BaseAdapter {
    /**
     * Send states shown on outgoing rows: WAIT shows the progress spinner, FAIL shows the resend
     * icon, SUCCESS shows neither.
     */
    private static final int SEND_WAIT = 0;
    private static final int SEND_FAIL = 1;
    private static final int SEND_SUCCESS = 2;

    private static final String TAG = ChatMessageViewAdapter.class
            .getSimpleName();

    /**
     * Owned by the adapter and handed out as-is by getMessageList; reloadData replaces the whole
     * list with the one returned by ChatDataSource.
     */
    private List<ChatMessageViewAdapter.TalkMessage> chatMessageList = new ArrayList<ChatMessageViewAdapter.TalkMessage>();
    private Context contex;
    private LayoutInflater mInflater;
    private BitmapManager bitmapManager;
    /**
     * Maps a child view id inside a row to the listener called when that child is clicked.
     */
    public Map<Integer, onInternalClickListener> canClickItem;
    WeakReference<ChatMessageViewAdapter> chatMessageViewAdapter;
    private ChatDataSource mChatDataSource;
    private String myAvatar;
    private String userAvatar;
    private String userId;
    private String ownerUserId;
    private AdapterHandler _handler;

    /**
     * Zero-based index of the page loaded by reloadData, with NUM_ONE_PAGE messages per page.
     */
    private int MSG_PAGE_NUM = 0;
    private int NUM_ONE_PAGE = 10;
    public boolean isSameMessage = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // copy first, the list returned is the adapter's own list
                List<TalkMessage> tempMessageList = new ArrayList<ChatMessageViewAdapter.TalkMessage>(
                        ChatMessageViewAdapter.this.getMessageList());
                ChatMessageViewAdapter.this.chatMessageList.clear();
                ChatMessageViewAdapter.this.chatMessageList.addAll(tempMessageList);
                ChatMessageViewAdapter.this.notifyDataSetChanged();
                break;
            }
        }
    };

    public ChatMessageViewAdapter() {
    }

    /**
     * ownerUserId and userId must be set before reloadData, which uses them to query the
     * conversation.
     */
    public ChatMessageViewAdapter(Context context, Bundle bundle) {
        this.contex = context;
        this.userAvatar = bundle.getString("user_avatar");
        this.myAvatar = bundle.getString("my_avatar");
        this.userId = bundle.getString("user_id");
        this.ownerUserId = bundle.getString("own_user_id");
        this.mInflater = LayoutInflater.from(context);
        reloadData();

        _handler = new AdapterHandler(this);
    }

    public List<ChatMessageViewAdapter.TalkMessage> getMessageList() {
        return this.chatMessageList;
    }

    /**
     * Appends rather than replaces, so callers that want a replacement must call clearAll first,
     * as AdapterHandler does.
     */
    public void setMessageList(List<ChatMessageViewAdapter.TalkMessage> list) {
        this.chatMessageList.addAll(list);
    }

    public void clearAll() {
        this.chatMessageList.clear();
    }

    /**
     * Opens a fresh data source for each reload and closes it once the page is read, so no
     * connection stays open between reloads.
     */
    public void reloadData() {
        mChatDataSource = new ChatDataSource(App.getInstance()
                .getApplicationContext());
        mChatDataSource.open();

        int total = mChatDataSource.getChatMessageCount(this.ownerUserId ,this.userId);
        // Picks the last page that holds messages: with 25 messages, 25 / 10 gives page 2; with
        // exactly 20, 20 / 10 gives 2, which is empty, so the decrement makes it 1; with 0
        // messages the result is -1.
        MSG_PAGE_NUM = total / NUM_ONE_PAGE;
        if (MSG_PAGE_NUM * NUM_ONE_PAGE == total){
            MSG_PAGE_NUM--;
        }
        this.chatMessageList = mChatDataSource.getChatMessage(this.ownerUserId, this.userId, MSG_PAGE_NUM, NUM_ONE_PAGE);
        mChatDataSource.close();
        this.notifyDataSetChanged();
    }

    /**
     * None of the add methods call notifyDataSetChanged, so new entries only appear once the view
     * is told the data changed.
     */
    public void addMessage(ChatMessageViewAdapter.TalkMessage entity) {
        this.chatMessageList.add(entity);
    }

    public void addMessage(int position, ChatMessageViewAdapter.TalkMessage entity) {
        this.chatMessageList.add(position, entity);
    }

    public void addMessageList(List<ChatMessageViewAdapter.TalkMessage> entityList) {
        this.chatMessageList.addAll(entityList);
    }

    public int getCount() {
        return this.chatMessageList.size();
    }

    public ChatMessageViewAdapter.TalkMessage getLastItem() {
        // Throws IndexOutOfBoundsException when the list is empty.
        return this.chatMessageList.get(this.chatMessageList.size() - 1);
    }

    public Object getItem(int index) {
        return this.chatMessageList.get(index);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessageViewAdapter.TalkMessage entity = this.chatMessageList
                .get(position);
        // Sent messages are type 0 and received ones type 1, matching the count of 2 returned by
        // getViewTypeCount.
        return entity.isSend() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMessageViewAdapter.TalkMessage entity = this.chatMessageList
                .get(position);
        final boolean isSend = entity.isSend();
        final int sendState = entity.getSendState();
        ViewHolder holder = null;

        // Both branches inflate a fresh row from the layout for the message's direction and look
        // up new holder views, so a row's layout always matches the current entry.
        if (convertView == null) {
            if (isSend) {
                convertView = this.mInflater.inflate(
                        R.layout.chatting_item_msg_text_right, null);

                // Only outgoing rows have the progress and resend views, so send state is applied
                // only when isSend is true; an unknown state leaves the layout's default
                // visibility.
                if (sendState == SEND_WAIT) {
                    convertView.findViewById(R.id.progress_load).setVisibility(
                            View.VISIBLE);
                    convertView.findViewById(R.id.iv_fail_resend)
                            .setVisibility(View.INVISIBLE);
                } else if (sendState == SEND_FAIL) {
                    convertView.findViewById(R.id.progress_load).setVisibility(
                            View.INVISIBLE);
                    convertView.findViewById(R.id.iv_fail_resend)
                            .setVisibility(View.VISIBLE);
                } else if (sendState == SEND_SUCCESS) {
                    convertView.findViewById(R.id.progress_load).setVisibility(
                            View.INVISIBLE);
                    convertView.findViewById(R.id.iv_fail_resend)
                            .setVisibility(View.INVISIBLE);
                }
            } else {
                convertView = this.mInflater.inflate(
                        R.layout.chatting_item_msg_text_left, null);
            }

            holder = new ChatMessageViewAdapter.ViewHolder();
            holder.tvSendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime);
            holder.ivUserAvatar = (ImageView) convertView
                    .findViewById(R.id.iv_userhead);
            holder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent);
            convertView.setTag(holder);
        } else {
            if (isSend) {
                convertView = this.mInflater.inflate(
                        R.layout.chatting_item_msg_text_right, null);

                if (sendState == SEND_WAIT) {
                    convertView.findViewById(R.id.progress_load).setVisibility(
                            View.VISIBLE);
                    convertView.findViewById(R.id.iv_fail_resend)
                            .setVisibility(View.INVISIBLE);
                } else if (sendState == SEND_FAIL) {
                    convertView.findViewById(R.id.progress_load).setVisibility(
                            View.INVISIBLE);
                    convertView.findViewById(R.id.iv_fail_resend)
                            .setVisibility(View.VISIBLE);
                } else if (sendState == SEND_SUCCESS) {
                    convertView.findViewById(R.id.progress_load).setVisibility(
                            View.INVISIBLE);
                    convertView.findViewById(R.id.iv_fail_resend)
                            .setVisibility(View.INVISIBLE);
                }
            } else {
                convertView = this.mInflater.inflate(
                        R.layout.chatting_item_msg_text_left, null);
            }

            holder = new ChatMessageViewAdapter.ViewHolder();

            holder.tvSendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime);
            holder.ivUserAvatar = (ImageView) convertView
                    .findViewById(R.id.iv_userhead);
            holder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent);
            convertView.setTag(holder);
        }

        // TopChatDateUtil turns the message's send time into the displayed time text.
        TopChatDateUtil date = new TopChatDateUtil(entity.getSendTime());
        holder.tvSendTime.setText(date.toString());
        // The avatar is cleared first because ImageLoader fills it asynchronously.
        holder.ivUserAvatar.setImageBitmap(null);
        holder.tvContent.setText(entity.getContent());

        if (isSend) {

            ImageLoader.getInstance().displayImage(
                    myAvatar, holder.ivUserAvatar, ImageLoadOptions.getOptions() );
        } else {
            ImageLoader.getInstance().displayImage(
                    userAvatar, holder.ivUserAvatar, ImageLoadOptions.getOptions() );
        }

        // Child listeners are attached on every getView, so listeners registered later apply to
        // rows drawn after that.
        addInternalClickListener(convertView, position, entity);

        // Tapping an avatar opens FragActivity for the owner on a sent message or for the other
        // user on a received one, with fixed "type" and "frag" extras.
        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                if(isSend){
                    data.putString("user_id", ownerUserId);
                }else{
                    data.putString("user_id", userId);
                }
                
                data.putString("type", "1");
                data.putString("frag", "12");
                Intent intent = new Intent(contex, FragActivity.class);
                intent.putExtras(data);
                contex.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setOnInViewClickListener(Integer key,
            onInternalClickListener onClickListener) {
        // The map is created on first registration; registering the same id again replaces the
        // earlier listener.
        if (canClickItem == null)
            canClickItem = new HashMap<Integer, onInternalClickListener>();

        canClickItem.put(key, onClickListener);
    }

    /**
     * 自定义图层子控件的InternalOnClickListenner监听事件。
     * 
     */
    public static interface onInternalClickListener {
        public void OnClickListener(View parentV, View v, Integer position,
                Object values);
    }

    /**
     * 给组合内部的子图层View添加监听器。
     * 
     * @param itemV
     * @param position
     * @param valuesMap
     */
    private void addInternalClickListener(final View itemV, final Integer position,
            final Object valuesMap) {
        // For each registered id found in this row, the click forwards the row view, the clicked
        // child, the row position and the message entity; ids absent from the row's layout or with
        // a null listener are skipped.
        if (canClickItem != null) {
            for (final Integer key : canClickItem.keySet()) {
                View inView = itemV.findViewById(key);
                final onInternalClickListener inviewListener = canClickItem
                        .get(key);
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

    /**
     * Inner, not static, so each message can change the enclosing adapter's list and call its
     * notifyDataSetChanged when its send result arrives.
     */
    public class TalkMessage extends ChatMessage implements ApiClientHandler {
        private boolean isResend;

        public void setIsResend(boolean isResend){
            this.isResend = isResend;
        }

        public boolean isResend(){
            return this.isResend;
        }

        private ChatApiClient mApiClient;
        private ChatDataSource mChatDataSource;

        /**
         * The client is created once per message; cancel before asyncSend keeps only one request
         * pending when a message is sent again. The message is passed both as the handler and as
         * the payload.
         */
        public void sendMessage() {
            if( mApiClient == null ){
                mApiClient = new ChatApiClient(this);
            }
            mApiClient.cancel(this);
            mApiClient.asyncSend(this, this);
        }

        @Override
        public void requestFinished(Object client, Object response) {
            // The finished request is cancelled on the client before the response is handled.
            if( mApiClient != null ){
                mApiClient.cancel(this);
            }
            final PmSendResponse pmSendResponse = (PmSendResponse) response;
            // State 1 is success. A first send updates only this entry and saves it as a new
            // database row; a resend finds the existing entry by pmId and updates the stored state
            // of that row instead.
            if (pmSendResponse.getState() == 1) {
                if( isResend == false){
                    setSendState(SEND_SUCCESS);
                    notifyDataSetChanged();
                    mChatDataSource = new ChatDataSource(App.getInstance()
                        .getApplicationContext());
                    mChatDataSource.open();
                    mChatDataSource.saveResponseMessage(this);
                    mChatDataSource.close();
                }else{
                    // index is advanced with every iterator step so it stays equal to the position
                    // of nextObj; every entry whose pmId matches is marked sent, not just the
                    // first.
                    int index = 0;
                    Iterator<TalkMessage> itr = chatMessageList.iterator();
                    while ( itr.hasNext()){
                        final ChatMessage nextObj = itr.next();
                        if( nextObj.getPmId() == this.pmId){
                            final TalkMessage MessageEntity = chatMessageList.get(index);
                            MessageEntity.setSendState(SEND_SUCCESS);
                            chatMessageList.set(index, MessageEntity);
                        }
                        index++;
                    }

                    notifyDataSetChanged();
                    mChatDataSource = new ChatDataSource(App.getInstance()
                        .getApplicationContext());
                    mChatDataSource.open();
                    mChatDataSource.updateChatMessageSendState(this.pmId, SEND_SUCCESS);
                    mChatDataSource.close();
                }
            } else {
                // A failed first send is still saved, with state FAIL, so it stays in the
                // conversation and can be resent later.
                if( isResend == false ){
                    setSendState(SEND_FAIL);
                    notifyDataSetChanged();
                    mChatDataSource = new ChatDataSource(App.getInstance()
                        .getApplicationContext());
                    mChatDataSource.open();
                    mChatDataSource.saveResponseMessage(this);
                    mChatDataSource.close();
                }else{
                    // A failed resend changes only the stored state; the entry in the list keeps
                    // its current state and no redraw is requested.
                    mChatDataSource = new ChatDataSource(App.getInstance()
                            .getApplicationContext());
                    mChatDataSource.open();
                    mChatDataSource.updateChatMessageSendState(this.pmId, SEND_FAIL);
                    mChatDataSource.close();
                }
            }
        }
    }

    /**
     * Holds the row's time, avatar and content views looked up in getView and stored as the row's
     * tag.
     */
    static class ViewHolder {
        public TextView tvSendTime;
        public TextView tvUserName;
        public ImageView ivUserAvatar;
        public TextView tvContent;
        public boolean isComMsg = true;
    }

    public static interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    @SuppressLint("HandlerLeak")
    static class AdapterHandler extends Handler{
        WeakReference<ChatMessageViewAdapter> mChatMessageViewAdapter;
        public AdapterHandler(ChatMessageViewAdapter chatMessageViewAdapter){
            mChatMessageViewAdapter = new WeakReference<ChatMessageViewAdapter>(chatMessageViewAdapter);
        }
        @Override
        public void handleMessage(Message msg){
            final ChatMessageViewAdapter chatMessageViewAdapter = mChatMessageViewAdapter.get();
            switch (msg.what) {
            case 0:
                // copy first, the list returned is the adapter's own list
                List<TalkMessage> tempMessageList = new ArrayList<ChatMessageViewAdapter.TalkMessage>(
                        chatMessageViewAdapter.getMessageList());
                // clearAll followed by setMessageList refills the same list from the copy, since
                // setMessageList appends.
                chatMessageViewAdapter.clearAll();
                chatMessageViewAdapter.setMessageList(tempMessageList);
                chatMessageViewAdapter.notifyDataSetChanged();
                break;
            }
        
        }
    }
}
