/*
 * Fills an UltimateRecyclerView grid with UserEntity rows, each built from item_user. A row shows
 * the avatar, intro and nickname, plus a follow button that is hidden when already followed. The
 * base class calls bindNormal and withBindHolder for normal rows. Both cast to UserItemHolder and
 * UserEntity, so the dataset must hold only UserEntity. Only holders made by createItemHolder bind
 * their child views. Header and footer holders are built unbound, so their view fields stay null.
 * Tapping a row opens the user's home page, and the follow button sends a follow request for the
 * current account.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.f_2;
import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.ApiClient;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;

public class UserListAdapter extends com.marshalchen.ultimaterecyclerview.UltimateGridLayoutAdapter {

    public UserListAdapter(List dataset) {
        super(dataset);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_user;
    }

    @Override
    protected void bindNormal(f_2 holder, Object item, int position) {
        // A dataset element that is not a UserEntity throws ClassCastException here.
        bindItem((UserItemHolder) holder, (UserEntity) item, position);
    }

    @Override
    protected void withBindHolder(f_2 holder, Object item, int position) {
        // This forwards to onBindItem, which is empty here and serves as a hook for subclasses.
        onBindItem((UserItemHolder) holder, (UserEntity) item, position);
    }

    /**
     * Passing true makes the holder bind its child views, which bindItem then relies on.
     */
    protected UserItemHolder createItemHolder(View v) {
        return new UserItemHolder(v, true);
    }

    protected void bindItem(UserItemHolder holder, UserEntity entity, int position) {
        // The entity is stored on the holder because both click handlers read user.userID later.
        holder.user = entity;
        // Only followStatus 1 hides the button; 0 or any other value shows it. Both branches are
        // needed, since a recycled holder keeps the visibility of its last user.
        if (entity.followStatus == 1) {
            holder.followView.setVisibility(View.GONE);
        } else {
            holder.followView.setVisibility(View.VISIBLE);
        }
        holder.avatarView.setUser(entity);
        holder.introView.setText(entity.intro);
        holder.nameView.setText(entity.nickname);
    }

    protected void onBindItem(UserItemHolder holder, UserEntity entity, int position) {

    }

    @Override
    protected f_2 newViewHolder(View view) {
        return createItemHolder(view);
    }

    /**
     * The footer holder is built with isItem false, so its bound fields stay null.
     */
    @Override
    public f_2 newFooterHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public f_2 newHeaderHolder(View view) {
        // The header is built the same way, also unbound.
        return createPlainHolder(view);
    }

    public UserItemHolder createViewHolder(View v) {
        return new UserItemHolder(v, false);
    }

    public UserItemHolder createPlainHolder(View v) {
        return new UserItemHolder(v, false);
    }

    @Override
    public RecyclerView.ViewHolder e(View view) {
        return createViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder f(View view) {
        return createPlainHolder(view);
    }

    static class UserItemHolder extends f_2 {

        /**
         * This is null until bindItem first runs. Any click before that would fail on user.userID.
         */
        UserEntity user;

        @BindView(R.id.item_user_avatar)
        AvatarView avatarView;

        @BindView(R.id.item_user_intro)
        TextView introView;

        @BindView(R.id.item_user_name)
        TextView nameView;

        @BindView(R.id.item_user_follow)
        View followView;

        /**
         * Opens UserHomeFragment with the user's id passed under the key "id".
         */
        @OnClick(R.id.item_user_bg)
        void onClick() {
            Bundle bundle = new Bundle();
            bundle.putString("id", user.userID);
            FragmentActivity.start(getContext(), UserHomeFragment.class, bundle);
        }

        /**
         * The button is hidden at once. The response is ignored; a failed follow shows the button
         * again and the error.
         */
        @OnClick({R.id.item_user_follow})
        void onFollow(View view) {
            view.setVisibility(View.GONE);
            ApiClient.instance.service()
                    .follow(user.userID, Account.id())
                    .subscribe(response -> {
                    }, err -> {
                        view.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(err.getMessage());
                    });
        }

        public UserItemHolder(View itemView, boolean isItem) {
            super(itemView);
            // only item views carry the bound child views
            if (isItem) {
                // Only holders with isItem true get their child views bound; the others are left
                // with null view fields.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
