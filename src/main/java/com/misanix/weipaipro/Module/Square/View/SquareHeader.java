/*
 * Builds the header of the square screen: an ad banner carousel on top and, below a title strip, a
 * horizontal list of live videos followed by forecasts. setData must be called after construction
 * to fill both parts. It stores the ads list that the banner click handler later indexes, and it
 * collapses the banner, the list or the title strip to zero height when their data is empty.
 * Banner taps, list rows and the find-more link all require a logged-in account and show a login
 * dialog otherwise; when logged in, they open a screen through FragmentActivity.start.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.AdEntity;
import com.misanix.weipaipro.Model.Entities.ForecastEntry;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Mine.UserInfoFragment;
import com.misanix.weipaipro.Module.Square.LiveAndForecastFragment;
import com.misanix.weipaipro.Module.Web.GameWebViewFragment;
import com.misanix.weipaipro.Module.Web.WebViewFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.LoginDialog;
import com.misanix.weipaipro.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SquareHeader extends FrameLayout {

    /**
     * Set only by setData; the banner click handler reads it by the tapped page index, so it must
     * be the same list passed to setPages.
     */
    private List<AdEntity> ads;
    private Context context;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.header_live)
    TextView headerLive;
    @BindView(R.id.header_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.relative_layout_live)
    RelativeLayout relativeLayoutLive;

    public SquareHeader(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up the fields' views
     * inside the layout just attached to this frame.
     */
    private void init(final Context context) {
        this.context = context;
        inflate(context, R.layout.view_square_header, this);
        ButterKnife.bind(this);

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int po) {
                if (!Account.isLogin()) {
                    new LoginDialog(context).show();
                    return;
                }

                // po is the page index within ads, so tapping page 2 opens ads.get(2).
                AdEntity ad = ads.get(po);
                // Ads without a link are shown but do nothing when tapped.
                if (TextUtils.isEmpty(ad.linkURL)) return;

                Bundle bundle = new Bundle();
                bundle.putString("title", ad.title);
                bundle.putString("url", ad.linkURL);

                // Type 1 opens the game web screen; any other type, including unknown values,
                // opens the plain web screen with the same title and url bundle.
                switch (ad.type) {
                    case 1:
                        FragmentActivity.start(context, GameWebViewFragment.class, bundle);
                        break;
                    default:
                        FragmentActivity.start(context, WebViewFragment.class, bundle);
                        break;
                }
            }
        });

    }

    /**
     * Rebuilds the header from three lists, any of which may be null. Calling it again refreshes
     * the header, because it replaces the banner pages and the list adapter each time.
     */
    public void setData(List<AdEntity> ad, List<ForecastEntry> forecasts, List<VideoEntity> videos) {
        ads = ad;
        if (ad != null && ad.size() != 0) {
            ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
            // A non-empty ad list gives the banner a fixed 100dp height, converted to pixels for
            // the current screen density.
            params.height = DensityUtils.dp2px(getContext(), 100.0F);
            convenientBanner.setLayoutParams(params);

            // Each banner page gets a fresh BannerImageHolder, and the carousel advances every
            // 5000 ms.
            convenientBanner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder();
                }
            }, ad)
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    .startTurning(5000L);
        } else {
            // With no ads the banner collapses to zero height and the list is zeroed too; the list
            // checks below then set the list height again.
            ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
            params.height = 0;
            convenientBanner.setLayoutParams(params);

            ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();
            recyclerParams.height = DensityUtils.dp2px(getContext(), 0.0F);
            recyclerView.setLayoutParams(recyclerParams);

            invalidate();
        }

        // Null lists are replaced by empty ones, so the size sum below and the adapter never see
        // null.
        if (forecasts == null) forecasts = new ArrayList<>();
        if (videos == null) videos = new ArrayList<>();

        // When both lists are empty, the list and its title strip collapse to zero height; for
        // example, 0 forecasts and 0 videos leave only the banner, if any, visible.
        if ((forecasts == null && videos == null) || (forecasts.size() + videos.size() == 0)) {
            ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();
            recyclerParams.height = DensityUtils.dp2px(getContext(), 0.0F);
            recyclerView.setLayoutParams(recyclerParams);

            ViewGroup.LayoutParams liveTitleParams = relativeLayoutLive.getLayoutParams();
            liveTitleParams.height = DensityUtils.dp2px(getContext(), 0.0F);
            relativeLayoutLive.setLayoutParams(liveTitleParams);

            invalidate();
        } else {
            ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();
            // Otherwise the list gets a 53dp row height and the title strip 32dp.
            recyclerParams.height = DensityUtils.dp2px(getContext(), 53.0F);
            recyclerView.setLayoutParams(recyclerParams);

            ViewGroup.LayoutParams liveTitleParams = relativeLayoutLive.getLayoutParams();
            liveTitleParams.height = DensityUtils.dp2px(getContext(), 32.0F);
            relativeLayoutLive.setLayoutParams(liveTitleParams);

            invalidate();
            // A horizontal LinearLayoutManager lays the items out in one sideways-scrolling row.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // A new adapter is built on every call, so the list always reflects the lists most
            // recently passed in.
            HeaderAdapter adapter = new HeaderAdapter(context, forecasts, videos);
            recyclerView.setAdapter(adapter);
        }

    }


    /**
     * Called through the binding's listener on the find-more view; it opens the combined
     * live-and-forecast screen with no arguments.
     */
    @OnClick(R.id.header_find_more)
    public void onClick() {
        if (!Account.isLogin()) {
            new LoginDialog(context).show();
            return;
        }

        FragmentActivity.start(context, LiveAndForecastFragment.class, null);
    }

    /**
     * Builds one ImageView per banner page; createView must run before UpdateUI, because UpdateUI
     * loads into the view that createView stored.
     */
    static class BannerImageHolder implements Holder<AdEntity> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdEntity data) {
            // Glide fetches the ad's image URL asynchronously and places it into this page's view.
            Glide.with(context)
                    .load(Uri.parse(data.imageURL))
                    .into(imageView);
        }
    }

    /**
     * Serves videos first, then forecasts, in one list: positions below videos.size() are videos,
     * and the rest are forecasts offset by videos.size().
     */
    static class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private List<ForecastEntry> forecasts = new ArrayList<>();
        private List<VideoEntity> videos = new ArrayList<>();

        public HeaderAdapter(Context context, List<ForecastEntry> forecasts, List<VideoEntity> videos) {
            this.forecasts = forecasts;
            this.videos = videos;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // For example, 2 videos and 3 forecasts give 5 items.
            return forecasts.size() + videos.size();
        }

        // Live videos come first (type 0), followed by forecasts (type 1)
        @Override
        public int getItemViewType(int position) {
            // With 2 videos, positions 0 and 1 return 0 and positions 2 to 4 return 1.
            return position >= videos.size() ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 inflates the live row layout and type 1 the forecast row layout, matching the
            // holder classes that onBindViewHolder checks.
            if (viewType == 0) {
                View v = inflater.inflate(R.layout.item_square_header_liveing, parent, false);
                return new LivingViewHolder(v);
            }
            if (viewType == 1) {
                View v = inflater.inflate(R.layout.item_square_header_foreshow, parent, false);
                return new ForeshowViewHolder(v);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's class picks the branch, so each position is bound either as a video or
            // as a forecast, never both.
            if (videos != null && videos.size() > 0 && holder instanceof LivingViewHolder) {
                int formatPosition = position;

                // The video is stored on the holder for its click handler to pass on, and the
                // watcher count gets a fixed label appended.
                VideoEntity video = videos.get(formatPosition);
                ((LivingViewHolder) holder).video = video;
                ((LivingViewHolder) holder).livingName.setText(video.userNickname);
                ((LivingViewHolder) holder).livingWatchingNum.setText(video.videoPlayNum + " 在看");
                ((LivingViewHolder) holder).livingAvatar.setAvatar(video.userAvatar, false);

            }

            if (forecasts != null && forecasts.size() > 0 && holder instanceof ForeshowViewHolder) {
                // The forecast index is the position minus the video count; with 2 videos,
                // position 3 maps to forecasts.get(1).
                int formatPosition = position - videos.size();

                // user_id is stored on the holder so the row's click handler can pass it on as
                // uid.
                ForecastEntry forecast = forecasts.get(formatPosition);
                ((ForeshowViewHolder) holder).userId = forecast.user_id;
                ((ForeshowViewHolder) holder).foreshowName.setText(forecast.nickname);
                ((ForeshowViewHolder) holder).foreshowAvatar.setAvatar(forecast.avatar, false);
                ((ForeshowViewHolder) holder).foreshowTime.setText(forecast.start_at);
                ((ForeshowViewHolder) holder).foreshowFansNum.setText("粉丝: " + forecast.fans_num);

            }
        }
    }

    /**
     * Row for one forecast; tapping it opens the user profile screen for the userId that
     * onBindViewHolder last set.
     */
    static class ForeshowViewHolder extends RecyclerView.ViewHolder {
        String userId;
        @BindView(R.id.foreshow_time)
        TextView foreshowTime;
        @BindView(R.id.foreshow_avatar)
        AvatarView foreshowAvatar;
        @BindView(R.id.foreshow_name)
        TextView foreshowName;
        @BindView(R.id.foreshow_fans_num)
        TextView foreshowFansNum;

        public ForeshowViewHolder(final View itemView) {
            super(itemView);
            // Views are also looked up directly by id here, so the fields are filled as soon as
            // the holder is created.
            foreshowName = (TextView) itemView.findViewById(R.id.foreshow_name);
            foreshowTime = (TextView) itemView.findViewById(R.id.foreshow_time);
            foreshowAvatar= (AvatarView) itemView.findViewById(R.id.foreshow_avatar);
            foreshowFansNum = (TextView) itemView.findViewById(R.id.foreshow_fans_num);

            // The listener reads userId at click time, so a recycled holder opens the user most
            // recently bound to it.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Account.isLogin()) {
                        new LoginDialog(itemView.getContext()).show();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("uid",userId);
                    FragmentActivity.start(v.getContext(), UserInfoFragment.class, bundle);
                }
            });
        }
    }

    /**
     * Row for one live video; tapping it opens the live video screen with the bound VideoEntity.
     */
    static class LivingViewHolder extends RecyclerView.ViewHolder {
        VideoEntity video;
        @BindView(R.id.living_avatar)
        AvatarView livingAvatar;
        @BindView(R.id.living_watching_num)
        TextView livingWatchingNum;
        @BindView(R.id.living_name)
        TextView livingName;


        public LivingViewHolder(final View itemView) {
            super(itemView);
            livingName = (TextView) itemView.findViewById(R.id.living_name);
            livingAvatar= (AvatarView) itemView.findViewById(R.id.living_avatar);
            livingWatchingNum = (TextView) itemView.findViewById(R.id.living_watching_num);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Account.isLogin()) {
                        new LoginDialog(itemView.getContext()).show();
                        return;
                    }
                    // Nothing opens until onBindViewHolder has set a video on this holder.
                    if(video != null){
                        Bundle bundle = new Bundle();
                        // The VideoEntity is passed through the bundle as a Serializable under the
                        // key "video".
                        bundle.putSerializable("video", video);
                        FragmentActivity.start(v.getContext(), LiveVideoFragment.class, bundle);
                    }
                }
            });
        }
    }
}
