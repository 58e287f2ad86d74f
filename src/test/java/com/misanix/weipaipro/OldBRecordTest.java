package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;


import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.MainTabActivity;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.activity.record.CameraActivity;
import com.misanix.weipaipro.activity.record.MediaVideoActivity;
import com.misanix.weipaipro.activity.record.PreviewActivity;
import com.misanix.weipaipro.activity.record.PublishActivity;
import com.misanix.weipaipro.activity.record.SelectCoverActivity;
import com.misanix.weipaipro.activity.record.UploadActivity;
import com.misanix.weipaipro.bean.upload.Blog;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.widget.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import backend.OldB4Routes;

/** The older versions' recording, cover, publishing, upload queue and upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldBRecordTest.RecorderDevice.class)
public class OldBRecordTest {

    private AppHost host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // a phone with a back camera that records 480p
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1000000, 15, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        RecorderDevice.takes.clear();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The camera's recorder (a device): stop() leaves a real MP4 of the take, one frame per 100 ms. */
    @Implements(MediaRecorder.class)
    public static class RecorderDevice extends ShadowMediaRecorder {
        static final List<Integer> takes = new ArrayList<>();
        private long started;

        @Implementation
        protected void start() {
            super.start();
            started = System.currentTimeMillis();
        }

        @Implementation
        protected void stop() {
            super.stop();
            int frames = (int) Math.max(1, (System.currentTimeMillis() - started) / 100);
            writeClip(getOutputPath(), frames);
            takes.add(frames);
        }
    }

    /** A take as the camera device leaves it: a real MP4 of so many 100 ms frames (the camera stand-in's writer). */
    static void writeClip(String path, int frames) {
        try {
            com.yixia.camera.MediaRecorderBase.writeClip(path, frames);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The frames of a real MP4 file, read with mp4parser. */
    private static int framesOf(String path) throws IOException {
        return MovieCreator.build(path).getTracks().get(0).getSamples().size();
    }

    /** The screen the given one starts next (the main looper runs until there is one). */
    private Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        host.runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 30000);
        assertNotNull("no screen started", next[0]);
        return next[0];
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setComponent(new ComponentName(app, screen))).setup().get();
    }

    /** A take as CameraActivity.saveBlogAndVideo leaves it: the Video and Blog rows of the signed-in user. */
    private Video take(int frames) throws IOException {
        File file = File.createTempFile("take", ".mp4");
        writeClip(file.getPath(), frames);
        Video video = new Video();
        video.setUuid(UUID.randomUUID().toString());
        video.setPath(file.getPath());
        Blog blog = new Blog();
        blog.setVideoUuid(video.getUuid());
        blog.setUserId(new SharePreUtil(app).getValue("misanix_userid", ""));
        blog.setState(1);
        VideoDataSource.getInstance(app).insertOrUpdateBlogToLocalDB(blog);
        VideoDataSource.getInstance(app).insertOrUpdateVideoToLocalDB(video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(frames * 100, 0));
        return video;
    }

    /** The upload service as MainApplication starts it for a signed-in user; binding hands it out. */
    private UploadService uploadService() {
        UploadService service = Robolectric.buildService(UploadService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), service.onBind(null));
        return service;
    }

    /** Local videos as the phone's media store lists them (path, duration in ms). */
    public static class LocalVideos extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().contains("/audio/")) { // the phone's songs: path, duration, title, name, id, size, is music
                MatrixCursor songs = new MatrixCursor(projection);
                for (String song : new String[] {"晚风.mp3", "海边的日落.mp3", "七里香 - 周杰伦.mp3", "小幸运.mp3", "稻香.mp3"}) {
                    songs.addRow(new Object[] {"/sdcard/Music/" + song, "185000", song, song, 1, 3000000, 1});
                }
                return songs;
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media._ID});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The tab screen's record button; two segments joined into one real file; a local video picked. */
    @Test
    public void recordInSegmentsThenPickALocalVideo() throws Exception {
        File local = File.createTempFile("local", ".mp4");
        writeClip(local.getPath(), 80);
        LocalVideos.rows.clear();
        LocalVideos.rows.add(new Object[] {local.getPath(), "8000", 1});
        LocalVideos.rows.add(new Object[] {"/sdcard/DCIM/short.mp4", "3000", 2}); // under 6 s: not offered
        Robolectric.setupContentProvider(LocalVideos.class, MediaStore.AUTHORITY);
        MainTabActivity tab = host.signedInOldB();
        assertEquals("拍摄", ((RoundImageView) tab.findViewById(R.id.video_iv)).getText()); // the record icon's word
        AppHost.touch(tab.findViewById(R.id.video_iv));
        Intent toCamera = next(tab);
        CameraActivity camera = open(CameraActivity.class, toCamera);
        assertFalse(camera.findViewById(R.id.record_complete_tv).isEnabled()); // until the minimum length is recorded
        assertTrue(AppHost.contrast((android.widget.TextView) camera.findViewById(R.id.ablum_tv), camera.findViewById(R.id.media_video_iv)) >= 4.5f); // 相册 reads on its icon's ground
        assertFalse(camera.findViewById(R.id.activity_camera_capture_button).isShown() || camera.findViewById(R.id.camera_record).isShown()); // the other versions' record buttons
        View record = camera.findViewById(R.id.red_circle_iv);
        AppHost.touch(record); // record
        host.runFor(600);
        AppHost.touch(record); // pause
        AppHost.touch(record); // go on: a second segment
        View complete = camera.findViewById(R.id.record_complete_tv);
        assertTrue(host.runUntil(complete::isEnabled, 15000)); // the camera's timer counts real seconds to its minimum
        AppHost.touch(complete);
        Intent toPreview = next(camera);
        assertEquals(PreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        Video recorded = VideoDataSource.getInstance(app).getVideo(toPreview.getStringExtra("video_uuid"));
        assertEquals(2, RecorderDevice.takes.size());
        assertEquals(RecorderDevice.takes.get(0) + RecorderDevice.takes.get(1), framesOf(recorded.getPath()));
        Blog blog = VideoDataSource.getInstance(app).getBlog(recorded.getUuid());
        assertEquals(host.server.store.userByPhoneOrEmail("13800000001").id, blog.getUserId());
        CameraActivity paused = open(CameraActivity.class, toCamera); // record, pause, wait, complete: the wait is not recorded time
        AppHost.touch(paused.findViewById(R.id.red_circle_iv));
        assertTrue(host.runUntil(paused.findViewById(R.id.record_complete_tv)::isEnabled, 15000));
        AppHost.touch(paused.findViewById(R.id.red_circle_iv));
        host.runFor(3000);
        AppHost.touch(paused.findViewById(R.id.record_complete_tv));
        String[] saved = VideoDataSource.getInstance(app).getVideo(next(paused).getStringExtra("video_uuid")).getVideoDuration().split(":");
        int seconds = RecorderDevice.takes.get(2) / 10;
        assertTrue(seconds + " s recorded, saved as " + String.join(":", saved), Integer.parseInt(saved[0]) * 60 + Integer.parseInt(saved[1]) <= seconds + 1);

        AppHost.touch(tab.findViewById(R.id.video_iv));
        CameraActivity again = open(CameraActivity.class, next(tab));
        AppHost.touch(again.findViewById(R.id.ablum_fl));
        Intent toMedia = shadowOf(again).getNextStartedActivityForResult().intent;
        MediaVideoActivity media = open(MediaVideoActivity.class, toMedia);
        GridView grid = media.findViewById(R.id.media_video_gv);
        assertEquals(1, grid.getAdapter().getCount());
        host.idle();
        AppHost.touch(grid.getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(media).getResultCode());
        shadowOf(again).receiveResult(toMedia, Activity.RESULT_OK, shadowOf(media).getResultIntent());
        Intent picked = next(again);
        assertEquals(PreviewActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals(local.getPath(), VideoDataSource.getInstance(app).getVideo(picked.getStringExtra("video_uuid")).getPath());
        AppHost.touch(findText(again.getWindow().getDecorView(), "闪光灯", android.widget.TextView.class)); // the top icons read their words
        assertEquals(R.drawable.light_pressed, shadowOf(((android.widget.ImageView) again.findViewById(R.id.light_iv)).getDrawable()).getCreatedFromResId());
        AppHost.touch(findText(again.getWindow().getDecorView(), "切换", android.widget.TextView.class));
        AppHost.touch(findText(again.getWindow().getDecorView(), "返回", android.widget.TextView.class));
        assertTrue(again.isFinishing());
        MediaVideoActivity mediaAgain = open(MediaVideoActivity.class, toMedia); // the local videos' back reads 返回
        AppHost.touch(findText(mediaAgain.getWindow().getDecorView(), "返回", android.widget.TextView.class));
        assertTrue(mediaAgain.isFinishing());
    }

    /** The preview's frame strip: duration and pictures as the phone's retriever reads them. */
    private void decodable(Video video, int frames) {
        Uri uri = Uri.parse(video.getPath());
        long duration = frames * 100L;
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        for (int i = 0; i < 15; i++) {
            long at = i == 14 ? duration : duration / 15 * i;
            ShadowMediaMetadataRetriever.addFrame(app, uri, at * 1000, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        }
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return AppHost.find(root, type, v -> true);
    }

    /** The VCamera screen (declared; nothing starts it) records two parts, and encoding hands back one real MP4. */
    @Test
    public void vcameraRecordsPartsIntoOneFile() throws Exception {
        host.signedInOldB();
        com.misanix.weipaipro.activity.record.NewCameraActivity camera = open(
                com.misanix.weipaipro.activity.record.NewCameraActivity.class, new Intent());
        View record = camera.findViewById(R.id.red_circle_iv);
        AppHost.touch(record);
        host.runFor(500);
        AppHost.touch(record); // pause
        AppHost.touch(record);
        View complete = camera.findViewById(R.id.record_complete_tv);
        assertTrue(host.runUntil(complete::isShown, 15000)); // shown once 6 s are recorded
        AppHost.touch(complete);
        Intent toPreview = next(camera);
        com.yixia.camera.model.MediaObject parts = (com.yixia.camera.model.MediaObject) toPreview.getSerializableExtra("extra_media_object");
        assertEquals(2, parts.getMedaParts().size());
        assertEquals(parts.getDuration() / 100, framesOf(toPreview.getStringExtra("output")));
        assertEquals(toPreview.getStringExtra("output"),
                VideoDataSource.getInstance(app).getVideo(toPreview.getStringExtra("video_uuid")).getPath());
    }

    /** The preview's frames, a cover frame and a watermark from the stand-in's list, then publishing. */
    @Test
    public void previewChooseCoverAndWatermarkThenPublish() throws Exception {
        host.signedInOldB();
        UploadService service = uploadService();
        Video video = take(40);
        decodable(video, 40);
        PreviewActivity preview = open(PreviewActivity.class, new Intent().putExtra("video_uuid", video.getUuid())
                .putExtra("camera_rotate", 90));
        LinearLayout strip = preview.findViewById(R.id.video_screen_shot_ll);
        assertTrue(host.runUntil(() -> strip.getChildCount() == 15, 30000));
        android.widget.ImageButton playPause = preview.findViewById(R.id.mediacontroller_play_pause);
        assertTrue(AppHost.shows(playPause.getDrawable(), R.drawable.mediacontroller_play)); // reads 播放
        AppHost.touch(playPause); // plays: the next tap pauses
        assertEquals("pause", playPause.getTag());
        assertTrue(AppHost.shows(playPause.getDrawable(), R.drawable.mediacontroller_pause)); // reads 暂停
        android.widget.SeekBar bar = preview.findViewById(R.id.mediacontroller_seekbar);
        assertTrue(host.runUntil(() -> bar.getProgress() > 0, 30000));
        assertEquals(String.format("00:%02d", bar.getProgress()), ((android.widget.TextView) preview.findViewById(R.id.mediacontroller_time_current)).getText().toString()); // the clock reads the bar's second
        AppHost.touch(findText((View) preview.findViewById(R.id.back_iv).getParent(), "返回", android.widget.TextView.class)); // back reads 返回
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // and asks before the edit is given up
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.touch(preview.findViewById(R.id.finish_edit_tv));
        Intent toCover = next(preview);
        assertEquals(SelectCoverActivity.class.getName(), toCover.getComponent().getClassName());

        SelectCoverActivity cover = open(SelectCoverActivity.class, toCover);
        LinearLayout covers = cover.findViewById(R.id.cover_ll);
        assertTrue(host.runUntil(() -> covers.getChildCount() == 15, 30000));
        AppHost.touch(covers.getChildAt(3));
        assertTrue(((com.misanix.weipaipro.view.VideoScreenShotCell) covers.getChildAt(3)).getSelected());
        GridView marks = find(cover.findViewById(R.id.mark_vp), GridView.class);
        assertTrue(host.runUntil(() -> marks != null && marks.getAdapter() != null && marks.getAdapter().getCount() == 5, 30000));
        String img = host.server.baseUrl() + "files/marks/heart.png"; // the first mark after the profile and location ones
        assertTrue(host.runUntil(() -> MainApplication.mImageLoader.getDiskCache().get(img) != null
                && MainApplication.mImageLoader.getDiskCache().get(img).exists(), 30000));
        RelativeLayout picture = cover.findViewById(R.id.cover_rl);
        int before = picture.getChildCount();
        host.idle();
        AppHost.touch(marks.getChildAt(2));
        assertEquals(before + 1, picture.getChildCount());
        String bubble = host.server.baseUrl() + "files/marks/bubble.png"; // the next mark: a text tag
        assertTrue(host.runUntil(() -> MainApplication.mImageLoader.getDiskCache().get(bubble) != null
                && MainApplication.mImageLoader.getDiskCache().get(bubble).exists(), 30000));
        AppHost.touch(marks.getChildAt(3));
        View tag = picture.getChildAt(picture.getChildCount() - 1), screen = cover.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot)); // the tag shows, as the phone draws it
        int[] at = new int[2]; // the tag dragged 20 px right by a finger, then named: it stays where it was put
        tag.getLocationInWindow(at);
        float x = at[0] + tag.getWidth() / 2f, y = at[1] + tag.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        tag.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        tag.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x + 20, y, 0));
        tag.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x + 20, y, 0));
        host.idle();
        float moved = ((com.misanix.weipaipro.view.EditTagTouchView) tag).getCenterPoint().x;
        ((EditText) cover.findViewById(R.id.tag_input_et)).setText("海边");
        host.idle();
        screen.draw(new android.graphics.Canvas(shot));
        assertEquals(tag.getLeft() + tag.getWidth() / 2f + 20, moved, 1);
        assertEquals(moved, ((com.misanix.weipaipro.view.EditTagTouchView) tag).getCenterPoint().x, 0);
        AppHost.touch(cover.findViewById(R.id.finish_edit_tv));
        Intent toPublish = next(cover);
        assertEquals(PublishActivity.class.getName(), toPublish.getComponent().getClassName());

        PublishActivity publish = open(PublishActivity.class, toPublish);
        assertTrue(host.runUntil(() -> publish.findViewById(R.id.publish_bt).isEnabled(), 30000));
        android.graphics.Rect back = new android.graphics.Rect(), send = new android.graphics.Rect(); // 返回 and 发布 whole on the window, one bar at its top
        assertTrue(publish.findViewById(R.id.publish_back_iv).getGlobalVisibleRect(back) && publish.findViewById(R.id.publish_bt).getGlobalVisibleRect(send));
        assertTrue(send.height() == publish.findViewById(R.id.publish_bt).getHeight() && send.left > back.right && send.centerY() > back.top && send.centerY() < back.bottom);
        int[] text = new int[2], share = new int[2]; // the text field above the share options
        publish.findViewById(R.id.publish_video_intr_et1).getLocationInWindow(text);
        for (int id : new int[] {R.id.publish_qq_circle, R.id.publish_sina_weibo, R.id.publish_weixin_circle, R.id.publish_weixin_friend}) {
            publish.findViewById(id).getLocationInWindow(share);
            assertTrue(back.bottom <= text[1] && text[1] + publish.findViewById(R.id.publish_video_intr_et1).getHeight() <= share[1]);
        }
        ((EditText) publish.findViewById(R.id.publish_video_intr_et1)).setText("海边的日落");
        UserCenterActivity centre;
        ListView times;
        synchronized (host.server.store) { // the stand-in's upload, far quicker than a phone's, waits until one's centre shows the take
            AppHost.touch(publish.findViewById(R.id.publish_bt));
            Intent toCentre = next(publish);
            assertEquals(UserCenterActivity.class.getName(), toCentre.getComponent().getClassName());
            centre = open(UserCenterActivity.class, toCentre); // one's centre, while the take uploads
            times = takesList(centre);
            assertTrue(host.runUntil(() -> takes(times).getList().stream().anyMatch(cell -> cell.getTask() != null), 30000));
        }
        // the centre hears of the piece late, as a busy phone may: after the cover is in, while the publish is on its way
        com.misanix.weipaipro.bean.upload.Task task = service.getTaskList().get(0);
        for (long end = System.currentTimeMillis() + 30000; task.getPercent() == 0 && System.currentTimeMillis() < end; ) Thread.sleep(1);
        synchronized (host.server.store) { // the cover waits; the piece's progress is read, not yet heard
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                    && shadowOf(app).getBroadcastIntents().stream().noneMatch(sent -> UploadService.UPLOAD_SERVICE_ACTION_PROGRESS.equals(sent.getAction()) && sent.getIntExtra("percent", 0) > 0); ) {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
        }
        for (long end = System.currentTimeMillis() + 30000; task.getPercent() < 100 && System.currentTimeMillis() < end; ) Thread.sleep(1);
        synchronized (host.server.store) { // the publish waits; the centre hears of the piece
            host.idle();
        }
        OldB4Routes.Data up = host.server.store.oldb4;
        assertTrue(host.runUntil(() -> up.published.containsKey(video.getUuid()), 30000));
        host.runFor(500); // the last progress reaches the centre's cells
        assertEquals("海边的日落", up.published.get(video.getUuid()).get("video_desc").getAsString());
        assertTrue(Arrays.equals(Files.readAllBytes(new File(video.getPath()).toPath()), up.uploads.get(video.getUuid()).bytes.toByteArray()));
        assertTrue(Arrays.equals(Files.readAllBytes(new File(toPublish.getStringExtra("screen_shot_path")).toPath()),
                up.covers.get(video.getUuid()).get(1)));
        assertTrue(host.runUntil(() -> service.getTaskList().isEmpty(), 30000));
        SelectCoverActivity again = open(SelectCoverActivity.class, toCover); // the cover page again: its back reads 返回
        AppHost.touch(findText((View) again.findViewById(R.id.back_iv).getParent(), "返回", android.widget.TextView.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // and asks before the cover is given up
        ShadowDialog.getLatestDialog().dismiss();
        PublishActivity publishAgain = open(PublishActivity.class, toPublish); // so does the publish page's
        host.runFor(1000); // the take is published and gone: 发布 there publishes nothing, and the page stays
        AppHost.touch(publishAgain.findViewById(R.id.publish_bt));
        org.junit.Assert.assertNull(shadowOf(publishAgain).getNextStartedActivity());
        AppHost.touch(findText(publishAgain.getWindow().getDecorView(), "返回", android.widget.TextView.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // and asks before publishing is given up
    }

    /** Publishing in the background while the queue is open: pieces, progress, the share after it. */
    @Test
    public void uploadInTheBackgroundThenShare() throws Exception {
        host.signedInOldB();
        UploadService service = uploadService();
        Video video = take(120); // 246 kB: three pieces of 100 kB
        UploadActivity queue = open(UploadActivity.class, new Intent());
        ListView list = queue.findViewById(R.id.upload_list_listview);
        PublishActivity publish = open(PublishActivity.class, new Intent().putExtra("video_uuid", video.getUuid()));
        assertTrue(host.runUntil(() -> publish.findViewById(R.id.publish_bt).isEnabled(), 30000));
        AppHost.touch(publish.findViewById(R.id.publish_sina_weibo)); // signs in to the share stand-in
        host.idle();
        assertTrue(((android.widget.CheckBox) publish.findViewById(R.id.publish_sina_weibo)).isChecked());
        ((EditText) publish.findViewById(R.id.publish_video_intr_et1)).setText("第一次上传");
        synchronized (host.server.store) { // the upload waits while the user opens 删除 and backs out of it
            AppHost.touch(publish.findViewById(R.id.publish_bt));
            host.idle();
            assertEquals(1, list.getAdapter().getCount()); // the queue lists the task at once
            AppHost.touch(list.getChildAt(0).findViewById(R.id.upload_list_row_delete));
            ShadowDialog.getLatestDialog().onBackPressed(); // not deleted: it goes on
        }
        OldB4Routes.Data up = host.server.store.oldb4;
        assertTrue(host.runUntil(() -> !up.shares.isEmpty(), 30000));
        assertTrue(host.runUntil(() -> list.getAdapter().getCount() == 0, 30000));
        OldB4Routes.Upload file = up.uploads.get(video.getUuid());
        assertEquals(3, file.pieces);
        assertTrue(file.complete);
        assertTrue(Arrays.equals(Files.readAllBytes(new File(video.getPath()).toPath()), file.bytes.toByteArray()));
        assertEquals("第一次上传", up.published.get(video.getUuid()).get("video_desc").getAsString());
        assertEquals("third_share_sina publish", up.shares.get(0).get("platform").getAsString() + " " + up.shares.get(0).get("action").getAsString());
        List<Integer> progress = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (UploadService.UPLOAD_SERVICE_ACTION_PROGRESS.equals(sent.getAction()) && video.getUuid().equals(sent.getStringExtra("video_uuid"))) {
                progress.add(sent.getIntExtra("percent", -1));
            }
        }
        List<Integer> between = new ArrayList<>(progress);
        between.removeIf(percent -> percent <= 0 || percent >= 100);
        List<Integer> sorted = new ArrayList<>(progress);
        java.util.Collections.sort(sorted);
        assertTrue(progress.toString(), between.size() >= 2 && sorted.equals(progress) && progress.get(progress.size() - 1) == 100);
    }

    /** The tab screen's version check offers a newer version; the service downloads it and hands it to the installer. */
    @Test
    public void upgradeDownloadsTheApkInTheBackground() throws Exception {
        byte[] apk = new byte[150 * 1024];
        Arrays.fill(apk, (byte) 7);
        host.server.putFile("misanix_upgrade.apk", apk);
        host.server.store.version.addProperty("version_state", 1);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File target = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/misanix/download/misanix_upgrade.apk");
        android.content.pm.Signature key = new android.content.pm.Signature("3082010a0282010100c0ffee");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new android.content.pm.Signature[] {key};
        android.content.pm.PackageInfo archive = new android.content.pm.PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new android.content.pm.Signature[] {key};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(target.getPath(), archive);

        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        assertTrue(host.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.misanix.weipaipro.view.UpdateUI, 30000));
        AppHost.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        Intent start;
        do { // the tab screen started its own services before
            start = shadowOf(app).getNextStartedService();
        } while (!com.misanix.weipaipro.service.AppUpgradeService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildService(com.misanix.weipaipro.service.AppUpgradeService.class, start).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        assertTrue(host.runUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 30000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(Uri.fromFile(target), install[0].getData());
        assertTrue(Arrays.equals(apk, Files.readAllBytes(target.toPath())));
    }

    /** A piece the server already holds is answered with its offset (104); the upload goes on from there, whole. */
    @Test
    public void uploadGoesOnFromTheServersOffset() throws Exception {
        host.signedInOldB();
        UploadService service = uploadService();
        Video video = take(120);
        byte[] whole = Files.readAllBytes(new File(video.getPath()).toPath());
        OldB4Routes.Upload earlier = new OldB4Routes.Upload("video"); // a first piece that arrived before the phone lost the answer
        earlier.bytes.write(whole, 0, 100000);
        host.server.store.oldb4.uploads.put(video.getUuid(), earlier);
        PublishActivity publish = open(PublishActivity.class, new Intent().putExtra("video_uuid", video.getUuid()));
        assertTrue(host.runUntil(() -> publish.findViewById(R.id.publish_bt).isEnabled(), 30000));
        AppHost.touch(publish.findViewById(R.id.publish_bt));
        assertTrue(host.runUntil(() -> host.server.store.oldb4.published.containsKey(video.getUuid()), 30000));
        assertEquals(2, earlier.pieces);
        assertTrue(Arrays.equals(whole, earlier.bytes.toByteArray()));
        assertTrue(host.runUntil(() -> service.getTaskList().isEmpty(), 30000));
    }

    /** Paused on one's centre while its last cover uploads, the take stays there paused; started again, it is published. */
    @Test
    public void pauseWhileTheLastCoverUploadsThenGoOn() throws Exception {
        host.signedInOldB();
        UploadService service = uploadService();
        Video video = take(10);
        com.misanix.weipaipro.bean.upload.VideoCover shot = new com.misanix.weipaipro.bean.upload.VideoCover(); // as the cover page leaves it
        shot.setVideoUuid(video.getUuid());
        shot.setCoverPath(File.createTempFile("cover", ".jpg").getPath());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot.getCoverPath())) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        VideoDataSource.getInstance(app).insertOrUpdateVideoCoverToLocalDB(shot);
        PublishActivity publish = open(PublishActivity.class, new Intent().putExtra("video_uuid", video.getUuid()).putExtra("screen_shot_path", shot.getCoverPath()));
        assertTrue(host.runUntil(() -> publish.findViewById(R.id.publish_bt).isEnabled(), 30000));
        ListView times;
        synchronized (host.server.store) { // no request of the upload is answered while this is held
            AppHost.touch(publish.findViewById(R.id.publish_bt));
            times = takesList(open(UserCenterActivity.class, next(publish)));
            assertTrue(host.runUntil(() -> takes(times).getLocalVideoList().size() == 1, 30000));
        }
        // the piece and its completion go through; while the last cover waits, the user pauses
        assertTrue(host.whileACoverGoesUp(() -> AppHost.touch(AppHost.row(times, times.getHeaderViewsCount()).findViewById(R.id.iv_item_pause_upload_left))));
        host.runFor(300); // what the upload sent at its end is handled
        assertTrue(host.server.store.oldb4.covers.containsKey(video.getUuid())); // the cover went in while paused
        assertEquals(1, service.getTaskList().size()); // the take stays, paused and unpublished
        assertEquals(com.misanix.weipaipro.bean.upload.Task.STATE_PAUSE, service.getTaskList().get(0).getState());
        assertFalse(host.server.store.oldb4.published.containsKey(video.getUuid()));
        AppHost.touch(AppHost.row(times, times.getHeaderViewsCount()).findViewById(R.id.iv_item_pause_upload_left)); // started again
        assertTrue(host.runUntil(() -> host.server.store.oldb4.published.containsKey(video.getUuid()), 30000));
        assertTrue(host.runUntil(() -> service.getTaskList().isEmpty(), 30000));
    }

    /** A take whose file is gone fails in the queue with the reason; deleting it there empties the queue. */
    @Test
    public void aTakeWhoseFileIsGoneFailsInTheQueue() throws Exception {
        host.signedInOldB();
        UploadService service = uploadService();
        Video video = take(10);
        assertTrue(new File(video.getPath()).delete());
        UploadActivity queue = open(UploadActivity.class, new Intent());
        ListView list = queue.findViewById(R.id.upload_list_listview);
        PublishActivity publish = open(PublishActivity.class, new Intent().putExtra("video_uuid", video.getUuid()));
        assertTrue(host.runUntil(() -> publish.findViewById(R.id.publish_bt).isEnabled(), 30000));
        AppHost.touch(publish.findViewById(R.id.publish_bt));
        assertTrue(host.runUntil(() -> !service.getTaskList().isEmpty() && service.getTaskList().get(0).getState() == 1, 30000));
        host.idle();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("本地视频文件丢失", ((android.widget.TextView) row.findViewById(R.id.upload_list_row_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.upload_list_row_retry).getVisibility());
        AppHost.touch(list.getChildAt(0).findViewById(R.id.upload_list_row_delete));
        AppHost.touch(((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        host.idle();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(host.server.store.oldb4.published.containsKey(video.getUuid()));
    }

    /** A user the server refuses to let publish is told so, and nothing is queued. */
    @Test
    public void aRefusedUserCannotPublish() throws Exception {
        host.signedInOldB();
        UploadService service = uploadService();
        host.server.store.oldb4.uploadRefused.add(host.server.store.userByPhoneOrEmail("13800000001").id);
        Video video = take(10);
        PublishActivity publish = open(PublishActivity.class, new Intent().putExtra("video_uuid", video.getUuid()));
        assertTrue(host.runUntil(() -> publish.findViewById(R.id.publish_bt).isEnabled(), 30000));
        AppHost.touch(publish.findViewById(R.id.publish_bt));
        host.idle();
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(findText(refused.getWindow().getDecorView(), "很遗憾，您被禁止发布视频，请联系微拍小秘书帮您解除限制～", android.widget.TextView.class));
        assertTrue(service.getTaskList().isEmpty());
        assertFalse(host.server.store.oldb4.uploads.containsKey(video.getUuid()));
    }

    // ---- the older "ui" version ----

    /** Signs in through the current client and hands the session to the "ui" version, as UiVersionTest does. */
    private void uiSignIn() throws Exception {
        host.signIn("13800000001", "123456");
        com.misanix.weipaipro.app.App.getInstance().setLoginedUserInfo(com.misanix.weipaipro.Model.Entities.Account.id(),
                com.misanix.weipaipro.Model.Entities.Account.token(), "");
    }

    /** The "ui" version's upload service as LoginActivity starts it; binding hands it out. */
    private com.misanix.weipaipro.upload.UploadService uiService() {
        com.misanix.weipaipro.upload.UploadService service = Robolectric.buildService(
                com.misanix.weipaipro.upload.UploadService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app,
                com.misanix.weipaipro.upload.UploadService.class), service.onBind(null));
        return service;
    }

    /** A take as the "ui" CameraActivity and PreviewActivity leave it: Blog (state 2), Video and one cover. */
    private String uiTake(int frames) throws IOException {
        File file = File.createTempFile("take", ".mp4");
        writeClip(file.getPath(), frames);
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        com.misanix.weipaipro.upload.Video video = new com.misanix.weipaipro.upload.Video(UUID.randomUUID().toString());
        video.setPath(file.getPath());
        com.misanix.weipaipro.upload.Blog blog = new com.misanix.weipaipro.upload.Blog(video.getUuid());
        blog.setUserId(com.misanix.weipaipro.Model.Entities.Account.id());
        blog.setToken(com.misanix.weipaipro.Model.Entities.Account.token());
        blog.setState(2);
        com.misanix.weipaipro.upload.VideoCover shot = new com.misanix.weipaipro.upload.VideoCover();
        shot.setVideoUuid(video.getUuid());
        shot.setCoverPath(cover.getPath());
        com.misanix.weipaipro.upload.VideoDataSource data = new com.misanix.weipaipro.upload.VideoDataSource(app);
        data.open();
        data.saveBlog(blog);
        data.saveVideo(video);
        data.saveVideoCover(shot);
        data.close();
        return video.getUuid();
    }

    private static View findText(View root, String text, Class<? extends android.widget.TextView> type) {
        return AppHost.find(root, type, v -> text.contentEquals(v.getText()));
    }

    /** The publish page for a take, its text typed and "发布" pressed once the server allows it. */
    private com.misanix.weipaipro.ui.record.PublishActivity uiPublish(String uuid, String text, int shareCell) throws Exception {
        com.misanix.weipaipro.ui.record.PublishActivity publish = open(com.misanix.weipaipro.ui.record.PublishActivity.class,
                new Intent().putExtra("video_uuid", uuid));
        View root = publish.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> findText(root, "发布", android.widget.Button.class) != null
                && findText(root, "发布", android.widget.Button.class).isEnabled(), 30000));
        ((android.widget.TextView) root.findViewById(R.id.publish_video_content)).setText(text);
        if (shareCell >= 0) {
            AppHost.touch(((ViewGroup) root.findViewById(R.id.publish_video_share)).getChildAt(shareCell));
            host.idle(); // the share stand-in signs in
        }
        AppHost.touch(findText(root, "发布", android.widget.Button.class));
        host.idle();
        return publish;
    }

    /** Record one take with the camera, preview its frames, choose a cover and a song, go on to publishing. */
    @Test
    public void uiRecordPreviewAndChooseCover() throws Exception {
        uiSignIn();
        uiService();
        com.misanix.weipaipro.ui.record.CameraActivity camera = open(com.misanix.weipaipro.ui.record.CameraActivity.class,
                new Intent().putExtra("default_content", "#旅行"));
        AppHost.touch(camera.findViewById(R.id.activity_camera_capture_button));
        View stop = camera.findViewById(R.id.activity_camera_stop_button);
        assertTrue(host.runUntil(stop::isEnabled, 15000)); // enabled past the minimum length
        AppHost.touch(stop);
        Intent toPreview = next(camera);
        String uuid = toPreview.getStringExtra("video_uuid");
        com.misanix.weipaipro.upload.VideoDataSource data = new com.misanix.weipaipro.upload.VideoDataSource(app);
        data.open();
        String path = data.getVideo(uuid).getPath();
        assertEquals("#旅行", data.getBlog(uuid).getContent());
        data.close();
        assertEquals((int) RecorderDevice.takes.get(0), framesOf(path));

        Uri uri = Uri.parse(path);
        long duration = RecorderDevice.takes.get(0) * 100L;
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        for (int i = 0; i < 14; i++) {
            ShadowMediaMetadataRetriever.addFrame(app, uri, duration / 16 * i * 1000, Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        }
        com.misanix.weipaipro.ui.record.PreviewActivity preview = open(com.misanix.weipaipro.ui.record.PreviewActivity.class, toPreview);
        LinearLayout frames = preview.findViewById(R.id.activity_preview_select_cover_scrollview_container);
        assertTrue(host.runUntil(() -> frames.getChildCount() == 14, 30000));
        AppHost.touch(frames.getChildAt(5));
        LinearLayout music = preview.findViewById(R.id.activity_preview_select_music_scrollview_container);
        AppHost.touch(preview.findViewById(R.id.activity_preview_selectmusic)); // the music bar in place of the frames
        AppHost.touch(music.getChildAt(1)); // "本地": the phone's audio picker
        Intent picker = shadowOf(preview).getNextStartedActivityForResult().intent;
        File song = File.createTempFile("song", ".mp3");
        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertEquals(3, music.getChildCount());
        assertEquals(song.getName(), ((android.widget.TextView) preview.findViewById(R.id.activity_preview_song_name)).getText().toString());
        AppHost.touch(preview.findViewById(R.id.activity_preview_ok_button));
        Intent toPublish = next(preview);
        assertEquals(com.misanix.weipaipro.ui.record.PublishActivity.class.getName(), toPublish.getComponent().getClassName());
        data.open();
        List<com.misanix.weipaipro.upload.VideoCover> covers = data.getVideoCovers(uuid);
        assertEquals(2, data.getBlog(uuid).getState());
        data.close();
        assertEquals(3, covers.size()); // frame 5 takes the place of the second of the default frames 4, 8, 12
        assertTrue(covers.get(0).getCoverPath().endsWith("4") && covers.get(1).getCoverPath().endsWith("5")
                && covers.get(2).getCoverPath().endsWith("12"));
        for (com.misanix.weipaipro.upload.VideoCover each : covers) {
            assertTrue(new File(each.getCoverPath()).length() > 0);
        }

        // the publish page shows the take's text; typed on, then "清除" and "是" on its prompt: the field is empty
        com.misanix.weipaipro.ui.record.PublishActivity publish = open(com.misanix.weipaipro.ui.record.PublishActivity.class, toPublish);
        View page = publish.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> page.findViewById(R.id.publish_video_content) != null, 30000));
        android.widget.TextView content = page.findViewById(R.id.publish_video_content);
        assertEquals("#旅行", content.getText().toString());
        content.setText("#旅行 山顶看日出");
        AppHost.touch(page.findViewById(R.id.publish_video_clear));
        AppHost.touch(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("", content.getText().toString());

        // a second take, its fifth frame chosen: it takes the place of the default frame 4, so the cover is 4, 8, 12
        com.misanix.weipaipro.ui.record.CameraActivity again = open(com.misanix.weipaipro.ui.record.CameraActivity.class, new Intent());
        AppHost.touch(again.findViewById(R.id.activity_camera_capture_button));
        View stopAgain = again.findViewById(R.id.activity_camera_stop_button);
        assertTrue(host.runUntil(stopAgain::isEnabled, 15000));
        AppHost.touch(stopAgain);
        Intent toSecond = next(again);
        String second = toSecond.getStringExtra("video_uuid");
        data.open();
        Uri secondUri = Uri.parse(data.getVideo(second).getPath());
        data.close();
        long secondDuration = RecorderDevice.takes.get(1) * 100L;
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, secondUri),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(secondDuration));
        for (int i = 0; i < 14; i++) {
            ShadowMediaMetadataRetriever.addFrame(app, secondUri, secondDuration / 16 * i * 1000, Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        }
        com.misanix.weipaipro.ui.record.PreviewActivity secondPreview = open(com.misanix.weipaipro.ui.record.PreviewActivity.class, toSecond);
        LinearLayout secondFrames = secondPreview.findViewById(R.id.activity_preview_select_cover_scrollview_container);
        assertTrue(host.runUntil(() -> secondFrames.getChildCount() == 14, 30000));
        AppHost.touch(secondFrames.getChildAt(4));
        AppHost.touch(secondPreview.findViewById(R.id.activity_preview_ok_button));
        next(secondPreview);
        data.open();
        covers = data.getVideoCovers(second);
        data.close();
        List<String> chosen = new ArrayList<>();
        for (com.misanix.weipaipro.upload.VideoCover each : covers) {
            chosen.add(new File(each.getCoverPath()).getName().substring(12)); // the frame after the 12-digit time
        }
        assertEquals(Arrays.asList("4", "8", "12"), chosen);
    }

    /** Publishing queues the take; it reaches the server in pieces, is published (a video of the lists) and shared to QZone. */
    @Test
    public void uiPublishUploadsAndShares() throws Exception {
        uiSignIn();
        uiService();
        String uuid = uiTake(120);
        uiPublish(uuid, "山顶看日出", 0); // the first share cell: QZone
        OldB4Routes.Data up = host.server.store.oldb4;
        assertTrue(host.runUntil(() -> !up.shares.isEmpty(), 30000));
        assertEquals("山顶看日出", up.published.get(uuid).get("video_desc").getAsString());
        // the published take is a video of the lists (the square, the diary) under its uuid
        assertEquals("山顶看日出", host.server.store.media.items.get(uuid).desc);
        assertEquals("qq publish", up.shares.get(0).get("platform").getAsString() + " " + up.shares.get(0).get("action").getAsString());
        OldB4Routes.Upload file = up.uploads.get(uuid);
        assertEquals(3, file.pieces);
        com.misanix.weipaipro.upload.VideoDataSource data = new com.misanix.weipaipro.upload.VideoDataSource(app);
        data.open();
        assertTrue(data.getBlog(uuid) == null || data.getAllTasks(com.misanix.weipaipro.Model.Entities.Account.id()).isEmpty());
        data.close();
    }

    /** The upload list; with uploading switched off a published take waits in it, switched on it goes. */
    @Test
    public void uiQueueWaitsWhileUploadingIsOff() throws Exception {
        uiSignIn();
        uiService();
        com.misanix.weipaipro.ui.FragActivity page = open(com.misanix.weipaipro.ui.FragActivity.class, new Intent().putExtra("frag", "23"));
        host.runFor(300);
        View root = page.getWindow().getDecorView();
        android.widget.Switch uploading = root.findViewById(R.id.upload_list_upload_switch);
        AppHost.touch(uploading); // off
        String uuid = uiTake(30);
        uiPublish(uuid, "等一等", -1);
        ListView list = root.findViewById(R.id.upload_list_listview);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 30000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("0%", ((android.widget.TextView) row.findViewById(R.id.upload_list_row_percent)).getText().toString());
        assertFalse(host.server.store.oldb4.uploads.containsKey(uuid));
        AppHost.touch(uploading); // on
        assertTrue(host.runUntil(() -> host.server.store.oldb4.published.containsKey(uuid), 30000));
        assertTrue(host.runUntil(() -> list.getAdapter().getCount() == 0, 30000));
    }

    /** A take published while uploading is off, and "未上传视频" on one's own diary, open the upload list in a screen of its own; home stays. */
    @Test
    public void uiUploadListOpensOverHome() throws Exception {
        uiSignIn();
        uiService().setUploadSwitchOn(false);
        Intent queue = next(uiPublish(uiTake(30), "等一等", -1));
        assertEquals(com.misanix.weipaipro.ui.FragActivity.class.getName() + " 23", queue.getComponent().getClassName() + " " + queue.getStringExtra("frag"));
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, new Intent());
        host.runFor(300);
        AppHost.touch(main.findViewById(R.id.tabbar_button_my));
        host.runFor(300);
        ListView menu = AppHost.find(main.getWindow().getDecorView(), ListView.class, v -> v.isShown() && v.getCount() > 3);
        for (int row = 0; row < menu.getCount(); row++) {
            Object item = menu.getItemAtPosition(row);
            if (item instanceof com.misanix.weipaipro.ui.fragment.setting.SettingItem && "我的主页".equals(((com.misanix.weipaipro.ui.fragment.setting.SettingItem) item).getTitle())) {
                AppHost.touch(menu.getChildAt(row - menu.getFirstVisiblePosition()));
            }
        }
        com.misanix.weipaipro.ui.FragActivity diary = open(com.misanix.weipaipro.ui.FragActivity.class, next(main));
        assertTrue(host.runUntil(() -> findText(diary.getWindow().getDecorView(), "1条未上传视频", android.widget.TextView.class) != null
                && findText(diary.getWindow().getDecorView(), "1条未上传视频", android.widget.TextView.class).isShown(), 30000));
        AppHost.awaitWorkers(); // the page's other reads back and shown: a reply between the touch's DOWN and UP rebinds it
        host.idle();
        AppHost.touch(((View) findText(diary.getWindow().getDecorView(), "1条未上传视频", android.widget.TextView.class).getParent()));
        Intent upload = next(diary);
        assertEquals("23", upload.getStringExtra("frag"));
        assertTrue(diary.isFinishing());
        assertFalse(main.isFinishing());
        com.misanix.weipaipro.ui.FragActivity page = open(com.misanix.weipaipro.ui.FragActivity.class, upload);
        ListView list = page.findViewById(R.id.upload_list_listview);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 30000));
    }

    /** 其他 on 小红's centre drops three users to follow, whole, over the page; the third row's 关注 follows him. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void centreRecommendsThreeUsersToFollow() throws Exception {
        host.signedInOldB();
        backend.Store.User me = host.server.store.userByPhoneOrEmail("13800000001");
        host.server.store.newUser().nickname = "小刚";
        host.server.store.newUser().nickname = "小丽";
        UserCenterActivity centre = open(UserCenterActivity.class, new Intent().putExtra("user_id",
                host.server.store.userByPhoneOrEmail("13800000002").id));
        AppHost.touch(centre.findViewById(R.id.customer_other_handle_cb));
        assertTrue(host.runUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 30000));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertNotNull(popup.getBackground()); // the rows stand on their own ground, not over the page
        ListView users = popup.findViewById(R.id.contentLv);
        assertTrue(users.getChildCount() == 3 && users.getChildAt(2).getBottom() <= users.getHeight()); // all three rows whole, unscrolled
        AppHost.touch(AppHost.row(users, 2).findViewById(R.id.search_subscribe_bt));
        String third = ((com.misanix.weipaipro.bean.FollowUserBean) users.getItemAtPosition(2)).getUser_id();
        assertTrue(host.runUntil(() -> me.following.contains(third), 30000));
    }

    /** The preview's 音乐 opens the phone's songs on a panel the window's size: several rows, each name whole on its line, its words readable on the ground; a song's 选择 box picks it as its row does. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured and drawn
    public void previewMusicPanelFillsTheWindow() throws Exception {
        host.signedInOldB();
        Robolectric.setupContentProvider(LocalVideos.class, MediaStore.AUTHORITY);
        Video video = take(40);
        decodable(video, 40);
        PreviewActivity preview = open(PreviewActivity.class, new Intent().putExtra("video_uuid", video.getUuid()).putExtra("camera_rotate", 90));
        assertTrue(host.runUntil(() -> ((LinearLayout) preview.findViewById(R.id.video_screen_shot_ll)).getChildCount() == 15, 30000));
        AppHost.touch(preview.findViewById(R.id.music_iv));
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen = preview.getWindow().getDecorView();
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), panel.getWidth() + "x" + panel.getHeight());
        ListView songs = panel.findViewById(R.id.local_music_lv);
        assertTrue(songs.getChildCount() >= 3 && songs.getChildAt(2).getBottom() <= songs.getHeight()); // three rows whole at least
        View cover = panel.findViewById(R.id.picture); // the blurred cover lies under the whole list
        assertTrue(cover.getParent() == songs.getParent() && cover.getWidth() >= songs.getRight() && cover.getHeight() >= songs.getBottom());
        Bitmap drawn = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new android.graphics.Canvas(drawn));
        for (int i = 0; i < songs.getChildCount(); i++) {
            android.widget.TextView name = songs.getChildAt(i).findViewById(R.id.music_name_tv);
            assertTrue(name.getText() + " at " + name.getWidth() + " px", name.getLayout().getLineCount() == 1
                    && name.getPaint().measureText(name.getText().toString()) <= name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight());
            for (View words : new View[] {name, songs.getChildAt(i).findViewById(R.id.music_select_cb)}) { // some of its pixels stand far from the row's ground
                int[] at = new int[2];
                words.getLocationInWindow(at);
                float ground = android.graphics.Color.luminance(drawn.getPixel(panel.getWidth() - 20, at[1])), most = 0;
                for (int x = at[0]; x < at[0] + words.getWidth(); x++) {
                    for (int y = at[1]; y < at[1] + words.getHeight(); y++) {
                        most = Math.max(most, Math.abs(android.graphics.Color.luminance(drawn.getPixel(x, y)) - ground));
                    }
                }
                assertTrue(words + " against its ground: " + most, most > 0.5f);
            }
        }
        // one song picked by its row, then another by a touch on its 选择 box: that one is the choice, also when the panel opens again
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/海边的日落.mp3"), new ShadowMediaPlayer.MediaInfo(185000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/晚风.mp3"), new ShadowMediaPlayer.MediaInfo(185000, 0));
        AppHost.touch(AppHost.row(songs, 1));
        AppHost.touch(AppHost.row(songs, 0).findViewById(R.id.music_select_cb));
        for (int round = 0; round < 2; round++) {
            if (round == 1) { // 返回, then 音乐 again
                AppHost.touch(panel.findViewById(R.id.more_search_user_result_back_btn));
                AppHost.touch(preview.findViewById(R.id.music_iv));
            }
            for (int i = 0; i < songs.getChildCount(); i++) {
                android.widget.TextView name = songs.getChildAt(i).findViewById(R.id.music_name_tv);
                boolean chosen = name.getText().toString().equals("晚风.mp3");
                android.text.style.ForegroundColorSpan colour = ((android.text.Spanned) name.getText()).getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0];
                assertEquals(name.getText() + " ticked, round " + round, chosen, ((android.widget.CheckBox) songs.getChildAt(i).findViewById(R.id.music_select_cb)).isChecked());
                assertEquals(name.getText() + " pink, round " + round, chosen, (colour.getForegroundColor() & 0xffffff) == 0xf5267c);
            }
            android.media.MediaPlayer player = org.robolectric.util.ReflectionHelpers.<android.media.MediaPlayer>getField(preview, "mMediaPlayer");
            assertTrue("晚风 playing, round " + round, player.isPlaying() && shadowOf(player).getDataSource().equals(DataSource.toDataSource("/sdcard/Music/晚风.mp3")));
        }
    }

    /** One's centre's list of takes and videos, behind its header row. */
    private static ListView takesList(UserCenterActivity centre) {
        return AppHost.find(centre.getWindow().getDecorView(), ListView.class, list -> list.getAdapter() instanceof android.widget.HeaderViewListAdapter
                && ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof com.misanix.weipaipro.adapter.UserCenterVideoTimeAdapter);
    }

    private static com.misanix.weipaipro.adapter.UserCenterVideoTimeAdapter takes(ListView list) {
        return (com.misanix.weipaipro.adapter.UserCenterVideoTimeAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
