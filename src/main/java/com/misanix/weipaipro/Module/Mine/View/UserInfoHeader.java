/*
 * Renders a User as a profile header: avatar, multi-info line, id, city, intro, follow and fan
 * counts, a background image and contributor avatars. The signed-in account and other users get
 * different controls. setUser is the entry point and keeps the user for the click handlers, which
 * do nothing while it is null. Clicks on the counts and contributors post new fragments on the
 * default EventBus. The follow button follows or unfollows through UserApi, the letter button
 * opens a private chat, and publish reaches the listener only on the user's own profile.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Module.Mine.MineAttentionFragment;
import com.misanix.weipaipro.Module.Mine.MineDefenderFragment;
import com.misanix.weipaipro.Module.Mine.MineFansFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.UserAvatarLinearLayout;
import com.misanix.weipaipro.util.FormatUtils;
import com.misanix.weipaipro.util.ToastUtils;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoHeader extends FrameLayout {
    @BindView(R.id.mine_avatar)
    AvatarView mineAvatar;
    @BindView(R.id.user_multi_info)
    TextView userMultiInfo;
    @BindView(R.id.mine_misanix_id)
    TextView mineMisanixId;
    @BindView(R.id.mine_concern_num)
    TextView mineConcernNum;
    @BindView(R.id.mine_fans_num)
    TextView mineFansNum;
    @BindView(R.id.mine_defender)
    UserAvatarLinearLayout mineDefender;
    @BindView(R.id.mine_intro)
    TextView mineIntro;
    @BindView(R.id.mine_city)
    TextView mineCity;
    @BindView(R.id.mine_header_bg)
    ImageView mineHeaderBg;
    @BindView(R.id.mine_publish)
    RelativeLayout minePublish;
    /**
     * Stays null until setUser gets a non-null user; every click handler checks it first.
     */
    User user;

    @BindView(R.id.ll_followed)
    LinearLayout llFollowed;
    @BindView(R.id.iv_follow_add)
    ImageView ivFollowAdd;
    @BindView(R.id.tv_follow_add)
    TextView tvFollowAdd;
    @BindView(R.id.ll_follow_letter)
    LinearLayout llFollowLetter;

    private UserInfoHeaderListener listener;

    @OnClick(R.id.mine_publish)
    void onPublish() {
        // Publishing is allowed only when the shown user's id equals Account.id(); for other users
        // setUser also hides this button.
        if (user != null && user.realmGet$id().equals(Account.id())) {
            if (listener != null) {
                listener.onPublishClick();
            }
        }
    }

    public UserInfoHeader(Context context) {
        this(context, null);
    }

    public UserInfoHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating and binding here means every bound view exists before setUser can use it.
        initView();
    }

    /**
     * Must be called after this.user is set: the multi-info line reads the field, while the other
     * lines read the argument. setUser passes the same object for both.
     */
    private void setAccountData(User user) {
        mineAvatar.setUser(user);
        UserMultiInfo.to(userMultiInfo, this.user, UserMultiInfo.Type.userInfoHeader);
        mineMisanixId.setText("微拍号: " + user.realmGet$pid());
        // A null or empty city leaves just the prefix, and an empty intro shows a default
        // signature.
        mineCity.setText("位置: " + (TextUtils.isEmpty(user.realmGet$city()) ? "" : user.realmGet$city()));
        mineIntro.setText(TextUtils.isEmpty(user.realmGet$intro()) ?
                "这人太忙了,忘记了签名!" : user.realmGet$intro());

    }

    public void initView() {
        inflate(getContext(), R.layout.view_user_info_header, this);
        ButterKnife.bind(this);
    }

    public void setUser(User user) {
        if (user != null) {
            this.user = user;
            // On the account's own profile, the follow and letter row is hidden and publish stays
            // available.
            if (user.realmGet$id().equals(Account.id())) {
                llFollowLetter.setVisibility(View.GONE);
                setAccountData(user);
            } else {
                setAccountData(user);
                // Only a positive followStatus restyles the button as followed. Otherwise its
                // current look and text stay, and onClick reads that text to decide between
                // following and unfollowing.
                if (user.realmGet$followStatus() > 0) {
                    llFollowed.setBackgroundResource(R.drawable.bg_button_purple3);
                    ivFollowAdd.setBackgroundResource(R.mipmap.fragment_personal_followed);
                    tvFollowAdd.setTextColor(Color.parseColor("#974CFF"));
                    tvFollowAdd.setText("已关注");
                }

                // Other users' profiles can't publish, so the button is removed from layout.
                minePublish.setVisibility(GONE);
            }
            mineConcernNum.setText("关注 " + FormatUtils.formatCount(user.realmGet$followsCount()));
            mineFansNum.setText("粉丝 " + FormatUtils.formatCount(user.realmGet$fansCount()));
            // The avatar URL also serves as the header background, center-cropped.
            Glide.with(getContext())
                    .load(user.realmGet$avatar())
                    .centerCrop()
                    .into(mineHeaderBg);
            mineDefender.setUsers(user.getContributions());
        }
    }

    @OnClick({R.id.mine_fans_num, R.id.mine_concern_num, R.id.mine_defender, R.id.ll_followed, R.id.ll_letter})
    public void onClick(View view) {
        // Without a user no action has an id to work with, so all clicks are ignored.
        if (user != null) {
            switch (view.getId()) {
                case R.id.mine_concern_num:
                    // Each of these cases posts a new fragment for this user's id on the default
                    // EventBus, for subscribers of that type to handle.
                    EventBus.getDefault().post(MineAttentionFragment.newInstance(user.realmGet$id()));
                    break;
                case R.id.mine_fans_num:
                    EventBus.getDefault().post(MineFansFragment.newInstance(user.realmGet$id()));
                    break;
                case R.id.mine_defender:
                    EventBus.getDefault().post(MineDefenderFragment.newInstance(user.realmGet$id()));
                    break;
                case R.id.ll_followed:
                    // The button's text holds the follow state: "加关注" means not followed, so a
                    // click follows; any other text asks to confirm an unfollow.
                    if (tvFollowAdd.getText().equals("加关注")) {
                        UserApi.follow(user.realmGet$id())
                                .subscribe(UserInfoSuccessCallback.getInstance(), error -> {
                                    llFollowed.setBackgroundResource(R.drawable.bg_button_purple);
                                    ivFollowAdd.setBackgroundResource(R.mipmap.fragment_personal_add);
                                    tvFollowAdd.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvFollowAdd.setText("加关注");
                                    showFollowError(error);
                                });
                        // The button switches to followed right away, without waiting for the
                        // request result; a failed follow switches it back.
                        llFollowed.setBackgroundResource(R.drawable.bg_button_purple3);
                        ivFollowAdd.setBackgroundResource(R.mipmap.fragment_personal_followed);
                        tvFollowAdd.setTextColor(Color.parseColor("#974CFF"));
                        tvFollowAdd.setText("已关注");
                        ToastUtils.showToast("已关注");
                    } else {
                        // Unfollowing needs confirmation. Confirming sends the request and
                        // restyles the button at once, without waiting for the reply; cancelling
                        // only closes the dialog.
                        new AlertDialog.Builder(getContext())
                                .setTitle("温馨提示")
                                .setMessage("确认取消关注吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserApi.unfollow(user.realmGet$id())
                                                .subscribe(UserInfoDataCallback.getInstance(), UserInfoFailureCallback.getInstance());
                                        llFollowed.setBackgroundResource(R.drawable.bg_button_purple);
                                        ivFollowAdd.setBackgroundResource(R.mipmap.fragment_personal_add);
                                        tvFollowAdd.setTextColor(Color.parseColor("#FFFFFF"));
                                        tvFollowAdd.setText("加关注");
                                        ToastUtils.showToast("取消关注");
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    break;
                case R.id.ll_letter:
                    // The chat opens only when a RongIM instance exists, using the user's id and
                    // name.
                    if (user != null)
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startPrivateChat(getContext(),
                                    user.realmGet$id(), user.realmGet$name());
                        }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The follow and unfollow replies carry nothing the header shows; a failure is toasted.
     */
    static void ignoreFollowResult(JSONObject result) {
    }

    /**
     * Shows the throwable's message as a toast; it is used as the error handler of the follow
     * request.
     */
    static void showFollowError(Throwable throwable) {
        ToastUtils.showToast(throwable.getMessage());
    }

    /**
     * The listener receives publish clicks and may be left unset, since onPublish checks it for
     * null.
     */
    public void setListener(UserInfoHeaderListener listener) {
        this.listener = listener;
    }

    public interface UserInfoHeaderListener {
        void onPublishClick();
    }
}
