/*
 * Dialog showing a user's profile card in a live room. The constructor sets the layout, binds the
 * views and requests the card with userCard(uid, rid). On the main thread, the reply's "entity"
 * object is parsed and shown, or the error message is toasted. Once user is set, the buttons open
 * the user's home page, start a private chat, follow or report; while it is still null, the
 * handlers for these actions do nothing. Cancel dismisses the dialog.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.ApiClient;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.VipView;
import com.misanix.weipaipro.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;

public class LiveUserCardDialog extends Dialog {

    @BindView(R.id.live_user_card_gender)
    TextView genderView;
    @BindView(R.id.live_user_card_age)
    TextView ageView;
    @BindView(R.id.live_user_card_city)
    TextView cityView;
    @BindView(R.id.live_user_card_follow)
    TextView followButton;
    @BindView(R.id.live_user_card_avatar)
    AvatarView avatarView;
    @BindView(R.id.live_user_card_desc)
    TextView descView;
    @BindView(R.id.live_user_card_get)
    TextView getView;
    @BindView(R.id.live_user_card_send)
    TextView sendView;
    @BindView(R.id.live_user_card_fans)
    TextView followView;
    @BindView(R.id.live_user_card_interest)
    TextView fansView;
    @BindView(R.id.live_user_card_name)
    TextView nameView;
    @BindView(R.id.live_user_card_vip_view)
    VipView vipView;

    /**
     * Null until the card request succeeds; each action handler checks it first.
     */
    private UserEntity user;

    public LiveUserCardDialog(Context context, String uid, String rid) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_live_user_card);
        ButterKnife.bind(this);
        ApiClient.instance.liveService().userCard(uid, rid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUserFromJson, throwable -> ToastUtils.showToast(throwable.getMessage()));
    }

    public void showUser(UserEntity entity) {
        this.user = entity;
        avatarView.setUser(entity);
        vipView.showUserVip(entity);
        descView.setText(entity.intro);
        nameView.setText(entity.nickname);
        // Concatenating with "" passes a String, so setText does not treat the number as a string
        // resource id.
        sendView.setText("" + entity.sendCount);
        getView.setText("" + entity.receiveCount);
        fansView.setText("" + entity.fansCount);
        followView.setText("" + entity.followsCount);
        cityView.setText(entity.lastLocation);

        // Only "m" shows 男; any other value, including null, shows 女.
        if ("m".equals(entity.gender)) {
            genderView.setText("男");
        } else {
            genderView.setText("女");
        }
        ageView.setText(entity.age + "岁");
        // Any status of 1 or above counts as followed, and the button is disabled so the follow
        // cannot be sent again.
        if (entity.followStatus >= 1) {
            followButton.setText("已关注");
            followButton.setEnabled(false);
        } else {
            followButton.setText("+关注");
            followButton.setEnabled(true);
        }
    }

    void showUserFromJson(JSONObject jo) {
        // The card's user data sits under the "entity" key of the reply.
        showUser(UserEntity.userWithJSON(jo.optJSONObject("entity")));
    }

    @OnClick(R.id.live_user_card_cancel)
    public void onCancel() {
        this.dismiss();
    }

    @OnClick(R.id.live_user_card_follow)
    public void onFollow(TextView b) {
        if (user != null) {
            // The button changes before the request answers and is restored if the request fails.
            b.setEnabled(false);
            b.setText("已关注");
            // Sends the card user's id with the signed-in account's id; success leaves the button
            // in its followed state.
            ApiClient.instance.userService().follow(user.userID, Account.id()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                    }, throwable -> {
                        b.setText("+关注");
                        b.setEnabled(true);
                        ToastUtils.showToast(throwable.getMessage());
                    });
        }
    }

    @OnClick({R.id.live_user_card_avatar, R.id.live_user_card_home})
    public void onHome() {
        if (user != null) {
            Bundle args = new Bundle();
            // The home page receives the user id under the key "id".
            args.putString("id", user.userID);
            FragmentActivity.start(getContext(), UserHomeFragment.class, args);
        }
    }

    @OnClick(R.id.live_user_card_send_message)
    public void onMessage() {
        if (user != null) {
            RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, user.userID, user.nickname);
        }
    }

    @OnClick(R.id.live_user_card_report)
    public void onReport(TextView tv) {
        if (user != null) {
            // Reports with type "user" and a fixed reason text, toasting on success or showing the
            // error message.
            ApiClient.instance.userService().report("user", user.userID, "直播中举报用户").observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> ToastUtils.showToast("举报成功"),
                            throwable -> ToastUtils.showToast(throwable.getMessage()));
        }
    }

}
