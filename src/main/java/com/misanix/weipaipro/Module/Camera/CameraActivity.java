/*
 * Records filtered camera video in segments, joins them into one MP4 and hands either that movie
 * or an MP4 picked from storage back to the caller as an upload result. Toggling the record
 * checkbox starts and stops segments through the filter engine, while a repeating shutter fade
 * drives the on-screen timer and the 10 and 300 second limits. Completing, by button or by the
 * time cap, sets recordFinished so the stop callback muxes on a worker thread. muxVideo then
 * reports through the main-thread Handler, which offers to publish the joined file. Segment files
 * are deleted after each mux attempt.
 */
package com.misanix.weipaipro.Module.Camera;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.seu.magicfilter.MagicEngine;
import com.seu.magicfilter.camera.CameraEngine;
import com.seu.magicfilter.encoder.video.TextureMovieEncoder;
import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.Model.Entities.ConfigEntity;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.Entities.UploadInfo;
import com.misanix.weipaipro.Module.Camera.View.FilterView;
import com.misanix.weipaipro.Module.Camera.View.OnSwipeTouchListener;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Utils.AnimUtils;
import com.misanix.weipaipro.Utils.FileUtils;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.View.ProgressDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CameraActivity extends AppCompatActivity {

    @BindView(R.id.camera_view)
    MagicCameraView cameraView;
    @BindView(R.id.camera_shutter)
    View cameraShutter;
    @BindView(R.id.camera_filter_view)
    FilterView filterView;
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

    private MagicEngine magicEngine;
    private ObjectAnimator animator;
    private ProgressDialog progressDialog;

    /**
     * Milliseconds of recording counted by the shutter animation. It is never reset, so the timer
     * keeps adding across paused and resumed segments.
     */
    private int duration = 0;
    /**
     * Set by onComplete and never cleared. It tells the stop-record callback in takeVideo to mux
     * the segments instead of just closing the progress dialog.
     */
    private boolean recordFinished = false;
    /**
     * Built with the creating thread's looper, the main thread for an activity, so muxVideo can
     * post from its worker thread. A what of 0 follows a written movie and 1 follows any
     * exception.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The wait dialog opened by onComplete or takeVideo is closed and the field cleared
            // before either result dialog is built.
            if(progressDialog!=null){
                progressDialog.dismiss();
                progressDialog =null;
            }
            switch (msg.what) {
                case 0:
                    new AlertDialog.Builder(CameraActivity.this)
                            .setTitle("温馨提示")
                            .setCancelable(false)
                            .setMessage("视频合成成功,已自动保存到相册!")
                            .setPositiveButton("立即发布", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Publishes the fixed mux output path as a recorded, not
                                    // album, video. The gallery copy is not the file handed on.
                                    publish(false,muxVideoFile());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 1:
                    // The failure dialog cannot be cancelled, and its only button leaves the
                    // activity.
                    new AlertDialog.Builder(CameraActivity.this)
                            .setTitle("温馨提示")
                            .setCancelable(false)
                            .setMessage("视频合成失败!")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // The complete button stays disabled and half transparent until the 10 second check in the
        // repeat listener enables it.
        cameraComplete.setEnabled(false);
        cameraComplete.setAlpha(0.5f);
        MagicEngine.Builder builder = new MagicEngine.Builder();
        // The engine gets the app cache directory as its video directory, the same directory
        // muxVideoFile writes into. It also gets the upload bitrate from the current config.
        magicEngine = builder.setVideoDir(Application.instance.getCacheDirectory())
                .build(cameraView);
        magicEngine.setBitRate(ConfigEntity.current().videoUploadBitrate);
        // Fades the shutter in and out every 500 ms for as long as recording runs. Each reversal
        // doubles as a timer tick for the listener below.
        animator = ObjectAnimator.ofFloat(cameraShutter, "alpha", 0.f, 1.f);
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.addListener(new Animator.AnimatorListener() {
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
                // Each repeat adds the 500 ms animation duration. After 20 repeats the total is
                // 10000 ms, second is 10, the text shows 00:10 and the complete button fades in.
                // After 600 repeats second reaches 300, the text shows 05:00 and onComplete stops
                // recording.
                duration += animation.getDuration();
                int second = duration / 1000;
                cameraTime.setText(String.format("%02d:%02d", second / 60, second % 60));
                // minimum recording length (seconds) before completing is allowed
                if (second >= 10 && !cameraComplete.isEnabled()) {
                    cameraComplete.setEnabled(true);
                    AlphaAnimation animation1 = new AlphaAnimation(cameraComplete.getAlpha(), 1.0f);
                    cameraComplete.setAlpha(1.0f);
                    animation1.setDuration(500);
                    cameraComplete.startAnimation(animation1);
                }
                // maximum recording length (seconds)
                if (second >= 300) {
                    onComplete();
                }
            }
        });
        filterView.setListener(new FilterView.FilterViewListener() {
            @Override
            public void onSelectedFilterType(MagicFilterType type) {
                magicEngine.setFilter(type);
            }
        });
        // Horizontal swipes on the preview step the filter pager one item forward or back. They
        // only work while the record checkbox is unchecked, so the filter cannot change
        // mid-segment.
        OnSwipeTouchListener onSwipeTouchListener = new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeLeft() {
                if (!cameraRecord.isChecked()) {
                    filterView.setCurrentItem(filterView.getCurrentItem() + 1);
                }
            }

            @Override
            public void onSwipeRight() {
                if (!cameraRecord.isChecked()) {
                    filterView.setCurrentItem(filterView.getCurrentItem() - 1);
                }
            }
        };
        cameraView.setOnTouchListener(onSwipeTouchListener);
        // Only devices reporting more than one camera show the switch button. INVISIBLE keeps its
        // layout space.
        if (Camera.getNumberOfCameras() > 1) {
            cameraSwitch.setVisibility(View.VISIBLE);
        } else {
            cameraSwitch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the flash checkbox only if the current camera lists torch mode among its flash modes.
     * A null list is treated as no flash.
     */
    void updateView() {
        Camera.Parameters parameters = CameraEngine.getCamera().getParameters();
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            //有闪光灯
            AnimUtils.fadeIn(cameraFlash);
            // Resetting to unchecked fires onFlash when the box was checked, which writes flash
            // mode off to the newly opened camera.
            cameraFlash.setChecked(false);
        } else {
            //没有闪光灯
            AnimUtils.fadeOut(cameraFlash);
        }
    }

    @OnClick(R.id.camera_switch)
    void onSwitch() {
        magicEngine.switchCamera();
        updateView();
    }

    @OnCheckedChanged(R.id.camera_flash)
    void onFlash() {
        // Reads the live camera parameters, swaps only the flash mode between torch and off, and
        // writes them back. The binding calls this on every checked change, including programmatic
        // ones.
        Camera.Parameters parameters = CameraEngine.getCamera().getParameters();
        if (cameraFlash.isChecked()) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        CameraEngine.getCamera().setParameters(parameters);
    }

    @OnClick(R.id.camera_close)
    void onClose() {
        finish();
    }

    @OnClick(R.id.camera_album)
    void onAlbum() {
        // Asks any picker for an openable MP4. The result returns to onActivityResult under
        // request code 10001.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/mp4");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择视频"), 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                Uri uri = data.getData();
                String path = FileUtils.getPath(this, uri);
                if (path == null) {
                    ToastUtils.showToast("视频文件选择出错");
                    return;
                }
                File file = new File(path);
                // Only existing files whose path ends in .mp4 or .MP4 pass. A mixed-case ending
                // such as .Mp4 falls through to the error toast.
                if (file.exists() && (file.getAbsolutePath().endsWith(".mp4") || file.getAbsolutePath().endsWith(".MP4"))) {
                    // Size is in MiB: a 52428800 byte file gives 50.0 and passes. Anything over
                    // 100 or below 0.001, about 1 KB, is rejected.
                    double size = file.length() / (1024.0 * 1024);
                    if (size > 100 || size < 0.001) {
                        ToastUtils.showToast("视频文件大小不满足要求");
                        return;
                    }
                    new AlertDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage("视频导入成功!")
                            .setPositiveButton("马上发布", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    publish(true,file);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    ToastUtils.showToast("视频文件选择出错");
                }
            }
        }
    }

    /**
     * Returns the file to the calling activity as an UploadInfo extra under the action publish,
     * marking whether it came from the album, then closes this screen.
     */
    private void publish(boolean fromAlbum, File videoFile){
        UploadInfo info = new UploadInfo();
        info.isFromAlbum = fromAlbum;
        info.videoFile = videoFile;
        Intent intent = new Intent();
        intent.setAction("publish");
        intent.putExtra("uploadInfo", info);
        setResult(RESULT_OK,intent);
        finish();
    }

    @OnClick(R.id.camera_complete)
    void onComplete() {
        // The flag must be set before unchecking, because setChecked runs takeVideo synchronously
        // through the checked-change listener and its stop callback reads recordFinished.
        recordFinished = true;
        if (cameraRecord.isChecked()) {
            cameraRecord.setChecked(false);
        } else {
            // Nothing is recording here, so the segments already stopped are muxed right away on a
            // worker thread behind the wait dialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("视频处理中");
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    muxVideo();
                }
            }).start();
        }
    }

    /**
     * Joins every existing segment in magicEngine.videoFileList into one movie, in list order. All
     * audio tracks are appended into one track and all video tracks into another.
     */
    protected void muxVideo(){
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Movie movie = new Movie();
        List<Movie> moviesList = new LinkedList<>();
        try {
            for(File file : magicEngine.videoFileList) {
                // A segment whose file is gone is skipped rather than failing the whole mux.
                if (file.exists()) {
                    moviesList.add(MovieCreator.build(file.getAbsolutePath()));
                }
            }
            List<Track> videoTracks = new LinkedList<>();
            List<Track> audioTracks = new LinkedList<>();
            for (Movie m : moviesList) {
                for (Track t : m.getTracks()) {
                    // Tracks are sorted by their MP4 handler type. A track with any other handler
                    // is dropped.
                    if (t.getHandler().equals("soun")) {
                        audioTracks.add(t);
                    }
                    if (t.getHandler().equals("vide")) {
                        videoTracks.add(t);
                    }
                }
            }
            // A kind with no tracks is left out, so a recording without audio still yields a
            // video-only file.
            if (audioTracks.size() > 0) {
                movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                movie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
            Container out = new DefaultMp4Builder().build(movie);
            File mFile = muxVideoFile();
            // The output name never changes, so the previous result is removed before writing.
            if(mFile.exists()){
                mFile.delete();
            }
            // The channel is closed in finally, so a failed write still releases the file. The
            // exception then reaches the outer catch, which posts failure.
            FileChannel fc = new RandomAccessFile(mFile, "rw").getChannel();
            try {
                out.writeContainer(fc);
            } finally {
                fc.close();
            }

            // The gallery copy is best effort: a missing DCIM folder only skips it, a failed copy
            // is only logged, and success is still posted.
            File dcim = nextDcimVideoFile();
            if(dcim != null){
                try {
                    FileUtils.copy(mFile,dcim);
                }catch (Exception e){
                    Log.e("保存相册",e.toString());
                }
            }
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        // Cleanup runs after both success and failure. It deletes every segment file and empties
        // the list, so the next recording starts from none.
        moviesList.clear();
        for(int i = 0; i < magicEngine.videoFileList.size(); i++) {
            File file = magicEngine.videoFileList.get(i);
            if (file.exists()) {
                file.delete();
            }
        }
        magicEngine.videoFileList.clear();
    }

    @OnCheckedChanged(R.id.camera_record)
    void takeVideo(CheckBox view) {
        filterView.setEnabled(!view.isChecked());
        // Once the record box has changed, the camera switch stays hidden for the rest of the
        // session, in both directions.
        cameraSwitch.setVisibility(View.INVISIBLE);
        if (view.isChecked()) {
            // An enabled album button marks the first segment. Only then is the album disabled and
            // the record button restyled; later segments just restart the timer and the encoder.
            if (cameraAlbum.isEnabled()) {
                cameraAlbum.setEnabled(false);
                cameraAlbum.setAlpha(0.5f);
                view.setBackgroundResource(R.drawable.selector_camera_record);
                animator.start();
                magicEngine.startRecord();
            } else {
                animator.start();
                magicEngine.startRecord();
            }
        } else {
            // Stops the timer ticks until recording resumes.
            animator.end();
            progressDialog = new ProgressDialog(this);
            // The processing text appears only when this stop ends the whole recording. A plain
            // pause shows the dialog without it.
            if (recordFinished) {
                progressDialog.setMessage("视频处理中");
            }
            progressDialog.show();
            magicEngine.stopRecord(new TextureMovieEncoder.OnTextureMovieEncoderFinishedListener() {
                @Override
                public void onRecordFinished() {
                    // After a final stop the segments are muxed off the main thread and the dialog
                    // stays up until the handler dismisses it. After a pause the dialog just
                    // closes.
                    if(recordFinished){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                muxVideo();
                            }
                        }).start();
                    }else{
                        progressDialog.dismiss();
                    }

                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen unchecks the record box, which stops an ongoing segment through
        // takeVideo. When the box is already unchecked, no change fires.
        cameraRecord.setChecked(false);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        animator.end();
        animator = null;
        magicEngine = null;
    }

    /** The recorded parts joined into one movie, in the app's cache folder. */
    private static File muxVideoFile() {
        // Each mux writes to this one name, so only the latest joined movie is kept.
        return new File(Application.instance.getCacheDirectory(), "misanix_mux_video.mp4");
    }

    /** A new file in the gallery's camera folder for a copy of the movie, or null without one. */
    private static File nextDcimVideoFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Locale.US keeps the timestamp digits ASCII. Two calls within the same second return the
        // same name.
        return new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
    }
}
