/*
 * Overlay for the game capture screen. It joins an IM chat group and turns that group's messages
 * into on-screen comments, gift animations, a viewer count and a received-gift total. bindRoomInfo
 * stores the room's ids and joins the group. leaveRoom unregisters from EventBus, pauses gift
 * playback and quits the group. onMessage runs off the main thread and keeps messages from groupId
 * or "broadcastRoom". It parses each kept message into a LiveEvent and reposts it on EventBus,
 * where onLiveEvent handles it on the main thread. Clicks on the overlay buttons and received
 * comments are forwarded to an optional CaptureListener.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.LiveComment;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Live.View.LiveCommentView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.Module.Live.View.LiveUserCardPopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;

public class GameCaptureGroupView extends FrameLayout
    implements LiveCommentView.CommentClickListener, LiveGiftView.UserClickListener,
    LiveSharePopupView.OnShareSelectListener, LiveUserCardPopupView.UserCardListener {
  @BindView(R.id.game_share_popup_view) LiveSharePopupView sharePopupView;
  @BindView(R.id.game_gift_view) LiveGiftView liveGiftView;
  @BindView(R.id.game_comment_gift) LiveCommentView giftCommentView;
  @BindView(R.id.game_comment) LiveCommentView gameCommentView;
  @BindView(R.id.anchor_receive) TextView anchorReceive;
  @BindView(R.id.anchor_game_name) TextView anchorGameName;
  @BindView(R.id.anchor_watch_count) TextView anchorWatchCount;
  @BindView(R.id.live_user_card) LiveUserCardPopupView liveUserCardPopupView;
  @BindView(R.id.game_notification) ImageView notificationView;
  @BindView(R.id.game_camera) ImageView cameraView;
  @BindView(R.id.game_audio) ImageView audioView;

  /**
   * Chat group joined in bindRoomInfo and quit in leaveRoom; onMessage accepts only messages whose
   * peer equals this or "broadcastRoom".
   */
  private String groupId = "";
  /**
   * Holds room.videoId after bindRoomInfo; it is passed to user cards and used as the first
   * argument of LiveApi.shareLive.
   */
  private String anchorId = "";
  /**
   * Starts as the signed-in account's user until bindRoomInfo swaps in room.user; used for sharing
   * and for user cards.
   */
  private User anchorUser = Account.user();
  private String roomId = "";
  /**
   * May stay null; every call site checks before calling it.
   */
  private CaptureListener listener;
  /**
   * Only stops gifts from being queued into liveGiftView; gift comments and the received total
   * still update while muted.
   */
  private boolean giftMuted = false;

  public GameCaptureGroupView(Context context) {
    this(context, null);
  }

  public GameCaptureGroupView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GameCaptureGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_game_capture_group_view, this);
    ButterKnife.bind(this);
    sharePopupView.setListener(this);
    liveGiftView.setListener(this);
    liveUserCardPopupView.setListener(this);
    giftCommentView.setListener(this);
    gameCommentView.setListener(this);
    // Undone only by EventBus.getDefault().unregister(this) in leaveRoom, so leaveRoom must run before this view is
    // dropped.
    EventBus.getDefault().register(this);
  }

  /**
   * Requests the share details for the bound anchorId, using the key that the share step produced
   * as assignId.
   */
  Observable fetchLiveInfo(String assignId) {
    return LiveApi.shareLive(anchorId, assignId, null);
  }

  /**
   * Unregisters first, so no further events reach views that are being torn down. The quit result
   * is only logged.
   */
  public void leaveRoom() {
    EventBus.getDefault().unregister(this);
    liveGiftView.pause();
    TIMGroupManager.getInstance()
        .quitGroup(groupId, new TIMCallBack() {
          @Override public void onError(int code, String desc) {
            Log.e("QIM", "anchor quit error:" + desc);
          }

          @Override public void onSuccess() {
            Log.e("QIM", "anchor quit success");
          }
        });
  }

  @Override public void onAvatarTap(User item) {

  }

  @Override public void onUserLinkMic(User user, String anchorId) {

  }

  /**
   * Must run before messages can be matched, since it sets groupId. For room.gift 120 the label
   * reads "微票: 120>". The watch count shows "0" until the first enter event arrives.
   */
  public void bindRoomInfo(LiveApi.RoomInfo room, String name) {
    groupId = room.chatroomId;
    anchorId = room.videoId;
    anchorUser = room.user;
    roomId = room.pid;
    anchorReceive.setText("微票: " + room.gift + ">");
    anchorWatchCount.setText("0");
    anchorGameName.setText(name);
    // The join is asynchronous. Success or failure is only logged, and the notices below are added
    // without waiting for it.
    TIMGroupManager.getInstance().applyJoinGroup(groupId, "some reason", new TIMCallBack() {
      @Override public void onError(int code, String desc) {
        Log.e("QIM", "join error" + desc);
      }

      @Override public void onSuccess() {
        Log.e("QIM", "join success");
      }
    });
    // The room notice goes into the gift comment list and the system notice into the game comment
    // list. When LiveComment.parse returns null, that notice is skipped.
    if (!TextUtils.isEmpty(room.notice)) {
      LiveComment comment =
          LiveComment.parse(new LiveEvent.NoticeEvent(room.notice), getContext());
      if (comment != null) {
        giftCommentView.addComment(comment);
      }
    }
    LiveComment sysComment = LiveComment.parse(
        new LiveEvent.NoticeEvent(getResources().getString(R.string.system_notice)), getContext());
    if (sysComment != null) {
      gameCommentView.addComment(sysComment);
    }
  }

  /**
   * For a non-null share key on any channel except "Copy", shareLive's key is turned into a
   * fetchLiveInfo request. The results and errors of that chain are ignored. The popup is
   * dismissed at once, without waiting for the share.
   */
  @Override public void onShareSelected(String channel, boolean commentable) {
    ShareHelper.shareLive(channel, anchorUser, roomId, getContext())
        .filter(key -> key != null && !channel.equals("Copy"))
        .flatMap(key -> fetchLiveInfo(key))
        .subscribe(result -> {
        }, error -> {
        });
    if (sharePopupView != null) {
      sharePopupView.dismiss();
    }
  }

  /**
   * Only shows a toast and swaps the icon; the enabled state itself is not stored here.
   */
  public void setNotificationEnabled(boolean enabled) {
    if (!enabled) {
      ToastUtils.showToast("通知已关闭");
      notificationView.setImageResource(R.mipmap.ic_game_comment_notify_close);
    } else {
      ToastUtils.showToast("通知已开启");
      notificationView.setImageResource(R.mipmap.ic_game_comment_notify);
    }
  }

  public void muteGifts() {
    giftMuted = true;
  }

  /**
   * Opens the user card for the tapped commenter, passing the bound anchor id and user.
   */
  @Override public void onCommentClick(User item, String content) {
    liveUserCardPopupView.show(item, anchorId, anchorUser);
  }

  @OnClick(R.id.game_share) void onShare() {
    if (sharePopupView != null) {
      sharePopupView.show(false);
    }
  }

  public void setCameraOpen(boolean opened) {
    if (opened) {
      cameraView.setImageResource(R.mipmap.ic_game_camera_open);
    } else {
      cameraView.setImageResource(R.mipmap.ic_game_camera_close);
    }
  }

  public void unmuteGifts() {
    giftMuted = false;
  }

  public void setScreenRecording(boolean recording) {
    if (recording) {
      audioView.setImageResource(R.mipmap.ic_game_screen_record_close);
    } else {
      audioView.setImageResource(R.mipmap.ic_game_screen_record);
    }
  }

  @OnClick(R.id.game_camera) void onCamera() {
    if (listener != null) {
      listener.onCameraClick();
    }
  }

  /**
   * Runs on the main thread because every branch touches views. Event types other than enter, gift
   * and comment are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onLiveEvent(LiveEvent e) {
    switch (e.type) {
      case enter:
        LiveEvent.EnterEvent enterEvent = (LiveEvent.EnterEvent) e;
        // For playCount 57 the label shows "57". Only enter events give the listener a real count.
        anchorWatchCount.setText("" + enterEvent.playCount);
        LiveComment enterComment = LiveComment.parse(enterEvent, getContext());
        if (enterComment != null) {
          if (listener != null) {
            listener.onCommentReceived(enterComment, enterEvent.playCount);
          }
          gameCommentView.addComment(enterComment);
        }
        break;
      case gift:
        LiveEvent.GiftEvent giftEvent = (LiveEvent.GiftEvent) e;
        // Gifts sent by the signed-in account are skipped entirely, so they update neither the
        // total nor the lists. Here the label gets two spaces before ">".
        if (!giftEvent.sendUserId.equals(Account.id())) {
          anchorReceive.setText("微票: " + giftEvent.receiveCount + "  >");
          LiveComment giftComment = LiveComment.parse(giftEvent, getContext());
          if (giftComment != null) {
            giftCommentView.addComment(giftComment);
            if (listener != null) {
              // -1 stands in place of a viewer count for gift and comment events.
              listener.onCommentReceived(giftComment, -1);
            }
            if (!giftMuted) {
              liveGiftView.enqueue(giftEvent.gift);
            }
          }
        }
        break;
      case comment:
        LiveEvent.CommentEvent commentEvent = (LiveEvent.CommentEvent) e;
        // Comments sent by the signed-in account are skipped.
        if (!commentEvent.sendUserId.equals(Account.id())) {
          LiveComment comment = LiveComment.parse(commentEvent, getContext());
          if (comment != null) {
            gameCommentView.addComment(comment);
            if (listener != null) {
              listener.onCommentReceived(comment, -1);
            }
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Runs on a background thread. Reposting the parsed event hands it to onLiveEvent on the main
   * thread instead of touching views here. Messages that LiveEvent.parse cannot turn into an event
   * are dropped.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC) public void onMessage(TIMMessage msg) {
    if (msg.getConversation().getPeer().equals(groupId) || "broadcastRoom".equals(
        msg.getConversation().getPeer())) {
      LiveEvent event = LiveEvent.parse(msg);
      if (event != null) {
        EventBus.getDefault().post(event);
      }
    }
  }

  public void setListener(CaptureListener listener) {
    this.listener = listener;
  }

  @OnClick(R.id.game_notification) void onNotification() {
    if (listener != null) {
      listener.onNotificationClick();
    }
  }

  @OnClick(R.id.game_audio) void onPrivacy() {
    if (listener != null) {
      listener.onPrivacyClick();
    }
  }

  /**
   * Receives the overlay's button clicks and each comment shown. count is the viewer count for
   * enter events and -1 otherwise.
   */
  public interface CaptureListener {
    void onNotificationClick();

    void onCameraClick();

    void onPrivacyClick();

    void onCommentReceived(LiveComment comment, int count);
  }
}
