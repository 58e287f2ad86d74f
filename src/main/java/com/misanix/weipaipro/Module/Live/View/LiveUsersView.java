/*
 * Shows a live room's audience as a horizontal avatar strip: ranked users first, each with a
 * badge, then the other users. Two lists, topUsers and users, back one adapter whose count is
 * their sum; the add and set-top methods skip or remove users whose id is already present, and
 * every change refreshes the whole list. Tapping an avatar reports the user bound to that row to
 * the listener.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class LiveUsersView extends FrameLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Regular viewers, shown after the ranked users; addUser puts new arrivals at the front.
     */
    private List<User> users = new ArrayList<>();
    /**
     * Ranked users, shown first; the position in this list picks the badge.
     */
    private List<User> topUsers = new ArrayList<>();

    private UserClickListener listener;

    public LiveUsersView(Context context) {
        this(context, null);
    }

    public LiveUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_live_users, this);
        ButterKnife.bind(this);

        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(new UserAdapter());
    }

    /**
     * Linear scan returning the first entry whose id equals id; id must be non-null, and null is
     * returned when nothing matches.
     */
    private User findUserById(String id, List<User> users) {
        for (User item : users) {
            if (id.equals(item.realmGet$id())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Ignores null and any user whose id is already in either list, so a ranked user is not added
     * again as a regular viewer.
     */
    public void addUser(User user) {
        if (user != null && findUserById(user.realmGet$id(), users) == null && findUserById(user.realmGet$id(), topUsers) == null) {
            users.add(0, user);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Old top users go back into users before the new ones are taken out, so a user who drops off
     * the ranking stays visible. Example: users [A, B], topUsers [C], call with [B]: users becomes
     * [A, B, C], topUsers [B], then B is removed, leaving [A, C]. Null clears the ranking; only
     * the first match per new top user is removed.
     */
    public void setTopUsers(List<User> topUsers1) {
        users.addAll(topUsers);
        topUsers.clear();
        if (topUsers1 != null) {
            topUsers.addAll(topUsers1);
        }
        for (User item : topUsers){
            User existing = findUserById(item.realmGet$id(), users);
            if (existing != null) {
                users.remove(existing);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Only users is searched, so a ranked user stays in topUsers; the list is refreshed even when
     * nothing matched.
     */
    public void removeUser(User user) {
        if (user != null) {
            User exi = findUserById(user.realmGet$id(), users);
            if (exi != null) {
                users.remove(exi);
            }

            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Replaces only the regular viewers; topUsers is kept, and no duplicate check is made against
     * it.
     */
    public void setUsers(List<User> users1) {
        users.clear();
        if (users1 != null) {
            users.addAll(users1);
        }

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setListener(UserClickListener l) {
        listener = l;
    }

    class UserAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return users.size() + topUsers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindUserItem((UserViewHolder) holder, position);
        }

        /**
         * Positions below topUsers.size() map to ranked users, the rest to users offset by that
         * size. The badge index is capped at 2, so every ranked user from the third on shares the
         * third badge: position 4 gives min(4, 2) = 2. The badge is set or hidden on each bind
         * because holders are reused.
         */
        public void bindUserItem(UserViewHolder holder, int position) {
            if (position < topUsers.size()) {
                holder.user = topUsers.get(position);
                holder.avatarView.setUserWithLevel(holder.user, true);
                int index = Math.min(position, 2);
                int[] drawables = new int[]{
                        R.mipmap.ic_live_user_top0,
                        R.mipmap.ic_live_user_top1,
                        R.mipmap.ic_live_user_top2
                };

                holder.topBadgeView.setImageResource(drawables[index]);
                holder.topBadgeView.setVisibility(VISIBLE);
            } else {
                holder.topBadgeView.setVisibility(GONE);
                holder.user = users.get(position - topUsers.size());
                holder.avatarView.setUserWithLevel(holder.user, true);
            }
        }

        public UserViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_user_view, parent, false);
            return new UserViewHolder(view);
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            ImageView topBadgeView;
            AvatarView avatarView;
            User user;

            public UserViewHolder(View itemView) {
                super(itemView);

                topBadgeView = (ImageView) itemView.findViewById(R.id.live_user_top);
                avatarView = (AvatarView) itemView.findViewById(R.id.user_avatar_view);
                // The listener reads user at tap time, so a reused holder reports whichever user
                // it was last bound to.
                avatarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (user != null && listener != null) {
                            listener.onAvatarTap(user);
                        }
                    }
                });
            }
        }
    }

    /**
     * Listener
     */
    public interface UserClickListener {
        void onAvatarTap(User user);
    }
}
