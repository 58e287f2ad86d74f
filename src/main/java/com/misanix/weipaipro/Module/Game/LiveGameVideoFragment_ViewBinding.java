/*
 * Butter Knife binding for LiveGameVideoFragment. The constructor looks up each required view by
 * id, casts it into the fragment's fields, and connects btn_close and live_finish_back to onBack
 * and fullscreen to onFullScreen through debouncing click listeners. unbind sets those fields to
 * null and removes the listeners. Calling unbind a second time throws IllegalStateException.
 */
package com.misanix.weipaipro.Module.Game;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Module.Live.View.LiveFinishView;
import com.misanix.weipaipro.R;

public class LiveGameVideoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which serves as the marker that bindings are already cleared.
     */
    private LiveGameVideoFragment target;

    /**
     * These clicked views are kept so unbind can remove the listeners installed on them.
     */
    private View btnCloseView;
    private View fullScreenView;
    private View finishBackView;

    public LiveGameVideoFragment_ViewBinding(LiveGameVideoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type; the description string names the field in that error.
        target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", TXCloudVideoView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.video_view_pager, "field 'viewPager'", ViewPager.class);
        target.coverContainer = Utils.findRequiredViewAsType(source, R.id.video_cover_container, "field 'coverContainer'", FrameLayout.class);
        target.coverImageView = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'coverImageView'", ImageView.class);
        target.coverBgView = Utils.findRequiredViewAsType(source, R.id.video_cover_bg, "field 'coverBgView'", ImageView.class);
        target.finishView = Utils.findRequiredViewAsType(source, R.id.finish_view, "field 'finishView'", LiveFinishView.class);
        // The btn_close view serves both as the btnClose field and as the click source for onBack.
        btnCloseView = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onBack'");
        target.btnClose = Utils.castView(btnCloseView, R.id.btn_close, "field 'btnClose'", ImageView.class);
        btnCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
        fullScreenView = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullScreenView' and method 'onFullScreen'");
        target.fullScreenView = Utils.castView(fullScreenView, R.id.fullscreen, "field 'fullScreenView'", ImageView.class);
        fullScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFullScreen();
            }
        });

        // live_finish_back has no field; it is only wired to onBack, the same handler as
        // btn_close.
        finishBackView = Utils.findRequiredView(source, R.id.live_finish_back, "method 'onBack'");
        finishBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        LiveGameVideoFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so any later unbind hits the guard above.
        this.target = null;

        target.playView = null;
        target.viewPager = null;
        target.coverContainer = null;
        target.coverImageView = null;
        target.coverBgView = null;
        target.finishView = null;
        target.btnClose = null;
        target.fullScreenView =null;

        // Each click source drops its listener, so a click after unbind no longer reaches the
        // fragment.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        finishBackView.setOnClickListener(null);
        finishBackView = null;
    }
}
