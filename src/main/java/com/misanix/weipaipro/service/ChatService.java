/*
 * Polls the server for new private messages on a Handler created in onCreate while a user is
 * logged in, stores them, and broadcasts CHAT_SERVICE_ACTION. Each poll reschedules the same
 * Runnable. The delay grows from 3 to 10 to 30 seconds as empty responses accumulate and drops
 * back to 3 seconds when messages arrive. New messages are saved on a worker thread, which keeps
 * one conversation row per sender with the newest message and fills in the sender's profile from
 * the local table or the server. That thread then broadcasts and schedules the next poll. The poll
 * state is static, so it carries over to a later instance in the same process.
 */
package com.misanix.weipaipro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.UserBaseBean;
import com.misanix.weipaipro.bean.chat.ChatMessage;
import com.misanix.weipaipro.bean.chat.NewMsgBean;
import com.misanix.weipaipro.bean.chat.TopChatMessage;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.db.UserDataSource;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatService extends Service{
    public final static String CHAT_SERVICE_ACTION = "com.misanix.weipaipro.chatservice";
    private ChatBinder mBinder = new ChatBinder();
    private Handler mHandler;
    private Runnable mRunnable;
    private boolean mDestroyed = false;
    private ChatDataSource mChatDataSource;
    //app用户表
    private UserDataSource mUserDataSource;
    private SharePreUtil sp;
    private static int NEWS_COUNT = 20;
    /**
     * Checked before each poll and each logged-out retry; while false, neither reschedules.
     */
    private static boolean mCanRun = true;//能否继续运行
    /**
     * Count of consecutive successful polls that returned no messages; it drives the choice of
     * mReadPeriod.
     */
    private static int mNotNewTimes = 0;//距离上次有新消息已经多少次了
    /**
     * Also the delay before the first poll after onCreate, so a new instance starts with the last
     * period chosen.
     */
    private static int mReadPeriod = 3000;//设置拉取间隔(单位:毫秒),默认3000ms
    /**
     * 3,600,000 ms; a stored profile older than this is refreshed from the server.
     */
    private static int ONE_HOUR = 1000*60*60;

    private static final String TAG = "ChatService";
    private static final int mLevel1Period = 3000;
    private static final int mLevel2Period = 10000;
    private static final int mLevel3Period = 30000;

    private static final int mLevel1Times = 5;//1级判断条件,在5次后将间隔调整到10秒
    private static final int mLevel2Times = 10;//2级判断条件,在10次后将间隔调整到30秒

    public ChatService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent,startId);
    }

    @Override
    public void onDestroy() {
        // Removes a post that is still pending; a request already in flight can post again
        // when it finishes, but the runnable then does nothing.
        mDestroyed = true;
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void resume(){
        // Only sets the flag; it schedules no poll itself.
        mCanRun = true;
    }

    public void pause(){
    }


    private void init(){
        mChatDataSource = ChatDataSource.getInstance(this);
        mUserDataSource = UserDataSource.getInstance(this);
        sp = new SharePreUtil(this);
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if(mDestroyed){
                    return;
                }
                // A logged-out user is re-checked every 30 seconds, with no request sent.
                if(LoginService.getInstance(MainApplication.context).isLogined()){
                    readNew();
                } else {
                    if(mCanRun){
                        mHandler.postDelayed(mRunnable,mLevel3Period);
                    }
                }
            }
        };
        // Starts the loop; every later post comes from the runnable, a request callback or
        // saveResponse.
        mHandler.postDelayed(mRunnable,mReadPeriod);
    }


    private void readNew(){
        if(mCanRun){
            String userid = sp.getValue("misanix_userid","");//获取用户id
            // Asks for up to NEWS_COUNT (20) messages for the stored user id, sending an empty
            // string when none is stored.
            RequestService.Request req = RequestBuilderUtil.getPmNewMsgReq(NEWS_COUNT,userid);//pm自己的id
            RequestService.getInstance(MainApplication.context).requestData(req, new RequestService.XsCallBackListener(){
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jSONObject = new JSONObject(content);
                        int state = jSONObject.optInt("state");
                        String reason = jSONObject.optString("reason");
                        NewMsgBean newMsgBean = NewMsgBean.createFromJSON(jSONObject);
                        if(state == 1){
                            List<ChatMessage> listMsg = newMsgBean.getPmList();
                            //有新消息时进行持久化
                            if(listMsg != null && listMsg.size() != 0){
                                // Messages reset the backoff and go to saveResponse, which
                                // schedules the next poll itself after saving, so this path
                                // returns without posting.
                                mNotNewTimes = 0;
                                mReadPeriod = mLevel1Period;
                                ChatService.this.saveResponse(mChatDataSource,newMsgBean);
                                return;
                            }else {
                                // Trace: empty polls 1 to 4 keep 3000 ms, polls 5 to 9 use 10000
                                // ms, and the 10th and later use 30000 ms until a message arrives.
                                mNotNewTimes ++;

                                if(mNotNewTimes <  mLevel1Times){
                                    mReadPeriod = mLevel1Period;
                                } else {
                                    if(mNotNewTimes < mLevel2Times && mNotNewTimes >= mLevel1Times){
                                        mReadPeriod = mLevel2Period;
                                    } else {
                                        mReadPeriod = mLevel3Period;
                                    }
                                }
                            }

                        }

                        // A state other than 1 reschedules with the period left unchanged. A
                        // JSONException, or a call to onFailure, also reschedules.
                        mHandler.postDelayed(mRunnable,mReadPeriod);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.postDelayed(mRunnable,mReadPeriod);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    ToastUtil.showToast(MainApplication.context, content);
                    mHandler.postDelayed(mRunnable,mReadPeriod);
                }

                @Override
                public void onCacheLoaded(String content) {

                }
            },502);
        }



    }

    private void saveResponse(final ChatDataSource dataSource, final NewMsgBean messageResponse){
        // Database writes and profile lookups run on a new thread; the final postDelayed still
        // runs the next poll on the handler's looper.
        new Thread(){
            @Override
            public void run() {
                List<ChatMessage> listMsg = messageResponse.getPmList();

                Map<String,TopChatMessage> topMessageDic = new HashMap<String, TopChatMessage>();

                for (ChatMessage message : listMsg) {
                    dataSource.saveResponseMessage(message);
                    //1.更新会话消息表
                    if(message.getPmType() == 0 || message.getPmType() == 1 || message.getPmType() == 2){
                        // Keyed by the other user's id, so several messages from one sender
                        // collapse into a single row.
                        TopChatMessage topChatMessage = topMessageDic.get(message.getUserId());
                        //2.存入dic
                        if(topChatMessage == null){
                            TopChatMessage topMessage = new TopChatMessage();
                            replaceTopMessage(topMessage,message);
                            topMessageDic.put(message.getUserId(),topMessage);
                        } else {
                            // Only a strictly newer send time replaces the row; an equal time
                            // keeps the earlier message.
                            if(topChatMessage.getAddTime() < message.getSendTime()){
                                replaceTopMessage(topChatMessage,message);
                            }
                        }
                    }
                }

                for (Map.Entry<String,TopChatMessage> entry: topMessageDic.entrySet()) {
                    // Each conversation row gets its sender's profile, which getUserInfo applies
                    // and saves.
                    TopChatMessage topMessage    = entry.getValue();
                    //3.查询数据库获取用户信息
                    UserBaseBean userProfileBean = getUserInfo(topMessage.getUserId(),topMessage);
                }
                //发送消息给observer
                sendBroad();
                //再次调度
                mHandler.postDelayed(mRunnable,mReadPeriod);
            }
        }.start();
    }

    /**
     * Copies the message into the row and saves it at once, so each replacement writes to the
     * database.
     */
    private void replaceTopMessage(TopChatMessage topMessage, ChatMessage message) {
        //更新数据
        topMessage.setOwnerUserId(message.getOwnerUserId());
        topMessage.setUserId(message.getUserId());
        topMessage.setType(message.getPmType());
        topMessage.setRead(message.getRead());
        // A message sent by the owner (send == 1) is titled with the owner's id, otherwise with
        // the other user's id; showProfile later overwrites the title with a nickname.
        if(message.getSend() == 1){
            topMessage.setTitle(message.getOwnerUserId());//标题为自己
        } else {
            topMessage.setTitle(message.getUserId());//标题为对方
        }
        topMessage.setContent(message.getContent());
        // Type 0 gets badge 2; types 1 and 2 get badge 1.
        int badge=1;
        if(message.getPmType() == 0){
            badge = 2;
        } else if(message.getPmType() == 1){
            badge = 1;
        }
        topMessage.setBadge(badge);
        topMessage.setAddTime(message.getSendTime());
        mChatDataSource.saveTopMessage(topMessage,topMessage.getType());
    }

    private UserBaseBean getUserInfo(String userId,final TopChatMessage topMessage) {
        UserBaseBean userProfileBean = null;
        userProfileBean = mUserDataSource.getUserProfileBean(userId);
        // The stored profile names the row at once, before any refresh below replaces it.
        if(userProfileBean != null){
            showProfile(topMessage, userProfileBean);
        }

        // Refreshes when no profile is stored or the stored one is over an hour old, e.g. an
        // update 90 minutes ago gives 5,400,000 ms > 3,600,000, so a request is made.
        if(userProfileBean == null || new Date().getTime() - userProfileBean.getLastUpdateTime() > ONE_HOUR){
            //请求接口
            RequestService.Request req = RequestBuilderUtil.getUserInfoReq(userId);
            RequestService.getInstance(MainApplication.context).requestData(req, new RequestService.XsCallBackListener() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jSONObject = new JSONObject(content);
                        int state = jSONObject.optInt("state");
                        String reason = jSONObject.optString("reason");
                        if(state == 1){
                            // A fresh profile is stored and applied to the row, replacing what the
                            // local copy showed.
                            UserBaseBean userBaseBean = UserBaseBean.createFromJSON(jSONObject);
                            //更新数据库
                            mUserDataSource.insertOrUpdateUserToLocalDB(userBaseBean);
                            //更新数据
                            showProfile(topMessage, userBaseBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // A failed refresh only shows a toast; the row keeps the local profile, or the
                    // id title if none was stored.
                    ToastUtil.showToast(MainApplication.context,content);

                }

                @Override
                public void onCacheLoaded(String content) {

                }
            },502);
        }

        // Returns the locally stored profile, possibly null; a server result reaches the row only
        // through the callback.
        return userProfileBean;
    }


    /** The row shows the sender's name (also as its title), avatar and VIP mark, and is saved. */
    private void showProfile(TopChatMessage topMessage, UserBaseBean profile) {
        topMessage.setTitle(profile.getNickname());
        topMessage.setNickname(profile.getNickname());
        topMessage.setUserAvatar(profile.getAvatar());
        topMessage.setIs_vip(profile.getIsVip());
        mChatDataSource.saveTopMessage(topMessage,topMessage.getType());
    }

    private void sendBroad(){
        Intent intent = new Intent();
        intent.setAction(CHAT_SERVICE_ACTION);
        // Carries only the action; the new rows are already in the database written above.
        sendBroadcast(intent);
    }

    public class ChatBinder extends Binder{
        /**
         * Lets a client bound through onBind in the same process reach this instance.
         */
        ChatService getService(){
            return ChatService.this;
        }
    }
}
