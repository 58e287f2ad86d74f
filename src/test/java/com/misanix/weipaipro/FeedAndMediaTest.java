/*
 * Robolectric tests that drive the app's main activity against an in-process server held by
 * AppHost, touching views as a user would and then checking both the screens and the server's
 * Store. Each test gets a fresh host, temporary folders for picked media and for object storage
 * passed through system properties, and a signed-in first user; teardown stops the host, clears
 * dialogs and empties the pick folder. Helpers open the following feed, lay rows out at a fixed
 * size so their view holders exist, walk picker activities recursively, and create photos and
 * videos the media shadows can describe. Replies land asynchronously, so tests poll with runUntil
 * instead of asserting at once.
 */
package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.Module.Attention.AttentionFragment;
import com.misanix.weipaipro.Module.Attention.PictureDetailFragment;
import com.misanix.weipaipro.Module.Camera.PhotoPublishFragment;
import com.misanix.weipaipro.Module.Camera.PreviewFragment;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Media.interaction.MediaInteraction;
import com.tencent.rtmp.TXLivePlayer;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import backend.FeedRoutes;
import backend.Store;

/** The following feed, photo posts, publishing photos and videos, watching a video, the 热门 banner. */
@RunWith(RobolectricTestRunner.class)
public class FeedAndMediaTest {

    /**
     * The running app and its server, started anew for each test and stopped in tearDown.
     */
    private AppHost host;
    /**
     * Folder the photo and video helpers write into; its path is handed on through the
     * boxing.media.dir property, and its files are deleted after each test.
     */
    private File pickDir;
    /**
     * The two accounts, looked up by phone number; tests change their fields (coins, following,
     * fans) directly in the store to set up each case.
     */
    private Store.User me;
    private Store.User her;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        pickDir = Files.createTempDirectory("picks").toFile();
        // Both properties are set before any test launches a screen.
        System.setProperty("boxing.media.dir", pickDir.getPath());
        System.setProperty("oss.root", Files.createTempDirectory("oss").toString());
        me = host.server.store.userByPhoneOrEmail("13800000001");
        her = host.server.store.userByPhoneOrEmail("13800000002");
        // Signing in as the first account here makes me the current user in every test, so
        // own-post and balance checks refer to this account.
        host.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        host.stop();
        // Clearing the shadow's dialog record matters: tests read getLatestDialog, and one asserts
        // it is null, which a dialog left from an earlier test would break.
        ShadowDialog.reset();
        System.clearProperty("boxing.media.dir");
        // Only files are removed, not the folder; the helpers write straight into it, never into
        // subfolders.
        for (File file : pickDir.listFiles()) {
            file.delete();
        }
    }

    // ---- helpers: the screens as the user sees them ----

    private void follow(Store.User user) {
        // Both sides of the relation are written to the store directly, so this must run before
        // openFeed for the first load to include her posts.
        me.following.add(user.id);
        user.fans.add(me.id);
    }

    /**
     * Set by openFeed or by a test's own host.launch; attention(), top() and the pickers all read
     * it, so none of them works before a launch.
     */
    private MainActivity activity;

    /**
     * Launches, taps the attention tab and returns its list once the refresh has finished with at
     * least this many items.
     */
    private UltimateRecyclerView openFeed(int rows) throws InterruptedException {
        activity = host.launch();
        AppHost.touch(activity.findViewById(R.id.tab_attention));
        host.idle();
        // The list is looked up inside the attention tab's own view, not the activity, because
        // other tabs may hold views with the same id.
        UltimateRecyclerView list = attention().getView().findViewById(R.id.ultimate_recycler_view);
        // the refresh done, at least these rows: on a slow machine the list may already have loaded its next page
        assertTrue(host.runUntil(() -> list.getAdapter() != null && !list.mSwipeRefreshLayout.isRefreshing()
                && list.getAdapter().getAdapterItemCount() >= rows, 30000));
        // and every read back and shown: a reply landing between a touch's DOWN and UP rebinds the rows and cancels the touch
        AppHost.awaitWorkers();
        // awaitWorkers lets background replies finish; the idle that follows runs what they posted
        // to the main thread, so rows are bound before any touch.
        host.idle();
        return list;
    }

    /**
     * Assumes the first fragment in the activity is the HomeFragment and searches its child
     * fragments, so it finds the tab whichever position it holds; with no match it fails the test.
     */
    private AttentionFragment attention() {
        for (Fragment tab : ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getFragments()) {
            if (tab instanceof AttentionFragment) {
                return (AttentionFragment) tab;
            }
        }
        throw new AssertionError("no attention tab");
    }

    /** The row at this adapter position; the list is laid out tall enough to hold every row. */
    private View row(UltimateRecyclerView list, int position) throws InterruptedException {
        return row(list.mRecyclerView, position);
    }

    /**
     * Runs 200 ms so pending updates settle, then forces an exact 480 by 20000 px layout so that
     * rows far below a phone screen are bound too. In the first test, laying out row 4 is followed
     * by waiting for 7 items, the next page.
     */
    private View row(RecyclerView rows, int position) throws InterruptedException {
        host.runFor(200);
        rows.forceLayout();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 20000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // A missing holder fails with the position in the message, for example "row 4".
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** A finger's tap on a view of the row at this position, the list scrolled to it at its own size. */
    private void touchRow(RecyclerView rows, int position, int id) throws InterruptedException {
        rows.scrollToPosition(position);
        assertTrue(host.runUntil(() -> rows.findViewHolderForAdapterPosition(position) != null, 5000));
        AppHost.touch(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    private String text(UltimateRecyclerView list, int position, int id) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private Fragment top() {
        return activity.getTopFragment();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, String text) {
        return AppHost.find(root, type, v -> text == null || ((TextView) v).getText().toString().equals(text));
    }

    /**
     * Taps the positive button of the latest dialog, which must be a support AlertDialog or the
     * cast fails; the idle then runs whatever that choice sends.
     */
    private void confirm() {
        AppHost.touch(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
    }

    /** The camera button's action sheet, then the picker (and the cropper) as the user goes through them. */
    private void chooseFromSheet(String entry) throws Exception {
        AppHost.touch(attention().getView().findViewById(R.id.function_camera));
        host.idle();
        AppHost.touch(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, entry));
        host.idle();
        pickFirst(activity);
    }

    /**
     * Takes the activity that from started for a result, builds the same class with the same
     * intent, and taps the first file row, or the OK button where no list is shown. If the picker
     * has not finished, it has started its own next step (such as the cropper), so that step is
     * handled recursively first; each result is then handed back one level up, the innermost
     * first.
     */
    private void pickFirst(Activity from) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, request.intent).setup().get();
        ListView files = find(picker.getWindow().getDecorView(), ListView.class, null);
        if (files != null) {
            AppHost.touch(files.getChildAt(0));
        } else {
            AppHost.touch(find(picker.getWindow().getDecorView(), Button.class, "OK"));
        }
        host.idle();
        if (!picker.isFinishing()) {
            pickFirst(picker);
        }
        // The picker's own result code and data are delivered to the starter, as the system would
        // on the picker's finish.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.idle();
    }

    /**
     * Writes a blank 64 by 48 px RGB JPEG through ImageIO, so the picker lists a file that really
     * decodes as an image.
     */
    private File photo(String name) throws Exception {
        File file = new File(pickDir, name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A video file of this size, whose first frame and size the device's decoder reports. */
    private File video(long bytes) throws Exception {
        File file = new File(pickDir, "clip.mp4");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        Bitmap frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        return file;
    }

    /**
     * Reads a private field declared on the object's runtime class itself; fields of its
     * superclasses are not found and throw NoSuchFieldException.
     */
    private Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // ---- the jobs ----

    @Test
    public void followingFeedPagesRefreshesAndOpensEachItemByType() throws Exception {
        // Following her before the first load makes her posts part of the feed, five items on the
        // first page.
        follow(her);
        UltimateRecyclerView list = openFeed(5);
        assertEquals("街头舞蹈练习", text(list, 0, R.id.anchor_des));
        assertEquals("小红", text(list, 0, R.id.anchor_name));

        // Laying out row 4 is what precedes the next page; 7 items in all, after which load-more
        // is off because nothing is left.
        row(list, 4);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getAdapterItemCount() == 7, 30000));
        assertEquals("晚饭", text(list, 6, R.id.anchor_des));
        assertFalse(list.isLoadMoreEnabled());

        // Unfollowing straight in the store and then pulling to refresh shows the feed reloads
        // from the server: two own items remain.
        me.following.remove(her.id);
        // a post without text shows none (not the text its row showed before)
        host.server.store.media.item("1004").desc = "";
        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getAdapterItemCount() == 2, 30000));
        assertEquals("今晚直播预告", text(list, 0, R.id.anchor_des));
        assertFalse(row(list, 1).findViewById(R.id.anchor_des).isShown());

        // Row 0 is a video and opens VideoFragment, row 1 a photo and opens PictureDetailFragment,
        // so the feed chooses the screen by item type.
        touchRow(list.mRecyclerView, 0, R.id.anchor_cover);
        host.idle();
        assertTrue(top() instanceof VideoFragment);
        activity.onBackPressed();
        // Half a second lets the back navigation complete before the next tap lands on the feed.
        host.runFor(500);
        touchRow(list.mRecyclerView, 1, R.id.anchor_cover);
        host.idle();
        assertTrue(top() instanceof PictureDetailFragment);
    }

    /**
     * In the two-item own feed, row 1 is the photo post 1004; its detail list counts one item
     * although row 0 is the photo and row 1 the comment, so the header is not in the adapter's
     * item count.
     */
    private UltimateRecyclerView openOwnPost() throws Exception {
        UltimateRecyclerView feed = openFeed(2);
        touchRow(feed.mRecyclerView, 1, R.id.anchor_cover);
        host.idle();
        UltimateRecyclerView comments = top().getView().findViewById(R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> comments.getAdapter() != null && comments.getAdapter().getAdapterItemCount() == 1, 30000));
        return comments;
    }

    @Test
    public void ownPhotoPostReadsSendsAndDeletesCommentsSharesAndIsDeleted() throws Exception {
        UltimateRecyclerView comments = openOwnPost();
        assertEquals("拍得真好", text(comments, 1, R.id.comment_desc));
        // the photo takes the row's width
        assertTrue(row(comments, 0).findViewById(R.id.picture_cover).getWidth() > 240);

        EditText edit = top().getView().findViewById(R.id.comment_edit);
        assertTrue(comments.getHeight() > 0 && edit.getHeight() > 0);
        edit.setText("谢谢");
        // The keyboard's send action alone submits the comment; no button is touched.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(host.runUntil(() -> comments.getAdapter() != null && comments.getAdapter().getAdapterItemCount() == 2, 30000));
        assertEquals("谢谢", text(comments, 1, R.id.comment_desc));

        // After sending there are two comments in rows 1 and 2; a long press on row 2 and
        // confirming removes the new one, and the server's count is back to 1.
        row(comments, 2).findViewById(R.id.ll_parent).performLongClick();
        confirm();
        assertTrue(host.runUntil(() -> comments.getAdapter() != null && comments.getAdapter().getAdapterItemCount() == 1, 30000));
        assertEquals(1, host.server.store.media.commentCount("1004"));

        touchRow(comments.mRecyclerView, 0, R.id.picture_share);
        host.idle();
        // The share popup is found by type inside the detail screen's view, so it is shown as part
        // of that screen, not as a dialog.
        LiveSharePopupView share = find(top().getView(), LiveSharePopupView.class, null);
        AppHost.touch(share.findViewById(R.id.share_wechat));
        assertTrue(host.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // the sheet stays open until its backdrop is tapped
        AppHost.touch(share.findViewById(R.id.popup_dimmed));
        host.runFor(1000);

        // Deleting the post closes its screen, removes the item and its comments on the server,
        // and the feed, reloaded, keeps only the other item.
        touchRow(comments.mRecyclerView, 0, R.id.picture_delete);
        confirm();
        assertTrue(host.runUntil(() -> !(top() instanceof PictureDetailFragment), 30000));
        assertFalse(host.server.store.media.items.containsKey("1004"));
        assertEquals(0, host.server.store.media.commentCount("1004"));
        UltimateRecyclerView feed = attention().getView().findViewById(R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> feed.getAdapter().getAdapterItemCount() == 1, 30000));
        assertEquals("今晚直播预告", text(feed, 0, R.id.anchor_des));
    }

    @Test
    public void pickedPhotoIsCroppedUploadedPublishedAndHeadsTheFeed() throws Exception {
        // Written before the feed opens so the picker lists it as its first file.
        photo("beach.jpg");
        UltimateRecyclerView list = openFeed(2);
        chooseFromSheet("上传照片");
        assertTrue(top() instanceof PhotoPublishFragment);

        ((EditText) top().getView().findViewById(R.id.comment_edit)).setText("海边");
        AppHost.touch(top().getView().findViewById(R.id.text_view_publish));
        assertTrue(host.runUntil(() -> !(top() instanceof PhotoPublishFragment), 30000));

        // My newest post on the server; as asserted here photo posts carry type 3, while the video
        // test expects type 0.
        FeedRoutes.Item post = host.server.store.media.newestFirst(me).get(0);
        assertEquals("海边", post.desc);
        assertEquals(3, post.type);
        // The cover is stored in the misanix-videos bucket under a key starting with picture/ and
        // my id.
        assertTrue(OSSClient.objectFile("misanix-videos", post.cover).length() > 0);
        assertTrue(post.cover.startsWith("picture/" + me.id + "/"));
        // The new post heads the feed at once, and still does after a pull-to-refresh brings the
        // count to 3.
        assertEquals("海边", text(list, 0, R.id.anchor_des));
        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getAdapterItemCount() == 3, 30000));
        assertEquals("海边", text(list, 0, R.id.anchor_des));
    }

    @Test
    public void pickedVideoIsPreviewedUploadedWithItsCoverAndShowsInTheFeed() throws Exception {
        // 2 MB is 2 × 1024 × 1024 = 2,097,152 bytes; the uploaded object must have exactly that
        // length, so the file goes up unchanged.
        video(2 * 1024 * 1024);
        UltimateRecyclerView list = openFeed(2);
        chooseFromSheet("上传视频");
        assertTrue(top() instanceof PreviewFragment);

        AppHost.touch(top().getView().findViewById(R.id.preview_publish));
        // The latest toast is the failure message, so a timeout shows what the app reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), host.runUntil(() -> !(top() instanceof PreviewFragment), 30000));
        FeedRoutes.Item video = host.server.store.media.newestFirst(me).get(0);
        assertEquals(0, video.type);
        assertEquals(2 * 1024 * 1024, OSSClient.objectFile("misanix-videos", video.url).length());
        assertTrue(OSSClient.objectFile("misanix-videos", video.cover).isFile());
        // The width comes from the 720 registered in video(), not from the file's bytes.
        assertEquals(720, video.width);

        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getAdapterItemCount() == 3, 30000));
        touchRow(list.mRecyclerView, 0, R.id.anchor_cover);
        host.idle();
        assertTrue(top() instanceof VideoFragment);
    }

    /** Opens a video as the lists and links do, and waits until it plays. */
    private VideoFragment watch(String id) throws Exception {
        // Posting the fragment on the default EventBus is the route the lists and links use to
        // open a video; the returned top fragment is cast, so the cast fails if nothing opened.
        // Callers wait for playing themselves.
        org.greenrobot.eventbus.EventBus.getDefault().post(VideoFragment.newInstance(id));
        host.idle();
        return (VideoFragment) top();
    }

    /**
     * Reads the screen's private player field and asks it whether it is playing.
     */
    private boolean playing(VideoFragment screen) {
        return ((TXLivePlayer) field0(screen, "player")).isPlaying();
    }

    /**
     * Null when no dialog has been shown since the last reset; otherwise the text of the dialog's
     * standard message view.
     */
    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void recordedVideoPlaysIsLikedGiftedSharedAndRecommendsOthers() throws Exception {
        follow(her);
        UltimateRecyclerView list = openFeed(5);
        touchRow(list.mRecyclerView, 0, R.id.anchor_cover);
        host.idle();
        VideoFragment screen = (VideoFragment) top();
        assertTrue(host.runUntil(() -> playing(screen), 30000));
        // it plays from its start
        assertEquals(0, field(field(screen, "player"), "position"));
        // Opening the video once leaves 1001 with a play count of 231 on the server.
        assertEquals(231, host.server.store.media.item("1001").playCount);

        View overlay = (View) field(screen, "videoView");
        // the overlay fills the screen at a phone's size
        assertTrue(overlay.getHeight() > 0 && overlay.findViewById(R.id.like).isShown());
        AppHost.touch(overlay.findViewById(R.id.like));
        // The screen's private presenter holds the media whose like flag the next wait reads.
        MediaInteraction shown = (MediaInteraction) field(screen, "mediaPresenter");
        assertTrue(host.runUntil(() -> shown.getMedia().realmGet$isLike(), 30000));
        assertTrue(host.server.store.media.item("1001").likers.contains(me.id));
        // A second touch takes the like back, leaving no likers on the server.
        AppHost.touch(overlay.findViewById(R.id.like));
        assertTrue(host.runUntil(() -> host.server.store.media.item("1001").likers.isEmpty(), 30000));

        // The touch waits until the overlay's private gift field is set; touching earlier would
        // find no gift to send.
        assertTrue(host.runUntil(() -> field0(overlay, "gift") != null, 30000));
        AppHost.touch(overlay.findViewById(R.id.gift));
        host.idle();
        // A gift of 10 leaves my balance at 4990, and both the video's receive count and her
        // income read 10.
        assertTrue(host.runUntil(() -> me.coins == 4990, 30000));
        assertEquals(10, host.server.store.media.item("1001").receive);
        // what I paid is her income in 微票
        assertEquals(10, (int) host.server.store.mine.income.getOrDefault(her.id, 0));

        AppHost.touch(overlay.findViewById(R.id.share));
        AppHost.touch(overlay.findViewById(R.id.share_wechat));
        assertTrue(host.runUntil(() -> host.server.store.media.shares.size() == 1, 30000));
        // The share recorded by the server ends with the video's detail link for id 1001.
        assertTrue(host.server.store.media.shares.get(0).endsWith("detail.do?id=1001"));

        // Ending all players finishes this video, after which the recommendation list fills.
        TXLivePlayer.endAll();
        RecyclerView videos = screen.getView().findViewById(R.id.video_recommend).findViewById(R.id.recycler_view);
        assertTrue(host.runUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 0, 30000));
        // the recommendations hide the video's buttons under them
        assertEquals(android.graphics.PixelFormat.OPAQUE, screen.getView().findViewById(R.id.video_recommend).getBackground().getOpacity());
        touchRow(videos, 0, R.id.video_cover);
        // Tapping the first recommendation plays 1006, whose play count on the server then reads
        // 511.
        assertTrue(host.runUntil(() -> host.server.store.media.item("1006").playCount == 511, 30000));
    }

    // Rules: a paid video is paid once from the balance, else 8012 asks for a recharge; a gift
    // beyond the balance is refused with 8001's recharge dialog
    @Test
    public void paidVideosAndGiftsAreCheckedAgainstTheBalance() throws Exception {
        // 100 coins is below the price in the dialog, so the video must not play and the balance
        // stays 100.
        me.coins = 100;
        activity = host.launch();
        watch("1005");
        assertTrue(host.runUntil(() -> dialogMessage() != null && dialogMessage().contains("8000钻石"), 30000));
        assertEquals(100, me.coins);
        // Reset so the later balance dialog is not confused with this one.
        ShadowDialog.reset();
        activity.onBackPressed();
        host.idle();

        // From 9000 the video's 8000 is taken once, leaving 1000; watching again leaves 1000, so
        // payment is remembered.
        me.coins = 9000;
        VideoFragment screen = watch("1005");
        assertTrue(host.runUntil(() -> playing(screen), 30000));
        assertEquals(1000, me.coins);
        activity.onBackPressed();
        host.idle();
        VideoFragment again = watch("1005");
        assertTrue(host.runUntil(() -> playing(again), 30000));
        assertEquals(1000, me.coins);

        // With 5 coins a gift is refused with the recharge dialog, and neither the balance nor the
        // video's receive count changes.
        me.coins = 5;
        View overlay = (View) field(again, "videoView");
        assertTrue(host.runUntil(() -> field0(overlay, "gift") != null, 30000));
        AppHost.touch(overlay.findViewById(R.id.gift));
        assertTrue(host.runUntil(() -> "余额不足，请先充值".equals(dialogMessage()), 30000));
        assertEquals(5, me.coins);
        assertEquals(0, host.server.store.media.item("1005").receive);
    }

    // Rules: on someone else's post a long press and the delete button offer nothing
    @Test
    public void othersPhotoPostOffersNoDeletion() throws Exception {
        follow(her);
        UltimateRecyclerView feed = openFeed(5);
        touchRow(feed.mRecyclerView, 1, R.id.anchor_cover);
        host.idle();
        UltimateRecyclerView comments = top().getView().findViewById(R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> comments.getAdapter() != null && comments.getAdapter().getAdapterItemCount() == 1, 30000));

        // Neither the long press on her comment nor the delete button may show a dialog; the null
        // check relies on tearDown's reset from the previous test.
        row(comments, 1).findViewById(R.id.ll_parent).performLongClick();
        host.idle();
        touchRow(comments.mRecyclerView, 0, R.id.picture_delete);
        host.idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(top() instanceof PictureDetailFragment);
        assertEquals(1, host.server.store.media.commentCount("1002"));

        // ♥ likes her post (its count and the server's likes follow); another touch takes the like back
        touchRow(comments.mRecyclerView, 0, R.id.picture_like);
        // The wait's result is not asserted here; the count and server checks just after are.
        host.runUntil(() -> host.server.store.media.item("1002").likers.contains(me.id), 10000);
        assertEquals("1", text(comments, 0, R.id.picture_like_count));
        assertTrue(host.server.store.media.item("1002").likers.contains(me.id));
        touchRow(comments.mRecyclerView, 0, R.id.picture_like);
        host.runUntil(() -> host.server.store.media.item("1002").likers.isEmpty(), 10000);
        assertEquals("0", text(comments, 0, R.id.picture_like_count));

        // liked again, her post stays out of 我的 → 收藏, which opens each of its rows as a video: there, only the video I liked
        host.server.store.media.item("1001").likers.add(me.id);
        touchRow(comments.mRecyclerView, 0, R.id.picture_like);
        assertTrue(host.runUntil(() -> host.server.store.media.item("1002").likers.contains(me.id), 10000));
        activity.onBackPressed();
        host.runFor(500);
        AppHost.touch(activity.findViewById(R.id.tab_mine));
        host.runFor(300);
        AppHost.touch(activity.findViewById(R.id.mine_collection));
        UltimateRecyclerView collection = top().getView().findViewById(R.id.collection_show);
        // Waiting for a non-empty list and then asserting exactly 1 makes a wrong count fail
        // clearly instead of timing out.
        assertTrue(host.runUntil(() -> collection.getAdapter() != null && collection.getAdapter().getAdapterItemCount() > 0, 10000)); // loaded
        assertEquals(1, collection.getAdapter().getAdapterItemCount());
    }

    // Error path: an upload that fails keeps the publish screen, says why and publishes nothing
    @Test
    public void failedUploadKeepsThePublishScreenAndSaysWhy() throws Exception {
        photo("beach.jpg");
        openFeed(2);
        chooseFromSheet("拍照");
        // Deleting every path the publish screen received makes the upload fail on a missing file.
        for (String path : top().getArguments().getStringArrayList("paths")) {
            assertTrue(new File(path).delete());
        }
        AppHost.touch(top().getView().findViewById(R.id.text_view_publish));
        assertTrue(host.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("File not found"), 30000));
        assertTrue(top() instanceof PhotoPublishFragment);
        // The store still holds its 7 items, so nothing was published.
        assertEquals(7, host.server.store.media.items.size());
    }

    // Rules: the feed's camera button takes videos under 100 MB, the "+" button's 录像 under 150 MB
    @Test
    public void videoSizeLimitsKeepTheirMessages() throws Exception {
        // 120 MB is 125,829,120 bytes: over the camera button's 100 MB limit but under the 150 MB
        // limit of the plus button.
        video(120L * 1024 * 1024);
        openFeed(2);
        chooseFromSheet("上传视频");
        assertEquals("您选择的视频文件太大了", ShadowToast.getTextOfLatestToast());
        assertFalse(top() instanceof PreviewFragment);

        // Camera and microphone are granted before the record route, which needs them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        recordFromPlusButton();
        assertTrue(top() instanceof PreviewFragment);
        activity.onBackPressed();
        host.idle();

        // Exactly 150 MB is also refused, so that limit excludes its own value.
        video(150L * 1024 * 1024);
        // Clearing toasts ensures the message checked comes from this second attempt.
        ShadowToast.reset();
        recordFromPlusButton();
        assertEquals("您选择的视频文件太大了", ShadowToast.getTextOfLatestToast());
        assertFalse(top() instanceof PreviewFragment);
    }

    private void recordFromPlusButton() throws Exception {
        AppHost.touch(activity.findViewById(2131755306));
        // Each touch is followed by a second of run time, so the next view exists before it is
        // touched.
        host.runFor(1000);
        AppHost.touch(activity.findViewById(R.id.main_selector_record));
        host.runFor(1000);
        pickFirst(activity);
    }

    /**
     * Wraps the checked exceptions of field() in an AssertionError so it can be called inside
     * runUntil's lambdas.
     */
    private Object field0(Object owner, String name) {
        try {
            return field(owner, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // A wide video's full screen asks for landscape, stays full screen through the turn, and a tap on it turns back
    @Test
    public void aWideVideosFullScreenStaysThroughTheTurn() throws Exception {
        activity = host.launch();
        // Video 1003 is the wide one, whose full-screen button is waited for before the touch.
        VideoFragment screen = watch("1003");
        assertTrue(host.runUntil(() -> playing(screen) && screen.getView().findViewById(R.id.fullscreen).isShown(), 30000));
        AppHost.touch(screen.getView().findViewById(R.id.fullscreen));
        // The turn returns a recreated activity, so the field is replaced; the checks then require
        // the same fragment instance still in front, playing in full screen without its close
        // button.
        activity = host.turn("+land");
        assertTrue("the video in full screen after the turn, not " + top(), top() == screen && screen.getView().findViewById(R.id.play_view).isShown()
                && !screen.getView().findViewById(R.id.btn_close).isShown() && playing(screen));
        AppHost.touch(screen.getView().findViewById(R.id.play_view));
        // Tapping the video in full screen requests portrait again and brings back the close
        // button.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(screen.getView().findViewById(R.id.btn_close).isShown());
    }

    // The video being watched is not among its recommendations (her most played, 1006, comes next after it)
    @Test
    public void theVideoBeingWatchedIsNotRecommended() throws Exception {
        activity = host.launch();
        // Watching 1006 and tapping the first recommendation plays 1001, whose count reaches 231,
        // so 1006 is not offered again.
        VideoFragment screen = watch("1006");
        assertTrue(host.runUntil(() -> playing(screen), 30000));
        TXLivePlayer.endAll();
        RecyclerView videos = screen.getView().findViewById(R.id.video_recommend).findViewById(R.id.recycler_view);
        assertTrue(host.runUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 0, 30000));
        touchRow(videos, 0, R.id.video_cover);
        assertTrue(host.runUntil(() -> host.server.store.media.item("1001").playCount == 231, 30000));
    }

    // The 热门 channel's ad banner shows the ad's picture, served by the back-end stand-in
    @Test
    public void hotChannelBannerShowsTheAdPicture() throws Exception {
        activity = host.launch();
        AppHost.touch(find(activity.getWindow().getDecorView(), TextView.class, "热门"));
        // The banner's picture loads asynchronously, so the search is repeated until an ImageView
        // inside the banner has a drawable, for up to 15 s.
        assertTrue(host.runUntil(() -> {
            View banner = AppHost.find(activity.getWindow().getDecorView(), View.class, v -> v.getId() == R.id.convenient_banner);
            return banner != null && AppHost.find(banner, android.widget.ImageView.class, v -> v.getDrawable() != null) != null;
        }, 15000));
    }
}
