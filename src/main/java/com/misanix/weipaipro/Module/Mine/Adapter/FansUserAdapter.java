/*
 * Lists a user's fans through BaseListAdapter. newViewHolder gives each normal row a
 * FansItemHolder, and bindNormal passes the row object, cast to User, to bindUser, while header,
 * footer and the e and f hooks get plain holders. The holder keeps the bound User for onClick. A
 * tap on the follow button marks the fan as followed at once and rolls that back if the request
 * fails. Other taps post the fan's home page on the EventBus.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Fans of a user: avatar, name and level, intro, and a follow-back button for fans not yet
 * followed.
 */
public class FansUserAdapter extends BaseListAdapter {

    /**
     * Row objects must be User instances. The position is not used, because these rows carry no
     * rank.
     */
    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        ((FansItemHolder) holder).bindUser((User) object);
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
        return new FansItemHolder(view);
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

    class FansItemHolder extends UltimateRecyclerviewViewHolder {
        User user;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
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

        public FansItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindUser(User user) {
            if (user == null) return;
            this.user = user;
            mineAvatar.setUser(user);
            UserMultiInfo.to(userMultiInfo, user, UserMultiInfo.Type.mineHeader);
            // A null or empty intro falls back to the fixed placeholder signature.
            mineUnderwrite.setText(TextUtils.isEmpty(user.realmGet$intro()) ? "这人太忙了,忘记了签名!" : user.realmGet$intro());
            // The follow button shows only for a follow status of 0 or below and an id other than
            // the signed-in account's. Otherwise the defender_enter icon shows: for example,
            // status 1 or the account's own row shows the icon.
            boolean canFollow = user.realmGet$followStatus() <= 0 && !user.realmGet$id().equals(Account.id());
            addConcern.setVisibility(canFollow ? View.VISIBLE : View.GONE);
            defenderEnter.setVisibility(canFollow ? View.GONE : View.VISIBLE);
        }

        void onClick(View view) {
            if (user == null) return;
            if (view.getId() == R.id.add_concern) {
                // The status is kept so the error callback can put back exactly what the row had
                // before the tap.
                int previousStatus = user.realmGet$followStatus();
                UserApi.follow(user.realmGet$id()).subscribe(json -> { }, throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                    user.realmSet$followStatus(previousStatus);
                    addConcern.setVisibility(View.VISIBLE);
                    defenderEnter.setVisibility(View.GONE);
                });
                // The follow is shown before the request finishes. Writing status 1 on the shared
                // User keeps the row followed if it is rebound, and the error callback above
                // reverts the status and both icons.
                user.realmSet$followStatus(1);
                addConcern.setVisibility(View.GONE);
                defenderEnter.setVisibility(View.VISIBLE);
                ToastUtils.showToast("已关注");
            } else {
                // Any other click posts the fan's home page fragment on the default EventBus
                // instead of opening it directly.
                EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
            }
        }
    }
}
