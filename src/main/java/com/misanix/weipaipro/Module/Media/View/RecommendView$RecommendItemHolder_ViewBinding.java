/*
 * Connects one recommendation grid cell's views to its RecommendItemHolder. The constructor looks
 * up the cover, play-count and like-count views in the cell and routes cover taps to onTapVideo,
 * and unbind reverses this. ButterKnife.bind in the holder's constructor creates this object, so
 * the fields are filled before bind(Media) runs.
 */
package com.misanix.weipaipro.Module.Media.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class RecommendView$RecommendItemHolder_ViewBinding implements Unbinder {
    private RecommendView.RecommendItemHolder target;
    private View videoCoverButton;

    public RecommendView$RecommendItemHolder_ViewBinding(RecommendView.RecommendItemHolder recommendItemHolder, View view) {
        this.target = recommendItemHolder;
        // The description string goes into the exception message if the layout lacks this id. The
        // cover view is found once and serves as both the field and the click target.
        View findRequiredView = Utils.findRequiredView(view, R.id.video_cover, "field 'videoCover' and method 'onTapVideo'");
        recommendItemHolder.videoCover = Utils.castView(findRequiredView, R.id.video_cover, "field 'videoCover'", ImageView.class);
        this.videoCoverButton = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                recommendItemHolder.onTapVideo();
            }
        });
        recommendItemHolder.videoPlayCount = Utils.findRequiredViewAsType(view, R.id.video_play_count, "field 'videoPlayCount'", TextView.class);
        recommendItemHolder.videoLikeCount = Utils.findRequiredViewAsType(view, R.id.video_like_count, "field 'videoLikeCount'", TextView.class);
    }

    @Override
    public void unbind() {
        RecommendView.RecommendItemHolder recommendItemHolder = this.target;
        // target is set to null just below, so a second unbind fails here instead of running
        // twice.
        if (recommendItemHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        recommendItemHolder.videoCover = null;
        recommendItemHolder.videoPlayCount = null;
        recommendItemHolder.videoLikeCount = null;
        this.videoCoverButton.setOnClickListener(null);
        this.videoCoverButton = null;
    }
}
