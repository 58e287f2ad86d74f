/*
 * Shows one private-message conversation, sends typed messages and pages older history in from the
 * local chat database. The intent extras name the other user; onCreate uses them to build the
 * shared adapter and a Bundle of avatars and ids, then registers a receiver that appends newly
 * stored messages. Sending builds a TalkMessage, adds it to the adapter and lets the entity send
 * itself. Pulling to refresh loads another page of older messages ahead of the current ones.
 * MessageCount tracks how many stored messages the list already reflects, and the receiver and the
 * clear action both depend on it.
 */
package com.misanix.weipaipro.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.ChatApiClient;
import com.misanix.weipaipro.api.response.chat.PmSendResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.chat.ChatDataSource;
import com.misanix.weipaipro.db.contact.ContactDataSource;
import com.misanix.weipaipro.db.user.UserDataSource;
import com.misanix.weipaipro.service.LocationBaiduService;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.chat.ChatMessageViewAdapter;
import me.maxwin.view.XListView;
import com.misanix.weipaipro.util.ActivityUtil;
import com.misanix.weipaipro.util.NetUtil;
import com.misanix.weipaipro.util.StringUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the ActionSheet callback for the clear action, the XListView pull listener for paging,
 * and the ApiClientHandler that receives the reply to the accept-hi request.
 */
public class ChatActivity extends MyBaseActivity implements ActionSheet.ActionSheetListener, XListView.IXListViewListener, ApiClientHandler{
	
	private TextView talkMessageText;
	private Button btnSend,btnBack;
	private ImageButton btnRight;
	
	private ChatMessageViewAdapter mChatAdapter;	//消息适配器
	
	private TextView titleName;
	private String userId;
	
	private ContactDataSource mContactDataSource;
	private UserDataSource mUserDataSource;
	
	private ChatApiClient mApiClient;
	private ApiClient mFriendApiClient;
	
	private String ownerUserId; //用户Id
	private String ownerUserNickName; //用户昵称
	
	private ChatDataSource mChatDataSource;
	
	/**
	 * The page number is passed with the page size of 10 to ChatDataSource.getChatMessage;
	 * onRefresh lowers it by one before each load.
	 */
	private int MSG_PAGE_NUM = 0; 	//页码
	private int NUM_ONE_PAGE = 10; 	//每页记录数
	/**
	 * Read from the intent extras; a value of 1 makes the first send also post an accept-hi
	 * request, after which it is reset to 0.
	 */
	private int add_friend; 		//加为好友标志
	private boolean isResend  = false;
	
	/**
	 * Static, so the id of the message last resent is shared by every instance of this activity in
	 * the process.
	 */
	private static String resendMessageId;
	
	public RequestQueue mQueue = App.getInstance().getQueue();
	
	private XListView mListView;
	/**
	 * Number of stored messages in this conversation already reflected by the list; the broadcast
	 * receiver uses it as the start offset for new rows.
	 */
	private int MessageCount = 0;   // 第一次进入聊天最初消息数量
	private int newMessageCount = 1;// 接收的新消息数量
	
	private Bundle bundle;
	
	public static final int NEW_MESSAGE = 1;
	
	
	//消息发送状态
	private static final int SEND_WAIT = 0;
	private static final int SEND_FAIL = 1;
	private static final int SEND_SUCCESS = 2;
	private boolean STATUS_SEND;  // 信息发送的状态
	
	private BroadcastReceiver _chatServiceReceiver;
	
	/**
	 * Runs on the main thread; for a NEW_MESSAGE whose TalkMessage belongs to the user shown here,
	 * it scrolls to the last row, and it ignores messages from other users.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == NEW_MESSAGE) {
				ChatMessageViewAdapter.TalkMessage entity = (ChatMessageViewAdapter.TalkMessage) msg.obj;
				String user_id = entity.getUserId();
				if (user_id.equals(userId)){
					mListView.setSelection(mChatAdapter.getCount() - 1);
				}
			}
	    }
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_chat_message);
		
		// The launching intent must carry extras with "user_id"; without them this line throws and
		// the screen never builds.
		userId = this.getIntent().getExtras().getString("user_id");
        add_friend = this.getIntent().getExtras().getInt("add_friend", 0);
        
        ownerUserId = App.getInstance().getCurMisanixUser().getUserId();
        
        // The Bundle goes to ChatMessageViewAdapter and holds both users' ids and avatars for
        // rendering the two sides of the chat.
        bundle = new Bundle();
        bundle.putString("user_avatar",  this.getIntent().getExtras().getString("user_avatar")); //用户头像
        bundle.putString("user_id",      userId);		//用户Id
        bundle.putString("own_user_id",  ownerUserId);	//自己的Id
        
        mUserDataSource = new UserDataSource(this);
		mUserDataSource.open();
        // The signed-in user must exist in the local user table, otherwise getUser's result is
        // dereferenced here and on the next line.
        bundle.putString("my_avatar",  mUserDataSource.getUser(ownerUserId).getAvatar());
        ownerUserNickName = mUserDataSource.getUser(ownerUserId).getNickname(); //用户昵称
        mUserDataSource.close();
        
        //用户举报信息收集
        if (userId.equals("4e626f71677c27fc24000000")) { // 只有微拍小秘书,需要用户举报信息收集,才获取该用户数据
	        BDLocation location = LocationBaiduService.getInstance().mLocation;
	    	// With no cached fix the coordinates stay null.
	    	if (location != null){
	    		latitude  = String.valueOf(location.getLatitude());
	    		longitude = String.valueOf(location.getLongitude());
	    	}
	        userNickName = "微拍小秘书";
	        
	        try {
	            // ipAddress is set only when some interface has a non-loopback IPv4 address, and
	            // the value kept is the one App stores; with no such address it stays null.
	            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	                NetworkInterface intf = en.nextElement();
	                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                    InetAddress inetAddress = enumIpAddr.nextElement();
	                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
	                    	ipAddress = inetAddress.getHostAddress().toString();
	                    	ipAddress = App.getInstance().getIpAddress();
	                    }
	                }
	            }
	        } catch (SocketException ex) {
	        	ipAddress = "";
	        }
	        
	        ConnectivityManager cm = (ConnectivityManager)ChatActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);   
	        NetworkInfo info = cm.getActiveNetworkInfo();   
	        // 无网络连接时没有 NetworkInfo
	        networkType = info != null ? info.getTypeName() : "";   
	
	        deviceModel       = Build.MODEL;
	        currentApiVersion = Build.VERSION.RELEASE;
	        versionMisanixVersion = ActivityUtil.getVersionName(ChatActivity.this);
        }else{
        	// The nickname comes from the extras first; only an empty value triggers a lookup in
        	// the contact table, which must then hold this contact.
        	mContactDataSource = new ContactDataSource(this);
        	userNickName = this.getIntent().getExtras().getString("user_nickname", "");
        	if (userNickName.equals("")){
        		mContactDataSource.open();
		        userNickName = mContactDataSource.getContactInfo(ownerUserId, userId).getNickname();		//用户昵称
        		mContactDataSource.close();
        	}
        }
        
        // The adapter has to exist before initView, because initXlistView calls getCount and
        // setOnInViewClickListener on it; userNickName must also be set by now for the title.
        mChatAdapter = new ChatMessageViewAdapter(this, bundle);
        initView();	//初始化
        mListView.setAdapter(mChatAdapter);
        mListView.setSelection(mChatAdapter.getCount() - 1);
        
        mChatDataSource = new ChatDataSource(this);
        mChatDataSource.open();
        // This baseline lets the receiver fetch only the rows stored after this point.
        MessageCount = mChatDataSource.getChatMessageCount(ownerUserId, userId);
        mChatDataSource.close();
        
        // Each broadcast is handled by re-counting the conversation's messages and appending only
        // the difference; with 25 counted before and 27 now, it fetches 2 rows starting at offset
        // 25.
        _chatServiceReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
				mChatDataSource = new ChatDataSource(ChatActivity.this);
				mChatDataSource.open();

				int position = MessageCount;
				MessageCount = mChatDataSource.getChatMessageCount(ownerUserId, userId);
				newMessageCount = MessageCount - position; 
				mChatAdapter.addMessageList(mChatDataSource.getNewChatMessage(ownerUserId, userId, position, newMessageCount));
				mChatAdapter.notifyDataSetChanged();
        		
        		mListView.setSelection(mChatAdapter.getCount() - 1);
        		mChatDataSource.close();
	        }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.misanix.weipaipro.chatservice");
        // Registered on the application context, so it keeps receiving after this activity is gone
        // unless onDestroy unregisters it.
        App.getInstance().getApplicationContext().registerReceiver(_chatServiceReceiver, filter);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChatActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChatActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		if (_chatServiceReceiver != null) {
			App.getInstance().getApplicationContext().unregisterReceiver(_chatServiceReceiver);
		}
		super.onDestroy();
	}

	
	public void initView(){
		
		// Keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		/**
		 * 发送与返回的两个按钮事件
		 */
	    btnSend = (Button)this.findViewById(R.id.btn_send);
	    btnBack = (Button)this.findViewById(R.id.btn_back);
	    btnRight = (ImageButton) this.findViewById(R.id.right_btn);
	    
	    talkMessageText = (TextView) this.findViewById(R.id.et_sendmessage);
	    mListView = (XListView) this.findViewById(R.id.mListView);
	    
	    //返回
	    btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatActivity.this.finish();
			}
		}); 
	    
	    //发送
	    btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
				// An empty field only shows a prompt. Any non-empty text goes to sendTalkMessage.
				if(talkMessageText.getText().toString().equals("")){
					ShowToast("请输入发送消息!");
				}else{
					// A missing connection only shows a tip; sendTalkMessage still runs, so the
					// message is added and its send is attempted either way.
					boolean isNetConnected = NetUtil.checkConnection(ChatActivity.this);
					if (!isNetConnected) {						
						ShowToast(R.string.network_tips);
					}
					ChatActivity.this.sendTalkMessage();
				}
			}
		}); 
	    
	    /**
	     * 初始化XlistView
	     */
	    initXlistView();
	    
	    initTitleName(userNickName);
	    
        // Keeps the send button enabled only while StringUtils.isEmpty reports the field
        // non-empty.
        talkMessageText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) { 
            	
            }
            public void afterTextChanged(Editable s) {
            	if(StringUtils.isEmpty(talkMessageText.getText().toString()))
            		btnSend.setEnabled(false);
            	else{
            		btnSend.setEnabled(true);
            	}
            }
        });
	}

	/**
	 * Offers a single "clear conversation" item, whose id comes back through onClickItem.
	 */
	public void onClickTitleRightButton(View source) {
		ArrayList<ActionSheetItem> mItems = new ArrayList<ActionSheetItem>();
    	mItems.add(new ActionSheetItem(ACTION_CLEAR_TALK_MESSAGE, "清空对话记录"));
    	ActionSheet.popup(this, this, "", mItems);
	}
	
	private static final int ACTION_CLEAR_TALK_MESSAGE = 1;
	@Override
	public void onClickItem(int itemId) {
		//清空用户消息
		switch (itemId) {
		case ACTION_CLEAR_TALK_MESSAGE:
			// Deletes the stored conversation, then empties the adapter so the list matches the
			// database.
			mChatDataSource = new ChatDataSource(ChatActivity.this);
			mChatDataSource.open();
			mChatDataSource.clearChatMessage(ownerUserId, userId);
			mChatDataSource.close();
			
			mChatAdapter.clearAll();
			mChatAdapter.notifyDataSetChanged();

			// The baseline must return to zero after clearing, or the next broadcast would compute
			// its offset against rows that no longer exist.
			MessageCount = 0;
			break;
		default:							
			break;
		}
		
	}
	
	//自己发送的消息
	private static long pmId = 0L;
	private final static int PM_TYPE = 0;
	private String userNickName;
	private String currentApiVersion;
	
	//用户举报信息收集 开始
	private String latitude;
	private String longitude;
	private String ipAddress;
	private String networkType;
	private String deviceModel;
	private String versionMisanixVersion;
	//用户举报信息收集 结束
	
	public void sendTalkMessage(){
		String content = talkMessageText.getText().toString();
		// Blank input does nothing, which also covers a call while the send button is disabled.
		if (content.length() > 0) {
			MobclickAgent.onEvent(this, "chat_send_nessage");
			
			// The accept-hi request is posted once, on the first message sent, and the flag is
			// then cleared so later sends skip it.
			if(add_friend == 1){
				PostAcceptHi(userId);
				add_friend = 0;
			}
			
			ChatMessageViewAdapter.TalkMessage entity = mChatAdapter.new TalkMessage();
			entity.setContent(content);
			entity.setSend(true);
			entity.setOwnerUserId(ownerUserId);
			entity.setUserId(userId); // userId
			// pmId is a static counter, so local message ids run 1, 2, 3 across all conversations
			// opened in this process.
			pmId = pmId + 1;
			entity.setPmId(String.valueOf(pmId));
			entity.setPmType(PM_TYPE); // 消息的种类
			entity.setUserLatitude(latitude);
			entity.setUserLongitude(longitude);
			entity.setCurrentApiVersion(currentApiVersion);
			entity.setDeviceModel(deviceModel);
			entity.setIpAddress(ipAddress);
			entity.setNetworkType(networkType);
			entity.setUserNickName(ownerUserNickName);
			entity.setVersionMisanixVersion(versionMisanixVersion);
			
			// Android's org.json drops a key whose value is null, so outside the special
			// conversation most of these keys are absent. If a put throws, the message is still
			// sent with whatever keys were added.
			JSONObject reportMessage = new JSONObject();
			try {
				reportMessage.put("UserNickName", ownerUserNickName);
				reportMessage.put("UserLatitude", latitude);
				reportMessage.put("UserLongitude", longitude);
				reportMessage.put("IPAdress", ipAddress);
				reportMessage.put("NetworkType", networkType);
				reportMessage.put("DeviceModel", deviceModel);
				reportMessage.put("ApiVersion", currentApiVersion);
				reportMessage.put("MisanixVersion", versionMisanixVersion);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			entity.setReportMessage(reportMessage);
			// Send time is stored in whole seconds, not milliseconds.
			entity.setSendTime((long) (System.currentTimeMillis()/1000));
			entity.setSendKey(null);
			entity.setIsResend(false);
			entity.setSendState(SEND_WAIT); //等待消息发送
			mChatAdapter.addMessage(entity);	//添加消息
			
			mChatAdapter.notifyDataSetChanged();
			// The entity was just appended, so getLastItem is that entity and it performs its own
			// send.
			mChatAdapter.getLastItem().sendMessage();
			
			talkMessageText.setText(""); // 清空编辑器里的数据
			// Clearing the field fires the TextWatcher, which disables the send button again.
			mListView.setSelection(mListView.getCount() - 1);
		}
	}
	

	public void initTitleName(String TitleName){
		titleName = (TextView)this.findViewById(R.id.user_nickname);
		titleName.setText(TitleName);
		
	}
	
	public void loadMoreData() {
		// Reads one page of older messages for this pair of users, using the current MSG_PAGE_NUM
		// and NUM_ONE_PAGE.
		List<ChatMessageViewAdapter.TalkMessage> mChat = new ArrayList<ChatMessageViewAdapter.TalkMessage>();
		mChatDataSource = new ChatDataSource(this);
		mChatDataSource.open(); 
		mChat = mChatDataSource.getChatMessage(ownerUserId, userId, MSG_PAGE_NUM, NUM_ONE_PAGE);
		mChatDataSource.close();
		
		// Inserting at increasing indexes from 0 keeps the page in its fetched order, ahead of the
		// messages already shown.
		int index = 0;
		for (Iterator<ChatMessageViewAdapter.TalkMessage> itr = mChat.iterator();itr.hasNext();) {
			ChatMessageViewAdapter.TalkMessage nextObj = itr.next();
			mChatAdapter.addMessage(index, nextObj);
			index = index + 1;
		}
		// Setting the adapter again makes the list rebuild from the updated adapter.
		mListView.setAdapter(mChatAdapter);
	    mChatAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化XlistView
	 */
	public void initXlistView() {
		
		// 设置xlistview不可加载
		mListView.setPullLoadEnable(false);
        // 设置xlistview可以刷新
		mListView.setPullRefreshEnable(true);
		// 设置上下拉监听
		mListView.setXListViewListener(this); 
	    // 开始刷新
		mListView.pullRefreshing();
		mListView.setSelection(mChatAdapter.getCount() - 1);
		
		// Each touch on the list calls hideSoftInputView; returning false leaves the event to the
		// list, so scrolling and taps still work.
		mListView.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View arg0, MotionEvent arg1) {
				hideSoftInputView();
				return false;
			};
		});
		
		// A tap on a row's failed-send icon resends that row's message.
		mChatAdapter.setOnInViewClickListener(R.id.iv_fail_resend,
				new ChatMessageViewAdapter.onInternalClickListener() {

					@Override
					public void OnClickListener(View parentV, View v, Integer position,
							Object values) {
						resendTextMsg(parentV, values);
					}
		});

		
	}
	
	
	private View reSendMessageView;	//重发消息的View
	/**
	 * Swaps the failure icon for a progress indicator in the tapped row, and records the row view
	 * and message id before the message sends itself again with its resend flag set.
	 */
	private void resendTextMsg(View parentV, Object values) {
		parentV.findViewById(R.id.iv_fail_resend).setVisibility(View.INVISIBLE);
		parentV.findViewById(R.id.progress_load).setVisibility(View.VISIBLE);
		reSendMessageView = parentV;
		ChatMessageViewAdapter.TalkMessage message = (ChatMessageViewAdapter.TalkMessage) values;
		resendMessageId = message.getPmId();
		message.setIsResend(true);
		message.sendMessage();
	}
	

	
	/**
	 * One ApiClient is created lazily and reused; any request it still has tied to this activity
	 * is cancelled before the new one is posted.
	 */
	private void PostAcceptHi(String mUserId){
		if (mFriendApiClient == null) {
			mFriendApiClient = new ApiClient(ChatActivity.this);
		}
		mFriendApiClient.cancel(ChatActivity.this);
		mFriendApiClient.asyncPostHi(ChatActivity.this, 
				String.valueOf(2), 
				App.getInstance().getCurMisanixUser().getUserId(), 
				mUserId, 
				null, 
				null);
	}

	@Override
	public void onRefresh() {
		// The page load runs one second after the pull gesture, on the main thread through the
		// handler.
		handler.postDelayed(new Runnable() {
			public void run() {
				MSG_PAGE_NUM = MSG_PAGE_NUM - 1;
				mChatDataSource = new ChatDataSource(ChatActivity.this);
				mChatDataSource.open();
				int total = mChatDataSource.getChatMessageCount(ownerUserId, userId); //消息总数
				mChatDataSource.close();
				
				int currents = mChatAdapter.getCount(); //当前消息数					
				
				// When the adapter already holds as many messages as the database, the user only
				// sees a "no more data" toast.
				if(total <= currents){
					Toast.makeText(App.getInstance().getApplicationContext(), "没有更多数据", Toast.LENGTH_LONG).show();
				}else{
					loadMoreData();
					// Keeps the view near where it was; with 10 rows before and 20 after loading,
					// the selection goes to row 9, the last of the older messages just inserted.
					mListView.setSelection(mChatAdapter.getCount() - currents - 1);
				}
				// stopRefresh runs after both outcomes, so the pull indicator never stays open.
				mListView.stopRefresh();	
			}
		}, 1000);
	}

	/**
	 * Left empty because initXlistView turns pull-to-load off.
	 */
	@Override
	public void onLoadMore() {

	}

	@Override
	public void requestFinished(Object client, Object response) {
		// The response is cast to PmSendResponse, so this handler assumes the accept-hi reply; a
		// state of 1 means the two users are now friends, and any other state shows the server's
		// reason.
		PmSendResponse pmSendResponse = (PmSendResponse) response;
		
		if (pmSendResponse.getState() == 1) {
            Toast.makeText(App.getInstance().getApplicationContext(), "你们已经成为朋友，多多联系～", Toast.LENGTH_SHORT).show();
        }else {
        	Toast.makeText(App.getInstance().getApplicationContext(), pmSendResponse.getReason(), Toast.LENGTH_SHORT).show();
        }
		
	}

}
