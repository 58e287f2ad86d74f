/*
 * Fills the "mine" tab header from the current account's User: avatar, summary line, signature,
 * follow and fan counts, defenders, level and certification state. It keeps the header current by
 * listening for Account events on the default EventBus between onLazyInitView and onDestroyView.
 * Each menu row is handled in onClick, which navigates by posting a newly built fragment onto that
 * same bus. The pages about a user receive Account.id().
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Module.Web.WVJSFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.UserAvatarLinearLayout;
import com.misanix.weipaipro.base.BaseSimpleFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseSimpleFragment {
    @BindView(R.id.mine_misanix_level)
    TextView mineMisanixLevel;
    @BindView(R.id.mine_certification_state)
    TextView mineCertificationState;
    @BindView(R.id.mine_certification)
    LinearLayout mineCertification;
    @BindView(R.id.mine_avatar)
    AvatarView mineAvatar;
    @BindView(R.id.mine_multi_info)
    TextView mineMultiInfo;
    @BindView(R.id.user_concern_count)
    TextView concernCountView;
    @BindView(R.id.user_fans_count)
    TextView fansCountView;
    @BindView(R.id.mine_defender)
    UserAvatarLinearLayout mineDefender;
    @BindView(R.id.mine_underwrite)
    TextView mineUnderwrite;

    public static MineFragment newInstance () {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An intro that is null or empty shows the placeholder signature. The counts become text
     * through string concatenation, so a count of 12 is shown as "12".
     */
    private void showUser(User user) {
        mineAvatar.setUser(user);
        UserMultiInfo.to(mineMultiInfo, user, UserMultiInfo.Type.mineHeader);
        mineUnderwrite.setText(TextUtils.isEmpty(user.realmGet$intro())
                ? "这个人太忙了,忘记签名了" : user.realmGet$intro());
        concernCountView.setText(user.realmGet$followsCount() + "");
        fansCountView.setText(user.realmGet$fansCount() + "");
        mineDefender.setUsers(user.getContributions());
        mineMisanixLevel.setText("LV" + user.realmGet$level());
        int state = user.realmGet$certificationState();
        // Clickable is reset before the switch, so a user who leaves state 2 becomes tappable
        // again; only state 2 (verified) disables the row. Values other than 0, 1, 2 and -1 keep
        // the row clickable and leave the previous label text.
        mineCertification.setClickable(true);
        switch (state) {
            case 0:
                mineCertificationState.setText("未认证");
                break;
            case 1:
                mineCertificationState.setText("审核中");
                break;
            case 2:
                mineCertification.setClickable(false);
                mineCertificationState.setText("已认证");
                break;
            case -1:
                mineCertificationState.setText("认证失败");
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registration here is undone in onDestroyView, which ties the subscription to the views'
        // lifetime.
        EventBus.getDefault().register(this);
        showUser(Account.user());
    }

    /**
     * Runs on the main thread for any posted Account, because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountChanged(Account account) {
        showUser(account.getUser());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.mine_detail, R.id.user_concern_container, R.id.user_fans_container, R.id.ll_mine_defender
            , R.id.mine_privilege_props, R.id.mine_recommend_reward, R.id.mine_level, R.id.mine_collection
            , R.id.mine_income, R.id.mine_account, R.id.mine_manager, R.id.mine_certification, R.id.mine_setting})
    public void onClick(View view) {
        // Each case builds the target fragment and posts it as an event rather than switching
        // pages from here.
        switch (view.getId()) {
            case R.id.mine_detail:  // 用户详情
                EventBus.getDefault().post(UserHomeFragment.newInstance(Account.id()));
                break;
            case R.id.user_concern_container:  // 用户关注
                EventBus.getDefault().post(MineAttentionFragment.newInstance(Account.id()));
                break;
            case R.id.user_fans_container: // 用户粉丝
                EventBus.getDefault().post(MineFansFragment.newInstance(Account.id()));
                break;
            case R.id.ll_mine_defender: // 用户守护
                EventBus.getDefault().post(MineDefenderFragment.newInstance(Account.id()));
                break;
            case R.id.mine_privilege_props: // 特权道具
                EventBus.getDefault().post(MinePrivilegePropsFragment.newInstance());
                break;
            case R.id.mine_recommend_reward: // 推荐有奖
                EventBus.getDefault().post(WVJSFragment.newInstance("http://www.app.example/static/mine-props/my_props.html", "推荐有奖"));
                break;
            case R.id.mine_level: // 我的等级
                EventBus.getDefault().post(MineLevelFragment.newInstance());
                break;
            case R.id.mine_collection: // 我的收藏
                EventBus.getDefault().post(MineCollectionFragment.newInstance());
                break;
            case R.id.mine_income: // 我的收益
                EventBus.getDefault().post(MineIncomeFragment.newInstance());
                break;
            case R.id.mine_account:  // 绑定账户
                EventBus.getDefault().post(MineAccountFragment.newInstance());
                break;
            case R.id.mine_manager: // 经纪人
                EventBus.getDefault().post(MineManagerFragment.newInstance());
                break;
            case R.id.mine_certification: // 个人认证
                // The current certification state is passed into the new page.
                EventBus.getDefault().post(MineCertificationFragment.newInstance(Account.user().realmGet$certificationState()));
                break;
            case R.id.mine_setting://设置
                EventBus.getDefault().post(MineSettingFragment.newInstance());
                break;
        }
    }
}
