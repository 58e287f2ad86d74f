/*
 * Displays one user as a header row. bindUser fills the avatar, the info text and a count line,
 * and shows the follow button as already followed when the user's follow status is positive.
 * onClick is bound to the avatar and the follow button: it opens the user's home page by posting a
 * UserHomeFragment, or sends a follow request through UserApi. The user field set by bindUser is
 * shared state, and clicks that come before bindUser are ignored.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ContributionHeader extends FrameLayout {
    @BindView(R.id.user_avatar)
    AvatarView userAvatar;
    @BindView(R.id.user_multi_info)
    TextView userMultiInfo;
    @BindView(R.id.receive_count)
    TextView receiveCount;
    @BindView(R.id.bt_follow)
    Button btFollow;
    Context context;
    /**
     * Stays null until bindUser runs; onClick checks it before acting.
     */
    User user;

    public ContributionHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.item_contribution, this);
        ButterKnife.bind(this);
    }

    public void bindUser(User user) {
        this.user = user;
        userAvatar.setUser(user);
        UserMultiInfo.to(userMultiInfo, user, UserMultiInfo.Type.contributionHeader);
        // A received count of zero switches the label to the sent count. For example, receiveCount
        // 0 with sendCount 12 shows 微钻: 12, while receiveCount 5 shows 微票: 5.
        if (user.realmGet$receiveCount() == 0) {
            receiveCount.setText("微钻: " + user.realmGet$sendCount());
        } else {
            receiveCount.setText("微票: " + user.realmGet$receiveCount());
        }

        // Only a positive status changes the button; otherwise the button keeps its current look.
        if (user.realmGet$followStatus() > 0) {
            btFollow.setBackgroundResource(R.drawable.bg_button_transparent);
            btFollow.setTextColor(Color.parseColor("#9EA8AD"));
            btFollow.setText("已关注");
            btFollow.setClickable(false);
        }
    }

    @OnClick({R.id.user_avatar, R.id.bt_follow})
    public void onClick(View view) {
        if (user != null) {
            switch (view.getId()) {
                case R.id.user_avatar:
                    EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
                    break;
                // The button switches to the followed look before the request returns; a failure
                // switches it back and shows the error.
                case R.id.bt_follow:
                    btFollow.setBackgroundResource(R.drawable.bg_button_transparent);
                    btFollow.setTextColor(Color.parseColor("#9EA8AD"));
                    btFollow.setText("已关注");
                    btFollow.setClickable(false);
                    // FollowSuccessAction does nothing because the button already shows the
                    // followed state; only the error handler changes the UI.
                    UserApi.follow(user.realmGet$id()).subscribe(FollowSuccessAction.getInstance(), error -> {
                        btFollow.setBackgroundResource(R.drawable.polish_btn);
                        btFollow.setTextColor(Color.parseColor("#FFFFFF"));
                        btFollow.setText("关注");
                        btFollow.setClickable(true);
                        ToastUtils.showToast(error.getMessage());
                    });
                    break;
            }
        }
    }
}
