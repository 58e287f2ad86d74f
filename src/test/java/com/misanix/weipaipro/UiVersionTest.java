/*
 * Drives the app's older screens and services under Robolectric against the local server held by
 * AppHost, and checks both what each screen shows and what reached the server's store. A new
 * AppHost is started before each test and stopped after it. Tests open a screen with open(), then
 * follow the app from screen to screen: nextStarted() runs the main looper until the app queues
 * its next activity, and that intent is built by hand. Helpers find views by type, text or adapter
 * class, and scroll list rows into view before touching them. Screens that need a session call
 * signIn() first, which also copies the session into App.
 */
package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.misanix.weipaipro.app.FragManager;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.AppStartActivity;
import com.misanix.weipaipro.ui.FragActivity;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.myList.MyListAdapter;
import com.misanix.weipaipro.ui.GuideActivity;
import com.misanix.weipaipro.ui.HTML5WebViewActivity;
import com.misanix.weipaipro.ui.LoginActivity;
import com.misanix.weipaipro.ui.RegisterActivity;
import com.misanix.weipaipro.ui.WelcomeActivity;
import com.misanix.weipaipro.util.Config;

import com.misanix.weipaipro.db.user.UserDataSource;
import com.misanix.weipaipro.db.user.UserInfo;
import com.misanix.weipaipro.upload.Blog;
import com.misanix.weipaipro.upload.UploadService;
import com.misanix.weipaipro.upload.Video;
import com.misanix.weipaipro.db.upload.VideoDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The older "ui" version: its screens and services, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class UiVersionTest {

    /**
     * The running server plus control of the main looper; every test reaches the server's store
     * through host.server.store.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new host for each test, so every test begins with its own AppHost object and a started
        // server.
        host = AppHost.start();
    }

    /** The screen the app starts next (runs the main looper until there is one). */
    private Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, since a lambda can capture
        // only effectively final locals. Robolectric's getNextStartedActivity removes the intent
        // it returns, so the condition must store it rather than ask again.
        Intent[] next = new Intent[1];
        // Polls for up to 10000 ms. If nothing starts in that time, next[0] stays null and the
        // caller's getComponent() fails.
        host.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so its
     * views are laid out and its start-up requests are sent before it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the host that setUp started, so no looper or host state carries into the next
        // test.
        host.stop();
    }

    /** Signs in through the current client and hands the session to the "ui" version's user store. */
    private void signIn() throws Exception {
        // Signs in through AppHost as the first seeded user. Account then holds that user's id and
        // token.
        host.signIn("13800000001", "123456");
        // The older screens read their session from App, so the id and token that Account now
        // holds are copied there. Calling this before signing in would copy no session.
        App.getInstance().setLoginedUserInfo(Account.id(), Account.token(), "");
    }

    private static Intent intent(Class<?> screen, Bundle extras) {
        // An explicit intent naming the screen's class. The extras are copied in, so callers may
        // reuse their Bundle.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
    }

    /**
     * Reads pairs as key, value, key, value. Integer values go in with putInt, Boolean values with
     * putBoolean, and every other value is cast to String, so another type throws
     * ClassCastException. An odd count of arguments runs past the end at pairs[i + 1]. For
     * example, bundle("type", 1, "title", "x") gives an int "type" of 1 and a string "title". No
     * arguments give an empty Bundle.
     */
    private static Bundle bundle(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Integer) {
                b.putInt((String) pairs[i], (Integer) v);
            } else if (v instanceof Boolean) {
                b.putBoolean((String) pairs[i], (Boolean) v);
            } else {
                b.putString((String) pairs[i], (String) v);
            }
        }
        return b;
    }

    /** A take as CameraActivity.stopRecord leaves it: the Blog and Video rows under one uuid. */
    private static String recorded() throws Exception {
        // An empty temporary file serves as the take's video.
        // uploadSwitchedOffWhileTheLastCoverGoesUp later writes 1000 bytes into it.
        java.io.File file = java.io.File.createTempFile("take", ".mp4");
        // A random uuid ties the Video row and the Blog row together. Tests pass it to the preview
        // and publish screens as "video_uuid".
        Video video = new Video(java.util.UUID.randomUUID().toString());
        video.setPath(file.getPath());
        VideoDataSource data = new VideoDataSource(RuntimeEnvironment.getApplication());
        data.open();
        Blog blog = new Blog(video.getUuid());
        // The blog carries the signed-in user's id and token, so callers sign in before recording.
        blog.setUserId(Account.id());
        blog.setToken(Account.token());
        blog.setState(1);
        // Both rows are saved on one open data source, which is closed only after the second save.
        data.saveBlog(blog);
        data.saveVideo(video);
        data.close();
        return video.getUuid();
    }

    /** The services, started as LoginActivity starts them; binding hands out the running upload service. */
    private static UploadService startServices() {
        // create() followed by startCommand with flags 0 and start id 1, as a started service
        // receives it. The instance is kept so its binder can be registered below.
        UploadService upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 1).get();
        // The chat service is started the same way. Its instance isn't kept.
        Robolectric.buildService(com.misanix.weipaipro.chat.ChatService.class).create().startCommand(0, 1);
        // Robolectric then answers bindService for UploadService with this running instance's
        // binder, so screens that bind to it talk to the same service that was started above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class), upload.onBind(null));
        return upload;
    }

    @Test
    public void everyScreenAndServiceOpens() throws Exception {
        // Signing in comes first, because the cached users, the recorded take and the screens all
        // read Account.id().
        signIn();
        // a phone with a camera; a chat partner and the user as ChatService caches them
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // A default CameraInfo faces the back. Registered as camera 0, it lets the camera screen
        // find a camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        // The user store gets two rows, the signed-in user and user "2", with nicknames "u" plus
        // the id and empty avatars.
        UserDataSource users = new UserDataSource(RuntimeEnvironment.getApplication());
        users.open();
        for (String id : new String[] {Account.id(), "2"}) {
            UserInfo info = new UserInfo();
            info.setUserId(id);
            info.setNickname("u" + id);
            info.setAvatar("");
            users.addUser(info);
        }
        users.close();
        // The take's uuid, handed below to the preview and publish screens.
        String take = recorded();
        startServices();
        // A LinkedHashMap keeps insertion order, so the screens open in the order listed and
        // failures are reported in that order.
        Map<Class<? extends Activity>, Bundle> screens = new LinkedHashMap<>();
        screens.put(com.misanix.weipaipro.ui.AppStartActivity.class, bundle());
        screens.put(com.misanix.weipaipro.ui.WelcomeActivity.class, bundle());
        screens.put(com.misanix.weipaipro.ui.GuideActivity.class, bundle("third_login_type", "noThirdLogin"));
        screens.put(com.misanix.weipaipro.ui.LoginActivity.class, bundle());
        screens.put(com.misanix.weipaipro.ui.RegisterActivity.class, bundle());
        screens.put(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        screens.put(com.misanix.weipaipro.ui.MyBaseActivity.class, bundle());
        // FragActivity's extras are all strings here, the number "12" included, because bundle()
        // stores a String for any non-Integer value.
        screens.put(com.misanix.weipaipro.ui.FragActivity.class, bundle("frag", "12", "user_id", "1", "type", "1"));
        // This entry mixes int, string and boolean values, so all three branches of bundle() are
        // used.
        screens.put(com.misanix.weipaipro.ui.TabHostActivity.class, bundle("type", 1, "title", "魅力榜",
                "url_month", "/top_stars?type=month", "url_week", "/top_stars?type=week",
                "url_day", "/top_stars?type=day", "is_finish", true, "show_plaza_menu", true));
        // The page address is built from the server's base URL, so the web screen loads a file
        // that the local server serves.
        screens.put(com.misanix.weipaipro.ui.HTML5WebViewActivity.class,
                bundle("url", host.server.baseUrl() + "files/agreement.html", "title", "协议", "frag", "6"));
        // The pay screen opens with no extras. It is the same screen that
        // myMenuVipRowCountsVipUsers reaches through the menu.
        screens.put(com.misanix.weipaipro.ui.UserPayActivity.class, bundle());
        screens.put(com.misanix.weipaipro.ui.VideoPlayActivity.class, bundle("videoUrl", "file:///v.mp4"));
        screens.put(com.misanix.weipaipro.ui.record.CameraActivity.class, bundle("default_content", "#tag"));
        // Preview and publish both get the uuid of the take recorded above, so they find its Blog
        // and Video rows.
        screens.put(com.misanix.weipaipro.ui.record.PreviewActivity.class, bundle("video_uuid", take));
        screens.put(com.misanix.weipaipro.ui.record.PublishActivity.class, bundle("video_uuid", take));
        // The action sheet gets a title and an empty item list. ArrayList is Serializable, so
        // putSerializable accepts it.
        Bundle sheet = bundle("title", "选择");
        sheet.putSerializable("items", new ArrayList<ActionSheetItem>());
        screens.put(com.misanix.weipaipro.ui.actionSheet.ActionSheetActivity.class, sheet);
        List<String> failed = new ArrayList<>();
        // Each screen is set up, and then the looper runs for 300 ms so its posted work and
        // replies run too. Any Throwable, errors included, is caught and recorded, so one failing
        // screen does not stop the others from being tried.
        for (Map.Entry<Class<? extends Activity>, Bundle> screen : screens.entrySet()) {
            try {
                Robolectric.buildActivity(screen.getKey(), intent(screen.getKey(), screen.getValue())).setup();
                host.runFor(300);
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(screen.getKey().getSimpleName() + ": " + e);
            }
        }
        // All failures are joined one per line into the assertion message. The test passes only
        // when the list is empty.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** Uploading switched off on the upload list while the take's last cover goes up: the take waits there paused, unpublished; switched on, it is published. */
    @Test
    public void uploadSwitchedOffWhileTheLastCoverGoesUp() throws Exception {
        // Signing in and starting the services come first, so the publish screen can bind to the
        // running upload service.
        signIn();
        startServices();
        String uuid = recorded();
        VideoDataSource data = new VideoDataSource(RuntimeEnvironment.getApplication());
        data.open();
        // The temporary video file was empty. 1000 zero bytes give the upload some content to
        // send.
        java.nio.file.Files.write(java.nio.file.Paths.get(data.getVideo(uuid).getPath()), new byte[1000]); // the take's bytes
        com.misanix.weipaipro.upload.VideoCover shot = new com.misanix.weipaipro.upload.VideoCover(); // the cover PreviewActivity keeps
        shot.setVideoUuid(uuid);
        // A three-byte cover file. Its path is what the cover row stores.
        shot.setCoverPath(java.nio.file.Files.write(java.io.File.createTempFile("cover", ".jpg").toPath(), new byte[] {1, 2, 3}).toString());
        data.saveVideoCover(shot);
        data.close();
        Activity publish = open(com.misanix.weipaipro.ui.record.PublishActivity.class, bundle("video_uuid", uuid));
        View send = findText(publish.getWindow().getDecorView(), "发布", android.widget.Button.class);
        // Waits up to 30 seconds for the publish button to become enabled before touching it.
        assertTrue(host.runUntil(send::isEnabled, 30000));
        ListView list;
        View uploading;
        // The publish tap and the opening of the upload list both happen while the store is
        // locked. The take is therefore listed before any upload request is answered, and the
        // upload goes ahead only once the block ends.
        synchronized (host.server.store) { // no request of the upload is answered while this is held
            AppHost.touch(send);
            // The publish tap is expected to start FragActivity, which is built from the intent
            // the app queued.
            Activity page = Robolectric.buildActivity(FragActivity.class, nextStarted()).setup().get(); // the upload list
            list = page.findViewById(R.id.upload_list_listview);
            uploading = page.findViewById(R.id.upload_list_upload_switch);
            // Waits until the upload list shows exactly one row, the take.
            assertTrue(host.runUntil(() -> AppHost.count(list) == 1, 30000));
        }
        // the piece and its completion go through; while the cover waits, the user switches uploading off
        assertTrue(host.whileACoverGoesUp(() -> AppHost.touch(uploading)));
        host.runFor(300); // what the upload sent at its end is handled
        assertTrue(host.server.store.oldb4.covers.containsKey(uuid)); // the cover went in while switched off
        assertEquals(1, AppHost.count(list)); // the take stays, paused and unpublished
        // Row 0's state label must read "暂停中" after uploading was switched off.
        assertEquals("暂停中", ((TextView) AppHost.row(list, 0).findViewById(R.id.upload_list_row_state)).getText().toString());
        assertFalse(host.server.store.oldb4.published.containsKey(uuid));
        // Touching the switch again turns uploading back on. The test then waits up to 30 seconds
        // for the server to record the publication, and again for the list to empty.
        AppHost.touch(uploading); // on again
        assertTrue(host.runUntil(() -> host.server.store.oldb4.published.containsKey(uuid), 30000));
        assertTrue(host.runUntil(() -> AppHost.count(list) == 0, 30000));
    }

    /** The start screen reads the config (servers, ranking menu) and goes on to the welcome screen. */
    @Test
    public void startReadsConfigThenWelcomes() throws Exception {
        // Opens the start screen with no extras and lets it read the config from the server.
        open(AppStartActivity.class, bundle());
        Intent next = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The address the app saved, plus a trailing "/", must equal the server's base URL, which
        // shows the config was read from there.
        assertEquals(host.server.baseUrl(), Config.getHttpServer() + "/");
        // Static lists on AppStartActivity filled from that config, 3 entries in one and 2 in the
        // other.
        assertEquals(3, AppStartActivity.LeftMenuInfo_star.size());
        assertEquals(2, AppStartActivity.LeftMenuInfo_tuhao.size());
    }

    /** The welcome screen's labelled buttons open log-in, whose sign-in buttons all lie on the window (登录 waits for an account) and whose 返回 closes it, and sign-up, which offers both sexes and only its own 注册. */
    @Test
    public void welcomeOpensLoginAndRegister() throws Exception {
        // The tap goes to the first child of the group that holds the "登录" label, not to the label
        // itself.
        WelcomeActivity welcome = open(WelcomeActivity.class, bundle());
        AppHost.touch(((ViewGroup) findText(welcome.getWindow().getDecorView(), "登录").getParent()).getChildAt(0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        // Before anything is typed, the sign-in button is disabled.
        assertFalse(login.findViewById(R.id.login_signin_button).isEnabled());
        // getGlobalVisibleRect returns true when some part of the view lies on the window, so each
        // of the five buttons must be at least partly on screen.
        for (int button : new int[] {R.id.login_signin_button, R.id.login_qq_button, R.id.login_renren_button, R.id.login_sina_button, R.id.login_wechat_button}) {
            assertTrue(login.findViewById(button).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        // The back control is the first child of the title bar's image layout.
        View back = ((ViewGroup) login.findViewById(R.id.titlebar_image_layout)).getChildAt(0);
        assertTrue(AppHost.shows(back.getBackground(), R.drawable.button_back)); // reads 返回 (not a bare shape)
        AppHost.touch(back);
        // After the back touch, isFinishing() shows that the log-in screen called finish().
        assertTrue(login.isFinishing());
        // Sign-up is reached the same way, through the first child of the "注册" label's parent on
        // the welcome screen.
        AppHost.touch(((ViewGroup) findText(welcome.getWindow().getDecorView(), "注册").getParent()).getChildAt(0));
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup().get();
        View root = reg.getWindow().getDecorView();
        assertTrue(findText(root, "男").isShown() && findText(root, "女").isShown());
        // Exactly one shown "注册", and no shown "获取验证码", on the sign-up screen.
        assertEquals(1, shownCount(root, "注册"));
        assertEquals(0, shownCount(root, "获取验证码"));
        assertFalse(reg.findViewById(R.id.register_btn_ok).isEnabled());
    }

    /**
     * Counts the shown TextViews whose whole text equals the given text. A ViewGroup adds up its
     * children's counts, and any other view counts 1 or 0. contentEquals compares the CharSequence
     * itself, so styled text still matches.
     */
    private static int shownCount(View root, String text) {
        if (root instanceof ViewGroup) {
            int count = 0;
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += shownCount(((ViewGroup) root).getChildAt(i), text);
            }
            return count;
        }
        return root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
    }

    /** Account log-in against the shared user store, on to the guide; a wrong password is refused. */
    @Test
    public void logInWithAccount() throws Exception {
        // First a wrong password for the seeded e-mail account, then the right one on the same
        // screen.
        LoginActivity login = open(LoginActivity.class, bundle());
        ((EditText) login.findViewById(R.id.edittext_login_email)).setText("anchor@example.com");
        ((EditText) login.findViewById(R.id.edittext_login_password)).setText("654321");
        AppHost.touch(login.findViewById(R.id.login_signin_button));
        // String.valueOf turns a missing toast's null into "null", so the condition never throws
        // while it waits for the toast.
        assertTrue(host.runUntil(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertFalse(App.getInstance().isLogined());

        ((EditText) login.findViewById(R.id.edittext_login_password)).setText("123456");
        AppHost.touch(login.findViewById(R.id.login_signin_button));
        Intent next = nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Looks up the server's user for that e-mail. App's user id must equal it, and App's token
        // must resolve back to the same user on the server.
        String id = host.server.store.userByPhoneOrEmail("anchor@example.com").id;
        assertEquals(id, App.getInstance().getCurMisanixUser().getUserId());
        assertEquals(host.server.store.userByToken(App.getInstance().getCurMisanixUser().getToken()).id, id);
    }

    /** Sign-up with e-mail, password and sex makes the user and opens the home screen. */
    @Test
    public void registerWithEmail() throws Exception {
        // Sign-up with matching passwords and the female choice, then the confirm button.
        RegisterActivity reg = open(RegisterActivity.class, bundle());
        ((EditText) reg.findViewById(R.id.register_account)).setText("new@example.com");
        ((EditText) reg.findViewById(R.id.register_password)).setText("secret1");
        ((EditText) reg.findViewById(R.id.register_password_again)).setText("secret1");
        AppHost.touch(reg.findViewById(R.id.register_sex_female));
        AppHost.touch(reg.findViewById(R.id.register_btn_ok));
        Intent next = nextStarted();
        assertEquals(com.misanix.weipaipro.ui.MainActivity.class.getName(), next.getComponent().getClassName());
        backend.Store.User user = host.server.store.userByPhoneOrEmail("new@example.com");
        // Choosing female must reach the server as gender "f", and the password must be stored as
        // typed.
        assertEquals("f", user.gender);
        assertEquals("secret1", user.password);
        assertEquals(user.id, App.getInstance().getCurMisanixUser().getUserId());
    }

    /** The web page screen loads the address it is given under the given title. */
    @Test
    public void webPageOpens() throws Exception {
        // The address is on the local server, so the page comes from the host.
        String url = host.server.baseUrl() + "files/help.html";
        HTML5WebViewActivity web = open(HTML5WebViewActivity.class, bundle("url", url, "title", "帮助"));
        WebView view = findView(web.getWindow().getDecorView(), WebView.class);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(hasText(web.getWindow().getDecorView(), "帮助"));
    }

    /** The first view of that type (an AdapterView: with an adapter of that class) under root. */
    private static <T extends View> T findView(View root, Class<T> type, Class<?>... adapter) {
        // With no adapter class given, the first view of the type matches. With one given, the
        // view is cast to AdapterView, so the type must be an AdapterView or the cast throws, and
        // its adapter must be an instance of adapter[0]. Any further adapter classes are ignored.
        return AppHost.find(root, type, v -> adapter.length == 0 || adapter[0].isInstance(((android.widget.AdapterView<?>) v).getAdapter()));
    }

    private static boolean hasText(View root, String text) {
        // True when some TextView under root has exactly this text.
        return findText(root, text) != null;
    }

    /** The about page shows the version; "更新" asks the server, which has nothing newer. */
    @Test
    public void aboutChecksForUpdate() throws Exception {
        // FragActivity with "frag" "5" opens the about page. Running for 300 ms lets it fill in.
        FragActivity frag = open(FragActivity.class, bundle("frag", "5"));
        host.runFor(300);
        View root = frag.getWindow().getDecorView();
        // The version line, with its newline, must be shown as one text.
        assertTrue(hasText(root, "版本：1.0\nBuild 1"));
        TextView update = (TextView) findText(root, "更新"); // the code's white word reads on its button (3:1)
        // The view is passed as both text and background, so its text is measured against its own
        // button background and must reach 3:1.
        assertTrue(AppHost.contrast(update, update) >= 3f);
        AppHost.touch(update);
        // Touching the button makes the app ask the server, and the test waits up to 10 seconds
        // for the "nothing newer" toast.
        assertTrue(host.runUntil(() -> "已经是最新版本，不需要升级".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** The tab bar's "my" tab shows the "my" menu; its last row logs out after asking. */
    @Test
    public void myMenuLogsOut() throws Exception {
        signIn();
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        // Each tab touch is followed by 300 ms of looper time, so the fragment it shows is laid
        // out before its views are searched.
        AppHost.touch(main.findViewById(R.id.tabbar_button_my));
        host.runFor(300);
        ListView list = findView(main.getWindow().getDecorView(), ListView.class, MyListAdapter.class);
        // Walks every adapter position. At the log-out row, setSelection scrolls it into view and
        // 100 ms lets the list lay it out. The child index is the position minus the first visible
        // position, because a ListView holds children only for its visible rows.
        for (int row = 0; row < list.getCount(); row++) {
            Object item = list.getItemAtPosition(row);
            if (item instanceof SettingItem && ((SettingItem) item).getFragmentId() == FragManager.widget.logout) {
                list.setSelection(row);
                host.runFor(100);
                AppHost.touch(list.getChildAt(row - list.getFirstVisiblePosition()));
            }
        }
        // The dialog the log-out row opened is confirmed with its positive button. If no log-out
        // row was found, there is no dialog and the cast fails.
        AppHost.touch(((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the tasks the confirmation posted before the session is checked.
        host.idle();
        assertFalse(App.getInstance().isLogined());
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** With two VIP users on the server, the "my" menu's VIP row, built again after a visit to the VIP centre, reads 2人已开通. */
    @Test
    public void myMenuVipRowCountsVipUsers() throws Exception {
        signIn();
        // An expiry time in seconds, one day (86400 s) after now, so both users count as VIP while
        // the test runs.
        int until = (int) (System.currentTimeMillis() / 1000) + 86400;
        // The signed-in user and the second seeded user both become VIP on the server.
        host.server.store.mine.vipEnd.put(Account.id(), until);
        host.server.store.mine.vipEnd.put(host.server.store.userByPhoneOrEmail("13800000002").id, until);
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        AppHost.touch(main.findViewById(R.id.tabbar_button_my));
        host.runFor(300);
        touchRow(findView(main.getWindow().getDecorView(), ListView.class, MyListAdapter.class), "VIP中心");
        com.misanix.weipaipro.ui.UserPayActivity pay = Robolectric.buildActivity(com.misanix.weipaipro.ui.UserPayActivity.class, nextStarted()).setup().get();
        // Waits until the VIP page shows "VIP" for the signed-in user.
        assertTrue(host.runUntil(() -> "VIP".contentEquals(((TextView) pay.findViewById(R.id.user_pay_is_vip)).getText()), 10000));
        // Both screens are finished and the home screen is opened anew, so the "my" menu is built
        // again after the visit.
        pay.finish();
        main.finish();
        main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle()); // the app opened again
        host.runFor(300);
        AppHost.touch(main.findViewById(R.id.tabbar_button_my));
        host.runFor(300);
        View vip = rowOf(findView(main.getWindow().getDecorView(), ListView.class, MyListAdapter.class), "VIP中心");
        // The VIP row's subtitle must read "2人已开通" for the two VIP users.
        assertEquals("2人已开通", ((TextView) vip.findViewById(R.id.setting_list_row_sub_title)).getText().toString());
    }

    /** A non-VIP reviewer with 100 verdicts: the VIP prompt's 取消 and 去看看呗 close the review page, not home; the VIP page's 返回 leads back home. */
    @Test
    public void reviewPromptClosesOnlyTheReviewPage() throws Exception {
        signIn();
        // Gives the signed-in user 100 verdicts, on items "judged0" to "judged99". computeIfAbsent
        // creates each item's map of reviewers.
        for (int i = 0; i < 100; i++) {
            host.server.store.oldb3.reviews.computeIfAbsent("judged" + i, k -> new java.util.LinkedHashMap<>()).put(Account.id(), "yes");
        }
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        AppHost.touch(main.findViewById(R.id.tabbar_button_my));
        host.runFor(300);
        // Two rounds, first the negative button and then the positive one. Each round opens the
        // review row again, waits for the prompt, presses the button, and checks that home stays
        // open with the "my" menu shown.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            touchRow(findView(main.getWindow().getDecorView(), ListView.class, MyListAdapter.class), "审核新视频");
            assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing(), 10000));
            AppHost.touch(((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button));
            host.runFor(300);
            assertFalse(main.isFinishing());
            assertTrue(findView(main.getWindow().getDecorView(), ListView.class, MyListAdapter.class).isShown()); // the menu again
        }
        // The queued VIP page is taken only after both rounds. Any activity started earlier in the
        // rounds would come first and fail this check.
        Intent vip = nextStarted();
        assertEquals(com.misanix.weipaipro.ui.UserPayActivity.class.getName(), vip.getComponent().getClassName());
        com.misanix.weipaipro.ui.UserPayActivity pay = Robolectric.buildActivity(com.misanix.weipaipro.ui.UserPayActivity.class, vip).setup().get();
        // The VIP page's back button must finish the page and leave home open.
        AppHost.touch(pay.findViewById(R.id.vip_pay_btn_back));
        assertTrue(pay.isFinishing() && !main.isFinishing());
    }

    /** The password, then the e-mail, changed from their pages in the home screen's container. */
    @Test
    public void changePasswordAndEmail() throws Exception {
        signIn();
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        // Fragment 0 of the home screen is the container that the pages below are pushed onto.
        ContainerFragment container = (ContainerFragment) main.getSupportFragmentManager().getFragments().get(0);
        View root = main.getWindow().getDecorView();
        // The server's own user object. The later checks read its fields, so they see the change
        // only if the server updates this object.
        backend.Store.User me = host.server.store.users.get(Account.id());

        // Pushes the change-password page with no arguments, and 300 ms lets it lay out.
        FragmentContainerManager.getInstance().addView(container, FragManager.widget.change_password, null);
        host.runFor(300);
        ((TextView) root.findViewById(R.id.fragment_change_password_old)).setText("123456");
        ((TextView) root.findViewById(R.id.fragment_change_password_new)).setText("abcdef");
        ((TextView) root.findViewById(R.id.fragment_change_password_repeat)).setText("abcdef");
        // Gives the activity a focused view, as typing in the field would, before save is touched.
        shadowOf(main).setCurrentFocus(root.findViewById(R.id.fragment_change_password_repeat));
        AppHost.touch(findText(root, "保存"));
        // saved, the page closes
        assertTrue(host.runUntil(() -> root.findViewById(R.id.fragment_change_password_old) == null, 10000));
        assertEquals("abcdef", me.password);

        // The change-e-mail page is pushed the same way. It must be confirmed with the new
        // password.
        FragmentContainerManager.getInstance().addView(container, FragManager.widget.change_email, null);
        host.runFor(300);
        ((TextView) root.findViewById(R.id.fragment_change_email_email)).setText("star@example.com");
        ((TextView) root.findViewById(R.id.fragment_change_email_password)).setText("abcdef");
        shadowOf(main).setCurrentFocus(root.findViewById(R.id.fragment_change_email_password));
        AppHost.touch(findText(root, "保存"));
        // Waits until the server's user has the new e-mail.
        assertTrue(host.runUntil(() -> me.email.equals("star@example.com"), 10000));
    }

    /** A report on a user, written on the report page, reaches the server. */
    @Test
    public void reportUser() throws Exception {
        signIn();
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        // The report page is pushed onto the home container with the report type "user" and the
        // other user's id.
        ContainerFragment container = (ContainerFragment) main.getSupportFragmentManager().getFragments().get(0);
        String other = host.server.store.userByPhoneOrEmail("13800000002").id;
        FragmentContainerManager.getInstance().addView(container, FragManager.widget.report_input,
                bundle("report_type", "user", "report_id", other));
        host.runFor(300);
        View root = main.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.comment_input_content)).setText("发广告");
        // The search is limited to Button, so it finds the button labelled "举报" rather than
        // another text with the same words.
        AppHost.touch(findText(root, "举报", android.widget.Button.class));
        assertTrue(host.runUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The first report the server stored. Its four fields are joined so a mismatch shows all
        // of them at once.
        com.google.gson.JsonObject report = host.server.store.reports.get(0);
        assertEquals(Account.id() + " user " + other + " 发广告", report.get("from").getAsString() + " "
                + report.get("type").getAsString() + " " + report.get("reported").getAsString() + " " + report.get("content").getAsString());
    }

    /** 我的 → 设置 → 消息和通知, 好友进入 turned off is kept here and on the server; on coming back, a drag up the list changes no other switch. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn: the rows' heights as on a phone
    public void draggingMessageSwitchesChangesNone() throws Exception {
        signIn();
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        View root = main.getWindow().getDecorView();
        AppHost.touch(main.findViewById(R.id.tabbar_button_my));
        host.runFor(300);
        // Opens the settings list from the "my" menu, then the notifications page from the
        // settings list.
        touchRow(findView(root, ListView.class, MyListAdapter.class), "设置");
        touchRow(findView(root, ListView.class, com.misanix.weipaipro.ui.fragment.setting.normalSettingList.NormalSettingListAdapter.class), "消息和通知");
        ListView switches = findView(root, ListView.class, com.misanix.weipaipro.ui.fragment.setting.messageSwitch.MessageSwitchAdapter.class);
        TextView middle = (TextView) findText(root, "被@"); // a group's middle row (preference_item)
        // The middle row's text is measured against its row's background and must reach 4.5:1.
        float reads = AppHost.contrast(middle, (View) middle.getParent());
        assertTrue("被@ reads at " + reads + ":1 on its row", reads >= 4.5f);
        // Turns off the switch in the "好友进入" row, which sends the change to the server.
        AppHost.touch(rowOf(switches, "好友进入").findViewById(R.id.setting_switch_row_switch));
        // The server's switch map gets an entry for the user once the change arrives.
        assertTrue(host.runUntil(() -> host.server.store.switches.containsKey(Account.id()), 10000));
        // Touches the first Button in the header above the switch list, leaving the page, and then
        // the page is opened again.
        AppHost.touch(AppHost.find(((View) switches.getParent()).findViewById(R.id.main_relativelayout_header), android.widget.Button.class, b -> true));
        touchRow(findView(root, ListView.class, com.misanix.weipaipro.ui.fragment.setting.normalSettingList.NormalSettingListAdapter.class), "消息和通知");
        // The page was built anew, so its list is looked up again.
        switches = findView(root, ListView.class, com.misanix.weipaipro.ui.fragment.setting.messageSwitch.MessageSwitchAdapter.class);
        // The last visible position before the drag, to show that new rows scrolled on.
        int last = switches.getLastVisiblePosition();
        dragUp(switches);
        assertTrue(switches.getFirstVisiblePosition() > 0 && switches.getLastVisiblePosition() > last); // rows went off, others came on
        // One second for any change the drag might have sent.
        host.runFor(1000);
        Map<String, ?> local = RuntimeEnvironment.getApplication().getSharedPreferences("local_settings", 0).getAll();
        // Exactly one local preference may exist, "switch_friends_entry" false, and the server
        // must hold only that key, as 0. Any other changed switch would add an entry to these
        // strings.
        assertEquals("{switch_friends_entry=false}", String.valueOf(local));
        assertEquals("{switch_friends_entry=0}", String.valueOf(host.server.store.switches.get(Account.id())));
    }

    /** The row of the setting with that title, scrolled onto its list. */
    private static View rowOf(ListView list, String title) {
        // Scans every adapter position for a SettingItem with this exact title. AppHost.row then
        // brings that row on screen and returns its view. No match throws an AssertionError naming
        // the title.
        for (int row = 0; row < list.getCount(); row++) {
            Object item = list.getItemAtPosition(row);
            if (item instanceof SettingItem && title.equals(((SettingItem) item).getTitle())) {
                return AppHost.row(list, row);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Touches the titled row, then runs the looper 300 ms so the page it opens is laid out.
     */
    private void touchRow(ListView list, String title) throws InterruptedException {
        AppHost.touch(rowOf(list, title));
        host.runFor(300);
    }

    /** A finger's drag on the list, from near its bottom to near its top in small moves. */
    private static void dragUp(View list) {
        // Events go to the root view, so they reach the list through normal touch dispatch.
        View root = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // x is a third of the way across the list, and the drag runs from 90% to 10% of its height
        // in window coordinates. For a list 600 px high with its top at 100, the finger goes from
        // 640 to 160.
        float x = at[0] + list.getWidth() / 3f, from = at[1] + list.getHeight() * 0.9f, to = at[1] + list.getHeight() * 0.1f;
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        // Twenty moves, each advancing the looper and the event time by 16 ms. In that example
        // every move is 24 px, and the finger lifts at now + 336 ms.
        for (int step = 1; step <= 20; step++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 16 * step, android.view.MotionEvent.ACTION_MOVE,
                    x, from + (to - from) * step / 20, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 16 * 21, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    /** The home screen's tab bar: its record button offers recording (the camera opens); its tabs show the chats and search. */
    @Test
    public void tabBarRecordsAndShowsItsPages() throws Exception {
        signIn();
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        View root = main.getWindow().getDecorView();
        // The talk tab must show the chat list, with "通讯录" in its first row.
        AppHost.touch(main.findViewById(R.id.tabbar_button_talk));
        assertTrue(root.findViewById(R.id.chat_top_list).isShown());
        assertTrue(findText(AppHost.row((ListView) root.findViewById(R.id.chat_top_list), 0), "通讯录").isShown()); // the contact row
        AppHost.touch(main.findViewById(R.id.tabbar_button_search));
        assertTrue(findView(root, ListView.class, com.misanix.weipaipro.ui.fragment.setting.searchList.SearchListAdapter.class).isShown());
        // The record button starts the action sheet. Choosing "拍摄视频" sets the sheet's result.
        AppHost.touch(main.findViewById(R.id.tabbar_button_record));
        Intent sheet = nextStarted();
        assertEquals(com.misanix.weipaipro.ui.actionSheet.ActionSheetActivity.class.getName(), sheet.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(com.misanix.weipaipro.ui.actionSheet.ActionSheetActivity.class, sheet).setup().get();
        AppHost.touch(findText(picker.getWindow().getDecorView(), "拍摄视频"));
        // Robolectric does not pass results between activities built by hand, so the sheet's
        // result is handed to the home screen here, and the home screen then starts the camera
        // screen.
        shadowOf(main).receiveResult(sheet, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(com.misanix.weipaipro.ui.record.CameraActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Her hi shows in 对话 as a hi row; its list of hi opens the chat with her, titled with her name as from 对话. */
    @Test
    public void hiListOpensTheChatWithHerName() throws Exception {
        signIn();
        backend.Store.User her = host.server.store.userByPhoneOrEmail("13800000002");
        // She sends the user a message of type 1 saying "hi", and the server's reply must contain
        // state 1.
        assertTrue(host.sendMessage(her, Account.id(), 1, "hi").contains("\"state\":1"));
        startServices();
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        View root = main.getWindow().getDecorView();
        AppHost.touch(main.findViewById(R.id.tabbar_button_talk));
        ListView talk = (ListView) root.findViewById(R.id.chat_top_list);
        // Waits up to 30 seconds for the talk list to reach two rows, the contacts row and her hi
        // row.
        assertTrue(host.runUntil(() -> talk.getCount() == 2, 30000));
        // Row 1 opens the list of hi messages. Its row 0 opens the chat with her.
        AppHost.touch(AppHost.row(talk, 1));
        host.runFor(300);
        ListView hi = findView(root, ListView.class, com.misanix.weipaipro.ui.fragment.chat.HiMessageListAdapter.class);
        AppHost.touch(AppHost.row(hi, 0));
        Intent chat = nextStarted();
        assertEquals(com.misanix.weipaipro.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(com.misanix.weipaipro.activity.ChatActivity.class, chat).setup().get();
        // The chat must show "hi", and its title must be her nickname.
        assertTrue(findText(screen.findViewById(R.id.mListView), "hi").isShown());
        assertEquals("小红", ((TextView) screen.findViewById(R.id.chat_title_tv)).getText().toString());

        // her diary's hi button opens the same chat, titled the same
        AppHost.touch(main.findViewById(R.id.tabbar_button_plaza));
        // Her diary is pushed onto the home container, and the test waits until her nickname is
        // shown there.
        FragmentContainerManager.getInstance().addView((ContainerFragment) main.getSupportFragmentManager().getFragments().get(0),
                FragManager.widget.user_diary, bundle("user_id", her.id));
        assertTrue(host.runUntil(() -> AppHost.find(root, TextView.class, v -> v.isShown() && "小红".contentEquals(v.getText())) != null, 30000));
        // The diary's hi button must open the same chat screen under the same title.
        AppHost.touch(root.findViewById(R.id.user_hi));
        Intent again = nextStarted();
        assertEquals(com.misanix.weipaipro.activity.ChatActivity.class.getName(), again.getComponent().getClassName());
        screen = Robolectric.buildActivity(com.misanix.weipaipro.activity.ChatActivity.class, again).setup().get();
        assertEquals("小红", ((TextView) screen.findViewById(R.id.chat_title_tv)).getText().toString());
    }

    /** A double tap on a playing video's page goes full screen, which plays on from where the page was. */
    @Test
    public void fullScreenPlaysOnFromThePagesPlace() throws Exception {
        signIn();
        // a phone on its mobile network: the page waits for its play button
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        // Also sets the network's type name, so getTypeName() on this NetworkInfo reports MOBILE.
        org.robolectric.util.ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(mobile);
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        View root = main.getWindow().getDecorView();
        // A one-video list page from the server, with its more button hidden.
        Bundle page = bundle("url", "/user_video_list?blog_id=1001", "hide_more_button", true);
        FragmentContainerManager.getInstance().addView((ContainerFragment) main.getSupportFragmentManager().getFragments().get(0),
                FragManager.widget.video_list, page);
        // Waits up to 30 seconds until the page has a non-empty nickname, a sign that its data
        // arrived.
        assertTrue(host.runUntil(() -> root.findViewById(R.id.video_list_nickname) != null
                && ((TextView) root.findViewById(R.id.video_list_nickname)).length() > 0, 30000));
        // On a mobile network the page waits for its play button, so it is touched before checking
        // that playback starts.
        AppHost.touch(root.findViewById(R.id.video_list_play_button));
        io.vov.vitamio.widget.VideoView player = (io.vov.vitamio.widget.VideoView) root.findViewById(R.id.video_list_container);
        assertTrue(host.runUntil(player::isPlaying, 10000));
        // Three seconds of play, so the position taken next is past 2000 ms.
        host.runFor(3000);
        long at = player.getCurrentPosition();
        // Two touches in a row act as the double tap that opens the full-screen player.
        AppHost.touch(player);
        AppHost.touch(player);
        Intent full = nextStarted();
        assertEquals(com.misanix.weipaipro.ui.VideoPlayActivity.class.getName(), full.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(com.misanix.weipaipro.ui.VideoPlayActivity.class, full).setup().get();
        android.widget.VideoView video = findView(screen.getWindow().getDecorView(), android.widget.VideoView.class);
        // The prepared callback is called by hand with no player. The full-screen view must then
        // start at or after the page's position.
        shadowOf(video).getOnPreparedListener().onPrepared(null); // the device has the stream ready
        assertTrue("full screen starts at " + video.getCurrentPosition() + " ms, the page was at " + at,
                video.getCurrentPosition() >= at && at > 2000);
    }

    /** 查找's 附近的人 lists the other users of the viewer's city, not the viewer. */
    @Test
    public void nearUsersAreListed() throws Exception {
        signIn();
        // Her city is changed on the server to match the viewer's city.
        host.server.store.userByPhoneOrEmail("13800000002").city = "北京"; // 小红 in 小明's city
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        View root = main.getWindow().getDecorView();
        AppHost.touch(main.findViewById(R.id.tabbar_button_search));
        AppHost.touch(findText(root, "附近的人"));
        // Waits up to 10 seconds for exactly one shown nickname of hers, and none of the viewer's
        // own.
        assertTrue("附近的人 shows no 小红", host.runUntil(() -> shownCount(root, "小红") == 1, 10000));
        assertEquals(0, shownCount(root, "小明"));
    }

    /** The plaza's 菜单 opens the ranking menu the start read; each row's name lies beside its picture. */
    @Test
    public void plazaMenuRowsLieAcross() throws Exception {
        // The start screen runs first so the ranking menu's static lists are filled. nextStarted()
        // takes the welcome intent it queues.
        open(AppStartActivity.class, bundle());
        nextStarted();
        signIn();
        com.misanix.weipaipro.ui.MainActivity main = open(com.misanix.weipaipro.ui.MainActivity.class, bundle());
        host.runFor(300);
        // The menu button is the first shown Button whose parent is the TitleBar.
        AppHost.touch(AppHost.find(main.getWindow().getDecorView(), android.widget.Button.class,
                b -> b.isShown() && b.getParent() instanceof com.misanix.weipaipro.widget.TitleBar));
        host.runFor(500);
        View title = findText(main.getWindow().getDecorView(), "魅力榜");
        View icon = ((View) title.getParent()).findViewById(R.id.sliding_list_row_icon);
        // The name must be shown, start at or right of the icon's right edge, and begin above the
        // icon's bottom, so it lies beside the picture, not under it.
        assertTrue(title.isShown() && title.getLeft() >= icon.getRight() && title.getTop() < icon.getBottom());
    }

    /** The guide's last page: a tap on its "立即体验" (lying on the page's picture) leaves the guide for the home screen. */
    @Test
    public void guideStartButtonOpensHome() throws Exception {
        signIn();
        GuideActivity guide = open(GuideActivity.class, bundle("third_login_type", "noThirdLogin"));
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(1, false);
        host.runFor(300);
        View start = findText(guide.getWindow().getDecorView(), "立即体验");
        int[] at = new int[2];
        start.getLocationInWindow(at);
        // The centre of the button in window coordinates.
        float x = at[0] + start.getWidth() / 2f;
        float y = at[1] + start.getHeight() / 2f;
        // A down and an up at that point go through the activity's own dispatch, so the touch
        // reaches whatever view lies on top there. A picture covering the button would take the
        // touch instead.
        guide.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        guide.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(com.misanix.weipaipro.ui.MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static View findText(View root, String text) {
        // Any TextView with exactly this text.
        return findText(root, text, TextView.class);
    }

    private static View findText(View root, String text, Class<? extends TextView> type) {
        // The first view of that TextView type under root whose text equals this text exactly.
        // hasText treats a null result as not found.
        return AppHost.find(root, type, v -> text.contentEquals(v.getText()));
    }
}
