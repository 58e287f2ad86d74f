/*
 * Renders each User row of the ranking through ContributionItemHolder. bindNormal passes the row's
 * index in source rather than the adapter position, so the place number and crown depend only on
 * where the user sits in the list. The holder shows avatar, multi-info text and a count, and shows
 * either the follow button or the defender entry. Its follow tap updates the user and the buttons
 * at once, and an error callback restores them if the request fails.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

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
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Ranking rows below the ContributionHeader: the header shows first place, so row i is place i + 2.
 * Each row shows the user's received (微票) or, when nothing was received, spent (微钻) count.
 */
public class ContributionAdapter extends BaseListAdapter {

    public ContributionAdapter(ArrayList<Object> list) {
        super(list);
    }

    /**
     * Every normal item must be a User, and the holder must come from newViewHolder, or the casts
     * fail. indexOf returns the first equal element, so a user listed twice gets its first place.
     * An index of -1 would print place 1 and hide the crown.
     */
    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        ((ContributionItemHolder) holder).bindUser((User) object, source.indexOf(object));
    }

    /**
     * Left empty; this adapter binds its rows only through bindNormal.
     */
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
     * Normal rows need ContributionItemHolder for bindNormal's cast; header and footer holders are
     * plain.
     */
    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new ContributionItemHolder(view);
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
        return R.layout.item_contribution_user;
    }

    class ContributionItemHolder extends UltimateRecyclerviewViewHolder {
        /**
         * Last bound user. onClick reads and changes it, so it must match the row currently shown.
         */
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
        @BindView(R.id.level_crown)
        ImageView levelCrown;

        ContributionItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindUser(User user, int index) {
            // A null user returns early, so the row keeps the views and user from its previous
            // bind.
            if (user == null) return;
            this.user = user;
            // Index 0 shows place 2 and index 1 shows place 3.
            placeLevel.setText(String.valueOf(index + 2));
            // Second and third place wear the crown; first place is the header.
            levelCrown.setVisibility(index >= 0 && index < 2 ? View.VISIBLE : View.INVISIBLE);
            mineAvatar.setUser(user);
            UserMultiInfo.to(userMultiInfo, user, UserMultiInfo.Type.contributionHeader);
            // Only a receive count of exactly 0 switches to the send count. For example, receive 0
            // and send 12 shows the 微钻 label with 12, while receive 5 shows the 微票 label with 5.
            if (user.realmGet$receiveCount() == 0) {
                mineCoins.setText("微钻: " + user.realmGet$sendCount());
            } else {
                mineCoins.setText("微票: " + user.realmGet$receiveCount());
            }
            // A followStatus of 0 or below counts as not followed, and the account's own row never
            // gets a follow button. The two buttons always get opposite visibility.
            boolean canFollow = user.realmGet$followStatus() <= 0 && !user.realmGet$id().equals(Account.id());
            addConcern.setVisibility(canFollow ? View.VISIBLE : View.GONE);
            defenderEnter.setVisibility(canFollow ? View.GONE : View.VISIBLE);
        }

        void onClick(View view) {
            if (user == null) return;
            if (view.getId() == R.id.add_concern) {
                // Saved so that the error callback can restore the status the row had before the
                // tap.
                int previousStatus = user.realmGet$followStatus();
                // The success handler does nothing because the followed state is applied below.
                // The error handler toasts the message and restores the unfollowed buttons.
                UserApi.follow(user.realmGet$id()).subscribe(json -> { }, throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                    user.realmSet$followStatus(previousStatus);
                    addConcern.setVisibility(View.VISIBLE);
                    defenderEnter.setVisibility(View.GONE);
                });
                // Optimistic update: status 1 and the swapped buttons are applied right away, and
                // the error callback reverts them.
                user.realmSet$followStatus(1);
                addConcern.setVisibility(View.GONE);
                defenderEnter.setVisibility(View.VISIBLE);
            } else {
                // Any other clicked view opens the user's home page by posting the new fragment on
                // the default EventBus.
                EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
            }
        }
    }
}
