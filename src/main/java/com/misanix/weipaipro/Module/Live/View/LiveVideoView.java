/*
 * Video-room overlay whose comment, gift and share buttons forward to the LiveGroupView in
 * groupView: comment opens its input, gift shows its gift popup, and share shows its share popup
 * with false.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.R;

public class LiveVideoView extends FrameLayout {
    /**
     * Live group view
     */
    @BindView(R.id.live_group_view)
    public LiveGroupView groupView;

    /**
     * Passes null attributes and style 0 to the three-argument constructor, which inflates the
     * layout and binds the views.
     */
    public LiveVideoView(Context context) {
        this(context, null, 0);
    }

    public LiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_video, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.live_comment_btn)
    void onComment() {
        groupView.showInput();
    }

    @OnClick(R.id.live_gift_btn)
    void onGift() {
        groupView.liveGiftPopupView.show();
    }

    @OnClick(R.id.live_share_btn)
    void onShare() {
        groupView.liveSharePopupView.show(false);
    }

}
