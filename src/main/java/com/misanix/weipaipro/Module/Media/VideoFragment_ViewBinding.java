/*
 * Connects VideoFragment to its layout. The constructor looks up each required view by id, casts
 * it into the fragment's fields, and attaches debounced click listeners that call onTap,
 * actionClose, onReplay and onShareVideo. unbind reverses this: it nulls the fragment's view
 * fields, removes the four listeners and drops the stored references.
 */
package com.misanix.weipaipro.Module.Media;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Module.Media.View.RecommendView;
import com.misanix.weipaipro.R;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  private VideoFragment target;

  /**
   * The four view fields hold the clickable views so unbind can remove their listeners without
   * looking them up again.
   */
  private View view2131755308;

  private View view2131755321;

  private View view2131755479;

  private View view2131755480;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.play_view, "field 'playView' and method 'onTap'");
    target.playView = Utils.castView(view, R.id.play_view, "field 'playView'", TXCloudVideoView.class);
    view2131755308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTap();
      }
    });
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'coverImageView'", ImageView.class);
    target.coverContainer = Utils.findRequiredView(source, R.id.video_cover_container, "field 'coverContainer'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.video_view_pager, "field 'viewPager'", ViewPager.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.video_recommend, "field 'recommendView'", RecommendView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'actionClose'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClose();
      }
    });
    // The replay and share views get click listeners but are not kept in fragment fields.
    view = Utils.findRequiredView(source, R.id.video_replay, "method 'onReplay'");
    view2131755479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplay();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_video, "method 'onShareVideo'");
    view2131755480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareVideo();
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so unbind runs at most once.
    this.target = null;

    target.playView = null;
    target.coverImageView = null;
    target.coverContainer = null;
    target.viewPager = null;
    target.recommendView = null;
    target.btnClose = null;

    // Removing each listener stops clicks from reaching the fragment after unbind.
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755479.setOnClickListener(null);
    view2131755479 = null;
    view2131755480.setOnClickListener(null);
    view2131755480 = null;
  }
}
