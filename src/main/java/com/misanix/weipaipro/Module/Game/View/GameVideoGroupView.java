/*
 * Drives the interactive overlay of a live game room: it inflates a layout of child views (anchor
 * header, viewer list, comments, input, gifts, barrage, effects and popups) and acts as the
 * listener for most of them. Incoming group messages reach onMessage on a background thread, are
 * filtered by chatroomId, turned into LiveEvent objects and reposted to the EventBus, and
 * onLiveEvent then handles them on the main thread. The user's own actions (comments, gifts,
 * shares, taps) go out through LiveApi, and their responses are shown locally, so several event
 * cases skip messages sent by the current account. The paused and compactLayout flags gate
 * animations across these handlers. Callers bind data with bindLive and setChatroomId, and must
 * call release to unregister from the EventBus, stop animations, cancel pending callbacks and quit
 * the group.
 */
package com.misanix.weipaipro.Module.Game.View;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.LiveComment;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Live.View.LiveBarrageView;
import com.misanix.weipaipro.Module.Live.View.LiveCommentView;
import com.misanix.weipaipro.Module.Live.View.LiveCustomEffectView;
import com.misanix.weipaipro.Module.Live.View.LiveEffectView;
import com.misanix.weipaipro.Module.Live.View.LiveEnter1View;
import com.misanix.weipaipro.Module.Live.View.LiveEnter2View;
import com.misanix.weipaipro.Module.Live.View.LiveFollowPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftView;
import com.misanix.weipaipro.Module.Live.View.LiveInputView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.Module.Live.View.LiveUserCardPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveUsersView;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.Module.Mine.View.LevelAlertPopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AnchorView;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

import io.realm.Realm;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;
import rx.Observable;

/**
 * Implements the listener interfaces of its child views; the constructor wires each child to this
 * instance.
 */
public class GameVideoGroupView extends FrameLayout implements LiveBarrageView.AvatarTapListener,LiveCommentView.CommentClickListener,
        LiveGiftPopupView.GiftPopupListener,LiveGiftView.UserClickListener,LiveInputView.MessageSendListener,LiveSharePopupView.OnShareSelectListener,
        LiveUserCardPopupView.UserCardListener,LiveUsersView.UserClickListener{

    @BindView(R.id.view_container)
    LinearLayout viewContainer;
    @BindView(R.id.game_anchor)
    AnchorView anchorView;
    @BindView(R.id.user_misanix_id)
    TextView userMisanixId;

    @BindView(R.id.live_user_view)
    LiveUsersView liveUserView;
    @BindView(R.id.live_comment_view)
    LiveCommentView liveCommentView;
    @BindView(R.id.live_input_view)
    LiveInputView liveInputView;
    @BindView(R.id.live_gift_popup_view)
    LiveGiftPopupView liveGiftPopupView;
    @BindView(R.id.live_gift_view)
    LiveGiftView liveGiftView;
    @BindView(R.id.live_barrage_view)
    LiveBarrageView liveBarrageView;
    @BindView(R.id.live_follow)
    LiveFollowPopupView liveFollow;
    @BindView(R.id.user_level_up_alert_popup_view)
    LevelAlertPopupView userLevelUpAlertPopupView;
    @BindView(R.id.live_share_popup_view)
    LiveSharePopupView liveSharePopupView;
    @BindView(R.id.live_effect_view)
    LiveEffectView liveEffectView;
    @BindView(R.id.live_custom_effect_view)
    LiveCustomEffectView liveCustomEffectView;
    @BindView(R.id.live_user_card)
    LiveUserCardPopupView liveUserCard;

    @BindView(R.id.live_touch)
    View liveTouch;
    @BindView(R.id.heart_layout)
    HeartLayout heartLayout;
    @BindView(R.id.live_enter1_view)
    LiveEnter1View liveEnter1View;
    @BindView(R.id.live_enter2_view)
    LiveEnter2View liveEnter2View;
    /**
     * Group id of the chat room, set by bindLive and setChatroomId; onMessage filters on it and
     * release quits it.
     */
    private String chatroomId = "";
    /**
     * When true, gift animations and gift comments, enter comments and animations, likes and
     * meteor effects are suppressed; plain comment, share, follow and system messages are still
     * added. Toggled by pauseComments and resumeComments.
     */
    private boolean paused = false;
    /**
     * Receives the end-of-live statistics built in the stop case of onLiveEvent; while it is null,
     * stop events are ignored.
     */
    private StatsListener listener;

    /**
     * Likes this client already reported and drew itself; like events from the server use this
     * count up first, so those hearts are not drawn again.
     */
    int pendingLikes = 0;
    /**
     * Taps collected since the last report; tapRunnable sends and resets it.
     */
    int tapCount = 0;

    String liveId = "";
    /**
     * Holds followStatus from bindLive; a value of 0 schedules the follow prompt.
     */
    private int roomLevel;
    private User anchorUser;
    private String liveDescription = "";

    /**
     * Set by applyCompactLayout and cleared by restoreLayout; while true, full gift effects,
     * second-style enter animations and meteor effects are skipped.
     */
    private boolean compactLayout = false;

    public GameVideoGroupView(Context context) {
        this(context, null);
    }

    public GameVideoGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameVideoGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, and binding before the listener setup
        // below, or the bound fields are still null.
        inflate(context, R.layout.view_live_game_group, this);
        ButterKnife.bind(this);

        liveGiftPopupView.setListener(this);
        // Loads the gift list for the game-room variant of the gift popup.
        liveGiftPopupView.loadGifts("live_game");
        liveUserView.setListener(this);
        liveCommentView.setListener(this);
        liveInputView.setListener(this);
        liveBarrageView.setListener(this);
        liveGiftView.setListener(this);
        liveSharePopupView.setListener(this);
        liveUserCard.setListener(this);
        // When the follow popup reports back, the follow control in the anchor header is hidden.
        liveFollow.setListener(() -> refreshAnchor());
        anchorView.avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarTap(anchorUser);
            }
        });

        // This registration must be matched by release(); until then the view keeps receiving
        // events.
        EventBus.getDefault().register(this);
    }

    /**
     * Writes the new level into the current account's User record in Realm. The JSON carries only
     * id and level, so createOrUpdateObjectFromJson updates just that field of the row keyed by
     * Account.id(). Errors are printed, and the Realm instance is closed in finally.
     */
    private void saveLevel(int level) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            JSONObject payload = new JSONObject();
            payload.put("id", Account.id());
            payload.put("level", level);

            realm.createOrUpdateObjectFromJson(User.class, payload);

            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Same pattern as saveLevel, updating only diamondCount of the current account's User record.
     */
    private void saveDiamondCount(int count) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();

            JSONObject payload = new JSONObject();
            payload.put("id", Account.id());
            payload.put("diamondCount", count);

            realm.createOrUpdateObjectFromJson(User.class, payload);

            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }



    /**
     * Handles the JSON returned after this client sends a gift. The sender's account field is read
     * as the new diamond balance; the -1 default means absent, so nothing is saved, and a missing
     * sender object throws inside the try and is only printed. The anchor's received count is
     * always updated, while the gift queue, full effect (unless compactLayout) and comment run
     * only when not paused.
     */
    private void handleGift(JSONObject json) {
        try {
            JSONObject sender = json.optJSONObject("sender");
            int diamondCount = sender.optInt("account", -1);
            if (diamondCount >= 0) {
                saveDiamondCount(diamondCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LiveEvent.GiftEvent event = new LiveEvent.GiftEvent(json);
        LiveComment comment = LiveComment.parse(event, getContext());
        anchorView.setCounts(null, event.receiveCount);
        if (!paused) {
            liveGiftView.enqueue(event.gift);
            if (!compactLayout) {
                liveEffectView.enqueueEffect(event.gift.effectId, event.gift.sender);
            }
            if (comment != null) {
                liveCommentView.addComment(comment);
            }
        }
    }

    /**
     * Reports a share to the server with the command string produced by ShareHelper; used by the
     * flatMap in onShareSelected.
     */
    Observable createRequest(String command) {
        return LiveApi.shareLive(liveId, command, null);
    }

    @Override
    public void onSpecialGiftSelected() {

    }

    /**
     * 输入框发送消息
     *
     * @param editText
     * @param message
     * @param isPrivate
     */
    @Override
    public void onMessageSend(EditText editText, String message, boolean isPrivate) {
        try {
            // The response goes to showBarrage. On error, showChargeDialog gets isPrivate as its
            // first argument, so the top-up dialog can only appear for private sends. The field is
            // cleared right after subscribing, before any response arrives.
            LiveApi.sendComment(liveId, message, isPrivate)
                    .subscribe(json -> showBarrage(isPrivate, json), throwable -> showChargeDialog(isPrivate, throwable));
            editText.setText("");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("发送失败");
        }
    }

    /**
     * 礼物弹出窗
     * 礼物发送 --> 发送成功后加入展示动画队列 liveGiftView.enqueue()
     * @param gift
     */
    @Override
    public void onGiftSent(final Gift gift) {
        // Nothing is sent without a gift, or for the gift whose id is "1". The success JSON flows
        // through onMessageJson into handleGift, which shows the gift locally; errors go to
        // showError.
        if (chatroomId != null && liveId!=null && gift != null && !gift.id.equals("1")) {
            LiveApi.sendGift(liveId, gift.id, gift.combo)
                    .subscribe(json -> onMessageJson(json), throwable -> showError(throwable));
        }
    }

    /**
     * 用户头像点击
     * @param user
     */
    @Override
    public void onAvatarTap(User user) {
        // Closes the input view before showing the user card with the room's liveId and anchor;
        // the anchor avatar click also lands here with anchorUser.
        if(liveInputView.getVisibility() == VISIBLE){
            liveInputView.hide();
        }
        liveUserCard.show(user,liveId,anchorUser);
    }

    @Override
    public void onUserLinkMic(User user, String userId) {

    }

    /**
     * 绑定视图数据
     * @param liveDetail
     */
    public void bindLive(LiveApi.LiveDetail liveDetail) {
        // The fields are set first because the follow runnable, the share, gift and card handlers
        // and the stop-event check all read them later.
        chatroomId = liveDetail.chatroomId;
        anchorUser = liveDetail.media.realmGet$user();
        liveId = liveDetail.liveId;
        liveDescription = liveDetail.media.realmGet$desc();
        roomLevel = liveDetail.followStatus;

        anchorView.bindUser(anchorUser, liveId);
        anchorView.setCounts(liveDetail.view, liveDetail.gift);
        liveUserView.setUsers(liveDetail.users);
        liveUserView.setTopUsers(liveDetail.mvps);
        userMisanixId.setText("晴川号："+liveDetail.parentId);

        // A non-empty notice goes to the top of the comment list instead of being appended.
        if (!TextUtils.isEmpty(liveDetail.notice)) {
            LiveEvent.NoticeEvent event = new LiveEvent.NoticeEvent(liveDetail.notice);
            LiveComment comment = LiveComment.parse(event, getContext());
            if (comment != null) {
                liveCommentView.prependComment(comment);
            }
        }

        // For a room with followStatus 0 whose anchor is not the current user, followRunnable
        // shows the follow popup after 60000 ms; release removes this callback if it has not run
        // yet.
        if (roomLevel == 0 && !anchorUser.isMe()) {
            //一分钟后弹出关注提醒
            postDelayed(followRunnable, 60000);
        }
    }

    /**
     * share弹出窗点击
     * @param channel
     * @param cancelled
     */
    @Override
    public void onShareSelected(String channel, boolean cancelled) {
        //分享行为
        ShareHelper.shareLive(channel, anchorUser, liveDescription, getContext())
                .filter(result -> result != null && !channel.equals("Copy"))
                .flatMap(command -> createRequest(command))
                .subscribe(json -> { }, throwable -> { });
        // The share chain above runs asynchronously: null results and the Copy channel are
        // filtered out, other results are reported through createRequest, and every outcome is
        // ignored. The popup is dismissed at once without waiting for it.
        liveSharePopupView.dismiss();
    }

    /**
     * 错误码为8013时弹出充值提示
     * @param canCharge
     * @param throwable
     */
    void showChargeDialog(boolean canCharge, Throwable throwable) {
        // Shows a non-cancelable top-up dialog only when the first argument is true, a context
        // exists and the error's cause message is "8013"; any other error is dropped silently. The
        // error's own message becomes the dialog text.
        if (canCharge && getContext() != null && throwable.getCause() != null && "8013".equals(throwable.getCause().getMessage())) {
            new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMessage(throwable.getMessage())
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
                            // Posts a new MineAccountFragment on the EventBus for a subscriber to
                            // display.
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        }
    }

    /**
     * Called with the server response to a sent message. For private sends it first adds a barrage
     * and its comment; in every case a comment built from the same JSON is then added, so a
     * private send yields two comment entries when both parse to non-null. The response is logged
     * at error level.
     */
    void showBarrage(boolean isPrivate, JSONObject json) {
        Log.e("QIM","Message API:" + json.toString());
        if (isPrivate) {
            LiveEvent.BarrageEvent event = new LiveEvent.BarrageEvent(json);
            liveBarrageView.addBarrage(event);
            LiveComment comment = LiveComment.parse(event, getContext());
            if (comment != null) {
                liveCommentView.addComment(comment);
            }
        }
        LiveEvent.CommentEvent event = new LiveEvent.CommentEvent(json);
        LiveComment comment = LiveComment.parse(event, getContext());
        if (comment != null) {
            liveCommentView.addComment(comment);
        }
    }

    /**
     * Shrinks the overlay: viewer list right margin 5dp, comment list 300x105dp pulled up 20dp,
     * first enter view and barrage pulled up 40dp and 30dp. The casts require liveUserView to sit
     * in a RelativeLayout and the others in LinearLayouts. restoreLayout sets the normal values
     * back.
     */
    public void applyCompactLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveUserView.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), 5.0F);
        liveUserView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) liveCommentView.getLayoutParams();
        layoutParams1.width = ScreenUtils.dp2px(getContext(), 300.0F);
        layoutParams1.height = ScreenUtils.dp2px(getContext(), 105.0F);
        layoutParams1.topMargin = ScreenUtils.dp2px(getContext(), -20.0F);
        liveCommentView.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) liveEnter1View.getLayoutParams();
        layoutParams2.topMargin = ScreenUtils.dp2px(getContext(), -40.0F);
        liveEnter1View.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) liveBarrageView.getLayoutParams();
        layoutParams3.topMargin = ScreenUtils.dp2px(getContext(), -30.0F);
        liveBarrageView.setLayoutParams(layoutParams3);
        compactLayout = true;
    }

    /**
     * 评论点击
     * @param user
     * @param uri
     */
    @Override
    public void onCommentClick(User user, String uri) {
        if(liveInputView.getVisibility() == VISIBLE){
            liveInputView.hide();
        }
        // Only links whose uri ends in "user_card" open the user card; other clicks just close the
        // input view.
        if(uri!=null && uri.endsWith("user_card")) {
            liveUserCard.show(user, liveId, anchorUser);
        }
    }

    /**
     * 错误弹出window
     * @param throwable
     */
    void showError(Throwable throwable) {
        // Like showChargeDialog, but cancelable and without the first-argument check; choosing
        // top-up also closes the gift popup. Any other error is shown as a toast with its message.
        if (throwable.getCause() != null && "8013".equals(throwable.getCause().getMessage())) {
            new AlertDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage(throwable.getMessage())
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
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    /**
     * Success path of onGiftSent.
     */
    void onMessageJson(JSONObject json) {
        handleGift(json);
    }


    /**
     * Makes the input view visible again.
     */
    public void clearInput() {
        liveInputView.show();
    }

    /**
     * Hearts take one of these four colors, chosen at random in emitHeart.
     */
    private int[] heartColors = {
            Color.parseColor("#ff6f74"),
            Color.parseColor("#8cd7b6"),
            Color.parseColor("#99ecf2"),
            Color.parseColor("#e6d87b")
    };

    private Random random = new Random();

    void emitHeart() {
        // random.nextInt(4) gives an index from 0 to 3 into heartColors.
        heartLayout.addHeart(heartColors[random.nextInt(heartColors.length)]);
    }

    /**
     * Tears down what the constructor and bindLive started: EventBus registration, child
     * animations, the pending follow prompt and like report, and group membership. A like report
     * still waiting in tapRunnable is dropped, so those taps are never sent. Quit errors are
     * ignored.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        liveGiftView.pause();
        liveBarrageView.pause();
        liveEnter1View.pause();
        liveEnter2View.pause();
        liveCustomEffectView.stop();
        liveEffectView.pause();
        removeCallbacks(followRunnable);
        removeCallbacks(tapRunnable);

        TIMGroupManager.getInstance().quitGroup(this.chatroomId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                Log.e("QIM","quit success");
            }
        });

    }

    public void pauseComments() {
        paused = true;
    }

    public void resumeComments() {
        paused = false;
    }

    /**
     * Restores the normal sizes: viewer list right margin 45dp, comment list full width and 120dp
     * high with no offset, first enter view 2dp top margin, barrage with no offset; clears
     * compactLayout so the effects play again.
     */
    public void restoreLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveUserView.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), 45.0F);
        liveUserView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) liveCommentView.getLayoutParams();
        layoutParams1.topMargin = ScreenUtils.dp2px(getContext(), 0.0F);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the comment list returns to full width.
        layoutParams1.width = -1;
        layoutParams1.height = ScreenUtils.dp2px(getContext(), 120.0F);
        liveCommentView.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) liveEnter1View.getLayoutParams();
        layoutParams2.topMargin = ScreenUtils.dp2px(getContext(), 2.0F);
        liveEnter1View.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) liveBarrageView.getLayoutParams();
        layoutParams3.topMargin = ScreenUtils.dp2px(getContext(), 0.0F);
        liveBarrageView.setLayoutParams(layoutParams3);

        compactLayout = false;
    }

    /**
     * show紅心
     */
    void showHeart() {
        //展示动画
        emitHeart();
    }

    /**
     * 关注弹窗回调后刷新主播视图
     */
    void refreshAnchor() {
        // Called from the follow popup callback set in the constructor.
        anchorView.hideFollow();
    }


/**
 ************************************************************************
 *↓↓↓↓↓                                                             ↓↓↓↓↓*
 *↓↓↓↓↓                         下面是Handler区                       ↓↓↓↓↓*
 *↓↓↓↓↓                                                             ↓↓↓↓↓*
 ************************************************************************
 */

    private Runnable followRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 60 s after bindLive when the room is not followed, showing the follow popup for
            // the anchor.
            liveFollow.show(anchorUser, liveId);
        }
    };
    /**
     * Fires 150 ms after the last tap. It reports tapCount without handling the result, moves the
     * count into pendingLikes so the like events for those taps skip that many hearts, and resets
     * tapCount for the next burst.
     */
    private Runnable tapRunnable = new Runnable() {
        @Override
        public void run() {
            // 上报点击次数，结果不做处理
            LiveApi.sendLikes(liveId, tapCount)
                    .subscribe(json -> { }, throwable -> { });
            pendingLikes += tapCount;
            tapCount = 0;
        }
    };


    /**
     * Runs on the main thread whenever an Account is posted, so the gift popup shows the current
     * diamond balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChanged(Account account) {
        liveGiftPopupView.refreshDiamonds();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(LiveEvent event) {
        // Runs on the main thread for each LiveEvent reposted by onMessage; each case casts the
        // event to the subtype that matches its type.
        switch (event.type) {
            case comment:
                // Comments from the current account are skipped, since showBarrage already added
                // them from the send response.
                if(!((LiveEvent.CommentEvent) event).sendUserId.equals(Account.id())){
                    LiveComment comment = LiveComment.parse(event, getContext());
                    if (comment != null) {
                        liveCommentView.addComment(comment);
                    }
                }
                break;
            case share: {
                LiveComment comment = LiveComment.parse(event, getContext());
                if (comment != null) {
                    liveCommentView.addComment(comment);
                }
            }
            break;
            case enter: {
                LiveEvent.EnterEvent enterEvent = (LiveEvent.EnterEvent) event;

                // The viewer list and play count update even while paused; only the comment and
                // animations depend on paused.
                liveUserView.addUser(enterEvent.user);
                anchorView.setCounts(enterEvent.playCount, null);

                if (!paused) {
                    LiveComment comment = LiveComment.parse(enterEvent, getContext());
                    if (comment != null) {
                        liveCommentView.addComment(comment);
                        // How the animation is chosen: an effectId, or animationType 2 or more,
                        // goes to the second enter view and is dropped in compact layout;
                        // animationType 1 goes to the first enter view; 0 gives only the comment.
                        // Nothing animates if the comment does not parse.
                        if (!TextUtils.isEmpty(enterEvent.effectId)) {
                            if (!compactLayout) {
                                liveEnter2View.enqueueEvent(enterEvent);
                            }
                        } else if (enterEvent.animationType >= 2) {
                            if (!compactLayout) {
                                liveEnter2View.enqueueEvent(enterEvent);
                            }
                        } else if (enterEvent.animationType >= 1) {
                            liveEnter1View.enqueueEvent(enterEvent);
                        }
                    }
                }
                break;
            }
            case leave: {
                LiveEvent.LeaveEvent leaveEvent = (LiveEvent.LeaveEvent) event;
                liveUserView.removeUser(leaveEvent.user);
            }
            break;
            case mvp: {
                LiveEvent.MVPEvent mvpEvent = (LiveEvent.MVPEvent) event;
                liveUserView.setTopUsers(mvpEvent.users);
            }
            break;
            case gift: {
                LiveEvent.GiftEvent giftEvent = (LiveEvent.GiftEvent) event;
                // The current account's gifts are skipped here, since handleGift shows them from
                // the send response.
                if(!giftEvent.sendUserId.equals(Account.id())){
                    anchorView.setCounts(null, giftEvent.receiveCount);
                    if (!paused) {
                        liveGiftView.enqueue(giftEvent.gift);
                        Log.e("gift",giftEvent.gift.effectId);
                        if (!compactLayout) {
                            liveEffectView.enqueueEffect(giftEvent.gift.effectId, giftEvent.gift.sender);
                        }
                        LiveComment comment = LiveComment.parse(giftEvent, getContext());
                        if (comment != null) {
                            liveCommentView.addComment(comment);
                        }
                    }
                }
            }
            break;
            case like:
                if (!paused) {
                    LiveEvent.LikeEvent likeEvent = (LiveEvent.LikeEvent) event;
                    // Events with no likes or no period are ignored, which also keeps the division
                    // below off zero.
                    if (likeEvent.count <= 0 || likeEvent.period <= 0) {
                        break;
                    }

                    // Hearts are spread evenly over the period: period 1000 and count 4 give
                    // interval 250 and delays of 0, 250, 500 and 750 ms. With pendingLikes 2,
                    // iterations i=0 and 1 are used up and only the hearts at 500 and 750 are
                    // posted. The interval is cast to long before it is multiplied by i.
                    double interval = likeEvent.period / likeEvent.count;
                    for (int i = 0; i < likeEvent.count; i++) {
                        if (pendingLikes > 0) {
                            pendingLikes--;
                            continue;
                        }
                        postDelayed(() -> showHeart(), (long) interval * i);
                    }
                }
                break;
            case follow: {
                LiveComment comment = LiveComment.parse(event, getContext());
                if (comment != null) {
                    liveCommentView.addComment(comment);
                }
            }
            break;
            case barrage: {
                LiveEvent.BarrageEvent barrageEvent = (LiveEvent.BarrageEvent) event;
                // The current account's barrages are skipped, since showBarrage adds them locally
                // for private sends.
                if (!barrageEvent.user.realmGet$id().equals(Account.id())) {
                    liveBarrageView.addBarrage(barrageEvent);
                }
            }
            break;
            case meteor:
                // A meteor uses both the custom meteor effect and a "meteor" entry in the shared
                // effect queue; both are skipped when paused or compact.
                if (!paused && !compactLayout) {
                    liveCustomEffectView.addMeteorEffect((LiveEvent.MeteorEvent) event);
                    liveEffectView.enqueueEffect("meteor", null);
                }
                break;
            case stop: {
                LiveEvent.StopEvent stopEvent = (LiveEvent.StopEvent) event;
                // Statistics go out only when a listener is set and the stopped live is this one.
                if (listener != null && stopEvent.liveId.equals(liveId)) {
                    LiveApi.StatsInfo statsInfo = new LiveApi.StatsInfo();
                    statsInfo.commentNum = stopEvent.commentCount;
                    statsInfo.viewNum = stopEvent.playCount;
                    statsInfo.duration = stopEvent.duration;
                    statsInfo.giftValue = stopEvent.receiveCount;
                    listener.onStats(statsInfo);
                }
                break;
            }
            case levelUp: {
                LiveEvent.UserLevelUpEvent levelUpEvent = (LiveEvent.UserLevelUpEvent) event;
                // Only the current account's level-up shows the popup and is saved to Realm; the
                // comment is added for every user's level-up.
                if (levelUpEvent.user != null && levelUpEvent.user.realmGet$id().equals(Account.id())) {
                    int level = levelUpEvent.user.realmGet$level();
                    userLevelUpAlertPopupView.showLevel(level);
                    saveLevel(level);
                }
                LiveComment comment = LiveComment.parse(levelUpEvent, getContext());
                if (comment != null) {
                    liveCommentView.addComment(comment);
                }
                break;
            }
            case block: {
                LiveComment comment = LiveComment.parse(event, getContext());
                if (comment != null) {
                    liveCommentView.addComment(comment);
                }
                break;
            }
            case unblock: {
                LiveComment comment = LiveComment.parse(event, getContext());
                if (comment != null) {
                    liveCommentView.addComment(comment);
                }
                break;
            }
            case system:
                LiveComment comment = LiveComment.parse(event, getContext());
                if (comment != null) {
                    liveCommentView.addComment(comment);
                }
                break;
        }
    }

    /**
     * 监听QIM SDK返回值
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessage(TIMMessage message) {
        // Runs on a background thread for each TIMMessage posted to the EventBus. Only messages
        // whose conversation peer is this room's chatroomId or "broadcastRoom" pass; parsed events
        // are reposted so the UI work happens in onLiveEvent on the main thread, and messages that
        // fail to parse are dropped.
        if (message.getConversation().getPeer().equals(this.chatroomId) || "broadcastRoom".equals(message.getConversation().getPeer())) {
            LiveEvent event = LiveEvent.parse(message);
            if (event != null) {
                EventBus.getDefault().post(event);
            }
        }
    }

    @OnClick(R.id.live_touch)
    public void onTouch() {
        // A tap first closes the input view if it is open; otherwise it draws a heart at once and
        // restarts the 150 ms countdown. Example: three taps 100 ms apart give one report of 3,
        // sent 150 ms after the third tap.
        if(liveInputView.getVisibility() == VISIBLE){
            liveInputView.hide();
        }else {
            emitHeart();
            tapCount++;
            removeCallbacks(tapRunnable);
            postDelayed(tapRunnable, 150);
        }

    }

    /**
     * Stores the id that onMessage and release use and applies to join that group; success and
     * failure are only logged.
     */
    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
        TIMGroupManager.getInstance().applyJoinGroup(this.chatroomId, "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("QIM","join error"+desc);
            }

            @Override
            public void onSuccess() {
                Log.e("QIM","join success");
            }
        });
    }

    /**
     * Must be set before the live ends to receive the statistics from a stop event.
     */
    public void setListener(StatsListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the statistics built from a stop event.
     */
    public interface StatsListener {
       void onStats(LiveApi.StatsInfo statsInfo);
    }
}
