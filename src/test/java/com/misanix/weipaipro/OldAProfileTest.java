/*
 * Robolectric tests that drive MainActivity against a back end started by AppHost and check both
 * the screen and the server's store after each step. setUp signs a user in, gives App that
 * session, keeps the user's store record in `me`, builds MainActivity and takes its first fragment
 * as the container. Tests tap through menu rows, title-bar buttons and action sheets with the
 * helpers below, pumping the host with runFor or await between steps. The helpers share `host`,
 * `main` and `container`; myMenu re-points `container` to the "my" tab, so titleButton, back and
 * titleBarAbove read the top page of whichever container was set last.
 */
package com.misanix.weipaipro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragManager;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetActivity;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.myList.MyListAdapter;
import com.misanix.weipaipro.ui.fragment.userProfile.UserProfileAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "ui" version's message list, profile, social accounts, VIP purchase and video review. */
@RunWith(RobolectricTestRunner.class)
public class OldAProfileTest {

    /**
     * Back end plus looper driver; a new one is started in each setUp and stopped in each
     * tearDown, so no test sees another's server state.
     */
    private AppHost host;
    private MainActivity main;
    private ContainerFragment container;
    /**
     * The signed-in user's record in the server store; tests poll its fields (nickname, gender,
     * avatar, age) to see what the app saved.
     */
    private backend.Store.User me;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The sign-in session's id and token are handed to App so the activity's requests are made
        // as this user.
        host.signIn("13800000001", "123456");
        App.getInstance().setLoginedUserInfo(Account.id(), Account.token(), "");
        me = host.server.store.users.get(Account.id());
        // setup() runs create, start and resume, so the activity is fully shown before it is
        // queried.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Lets the first page's loading run before its fragments are read.
        host.runFor(300);
        // The cast fails if the activity's first fragment is not a ContainerFragment.
        container = (ContainerFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        // Stops this test's back end so the next setUp starts from an empty one.
        host.stop();
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /** Taps a row of the "my" menu (the tab bar's "my" tab); its pages open in that tab's container. */
    private void myMenu(String title) throws InterruptedException {
        // The tab is touched first, then `container` is re-pointed to frame_my, so later title-bar
        // lookups see the pages this menu opens rather than the first tab's.
        AppHost.touch(main.findViewById(R.id.tabbar_button_my));
        container = (ContainerFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_my);
        host.runFor(300);
        // Asking for a list backed by MyListAdapter picks the menu even when other ListViews are
        // in the window.
        clickRow(findView(root(), ListView.class, MyListAdapter.class), title);
        host.runFor(300);
    }

    /**
     * Scans the adapter's items rather than the child views, so rows scrolled off screen are found
     * too; titles must match exactly.
     */
    private void clickRow(ListView list, String title) throws InterruptedException {
        for (int row = 0; row < list.getCount(); row++) {
            Object item = list.getItemAtPosition(row);
            if (item instanceof SettingItem && title.equals(((SettingItem) item).getTitle())) {
                // An off-screen row has no child view, so the list is scrolled to it and given
                // time to lay out before touching.
                if (row < list.getFirstVisiblePosition() || row > list.getLastVisiblePosition()) {
                    list.setSelection(row);
                    host.runFor(100);
                }
                // Child views are indexed from the first visible row: row 7 with first visible
                // position 5 touches child 2.
                AppHost.touch(list.getChildAt(row - list.getFirstVisiblePosition()));
                return;
            }
        }
        // Reached when no SettingItem carries the title, including when the adapter holds no
        // SettingItem at all.
        throw new AssertionError("no row " + title);
    }

    /** The title bar's back button of the page on top. */
    private void back() throws InterruptedException {
        // Touches the button without a right-aligned rule and lets the page change settle.
        AppHost.touch(titleButton(false));
        host.runFor(300);
    }

    /** The title bar's button of the page on top: its right-hand one, or else its back one. */
    private View titleButton(boolean right) {
        // The page on top is the container's child fragment tagged with the container's id as a
        // string; its header layout holds the buttons.
        android.view.ViewGroup bar = (android.view.ViewGroup) container.getChildFragmentManager().findFragmentByTag(String.valueOf(container.getContainerId()))
                .getView().findViewById(R.id.main_relativelayout_header);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // A button counts as right-hand when its ALIGN_PARENT_RIGHT rule is nonzero; with
            // right false the first button lacking that rule is returned, and a non-RelativeLayout
            // parameter throws ClassCastException.
            if (child instanceof android.widget.Button && right == (((android.widget.RelativeLayout.LayoutParams) child.getLayoutParams())
                    .getRules()[android.widget.RelativeLayout.ALIGN_PARENT_RIGHT] != 0)) {
                return child;
            }
        }
        throw new AssertionError("no title button");
    }

    /** The next screen the app started for a result (waits for it). */
    private Intent started(String what) throws InterruptedException {
        // A one-element array lets the polling lambda hand the matching intent out.
        Intent[] next = new Intent[1];
        assertTrue(what, host.runUntil(() -> {
            // getNextStartedActivity removes the intent from the queue, so every intent that fails
            // to match is dropped and cannot be found by a later call.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent matches when `what` equals its action or its component's class name, so
            // one helper serves both implicit and explicit starts.
            if (intent != null && (what.equals(intent.getAction())
                    || intent.getComponent() != null && intent.getComponent().getClassName().equals(what))) {
                next[0] = intent;
            }
            return next[0] != null;
        }, 30000));
        return next[0];
    }

    /** Picks an item of the action sheet the page opened (its words read); the sheet's answer goes back to the page. */
    private void sheet(String item) throws InterruptedException {
        // The sheet is built from the very request the page sent, so it shows the items that page
        // asked for.
        Intent request = started(ActionSheetActivity.class.getName());
        ActionSheetActivity sheet = Robolectric.buildActivity(ActionSheetActivity.class, request).setup().get();
        android.view.ViewGroup buttons = (android.view.ViewGroup) sheet.findViewById(R.id.action_sheet_button_layout);
        // Non-Button children are skipped; each Button is checked with itself as both text and
        // background source.
        for (int i = 0; i < buttons.getChildCount(); i++) { // each item's blue word reads on its ground (3:1)
            View button = buttons.getChildAt(i);
            assertTrue(!(button instanceof android.widget.Button) || AppHost.contrast((TextView) button, button) >= 3f);
        }
        AppHost.touch(findText(sheet.getWindow().getDecorView(), item));
        // The result code and intent the sheet set on the tap are delivered to main as the answer
        // to the original request, the way a returning activity would.
        shadowOf(main).receiveResult(request, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        host.runFor(300);
    }

    /** The page on top shows its title bar on the window, above its content view. */
    private void titleBarAbove(int content) {
        // The top page is found the same way as in titleButton.
        View page = container.getChildFragmentManager().findFragmentByTag(String.valueOf(container.getContainerId())).getView();
        View bar = page.findViewById(R.id.main_relativelayout_header);
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        // Window coordinates are compared so both views are measured in one frame; the bar must
        // also have a visible rect and a smaller top y than the content.
        bar.getLocationInWindow(barAt);
        page.findViewById(content).getLocationInWindow(contentAt);
        assertTrue(bar.getGlobalVisibleRect(new android.graphics.Rect()) && barAt[1] < contentAt[1]);
    }

    /** What the social account row with that title says ("公开", "不公开", "" when unbound). */
    private String social(String title) {
        // The TextView holding the title sits directly in the row, so its parent is searched for
        // the bound account's content text; a title not on screen gives a NullPointerException.
        View row = (View) seek(title, false).getParent();
        return ((TextView) row.findViewById(R.id.user_profile_row_thirdlink_content)).getText().toString();
    }

    /** Whether the profile row with that title shows that text. */
    private boolean rowShows(String title, String text) {
        // Searches only within the titled row, so the same text elsewhere on the page does not
        // count.
        return findText((View) seek(title, false).getParent(), text) != null;
    }

    /**
     * Scrolls a list to the text when needed, as seek does.
     */
    private boolean shows(String text) {
        return seek(text, false) != null;
    }

    /** The shown TextView with that text (or, part, containing it), the page's list scrolled to its row as a user would. */
    private View seek(String text, boolean part) {
        // Looks among existing views first; only when that fails is a shown ListView sought whose
        // adapter can build a row containing the text.
        View found = findText(root(), text, part);
        ListView list = found != null ? null : AppHost.find(root(), ListView.class, v -> v.isShown() && rowOf(v, text, part) >= 0);
        if (list != null) {
            // After scrolling, the list is measured and laid out at its current size so the new
            // row's views exist at once, then the window is searched again.
            list.setSelection(rowOf(list, text, part));
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            found = findText(root(), text, part);
        }
        // Null when neither the window nor any shown list has the text.
        return found;
    }

    private static int rowOf(ListView list, String text, boolean part) {
        for (int row = 0; row < list.getCount(); row++) {
            // Each row is built with no convertView, giving a fresh unattached view per row; the
            // first matching index is returned, -1 if none.
            if (findText(list.getAdapter().getView(row, null, list), text, part) != null) {
                return row;
            }
        }
        return -1;
    }

    private boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls the condition while the host runs, for at most 30000 ms.
        return host.runUntil(condition, 30000);
    }

    /** Name and gender edited on their pages, then a new avatar picked from the gallery and uploaded. */
    @Test
    public void editProfileAndAvatar() throws Exception {
        myMenu("个人信息");
        assertTrue(await(() -> shows("小明") && shows("北京")));
        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "昵称");
        host.runFor(300);
        TextView name = (TextView) root().findViewById(R.id.edit_user_profile_multilines_content);
        // The name field must accept typed text.
        assertTrue(name.onCheckIsTextEditor());
        name.setText("大明");
        View back = titleButton(false);
        // The back button must draw the titlebar back drawable as its background.
        assertTrue(AppHost.shows(back.getBackground(), R.drawable.misanix_common_titlebar_button_back_bg)); // reads 返回 (not a bare shape)
        back();
        // Leaving the page saves the name; both the server record and the profile list must show
        // it.
        assertTrue(await(() -> "大明".equals(me.nickname) && shows("大明")));

        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "性别");
        host.runFor(300);
        ((WheelView) root().findViewById(R.id.edit_user_profile_gender_wheel)).setCurrentItem(1);
        back();
        // Wheel item 1 is expected to save gender "f" and show 女.
        assertTrue(await(() -> "f".equals(me.gender) && shows("女")));

        // A 64 by 48 JPEG written to a temp file stands as the gallery photo.
        File photo = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppHost.touch(root().findViewById(R.id.user_profile_header_avatar));
        sheet("从图片库中选择");
        // The gallery pick is answered with the file's URI as the result data.
        shadowOf(main).receiveResult(started(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(await(() -> me.avatar.contains("/files/avatar_")));
        // The uploaded avatar is fetched from the server and must equal the picked file byte for
        // byte.
        try (InputStream in = new URL(me.avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** 拍摄照片 gives the camera the app's provider address of the photo file; its photo is cropped and uploaded; a cancelled camera changes nothing. */
    @Test
    public void avatarFromTheCamera() throws Exception {
        myMenu("个人信息");
        assertTrue(await(() -> shows("小明")));
        // Kept so the cancelled camera can be shown to leave the avatar alone.
        String before = me.avatar;
        AppHost.touch(root().findViewById(R.id.user_profile_header_avatar));
        sheet("拍摄照片");
        // RESULT_CANCELED with no data must not upload anything.
        shadowOf(main).receiveResult(started(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        host.runFor(300);
        assertEquals(before, me.avatar);
        AppHost.touch(root().findViewById(R.id.user_profile_header_avatar));
        sheet("拍摄照片");
        Intent camera = started(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Scheme and authority are joined into one string so a single assertion reports both.
        assertEquals("content com.misanix.weipaipro.file.provider", photo.getScheme() + " " + photo.getAuthority());
        // The camera must be granted write access to that URI.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test writes a photo to the URI in place of the camera app.
        try (OutputStream out = main.getContentResolver().openOutputStream(photo)) { // the camera writes its photo there
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data: the app must read the photo from the URI it handed out, not from
        // the result intent.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(await(() -> me.avatar.contains("/files/avatar_")));
        // The server's avatar is compared with what the URI holds after the app is done, which the
        // inline comment says is the cropped square.
        try (InputStream in = new URL(me.avatar).openStream(); InputStream cropped = main.getContentResolver().openInputStream(photo)) {
            assertArrayEquals(cropped.readAllBytes(), in.readAllBytes()); // the square the code cut from the photo
        }
    }

    /** A birthday picked on the wheels is saved with the age and sign the page shows; the profile then shows them. */
    @Test
    public void birthdaySetsAgeAndSign() throws Exception {
        myMenu("个人信息");
        assertTrue(await(() -> shows("小明")));
        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "年龄");
        host.runFor(300);
        // The current year, used to compute the birth year the wheels will pick.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        ((WheelView) root().findViewById(R.id.edit_user_profile_birthday_wheel_year)).setCurrentItem(100 - 20);
        // the 31st picked in January becomes the 30th, not the 1st, when April is picked
        ((WheelView) root().findViewById(R.id.edit_user_profile_birthday_wheel_month)).setCurrentItem(0);
        ((WheelView) root().findViewById(R.id.edit_user_profile_birthday_wheel_day)).setCurrentItem(30);
        ((WheelView) root().findViewById(R.id.edit_user_profile_birthday_wheel_month)).setCurrentItem(3);
        // Day index 30 is the 31st in January; after April (index 3) is picked it must drop to
        // index 29, the 30th.
        assertEquals(29, ((WheelView) root().findViewById(R.id.edit_user_profile_birthday_wheel_day)).getCurrentItem());
        ((WheelView) root().findViewById(R.id.edit_user_profile_birthday_wheel_month)).setCurrentItem(2);
        ((WheelView) root().findViewById(R.id.edit_user_profile_birthday_wheel_day)).setCurrentItem(14);
        // The sign is read from the page rather than hardcoded, then must reappear on the profile
        // row.
        String sign = ((TextView) root().findViewById(R.id.edit_user_profile_birthday_consteallation_content)).getText().toString();
        // Year index 100 - 20 = 80 must make the page show age 20.
        assertEquals("20", ((TextView) root().findViewById(R.id.edit_user_profile_birthday_age_content)).getText().toString());
        back();
        // Month index 2 and day index 14 give March 15 in the year twenty years back.
        java.time.LocalDate born = java.time.LocalDate.of(year - 20, 3, 15);
        // The store must hold the birthday as LocalDate.toString gives it, year-month-day.
        assertTrue(await(() -> born.toString().equals(host.server.store.olda2.profile.get(me.id).get("birthday"))));
        // The saved age must be the whole years between that date and today.
        assertEquals(java.time.Period.between(born, java.time.LocalDate.now()).getYears(), me.age);
        assertTrue(await(() -> rowShows("星座", sign) && rowShows("年龄", String.valueOf(me.age))));
    }

    /** A blank name is refused by the server; the page says why and stays, the name is kept. */
    @Test
    public void blankNameIsRefused() throws Exception {
        myMenu("个人信息");
        assertTrue(await(() -> shows("小明")));
        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "昵称");
        host.runFor(300);
        ((TextView) root().findViewById(R.id.edit_user_profile_multilines_content)).setText("   ");
        back();
        // Three spaces must be refused with this toast.
        assertTrue(await(() -> "昵称不能为空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The edit field still present means the page did not close.
        assertTrue(root().findViewById(R.id.edit_user_profile_multilines_content) != null);
        // The server keeps the old name.
        assertEquals("小明", me.nickname);
    }

    /** Two accounts bound through the share stand-in; one made private, the other unbound. */
    @Test
    public void bindShowAndUnbindSocialAccounts() throws Exception {
        myMenu("个人信息");
        assertTrue(await(() -> shows("小明")));
        // Touching an unbound row binds it; getOrDefault covers the user having no bindings map
        // yet.
        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "腾讯微博");
        assertTrue(await(() -> host.server.store.olda2.bindings.getOrDefault(me.id, new java.util.HashMap<>()).containsKey("qq") && "公开".equals(social("腾讯微博"))));
        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "人人");
        // 人人 is stored under the "ren" key, 腾讯微博 under "qq"; a new binding is public.
        assertTrue(await(() -> host.server.store.olda2.bindings.get(me.id).containsKey("ren") && "公开".equals(social("人人"))));

        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "腾讯微博");
        // Touching a bound row opens a sheet instead of binding again.
        sheet("不公开");
        // Making it private stores show 0 and the row reads 不公开.
        assertTrue(await(() -> host.server.store.olda2.bindings.get(me.id).get("qq").get("show").getAsInt() == 0 && "不公开".equals(social("腾讯微博"))));
        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "人人");
        sheet("解绑");
        // Unbinding removes the key and leaves the row's content empty.
        assertTrue(await(() -> !host.server.store.olda2.bindings.get(me.id).containsKey("ren") && "".equals(social("人人"))));
        // the last account left cannot be unbound: the user is warned
        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "腾讯微博");
        sheet("解绑");
        // Unbinding the only remaining account brings up an alert dialog and the binding stays.
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(host.server.store.olda2.bindings.get(me.id).containsKey("qq"));
    }

    /** A platform account already bound to another user is refused with a warning. */
    @Test
    public void accountBoundElsewhereIsRefused() throws Exception {
        // A second stored user, found by its phone, who will own the platform account first.
        backend.Store.User other = host.server.store.userByPhoneOrEmail("13800000002");
        cn.sharesdk.framework.Platform qq = cn.sharesdk.framework.ShareSDK.getPlatform(main, cn.sharesdk.tencent.qzone.QZone.NAME);
        // Authorizing fills the platform's db with the user id the app will send when binding.
        qq.authorize();
        JsonObject bound = new JsonObject();
        bound.addProperty("third_id", qq.getDb().getUserId());
        bound.addProperty("show", 1);
        // That id is stored as the other user's "qq" binding; computeIfAbsent keeps any map the
        // user already has.
        host.server.store.olda2.bindings.computeIfAbsent(other.id, id -> new java.util.LinkedHashMap<>()).put("qq", bound);
        myMenu("个人信息");
        assertTrue(await(() -> shows("小明")));
        clickRow(findView(root(), ListView.class, UserProfileAdapter.class), "腾讯微博");
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "此帐户已绑定其他帐户，请重新登录") != null);
        // Nothing was bound to the signed-in user.
        assertTrue(host.server.store.olda2.bindings.getOrDefault(me.id, new java.util.HashMap<>()).isEmpty());
    }

    /** A request to the back end as another user's client sends it. */
    private void post(backend.Store.User user, String path, String... form) throws Exception {
        // `form` is read as name, value pairs: ("type", "add", "blog_id", "1003") gives
        // type=add&blog_id=1003; an odd count throws ArrayIndexOutOfBoundsException.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The user id header and a token from a new session make the server treat the request as
        // that user's.
        http.setRequestProperty("Misanix-Userid", user.id);
        http.setRequestProperty("Misanix-Token", host.server.store.openSession(user));
        http.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStream in = http.getInputStream()) {
            String reply = new String(in.readAllBytes(), "UTF-8");
            // The reply must contain "state":1; on failure the reply is the message.
            assertTrue(reply, reply.contains("\"state\":1"));
        }
    }

    /** Another user's like, comment and gift on my video are in my messages (not my own like); clearing empties them. */
    @Test
    public void messagesOnMyVideoShowAndClear() throws Exception {
        backend.Store.User other = host.server.store.userByPhoneOrEmail("13800000002");
        // The other user likes video 1003, naming the signed-in user as tid.
        post(other, "like_video", "type", "add", "blog_id", "1003", "user_id", other.id, "tid", me.id);
        post(other, "blog_comment", "type", "add", "blog_id", "1003", "user_id", other.id, "content", "拍得真好");
        // The gift's scode is the MD5 taken three times over the other user's id, the video id,
        // the signed-in user's id and the star count, the same values the gift post sends.
        String scode = com.misanix.weipaipro.util.Md5Utils.md5(com.misanix.weipaipro.util.Md5Utils.md5(
                com.misanix.weipaipro.util.Md5Utils.md5(other.id + "1003" + me.id + "10")));
        post(other, "gift", "uid", other.id, "vid", "1003", "tid", me.id, "stars", "10", "scode", scode);
        // liking one's own video tells nobody
        post(me, "like_video", "type", "add", "blog_id", "1003", "user_id", me.id, "tid", me.id);
        // Exactly two notices for the signed-in user are expected after the four posts.
        assertEquals(2, host.server.store.notices.get(me.id).size());
        // The message list is opened straight into the current container with its title and
        // request path, not through a menu.
        android.os.Bundle list = new android.os.Bundle();
        list.putString("title", "消息");
        list.putString("url", "/my_messages?count=20&relative=after");
        FragmentContainerManager.getInstance().addView(container, FragManager.widget.message_list, list);
        // The comment is found by partial match since its row holds more than the comment text.
        assertTrue(await(() -> shows("小红 赞了你的视频") && shows("小红 送给你的视频 10 颗星")
                && seek("拍得真好", true) != null));
        // The message page's header must sit above its list.
        titleBarAbove(R.id.list_view);

        // The right-hand title button opens the sheet with the clear action.
        AppHost.touch(titleButton(true));
        sheet("清空我的消息");
        assertTrue(await(() -> "小秘书提醒：消息已清除".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(await(() -> !shows("小红 赞了你的视频")));
        // Clearing empties the store's notices for the user as well as the screen.
        assertTrue(host.server.store.notices.getOrDefault(me.id, new java.util.ArrayList<>()).isEmpty());
    }

    /** A VIP month bought with Alipay from the VIP centre: the order is signed, Alipay answers unpaid, the screen says so. */
    @Test
    public void vipWithAlipayStaysUnpaid() throws Exception {
        // The VIP menu row starts UserPayActivity, which is built from the captured intent.
        myMenu("VIP中心");
        com.misanix.weipaipro.ui.UserPayActivity pay = Robolectric.buildActivity(com.misanix.weipaipro.ui.UserPayActivity.class,
                started(com.misanix.weipaipro.ui.UserPayActivity.class.getName())).setup().get();
        // Waits for the non-VIP label and a list with more than one row.
        assertTrue(await(() -> "非VIP".contentEquals(((TextView) pay.findViewById(R.id.user_pay_is_vip)).getText())
                && pay.listView.getAdapter() != null && pay.listView.getCount() > 1));
        AppHost.touch(pay.listView.getChildAt(0));
        // The first row of the dialog list that the first plan row opens is chosen; the payment
        // then ends in the cancel toast.
        AppHost.touch(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(0));
        assertTrue(await(() -> "用户中途取消".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The newest order in the store is the one just signed.
        JsonObject order = host.server.store.mine.orders.get(host.server.store.mine.orders.size() - 1);
        // User id, channel and paid flag are joined so one assertion checks all three.
        assertEquals(me.id + " alipay false", order.get("uid").getAsString() + " " + order.get("channel").getAsString() + " " + order.get("paid").getAsBoolean());
        // The status label still reads non-VIP.
        assertEquals("非VIP", ((TextView) pay.findViewById(R.id.user_pay_is_vip)).getText().toString());
    }

    /** The review page shows a new video's author; "好" sends the verdict and the next video comes on for "不好". */
    @Test
    public void reviewNewVideos() throws Exception {
        myMenu("审核新视频");
        // The store's reviews, read live while the test runs; each value maps a reviewer's id to a
        // verdict.
        java.util.Map<String, java.util.Map<String, String>> reviews = host.server.store.oldb3.reviews;
        assertTrue(await(() -> "小红".contentEquals(((TextView) root().findViewById(R.id.check_video_nickname)).getText())));
        titleBarAbove(R.id.check_video_screen);
        // The like button must be visible in the window before it is touched.
        assertTrue(root().findViewById(R.id.button_like).getGlobalVisibleRect(new android.graphics.Rect()));
        AppHost.touch(root().findViewById(R.id.button_like));
        // One verdict stored and the dislike button enabled again show the next video has come on.
        assertTrue(await(() -> reviews.size() == 1 && root().findViewById(R.id.button_dislike).isEnabled()));
        AppHost.touch(root().findViewById(R.id.button_dislike));
        assertTrue(await(() -> reviews.size() == 2));
        java.util.List<String> verdicts = new java.util.ArrayList<>();
        // Verdicts are collected in the map's iteration order, so the check expects that order to
        // follow submission.
        reviews.values().forEach(each -> verdicts.add(each.get(me.id)));
        assertEquals(java.util.Arrays.asList("yes", "no"), verdicts);
    }

    /** The first view of that type (an AdapterView: with an adapter of that class) under root. */
    private static <T extends View> T findView(View root, Class<T> type, Class<?>... adapter) {
        // With no adapter class given, the first view of the type matches.
        return AppHost.find(root, type, v -> {
            Object shown = v instanceof android.widget.AdapterView ? ((android.widget.AdapterView<?>) v).getAdapter() : null;
            // Wrapping adapters, such as those a ListView builds for headers and footers, are
            // unwrapped so the page's own adapter class is compared.
            shown = shown instanceof android.widget.WrapperListAdapter ? ((android.widget.WrapperListAdapter) shown).getWrappedAdapter() : shown;
            return adapter.length == 0 || adapter[0].isInstance(shown);
        });
    }

    private static View findText(View root, String text) {
        // Exact-text search.
        return findText(root, text, false);
    }

    /** A shown TextView with that text (or, part, containing it). */
    private static View findText(View root, String text, boolean part) {
        // Only the TextView's own visibility is checked, not its parents'; exact match uses
        // contentEquals so any CharSequence text compares.
        return AppHost.find(root, TextView.class, v -> v.getVisibility() == View.VISIBLE
                && (part ? v.getText().toString().contains(text) : text.contentEquals(v.getText())));
    }
}
