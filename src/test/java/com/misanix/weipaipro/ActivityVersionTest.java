/*
 * Exercises the app's older Activity-based screens under Robolectric against AppHost's in-process
 * server. One test opens every listed Activity, service, receiver and the search provider,
 * collecting each failure into a list so a single run reports every screen that throws. The others
 * follow user paths: splash to the tab screen and its version check, log-in and phone sign-up
 * through the login dialog, sign-out from the settings list, gift counts on a profile, and
 * deleting a video from the personal history in two ways. Each path is checked both on screen and
 * in host.server.store.
 */
package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.misanix.weipaipro.view.MisaNixLoginUI;
import com.misanix.weipaipro.view.UpdateUI;
import com.misanix.weipaipro.activity.EditVideosActivity;
import com.misanix.weipaipro.activity.FragActivity;
import com.misanix.weipaipro.activity.GuideActivity;
import com.misanix.weipaipro.activity.HistoryVideosActivity;
import com.misanix.weipaipro.activity.MainTabActivity;
import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.activity.NewUserCenterActivity;
import com.misanix.weipaipro.activity.NewUserProfileActivity;
import com.misanix.weipaipro.activity.SetListActivity;
import com.misanix.weipaipro.activity.WelcomeActivity;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.util.SharePreUtil;

import com.misanix.weipaipro.Module.Mine.VipCenterFragment;
import com.misanix.weipaipro.bean.AppVersionBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.bean.vip.VipCoinBean;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.db.SearchProvider;
import com.misanix.weipaipro.service.NetworkReceiver;
import com.misanix.weipaipro.service.PushReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Store;

/** The older "activity" version and the middle version's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVersionTest {

    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Prefix for the Activity names below; entries such as "record.CameraActivity" add their
     * sub-package to it.
     */
    private static final String P = "com.misanix.weipaipro.activity.";

    /** Each Activity with the extras its callers give, each service started, the receivers and provider reached. */
    @Test
    public void theScreensOpen() throws Exception {
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        AppHost.logInOldB(tab, "13800000001", "123456"); // the "activity" version's sign-in, kept in its own settings
        // The older version's log-in state is read through LoginService, for up to ten seconds.
        assertTrue(host.runUntil(() -> LoginService.getInstance(tab).isLogined(), 10000));
        String me = host.server.store.userByPhoneOrEmail("13800000001").id;
        // A LinkedHashMap builds the screens in the listed order and reports failures in that
        // order.
        Map<String, Intent> screens = new LinkedHashMap<>();
        for (String name : new String[] {"ChatActivity", "CityListActivity", "CommentsActivity",
                "ConsummateUserProfileActivity", "DefendersActivity", "EditUserProfileActivity",
                "EditVideosActivity", "ForgetPwdActivity", "FragActivity", "FriendActivity",
                "HistoryVideosActivity", "LikeVideosActivity", "LoginActivity", "MainTabActivity",
                "MisanixVideoActivity", "ModifyHobbyActivity", "ModifyMoodActivity", "MoreTopUserActivity",
                "NewUserCenterActivity", "NewUserProfileActivity", "NewsActivity", "PayActivity",
                "RegisterActivity", "ResetPasswordActivity", "SearchActivity", "SearchMoreUserActivity",
                "SetListActivity", "SettingActivity", "UserCenterActivity", "UserCenterFansActivity",
                "UserCenterFollowersActivity", "UserCenterGiftsRankActivity", "UserProfileActivity",
                "VerifyVideoActivity", "WalletActivity", "WalletCashActivity", "WalletRechageActivity",
                "WelcomeActivity", "WelcomeNoLoginActivity", "ImagePagerActivity", "GuideActivity",
                "WebViewActivity", "VipCenterActivity", "VaneerActivity", "record.CameraActivity",
                "record.MediaVideoActivity", "record.NewCameraActivity", "record.NewPreviewActivity",
                "record.NewSelectCoverActivity", "record.PreviewActivity", "record.PublishActivity",
                "record.SelectCoverActivity", "record.UploadActivity"}) {
            // Every screen gets the same union of extras, so any of these keys a screen reads is
            // present. They include the logged-in user's id, "v1" as the video uuid, the server's
            // base URL, empty beans and one image URL.
            screens.put(P + name, new Intent().putExtra("user_id", me).putExtra("nick_name", "小明")
                    .putExtra("local_type", 0).putExtra("blog_id", "1").putExtra("fragment_id", 0)
                    .putExtra("video_uuid", "v1").putExtra("search_key", "小").putExtra("from", false)
                    .putExtra("media_video_list", new ArrayList<Video>()).putExtra("hobby", "")
                    .putExtra("mood_value", "").putExtra("user_base_bean", new MisaNixUserBean())
                    .putExtra("url", host.server.baseUrl()).putExtra("title", "")
                    .putExtra("vip_coin_bean", new VipCoinBean())
                    .putExtra("image_urls", new String[] {"http://127.0.0.1/a.jpg"}));
        }
        // These screens live outside the activity package and open with no extras.
        screens.put("com.misanix.weipaipro.Module.Camera.CameraActivity", new Intent());
        screens.put("com.misanix.weipaipro.Module.Mine.DiagnoActivity", new Intent());
        screens.put("com.misanix.weipaipro.Module.Mine.MessageListActivity", new Intent());
        // FragmentActivity is given the fragment class name and an arguments Bundle.
        screens.put("com.misanix.weipaipro.FragmentActivity", new Intent().putExtra("fragment",
                VipCenterFragment.class.getName()).putExtra("arguments", new Bundle()));
        Video recorded = new Video(); // what CameraActivity keeps before it opens PreviewActivity
        recorded.setUuid("v1");
        // A real temp file gives the stored video a path that exists on disk.
        recorded.setPath(java.io.File.createTempFile("video", ".mp4").getPath());
        VideoDataSource.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdateVideoToLocalDB(recorded);
        // Registers that path with ShadowMediaPlayer (1000 ms long, no preparation delay), so a
        // screen that plays it can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Routes bindService for UploadService to the binder of a really created service, so
        // screens that bind the upload queue get a connection.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(new Intent()));
        // A default CameraInfo faces back; it is registered as camera 0 so camera screens find a
        // device.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        // Failures are collected instead of thrown, so one broken screen does not hide the rest.
        List<String> failed = new ArrayList<>();
        for (Map.Entry<String, Intent> e : screens.entrySet()) {
            try {
                // setup() runs each Activity's lifecycle up to visible; idling afterwards runs
                // what it posted.
                Robolectric.buildActivity(Class.forName(e.getKey()).asSubclass(Activity.class), e.getValue())
                        .setup();
                host.idle();
            } catch (Throwable t) {
                failed.add(e.getKey() + ": " + t);
                t.printStackTrace();
            }
        }
        try {
            // Replies arriving after every screen is built can still throw; they are recorded as
            // one entry.
            host.runFor(3000); // the replies to what the screens asked for
        } catch (Throwable t) {
            failed.add("a reply: " + t);
            t.printStackTrace();
        }
        for (String name : new String[] {"bean.upload.UploadService", "service.ChatService",
                "service.AppUpgradeService", "service.AssertService"}) {
            try {
                // Each service is created and then started once, all with the same AppVersionBean
                // extra.
                Robolectric.buildService(Class.forName("com.misanix.weipaipro." + name).asSubclass(Service.class),
                        new Intent().putExtra("appVersionBean", new AppVersionBean())).create().startCommand(0, 1);
                host.idle();
            } catch (Throwable t) {
                failed.add(name + ": " + t);
                t.printStackTrace();
            }
        }
        try {
            // A push message and a connectivity change go straight to the receivers, and the
            // provider is queried at its search path; all three share one catch.
            new PushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent("com.ixintui.action.MESSAGE").putExtra("com.ixintui.MESSAGE", "hi"));
            new NetworkReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Robolectric.setupContentProvider(SearchProvider.class, "com.misanix.weipaipro.db.SearchProvider")
                    .query(Uri.parse("content://com.misanix.weipaipro.db.SearchProvider/search"),
                            null, null, null, null);
        } catch (Throwable t) {
            failed.add("receivers/provider: " + t);
            t.printStackTrace();
        }
        // Comparing against an empty list makes the failure message print every recorded error.
        assertEquals(new ArrayList<String>(), failed);
    }

    /** The splash, after the first-run guide, leads to the tab screen, which checks the version. */
    @Test
    public void splashLeadsToTheTabScreen() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        // The splash first starts GuideActivity for a result, which is answered below with
        // RESULT_OK.
        Intent guide = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        shadowOf(splash).receiveResult(guide, Activity.RESULT_OK, null);
        // Lets 3500 ms of host time pass before the next started Activity is read.
        host.runFor(3500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Set before the tab screen is built, so its version check sees a newer version and shows
        // UpdateUI.
        host.server.store.version.addProperty("version_state", 1); // the stand-in has a newer version
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateUI, 10000));
    }

    /** Log in with an account, then sign up by phone with the SMS code, through the login dialog. */
    @Test
    public void logInAndRegisterThroughTheLoginDialog() throws Exception {
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        // A wrong password leaves the user logged out after a second of replies.
        AppHost.logInOldB(tab, "13800000001", "wrong1");
        host.runFor(1000);
        assertFalse(LoginService.getInstance(tab).isLogined());
        AppHost.logInOldB(tab, "13800000001", "123456");
        assertTrue(host.runUntil(() -> LoginService.getInstance(tab).isLogined(), 10000));
        // A successful log-in saves the server's user id under "misanix_userid".
        assertEquals(host.server.store.userByPhoneOrEmail("13800000001").id,
                new SharePreUtil(tab).getValue("misanix_userid", ""));

        // Clears the saved token, so the dialog's sign-up starts from logged out.
        LoginService.getInstance(tab).clearToken();
        MisaNixLoginUI dialog = new MisaNixLoginUI(tab, R.layout.login_view_stub_layout, Effectstype.Fall);
        dialog.show();
        // Switches the dialog to phone sign-up before the phone is filled in.
        AppHost.touch(dialog.findViewById(R.id.mobile_register_tv));
        ((EditText) dialog.findViewById(R.id.mobile_et)).setText("13900000009");
        AppHost.touch(dialog.findViewById(R.id.vcode_button));
        // Sign-up codes are stored under an empty purpose, so the key is ":" followed by the
        // phone. The test waits for it before reading the code.
        assertTrue(host.runUntil(() -> host.server.store.smsCodes.containsKey(":13900000009"), 10000));
        ((EditText) dialog.findViewById(R.id.vcode_et)).setText(host.server.store.smsCodes.get(":13900000009"));
        ((EditText) dialog.findViewById(R.id.password_et)).setText("abcdef");
        AppHost.touch(dialog.findViewById(R.id.next_btn));
        assertTrue(host.runUntil(() -> LoginService.getInstance(tab).isLogined(), 10000));
        Store.User created = host.server.store.userByPhoneOrEmail("13900000009");
        assertEquals(created.id, new SharePreUtil(tab).getValue("misanix_userid", ""));
        assertEquals("abcdef", created.password);
    }

    /** A tap on the splash skips the rest of its wait: the tab screen opens at once. */
    @Test
    public void tapOnTheSplashSkipsTheWait() throws Exception {
        // With the Choreographer paused, frames, and so the splash's fade, advance only as the
        // looper clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames run as the clock moves, as on a device
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Half a second in, the fade has started but not ended.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the fade is under way
        AppHost.touch(splash.findViewById(R.id.welcome_iv));
        // Checked with no clock advanced after the touch.
        assertTrue(splash.isFinishing()); // gone to the tab screen without the rest of the fade
    }

    /** The settings list's 退出, confirmed, opens the signed-in account's page, whose 退出登录 signs out. */
    @Test
    public void settingsListQuitOpensTheAccountPage() throws Exception {
        // The returned tab screen is used only to read LoginService at the end.
        MainTabActivity tab = host.signedInOldB();
        SetListActivity list = Robolectric.buildActivity(SetListActivity.class, new Intent().putExtra("user_id",
                host.server.store.userByPhoneOrEmail("13800000001").id)).setup().get();
        ExpandableListView menu = list.findViewById(R.id.menu_lsv);
        host.idle();
        // Group 2, child 0 of the expandable menu, converted to a flat list position for
        // AppHost.row.
        AppHost.touch(AppHost.row(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)))); // 退出
        // The "确定" button is found by its text among the dialog's views.
        AppHost.touch(AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
                t -> "确定".contentEquals(t.getText())));
        // The account page was started for a result; building it from that intent opens it with
        // what the list passed.
        FragActivity page = Robolectric.buildActivity(FragActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        TextView name = page.findViewById(R.id.mine_account_name_tv);
        // Allows up to 30 seconds for the account page to fill in the user's name from the server.
        assertTrue(host.runUntil(() -> "小明".equals(name.getText().toString()), 30000));
        AppHost.touch(page.findViewById(R.id.logout_bt)); // 退出登录
        AppHost.touch(AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
                t -> "确定".contentEquals(t.getText())));
        // Both effects of signing out: LoginService reports logged out, and the page finishes.
        assertFalse(LoginService.getInstance(tab).isLogined());
        assertTrue(page.isFinishing());
    }

    /** A user's profile (NewUserProfileActivity) reads the gifts given (富豪值) and received (人气值): 小红 gave 小明 520. */
    @Test
    public void aProfileShowsTheGiftsGivenAndReceived() throws Exception {
        host.signedInOldB();
        // Each row holds a phone, the expected sent count and the expected received count. The
        // second user gave 520 to the first, giving 520/0 for the giver and 0/520 for the
        // receiver.
        for (String[] each : new String[][] {{"13800000002", "520", "0"}, {"13800000001", "0", "520"}}) {
            Store.User user = host.server.store.userByPhoneOrEmail(each[0]);
            NewUserProfileActivity page = Robolectric.buildActivity(NewUserProfileActivity.class,
                    new Intent().putExtra("user_id", user.id)).setup().get();
            TextView sent = page.findViewById(R.id.user_center_send_num_tv);
            TextView received = page.findViewById(R.id.user_center_gifts_num_tv);
            // The nickname appearing shows the profile reply has been applied before the counts
            // are read.
            assertTrue(host.runUntil(() -> user.nickname.contentEquals(((TextView) page.findViewById(R.id.profile_nickname_tv)).getText()), 30000));
            assertTrue(sent.isShown() && received.isShown());
            // Sent and received are joined with "/" so one assertion shows both.
            assertEquals(each[1] + "/" + each[2], sent.getText() + "/" + received.getText());
        }
    }

    /** 小明 signed in, his 个人微拍 (HistoryVideosActivity), opened by that row of his page (小红's row opens hers), showing its one video, 1003. */
    private HistoryVideosActivity historyOf1003() throws Exception {
        host.signedInOldB();
        // Same binding as in theScreensOpen, so the history screen's bind succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService( // the upload queue the history binds
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(new Intent()));
        Intent toHistory = null;
        // The loop ends on the signed-in user's own page, so toHistory afterwards opens his own
        // history.
        for (String phone : new String[] {"13800000002", "13800000001"}) { // 小红's page, then his own
            Store.User user = host.server.store.userByPhoneOrEmail(phone);
            NewUserCenterActivity page = Robolectric.buildActivity(NewUserCenterActivity.class,
                    new Intent().putExtra("user_id", user.id)).setup().get();
            assertTrue(host.runUntil(() -> user.nickname.contentEquals(((TextView) page.findViewById(R.id.profile_nickname_tv)).getText()), 30000));
            // The gifts row only shows an explanatory toast, whose text is checked.
            AppHost.touch(page.findViewById(R.id.user_center_gifts_ll)); // 礼物: how gifts count
            assertEquals("收到的礼物越多，人气值越高，等级也越高", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            AppHost.touch(page.findViewById(R.id.user_video_list_rl)); // 个人微拍
            toHistory = shadowOf(page).getNextStartedActivity();
            // Class name and user id are joined with "/", so a missing start shows as null in the
            // failure instead of throwing.
            assertEquals(HistoryVideosActivity.class.getName() + "/" + user.id,
                    (toHistory == null ? null : toHistory.getComponent().getClassName() + "/" + toHistory.getStringExtra("user_id")));
        }
        HistoryVideosActivity history = Robolectric.buildActivity(HistoryVideosActivity.class, toHistory).setup().get();
        ListView mine = history.findViewById(R.id.contentLv);
        // The history lists exactly one video, media id 1003, which the delete tests remove.
        assertTrue(host.runUntil(() -> AppHost.count(mine) == 1, 30000)); // 1003
        return history;
    }

    /** A video deleted on the edit screen (个人微拍 → 编辑) has left 个人微拍's list when the user comes back. */
    @Test
    public void aVideoDeletedOnTheEditScreenLeavesTheHistory() throws Exception {
        HistoryVideosActivity history = historyOf1003();
        ListView mine = history.findViewById(R.id.contentLv);
        // "编辑" is found by its text in the window and opens the edit screen for a result.
        AppHost.touch(AppHost.find(history.getWindow().getDecorView(), TextView.class, t -> "编辑".contentEquals(t.getText())));
        ShadowActivity.IntentForResult toEdit = shadowOf(history).getNextStartedActivityForResult();
        EditVideosActivity edit = Robolectric.buildActivity(EditVideosActivity.class, toEdit.intent).setup().get();
        ListView videos = edit.findViewById(R.id.contentLv);
        assertTrue(host.runUntil(() -> AppHost.count(videos) == 1, 30000));
        // getHeaderViewsCount is the position of the first data row; touching that row deletes its
        // video.
        AppHost.touch(AppHost.row(videos, videos.getHeaderViewsCount())); // its delete
        // Video 1003 must be gone from both the store and the edit list.
        assertTrue(host.runUntil(() -> !host.server.store.media.items.containsKey("1003")
                && AppHost.count(videos) == 0, 30000)); // gone from the screen
        AppHost.touch(edit.findViewById(R.id.back_tv));
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between separately built Activities, so the edit
        // screen's result code and intent are handed back here.
        shadowOf(history).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Once the result arrives, the history reloads and shows no video.
        assertTrue(host.runUntil(() -> AppHost.count(mine) == 0, 30000));
    }

    /** A video of 个人微拍 opened and deleted from its page (更多 → 删除 → 确定) has left the list when the user comes back. */
    @Test
    public void aVideoDeletedFromItsPageLeavesTheHistory() throws Exception {
        HistoryVideosActivity history = historyOf1003();
        ListView mine = history.findViewById(R.id.contentLv);
        // Touches the first data row, which opens the video page for a result.
        AppHost.touch(AppHost.row(mine, mine.getHeaderViewsCount()));
        ShadowActivity.IntentForResult toVideo = shadowOf(history).getNextStartedActivityForResult();
        MisanixVideoActivity video = Robolectric.buildActivity(MisanixVideoActivity.class, toVideo.intent).setup().get();
        assertTrue(host.runUntil(() -> "小明".contentEquals(((TextView) video.findViewById(R.id.video_user_nick_tv1)).getText()), 30000));
        // Keeps touching the guide until it is hidden, however many pages it has.
        for (View guide = video.findViewById(R.id.guide_rl); guide.isShown(); ) { // a first visit's guide: tapped through
            AppHost.touch(guide);
        }
        AppHost.touch(video.findViewById(R.id.other_operate_btn));
        // "删除" in the more-actions dialog, then "确定" in the confirmation that follows.
        AppHost.touch(AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, t -> "删除".contentEquals(t.getText())));
        AppHost.touch(AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, t -> "确定".contentEquals(t.getText())));
        assertTrue(host.runUntil(video::isFinishing, 30000));
        // As with the edit screen, the video page's result is handed back here.
        shadowOf(history).receiveResult(toVideo.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        assertTrue(host.runUntil(() -> AppHost.count(mine) == 0, 30000));
    }
}
