/*
 * Robolectric tests drive MainActivity through an AppHost that setUp starts and tearDown stops
 * around every test, and whose server store the tests seed before a launch to control what the app
 * receives. Each test launches the activity, then waits with runFor or polls with runUntil until
 * the expected top fragment, dialog, stored value or started intent appears, asserting on the
 * returned flag where the wait must succeed. The upgrade tests set version fields and press dialog
 * buttons, the link and push tests feed intents and push messages into the running activity, and
 * the session test watches both IM clients connect and disconnect.
 */
package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Config;
import com.misanix.weipaipro.Module.Account.AccountFragment;
import com.misanix.weipaipro.Module.Game.LiveGameVideoFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.Module.Square.ChannelFragment;
import com.tencent.imsdk.TIMManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.push.notification.PushNotificationMessage;

import java.io.File;
import java.security.Permission;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The start and what MainActivity does around it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each test works only on the host that setUp created for it.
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

    @Test
    public void newInstallLandsOnTheLoginChooser() throws Exception {
        // No signIn happens before this launch, so after 300 ms the top fragment should be the
        // account chooser.
        MainActivity activity = host.launch();
        host.runFor(300);
        assertTrue(activity.getTopFragment() instanceof AccountFragment);
    }

    @Test
    public void signedInUserLandsOnTheSquareWithConfigAndProfileFromTheServer() throws Exception {
        host.signIn("13800000001", "123456");
        // The stored user and config are changed after signing in but before launching, so the
        // values checked below can only have reached the app through what it fetches at start.
        Store.User user = host.server.store.userByPhoneOrEmail("13800000001");
        user.nickname = "夜猫子";
        host.server.store.config.addProperty("paid_comment_price", 25);

        MainActivity activity = host.launch();
        assertTrue(host.runUntil(() -> "夜猫子".equals(Account.user().realmGet$name()), 10000));
        assertTrue(host.runUntil(() -> Config.payCommentPrice == 25, 10000));
        HomeFragment home = (HomeFragment) activity.getTopFragment();
        boolean squareShown = false;
        // The |= keeps the flag true once any child fragment is a visible ChannelFragment, so the
        // order of the tab fragments does not matter.
        for (android.support.v4.app.Fragment tab : home.getChildFragmentManager().getFragments()) {
            squareShown |= tab instanceof ChannelFragment && tab.isVisible();
        }
        assertTrue(squareShown);
        // After three seconds the welcome overlay should have faded out, checked as alpha 0 within
        // 0.01.
        host.runFor(3000);
        assertEquals(0f, activity.findViewById(R.id.activity_main_welcome).getAlpha(), 0.01f);
    }

    /**
     * The upgrade tests pass state 1 for an optional version and state 2 for a forced one; both
     * fields go into the version object the store holds.
     */
    private void offerVersion(int state, String version) {
        host.server.store.version.addProperty("version_state", state);
        host.server.store.version.addProperty("new_kernel_version", version);
    }

    /**
     * Polls for up to 10 s until the latest dialog is an AlertDialog, so the assertion fails if no
     * upgrade prompt shows in that time.
     */
    private AlertDialog upgradeDialog() throws InterruptedException {
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anIgnoredOptionalVersionIsNotOfferedAgain() throws Exception {
        offerVersion(1, "2.0");
        host.launch();
        // The negative button ignores the offer; idle lets the click handlers run before the
        // dialog record is cleared.
        AppHost.touch(upgradeDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        host.idle();
        // Clearing the latest dialog makes the null check below see only dialogs from the second
        // launch.
        ShadowDialog.reset();

        // The first activity is fully torn down while the host and its store stay, so the second
        // launch sees only what the first run kept about the ignored version.
        host.controller.pause().stop().destroy();
        host.launch();
        host.runFor(1500);
        // No dialog within 1500 ms means version 2.0 was not offered again.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancellingAForcedVersionLeavesTheApp() throws Exception {
        offerVersion(2, "3.0");
        host.launch();
        AlertDialog dialog = upgradeDialog();
        // A forced version must not be dismissible with back or an outside tap.
        assertFalse(shadowOf(dialog).isCancelable());
        // The previous manager is saved so the finally block can put it back for later tests.
        SecurityManager before = System.getSecurityManager();
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        // A SecurityException out of the click or idle is the expected path, thrown by checkExit.
        try {
            AppHost.touch(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
            host.idle();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(before);
        }
        // exit[0] stays -1 unless exit was called, so 0 proves System.exit(0) ran.
        assertEquals(0, exit[0]);
    }

    @Test
    public void acceptingAVersionDownloadsItAndHandsItToTheInstaller() throws Exception {
        // The served file is 300 * 1024 = 307200 bytes, which the length check below compares
        // against.
        byte[] apk = new byte[300 * 1024];
        host.server.putFile("misanix_upgrade.apk", apk);
        offerVersion(1, "2.1");
        MainActivity activity = host.launch();
        // The downloaded file is this app, signed with this app's key.
        PackageManager pm = activity.getPackageManager();
        Signature key = new Signature("3082010a0282010100c0ffee");
        // The installed package and the archive report the same package name and signature.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = new Signature[]{key};
        File target = new File(Application.instance.getCacheDirectory(), "misanix_upgrade.apk");
        // Archive info is registered for this exact path, so target must be where the download is
        // written for the lookup to find it.
        shadowOf(pm).setPackageArchiveInfo(target.getPath(), archive);

        AppHost.touch(upgradeDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        // The cast fails unless the positive click left a ProgressDialog as the latest dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress must reach 100 and the file must hold all 307200 bytes once the dialog has
        // closed.
        assertTrue(host.runUntil(() -> !progress.isShowing(), 10000));
        assertEquals(100, progress.getProgress());
        assertEquals(apk.length, target.length());
        // The next started activity should be a view intent with the APK mime type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        host.signIn("13800000001", "123456");
        // Each row pairs a link with the class name of the fragment expected on top once it is
        // handled.
        String[][] links = {
                {"misanix://user?id=10001", UserHomeFragment.class.getName()},
                {"misanix://live?id=7", LiveVideoFragment.class.getName()},
                {"misanix://video?id=8", VideoFragment.class.getName()},
                {"misanix://liveGame?id=9", LiveGameVideoFragment.class.getName()},
        };
        // the first link starts the app, the others reach it running
        MainActivity activity = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(links[0][0])));
        for (String[] link : links) {
            // The identity check skips the first row, which was already delivered as the launch
            // intent.
            if (link != links[0]) {
                host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])));
            }
            // The link is the assertion message, so a failure names the link that did not route.
            assertTrue(link[0], host.runUntil(() -> activity.getTopFragment().getClass().getName().equals(link[1]), 5000));
        }
        // a link without a host opens nothing, and the app stays up
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("misanix:/video?id=8")));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof HomeFragment, 5000));
    }

    @Test
    public void notificationClicksRouteToTheirScreens() throws Exception {
        host.signIn("13800000001", "123456");
        MainActivity activity = host.launch();
        // the push SDK's registration result (as at each start) sends the id to the back end
        MiPushClient.registerPush(activity.getApplication(), "app", "key");
        String regId = MiPushClient.getRegId(activity.getApplication());
        // Waits up to 5 s for the registration id to reach the user record in the server store.
        assertTrue(host.runUntil(() -> regId.equals(host.server.store.userByPhoneOrEmail("13800000001").pushRegId), 5000));
        MiPushMessage message = new MiPushMessage();
        // A new_video push carrying vid 42 should put a VideoFragment on top.
        message.setExtra(java.util.Map.of("type", "new_video", "vid", "42"));
        MiPushClient.clickNotification(activity.getApplication(), message);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof VideoFragment, 5000));
        // a live push without a video id opens no live room
        message = new MiPushMessage();
        message.setExtra(java.util.Map.of("type", "new_live", "entity", "{}"));
        MiPushClient.clickNotification(activity.getApplication(), message);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof HomeFragment, 5000));
        // An always-false condition turns runUntil into a plain 300 ms wait, so the recheck below
        // catches a live room that opens late.
        host.runUntil(() -> false, 300);
        assertTrue(activity.getTopFragment() instanceof HomeFragment);

        // Posting sticky lets a subscriber that registers after this call still receive the
        // message.
        EventBus.getDefault().postSticky(new PushNotificationMessage("10001", "小红", "你好"));
        host.runUntil(() -> false, 300);
        Intent chat;
        // Started intents without data are skipped until one with data turns up or none are left.
        do {
            chat = shadowOf(activity).getNextStartedActivity();
        } while (chat != null && chat.getData() == null);
        assertNotNull(chat);
        // The chat intent targets the sender id passed in the push message.
        assertEquals("10001", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void signingInAndOutStartsAndStopsTheImSessions() throws Exception {
        // Launching before signing in means the IM sessions have to start while the app is already
        // running.
        MainActivity activity = host.launch();
        host.signIn("13800000002", "123456");
        String id = Account.id();
        assertTrue(host.runUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED, 10000));
        assertTrue(host.runUntil(() -> id.equals(TIMManager.getInstance().getLoginUser()), 10000));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof HomeFragment, 5000));

        // Simulates another client taking over the account, which should raise a showing alert
        // with the text checked below.
        RongIMClient.raiseConnectionStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您的账号已在其他登录，消息将无法收到！", notice.getText().toString());

        // Deleting every Realm object removes the stored account, and the waits below expect both
        // IM sessions to end and the account screen to return.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        assertTrue(host.runUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() != ConnectionStatus.CONNECTED, 10000));
        assertTrue(host.runUntil(() -> TIMManager.getInstance().getLoginUser() == null || TIMManager.getInstance().getLoginUser().isEmpty(), 10000));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof AccountFragment, 5000));
        // The home fragment must be removed, not merely hidden under the account screen.
        assertNull(activity.findFragment(HomeFragment.class));
    }

    // A game-live push link opens the game-live room, not the plain one
    @Test
    public void aGameLivePushLinkOpensTheGameLiveRoom() throws Exception {
        host.signIn("13800000001", "123456");
        MainActivity activity = host.launch();
        MiPushMessage message = new MiPushMessage();
        // The link is a full https URL rather than the app scheme, so the game room has to be
        // chosen from its liveGame path.
        message.setExtra(java.util.Map.of("type", "link", "link", "https://security.app.example/app/liveGame?id=9"));
        MiPushClient.clickNotification(activity.getApplication(), message);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveGameVideoFragment, 5000));
    }
}
