/*
 * Turns two search result lists into one flat row list and picks a holder per row by the row's
 * runtime class. A String is a section title, a User is a user row, the MORE_ROW sentinel opens
 * the full user list, and anything else is treated as a Media video. setData builds source in that
 * shape, and getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the mapping.
 * User rows reuse SearchMoreUserAdapter's static bind and follow helpers. Taps tell the listener
 * first and then post the target fragment on the default EventBus.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.Module.Game.LiveGameVideoFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Combined search result: a "用户" title with the first users and a "more" row, then a "视频"
 * title with the videos. Taps go through the listener so the search screen can close itself.
 */
public class SearchAdapter extends BaseListAdapter {
    /**
     * Row view types for data positions; positions past the data rows use the base adapter's types
     * instead.
     */
    static final int TYPE_TITLE = 10;
    static final int TYPE_USER = 11;
    static final int TYPE_MORE = 12;
    static final int TYPE_VIDEO = 13;
    /** Users shown inline; the rest are behind the "more" row. */
    static final int MAX_USERS = 3;
    /**
     * Sentinel matched by identity in getItemViewType. As a plain Object it is never a String,
     * User or Media.
     */
    private static final Object MORE_ROW = new Object();

    public interface OnSearchItemListener {
        void onItemClicked();

        void onShowMoreUsers();
    }

    private final LayoutInflater inflater;
    /**
     * May be null; every tap handler checks it before calling it.
     */
    private OnSearchItemListener listener;

    public SearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnSearchItemListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the rows (k): a title string, a User, MORE_ROW or a Media each. */
    public void setData(List<User> users, List<Media> media) {
        // A section appears only when its list is non-empty. For example, 5 users and 2 videos
        // give the 用户 title, 3 users, MORE_ROW, the 视频 title and 2 videos, which is 8 rows.
        // Exactly 3 users give no more row.
        List<Object> rows = new ArrayList<>();
        if (users != null && !users.isEmpty()) {
            rows.add("用户");
            rows.addAll(users.subList(0, Math.min(MAX_USERS, users.size())));
            if (users.size() > MAX_USERS) rows.add(MORE_ROW);
        }
        if (media != null && !media.isEmpty()) {
            rows.add("视频");
            rows.addAll(media);
        }
        // Passes the flattened rows to the single-argument setData overload.
        setData(rows);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_fans_user;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions beyond the data rows are left to the base implementation.
        if (position >= getAdapterItemCount()) return super.getItemViewType(position);
        Object row = source.get(position);
        // Any row that is not a String, a User or the sentinel is taken as a video, and
        // onBindViewHolder then casts it to Media.
        if (row instanceof String) return TYPE_TITLE;
        if (row instanceof User) return TYPE_USER;
        if (row == MORE_ROW) return TYPE_MORE;
        return TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleViewHolder(inflater.inflate(R.layout.item_approach_effect_title, parent, false));
            case TYPE_USER:
                return new UserDetailViewHolder(inflater.inflate(R.layout.item_fans_user, parent, false));
            case TYPE_MORE:
                return new MoreViewHolder(inflater.inflate(R.layout.item_search_more, parent, false));
            case TYPE_VIDEO:
                return new VideoDetailViewHolder(inflater.inflate(R.layout.item_search_video, parent, false));
            // Types not handled here come from the base adapter's own rows.
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Non-data positions are not bound here.
        if (position >= getAdapterItemCount()) return;
        Object row = source.get(position);
        // MoreViewHolder has no branch because its row has nothing to bind. Only the title at
        // position 0 hides its divider, so the 视频 title shows a divider only when users come
        // before it.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle((String) row, position == 0);
        } else if (holder instanceof UserDetailViewHolder) {
            ((UserDetailViewHolder) holder).bindUser((User) row);
        } else if (holder instanceof VideoDetailViewHolder) {
            ((VideoDetailViewHolder) holder).bindMedia((Media) row);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.approach_effect_tittle)
        TextView effectTittle;
        @BindView(R.id.divider_view)
        View dividerView;

        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindTitle(String title, boolean first) {
            effectTittle.setText(title);
            dividerView.setVisibility(first ? View.GONE : View.VISIBLE);
        }
    }

    class UserDetailViewHolder extends RecyclerView.ViewHolder {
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
            this.user = user;
            // Uses the same row filling and follow-button rule as the full user list.
            SearchMoreUserAdapter.bindUserRow(user, mineAvatar, userMultiInfo, mineUnderwrite, addConcern, defenderEnter);
        }

        /**
         * The shared helper follows optimistically and reverts on error; nothing happens before a
         * user is bound.
         */
        void onAddConcern() {
            if (user != null) SearchMoreUserAdapter.follow(user, addConcern, defenderEnter);
        }

        /**
         * The listener hears of the tap before the user page fragment is posted.
         */
        void onTapUserPage() {
            if (user == null) return;
            if (listener != null) listener.onItemClicked();
            EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
        }
    }

    class VideoDetailViewHolder extends RecyclerView.ViewHolder {
        Media media;
        @BindView(R.id.video_cover)
        ImageView videoCover;
        @BindView(R.id.user_multi_info)
        TextView userMultiInfo;
        @BindView(R.id.mine_underwrite)
        TextView mineUnderwrite;
        @BindView(R.id.anchor_location)
        TextView anchorLocation;

        VideoDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindMedia(Media media) {
            this.media = media;
            Glide.with(itemView.getContext()).load(media.realmGet$cover()).into(videoCover);
            mineUnderwrite.setText(media.realmGet$desc());
            // A media item with no user clears both texts, so a recycled holder does not keep the
            // previous row's author.
            User user = media.realmGet$user();
            if (user != null) {
                UserMultiInfo.to(userMultiInfo, user, UserMultiInfo.Type.searchInfoHeader);
                // isEmpty maps a null city to an empty text.
                anchorLocation.setText(TextUtils.isEmpty(user.realmGet$city()) ? "" : user.realmGet$city());
            } else {
                userMultiInfo.setText("");
                anchorLocation.setText("");
            }
        }

        void onTapMedia() {
            if (media == null) return;
            Object fragment;
            // Picks the screen by media type: live video and live game each get their own
            // fragment, and every other type opens VideoFragment.
            switch (media.getType()) {
                case liveVideo:
                    fragment = LiveVideoFragment.newInstance(media.realmGet$id());
                    break;
                case liveGame:
                    fragment = LiveGameVideoFragment.newInstance(media.realmGet$id());
                    break;
                default:
                    // search's video_list entries carry no type: they are recorded videos
                    fragment = VideoFragment.newInstance(media.realmGet$id());
                    break;
            }
            // The listener is told before the fragment is posted, in the same order as the user
            // row.
            if (listener != null) listener.onItemClicked();
            EventBus.getDefault().post(fragment);
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void onGetMore() {
            // The full user list is opened by the listener, not posted from here.
            if (listener != null) listener.onShowMoreUsers();
        }
    }
}
