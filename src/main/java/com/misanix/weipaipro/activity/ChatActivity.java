/*
 * Runs a one-to-one chat screen between the signed-in owner and one peer, using a local chat store
 * as the source of messages. init resolves both ids from preferences, login state and intent
 * extras, then builds the adapter and sets the paging start from the stored message count. It then
 * wires views and listeners and registers a broadcast receiver that appends any rows the store
 * gained since the last count. Sending appends a TalkMessage in wait state and asks that row to
 * send itself, and failed rows resend from their own icon. Pulling down prepends older pages, and
 * a menu dialog unfollows the peer or wipes the history.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.chat.ChatMessageViewAdapter;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.chat.ChatMessage;
import com.misanix.weipaipro.bean.chat.MisaNixContact;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.db.ContactDataSource;
import com.misanix.weipaipro.db.UserDataSource;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.NetworkUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.util.UpdateUtils;
import com.misanix.weipaipro.widget.XsListView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends MisaNixBaseActivity {

	private EditText talkMessageText;
	private XsListView mListView;
	private Button btnSend;
	private ImageView btnBack;
	private ImageView btnRight;
	private ChatDataSource mChatDataSource;
	private ContactDataSource mContactDataSource;
	private UserDataSource mUserDataSource;
	private String userId;
	private String ownerUserId;
	private String ownerUserNickName;
	private String userNickName;
	private String latitude;
	private String longitude;
	private String networkType;
	/**
	 * Static, so the counter is shared by every ChatActivity in the process and resets only when
	 * the process restarts. Each send increments it first, so the first message gets pm id "1".
	 */
	private static long pmId = 0;
	private String ipAddress;
	private String currentApiVersion;
	private String versionMisanixVersion;
	private String deviceModel;
	private ChatMessageViewAdapter mChatAdapter;
	private Bundle bundle;
	public static final int NEW_MESSAGE = 1;
	private BroadcastReceiver _chatServiceReceiver;
	private int add_friend;// 加为好友标记
	/**
	 * Page index passed to getChatMessage. It is seeded in initData and decremented once per
	 * pull-to-refresh.
	 */
	private int MSG_PAGE_NUM = 0;
	private int NUM_ONE_PAGE = 10;// 每次加载数量
	private View reSendMessageView;
	/**
	 * Holds the pm id of the last row handed to resendTextMsg. Because it is static, it outlives
	 * this screen.
	 */
	private static String resendMessageId;
	private TextView titleName;
	private boolean isResend = false;
	/**
	 * Timestamp handed to the list for its refresh label. It stays 0 until a refresh happens while
	 * logged out.
	 */
	private long mCacheTime = 0;
	/**
	 * Number of stored messages for this owner and peer as last seen. The receiver diffs against
	 * it, and clearData resets it to 0.
	 */
	public int MessageCount = 0;// 消息数
	private int newMessageCount = 1;// 新消息数
	private boolean STATUS_SEND;// 消息状态

	/**
	 * Send states given to each TalkMessage. New messages start at SEND_WAIT.
	 */
	private final static int SEND_WAIT = 0;// 发送消息等待状态
	private final static int SEND_FAIL = 1;// 消息发送失败状态
	private final static int SEND_SUCCESS = 2; // 消息发送成功
	/**
	 * Type 0 marks ordinary text messages. PostAcceptHi sends its own request with type 2.
	 */
	private final static int PM_TYPE = 0; // 消息类型
	private final static int ACTION_CLEAR_TALK_MESSAGE = 1; // 清空聊天记录
	private TextView mTitleTv;
	@Override
	protected void settingInfo() {
		supportFullScreen = true;
	}
	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_chat_message);

		// init has to run after the layout is set, because findViewByIds looks every view up
		// inside contentLayout.
		init();
	}
	@Override
	protected void initCustomData() {
		
	}
	protected void init() {
		// The order matters: initData creates mChatAdapter and userNickName, which findViewByIds
		// binds to the list and title, and setListeners needs the views that findViewByIds found.
		initTitle();
		initData();
		findViewByIds();
		setListeners();

		_chatServiceReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Remembers the old count, then rereads it from the store. The difference is the
				// number of rows to fetch starting at the old position. For example, a count going
				// from 12 to 15 fetches 3 rows from offset 12, and a zero difference adds nothing.
				int position = MessageCount;
				MessageCount = mChatDataSource.getChatMessageCount(
						ownerUserId, userId);
				newMessageCount = MessageCount - position;
				if (mChatAdapter != null && newMessageCount != 0) {
					mChatAdapter.addMessageList(mChatDataSource
							.getNewChatMessage(ownerUserId, userId, position,
									newMessageCount));
					mChatAdapter.notifyDataSetChanged();
					if (mChatAdapter.getCount() > 0) {
						// Keeps the newest message in view after appending.
						mListView.setSelection(mChatAdapter.getCount() - 1);
					}
				}
			}
		};
		IntentFilter _chatServiceFilter = new IntentFilter();
		_chatServiceFilter.addAction("com.misanix.weipaipro.chatservice");
		registerReceiver(_chatServiceReceiver, _chatServiceFilter);
	}

	protected void initTitle() {
	}

	protected void initData() {
		mChatDataSource = ChatDataSource.getInstance(mContext);
		mContactDataSource = ContactDataSource.getInstance(mContext);
		mUserDataSource = UserDataSource.getInstance(mContext);
		// The intent must carry extras with a user_id string. userId.equals is called later
		// without a null check.
		userId = getIntent().getExtras().getString("user_id");// 用户id
		add_friend = getIntent().getExtras().getInt("add_friend", 0);// 加为好友
		// The owner id comes from preferences and is empty if it was never stored.
		ownerUserId = sp.getValue("misanix_userid", "");
		MisaNixUserBean misaNixUserBean = LoginService.getInstance(mContext)
				.getMisaNixUserBean();
		// The "ui" version's lists open this screen for its own user, signed in apart from this
		// version: that user owns the chat, and this version's requests carry its session.
		if (misaNixUserBean == null && com.misanix.weipaipro.app.App.getInstance().isLogined()) {
			ownerUserId = com.misanix.weipaipro.app.App.getInstance().getCurMisanixUser().getUserId();
			sp.setValue("misanix_userid", ownerUserId);
			sp.setValue("misanix_token", com.misanix.weipaipro.app.App.getInstance().getCurMisanixUser().getToken());
			// This new bean only lets the null check below pass. The avatar and nickname below are
			// then read from it, not from the App user.
			misaNixUserBean = new MisaNixUserBean();
		}
		if (misaNixUserBean == null) {
			// finish does not stop init, which goes on to findViewByIds and setListeners with
			// mChatAdapter still null. That is why those methods test the adapter for null.
			finish();
		} else {
			bundle = new Bundle();
			bundle.putString("user_avatar", getIntent().getExtras().getString(
					"user_avatar"));
			bundle.putString("user_id", userId);
			bundle.putString("own_user_id", ownerUserId);
			bundle.putString("my_avatar", misaNixUserBean.getAvatar());
			ownerUserNickName = misaNixUserBean.getNickname();
			
			// Only this one hard-coded peer gets the location, IP, network, device and version
			// details. For every other peer these fields stay null, so the JSON puts in
			// sendTalkMessage drop those keys.
			if (userId.equals("4e626f71677c27fc24000000")) {// 微拍小秘书

				latitude = String.valueOf(LocationServer.getInstance()
						.getLatitude());
				longitude = String.valueOf(LocationServer.getInstance()
						.getLontitude());
				userNickName = "微拍小秘书";
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							// The loop overwrites ipAddress on each match, so the last
							// non-loopback IPv4 address over all interfaces wins. It stays null
							// when no address matches.
							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address) {
								ipAddress = inetAddress.getHostAddress().toString();
							}
						}
					}
				} catch (SocketException ex) {
					ipAddress = "";
				}
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when the device has no active network, so the
				// empty string is used instead.
				networkType = activeNetInfo == null ? "" : activeNetInfo
						.getTypeName();
				deviceModel = Build.MODEL;
				currentApiVersion = Build.VERSION.RELEASE;
				versionMisanixVersion = UpdateUtils.getVersionName(mContext);
			}else{
				// Bundle.getString with a default gives "" when the nickname extra is missing or
				// null.
				userNickName = getIntent().getExtras().getString(
						"user_nickname", "");
				if(userNickName.equals("")){
					// Falls back to the stored contact's nickname. If the contact store has no
					// entry for this pair, the title stays empty.
					MisaNixContact wpc = mContactDataSource.getContactInfo(ownerUserId, userId);
					userNickName = mContactDataSource.getContactInfo(ownerUserId, userId)== null ? "" :
						wpc.getNickname();
				}
			}
			mChatAdapter = new ChatMessageViewAdapter(this, bundle);
			// The count also seeds MSG_PAGE_NUM. For example, 25 messages give (25 - 1) / 10 = 2,
			// and 0 messages give (0 - 1) / 10 = 0, because Java integer division truncates toward
			// zero.
			MessageCount = mChatDataSource.getChatMessageCount(ownerUserId,
					userId);
			// the page the adapter opened at (the newest lines): the first pull loads the one before it
			MSG_PAGE_NUM = (MessageCount - 1) / NUM_ONE_PAGE;
		}
	}

	protected void findViewByIds() {
		mTitleTv = (TextView) contentLayout.findViewById(R.id.chat_title_tv);
		btnBack = (ImageView) contentLayout.findViewById(R.id.chat_back_iv);
		btnRight= (ImageView) contentLayout.findViewById(R.id.chat_right_iv);
		btnSend = (Button) contentLayout.findViewById(R.id.btn_send);
		talkMessageText = (EditText) contentLayout
				.findViewById(R.id.et_sendmessage);
		mListView = (XsListView) contentLayout.findViewById(R.id.mListView);
		// The adapter is null here if initData finished early. The list then has no data.
		mListView.setAdapter(mChatAdapter);
		if (mChatAdapter != null && mChatAdapter.getCount() > 0) {
			mListView.setSelection(mChatAdapter.getCount() - 1);
		}
		
		mTitleTv.setText(userNickName);
	}

	protected void setListeners() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatActivity.this.finish();
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHeadDialog();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field only shows a toast. The text watcher below also keeps the send
				// button disabled while the field is empty.
				if (talkMessageText.getText().toString().equals("")) {
					ToastUtil.showToast(mContext, "请输入发送消息!");
				}else{
					NetworkUtil.isNetworkAvailable(mContext);
					sendTalkMessage();
				}
			}
		});
		talkMessageText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field, not s, though both hold the same text after the edit.
				if (TextUtils.isEmpty(talkMessageText.getText().toString())) {
					btnSend.setEnabled(false);
				} else {
					btnSend.setEnabled(true);
				}
			}
		});

		mListView.setXListViewListener(new XsListView.IXListViewListener() {
			@Override
			public void onRefresh(XsListView listView) {
				// Paging runs only for a logged-in user. Otherwise the refresh just records its
				// time and stops.
				if (LoginService.getInstance(mContext).isLogined()) {
					// The page load runs one second later on the UI handler, so the refresh header
					// is visible before the rows jump.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The page number starts at the page shown on opening and drops by one
							// on every pull. loadMoreData passes it unchanged to getChatMessage.
							MSG_PAGE_NUM--;
							int total = mChatDataSource
									.getChatMessageCount(ownerUserId, userId);
							int currents = mChatAdapter != null ? mChatAdapter
									.getCount() : 0;
							// Nothing is left to load once the adapter already holds as many rows
							// as the store for this pair.
							if (total <= currents) {
								Toast.makeText(mContext, "没有更多数据",
										Toast.LENGTH_LONG).show();
							} else {
								loadMoreData();
								if (mChatAdapter != null
										&& mChatAdapter.getCount() > 0) {
									// Keeps the reader's place after the insert. With 10 rows
									// shown and 10 prepended, the count is 20 and the selection is
									// 20 - 10 - 1 = 9, the row just above the old first one.
									mListView
											.setSelection(mChatAdapter
													.getCount() - currents - 1);
								}
							}
							// Runs on both branches so the refresh header always closes.
							mListView.stopRefresh();
						}
					}, 1000);

				} else {
					mCacheTime = System.currentTimeMillis();
					mListView.setSuccRefreshTime(mCacheTime);
					mListView.stopRefresh();
				}
			}
			@Override
			public void onLoadMore(XsListView listView) {
			}
		});

		// Only pull-down paging is used. Loading more at the bottom is switched off, so onLoadMore
		// is never needed.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setScrollable(true);
		mListView.setCacheTime(mCacheTime);
		if (mChatAdapter != null && mChatAdapter.getCount() > 0) {
			mListView.setSelection(mChatAdapter.getCount() - 1);
		}
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the list hides the keyboard. Returning false lets the list still
				// scroll and handle clicks.
				closeInput();
				return false;
			}
		});

		// Taps on a row's fail icon go to resendTextMsg with that row's message and position.
		if (mChatAdapter != null) {
			mChatAdapter
					.setOnInViewClickListener(
							R.id.iv_fail_resend,
							new ChatMessageViewAdapter.onInternalClickListener() {
								@Override
								public void OnClickListener(View parentV,
										View v, Integer position, Object values) {
									resendTextMsg(parentV, values, position);
								}
							});
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void sendTalkMessage() {
		closeInput();
		String content = talkMessageText.getText().toString();
		if (content.length() > 0) {
			MobclickAgent.onEvent(mContext, EventUtil.CHAT.CHAT_SEND);
			// The first send after opening with add_friend = 1 also sends the accept request once.
			// Resetting the flag stops later sends from repeating it.
			if (add_friend == 1) {
				// 加为好友
				PostAcceptHi(userId);
				add_friend = 0;
			}
			ChatMessageViewAdapter.TalkMessage entity = mChatAdapter.new TalkMessage();
			entity.setContent(content);//消息内容
			entity.setSend(1);//已发送
			entity.setOwnerUserId(ownerUserId);
			entity.setUserId(userId);

			// 唯一性
			pmId++;
			// The pm id comes from the local counter, not the store, so it is unique only within
			// this process run.
			entity.setPmId(String.valueOf(pmId));
			entity.setPmType(PM_TYPE);
			entity.setUserLatitude(latitude);
			entity.setUserLongitude(longitude);
			entity.setCurrentApiVersion(currentApiVersion);
			entity.setDeviceModel(deviceModel);
			entity.setIpAddress(ipAddress);
			entity.setNetworkType(networkType);
			entity.setUserNickName(ownerUserNickName);
			entity.setVersionMisanixVersion(versionMisanixVersion);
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
				e.getMessage();
			}
			entity.setReportMessage(reportMessage);
			// The send time is stored in whole seconds, not milliseconds.
			entity.setSendTime(System.currentTimeMillis() / 1000);
			entity.setSendKey(null);
			entity.setIsResend(false);
			// A new message starts as waiting. The adapter row built from it then performs the
			// actual send, given its index as the last row.
			entity.setSendState(SEND_WAIT);
			if (mChatAdapter != null) {

				mChatAdapter.addMessage(entity);
				mChatAdapter.notifyDataSetChanged();
				if (mChatAdapter.getCount() > 0) {
					mChatAdapter.getLastItem().sendMessage(
							mChatAdapter.getCount() - 1);
				}
			}
			// Clearing the field also disables the send button through the text watcher.
			talkMessageText.setText("");
			mListView.setSelection(mListView.getCount() - 1);
		}
	}

	/**
	 * Fetches page MSG_PAGE_NUM of stored messages and inserts them at indexes 0, 1, 2 and so on.
	 * The page keeps its own order above the rows already shown. The adapter is then set on the
	 * list again before notifying.
	 */
	public void loadMoreData() {
		Iterator<ChatMessageViewAdapter.TalkMessage> itr = new ArrayList<ChatMessageViewAdapter.TalkMessage>().iterator();
		itr = mChatDataSource.getChatMessage(ownerUserId, userId, MSG_PAGE_NUM,
				NUM_ONE_PAGE).iterator();
		int index = 0;
		if (mChatAdapter != null) {
			while (itr.hasNext()) {
				ChatMessageViewAdapter.TalkMessage nextObj = itr.next();
				mChatAdapter.addMessage(index, nextObj);
				index++;
			}
			mListView.setAdapter(mChatAdapter);
			mChatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Swaps the row's fail icon for a progress spinner, marks the message as a resend and has it
	 * send again from its current list position.
	 */
	private void resendTextMsg(View parentV, Object values, int pos) {
		MobclickAgent.onEvent(mContext, EventUtil.CHAT.CHAT_SEND);
		parentV.findViewById(R.id.iv_fail_resend).setVisibility(View.INVISIBLE);
		parentV.findViewById(R.id.progress_load).setVisibility(View.VISIBLE);
		reSendMessageView = parentV;
		ChatMessageViewAdapter.TalkMessage resendMessage = ((ChatMessageViewAdapter.TalkMessage) values);
		resendMessageId = resendMessage.getPmId();
		resendMessage.setIsResend(true);
		resendMessage.sendMessage(pos);
	}
	/**
	 * Tells the server that the peer's greeting is accepted, as a message of type 2 from owner to
	 * peer. A reply with state 1 shows the friends toast, and any other state shows the server's
	 * reason.
	 */
	private void PostAcceptHi(String mUserId) {
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setPmType(2);
		chatMsg.setOwnerUserId(ownerUserId);
		chatMsg.setUserId(mUserId);
		RequestService.Request req = RequestBuilderUtil.sendMsgReq(chatMsg);

		RequestService.getInstance(MainApplication.context).requestData(req,
				new RequestService.XsCallBackListener() {

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jSONObject = new JSONObject(content);
							int state = jSONObject.optInt("state");
							String reason = jSONObject.optString("reason");
							ChatMessage.createFromJSON(jSONObject);
							if(state == 1){
								Toast.makeText(mContext, "你们已经成为朋友，多多联系～", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(mContext, reason,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String errMsg) {
			    		ToastUtil.showToast(mContext, errMsg);
					}

					@Override
					public void onCacheLoaded(String content) {
					}
				}, 502);
	}
	

	/**
	 * 显示对话框视图
	 */
	protected void showHeadDialog() {
		// 获取Dialog布局
		final Dialog dialog = new Dialog(mContext,R.style.Dialog_Fullscreen);
		// Reuses the head-picker layout as a menu. Its first option is relabelled to delete the
		// friend and its second to clear the chat.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_modify_head, null);
		// 设置Dialog布局
		TextView localPhotoTv = (TextView) view.findViewById(R.id.head_local_photo_tv);
		localPhotoTv.setText("删除好友");
		TextView cameraTv = (TextView) view.findViewById(R.id.head_cam_tv);
		cameraTv.setText("清空聊天");
		TextView cancelTv = (TextView) view.findViewById(R.id.head_cancel_tv);
		// 删除好友
		localPhotoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unfollows the peer. followUserRequest wipes the local history only if the server
				// replies with state 1.
				followUserRequest(userId, "delete");
				dialog.dismiss();
				
			}
		});
		// 清空聊天
		cameraTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only local data, with no server request.
				clearData();
				dialog.dismiss();
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is shown only while the activity is not finishing, so it is never attached to
		// a closing window.
		dialog.setContentView(view);
		// 显示Dialog对话框
		if (!mContext.isFinishing())
			dialog.show();
	}
	/**
	 * Removes this pair's messages and its top-chat entry from the store, then empties the
	 * adapter. Setting MessageCount to 0 makes the receiver's next diff count every stored row as
	 * new.
	 */
	protected void clearData(){
		ChatDataSource.getInstance(mContext).clearChatMessage(ownerUserId, userId);
		ChatDataSource.getInstance(mContext).clearTopChatMessage(ownerUserId, userId);
		MessageCount = 0;
		if (mChatAdapter != null) {
			mChatAdapter.clearAll();
			mChatAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 发送关注关系请求，成功后清空聊天记录
	 */
	public void followUserRequest(String followUserId, String type) {
		// An empty or null id sends nothing.
		if (TextUtils.isEmpty(followUserId)) {
		} else {
			RequestService.Request request = RequestBuilderUtil.followUserReq(type, ownerUserId, followUserId);
			RequestService.getInstance(mContext).requestData(request,
					new RequestService.XsCallBackListener() {
						@Override
						public void onSuccess(String content) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								// 判断state值为1时表示请求数据成功
								int state = jsonObject.optInt("state");
								String reason = jsonObject.optString("reason");
								if (state == 1) {
									clearData();
								} else {
									ToastUtil.showToast(mContext, reason);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(Throwable e, String errMsg) {
				    		ToastUtil.showToast(mContext, errMsg);
						}
						@Override
						public void onCacheLoaded(String cacheValue) {
						}
					}, 502);
		}
	}
	/**
	 * Serves both the delayed paging runnable and NEW_MESSAGE messages. A NEW_MESSAGE scrolls to
	 * the last row only when the message belongs to the peer of this screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == NEW_MESSAGE) {
				ChatMessageViewAdapter.TalkMessage message = (ChatMessageViewAdapter.TalkMessage) msg.obj;
				String user_id = message.getUserId();
				if (user_id.equals(userId)) {
					if (mChatAdapter != null && mChatAdapter.getCount() > 0) {
						mListView.setSelection(mChatAdapter.getCount() - 1);
					}
				}
			}
		}
	};

	
}
