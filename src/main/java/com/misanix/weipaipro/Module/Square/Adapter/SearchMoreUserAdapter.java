/*
 * Shows a flat list of User rows and provides the static row helpers that SearchAdapter also
 * calls, so both lists render and follow users the same way. bindUserRow fills avatar, info and
 * intro, then shows either the follow button or the defender entry. follow marks the user followed
 * at once and restores the previous state if the request errors. A row tap posts the user's home
 * fragment on the default EventBus.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Users found by a keyword search: avatar, name and level, intro, and a follow button for users
 * not yet followed. A tap on the row opens the user's home page.
 */
public class SearchMoreUserAdapter extends BaseListAdapter {

    public SearchMoreUserAdapter(List list) {
        super(list);
    }

    /**
     * Every normal item must be a User, or the cast fails.
     */
    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        ((UserDetailViewHolder) holder).bindUser((User) object);
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object object, int position) {
    }

    @Override
    public RecyclerView.ViewHolder e(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder f(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Normal rows need UserDetailViewHolder for bindNormal's cast.
     */
    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new UserDetailViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_fans_user;
    }

    static void bindUserRow(User user, AvatarView avatar, TextView info, TextView intro,
                            ImageView addConcern, ImageView defenderEnter) {
        avatar.setUser(user);
        UserMultiInfo.to(info, user, UserMultiInfo.Type.searchInfoHeader);
        // An empty or null intro shows a fixed placeholder text.
        intro.setText(TextUtils.isEmpty(user.realmGet$intro()) ? "这人太忙了,忘记了签名!" : user.realmGet$intro());
        // Followed users and the account itself get no follow button.
        boolean canFollow = user.realmGet$followStatus() <= 0 && !user.realmGet$id().equals(Account.id());
        // For example, followStatus 0 on another user shows add_concern, while followStatus 1
        // shows defender_enter.
        addConcern.setVisibility(canFollow ? View.VISIBLE : View.GONE);
        defenderEnter.setVisibility(canFollow ? View.GONE : View.VISIBLE);
    }

    static void follow(User user, ImageView addConcern, ImageView defenderEnter) {
        // Captured before the optimistic change, so a failed request restores the original value
        // rather than 0.
        int previousStatus = user.realmGet$followStatus();
        // The success handler is empty because the UI already shows the follow. The error handler
        // toasts the exception message and puts the buttons back to the unfollowed state.
        UserApi.follow(user.realmGet$id()).subscribe(json -> { }, throwable -> {
            ToastUtils.showToast(throwable.getMessage());
            user.realmSet$followStatus(previousStatus);
            addConcern.setVisibility(View.VISIBLE);
            defenderEnter.setVisibility(View.GONE);
        });
        // Runs right after subscribe returns. bindUserRow's check of 0 or below treats 1 as
        // followed.
        user.realmSet$followStatus(1);
        addConcern.setVisibility(View.GONE);
        defenderEnter.setVisibility(View.VISIBLE);
    }

    class UserDetailViewHolder extends UltimateRecyclerviewViewHolder {
        User user;
        @BindView(R.id.mine_avatar)
        AvatarView mineAvatar;
        @BindView(R.id.user_multi_info)
        TextView userMultiInfo;
        @BindView(R.id.mine_underwrite)
        TextView mineUnderwrite;
        @BindView(R.id.add_concern)
        ImageView addConcern;
        @BindView(R.id.defender_enter)
        ImageView defenderEnter;

        UserDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindUser(User user) {
            // A null user returns early, leaving the holder's previous user and views in place.
            if (user == null) return;
            this.user = user;
            bindUserRow(user, mineAvatar, userMultiInfo, mineUnderwrite, addConcern, defenderEnter);
        }

        void onAddConcern() {
            // Does nothing until a user has been bound.
            if (user != null) follow(user, addConcern, defenderEnter);
        }

        void onTapUserPage() {
            if (user != null) {
                EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
            }
        }
    }
}
