/*
 * Robolectric tests that drive the app's MainActivity against the in-process server held by
 * AppHost. They cover the mine tab and its sub-screens, web pages, the messages tab with a private
 * chat, and profile editing. setUp signs in first and then launches, so every test starts logged
 * in and on the main screen. `me` is the server's record of that user: tests change it to seed
 * data and read it back to see what the app sent. Screens load asynchronously, so each step either
 * steps the clock a fixed time or polls with runUntil. Small recursive helpers walk the view tree
 * to find text, buttons and ids.
 */
package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Account.AccountFragment;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.Module.Mine.MineAttentionFragment;
import com.misanix.weipaipro.Module.Mine.MineCertificationFragment;
import com.misanix.weipaipro.Module.Mine.MineCollectionFragment;
import com.misanix.weipaipro.Module.Mine.MineDefenderFragment;
import com.misanix.weipaipro.Module.Mine.MineFansFragment;
import com.misanix.weipaipro.Module.Mine.MineIncomeFragment;
import com.misanix.weipaipro.Module.Mine.MineLevelFragment;
import com.misanix.weipaipro.Module.Mine.MineManagerFragment;
import com.misanix.weipaipro.Module.Mine.MinePrivilegePropsFragment;
import com.misanix.weipaipro.Module.Mine.MessageActivity;
import com.misanix.weipaipro.Module.Mine.MineSettingFragment;
import com.misanix.weipaipro.Module.Mine.UserEditFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.Module.Web.WVJSFragment;
import com.misanix.weipaipro.Module.Web.WebViewFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** The mine tab, web pages, the messages tab and profile editing. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * One AppHost per test, created in setUp and stopped in tearDown. It exposes the server's
     * store, the activity controller and the clock helpers (runFor, runUntil, idle) that every
     * step relies on.
     */
    private AppHost host;
    private MainActivity activity;
    /**
     * Server-side record of the signed-in user, the same object the server keeps. Writing to it
     * seeds what the app will fetch, and reading it shows what the app's requests changed.
     */
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        // The order matters: the host is started, then the user is signed in, then the activity is
        // launched, so the app's first screen already has a session.
        host = AppHost.start();
        host.signIn("13800000001", "123456");
        // Looked up after signIn, by the same phone number, so it is the account the session
        // belongs to.
        me = host.server.store.userByPhoneOrEmail("13800000001");
        activity = host.launch();
        // Gives the startup loads 300 ms of clock before any test step runs.
        host.runFor(300);
    }

    @After
    public void tearDown() {
        // Pairs with AppHost.start in setUp, so nothing started for this test is left running into
        // the next one.
        host.stop();
    }

    /** The mine tab, as a user taps it. */
    private void mineTab() throws Exception {
        // Searched on the activity, not the top fragment, because the tab bar is outside the
        // fragments; the 200 ms lets the tab switch settle.
        AppHost.touch(activity.findViewById(R.id.tab_mine));
        host.runFor(200);
    }

    /** Taps a view of the top screen and lets its loads come back. */
    private void tap(int id) throws Exception {
        // Looks only inside the top fragment's view, so the id must belong to the screen now on
        // top. The fixed 500 ms covers quick loads; slower ones are awaited with runUntil
        // afterwards.
        AppHost.touch(activity.getTopFragment().getView().findViewById(id));
        host.runFor(500);
    }

    private String text(int id) {
        // Reads a TextView of the top screen. An id that is missing there, or is not a TextView,
        // fails the test with an exception rather than returning empty.
        return ((TextView) activity.getTopFragment().getView().findViewById(id)).getText().toString();
    }

    /** True when a TextView under the view shows the text. */
    private static boolean shows(View view, String text) {
        // Matches with contains, not equals, so a row such as "阿杰 (1): 在吗" is found by any part of
        // its text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Depth-first over the children; the instanceof check in the loop condition makes a plain
        // view skip the loop and end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private boolean screenShows(String text) {
        View view = activity.getTopFragment().getView();
        // A top fragment whose view is not created yet yields false instead of throwing, so
        // runUntil keeps polling.
        return view != null && shows(view, text);
    }

    private Dialog dialog() throws Exception {
        // Waits up to 5 s for the most recent dialog to exist and be showing, so an older dialog
        // that was already dismissed does not count.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    private boolean toast(String text) throws Exception {
        // Compares only the latest toast, with exact equality. It returns false after 8 s rather
        // than failing, so callers can assert with their own message.
        return host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    @Test
    public void mineTabShowsTheProfileRefreshedFromTheServer() throws Exception {
        // The profile is changed on the server only. The activity is destroyed and launched again
        // so the mine tab has to fetch these values anew.
        me.nickname = "夜猫子";
        me.intro = "今晚不播";
        me.level = 15;
        host.controller.pause().stop().destroy();
        activity = host.launch();
        mineTab();
        // The nickname is awaited first because the profile arrives asynchronously. The remaining
        // fields are asserted once it shows.
        assertTrue(host.runUntil(() -> text(R.id.mine_multi_info).contains("夜猫子"), 8000));
        assertEquals("今晚不播", text(R.id.mine_underwrite));
        assertEquals("LV15", text(R.id.mine_misanix_level));
        // 已认证, one fan and zero followed come from the store's seeded data for this account, not
        // from the edits above.
        assertEquals("已认证", text(R.id.mine_certification_state));
        assertEquals("1", text(R.id.user_fans_count));
        assertEquals("0", text(R.id.user_concern_count));
        ViewGroup defenders = activity.getTopFragment().getView().findViewById(R.id.mine_defender);
        // Exactly one defender avatar: the first child is an AvatarView and the second is not.
        assertTrue(defenders.getChildAt(0) instanceof com.misanix.weipaipro.View.AvatarView);
        assertFalse(defenders.getChildAt(1) instanceof com.misanix.weipaipro.View.AvatarView);
        // the entries have room (the tab scrolls to the last)
        assertTrue(activity.getTopFragment().getView().findViewById(R.id.mine_setting).getHeight() > 0);
    }

    @Test
    public void fansAndFollowingListsShowTheUsers() throws Exception {
        mineTab();
        tap(R.id.user_fans_container);
        assertTrue(activity.getTopFragment() instanceof MineFansFragment);
        // The fan rows load after navigation, so they are polled for rather than read at once.
        assertTrue(host.runUntil(() -> screenShows("小红"), 8000));
        // the refresh spinner is gone once the rows are in
        assertFalse(((com.marshalchen.ultimaterecyclerview.UltimateRecyclerView) activity.getTopFragment().getView()
                .findViewById(R.id.mine_fans_ultimaterecyclerview)).mSwipeRefreshLayout.isRefreshing());

        // a follow the back end refuses (she is gone from it for a moment) offers 加关注 again
        Store.User her = host.server.store.userByPhoneOrEmail("13800000002");
        // Taking the second seeded user out of the store makes the server refuse the follow. Her
        // row was already loaded, so the control still appears.
        host.server.store.users.remove(her.id);
        // The control is captured before the touch, so the same view is checked after the refusal
        // restores it.
        View refused = AppHost.find(activity.getTopFragment().getView(), View.class, v -> v.getId() == R.id.ll_parent && shows(v, "小红")).findViewById(R.id.add_concern);
        AppHost.touch(refused);
        // After the refusal the control must become visible again, so the user can retry the
        // follow.
        assertTrue("a refused follow offers 加关注 again", host.runUntil(() -> refused.getVisibility() == View.VISIBLE, 8000));
        // She goes back under the same id, so the follow from her row below can succeed.
        host.server.store.users.put(her.id, her);
        // her row offers 加关注 (a word, not a bare +), and a touch on it follows her
        followFromRow("小红", host.server.store.userByPhoneOrEmail("13800000002"));
        // Back from the fans list to the mine tab, then on to the following list, where the new
        // follow must appear.
        activity.onBackPressed();
        host.runFor(300);
        tap(R.id.user_concern_container);
        assertTrue(activity.getTopFragment() instanceof MineAttentionFragment);
        assertTrue(host.runUntil(() -> screenShows("小红"), 8000));
        // a touch on her row (on her name) opens her home
        AppHost.touch(AppHost.find(activity.getTopFragment().getView(), TextView.class, v -> v.getId() == R.id.user_multi_info && shows(v, "小红")));
        // Touching her name has to open her home page.
        assertTrue("her row opens her home", host.runUntil(() -> activity.getTopFragment() instanceof UserHomeFragment, 5000));
    }

    @Test
    public void rechargeListsThePricesAndAnAlipayOrderStaysUnpaid() throws Exception {
        mineTab();
        tap(R.id.mine_account);
        assertTrue(activity.getTopFragment() instanceof MineAccountFragment);
        // The 5000 coins shown here are checked again at the end, unchanged after the failed
        // payment.
        assertEquals("5000", text(R.id.mine_coins));
        ListView list = activity.getTopFragment().getView().findViewById(R.id.mine_account_price_list);
        // The price list fills asynchronously; three rows are expected.
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 8000));
        assertTrue(screenShows("300钻石"));

        // ListView children are only the rows on screen, so the child index is the position minus
        // the first visible one. Position 1, the second price, is the product "d300" checked
        // below.
        AppHost.touch(list.getChildAt(1 - list.getFirstVisiblePosition()));
        host.idle();
        View pay = findText(dialog().getWindow().getDecorView(), "支付宝支付");
        AppHost.touch(pay);
        // The Alipay payment does not complete, so the failure toast shows. The server has still
        // recorded one order: product d300, unpaid, and the coins untouched.
        assertTrue(toast("充值失败!"));
        assertEquals(1, host.server.store.mine.orders.size());
        assertEquals("d300", host.server.store.mine.orders.get(0).get("product").getAsString());
        assertFalse(host.server.store.mine.orders.get(0).get("paid").getAsBoolean());
        assertEquals(5000, me.coins);
    }

    private static View findText(View view, String text) {
        // Unlike shows, this needs the view's whole text to equal the string.
        return AppHost.find(view, TextView.class, v -> v.getText().toString().equals(text));
    }

    @Test
    public void settingsClearTheCacheOpenNotificationsAndLogOut() throws Exception {
        // Read before logging out, so the end of the test can check that the server no longer
        // knows this token.
        String token = Account.token();
        // the size is read from the internal cache; cleaning hands that one to Glide (one per JVM: it may hold
        // an earlier test's folder) and deletes the external one itself
        java.io.File counted = new java.io.File(activity.getCacheDir(), "image_manager_disk_cache/picture.0");
        java.io.File cached = new java.io.File(activity.getExternalCacheDir(), "image_manager_disk_cache/picture.0");
        // Parent folders are created because the cache folders may not exist yet in a fresh test
        // app.
        for (java.io.File file : new java.io.File[]{counted, cached}) {
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), new byte[2048]);
        }
        mineTab();
        tap(R.id.mine_setting);
        assertTrue(activity.getTopFragment() instanceof MineSettingFragment);
        // the picture and whatever Glide has put beside it when this test's app is the first to load pictures
        String size = text(R.id.app_cache);
        // Only a lower bound is asserted, since other files may sit beside the picture. For
        // example "2.0KB" passes, while "1.5KB" or "2.0M" fails.
        assertTrue(size, size.endsWith("KB") && Double.parseDouble(size.replace("KB", "")) >= 2.0);
        tap(R.id.clean_cache);
        // After cleaning, the screen shows the literal "0M", and the external file is gone.
        assertEquals("0M", text(R.id.app_cache));
        assertFalse(cached.exists());
        tap(R.id.setting_switch_button);
        // The notification switch opens the system settings screen. Robolectric only records the
        // started intent, so its action is checked.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        tap(R.id.setting_agreement);
        assertTrue(activity.getTopFragment() instanceof WebViewFragment);
        WebView agreement = activity.getTopFragment().getView().findViewById(R.id.webview);
        // The agreement page is loaded from this test's server base URL.
        assertEquals(host.server.baseUrl() + "files/agreement.do", shadowOf(agreement).getLastLoadedUrl());
        activity.onBackPressed();
        host.runFor(300);

        tap(R.id.setting_quit);
        // Confirms the sign-out dialog with its positive button.
        AppHost.touch(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        // Signing out lands on the login screen, clears the local login and ends the token's
        // session on the server.
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof AccountFragment, 8000));
        assertFalse(Account.isLogin());
        assertNull(host.server.store.userByToken(token));
    }

    // A row and the chat it opens show the user's name once it arrives (the tab still shown); one's
    // own lines show one's name; the chat keeps its messages
    @Test
    public void messagesTabListsConversationsAndAPrivateChatKeepsItsMessages() throws Exception {
        Store.User stranger;
        // newUser and the nickname are set under the store's lock, the same monitor used when the
        // other senders are created below.
        synchronized (host.server.store) {
            stranger = host.server.store.newUser();
            stranger.nickname = "阿杰";
        }
        // Messages are delivered only once the IM client reports CONNECTED; otherwise the receives
        // below could come too early.
        assertTrue(host.runUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED, 8000));
        // others wrote first: more conversations than the window holds
        for (int i = 1; i <= 9; i++) {
            synchronized (host.server.store) {
                RongIMClient.receive(host.server.store.newUser().id, new TextMessage("你好" + i));
            }
        }
        // No clock is run here, so the list is found straight away and the stranger's line below
        // arrives while the tab is already on screen.
        AppHost.touch(activity.findViewById(R.id.tab_message));
        ListView list = findList(activity.getTopFragment().getView().findViewById(R.id.message_list_container));
        // the message arrives while the tab is shown
        RongIMClient.receive(stranger.id, new TextMessage("在吗"));
        // The row reads name, unread count and last line. The name is only fetched after the
        // message arrives, so the row is polled for.
        assertTrue(host.runUntil(() -> shows(list, "阿杰 (1): 在吗"), 5000));

        // Scans adapter items, not on-screen rows, for the stranger's conversation. The assertion
        // then requires it to be the first item.
        int row = 0;
        while (!list.getAdapter().getItem(row).toString().contains("在吗")) {
            row++;
        }
        assertEquals("the conversation with the newest line tops the list", 0, row);
        // Same adjustment as for the price list: the position minus the first visible position
        // gives the child index.
        AppHost.touch(list.getChildAt(row - list.getFirstVisiblePosition()));
        // The chat is opened by an intent whose data URI carries the conversation target and the
        // title as query parameters.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(stranger.id, chat.getData().getQueryParameter("targetId"));
        assertEquals("阿杰", chat.getData().getQueryParameter("title"));
        // more lines than the window holds: the chat opens at its newest line, and each newest line is shown at the list's foot
        for (int i = 1; i <= 15; i++) {
            RongIMClient.receive(stranger.id, new TextMessage("第" + i + "句"));
        }
        // Robolectric only records started activities, so the chat screen is built here from the
        // captured intent.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        host.idle();
        ViewGroup container = screen.findViewById(R.id.message_container);
        assertTrue(shows(container, "阿杰: 第15句"));
        findInput(container).setText("在的");
        // The send control is the button whose text is the platform's android.R.string.ok.
        AppHost.touch(findText(container, screen.getString(android.R.string.ok)));
        host.idle();
        // Own lines are prefixed with one's own nickname, which this test never changes.
        assertTrue(shows(container, "小明: 在的"));
        RongIMClient.receive(stranger.id, new TextMessage("好的"));
        host.idle();
        assertTrue(shows(container, "阿杰: 好的"));
        // 18 = 1 ("在吗") + 15 numbered lines + 1 own reply ("在的") + 1 ("好的"), all kept in the one
        // private conversation.
        assertEquals(18, RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, stranger.id, false).getMessages().size());
        // the chat's back control reads 返回 and closes the chat
        AppHost.touch(findText(screen.getWindow().getDecorView(), "返回"));
        // The back control finishes the chat activity.
        assertTrue(screen.isFinishing());
        // the profiles those messages fetched were saved in a burst: signing out still leads to the login screen
        mineTab();
        tap(R.id.mine_setting);
        tap(R.id.setting_quit);
        AppHost.touch(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof AccountFragment, 8000));
        // another user signs in on the phone: her 消息 lists none of 小明's conversations
        tap(R.id.login_by_phone);
        ((EditText) activity.getTopFragment().getView().findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) activity.getTopFragment().getView().findViewById(R.id.et_pass)).setText("123456");
        // Signs in as the second seeded user through the phone login form; the wait then holds
        // until the IM client is connected as her.
        tap(R.id.bt_login);
        String her = host.server.store.userByPhoneOrEmail("13800000002").id;
        assertTrue(host.runUntil(() -> her.equals(RongIMClient.getInstance().getCurrentUserId()), 10000));
        AppHost.touch(activity.findViewById(R.id.tab_message));
        host.idle();
        // Her messages tab must not list the first user's conversation with the stranger.
        assertFalse(shows(activity.getTopFragment().getView().findViewById(R.id.message_list_container), "阿杰"));
    }

    private static ListView findList(View view) {
        // Accepts any ListView; this relies on the container holding just one.
        return AppHost.find(view, ListView.class, v -> true);
    }

    private static EditText findInput(View view) {
        return AppHost.find(view, EditText.class, v -> true);
    }

    @Test
    public void profileEditsAreSavedOnTheServerAndShown() throws Exception {
        // from the mine tab to one's own home, whose header entry opens the editor
        mineTab();
        tap(R.id.mine_detail);
        // Long waits, since one's own home loads its data before the header's edit entry is shown.
        assertTrue(host.runUntil(() -> AppHost.find(activity.getTopFragment().getView(), View.class, v -> v.getId() == R.id.mine_publish && v.isShown()) != null, 30000));
        AppHost.touch(AppHost.find(activity.getTopFragment().getView(), View.class, v -> v.getId() == R.id.mine_publish));
        host.idle();
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof UserEditFragment, 30000));
        assertEquals("小明", text(R.id.mine_name));

        // the name page's back control reads 返回 and leads back to the editor
        tap(R.id.ll_mine_name);
        // From the name page, 返回 must lead back to the editor without saving.
        AppHost.touch(findText(activity.getTopFragment().getView(), "返回"));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof UserEditFragment, 5000));
        tap(R.id.ll_mine_name);
        ((EditText) activity.getTopFragment().getView().findViewById(R.id.et_name)).setText("大明");
        tap(R.id.tv_confirm);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof UserEditFragment, 5000));
        // The new name is first checked on the server record, then awaited on the editor screen.
        assertEquals("大明", me.nickname);
        assertTrue(host.runUntil(() -> text(R.id.mine_name).equals("大明"), 5000));

        tap(R.id.ll_mine_withdraw);
        ((EditText) activity.getTopFragment().getView().findViewById(R.id.et_intro)).setText("周末直播");
        tap(R.id.tv_confirm);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof UserEditFragment, 5000));
        assertEquals("周末直播", me.intro);
        assertTrue(host.runUntil(() -> text(R.id.mine_withdraw).equals("周末直播"), 5000));

        tap(R.id.ll_mine_city);
        Dialog picker = dialog();
        NumberPicker province = findWheel(picker.getWindow().getDecorView());
        // Value 2 on the first wheel found selects the province whose city the server then records
        // as "广州市".
        province.setValue(2);
        // the picker's bar: cancel, submit (the code gives both empty text)
        AppHost.touch(buttons(picker.getWindow().getDecorView(), new ArrayList<>()).get(1));
        assertTrue(host.runUntil(() -> "广州市".equals(me.city), 5000));
        assertTrue(host.runUntil(() -> text(R.id.mine_city).equals("广州市"), 5000));

        // birthday: the year wheel set to 2000; age and constellation follow from the date
        tap(R.id.ll_mine_age);
        Dialog dates = dialog();
        // The first NumberPicker in the date dialog is taken as the year wheel and set to 2000.
        findWheel(dates.getWindow().getDecorView()).setValue(2000);
        AppHost.touch(buttons(dates.getWindow().getDecorView(), new ArrayList<>()).get(1));
        // Only a lower bound on age is checked, because the exact age depends on today's date; the
        // screen must then show the server's value.
        assertTrue(host.runUntil(() -> me.age >= 25, 5000));
        assertTrue(host.runUntil(() -> text(R.id.mine_age).equals(String.valueOf(me.age)), 5000));

        // gender: the sheet's first entry (the code gives its entries and values empty text), sent and kept
        tap(R.id.ll_mine_gender);
        // The gender sheet's first entry sets gender to the empty string, both on the server and
        // in the local Realm user.
        AppHost.touch(buttons(dialog().getWindow().getDecorView(), new ArrayList<>()).get(0));
        assertTrue(host.runUntil(() -> me.gender.isEmpty() && Account.user().realmGet$gender().isEmpty(), 5000));

        // avatar: the sheet's second entry (album, empty text in the code), a picked photo, uploaded and saved
        tap(R.id.ll_mine_avatar);
        // The second entry of the avatar sheet opens the photo album picker.
        AppHost.touch(buttons(dialog().getWindow().getDecorView(), new ArrayList<>()).get(1));
        host.idle();
        // A small temporary .jpg file serves as the picked photo.
        java.io.File photo = java.io.File.createTempFile("avatar", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Answers the picker's start-for-result with RESULT_OK and the Boxing path extra, the same
        // reply the picker itself gives.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT_PATHS, new String[]{photo.getPath()}));
        // The upload succeeds when the server's avatar ends in .jpg, and the local Realm copy then
        // holds the same value.
        assertTrue(host.runUntil(() -> me.avatar.endsWith(".jpg"), 8000));
        assertTrue(host.runUntil(() -> Account.user().realmGet$avatar().equals(me.avatar), 5000));
    }

    private static List<View> buttons(View view, List<View> into) {
        // Accumulates Buttons depth-first in child order, checking the view itself first, into the
        // list passed in, and returns that list.
        if (view instanceof android.widget.Button) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static NumberPicker findWheel(View view) {
        // Takes whichever NumberPicker the search returns first; in the city picker and date
        // dialog that is the wheel set above.
        return AppHost.find(view, NumberPicker.class, v -> true);
    }

    @Test
    public void defendersListRanksWhoGaveMeMost() throws Exception {
        // 小红 (520 given before) sends a 100-diamond gift in my live room
        Store.User friend = host.server.store.userByPhoneOrEmail("13800000002");
        // A direct HTTP request to the gift endpoint with the second user's id and a fresh session
        // token in the headers, the same way the app authenticates.
        java.net.HttpURLConnection gift = (java.net.HttpURLConnection) new java.net.URL(host.server.baseUrl() + "live/gift?id=7&gift_id=3").openConnection();
        gift.setRequestProperty("Misanix-Userid", friend.id);
        gift.setRequestProperty("Misanix-Token", host.server.store.openSession(friend));
        assertEquals(200, gift.getResponseCode());
        // She is left with 200 coins after the 100-diamond gift.
        assertEquals(200, friend.coins);
        mineTab();
        tap(R.id.ll_mine_defender);
        assertTrue(activity.getTopFragment() instanceof MineDefenderFragment);
        // "贡献 620" = 520 given before + 100 from this gift.
        assertTrue(host.runUntil(() -> screenShows("小红") && screenShows("贡献 620"), 8000));
        followFromRow("小红", friend);
        // what my room was given is my income in 微票: the wallet shows it
        tap(R.id.back);
        tap(R.id.mine_income);
        // Income starts at 2500, as the income tests show, plus the 100 from the gift, giving
        // 2600. The money figure is that divided by 10, so 2600 → "260.00", just as 2500 →
        // "250.00".
        assertTrue(host.runUntil(() -> text(R.id.wallet_account).equals("2600"), 8000));
        assertEquals("260.00", text(R.id.wallet_money));
    }

    /** The follow control of the top screen's row that shows the name: its word picture, then a touch that follows the user. */
    private void followFromRow(String name, Store.User user) throws Exception {
        // The row is the ll_parent view whose text contains the name; its follow control must show
        // the word picture before being touched.
        View row = AppHost.find(activity.getTopFragment().getView(), View.class, v -> v.getId() == R.id.ll_parent && shows(v, name));
        ImageView follow = row.findViewById(R.id.add_concern);
        assertTrue("the row's follow control reads 加关注", AppHost.shows(follow.getDrawable(), R.drawable.user_word_follow));
        AppHost.touch(follow);
        // Waits for the server record to list the user as followed.
        assertTrue(host.runUntil(() -> me.following.contains(user.id), 8000));
    }

    @Test
    public void levelScreenShowsTheLevelAndTheExperienceLeft() throws Exception {
        // a rose sent in a room (as its gift panel sends it) earns its +10 experience; level 12 takes 1200
        boolean[] sent = new boolean[1];
        // Sends one of gift "2" in room "7" through the API the gift panel uses.
        com.misanix.weipaipro.Model.api.LiveApi.sendGift("7", "2", 1).subscribe(json -> sent[0] = true, Throwable::printStackTrace);
        assertTrue(host.runUntil(() -> sent[0], 8000));
        // Relaunched so the level screen reads the experience as it is after the gift.
        host.controller.pause().stop().destroy();
        activity = host.launch();
        mineTab();
        tap(R.id.mine_level);
        assertEquals("12", text(R.id.mine_level));
        // 1200 needed for the level minus the 10 earned = 1190 left; the progress bar shows 1.
        assertEquals("距离升级还差 1190", text(R.id.mine_level_d_value));
        assertEquals(1, ((android.widget.ProgressBar) activity.getTopFragment().getView().findViewById(R.id.mine_level_progress)).getProgress());
        // a touch on the level keeps the screen; the back arrow leaves it
        tap(R.id.mine_level);
        assertTrue(activity.getTopFragment() instanceof MineLevelFragment);
        tap(R.id.back);
        assertFalse(activity.getTopFragment() instanceof MineLevelFragment);
    }

    @Test
    public void privilegePropsListVipAndEffectsAndAVipOrderStaysUnpaid() throws Exception {
        mineTab();
        tap(R.id.mine_privilege_props);
        assertTrue(activity.getTopFragment() instanceof MinePrivilegePropsFragment);
        View vipList = activity.getTopFragment().getView().findViewById(R.id.video_monthly_recycler_view);
        List<View> vips = new ArrayList<>();
        // The list is cleared on each poll so repeated scans do not add duplicates; the wait holds
        // for exactly two offer images.
        assertTrue(host.runUntil(() -> {
            vips.clear();
            return withId(vipList, R.id.image_view, vips).size() == 2;
        }, 8000));
        // each offer's catalogue image loads from the stand-in
        assertTrue(host.runUntil(() -> ((android.widget.ImageView) vips.get(0)).getDrawable() != null
                && ((android.widget.ImageView) vips.get(1)).getDrawable() != null, 8000));
        tap(R.id.approach_effect);
        // my effects (none: the empty row), then the effects on offer
        RecyclerView effects = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.getTopFragment().getView()
                .findViewById(R.id.approach_effect_recycler_view)).getChildAt(0)).getChildAt(1);
        // Five items in total; scrolling to position 3 lays out the row whose text is awaited.
        assertTrue(host.runUntil(() -> effects.getAdapter().getItemCount() == 5, 8000));
        effects.scrollToPosition(3);
        assertTrue(host.runUntil(() -> screenShows("跑车进场"), 8000));

        tap(R.id.video_monthly);
        // The second VIP offer is product "vip3". Its unpaid order gives the user no VIP end date.
        AppHost.touch(vips.get(1));
        host.idle();
        AppHost.touch(findText(dialog().getWindow().getDecorView(), "支付宝支付"));
        assertTrue(toast("充值失败!"));
        assertEquals("vip3", host.server.store.mine.orders.get(0).get("product").getAsString());
        assertFalse(host.server.store.mine.vipEnd.containsKey(me.id));
    }

    private static List<View> withId(View view, int id, List<View> into) {
        // Checks the view itself as well as its descendants, in depth-first order.
        if (view.getId() == id) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), id, into);
        }
        return into;
    }

    @Test
    public void recommendPageLoadsFromThisMachineAndItsShareReachesTheShareStandIn() throws Exception {
        mineTab();
        tap(R.id.mine_recommend_reward);
        assertTrue(activity.getTopFragment() instanceof WVJSFragment);
        WebView web = activity.getTopFragment().getView().findViewById(R.id.web_view);
        String page = host.server.baseUrl() + "files/static/mine-props/my_props.html";
        // The recommend page is loaded from the test server's static files.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the page's frame fills the screen below the bar (the host's WebView measures itself 0 x 0)
        assertTrue(((View) web.getParent()).getHeight() > 0);
        // Fetches the same page over HTTP to confirm its script contains the actionShare handler.
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("actionShare"));
        }

        // the page's script calls the bridge: WebViewJavascriptBridge.callHandler('actionShare', {...})
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBBridgeNative");
        // The page's call into the bridge is reproduced by calling its send method through
        // reflection with the handler name, the JSON data and an empty third argument;
        // setAccessible lets the call through even if the bridge's class is not public.
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge,
                "actionShare", "{\"url\":\"" + page + "\",\"description\":\"注册就送钻石\",\"cover\":\"\"}", "");
        host.idle();
        tap(R.id.share_wechat);
        // Sharing to WeChat must reach the server as exactly one share, and that share must end
        // with the page URL.
        assertTrue(host.runUntil(() -> host.server.store.media.shares.size() == 1, 8000));
        assertTrue(host.server.store.media.shares.get(0).endsWith(page));
    }

    @Test
    public void favouritesListTheVideosILiked() throws Exception {
        // Making the user a liker of item 1006 is what puts it in the favourites list.
        host.server.store.media.items.get("1006").likers.add(me.id);
        mineTab();
        tap(R.id.mine_collection);
        assertTrue(activity.getTopFragment() instanceof MineCollectionFragment);
        assertTrue(host.runUntil(() -> screenShows("小红"), 8000));
    }

    @Test
    public void incomeShowsTheWalletAndAWithdrawalTakesTheAmount() throws Exception {
        mineTab();
        tap(R.id.mine_income);
        // The wallet's starting income is 2500, shown as 250.00.
        assertTrue(host.runUntil(() -> text(R.id.wallet_account).equals("2500"), 8000));
        assertEquals("250.00", text(R.id.wallet_money));
        tap(R.id.wallet_withdraw);
        setText(R.id.et_name, "王小明");
        setText(R.id.et_identify, "wang@example.com");
        // Withdrawing 1200 leaves 2500 − 1200 = 1300 on the server; the account entered is kept on
        // the withdrawal record.
        setText(R.id.et_count, "1200");
        tap(R.id.popup_ok);
        assertTrue(toast("提现申请成功，我们会在3-7天之内完成转账，如果有问题，请随时联系我们的客服"));
        assertEquals(1300, (int) host.server.store.mine.income.get(me.id));
        assertEquals("wang@example.com", host.server.store.mine.withdrawals.get(0).get("account_no").getAsString());
    }

    private void setText(int id, String text) {
        ((TextView) activity.getTopFragment().getView().findViewById(id)).setText(text);
    }

    @Test
    public void agentScreenListsManagedAnchorsAndCancelsOne() throws Exception {
        mineTab();
        tap(R.id.mine_manager);
        assertTrue(activity.getTopFragment() instanceof MineManagerFragment);
        assertTrue(host.runUntil(() -> screenShows("小红"), 8000));
        // Exactly one managed anchor, so one cancel button. After cancelling, the row disappears
        // and the user's agent list on the server is empty.
        List<View> cancel = withId(activity.getTopFragment().getView(), R.id.btn_cancel, new ArrayList<>());
        assertEquals(1, cancel.size());
        AppHost.touch(cancel.get(0));
        assertTrue(host.runUntil(() -> !screenShows("小红"), 8000));
        assertTrue(host.server.store.mine.agents.get(me.id).isEmpty());
    }

    @Test
    public void certificationFormWithThreePhotosIsSubmittedAndPending() throws Exception {
        // State 0 shows 未认证. After submitting, the server state becomes 1, shown on the mine tab
        // as 审核中.
        me.certificationState = 0;
        host.controller.pause().stop().destroy();
        activity = host.launch();
        mineTab();
        assertTrue(host.runUntil(() -> text(R.id.mine_certification_state).equals("未认证"), 8000));
        tap(R.id.mine_certification);
        assertTrue(activity.getTopFragment() instanceof MineCertificationFragment);
        tap(R.id.certification_start_confirm);
        setText(R.id.et_name, "王小明");
        setText(R.id.et_phone, "13912345678");
        setText(R.id.et_identify, "110101199003071234");
        tap(R.id.next_step);

        java.io.File photo = java.io.File.createTempFile("idcard", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Each of the three photo slots goes through the same steps: the album entry of the sheet,
        // then the picker's result.
        for (int id : new int[]{R.id.front_image, R.id.back_image, R.id.inhand_image}) {
            tap(id);
            AppHost.touch(findText(dialog().getWindow().getDecorView(), "相册"));
            host.idle();
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            Intent picked = new Intent().putExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT_PATHS, new String[]{photo.getPath()});
            shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, picked);
            // Gives each upload 500 ms before the next slot is tapped.
            host.runFor(500);
        }
        tap(R.id.certification_submit);
        assertTrue(host.runUntil(() -> me.certificationState == 1, 8000));
        assertTrue(host.runUntil(() -> text(R.id.certification_done).equals("实名认证完成"), 5000));
        // The submitted ID number and the in-hand photo path are stored on the server's
        // certification record.
        assertEquals("110101199003071234", host.server.store.mine.certifications.get(me.id).get("id_card").getAsString());
        assertTrue(host.server.store.mine.certifications.get(me.id).get("photo_inhand").getAsString().endsWith(".jpg"));

        activity.onBackPressed();
        host.runFor(300);
        assertEquals("审核中", text(R.id.mine_certification_state));
    }

    // Rules: the form needs all three fields; the amount must reach the minimum and not pass the balance
    @Test
    public void withdrawalsBelowTheMinimumOrAboveTheBalanceOrIncompleteAreRefused() throws Exception {
        mineTab();
        tap(R.id.mine_income);
        assertTrue(host.runUntil(() -> text(R.id.wallet_account).equals("2500"), 8000));
        // Each case lists name, amount and expected toast. An empty name gives 输入不正确. An 11-digit
        // amount and 3000 both exceed the 2500 balance. 500 is below the 1000 minimum.
        String[][] cases = {{"", "500", "输入不正确"}, {"王小明", "12345678901", "可提现微票不足"},
                {"王小明", "500", "最小提现金额为1000微票"}, {"王小明", "3000", "可提现微票不足"}};
        for (String[] each : cases) {
            tap(R.id.wallet_withdraw);
            setText(R.id.et_name, each[0]);
            setText(R.id.et_identify, "wang@example.com");
            setText(R.id.et_count, each[1]);
            tap(R.id.popup_ok);
            assertTrue(each[2], toast(each[2]));
            // A refused request must leave the balance at 2500.
            assertEquals(2500, (int) host.server.store.mine.income.get(me.id));
        }
        // After all four cases no withdrawal was recorded, and the income screen is still on top.
        assertTrue(host.server.store.mine.withdrawals.isEmpty());
        assertTrue(activity.getTopFragment() instanceof MineIncomeFragment);
    }

    // Rule: WeChat Pay needs the WeChat app (the stand-in has none), so no order is made
    @Test
    public void wechatRechargeWithoutWechatMakesNoOrder() throws Exception {
        mineTab();
        tap(R.id.mine_account);
        ListView list = activity.getTopFragment().getView().findViewById(R.id.mine_account_price_list);
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 8000));
        // Position 0 is the first price row.
        AppHost.touch(list.getChildAt(0 - list.getFirstVisiblePosition()));
        host.idle();
        AppHost.touch(findText(dialog().getWindow().getDecorView(), "微信支付"));
        // Without WeChat installed, the app shows this toast and sends no order to the server.
        assertTrue(toast("你的手机不支持微信支付哦"));
        assertTrue(host.server.store.mine.orders.isEmpty());
    }

    // Rules: name, mobile number and ID number are checked before the photos; three photos before submitting
    @Test
    public void certificationFormRefusesBadEntriesAndMissingPhotos() throws Exception {
        // Opens the form directly by posting the fragment on EventBus, bypassing the mine tab.
        EventBus.getDefault().post(MineCertificationFragment.newInstance(0));
        host.runFor(300);
        tap(R.id.certification_agreement);
        String page = shadowOf((WebView) activity.getTopFragment().getView().findViewById(R.id.webview)).getLastLoadedUrl();
        // The agreement is served under files/system/ on the test server, and its text contains
        // 认证协议.
        assertTrue(page.startsWith(host.server.baseUrl() + "files/system/"));
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("认证协议"));
        }
        activity.onBackPressed();
        host.runFor(300);
        // the form's fields belong to its step: hidden on the start, shown with room once started
        View name = activity.getTopFragment().getView().findViewById(R.id.et_name);
        // Before starting, the name field is hidden; after starting it must be shown and have
        // height.
        assertFalse(name.isShown());
        tap(R.id.certification_start_confirm);
        assertTrue(name.isShown() && name.getHeight() > 0);
        // Each case has one bad field: an empty name, a 7-digit phone number, or a 14-digit ID
        // number instead of 18 digits.
        String[][] cases = {{"", "13912345678", "110101199003071234", "请输入姓名"},
                {"王小明", "1391234", "110101199003071234", "手机号码输入有误"},
                {"王小明", "13912345678", "11010119900307", "身份证号码输入有误"}};
        for (String[] each : cases) {
            setText(R.id.et_name, each[0]);
            setText(R.id.et_phone, each[1]);
            setText(R.id.et_identify, each[2]);
            tap(R.id.next_step);
            assertTrue(each[3], toast(each[3]));
            // After each refusal the form stays on step 1.
            assertTrue(activity.getTopFragment().getView().findViewById(R.id.certification_step_1).isShown());
        }
        // The last case left a valid name and phone, so fixing the ID number alone lets next_step
        // pass.
        setText(R.id.et_identify, "110101199003071234");
        tap(R.id.next_step);
        assertFalse(name.isShown());
        assertTrue(activity.getTopFragment().getView().findViewById(R.id.inhand_image).getHeight() > 0);
        tap(R.id.certification_submit);
        // Submitting with no photos is refused, and nothing reaches the server.
        assertTrue(toast("请上传至少三张图片"));
        assertTrue(host.server.store.mine.certifications.isEmpty());
    }

    // Rule: an empty nickname is not sent
    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        // Opens the editor directly through EventBus rather than through one's own home page.
        EventBus.getDefault().post(UserEditFragment.newInstance());
        host.runFor(300);
        tap(R.id.ll_mine_name);
        ((EditText) activity.getTopFragment().getView().findViewById(R.id.et_name)).setText("   ");
        tap(R.id.tv_confirm);
        assertTrue(toast("昵称不能为空"));
        assertEquals("小明", me.nickname);
    }
}
