/*
 * Lists users in item_mine_manager rows, each with a cancel button that shows only when the
 * adapter's role is "author". Tapping the button calls UserApi.cancelAgent with that user's id
 * and, on a response, tells the OnManagerChangeListener; tapping the row posts a UserHomeFragment
 * on the default EventBus. bindNormal reaches bindUser through onBindManager, while withBindHolder
 * only reaches the empty bindManager hook. setRole must come before any normal row binds and
 * setListener before any cancel response arrives, since both values are dereferenced without null
 * checks.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MineManagerAdapter extends BaseListAdapter {

    private MineManagerAdapter.OnManagerChangeListener listener;

    /**
     * Compared with "author" by role.equals in bindUser, so a null role throws there.
     */
    private String role;

    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        onBindManager((ManagerItemViewHolder) holder, (User) object, position);
    }

    protected void onBindManager(ManagerItemViewHolder holder, User user, int position) {
        holder.bindUser(user);
    }

    public void setListener(OnManagerChangeListener listener) {
        this.listener = listener;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        bindManager((ManagerItemViewHolder) holder, (User) object, position);
    }

    protected void bindManager(ManagerItemViewHolder holder, User user, int position) {

    }

    /**
     * e and newFooterHolder use createUnboundHolder, f and newHeaderHolder use
     * createDetachedHolder; both build the same holder without ButterKnife binding, so its view
     * fields stay null.
     */
    @Override
    public RecyclerView.ViewHolder e(View view) {
        return createUnboundHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder f(View view) {
        return createDetachedHolder(view);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return createBoundHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newFooterHolder(View view) {
        return createUnboundHolder(view);
    }


    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View view) {
        return createDetachedHolder(view);
    }

    /**
     * Only normal rows get a bound holder, the only kind bindUser can fill.
     */
    protected ManagerItemViewHolder createBoundHolder(View view) {
        return new ManagerItemViewHolder(view, true);
    }

    public ManagerItemViewHolder createUnboundHolder(View view) {
        return new ManagerItemViewHolder(view, false);
    }

    public ManagerItemViewHolder createDetachedHolder(View view) {
        return new ManagerItemViewHolder(view, false);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_mine_manager;
    }

    public interface OnManagerChangeListener {
        void onManagerChanged();
    }

    class ManagerItemViewHolder extends UltimateRecyclerviewViewHolder {
        User user;
        @BindView(R.id.mine_avatar)
        AvatarView mineAvatar;
        @BindView(R.id.user_multi_info)
        TextView userMultiInfo;
        @BindView(R.id.mine_underwrite)
        TextView mineUnderwrite;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;

        public ManagerItemViewHolder(View itemView, boolean bound) {
            super(itemView);
            if (bound) ButterKnife.bind(this, itemView);
        }

        public void bindUser(User user) {
            if (user != null) {
                this.user = user;
                // Reset to INVISIBLE on every bind and shown again only for the author role;
                // INVISIBLE keeps the button's space in the row.
                btnCancel.setVisibility(View.INVISIBLE);
                mineAvatar.setUser(user);
                UserMultiInfo.to(userMultiInfo, user, UserMultiInfo.Type.mineHeader);
                mineUnderwrite.setText(TextUtils.isEmpty(user.realmGet$intro()) ? "这人太忙了,忘记了签名!" : user.realmGet$intro());
                if (role.equals("author")) {
                    btnCancel.setVisibility(View.VISIBLE);
                }
            }
        }

        @OnClick(R.id.ll_parent)
        void onTapUserPage() {
            if (user != null) {
                EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
            }
        }

        @OnClick(R.id.btn_cancel)
        void onCancel() {
            if (user != null) {
                // Errors go to an empty handler, so a failed cancel leaves the list and the
                // listener untouched.
                UserApi.cancelAgent(user.realmGet$id()).subscribe(this::onResponse, throwable -> {
                });
            }
        }

        /**
         * The response body is ignored; any emitted value triggers the listener, which must be set
         * by then.
         */
        void onResponse(JSONObject jsonObject) {
            listener.onManagerChanged();
        }
    }
}
