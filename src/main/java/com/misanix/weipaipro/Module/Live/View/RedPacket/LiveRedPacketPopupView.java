/*
 * Hosts the send, open, failed and detail red-packet panels in one overlay and switches between
 * them. showPacket stores a packet and its token and shows the open panel. Tapping open sends both
 * to LiveApi.openRedPacket, whose result comes back through PacketOpenedAction to onPacketOpened,
 * or through PacketErrorAction to showError. onPacketOpened picks the failed or detail panel,
 * stores the returned balance in Realm and notifies the PopupListener. showSendView instead
 * reveals only the send panel, and showPacket must run before the open button is tapped.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.RedPacket;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.R;

import io.realm.Realm;

import org.json.JSONObject;

/**
 * 直播红包的弹出视图
 */
public class LiveRedPacketPopupView extends FrameLayout {

    @BindView(R.id.send_view)
    LiveRedPacketSendView sendView;
    @BindView(R.id.open_view)
    LiveRedPacketOpenView openView;
    @BindView(R.id.failed_view)
    LiveRedPacketFailedView failedView;
    @BindView(R.id.detail_view)
    LiveRedPacketDetailView detailView;

    /**
     * Packet waiting to be opened; showPacket sets it together with openToken, and onOpenPacket
     * sends both.
     */
    private RedPacket packet;
    private String openToken;
    /**
     * Packet returned by the server on the last successful open; onPacketMore reuses it to move
     * from the failed panel to the detail panel.
     */
    private RedPacket currentPacket;
    /**
     * May be null; every call on it is guarded.
     */
    private PopupListener listener;

    public LiveRedPacketPopupView(Context context) {
        this(context, null);
    }

    public LiveRedPacketPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRedPacketPopupView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Children must be inflated before ButterKnife.bind, which looks up the bound panels and
        // click targets by id inside this layout.
        inflate(context, R.layout.popup_view_live_red_packet, this);

        ButterKnife.bind(this);

        // 默认视图隐藏不可见
        setVisibility(INVISIBLE);
    }

    /**
     * Closes the open panel, then shows the failed panel when isSuccess is -1 or the detail panel
     * when it is 0; any other value leaves no result panel shown.
     */
    private void showPacketResult(RedPacket packet) {
        openView.slideOut();

        if (packet.isSuccess == -1) {
            failedView.showPacket(packet);
        } else if (packet.isSuccess == 0) {
            detailView.showPacket(packet);
        }
    }

    /**
     * 刷新用户余额
     */
    public void refreshBalance() {
        sendView.refreshBalance();
    }

    void onPacketOpened(RedPacket packet) {
        // Stored before anything else so the "more" button can later show this same packet.
        currentPacket = packet;

        showPacketResult(packet);

        // 保存用户新的余额
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.beginTransaction();

            JSONObject data = new JSONObject();

            // Upserts the current user's row with only id and diamondCount, taking the new balance
            // from the packet's account field.
            data.put("id", Account.id());
            data.put("diamondCount", packet.account);

            realm.createOrUpdateObjectFromJson(User.class, data);
            realm.commitTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            realm.close();
        }

        if (listener != null) {
            listener.onPacketDone();
        }
    }

    /**
     * 显示红包的打开视图
     *
     * @param redPacket 显示的红包
     * @param token     领取红包时提交的参数
     */
    public void showPacket(RedPacket redPacket, String token) {
        packet = redPacket;
        openToken = token;

        setVisibility(VISIBLE);

        // Only the open panel stays visible; the other three are hidden at once, without
        // animation.
        sendView.setVisibility(INVISIBLE);
        failedView.setVisibility(INVISIBLE);
        detailView.setVisibility(INVISIBLE);

        openView.showPacket(packet);
    }

    /**
     * 显示“发送红包”视图
     */
    public void showSendView(String targetId, String roomId) {
        setVisibility(VISIBLE);

        // Hides the other panels so only the send panel appears.
        openView.setVisibility(INVISIBLE);
        failedView.setVisibility(INVISIBLE);
        detailView.setVisibility(INVISIBLE);

        sendView.showSendView(targetId, roomId);
    }

    void showError(Throwable throwable) {
        // Every error is logged, but a dialog appears only when the cause's message is "17004";
        // its positive button asks the listener to share with displayCopy true.
        Log.e("ERROR", throwable.getMessage() + "---" + throwable.getCause());
        if (throwable.getCause() != null && "17004".equals(throwable.getCause().getMessage())) {
            new AlertDialog.Builder(getContext())
                    .setMessage(throwable.getMessage())
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                        }
                    })
                    .setPositiveButton("去分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            if (listener != null) {
                                listener.onShareRequested(true);
                            }

                            di.dismiss();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.packet_open)
    void onOpenPacket() {
        // Needs showPacket to have run first, or packet.id fails on a null packet. Success goes to
        // onPacketOpened and failure to showError.
        LiveApi.openRedPacket(packet.id, openToken)
                .subscribe(PacketOpenedAction.create(this), PacketErrorAction.create(this));
    }

    @OnClick(R.id.packet_more)
    void onPacketMore() {
        // Swaps the failed panel for the detail panel, showing the currentPacket that
        // onPacketOpened set.
        failedView.slideOut();
        detailView.showPacket(currentPacket);
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public interface PopupListener {
        void onShareRequested(boolean displayCopy);

        void onPacketDone();
    }
}
