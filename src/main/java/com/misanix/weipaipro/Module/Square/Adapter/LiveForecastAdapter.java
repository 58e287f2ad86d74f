/*
 * Shows live broadcasts and announced upcoming broadcasts in one list, with live rows first and
 * forecast rows after them. Both lists are the caller's own objects and are read on every count
 * and bind, so the caller changes them in place and then notifies the adapter. Binding copies each
 * entry's ids into its holder. The listeners set once in each holder's constructor read those
 * fields when tapped, so a recycled holder acts on whatever it shows now. Tapping a live row
 * stores its media in Realm before opening the room, avatars open the user's home page, and the
 * follow label sends a follow request.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.Entities.ForecastEntry;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

import io.realm.Realm;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries shown after all live rows, so their indices are offset by the live count.
     */
    private List<ForecastEntry> forecastEntries;
    private List<VideoEntity> liveVideos;
    private LayoutInflater inflater;

    public LiveForecastAdapter(Context context, List<ForecastEntry> forecastEntries, List<VideoEntity> liveVideos) {
        this.forecastEntries = forecastEntries;
        this.liveVideos = liveVideos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: 2 live videos and 3 forecasts give 5 rows, at positions 0 to 4.
        return forecastEntries.size() + liveVideos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the live count are live rows (type 0) and the rest are forecasts (type
        // 1); with 2 live videos, position 2 is the first forecast.
        return position >= liveVideos.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 come from getItemViewType, so each call gets a holder inflated from
        // the matching row layout, not attached to the parent.
        return viewType == 0 ? new LiveHolder(inflater.inflate(R.layout.item_live_list, parent, false)) : viewType == 1 ? new ForecastHolder(inflater.inflate(R.layout.item_forecast_list, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (liveVideos.size() != 0 && liveVideos != null) {
            if (holder instanceof LiveHolder) {
                // For a live row the position indexes liveVideos directly.
                VideoEntity video = liveVideos.get(position);
                ((LiveHolder) holder).video = video;
                ((LiveHolder) holder).userId = video.userID;
                ((LiveHolder) holder).videoId = video.videoID;
                ((LiveHolder) holder).liveForecastAvatar.setAvatar(video.userAvatar, false);
                ((LiveHolder) holder).liveName.setText(video.userNickname);
                // Any nonzero status counts as followed, and the label is then made unclickable so
                // no follow request can be sent from this row.
                if (video.userFollowStatus == 0) {
                    ((LiveHolder) holder).isFollowed.setText("+ 关注");
                    ((LiveHolder) holder).isFollowed.setClickable(true);
                } else {
                    ((LiveHolder) holder).isFollowed.setText("已关注");
                    ((LiveHolder) holder).isFollowed.setClickable(false);
                }
                ((LiveHolder) holder).watching.setText(video.videoPlayNum + "在看");
            }
        }

        if (forecastEntries.size() != 0 && forecastEntries != null) {
            if (holder instanceof ForecastHolder) {
                // Subtracting the live count maps the position into the forecast list: with 2 live
                // videos, position 4 reads forecast entry 2.
                ForecastEntry entry = forecastEntries.get(position - liveVideos.size());
                ((ForecastHolder) holder).userId = entry.user_id;
                ((ForecastHolder) holder).liveForecastAvatar.setAvatar(entry.avatar, false);
                ((ForecastHolder) holder).fansNum.setText("粉丝: " + entry.fans_num);
                ((ForecastHolder) holder).forecastTime.setText("预告直播: " + entry.start_at);
                ((ForecastHolder) holder).liveName.setText(entry.nickname);
                // Unfollowed entries get the clickable follow label, and followed ones get the
                // followed label, which is not clickable.
                if (entry.followed == false) {
                    ((ForecastHolder) holder).isFollowed.setText("+ 关注");
                    ((ForecastHolder) holder).isFollowed.setClickable(true);
                } else {
                    ((ForecastHolder) holder).isFollowed.setText("已关注");
                    ((ForecastHolder) holder).isFollowed.setClickable(false);
                }
            }
        }
}

    class LiveHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_forecast_avatar)
        AvatarView liveForecastAvatar;
        @BindView(R.id.live_name)
        TextView liveName;
        @BindView(R.id.living)
        LinearLayout living;
        @BindView(R.id.is_followed)
        TextView isFollowed;
        @BindView(R.id.watching)
        TextView watching;

        /**
         * Set on each bind and read by the row, avatar and follow listeners at click time.
         */
        String userId;
        VideoEntity video;
        String videoId;

        public LiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that has not been bound yet has no video, so a tap on it does
                    // nothing.
                    if (video != null) {
                        // the room waits for its media in Realm, where the current square's list writes it, its chat room in the extra
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        try {
                            // The user object carries the nickname and avatar shown in the row,
                            // and the chat room id is stored under _extra as a JSON string rather
                            // than as a nested object.
                            realm.createOrUpdateObjectFromJson(Media.class, new JSONObject().put("id", videoId).put("user",
                                    new JSONObject().put("id", userId).put("name", video.userNickname).put("avatar", video.userAvatar))
                                    .put("_extra", new JSONObject().put("chatroomId", video.chatroomId).toString()));
                        } catch (JSONException e) {
                        }
                        // The commit comes before close, and the room is started only after the
                        // media row is written.
                        realm.commitTransaction();
                        realm.close();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", videoId);
                        FragmentActivity.start(v.getContext(), LiveVideoFragment.class, bundle);
                    }
                }
            });
            // Opens the home page of whichever user is bound to this holder at click time.
            liveForecastAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", userId);
                    FragmentActivity.start(v.getContext(), UserHomeFragment.class, bundle);
                }
            });
            // The follow listener keeps this holder and reads its userId and videoId on each tap.
            isFollowed.setOnClickListener(new LiveFollowClickListener(this, LiveForecastAdapter.this));
        }

    }

    class ForecastHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.live_forecast_avatar)
        AvatarView liveForecastAvatar;
        @BindView(R.id.live_name)
        TextView liveName;
        @BindView(R.id.forecast_time)
        TextView forecastTime;
        @BindView(R.id.is_followed)
        TextView isFollowed;
        @BindView(R.id.fans_num)
        TextView fansNum;

        /**
         * Only the user id is kept, so a forecast follow sends no video id.
         */
        String userId;

        public ForecastHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            liveForecastAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", userId);
                    FragmentActivity.start(v.getContext(), UserHomeFragment.class, bundle);
                }
            });
            isFollowed.setOnClickListener(new ForecastFollowClickListener(this, LiveForecastAdapter.this));
        }

    }

}
