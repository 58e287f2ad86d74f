/*
 * Shows a video file in a looping VideoView and publishes it on request. The path and the album
 * flag come in through the arguments Bundle that newInstance fills and onCreate reads. Publishing
 * first reads a cover frame and the display size with MediaMetadataRetriever. It stops early if no
 * frame can be read. Otherwise it pauses playback, shows a progress dialog and passes everything
 * to MediaApi.uploadVideo. Either result closes the dialog; success also leaves the screen through
 * the activity's back handling.
 */
package com.misanix.weipaipro.Module.Camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.VideoView;

import com.misanix.weipaipro.Model.api.MediaApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

/**
 * 视频预览发布界面: plays the picked or recorded video in a loop; publishing uploads the video with
 * its first frame as cover (OSS) and submits it with its size and visibility.
 */
public class PreviewFragment extends BaseFragment {
    VideoView previewVideo;
    CheckBox previewVisible;

    private String path;
    /**
     * True when the video was picked from the album rather than recorded here.
     */
    private boolean fromAlbum;

    /**
     * The keys written here must match the ones read back in onCreate.
     */
    public static PreviewFragment newInstance(String path, boolean fromAlbum) {
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putBoolean("fromAlbum", fromAlbum);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is static and gets the dialog passed in, so the error path only touches that dialog.
     * The toast shows the throwable's own message.
     */
    static void onPublishError(ProgressDialog pd, Throwable throwable) {
        pd.dismiss();
        ToastUtils.showToast(throwable.getMessage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, path stays null and fromAlbum stays false.
        if (args != null) {
            path = args.getString("path");
            fromAlbum = args.getBoolean("fromAlbum");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here: no generated binding exists for this class.
        previewVideo = (VideoView) view.findViewById(R.id.preview_video);
        previewVisible = (CheckBox) view.findViewById(R.id.preview_visible);
        view.findViewById(R.id.back).setOnClickListener(v -> onBack());
        view.findViewById(R.id.preview_publish).setOnClickListener(v -> onPublish());
        // Looping can only be set on the MediaPlayer, which exists once the video is prepared, so
        // it is set in this callback.
        previewVideo.setOnPreparedListener(mp -> mp.setLooping(true));
        previewVideo.setVideoPath(path);
        previewVideo.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused when the fragment is paused and is not restarted in this class.
        previewVideo.pause();
    }

    void onBack() {
        _mActivity.onBackPressed();
    }

    void onPublish() {
        Bitmap cover = null;
        int width = 0;
        int height = 0;
        // The retriever is released in the finally block whether or not reading succeeded. Errors
        // from the release itself are ignored.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            cover = retriever.getFrameAtTime();
            // Missing or non-numeric metadata becomes 0 through parseInt, so the size can be sent
            // as 0×0.
            width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // A portrait recording is stored rotated; the published size is the one shown.
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // For example, a stored 1920×1080 with rotation 90 is published as width 1080, height
            // 1920.
            if (rotation == 90 || rotation == 270) {
                int w = width;
                width = height;
                height = w;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // A bad path makes setDataSource throw before a frame is read, so cover stays null and
        // nothing is uploaded.
        if (cover == null) {
            ToastUtils.showToast("无法读取该视频");
            return;
        }

        // Pausing stops playback while the upload runs.
        previewVideo.pause();
        ProgressDialog pd = new ProgressDialog(_mActivity);
        pd.withMessage("发布中");
        pd.show();
        MediaApi.uploadVideo(_mActivity, path, cover, previewVisible.isChecked(), "", 0, width, height, null)
                .subscribe(json -> onPublished(pd), throwable -> onPublishError(pd, (Throwable) throwable));
    }

    /**
     * Dismisses the dialog before leaving, so it does not outlive the screen.
     */
    void onPublished(ProgressDialog pd) {
        pd.dismiss();
        ToastUtils.showToast("发布成功");
        _mActivity.onBackPressed();
    }

    /**
     * Returns 0 for both null and unparsable text, so callers never see an exception.
     */
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
