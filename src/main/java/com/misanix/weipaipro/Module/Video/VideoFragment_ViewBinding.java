/*
 * Connects a VideoFragment to its inflated layout. The constructor looks up each required child
 * view, stores it in the fragment's fields, and attaches debounced click listeners that forward
 * taps to the fragment's handler methods. unbind reverses this by nulling the fragment's view
 * fields and detaching every listener, and a second call throws. The private view fields are read
 * only in unbind, so listeners can be removed there, including from the three clickable views that
 * have no field on the fragment.
 */
package com.misanix.weipaipro.Module.Video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.misanix.weipaipro.Module.Video.View.PlayerView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  private View view2131493070;

  private View view2131493088;

  private View view2131493082;

  private View view2131493093;

  private View view2131493081;

  private View view2131493083;

  @UiThread
  public VideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must contain every view listed here.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.recyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recycler_view_pager, "field 'recyclerViewPager'", RecyclerViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.userDiamondView = Utils.findRequiredViewAsType(source, R.id.user_diamond, "field 'userDiamondView'", TextView.class);
    // A view that has both a field and a click handler is looked up once as a plain View and then
    // cast. The same reference feeds the field, the listener and the stored copy that unbind uses.
    view = Utils.findRequiredView(source, R.id.user_avatar_view, "field 'userAvatarView' and method 'onAvatar'");
    target.userAvatarView = Utils.castView(view, R.id.user_avatar_view, "field 'userAvatarView'", AvatarView.class);
    view2131493070 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a rapid double tap reaches onAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatar();
      }
    });
    target.videoDesciption = Utils.findRequiredViewAsType(source, R.id.video_desciption, "field 'videoDesciption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_follow, "field 'userFollow' and method 'onUserFollow'");
    target.userFollow = Utils.castView(view, R.id.user_follow, "field 'userFollow'", Button.class);
    view2131493088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserFollow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_like, "field 'videoLike' and method 'onLike'");
    target.videoLike = Utils.castView(view, R.id.video_like, "field 'videoLike'", ImageButton.class);
    view2131493082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageButton before passing it, so onLike receives
        // the like button itself rather than a plain View.
        target.onLike(Utils.<ImageButton>castParam(p0, "doClick", 0, "onLike", 0));
      }
    });
    target.giftPresenter = Utils.findRequiredViewAsType(source, R.id.gift_presenter, "field 'giftPresenter'", RelativeLayout.class);
    // The close, share and gift buttons are bound only for their clicks. No fragment field holds
    // them.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'actionClose'");
    view2131493093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_share, "method 'onShare'");
    view2131493081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_gift, "method 'onGift'");
    view2131493083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGift();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the fragment from holding views of a layout that has been
    // unbound.
    target.playerView = null;
    target.recyclerViewPager = null;
    target.progressBar = null;
    target.userNameView = null;
    target.userDiamondView = null;
    target.userAvatarView = null;
    target.videoDesciption = null;
    target.userFollow = null;
    target.videoLike = null;
    target.giftPresenter = null;

    // Each listener is detached before its reference is dropped, so these views can no longer call
    // back into the fragment.
    view2131493070.setOnClickListener(null);
    view2131493070 = null;
    view2131493088.setOnClickListener(null);
    view2131493088 = null;
    view2131493082.setOnClickListener(null);
    view2131493082 = null;
    view2131493093.setOnClickListener(null);
    view2131493093 = null;
    view2131493081.setOnClickListener(null);
    view2131493081 = null;
    view2131493083.setOnClickListener(null);
    view2131493083 = null;

    this.target = null;
  }
}
