/*
 * A two-column grid of recommended videos that stays hidden until showAndLoad makes it visible and
 * fetches recommendations for the source id set beforehand. Results come back through
 * RecommendAppendConsumer or RecommendRefreshConsumer, which call appendItems or refreshItems, and
 * both of those replace the adapter's list. Tapping a cover reports the media id to the
 * RecommendSelectListener. After release, showAndLoad still fetches, but the results no longer
 * change the grid.
 */
package com.misanix.weipaipro.Module.Media.View;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendView extends FrameLayout {

    private RecommendAdapter adapter;

    /**
     * Only showAndLoad reads this; if setSourceId has not been called first, the request is sent
     * with null.
     */
    private String sourceId;

    public interface RecommendSelectListener {
        void onItemSelected(String mediaId);
    }

    /**
     * Optional: onTapVideo checks it for null, and release clears it.
     */
    private RecommendSelectListener listener;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    class RecommendItemHolder extends RecyclerView.ViewHolder {
        /**
         * Only a non-null bind sets this, so a holder rebound with null keeps its previous media
         * and still reports that id when tapped.
         */
        private Media media;
        @BindView(R.id.video_cover)
        ImageView videoCover;
        @BindView(R.id.video_like_count)
        TextView videoLikeCount;
        @BindView(R.id.video_play_count)
        TextView videoPlayCount;

        public RecommendItemHolder(View view) {
            super(view);
            butterknife.ButterKnife.bind(this, view);
        }

        public void bind(Media media) {
            if (media != null) {
                this.media = media;
                // Glide replaces any earlier load into the same ImageView, so a recycled holder
                // does not keep showing a stale cover.
                Glide.with(RecommendView.this.getContext()).load(media.realmGet$cover()).into(this.videoCover);
                this.videoPlayCount.setText("播放: " + media.realmGet$playCount());
                this.videoLikeCount.setText("收藏: " + media.realmGet$likeCount());
            }
        }

        @OnClick({R.id.video_cover})
        void onTapVideo() {
            // A tap before the first bind, or after release has dropped the listener, does
            // nothing.
            if (this.media != null && RecommendView.this.listener != null) {
                RecommendView.this.listener.onItemSelected(this.media.realmGet$id());
            }
        }
    }

    private class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Media> items;

        private RecommendAdapter() {
            this.items = new ArrayList();
        }

        @Override
        public int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new RecommendItemHolder(LayoutInflater.from(RecommendView.this.getContext()).inflate(R.layout.item_video_recommend, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ((RecommendItemHolder) holder).bind(this.items.get(i));
        }

        public void setItems(List<Media> list) {
            // The list is cleared and then copied in, so later changes to the caller's list do not
            // reach the adapter. For example, 6 old items followed by 4 new ones leaves 4.
            if (this.items != null && this.items.size() > 0) {
                this.items.clear();
            }
            if (this.items != null) {
                this.items.addAll(list);
            }
            // tell the adapter that its data set changed
            notifyDataSetChanged();
        }
    }

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecommendView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is inflated into this view before binding, so recyclerView exists by the time
        // setupRecycler uses it.
        inflate(context, R.layout.fragment_video_recommend_view, this);
        butterknife.ButterKnife.bind(this);
        // The view keeps its layout space but stays hidden until showAndLoad.
        setVisibility(View.INVISIBLE);
        setupRecycler();
    }

    private void setupRecycler() {
        this.adapter = new RecommendAdapter();
        // Two columns, matching the item offsets below. setHasFixedSize lets RecyclerView skip
        // re-measuring itself when the items change.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setSaveEnabled(true);
        // two columns: a gap between the columns and a top gap from the second row on
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                // Worked example: positions 0 and 2 sit in the left column and get a 15dp right
                // gap, while 1 and 3 get a 15dp left gap. Positions 0 and 1 form the first row
                // (position / 2 == 0) and get no top gap; 2 and 3 get 25dp above them.
                int position = recyclerView.getChildAdapterPosition(view);
                int dp2px = ScreenUtils.dp2px(recyclerView.getContext(), 15.0f);
                if (position % 2 == 0) {
                    rect.right = dp2px;
                } else {
                    rect.left = dp2px;
                }
                if (position / 2 != 0) {
                    rect.top = ScreenUtils.dp2px(recyclerView.getContext(), 25.0f);
                }
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    public void showAndLoad() {
        setVisibility(View.VISIBLE);
        if (this.recyclerView != null) {
            // This check skips the fetch only after unbinding has cleared the field; release by
            // itself does not stop it.
            UserApi2.getRecommendedVideos(this.sourceId).subscribe(RecommendAppendConsumer.create(this), RecommendErrorConsumer.getInstance());
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    void refreshItems(List<Media> list) {
        // A null or empty result is ignored, so the grid keeps what it showed before.
        if (this.adapter != null && list != null && list.size() > 0) {
            this.adapter.setItems(list);
        }
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    void appendItems(List<Media> list) {
        // Same guard as refreshItems. Because setItems clears first, this also replaces the items
        // on screen.
        if (this.adapter != null && list != null && list.size() > 0) {
            this.adapter.setItems(list);
        }
    }

    /**
     * Drops the listener, detaches the adapter and clears the adapter field. refreshItems and
     * appendItems do nothing afterwards, because they need that field.
     */
    public void release() {
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
            this.adapter = null;
        }
    }

    @OnClick({R.id.new_recommend})
    void onNewRecommend() {
        // A refresh request that does not pass the stored sourceId. Its results go through
        // refreshItems, and its errors are shown as toasts.
        UserApi2.getRecommendedVideos("").subscribe(RecommendRefreshConsumer.create(this), RecommendFailureConsumer.getInstance());
    }

    public void setListener(RecommendSelectListener recommendSelectListener) {
        this.listener = recommendSelectListener;
    }
}
