/*
 * Hosts the home screen: four tab fragments in one container, switched by show and hide, and a
 * popup of capture choices that the camera tab opens once camera and microphone are granted. It
 * registers with EventBus when its view is created and unregisters when the view is destroyed.
 * Fragments posted as events are pushed through onPushFragment, which asks for confirmation when a
 * video is already playing. Activity results bring back picked videos (request 1025), which are
 * size-checked and sent to a preview, and the overlay permission needed for screen capture. Back
 * first closes the popup, then needs a second press within two seconds to leave.
 */
package com.misanix.weipaipro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Module.Attention.AttentionFragment;
import com.misanix.weipaipro.Module.Camera.PreviewFragment;
import com.misanix.weipaipro.Module.Game.LiveGameCaptureFragment;
import com.misanix.weipaipro.Module.Live.LiveCaptureFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Message.MessageFragment;
import com.misanix.weipaipro.Module.Mine.MineFragment;
import com.misanix.weipaipro.Module.Square.ChannelFragment;
import com.misanix.weipaipro.View.MainSelectorPopupView;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment
  implements MainSelectorPopupView.SelectorListener
{
  /**
   * Also checked in onActivityResult to report a denied overlay permission.
   */
  public static int OVERLAY_REQUEST_CODE = 1234;
  /**
   * Index 0 to 3 maps to the square, attention, message and mine tabs; filled in onViewCreated.
   */
  private BaseSimpleFragment[] tabFragments = new BaseSimpleFragment[4];
  @BindView(R.id.main_selector_popup_view)
  MainSelectorPopupView popupView;
  /**
   * Set by the first back press and cleared 2000 ms later by resetBackPressed.
   */
  boolean backPressed = false;

  public static HomeFragment newInstance()
  {
    Bundle bundle = new Bundle();

    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * When not granted, a dialog offers to open the system settings screen instead of the popup.
   */
  void onCameraPermissionResult(Boolean granted) {
    if (granted.booleanValue())
      this.popupView.show();
    else
      new android.support.v7.app.AlertDialog.Builder(this._mActivity)
        .setTitle("温馨提示")
        .setMessage("微拍需要获取相机和麦克风权限")
        .setPositiveButton("去设置", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          dialog.dismiss();
          HomeFragment.this.startActivity(new Intent("android.settings.SETTINGS"));
        }
      }).show();
  }

  @OnClick({R.id.tab_camera})
  public void actionCamera()
  {
    // With several permissions, RxPermissions emits one result that is true only if all are
    // granted.
    new com.tbruyelle.rxpermissions.RxPermissions(this._mActivity)
      .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
      .subscribe((Boolean granted) -> onCameraPermissionResult(granted));
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_home;
  }

  @Override
  protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator()
  {
    // All-zero animations, so this fragment has no transition.
    return new me.yokeyword.fragmentation.anim.FragmentAnimator(0, 0, 0, 0);
  }

  @Override
  public boolean onBackPressedSupport()
  {
    // Returning true consumes the press. Example: a press at t shows the toast; another before
    // t+2000 ms returns false, leaving the press to the host; after that the flag resets and the
    // next press warns again.
    if (this.popupView.isShown()) {
      this.popupView.hide();
      return true;
    }
    if (!this.backPressed) {
      this.backPressed = true;
      ToastUtils.showToast("再按一次退出程序");
      new Handler().postDelayed(() -> resetBackPressed(), 2000L);
      return true;
    }
    return false;
  }

  @Override
  public void onCertifyLater()
  {
    // The post is received by onPushFragment on this same fragment, which starts it.
    org.greenrobot.eventbus.EventBus.getDefault().post(LiveCaptureFragment.newInstance());
  }

  @Override
  public void onRecord()
  {
    // The picked video comes back through onActivityResult with request 1025.
    Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(this._mActivity, BoxingActivity.class).start(this, 1025);
  }

  @Override
  public void onScreen()
  {
    // Without overlay permission the settings screen opens and capture does not start; the user
    // must choose it again.
    if (checkOverlayPermission())
      org.greenrobot.eventbus.EventBus.getDefault().post(LiveGameCaptureFragment.newInstance());
  }

  public boolean checkOverlayPermission()
  {
    // Below API 23 no runtime check is made and true is returned.
    if (Build.VERSION.SDK_INT >= 23) {
      if (!Settings.canDrawOverlays(this._mActivity)) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this._mActivity.getPackageName()));
        startActivityForResult(intent, OVERLAY_REQUEST_CODE);
        return false;
      }
    }
    return true;
  }

  void resetBackPressed() {
    this.backPressed = false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the first selected item is used.
    if ((resultCode == Activity.RESULT_OK) && (requestCode == 1025))
    {
      List medias = Boxing.getResult(data);
      if ((medias != null) && (medias.size() > 0)) {
        BaseMedia media = (BaseMedia)medias.get(0);
        // 157286400 bytes is 150 × 1024 × 1024; a file of that size or more gets the too-large
        // toast instead of a preview.
        if (media.getSize() < 157286400L) {
          String path = media.getPath();
          org.greenrobot.eventbus.EventBus.getDefault().post(PreviewFragment.newInstance(path, true));
        } else {
          ToastUtils.showToast("您选择的视频文件太大了");
        }
      }
    }
    // Only reports a denied permission; capture is not started from here.
    if ((requestCode == OVERLAY_REQUEST_CODE) &&
      (Build.VERSION.SDK_INT >= 23) &&
      (!Settings.canDrawOverlays(this._mActivity)))
      ToastUtils.showToast("没有开启悬浮权限");
  }

  @Override
  public void onDestroyView()
  {
    // Balances the register call in onViewCreated, so each view creation registers exactly once.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    super.onDestroyView();
  }

  @org.greenrobot.eventbus.Subscribe(threadMode=ThreadMode.MAIN)
  public void onPushFragment(final me.yokeyword.fragmentation.SupportFragment fragment)
  {
    // Only one player is allowed: if either player fragment is on the stack, the user must confirm
    // before it is popped, itself included.
    if (((fragment instanceof LiveVideoFragment)) || ((fragment instanceof VideoFragment))) {
      me.yokeyword.fragmentation.SupportFragment playing = findFragment(LiveVideoFragment.class);
      if (playing == null)
        playing = findFragment(VideoFragment.class);
      if (playing != null) {
        final Class playingClass = playing.getClass();
        new android.support.v7.app.AlertDialog.Builder(this._mActivity)
          .setTitle("温馨提示")
          .setMessage("有一个视频正在播放，确认关闭并播放新视频?")
          .setNegativeButton("取消", null)
          .setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            // Starting inside the pop's after-action puts the new fragment on the stack only once
            // the old player is gone.
            HomeFragment.this.popTo(playingClass, true, () -> HomeFragment.this.start(fragment));
          }
        }).show();

        return;
      }
    }
    start(fragment);
  }

  @OnClick({R.id.tab_square, R.id.tab_attention, R.id.tab_mine, R.id.tab_message})
  public void onTabClick(RadioButton button)
  {
    if (this.tabFragments != null) {
      BaseSimpleFragment selected = null;
      switch (button.getId()) {
      case R.id.tab_square:
        selected = this.tabFragments[0];
        break;
      case R.id.tab_attention:
        selected = this.tabFragments[1];
        break;
      case R.id.tab_message:
        selected = this.tabFragments[2];
        break;
      case R.id.tab_mine:
        selected = this.tabFragments[3];
      }

      // A tab that is already showing gets onViewReady instead of being shown again.
      if (selected.isHidden()) {
        showHideFragment(selected);
      } else
        selected.onViewReady();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // After recreation the fragment manager has restored the tabs, so they are looked up by class
    // rather than added a second time; a fresh start loads all four with index 0 shown.
    if (savedInstanceState == null) {
      this.tabFragments[0] = ChannelFragment.newInstance();
      this.tabFragments[1] = AttentionFragment.newInstance();
      this.tabFragments[2] = MessageFragment.newInstance();
      this.tabFragments[3] = MineFragment.newInstance();
      loadMultipleRootFragment(R.id.fragment_home_container, 0, this.tabFragments[0], this.tabFragments[1], this.tabFragments[2], this.tabFragments[3]);
    } else {
      this.tabFragments[0] = findChildFragment(ChannelFragment.class);
      this.tabFragments[1] = findChildFragment(AttentionFragment.class);
      this.tabFragments[2] = findChildFragment(MessageFragment.class);
      this.tabFragments[3] = findChildFragment(MineFragment.class);
    }
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
    // Both the result and any error of the profile request are ignored here.
    UserApi2.getMyProfile().subscribe(object -> { }, error -> { });
    this.popupView.setListener(this);
    // The popup keeps its layout but stays hidden until shown.
    this.popupView.setVisibility(View.INVISIBLE);
  }
}
