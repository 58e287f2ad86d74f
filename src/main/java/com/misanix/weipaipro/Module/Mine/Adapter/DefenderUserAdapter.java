/*
 * Shows a ranked list of users through BaseListAdapter. newViewHolder gives each normal row a
 * DefenderItemHolder, and bindNormal casts the row object to User and hands it, with its position,
 * to bindUser. Header, footer and the e and f hooks get plain holders over their views. The holder
 * keeps the bound User so onClick can act on it later. A tap on the follow button shows the user
 * as followed at once and restores the button if the request fails. Any other tap posts that
 * user's home page on the EventBus.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.misanix.weipaipro.util.FormatUtils;
import com.misanix.weipaipro.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Defenders (top spenders) of a user, ranked in list order: place, avatar, name and level, coins
 * sent, and a follow button for users not yet followed.
 */
public class DefenderUserAdapter extends BaseListAdapter {

    /**
     * Row objects must be User instances, because anything else fails this cast. The position is
     * passed on so the holder can print the rank.
     */
    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        ((DefenderItemHolder) holder).bindUser((User) object, position);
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

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new DefenderItemHolder(view);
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
        return R.layout.item_defender_user;
    }

    class DefenderItemHolder extends UltimateRecyclerviewViewHolder {
        User user;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        @BindView(R.id.place_level)
        TextView placeLevel;
        @BindView(R.id.mine_avatar)
        AvatarView mineAvatar;
        @BindView(R.id.user_multi_info)
        TextView userMultiInfo;
        @BindView(R.id.mine_coins)
        TextView mineCoins;
        @BindView(R.id.add_concern)
        ImageView addConcern;
        @BindView(R.id.defender_enter)
        ImageView defenderEnter;

        public DefenderItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindUser(User user, int position) {
            if (user == null) return;
            this.user = user;
            // The place is one-based: the row at position 0 shows "1" and the row at position 4
            // shows "5".
            placeLevel.setText(String.valueOf(position + 1));
            mineAvatar.setUser(user);
            UserMultiInfo.to(userMultiInfo, user, UserMultiInfo.Type.contributionHeader);
            // The raw sent count goes through FormatUtils.formatCount and is then shown after the
            // fixed label.
            mineCoins.setText("贡献 " + FormatUtils.formatCount(user.realmGet$sendCount()));
            // Followed users and the account itself get no follow button.
            boolean canFollow = user.realmGet$followStatus() <= 0 && !user.realmGet$id().equals(Account.id());
            addConcern.setVisibility(canFollow ? View.VISIBLE : View.GONE);
            defenderEnter.setVisibility(canFollow ? View.GONE : View.VISIBLE);
        }

        void onClick(View view) {
            if (user == null) return;
            if (view.getId() == R.id.add_concern) {
                // The status is remembered so a failed follow restores the value the row had
                // before, for example 0, and not a fixed value.
                int previousStatus = user.realmGet$followStatus();
                UserApi.follow(user.realmGet$id()).subscribe(json -> { }, throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                    user.realmSet$followStatus(previousStatus);
                    addConcern.setVisibility(View.VISIBLE);
                    defenderEnter.setVisibility(View.GONE);
                });
                // This is an optimistic update: the row shows as followed and the toast confirms
                // before the server answers, and the error callback above undoes the status and
                // both icons. Because the status of 1 is written on the bound User, a later
                // bindUser of the same object also hides the follow button.
                user.realmSet$followStatus(1);
                addConcern.setVisibility(View.GONE);
                defenderEnter.setVisibility(View.VISIBLE);
                ToastUtils.showToast("已关注");
            } else {
                // Any click other than the follow button opens the bound user's home page. The
                // fragment is posted as an event on the default EventBus instead of being started
                // here.
                EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
            }
        }
    }
}
