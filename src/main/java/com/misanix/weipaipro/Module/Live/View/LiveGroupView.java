/*
 * Shows the interactive layer of a live room: a FrameLayout that inflates view_live_group, binds
 * its child views and popups, and registers itself as the listener of each one. Room data comes
 * from bindLiveInfo or bindRoomState, which set liveId, chatroomId and anchorUser; user actions
 * and later IM handling read these fields. IM messages arrive on the EventBus on a background
 * thread, are filtered by group peer, parsed and reposted as LiveEvents, and onLiveEvent then
 * updates comments, counters, animations, the dice game, red packets and mic linking on the main
 * thread. Successful paid actions write the new balance into the cached Realm User, and failures
 * whose cause message is "8013" open a dialog that can post MineAccountFragment. release() must be
 * called when the room closes, because the constructor registers on the EventBus and delayed
 * runnables and the IM group stay active until then.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.DiceGame;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.LiveComment;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import com.misanix.weipaipro.Model.Entities.PaintGift;
import com.misanix.weipaipro.Model.Entities.RedPacket;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Live.View.RedPacket.LiveRedPacketPopupView;
import com.misanix.weipaipro.Module.Live.View.RedPacket.RedPacketView;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.Module.Mine.View.LevelAlertPopupView;
import com.misanix.weipaipro.Module.Web.WVJSFragment;
import com.misanix.weipaipro.Module.Web.WebViewFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AnchorView;
import com.misanix.weipaipro.View.ApplyMicAlertPopupView;
import com.misanix.weipaipro.View.TaskAlertPopupView;
import com.misanix.weipaipro.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;
import rx.Observable;

/**
 * Acts as the single hub for its child popups: each child reports back through one of these
 * listener interfaces, and the handlers call LiveApi and update the shared room state held in the
 * fields below.
 */
public class LiveGroupView extends FrameLayout
        implements LiveBarrageView.AvatarTapListener,
        LiveCommentView.CommentClickListener,
        LiveDiceGamePopupView.StakeListener,
        LiveGiftPopupView.GiftPopupListener,
        LiveGiftView.UserClickListener,
        LiveInputView.MessageSendListener,
        LiveSharePopupView.OnShareSelectListener,
        LiveTaskPopupView.TaskSendListener,
        LiveUserCardPopupView.UserCardListener,
        LiveUsersView.UserClickListener,
        LiveRedPacketPopupView.PopupListener,
        ApplyMicAlertPopupView.ApplyMicListener {
    /**
     * Mic-link callbacks for the host. onMicStartAsReceiver fires after this account accepts a
     * request and answerMic succeeds. onMicStartAsSender fires when an applyMicAccept event names
     * this account as sender. onMicCanceled fires when an applyMicCancel event names this account.
     */
    public interface MicListener{
        void onMicCanceled(String pullUrl,String pushUrl);
        void onMicStartAsSender(String pullUrl,String pushUrl,String serialId,User receiver);
        void onMicStartAsReceiver(String pullUrl, String pushUrl, String serialId, User sender);
    }
    /**
     * onClose is called from onSpecialGiftSelected. onLiveStop is called only for a stop event
     * whose liveId matches the current room.
     */
    public interface StatsListener{
        void onClose();
        void onLiveStop(LiveApi.StatsInfo stats);
    }

    /**
     * Starts empty and is set by bindLiveInfo (room.videoId) or bindRoomState (live.liveId). Every
     * LiveApi call in this class sends it.
     */
    String liveId = "";

    /**
     * Text passed to ShareHelper.shareLive. bindLiveInfo fills it from room.pid and bindRoomState
     * from the media description.
     */
    private String description;

    /**
     * pendingTouches counts local taps not yet reported. heartRunnable moves them into
     * pendingLikes, so that when the matching like event arrives, that many hearts are skipped
     * because they were already drawn on tap. Example: three quick taps give one
     * sendLikes(liveId, 3) and pendingLikes 3, and a later like event with count 5 then draws
     * only 2 hearts.
     */
    int pendingLikes = 0;
    int pendingTouches = 0;

    /**
     * These views are looked up by ButterKnife.bind in the constructor and can only be used after
     * inflate has added view_live_group.
     */
    @BindView(R.id.live_custom_effect_view) LiveCustomEffectView liveCustomEffectView;
    @BindView(R.id.live_effect_view) LiveEffectView liveEffectView;
    @BindView(R.id.live_date) TextView dateView;
    @BindView(R.id.live_enter2_view) LiveEnter2View liveEnter2View;

    @BindView(R.id.live_red_packet_btn) RedPacketView redPacketBtn;
    @BindView(R.id.live_enter1_view) LiveEnter1View liveEnter1View;
    @BindView(R.id.user_misanix_id) TextView userMisaNixId;
    @BindView(R.id.live_user_view) LiveUsersView liveUsersView;
    @BindView(R.id.live_anchor) AnchorView anchorView;
    @BindView(R.id.live_barrage_view) LiveBarrageView liveBarrageView;
    @BindView(R.id.live_gift_view) LiveGiftView liveGiftView;
    @BindView(R.id.live_comment_view) LiveCommentView liveCommentView;
    @BindView(R.id.live_input_view) LiveInputView liveInputView;
    @BindView(R.id.live_task_challenge) LiveTaskChallenge liveTaskChallenge;
    @BindView(R.id.live_task_alert_popup_view) TaskAlertPopupView taskAlertPopupView;
    @BindView(R.id.heart_layout) HeartLayout heartLayout;
    @BindView(R.id.live_apply_mic_alert_popup_view) ApplyMicAlertPopupView applyMicAlertPopupView;
    @BindView(R.id.user_level_up_alert_popup_view) LevelAlertPopupView levelAlertPopupView;
    @BindView(R.id.live_apply_mic) LiveApplyMicPopupView liveApplyMicPopupView;
    @BindView(R.id.anchor_activity) ImageView anchorActivity;
    @BindView(R.id.anchor_ranking) ImageView anchorRanking;
    @BindView(R.id.live_anchor_rank) LiveAnchorRankPopupView liveAnchorRankPopupView;
    /**
     * Null until a bind method runs. The avatar click, the follow prompt, the share calls and the
     * liveCharts handling all dereference it.
     */
    private User anchorUser;

    @BindView(R.id.live_challenge_btn) ImageView challengeBtn;
    @BindView(R.id.live_apply_mic_btn) ImageView applyMicBtn;

    /**
     * Public so that the host can open or dismiss these popups directly.
     */
    @BindView(R.id.live_gift_popup_view) public LiveGiftPopupView liveGiftPopupView;
    @BindView(R.id.live_share_popup_view) public LiveSharePopupView liveSharePopupView;
    @BindView(R.id.live_follow) LiveFollowPopupView liveFollowPopupView;
    @BindView(R.id.live_challenge_popup_view) public LiveTaskPopupView liveTaskPopupView;
    @BindView(R.id.live_dice_game) LiveDiceGamePopupView liveDiceGamePopupView;
    @BindView(R.id.live_user_card) public LiveUserCardPopupView liveUserCardPopupView;
    @BindView(R.id.live_red_packet) LiveRedPacketPopupView liveRedPacketPopupView;

    private MicListener micListener;
    private StatsListener listener;

    /**
     * IM group id. It is joined in bindLiveInfo and setChatroomId, quit in release, and compared
     * in onMessage to decide which messages belong to this room.
     */
    private String chatroomId = "";
    /**
     * Holds live.followStatus from bindRoomState. A value of 0 schedules the follow prompt, as
     * long as the anchor is not the current account.
     */
    private int entryState = 0;

    /**
     * The packet opened most recently, always the head of redPackets. It stays null until the
     * red-packet button has opened one. Red-packet sharing reads its id and totalCount.
     */
    private RedPacket openedRedPacket;
    /**
     * Queue of unclaimed packets. Events append to the end, onOpenRedPacket shows index 0, and
     * onPacketDone removes index 0. bindRoomState replaces the whole list with the server's list.
     */
    private List<RedPacket> redPackets = new ArrayList<>();

    /**
     * When true, gift, enter, like and meteor animations are skipped, but counters and most
     * comments are still updated. resumeEffects does not replay the events that were skipped.
     */
    private boolean effectsPaused = false;
    /**
     * Id of the current dice round. bindRoomState and diceGameStart set it, stakes send it, and a
     * result for any other id is treated as an aborted game.
     */
    private String gameLogId = "";

    /**
     * Plays the real gift once the turntable effect has started. It reads the giftJson field when
     * it runs, not when it is posted, so a newer send response that arrives within the delay
     * replaces what is shown.
     */
    private Runnable giftRunnable = new Runnable() {
        @Override
        public void run() {
            LiveEvent.GiftEvent theEvent = new LiveEvent.GiftEvent(giftJson);
            LiveComment comment = LiveComment.parse(theEvent, getContext());
            anchorView.setCounts(null, theEvent.receiveCount);
            if(!effectsPaused) {
                liveGiftView.enqueue(theEvent.gift);
                liveEffectView.enqueueEffect(theEvent.gift.effectId, theEvent.gift.sender);
                if(comment != null)
                    liveCommentView.addComment(comment);
            }
        }
    };

    /**
     * Posted by bindRoomState with a 60 s delay to offer the follow popup. release cancels it.
     */
    private Runnable followRunnable = new Runnable() {
        @Override
        public void run() {
            liveFollowPopupView.show(anchorUser, liveId);
        }
    };

    private Random random = new Random();
    /**
     * addHeart picks one of these four colours uniformly at random for each heart.
     */
    private int[] heartColors = new int[] {
            Color.parseColor("#ff6f74"),
            Color.parseColor("#8cd7b6"),
            Color.parseColor("#99ecf2"),
            Color.parseColor("#e6d87b")
    };

    /**
     * The last non-null response from sendGift. giftRunnable reads it.
     */
    private JSONObject giftJson;

    /**
     * Debounced like reporter. onTouch removes and reposts it on every tap, so a burst of taps
     * less than 150 ms apart produces a single request.
     */
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            // The request's result and errors are ignored. The taps are moved into pendingLikes
            // whether or not the request succeeds.
            LiveApi.sendLikes(liveId, pendingTouches).subscribe(object -> { }, throwable -> { });
            pendingLikes += pendingTouches;
            pendingTouches = 0;
        }
    };

    /**
     * Writes the new balance into the cached User for Account.id(). The JSON carries only id and
     * diamondCount, so createOrUpdateObjectFromJson changes that field on the existing object and
     * leaves other fields as they are. Any exception is printed and swallowed, and the Realm
     * instance is always closed in finally.
     */
    private void updateDiamondCount(int diamondCount) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            JSONObject theObj = new JSONObject();
            theObj.put("id", Account.id());
            theObj.put("diamondCount", diamondCount);
            realm.createOrUpdateObjectFromJson(User.class, theObj);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Same partial-update pattern as updateDiamondCount, but it writes only the level field.
     */
    private void updateLevel(int level) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            JSONObject theObj = new JSONObject();
            theObj.put("id", Account.id());
            theObj.put("level", level);
            realm.createOrUpdateObjectFromJson(User.class, theObj);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Shows a gift that this account sent, using the sendGift response. This path is needed
     * because the gift case in onLiveEvent skips events from the current account. If "sender" is
     * missing, the resulting NullPointerException is caught and the gift is still displayed.
     */
    private void handleGiftEvent(JSONObject rawJson) {
        try {
            JSONObject aUser = rawJson.optJSONObject("sender");
            // A default of -1 means "no balance in the response", so the cached balance is left
            // unchanged. A balance of 0 is still written.
            int diamond = aUser.optInt("account", -1);
            if(diamond >= 0) {
                updateDiamondCount(diamond);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveEvent.GiftEvent theEvent = new LiveEvent.GiftEvent(rawJson);
        LiveComment comment = LiveComment.parse(theEvent, getContext());
        anchorView.setCounts(null, theEvent.receiveCount);
        if(!effectsPaused) {
            liveGiftView.enqueue(theEvent.gift);
            liveEffectView.enqueueEffect(theEvent.gift.effectId, theEvent.gift.sender);
            if(comment != null)
                liveCommentView.addComment(comment);
        }
    }

    /**
     * Reports a completed share. The second parameter shadows the field: this.liveId is the room,
     * and liveId is the result string returned by ShareHelper. When like is true, the opened red
     * packet's id is sent as well.
     */
    Observable requestLiveInfo(boolean like, String liveId) {
        if(like) {
            return LiveApi.shareLive(this.liveId, liveId, openedRedPacket.id);
        } else {
            return LiveApi.shareLive(this.liveId, liveId, null);
        }
    }

    /**
     * Closes the room through StatsListener.onClose. Nothing happens if no listener is set.
     */
    @Override
    public void onSpecialGiftSelected() {
        if(listener != null)
            listener.onClose();
    }

    /**
     * Places a stake in the round gameLogId. On success the returned "account" becomes the cached
     * balance through rewardAccount. On failure showErrorDialog shows either the recharge dialog
     * or a toast.
     */
    @Override
    public void onStakeSelected(int choice, int stake) {
        if(chatroomId != null)
            LiveApi.stakeDice(
                    choice, stake, chatroomId, gameLogId
            ).subscribe(this::rewardAccount, this::showErrorDialog);
    }

    /**
     * showCard marks the message as a barrage. The same flag selects the barrage branch in
     * handleImMessage and makes showRechargeAlert willing to show a dialog.
     */
    @Override
    public void onMessageSend(EditText input, String message, boolean showCard) {
        try {
            LiveApi.sendComment(liveId, message, showCard).
                    subscribe(object -> handleImMessage(showCard, object),
                            throwable -> showRechargeAlert(showCard, throwable));
            // The input is cleared as soon as the request is subscribed, before the server
            // responds. The catch below only covers exceptions thrown while the call is being set
            // up.
            input.setText("");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("发送失败");
        }
    }

    /**
     * A gift with id "1" is never sent. Instead, the gift popup closes and the red-packet send
     * view opens. Every other gift is sent with its combo count, and the response goes to
     * onGiftSendResult.
     */
    @Override
    public void onGiftSent(Gift gift) {
        // liveId and chatroomId start as "", so this guard only returns early after a bind method
        // has set one of them to null.
        if(chatroomId == null || liveId == null || gift == null)
            return;
        if(gift.id.equals("1")) {
            liveGiftPopupView.dismiss();
            liveRedPacketPopupView.showSendView(chatroomId, liveId);
            return;
        } else {
            LiveApi.sendGift(
                    liveId, gift.id, gift.combo
            ).subscribe(object -> onGiftSendResult(gift, object),
                    this::showGiftError);
        }
    }
    /**
     * Gifts of type 2 first show a turntable with the random gifts from the response, then
     * schedule giftRunnable to show the actual gift 5000 ms later. The balance is updated
     * immediately in that case. Every other type is displayed at once through handleGiftEvent.
     */
    void onGiftSendResult(Gift gift, JSONObject rawJson ) {
        if(rawJson != null)
            giftJson = rawJson;
        if(gift.type == 2) {
            if(rawJson != null) {
                Gift theGift = Gift.parse(rawJson);
                List<Gift> randomGifts = Gift.randomGifts(rawJson.optJSONArray("randomGifts"));
                liveGiftPopupView.dismiss();
                liveCustomEffectView.addTurnTableEffect(theGift, randomGifts);
                // Cancelled by release, so a gift pending when the room closes is never shown.
                postDelayed(giftRunnable, 5000);
                try {
                    JSONObject aUser = rawJson.optJSONObject("sender");
                    int diamond = aUser.optInt("account", -1);
                    if(diamond >= 0) {
                        updateDiamondCount(diamond);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            handleGiftEvent(rawJson);
        }
    }

    /**
     * Public entry point for a painted gift. restBalance is written as the cached balance without
     * a range check. The anchor's count is updated only when pointAdded is positive. After that
     * the paint effect starts.
     */
    public void onPaintGift(PaintGift gift, int restBalance, int pointAdded)  {
        updateDiamondCount(restBalance);
        if(pointAdded > 0)
            anchorView.setCounts(null, pointAdded);
        liveCustomEffectView.addPaintEffect(gift);
    }

    /**
     * Every constructor delegates to the three-argument one, so inflation and binding run the same
     * way for code and XML creation.
     */
    public LiveGroupView(Context context) {
        this(context, null);
    }

    public LiveGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Must come before ButterKnife.bind, because the bound views exist only after the layout
        // has been inflated into this view.
        inflate(context, R.layout.view_live_group, this);

        ButterKnife.bind(this);

        liveGiftPopupView.setListener(this);
        // The gift list for the "live" scene is requested once, when the view is created.
        liveGiftPopupView.loadGifts("live");

        liveUsersView.setListener(this);

        liveCommentView.setListener(this);
        liveInputView.setListener(this);
        liveBarrageView.setListener(this);

        liveGiftView.setListener(this);
        liveSharePopupView.setListener(this);
        liveTaskPopupView.setLiveTaskViewListener(this);

        liveDiceGamePopupView.setListener(this);
        liveRedPacketPopupView.setListener(this);
        applyMicAlertPopupView.setListener(this);
        liveUserCardPopupView.setListener(this);
        // When the follow popup completes, the follow control on the anchor view is hidden.
        liveFollowPopupView.setListener(this::resetAnchorView);
        // Tapping the anchor avatar opens the user card for anchorUser, which is null until a bind
        // method has run.
        anchorView.avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarTap(anchorUser);
            }
        });
        // The date label is set once, at construction, to the current day in yyyy.MM.dd format. It
        // does not change if the view stays open past midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String today = dateFormat.format(new Date());
        dateView.setText(today);
        // Paired with unregister in release(). Until then the EventBus keeps a reference to this
        // view and keeps calling onMessage and onLiveEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Lighter binding from RoomInfo. It sets the room fields, starts the view count at 0, shows
     * the activity banner if it has an image, joins the IM group and appends the notice. Unlike
     * bindRoomState, it does not show the challenge or mic buttons, load users, restore a dice
     * game or schedule the follow prompt.
     */
    public void bindLiveInfo(LiveApi.RoomInfo room) {
        chatroomId = room.chatroomId;
        anchorUser = room.user;
        liveId = room.videoId;
        description = room.pid;

        anchorView.bindUser(anchorUser, liveId);
        anchorView.setCounts(0, room.gift);
        userMisaNixId.setText("微拍号："+room.user.realmGet$pid());
        // redPackets is not replaced here, so the count reflects only packets that events have
        // already added.
        redPacketBtn.setCount(redPackets.size());
        if(!TextUtils.isEmpty(room.activity.backgroundImage)) {
            Glide.with(getContext()).load(room.activity.backgroundImage).into(anchorActivity);
            anchorActivity.setVisibility(VISIBLE);
            anchorActivity.setOnClickListener(view ->
                    EventBus.getDefault().post(WVJSFragment.newInstance(room.activity.url, "")));
        }
        // Joining the group is what lets this room's messages reach onMessage. Success and failure
        // are only logged, and "some reason" is the application text sent with the request.
        TIMGroupManager.getInstance().applyJoinGroup(chatroomId,
                "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("QIM","join error"+desc);
            }
            @Override
            public void onSuccess() {
                Log.e("QIM","join success");
            }
        });
        if(!TextUtils.isEmpty(room.notice)) {
            LiveEvent.NoticeEvent noticeEvent = new LiveEvent.NoticeEvent(room.notice);
            LiveComment noticeComment = LiveComment.parse(noticeEvent, getContext());
            if(noticeComment != null)
                liveCommentView.addComment(noticeComment);
        }
    }

    /**
     * Full binding from LiveDetail. It sets the room fields, shows the room controls, loads
     * viewers and top users, restores any dice round and unclaimed red packets, and prepends the
     * notice. It does not join the IM group; setChatroomId does that.
     */
    public void bindRoomState(LiveApi.LiveDetail live) {
        chatroomId = live.chatroomId;
        anchorUser = live.media.realmGet$user();
        liveId = live.liveId;
        description = live.media.realmGet$desc();

        entryState = live.followStatus;

        if(!TextUtils.isEmpty(live.activity.backgroundImage)) {
            anchorActivity.setVisibility(VISIBLE);
            Glide.with(getContext()).load(live.activity.backgroundImage).into(anchorActivity);
            anchorActivity.setOnClickListener(view ->
                    EventBus.getDefault().post(WVJSFragment.newInstance(live.activity.url, "")));
        }
        challengeBtn.setVisibility(VISIBLE);
        applyMicBtn.setVisibility(VISIBLE);
        anchorView.bindUser(anchorUser, liveId);
        anchorView.setCounts(live.view, live.gift);
        liveUsersView.setUsers(live.users);
        liveUsersView.setTopUsers(live.mvps);

        userMisaNixId.setText("微拍号："+live.parentId);

        // Restores a round that is already running: the betting panel, the big/small totals, and
        // the round id that later result events are checked against.
        if(live.game != null) {
            liveDiceGamePopupView.showBettingPanel(live.game);
            liveDiceGamePopupView.showStakeTotals(live.game.bigStaked, live.game.smallStaked);
            gameLogId = live.game.gameLogId;
        }

        // The server's list replaces the local one. Later events and claims then change this same
        // list object.
        if(live.redPackets != null) {
            redPackets = live.redPackets;
            redPacketBtn.setCount(redPackets.size());
        }

        if(!TextUtils.isEmpty(live.notice)) {
            LiveEvent.NoticeEvent noticeEvent = new LiveEvent.NoticeEvent(live.notice);
            LiveComment noticeComment = LiveComment.parse(noticeEvent, getContext());
            if(noticeComment != null)
                liveCommentView.prependComment(noticeComment);
        }
        // Followers (status other than 0) and the anchor never see the prompt.
        if(entryState == 0 && !anchorUser.isMe()) {
            postDelayed(followRunnable, 60 * 1000);
        }
    }

    /**
     * Sends a task challenge. On success the balance is updated and the task popup is dismissed.
     * On failure showTaskError handles the error.
     */
    @Override
    public void onChallengeSend(String message) {
        if(liveId != null)
            LiveApi.sendTask(liveId, message).subscribe(this::rewardTaskAccount, this::showTaskError);
    }

    /**
     * Accepts a mic request. The answerMic response carries the receiver's stream URLs, which
     * onApplyMicRequest passes on. An error is shown as a toast of its message.
     */
    @Override
    public void onAccept2(final String serialId, String senderId) {
        if(liveId != null)
            LiveApi.answerMic(serialId, senderId, liveId).
                    subscribe(object -> onApplyMicRequest(serialId, object),
                            throwable -> ToastUtils.showToast(throwable.getMessage()));
    }

    /**
     * Missing URLs become "". The sender comes from the response's "sender" object. Nothing
     * happens without a MicListener.
     */
    void onApplyMicRequest(String serialId, JSONObject rawJson) {
        String pushUrl = rawJson.optString("receiverPushUrl", "");
        String pullUrl = rawJson.optString("receiverPullUrl", "");
        JSONObject aUser = rawJson.optJSONObject("sender");
        User sender = User.parseApplyMicUser(aUser);
        if(micListener != null)
            micListener.onMicStartAsReceiver(pullUrl, pushUrl, serialId, sender);
    }

    /**
     * Shares either the opened red packet (using its totalCount) or the live room. The filter
     * drops null results and the "Copy" platform, so only completed non-copy shares are reported
     * through requestLiveInfo. Errors are ignored.
     */
    @Override
    public void onShareSelected(final String platform, final boolean isRed) {
        (isRed ? ShareHelper.shareRedPacket(platform, anchorUser, openedRedPacket.totalCount, getContext())
                : ShareHelper.shareLive(platform, anchorUser, description, getContext()))
                .filter(result -> result != null && !platform.equals("Copy"))
                .flatMap(result -> requestLiveInfo(isRed, result))
                .subscribe(object -> { }, throwable -> { });
        // Dismissed right away; it does not wait for the share result.
        liveSharePopupView.dismiss();
    }

    @Override
    public void onShareRequested(boolean redPacket) {
        liveSharePopupView.show(redPacket);
    }

    /**
     * Shows a dialog only for barrage sends (check true) whose cause message is "8013". Every
     * other comment failure is silent. The dialog can't be cancelled by the user, and its positive
     * button posts MineAccountFragment.
     */
    void showRechargeAlert(boolean check, Throwable err) {
        if(check && getContext() != null && err.getCause() != null && "8013".equals(err.getCause().getMessage())) {
            new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMessage(err.getMessage())
                    .setNegativeButton("稍后充", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        }
    }

    /**
     * Displays this account's own message from the send response, because onLiveEvent skips
     * comment and barrage events from the current account. For a barrage, it adds a barrage item
     * and a barrage comment. It then adds a plain comment parsed from the same JSON. Each part is
     * added only if its parse returns non-null.
     */
    void handleImMessage(final boolean isDanMu, final JSONObject rawJson) {
        Log.e("QIM", "Message API:"+rawJson.toString());
        if(isDanMu) {
            LiveEvent.BarrageEvent barrageEvent = new LiveEvent.BarrageEvent(rawJson);
            liveBarrageView.addBarrage(barrageEvent);
            LiveComment barrageComment = LiveComment.parse(barrageEvent, getContext());
            if(barrageComment != null)
                liveCommentView.addComment(barrageComment);
        }
        LiveEvent.CommentEvent commentEvent = new LiveEvent.CommentEvent(rawJson);
        LiveComment comment = LiveComment.parse(commentEvent, getContext());
        if(comment != null)
            liveCommentView.addComment(comment);
    }

    /**
     * Draws one heart immediately. Nothing is counted or reported here.
     */
    void addHeart() {
        int randomColor = heartColors[random.nextInt(heartColors.length)];
        heartLayout.addHeart(randomColor);
    }

    /**
     * Same path as a gift picked from the popup, including the id "1" red-packet rule.
     */
    @Override
    public void onGratuitySelected(Gift gift) {
        onGiftSent(gift);
    }

    /**
     * Any comment click closes the input box. The user card opens only when the action ends with
     * "user_card".
     */
    @Override
    public void onCommentClick(User user, String action) {
        if(liveInputView.getVisibility() == VISIBLE) {
            liveInputView.hide();
        }
        if (action != null && action.endsWith("user_card")) {
            liveUserCardPopupView.show(user, liveId, anchorUser);
        }
    }

    /**
     * Unlike onCommentClick, an avatar tap always opens the user card.
     */
    @Override
    public void onAvatarTap(User user) {
        if(liveInputView.getVisibility() == VISIBLE) {
            liveInputView.hide();
        }
        liveUserCardPopupView.show(user, liveId, anchorUser);
    }

    @Override
    public void onUserLinkMic(User user, final String channel) {
        if(liveApplyMicPopupView != null) {
            liveApplyMicPopupView.showApply(user, channel);
        }
    }

    /**
     * Sends the same answerMic request as onAccept2. The result and errors are ignored, and no mic
     * callback is made.
     */
    @Override
    public void onRefuse2(String serialId, String senderId) {
        if(liveId != null)
            LiveApi.answerMic(serialId, senderId, liveId).
                    subscribe(object -> { },
                            throwable -> { });
    }

    /**
     * Reads the new balance from "account". A missing value gives -1 and leaves the cached balance
     * unchanged.
     */
    void rewardAccount(JSONObject account) {
        try {
            int diamond = account.optInt("account", -1);
            if(diamond >= 0) {
                updateDiamondCount(diamond);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInput() {
        liveInputView.show();
    }

    /**
     * Error handler for dice stakes. Cause message "8013" opens a recharge dialog whose negative
     * button only closes it. Any other error is shown as a toast of its message.
     */
    void showErrorDialog(Throwable err) {
        if(err.getCause() != null && "8013".equals(err.getCause().getMessage())) {
            new AlertDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage(err.getMessage())
                    .setNegativeButton("稍后充", null)
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        } else {
            ToastUtils.showToast(err.getMessage());
        }
    }

    /**
     * Removes index 0, the packet onOpenRedPacket opened, and refreshes the badge. Nothing happens
     * on an empty list.
     */
    @Override
    public void onPacketDone() {
        if(redPackets != null && redPackets.size() > 0) {
            redPackets.remove(0);
            redPacketBtn.setCount(redPackets.size());
        }
    }

    /**
     * The finally block dismisses the task popup even if reading the balance threw.
     */
    void rewardTaskAccount(JSONObject result) {
        try {
            int diamond = result.optInt("account", -1);
            if(diamond >= 0) {
                updateDiamondCount(diamond);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            liveTaskPopupView.dismiss();
        }
    }

    /**
     * Affects only events that arrive while the flag is set. Animations already queued are not
     * stopped.
     */
    public void pauseEffects() {
        effectsPaused = true;
    }

    /**
     * Same as showErrorDialog, but the recharge button also closes the task popup before posting
     * MineAccountFragment.
     */
    void showTaskError(Throwable err) {
        if(err.getCause() != null && "8013".equals(err.getCause().getMessage())) {
            new AlertDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage(err.getMessage())
                    .setNegativeButton("稍后充", null)
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            liveTaskPopupView.dismiss();
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        } else {
            ToastUtils.showToast(err.getMessage());
        }
    }

    public void resumeEffects() {
        effectsPaused = false;
    }

    /**
     * Same as showErrorDialog, but the recharge button also closes the gift popup first.
     */
    void showGiftError(Throwable err) {
        if(err.getCause() != null && "8013".equals(err.getCause().getMessage())) {
            new AlertDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage(err.getMessage())
                    .setNegativeButton("稍后充", null)
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            liveGiftPopupView.dismiss();
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        } else {
            ToastUtils.showToast(err.getMessage());
        }
    }

    /**
     * Tears the room down. Unregistering comes first so that no further events reach views that
     * are being stopped. The three runnables are cancelled so none fires after teardown. The mic
     * listener is dropped, and the IM group is left. Taps still waiting in pendingTouches are not
     * reported, because heartRunnable is removed rather than run.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        liveBarrageView.pause();
        liveEnter1View.pause();
        liveEffectView.pause();
        liveCustomEffectView.stop();
        liveGiftView.pause();
        liveDiceGamePopupView.cancelCountdown();
        // 移除关注诱导以及heartRunnable和送礼动画
        removeCallbacks(followRunnable);
        removeCallbacks(heartRunnable);
        removeCallbacks(giftRunnable);
        if(micListener != null)
            micListener = null;
        TIMGroupManager.getInstance().quitGroup(chatroomId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }
            @Override
            public void onSuccess() {
                Log.e("QIM", "anchor quit success");
            }
        });
    }

    /**
     * Opens the send view directly, without going through the gift popup.
     */
    public void showRedPacketPopup() {
        liveRedPacketPopupView.showSendView(chatroomId, liveId);
    }

    /**
     * Used as a method reference in the like handler, so each scheduled heart posts a separate
     * callback.
     */
    void triggerHeart() {
        addHeart();
    }

    void resetAnchorView() {
        anchorView.hideFollow();
    }

    /**
     * Runs whenever an Account is posted. It refreshes each balance display on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChanged(Account account) {
        liveGiftPopupView.refreshDiamonds();
        liveTaskPopupView.refreshBalance();
        liveDiceGamePopupView.showBalance();
        liveRedPacketPopupView.refreshBalance();
    }

    /**
     * Main-thread dispatcher for events reposted by onMessage. Each case casts to the subclass
     * that LiveEvent.parse produces for that type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(LiveEvent event) {
        switch (event.type) {
            case comment:
                LiveEvent.CommentEvent commentEvent = (LiveEvent.CommentEvent)event;
                // Own comments are skipped here because handleImMessage has already shown them
                // from the send response.
                if(!commentEvent.sendUserId.equals(Account.id())) {
                    LiveComment comment = LiveComment.parse(event, getContext());
                    if(comment != null)
                        liveCommentView.addComment(comment);
                }
                break;
            case enter:
                LiveEvent.EnterEvent enterEvent = (LiveEvent.EnterEvent)event;
                liveUsersView.addUser(enterEvent.user);
                anchorView.setCounts(enterEvent.playCount, null);
                if(!effectsPaused) {
                    LiveComment enterComment = LiveComment.parse(enterEvent, getContext());
                    if(enterComment != null) {
                        liveCommentView.addComment(enterComment);
                        // Animation choice: a non-empty effectId or animationType 2 or more uses
                        // liveEnter2View; animationType 1 uses liveEnter1View; anything lower
                        // plays no animation. Example: effectId "" and animationType 1 goes to
                        // liveEnter1View. No animation plays at all when the comment fails to
                        // parse.
                        if(!TextUtils.isEmpty(enterEvent.effectId)) {
                            liveEnter2View.enqueueEvent(enterEvent);
                        } else if(enterEvent.animationType >= 2) {
                            liveEnter2View.enqueueEvent(enterEvent);
                        } else if(enterEvent.animationType >= 1) {
                            liveEnter1View.enqueueEvent(enterEvent);
                        }
                    }
                }
                break;
            case leave:
                LiveEvent.LeaveEvent leaveEvent = (LiveEvent.LeaveEvent)event;
                liveUsersView.removeUser(leaveEvent.user);
                break;
            case mvp:
                LiveEvent.MVPEvent mvpEvent = (LiveEvent.MVPEvent)event;
                liveUsersView.setTopUsers(mvpEvent.users);
                break;
            case gift:
                LiveEvent.GiftEvent giftEvent = (LiveEvent.GiftEvent)event;
                // Own gifts are skipped because handleGiftEvent or giftRunnable displays them from
                // the send response.
                if(!giftEvent.sendUserId.equals(Account.id())) {
                    anchorView.setCounts(null, giftEvent.receiveCount);
                    if (!effectsPaused) {
                        liveGiftView.enqueue(giftEvent.gift);
                        liveEffectView.enqueueEffect(giftEvent.gift.effectId, giftEvent.gift.sender);
                        LiveComment comment = LiveComment.parse(giftEvent, getContext());
                        if (comment != null)
                            liveCommentView.addComment(comment);
                    }
                }
                break;
            case like:
                if(!effectsPaused) {
                    LiveEvent.LikeEvent likeEvent = (LiveEvent.LikeEvent) event;
                    // Spreads count hearts evenly over period, first skipping taps already drawn
                    // locally. Example: count 4, period 2000 gives a 500 ms slice and hearts at 0,
                    // 500, 1000 and 1500 ms. With pendingLikes 1, the i=0 heart is skipped and the
                    // rest still fire at 500, 1000 and 1500 ms. If pendingLikes is larger than
                    // count, the remainder carries over to the next like event.
                    if (likeEvent.count > 0 && likeEvent.period > 0) {
                        double timeSlice = likeEvent.period / likeEvent.count;
                        for (int i = 0; i < likeEvent.count; i++) {
                            if (pendingLikes > 0) {
                                pendingLikes--;
                            } else {
                                // The cast applies to timeSlice before multiplying, so the slice
                                // is cut to whole milliseconds first.
                                postDelayed(this::triggerHeart, (long) timeSlice * i);
                            }
                        }
                    }
                }
                break;
            case meteor:
                if(!effectsPaused) {
                    LiveEvent.MeteorEvent meteorEvent = (LiveEvent.MeteorEvent) event;
                    liveCustomEffectView.addMeteorEffect(meteorEvent);
                    liveEffectView.enqueueEffect("meteor", null);
                }
                break;
            case follow:
                LiveComment followComment = LiveComment.parse(event, getContext());
                if(followComment != null)
                    liveCommentView.addComment(followComment);
                break;
            case share:
                LiveComment shareComment = LiveComment.parse(event, getContext());
                if(shareComment != null)
                    liveCommentView.addComment(shareComment);
                break;
            case system:
                LiveComment sysComment = LiveComment.parse(event, getContext());
                if(sysComment != null)
                    liveCommentView.addComment(sysComment);
                break;
            // Stats are built from the event only when a listener exists and the event is for this
            // room. Stops for other rooms arriving through the broadcast peer are ignored.
            case stop:
                LiveEvent.StopEvent stopEvent = (LiveEvent.StopEvent)event;
                if(listener != null && stopEvent.liveId.equals(liveId)) {
                    LiveApi.StatsInfo info = new LiveApi.StatsInfo();
                    info.commentNum = stopEvent.commentCount;
                    info.viewNum = stopEvent.playCount;
                    info.duration = stopEvent.duration;
                    info.giftValue = stopEvent.receiveCount;
                    listener.onLiveStop(info);
                }
                break;
            case barrage:
                LiveEvent.BarrageEvent barrageEvent = (LiveEvent.BarrageEvent)event;
                // 除去自己发送的弹幕
                if(!barrageEvent.user.realmGet$id().equals(Account.id())) {
                    liveBarrageView.addBarrage(barrageEvent);
                }
                break;
            case taskStart:
                LiveEvent.TaskStartEvent taskEvent = (LiveEvent.TaskStartEvent)event;
                // Only the anchor gets the task alert. Everyone gets the comment.
                if(taskEvent.anchorId.equals(Account.id())) {
                    taskAlertPopupView.show(taskEvent.task, taskEvent.id);
                }
                LiveComment taskComment = LiveComment.parse(taskEvent, getContext());
                if(taskComment != null)
                    liveCommentView.addComment(taskComment);
                break;
            case taskAccept:
                LiveEvent.TaskAcceptEvent taskEvent1 = (LiveEvent.TaskAcceptEvent)event;
                liveTaskChallenge.showTask(taskEvent1.task);
                break;
            case taskRefuse:
                LiveEvent.TaskRefuseEvent taskEvent2 = (LiveEvent.TaskRefuseEvent)event;
                String fromUserId = taskEvent2.fromUser.realmGet$id();
                // The account that sent the refused task gets its refunded balance written (when
                // positive) and a notice dialog.
                if(fromUserId.equals(Account.id())) {
                    if(taskEvent2.account > 0) {
                        updateDiamondCount(taskEvent2.account);
                    }
                    new AlertDialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setMessage("主播拒绝了您的任务邀请，金额已返回账户哦~")
                            .setPositiveButton("确定", null)
                            .show();
                }
                LiveComment taskComment2 = LiveComment.parse(taskEvent2, getContext());
                if(taskComment2 != null)
                    liveCommentView.addComment(taskComment2);
                break;
            case diceGameStart:
                LiveEvent.DiceGameStartEvent diceGameStartEvent = (LiveEvent.DiceGameStartEvent)event;
                if(diceGameStartEvent.game != null) {
                    liveDiceGamePopupView.showBettingPanel(diceGameStartEvent.game);
                    gameLogId = diceGameStartEvent.game.gameLogId;
                }
                break;
            case diceGameStake:
                LiveEvent.DiceGameStakeEvent diceGameStakeEvent = (LiveEvent.DiceGameStakeEvent)event;
                liveDiceGamePopupView.showStakeTotals(
                        diceGameStakeEvent.bigStake, diceGameStakeEvent.smallStake
                );
                break;
            case diceGameResult:
                LiveEvent.DiceGameResultEvent diceGameResultEvent = (LiveEvent.DiceGameResultEvent)event;
                DiceGame game = diceGameResultEvent.game;
                // A result for any round other than gameLogId only shows a toast. Neither the
                // panel nor the balance changes.
                if(!game.gameLogId.equals(gameLogId)) {
                    ToastUtils.showToast("游戏异常结束,请重新开始");
                } else {
                    // A normal result (no msg, non-empty charts) shows the results. If this
                    // account is the last chart entry, its totalExperience is added to the cached
                    // balance, e.g. 100 plus 50 gives 150. Otherwise the stake is added back and
                    // msg is shown, e.g. 100 plus a stake of 20 gives 120.
                    if (game.msg == null && game.charts != null && game.charts.size() > 0) {
                        liveDiceGamePopupView.showResult(game);
                        User lastUser = game.charts.get(game.charts.size()-1);
                        if(lastUser.realmGet$id().equals(Account.id())) {
                            if(lastUser.realmGet$totalExperience() > 0)
                                updateDiamondCount(lastUser.realmGet$totalExperience() + Account.user().realmGet$diamondCount());
                        }
                    } else {
                        if(game.stake > 0)
                            updateDiamondCount(Account.user().realmGet$diamondCount() + game.stake);
                        ToastUtils.showToast(game.msg);
                    }
                }
                break;
            case liveCharts:
                LiveEvent.LiveChartsEvent chartsEvent = (LiveEvent.LiveChartsEvent)event;
                for (User u :
                        chartsEvent.users) {
                    // If the anchor appears in the chart, the ranking badge shows that entry's
                    // avatar.
                    if(u.realmGet$id().equals(anchorUser.realmGet$id())) {
                        Glide.with(getContext()).load(u.realmGet$avatar()).into(anchorRanking);
                        anchorRanking.setVisibility(VISIBLE);
                    }
                }
                // The stored event is what onAnchorRanking opens. The badge becomes visible only
                // in this case, after this field has been set.
                this.chartsEvent = chartsEvent;
                // This changes the stored event's url. A plain "?currentAnchorId=" is appended to
                // whatever url the event carried.
                this.chartsEvent.url = chartsEvent.url + "?currentAnchorId="+anchorUser.realmGet$id();
                // An open rank popup is reloaded only for showType 0, which is the same type that
                // onAnchorRanking shows in the popup.
                if(chartsEvent.showType == 0 && liveAnchorRankPopupView != null && liveAnchorRankPopupView.isShown()) {
                    liveAnchorRankPopupView.loadUrl(this.chartsEvent.url);
                }
                break;
            case liveRedPackets:
                LiveEvent.RedPacketsEvent redEvent = (LiveEvent.RedPacketsEvent)event;
                // New packets go to the end of the queue, so the oldest unclaimed packet is opened
                // first.
                if(redEvent.redPacket != null) {
                    RedPacket newPacket = redEvent.redPacket;
                    redPackets.add(newPacket);
                    redPacketBtn.setCount(redPackets.size());
                }
                LiveComment redComment = LiveComment.parse(redEvent, getContext());
                if(redComment != null)
                    liveCommentView.addComment(redComment);
                break;
            case drawGift:
                LiveEvent.DrawGiftEvent drawEvent = (LiveEvent.DrawGiftEvent)event;
                // The paint effect plays even while effects are paused.
                if(drawEvent.gift != null) {
                    PaintGift paintGift = drawEvent.gift;
                    liveCustomEffectView.addPaintEffect(paintGift);
                }
                anchorView.setCounts(null, drawEvent.receiveCount);
                LiveComment drawComment = LiveComment.parse(drawEvent, getContext());
                if(drawComment != null)
                    liveCommentView.addComment(drawComment);
                break;
            case applyMic:
                LiveEvent.ApplyMicEvent applyEvent = (LiveEvent.ApplyMicEvent)event;
                // Only the addressed account sees the mic request alert.
                if(applyEvent.toUserId.equals(Account.id())) {
                    applyMicAlertPopupView.show(applyEvent.sender, applyEvent.serialId);
                }
                break;
            case applyMicRefuse:
                LiveEvent.ApplyMicRefuseEvent refuseEvent = (LiveEvent.ApplyMicRefuseEvent)event;
                // The applicant's apply popup is reset to state 0 and dismissed if it is visible.
                if(refuseEvent.senderId.equals(Account.id())) {
                    ToastUtils.showToast(refuseEvent.msg);
                    if(liveApplyMicPopupView != null) {
                        liveApplyMicPopupView.setState(0);
                    }
                    if(liveApplyMicPopupView != null && liveApplyMicPopupView.getVisibility() == VISIBLE)
                        liveApplyMicPopupView.dismiss();
                }
                break;
            case applyMicAccept:
                LiveEvent.ApplyMicAcceptEvent acceptEvent = (LiveEvent.ApplyMicAcceptEvent)event;
                // Only the applicant starts streaming as sender. Its mic button stays unclickable
                // until an applyMicCancel event enables it again.
                if(acceptEvent.senderId.equals(Account.id())) {
                    if(micListener != null)
                        micListener.onMicStartAsSender(acceptEvent.senderPullUrl,acceptEvent.senderPushUrl,acceptEvent.serialId,acceptEvent.receiver);
                    if(liveApplyMicPopupView != null && liveApplyMicPopupView.getVisibility() == VISIBLE)
                        liveApplyMicPopupView.dismiss();
                    if(applyMicBtn != null)
                        applyMicBtn.setClickable(false);
                }
                break;
            case applyMicCancel:
                LiveEvent.MicCanceledEvent canceledEvent = (LiveEvent.MicCanceledEvent)event;
                // This runs for every account. If the alert is visible it is closed with a toast,
                // the mic button is enabled, and the apply popup is reset. The account named by
                // userId also gets a toast and the cancel callback, so it may see the message
                // twice.
                if(applyMicAlertPopupView != null && applyMicAlertPopupView.getVisibility() == VISIBLE) {
                    applyMicAlertPopupView.dismiss();
                    ToastUtils.showToast(canceledEvent.msg);
                }
                if(applyMicBtn != null)
                    applyMicBtn.setClickable(true);
                if(liveApplyMicPopupView != null)  {
                    liveApplyMicPopupView.setState(0);
                }
                if(canceledEvent.userId.equals(Account.id())) {
                    ToastUtils.showToast(canceledEvent.msg);
                    if(micListener != null)
                        micListener.onMicCanceled(canceledEvent.pullUrl, canceledEvent.pushUrl);
                }
                break;
            case levelUp:
                LiveEvent.UserLevelUpEvent levelEvent = (LiveEvent.UserLevelUpEvent)event;
                // Only this account's level-up shows the alert and writes the level to Realm. The
                // comment is added for everyone.
                if(levelEvent.user != null && levelEvent.user.realmGet$id().equals(Account.id())) {
                    int level = levelEvent.user.realmGet$level();
                    levelAlertPopupView.showLevel(level);
                    updateLevel(level);
                }
                LiveComment comment = LiveComment.parse(levelEvent, getContext());
                if(comment != null) liveCommentView.addComment(comment);
                break;
            case block:
                LiveComment blockComment = LiveComment.parse(event, getContext());
                if(blockComment != null) liveCommentView.addComment(blockComment);
                break;
            case unblock:
                LiveComment unblockComment = LiveComment.parse(event, getContext());
                if(unblockComment != null) liveCommentView.addComment(unblockComment);
                break;
        }
    }

    // Forwards IM messages of this chat room or the broadcast room as parsed live events
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessage(TIMMessage message) {
        // ASYNC mode runs this off the main thread. It only parses and reposts, and the repost
        // reaches onLiveEvent on the main thread. Messages from the "broadcastRoom" peer are
        // accepted whatever chatroomId is.
        if(message.getConversation().getPeer().equals(chatroomId) || "broadcastRoom".equals(message.getConversation().getPeer())) {
            LiveEvent liveEvent = LiveEvent.parse(message);
            if(liveEvent != null)
                EventBus.getDefault().post(liveEvent);
        }
    }

    /**
     * Set only by the liveCharts event, with its url already extended by currentAnchorId.
     */
    private LiveEvent.LiveChartsEvent chartsEvent;
    @OnClick(R.id.anchor_ranking)
    void onAnchorRanking() {
        // showType 1 opens the ranking as a full WebViewFragment through the EventBus. Any other
        // type loads the url into the in-room popup and shows it.
        if(chartsEvent.showType == 1) {
            EventBus.getDefault().post(WebViewFragment.newInstance(chartsEvent.url, ""));
        } else {
            liveAnchorRankPopupView.loadUrl(chartsEvent.url);
            liveAnchorRankPopupView.show();
        }
    }

    /**
     * The input box is closed first so that the task popup is not covered by it.
     */
    @OnClick(R.id.live_challenge_btn)
    public void onChallenge() {
        if(liveInputView.getVisibility() == VISIBLE) {
            liveInputView.hide();
        }
        liveTaskPopupView.show();
    }

    @OnClick(R.id.live_apply_mic_btn)
    void onApplyMic() {
        if(liveApplyMicPopupView != null) {
            // Applies to link with the anchor. liveId is passed in the argument that onUserLinkMic
            // fills with a channel.
            liveApplyMicPopupView.showApply(anchorUser, liveId);
        }
    }
    @OnClick(R.id.live_red_packet_btn)
    void onOpenRedPacket() {
        // Shows the head packet without removing it. The badge does not drop until onPacketDone
        // removes it.
        if(redPackets.size() > 0) {
            openedRedPacket = redPackets.get(0);
            liveRedPacketPopupView.showPacket(openedRedPacket, liveId);
            redPacketBtn.setCount(redPackets.size());
        }
    }

    /**
     * A tap on the heart area first closes an open input box and draws no heart in that case.
     * Otherwise it draws a heart at once, counts the tap and restarts the 150 ms report timer.
     * Example: taps at 0, 100 and 200 ms lead to one report of 3 at 350 ms.
     */
    @OnClick(R.id.heart_root)
    public void onTouch() {
        if (liveInputView.getVisibility() == VISIBLE) {
            liveInputView.hide();
        } else {
            addHeart();
            pendingTouches++;
            removeCallbacks(heartRunnable);
            postDelayed(heartRunnable,150);
        }
    }

    /**
     * Sets the room id and joins that IM group, logging only the result. A group joined earlier is
     * not quit here.
     */
    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
        TIMGroupManager.getInstance().applyJoinGroup(chatroomId,
                "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("QIM","join error"+desc);
            }
            @Override
            public void onSuccess() {
                Log.e("QIM","join success");
            }
        });
    }

    /**
     * The StatsListener is not cleared by release().
     */
    public void setListener(StatsListener listener) {
        this.listener = listener;
    }

    /**
     * release() clears this listener, so mic callbacks stop after teardown.
     */
    public void setMicListener(MicListener micListener) {
        this.micListener = micListener;
    }


}
