/*
 * Drives a camera screen: a CameraView preview with controls for flash, beauty, camera switching,
 * recording, closing and picking a video from the album. Toggling the record CheckBox starts or
 * ends an endlessly reversing alpha animation on the shutter view. Each half-cycle of that
 * animation also serves as the recording clock: it updates the time label, reveals the complete
 * button after ten seconds and forces completion at five minutes. Album picks come back through
 * onActivityResult under request code 1024.
 */
package com.misanix.weipaipro.Module.Camera;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.misanix.weipaipro.Module.Camera.View.CameraView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 摄像内容片段
 */
public class CameraFragment extends BaseSimpleFragment {


    @BindView(R.id.camera_view)
    CameraView cameraView;

    @BindView(R.id.camera_shutter)
    View cameraShutter;

    @BindView(R.id.camera_album)
    View cameraAlbum;

    @BindView(R.id.camera_switch)
    View cameraSwitch;

    @BindView(R.id.camera_flash)
    CheckBox cameraFlash;

    @BindView(R.id.camera_time)
    TextView cameraTime;

    @BindView(R.id.camera_record)
    CheckBox cameraRecord;

    @BindView(R.id.camera_complete)
    View cameraComplete;

    /**
     * Created in onLazyInitView and set to null in onDestroyView, so the handlers that use it
     * depend on lazy init having run and the view still existing.
     */
    private ObjectAnimator shutterAnimator;
    /**
     * Recording time in milliseconds, advanced only by the shutter animator's repeat callback, 500
     * per repeat.
     */
    private int elapsedMillis;
    private boolean completing;
    private ProgressDialog progressDialog;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // 只有单摄像头时隐藏摄像头切换按钮
        if (!cameraView.isMultiCamera())
            cameraSwitch.setVisibility(View.INVISIBLE);

        // 快门动画
        shutterAnimator = ObjectAnimator.ofFloat(cameraShutter, "alpha", 0f, 1f);
        // Each half-cycle lasts 500 ms, and INFINITE with REVERSE pulses the shutter from
        // transparent to opaque and back, so onAnimationRepeat fires every 500 ms, which the
        // elapsed-time arithmetic below relies on.
        shutterAnimator.setDuration(500);
        shutterAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shutterAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        shutterAnimator.addListener(new Animator.AnimatorListener() {
            // Runs when the fade-in starts, making the button visible but fully transparent so
            // FadeIn animates it up from zero; once it is VISIBLE, the check in onAnimationRepeat
            // keeps the fade from replaying on later repeats.
            void showComplete(Animator animator) {
                cameraComplete.setVisibility(View.VISIBLE);
                cameraComplete.setAlpha(0f);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Example: after 20 repeats elapsedMillis is 10000, seconds is 10 and the label
                // reads 00:10; after 125 repeats it is 62500, seconds is 62, shown as 01:02 by the
                // integer division and modulo.
                elapsedMillis += animation.getDuration();
                int seconds = elapsedMillis / 1000;
                cameraTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));

                // 录制时间超过10秒，显示完成按钮
                if (seconds >= 10 && cameraComplete.getVisibility() != View.VISIBLE) {
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .onStart(this::showComplete)
                            .playOn(cameraComplete);
                }

                // 最多拍五分钟
                if (seconds >= 300) CameraFragment.this.onComplete();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    @OnClick(R.id.camera_album)
    void onAlbum() {
        // Opens the Boxing picker in video mode; 1024 is the request code that onActivityResult
        // checks for.
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                .withIntent(_mActivity, BoxingActivity.class)
                .start(CameraFragment.this, 1024);
    }

    @OnClick(R.id.camera_beauty)
    void onBeauty(CheckBox checkBox) {
        cameraView.setBeauty(checkBox.isChecked());
    }

    @OnCheckedChanged(R.id.camera_flash)
    void onFlash(CheckBox checkBox) {
        cameraView.setFlash(checkBox.isChecked());
    }

    @OnClick(R.id.camera_close)
    void onClose() {
        _mActivity.onBackPressed();
    }

    /**
     * While recording, this only unchecks the record box, which calls recordVideo and ends the
     * shutter animator, stopping the clock; no dialog appears in that branch. With recording
     * already off it shows a progress dialog and runs processRecording on a new thread, keeping
     * the one-second sleep off the main thread.
     */
    @OnClick(R.id.camera_complete)
    void onComplete() {
        completing = true;

        if (cameraRecord.isChecked()) cameraRecord.setChecked(false);
        else {
            progressDialog = new ProgressDialog(_mActivity);
            if (completing) progressDialog.withMessage("视频处理中");
            progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    processRecording();
                }
            }).start();
        }
    }

    /**
     * After switching, the flash box fades in when cameraView reports isFlashOn and fades out
     * otherwise; the box becomes visible as the fade-in starts and INVISIBLE only after the
     * fade-out ends.
     */
    @OnClick(R.id.camera_switch)
    void onSwitch() {
        cameraView.switchCamera();
        if (cameraView.isFlashOn()) {
            YoYo.with(Techniques.FadeIn)
                    .duration(250)
                    .onStart(this::showFlash)
                    .playOn(cameraFlash);
        } else {
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(this::hideFlash)
                    .playOn(cameraFlash);
        }
    }

    @OnCheckedChanged(R.id.camera_record)
    void recordVideo(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            if (cameraAlbum.getVisibility() == View.VISIBLE) {
                shutterAnimator.start();
            } else {
                shutterAnimator.start();
            }
        } else {
            shutterAnimator.end();
        }

        // On either toggle, the switch and album buttons fade out and become INVISIBLE; the
        // visibility guards keep an already hidden button from animating again.
        if (cameraSwitch.getVisibility() == View.VISIBLE)
            YoYo.with(Techniques.FadeOut).onEnd(this::hideSwitch).playOn(cameraSwitch);

        if (cameraAlbum.getVisibility() == View.VISIBLE)
            YoYo.with(Techniques.FadeOut).onEnd(this::hideAlbum).playOn(cameraAlbum);
    }

    private void compressVideo(boolean fromAlbum, File path) {
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    protected void processRecording() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Movie movie = new Movie();
        List<Track> videoTrackList = new LinkedList<>();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unchecking record here runs recordVideo, which ends the shutter animator so the clock
        // stops before the camera pauses.
        cameraRecord.setChecked(false);
        cameraView.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked item is used. Files of 80 * 1024 * 1024 = 83,886,080 bytes or more
        // get a toast; smaller ones go to compressVideo with the album flag set.
        if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            List medias = Boxing.getResult(data);
            if (medias == null || medias.size() <= 0) return;

            BaseMedia videoMedia = (BaseMedia) medias.get(0);

            if (videoMedia.getSize() >= 80 * 1024 * 1024) {
                ToastUtils.showToast("您选择的视频文件太大了");
            } else {
                compressVideo(true, new File(videoMedia.getPath()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the animator before dropping it, so its repeat callback stops touching views that
        // are being unbound.
        shutterAnimator.end();
        shutterAnimator = null;
    }

    void showFlash(Animator animator) {
        cameraFlash.setVisibility(View.VISIBLE);
    }

    void hideFlash(Animator animator) {
        cameraFlash.setVisibility(View.INVISIBLE);
    }

    void hideSwitch(Animator animator) {
        cameraSwitch.setVisibility(View.INVISIBLE);
    }

    void hideAlbum(Animator animator) {
        cameraAlbum.setVisibility(View.INVISIBLE);
    }
}
