/*
 * Polls the chat API for new private messages and stores them locally. onCreate opens two data
 * sources and posts a runnable on a main-thread Handler; each tick polls only while a user is
 * logged in, and the result comes back through requestFinished. Empty replies lengthen the next
 * delay in three steps. A non-empty reply is written on a worker thread that builds one summary
 * row per conversation partner, fills in names and avatars, broadcasts CHAT_SERVICE_ACTION and
 * posts the next tick. mSaveLock lets onDestroy and that thread agree on who closes the data
 * sources.
 */
package com.misanix.weipaipro.chat;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.ChatApiClient;
import com.misanix.weipaipro.api.SyncUserApiClient;
import com.misanix.weipaipro.api.response.chat.PmNewResponse;
import com.misanix.weipaipro.api.response.userInfo.UserInfoResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.chat.ChatDataSource;
import com.misanix.weipaipro.db.chat.ChatMessage;
import com.misanix.weipaipro.db.chat.TopChatMessage;
import com.misanix.weipaipro.db.user.UserDataSource;
import com.misanix.weipaipro.db.user.UserInfo;
import com.misanix.weipaipro.util.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatService extends Service implements ApiClientHandler {
    private static final String TAG = "ChatService";

    /**
     * Counts of consecutive empty polls at which the delay steps up: empty replies 1 to 4 keep 5
     * s, 5 to 9 use 15 s, and the 10th onward use 30 s.
     */
    private static final int mLevel1Times = 5; 
    private static final int mLevel2Times = 10; 
    
    /**
     * Delays between polls, in milliseconds.
     */
    private static final int mLevel1Period = 5 * 1000; 
    private static final int mLevel2Period = 15 * 1000; 
    private static final int mLevel3Period = 30 * 1000;
    
    private ChatBinder mBinder = new ChatBinder();
    private ChatApiClient mApiClient;
    private ChatDataSource mChatDataSource;
    private UserDataSource mUserDataSource;
    private SyncUserApiClient mUserApiClient;
    
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Guards mSaving and mDestroyed so that a destroy and a finishing save thread see each other's
     * state before deciding who closes.
     */
    private final Object mSaveLock = new Object();
    private boolean mSaving = false;
    private boolean mDestroyed = false;

    /**
     * Static, so the backoff count, current delay and pause flag carry over when the service is
     * destroyed and created again in the same process.
     */
    private static int mNotNewTimes = 0;
    private static int mReadPeriod = mLevel1Period;
    private static boolean mCanRun = true;

    public static final String CHAT_SERVICE_ACTION = "com.misanix.weipaipro.chatservice";
    
    public class ChatBinder extends Binder {
        /**
         * Package-private, so only classes in this package can reach the service through the
         * binder.
         */
        ChatService getService() {
            return ChatService.this;
        }
    }

    public ChatService() {
        
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "start onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        LogUtil.i(TAG, "start onCreate");
        super.onCreate();
        init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "start onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "start onDestroy");
        synchronized (mSaveLock) {
            mDestroyed = true;
            // A running save thread closes the data sources itself when it finishes.
            if (!mSaving) {
                mChatDataSource.close();
                mUserDataSource.close();
            }
        }
        // Drops any pending tick so the chain stops.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "start onUnbind");
        return super.onUnbind(intent);
    }

    public void resume() {
        // Only sets the flag; it does not post a tick itself.
        mCanRun = true;
    }
    
    public void pause() {
        // Once cleared, the next tick neither polls nor reposts, so the loop ends there; a reply
        // already in flight still schedules that one tick.
        mCanRun = false;
    }
    
    private void init() {
        mChatDataSource = new ChatDataSource(this);
        mChatDataSource.open();
        mUserDataSource = new UserDataSource(this);
        mUserDataSource.open();
        mHandler = new Handler();
        // Runs on the main thread, since the Handler was built in onCreate. While logged out it
        // just retries every 30 s; while logged in, the next post comes from requestFinished or
        // the save thread.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (App.getInstance().isLogined()) {
                    readNew();
                }
                else {
                    if (mCanRun) {
                        mHandler.postDelayed(mRunnable, mLevel3Period);
                    }
                }
            }
        };
        // The first delay is the static period, which may still hold a longer value left by an
        // earlier instance.
        mHandler.postDelayed(mRunnable, mReadPeriod);
    }
    
    private void readNew() {
        if (mCanRun) {
            // Created once and reused; passing this routes the reply to requestFinished.
            if (mApiClient == null) {
                mApiClient = new ChatApiClient(this);
            }
            mApiClient.asyncNew(this);
        }
    }
    
    @Override
    public void requestFinished(Object client, Object response) {
        // A poll that was in flight at destroy neither saves nor posts again.
        if (mDestroyed) {
            return;
        }
        PmNewResponse messageResponse = (PmNewResponse)response;
        // A state other than 1 leaves the counter and delay unchanged and just schedules the next
        // tick.
        if (messageResponse.getState() == 1) {
            List<ChatMessage> messages = messageResponse.getPmList();
            if (messages != null && messages.size() != 0) {
                mNotNewTimes = 0;
                mReadPeriod = mLevel1Period;
                LogUtil.i(TAG, "return new message");
                saveResponse(mChatDataSource, messageResponse);
                // No post here: the save thread schedules the next tick when it finishes, so a new
                // poll never starts while messages are still being written.
                return;
            }
            else {
                mNotNewTimes++;
                if (mNotNewTimes < mLevel1Times) {
                    mReadPeriod = mLevel1Period;
                }
                else if (mNotNewTimes < mLevel2Times) {
                    mReadPeriod = mLevel2Period;
                }
                else {
                    mReadPeriod = mLevel3Period;
                }
            }
        }
        mHandler.postDelayed(mRunnable, mReadPeriod);
    }

    private void saveResponse(final ChatDataSource dataSource, final PmNewResponse messageResponse) {
        synchronized (mSaveLock) {
            // Set before the thread starts, so an onDestroy arriving during the save leaves the
            // closing to that thread.
            mSaving = true;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                List<ChatMessage> messages = messageResponse.getPmList();
                Map<String, TopChatMessage> topMessageDic = new HashMap<String, TopChatMessage>();
                
                // All message and summary writes to this store go into one transaction.
                dataSource.beginTrans();
                
                for (ChatMessage m : messages) {
                    dataSource.saveResponseMessage(m);
                    // The chat screen (activity/ChatActivity) reads the "activity" version's store, which
                    // this poll alone fills for this version's user (pm/new hands each message out once).
                    com.misanix.weipaipro.bean.chat.ChatMessage shown = new com.misanix.weipaipro.bean.chat.ChatMessage();
                    shown.setOwnerUserId(m.getOwnerUserId());
                    shown.setUserId(m.getUserId());
                    shown.setPmId(m.getPmId());
                    shown.setPmType(m.getPmType());
                    shown.setContent(m.getContent());
                    shown.setSend(m.isSend() ? 1 : 0);
                    shown.setSendTime(m.getSendTime());
                    shown.setSendKey(m.getSendKey());
                    com.misanix.weipaipro.db.ChatDataSource.getInstance(ChatService.this).saveResponseMessage(shown);
                    
                    // Types 0, 1 and 2 share one summary per partner id, kept on the newest send
                    // time; with equal times the first message seen wins, and a newer message of
                    // another type replaces the entry's type too. Type 3 gets no summary.
                    if (m.getPmType() == 0) {
                        TopChatMessage topMessage = topMessageDic.get(m.getUserId());
                        if (topMessage == null) {
                            TopChatMessage t = new TopChatMessage();
                            replaceTopMessage(t, m);
                            topMessageDic.put(m.getUserId(), t);
                        }
                        else {
                            if (topMessage.getAddTime() < m.getSendTime()) {
                                replaceTopMessage(topMessage, m);
                            }
                        }
                    }
                    else if (m.getPmType() == 1) {
                        TopChatMessage topMessage = topMessageDic.get(m.getUserId());
                        if (topMessage == null) {
                            TopChatMessage t = new TopChatMessage();
                            replaceTopMessage(t, m);
                            topMessageDic.put(m.getUserId(), t);
                        }
                        else {
                            if (topMessage.getAddTime() < m.getSendTime()) {
                                replaceTopMessage(topMessage, m);
                            }
                        }
                    }
                    else if (m.getPmType() == 2) {
                        TopChatMessage topMessage = topMessageDic.get(m.getUserId());
                        if (topMessage == null) {
                            TopChatMessage t = new TopChatMessage();
                            replaceTopMessage(t, m);
                            topMessageDic.put(m.getUserId(), t);
                        }
                        else {
                            if (topMessage.getAddTime() < m.getSendTime()) {
                                replaceTopMessage(topMessage, m);
                            }
                        }
                    }
                    else if (m.getPmType() == 3) {
                        
                    }
                }
                
                for (Map.Entry<String, TopChatMessage> entry : topMessageDic.entrySet()) {
                    TopChatMessage topMessage = entry.getValue(); 
                    // Can block on a network request; this worker thread and the open transaction
                    // wait for it.
                    UserInfo info = getUserInfo(topMessage.getUserId());
                    if (info != null) {
                        // A found user's nickname replaces the id title set by replaceTopMessage.
                        topMessage.setTitle(info.getNickname());
                        topMessage.setUserAvatar(info.getAvatar());
                    }
                    dataSource.saveTopMessage(topMessage, topMessage.getType());
                }
                
                dataSource.endTrans();
                
                synchronized (mSaveLock) {
                    mSaving = false;
                    if (mDestroyed) {
                        mChatDataSource.close();
                        mUserDataSource.close();
                        return;
                    }
                    // Broadcasts and schedules the next tick only when the service is still alive.
                    sendBroad();
                    mHandler.postDelayed(mRunnable, mReadPeriod);
                }
            }
        };
        thread.start();
    }
    
    /**
     * Copies a message into a summary row: the title defaults to the owner id for a sent message
     * and the partner id for a received one, the badge is reset to 0, and the send time becomes
     * addTime for the newest check.
     */
    private static void replaceTopMessage(TopChatMessage topMessage, ChatMessage message) {
        topMessage.setOwnerUserId(message.getOwnerUserId());
        topMessage.setUserId(message.getUserId());
        topMessage.setType(message.getPmType());
        if (message.isSend()) {
            topMessage.setTitle(message.getOwnerUserId());
        }
        else {
            topMessage.setTitle(message.getUserId());
        }
        topMessage.setContent(message.getContent());
        topMessage.setBadge(0);
        topMessage.setAddTime(message.getSendTime());
    }
    
    /**
     * Uses the cached user when it was updated within the last hour (3,600,000 ms); otherwise it
     * fetches synchronously from the server and stores the result. On a failed fetch the stale
     * entry, or null, is returned.
     */
    private UserInfo getUserInfo(String userId) {
        UserInfo info = mUserDataSource.getUser(userId);
        if (info == null || new Date().getTime() - info.getLastUpdateTime() > 1000 * 60 * 60) {
            // The client keeps the current user's id and token from its first creation.
            if (mUserApiClient == null) {
                String curUserId = App.getInstance().getCurMisanixUser().getUserId();
                String token = App.getInstance().getCurMisanixUser().getToken();
                mUserApiClient = new SyncUserApiClient(this, curUserId, token);
            }
            UserInfoResponse response = mUserApiClient.userInfo(userId);
            if (response.getState() == 1) {
                info = new UserInfo();
                info.setUserId(userId);
                info.setNickname(response.getNickname());
                info.setAvatar(response.getAvatar());
                
                // Written in its own transaction on the user store.
                mUserDataSource.beginTrans();
                mUserDataSource.addUser(info);
                mUserDataSource.endTrans();
            }
        }
        return info;
    }
    
    private void sendBroad() {
        // Carries only the action, no message data.
        Intent intent = new Intent();
        intent.setAction(CHAT_SERVICE_ACTION);
        sendBroadcast(intent);
    }
}
