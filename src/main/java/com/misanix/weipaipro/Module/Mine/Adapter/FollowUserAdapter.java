/*
 * Lists User items in item_follow_user rows and opens a user's home page when a row is tapped.
 * bindNormal sends each item through bindFollowItem to FollowItemHolder.bindUser, while
 * withBindHolder only calls the empty onBindFollowItem hook. Of the five holder factories, only
 * newViewHolder yields a holder bound with ButterKnife; the header, footer, e and f holders keep
 * null view fields. A tap on a bound row posts a UserHomeFragment for that user's id on the
 * default EventBus.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;

import org.greenrobot.eventbus.EventBus;

public class FollowUserAdapter extends BaseListAdapter {

    /**
     * Items must be User objects and holders FollowItemHolder instances; anything else fails the
     * casts with ClassCastException.
     */
    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        bindFollowItem((FollowItemHolder) holder, (User) object, position);
    }

    /**
     * Empty hook that subclasses may override; it runs from withBindHolder.
     */
    protected void onBindFollowItem(FollowItemHolder holder, User user, int position) {

    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        onBindFollowItem((FollowItemHolder) holder, (User) object, position);
    }

    protected void bindFollowItem(FollowItemHolder holder, User user, int position) {
        holder.bindUser(user);
    }

    @Override
    public RecyclerView.ViewHolder e(View view) {
        return createDetachedHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder f(View view) {
        return createUnboundHolder(view);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return createBoundHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newFooterHolder(View view) {
        return createDetachedHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View view) {
        return createUnboundHolder(view);
    }

    /**
     * Passing true makes the constructor run ButterKnife.bind; the other two factories pass false,
     * so calling bindUser on their holders would dereference null views.
     */
    protected FollowItemHolder createBoundHolder(View view) {
        return new FollowItemHolder(view, true);
    }

    public FollowItemHolder createUnboundHolder(View view) {
        return new FollowItemHolder(view, false);
    }

    public FollowItemHolder createDetachedHolder(View view) {
        return new FollowItemHolder(view, false);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_follow_user;
    }

    class FollowItemHolder extends UltimateRecyclerviewViewHolder {
        User user;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        @BindView(R.id.mine_avatar)
        AvatarView mineAvatar;
        @BindView(R.id.user_multi_info)
        TextView userMultiInfo;
        @BindView(R.id.mine_underwrite)
        TextView mineUnderwrite;

        public FollowItemHolder(View itemView, boolean bound) {
            super(itemView);
            if (bound) ButterKnife.bind(this, itemView);
        }

        public void bindUser(User user) {
            // A null user changes neither the fields nor the views.
            if (user != null) {
                this.user = user;
                mineAvatar.setUser(user);
                UserMultiInfo.to(userMultiInfo, user, UserMultiInfo.Type.mineHeader);
                // A null or empty intro shows a fixed placeholder signature instead.
                mineUnderwrite.setText(TextUtils.isEmpty(user.realmGet$intro()) ? "这人太忙了,忘记了签名!" : user.realmGet$intro());
            }
        }

        @OnClick(R.id.ll_parent)
        void onTapUserPage() {
            // user is set only by bindUser, so a row never bound with a user ignores taps.
            if (user != null) {
                EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
            }
        }
    }
}
