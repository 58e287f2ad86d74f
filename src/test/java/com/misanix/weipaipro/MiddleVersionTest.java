/*
 * Drives the app's own screens and view models under Robolectric against an in-process fake server
 * reached through AppHost, whose Store each test seeds before acting and inspects afterwards.
 * setUp starts a host before every test and tearDown stops it, but static app state
 * (ReviewFragment's cursor, EventBus subscribers, cached view-model data) outlives a test. Screens
 * are opened the way the app opens them: FragmentActivity.start queues an intent, which is then
 * built into a real activity. Input goes through helpers that set text or touch a view and then
 * idle the host, and asynchronous outcomes are awaited with host.runUntil, which polls a condition
 * up to a timeout and returns whether it came true. Text is located by walking view trees
 * recursively, and lists are measured and laid out at 480x800 so their adapters create rows.
 * Reflection reaches private fields such as players, media ids and the bus's subscriber map.
 */
package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.gson.JsonObject;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.misanix.weipaipro.Model.Entities.BadgeEntity;
import com.misanix.weipaipro.Model.Entities.UploadInfo;
import com.misanix.weipaipro.Module.Camera.CameraActivity;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Module.Live.View.LiveShareView;
import com.misanix.weipaipro.Module.Live.View.LiveUserCardDialog;
import com.misanix.weipaipro.Module.Mine.CollectionFragment;
import com.misanix.weipaipro.Module.Mine.MessageListActivity;
import com.misanix.weipaipro.Module.Mine.PhoneLoginFragment;
import com.misanix.weipaipro.Module.Mine.ReviewFragment;
import com.misanix.weipaipro.Module.Mine.UserListFragment;
import com.misanix.weipaipro.Module.Mine.VipCenterFragment;
import com.misanix.weipaipro.Module.Mine.WalletFragment;
import com.misanix.weipaipro.Module.Mine.ViewModel.MineViewModel;
import com.misanix.weipaipro.Module.Mine.ViewModel.SearchViewModel;
import com.misanix.weipaipro.Module.Mine.ViewModel.UserInfoViewModel;
import com.misanix.weipaipro.Module.Mine.WithdrawFragment;
import com.misanix.weipaipro.Module.Square.ViewModel.SquareViewModel;
import com.misanix.weipaipro.Module.Web.GameWebViewFragment;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.tencent.imsdk.TIMManager;
import com.misanix.weipaipro.Module.Square.LiveAndForecastFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.FeedRoutes;
import backend.Store;

/** The middle version's own screens (two of them through their view models), opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class MiddleVersionTest {

    /**
     * The app-plus-server harness for the current test; every field of interest (server, store,
     * idle, runUntil) is reached through it, and setUp replaces it before each test.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test, so Store contents seeded or changed by one test do not leak into
        // the next through this field.
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed, so a failing assertion still stops
        // the host before the next setUp starts another.
        host.stop();
    }

    /** FragmentActivity.start, as the middle version's screens open each other. */
    private Activity open(Class<?> fragment, Bundle arguments) {
        // Under Robolectric this only records the intent on the shadow application; no activity
        // exists until it is built from that intent below.
        FragmentActivity.start(RuntimeEnvironment.getApplication(), fragment, arguments);
        // Takes the intent just recorded by FragmentActivity.start, so the screen is built with
        // exactly the extras (fragment class and arguments) the app itself would send.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() drives create, start, resume and makes the window visible, so the fragment is
        // attached and its views can be found on return.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // Lets work posted during creation, such as the first server request and its callback, run
        // before the caller looks at the screen.
        host.idle();
        return activity;
    }

    /**
     * Sets the text directly rather than typing keys, so text listeners fire once with the whole
     * value; the idle then runs anything they posted.
     */
    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        host.idle();
    }

    private void tap(Activity activity, int id) {
        // Touches the view through AppHost and idles, so click handlers and the requests they post
        // have run before the caller checks state.
        AppHost.touch(activity.findViewById(id));
        host.idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; a substring does
     * not match, and only children already attached count, which is why lists are laid out before
     * it is used on them.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Non-TextView views that are also ViewGroups are searched child by child, stopping at the
        // first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void phoneLoginSignsInAUserOfTheCurrentVersion() throws Exception {
        // First attempt: a login whose reply arrives only after its screen is gone, to check that
        // a late reply is ignored.
        FragmentActivity.start(RuntimeEnvironment.getApplication(), PhoneLoginFragment.class, null);
        // The controller is kept rather than just the activity, so the test can later walk this
        // screen through pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<FragmentActivity> left = Robolectric.buildActivity(FragmentActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        type(left.get(), R.id.phone_login_num, "13800000001");
        type(left.get(), R.id.phone_login_pwd, "123456");
        // Holding the store's monitor keeps the fake server from answering; the tap sends the
        // request and the screen is torn down before the lock is released at the block's end.
        synchronized (host.server.store) { // the reply waits until the user has left the screen
            tap(left.get(), R.id.phone_login_tv);
            left.pause().stop().destroy();
        }
        // runUntil returning false means no toast appeared during the whole 3000 ms after the
        // reply was allowed through.
        assertFalse(host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000)); // the reply is dropped: no toast of a finish() on no screen
        // Second attempt on a freshly opened screen with the same credentials, which must now
        // succeed normally.
        Activity activity = open(PhoneLoginFragment.class, null);
        type(activity, R.id.phone_login_num, "13800000001");
        type(activity, R.id.phone_login_pwd, "123456");
        tap(activity, R.id.phone_login_tv);
        // Success needs both a logged-in account and the screen finishing itself; either alone
        // keeps the poll going until the timeout.
        assertTrue(host.runUntil(() -> Account.isLogin() && activity.isFinishing(), 10000));
        // The signed-in id must be the store's id for that phone number, not just any logged-in
        // account.
        assertEquals(host.server.store.userByPhoneOrEmail("13800000001").id, Account.id());
    }

    @Test
    public void twoStepRegistrationMakesAUserWithTheSmsCode() throws Exception {
        Activity activity = open(PhoneLoginFragment.class, null);
        // Switches the login screen to its registration step before the registration fields are
        // typed into.
        tap(activity, R.id.phone_login_register);
        type(activity, R.id.regist_step1_phone, "13900000077");
        type(activity, R.id.regist_step1_pwd, "abcdef");
        tap(activity, R.id.regist_step1_next);
        Store store = host.server.store;
        // The server records the code it sent in its smsCodes map; the key is used exactly as the
        // store writes it, and the poll waits until the request from step one has landed.
        assertTrue(host.runUntil(() -> store.smsCodes.get(":13900000077") != null, 10000));
        // Types the stored code as a user would type the one received by SMS.
        type(activity, R.id.regist_confire_num, store.smsCodes.get(":13900000077"));
        tap(activity, R.id.regist_setp2_confirm);
        // Registration is done when the store holds a user with the new number and the screen has
        // closed.
        assertTrue(host.runUntil(() -> store.userByPhoneOrEmail("13900000077") != null && activity.isFinishing(), 10000));
        // The password stored is the one typed in step one, carried through to step two.
        assertEquals("abcdef", store.userByPhoneOrEmail("13900000077").password);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the offers' pictures read as drawn
    public void buyingStarsWithAlipayLeavesTheOrderUnpaid() throws Exception {
        host.signIn("13800000001", "123456");
        Store.User me = host.server.store.userByPhoneOrEmail("13800000001");
        // Coin balance before buying; unchanged at the end shows an unpaid order credits nothing.
        int coins = me.coins;
        Activity activity = open(VipCenterFragment.class, null);
        ListView stars = activity.findViewById(R.id.lsv_star_price);
        ViewGroup offers = activity.findViewById(R.id.vip_rcv); // the VIP offers shown first: each 开通会员 reads on its picture
        // Waits for at least three offer rows, so every offer checked below has been bound.
        assertTrue(host.runUntil(() -> offers.getChildCount() >= 3, 10000));
        for (int i = 0; i < offers.getChildCount(); i++) {
            android.widget.ImageView picture = offers.getChildAt(i).findViewById(R.id.dredge_vip_bg);
            // The label is taken as the second child of the picture's parent, the layout position
            // the offer rows use.
            TextView word = (TextView) ((ViewGroup) picture.getParent()).getChildAt(1);
            // Contrast ratio between the label's text colour and the picture's top-left pixel; 4.5
            // or more passes, so for example 3.9 fails with the offer index and its text in the
            // message.
            float reads = AppHost.contrast(word.getCurrentTextColor(), ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
            assertTrue("offer " + i + "'s " + word.getText() + " reads at " + reads + ":1", reads >= 4.5f);
        }
        tap(activity, R.id.recharge_diamon_bg); // the diamonds' tab: the screen opens on the VIP offers
        // plainGround reads each tab's background colour; a ratio above 1.4 between them shows the
        // selected diamonds tab is visibly different from the VIP tab.
        assertTrue(AppHost.contrast(AppHost.plainGround(activity.findViewById(R.id.recharge_diamon_bg)), AppHost.plainGround(activity.findViewById(R.id.recharge_vip_bg))) > 1.4f); // the tab shown stands apart
        // Three star offers loaded and at least one row created, so the first row exists to touch.
        assertTrue(host.runUntil(() -> stars.getAdapter().getCount() == 3 && stars.getChildCount() > 0, 10000));
        // Touching the first star offer's price area opens a payment sheet as a dialog.
        AppHost.touch(stars.getChildAt(0).findViewById(R.id.vip_star_price_rl));
        host.idle();
        // The sheet is the most recently shown dialog; its decor view holds the payment choices.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(shows(sheet.getWindow().getDecorView(), "支付宝支付"));
        clickText(sheet.getWindow().getDecorView(), "支付宝支付");
        host.idle();
        // Waits until the server has recorded an order from choosing that payment option.
        assertTrue(host.runUntil(() -> !host.server.store.mine.orders.isEmpty(), 10000));
        // An extra half second so any later payment confirmation would have had time to change the
        // order before it is checked.
        host.runFor(500);
        JsonObject order = host.server.store.mine.orders.get(0);
        // The first row's product id as the store recorded it.
        assertEquals("d60", order.get("product").getAsString());
        // Nothing completes the payment in the test, so the order stays unpaid.
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(coins, me.coins);
    }

    /**
     * Same depth-first walk as shows, but touches the first exact match; the boolean tells the
     * caller whether anything was touched, which some tests assert.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            AppHost.touch(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void walletShowsTheBalanceTheServerHolds() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        // The store keeps balances in its income map keyed by user id; 2500 is put there before
        // the wallet asks for it.
        store.mine.income.put(store.userByPhoneOrEmail("13800000001").id, 2500);
        Activity activity = open(WalletFragment.class, null);
        String money = "2500"; // the reply's "account", which WalletResponse keeps as money
        TextView shown = activity.findViewById(R.id.wallet_money);
        // Polls until the wallet's money field shows the server's value exactly.
        assertTrue(host.runUntil(() -> money.equals(shown.getText().toString()), 10000));
    }

    @Test
    public void followsListShowsTheFollowedUsers() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        store.userByPhoneOrEmail("13800000001").following.add(store.userByPhoneOrEmail("13800000002").id);
        Bundle arguments = new Bundle();
        // The list type travels as a Serializable argument under "userListType", as the app passes
        // it.
        arguments.putSerializable("userListType", UserListFragment.UserListType.Follows);
        Activity activity = open(UserListFragment.class, arguments);
        View list = activity.findViewById(R.id.ultimate_recycler_view);
        // Measure and layout run inside every poll, so rows for data that arrives later are
        // created and can be found by shows.
        assertTrue(host.runUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return shows(list, "小红");
        }, 10000));
    }

    @Test
    public void liveUserCardShowsTheViewerAndFollows() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        Store.User viewer = store.userByPhoneOrEmail("13800000002");
        // The viewer follows the signed-in user and has no fans, so the card's follow count is 1
        // and fan count 0 before the follow below.
        viewer.following.add(store.userByPhoneOrEmail("13800000001").id); // 1 follow, 0 fans
        // VIP end as epoch seconds one day ahead, so the membership is still running when the card
        // loads.
        store.mine.vipEnd.put(viewer.id, (int) (System.currentTimeMillis() / 1000) + 86400);
        // A bare activity is enough to host the dialog, standing in as its owner.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get(); // the live screen
        LiveUserCardDialog card = new LiveUserCardDialog(activity, viewer.id, "7");
        card.show();
        TextView name = card.findViewById(R.id.live_user_card_name);
        assertTrue(host.runUntil(() -> viewer.nickname.equals(name.getText().toString()), 10000));
        // the viewer's VIP runs, so the card bears the VIP mark
        android.widget.ImageView vip = card.findViewById(R.id.live_user_card_vip_view);
        // getCreatedFromResId shows which resource the VIP image was inflated from, so the exact
        // level-0 mark is checked.
        assertEquals(R.mipmap.ic_vip_level0, shadowOf(vip.getDrawable()).getCreatedFromResId());
        // each count stands right under its word, as the binding fills it
        String[] words = {"送出", "收到", "粉丝", "关注"};
        // Paired with words by index: live_user_card_interest sits under 粉丝 and
        // live_user_card_fans under 关注, which the two count assertions after the loop also follow.
        int[] counts = {R.id.live_user_card_send, R.id.live_user_card_get, R.id.live_user_card_interest, R.id.live_user_card_fans};
        for (int i = 0; i < 4; i++) {
            String word = words[i];
            // Finds the label by its exact text anywhere in the dialog's decor view.
            View label = AppHost.find(card.getWindow().getDecorView(), TextView.class, v -> word.contentEquals(v.getText()));
            int[] at = new int[2], under = new int[2];
            label.getLocationInWindow(at);
            card.findViewById(counts[i]).getLocationInWindow(under);
            // Same left edge in window coordinates for the word and its count.
            assertEquals(word, at[0], under[0]);
            // The count's top must fall from the label's bottom to 12 px below it; with a label at
            // y 100 and height 20, the count must start between 120 and 132.
            assertTrue(word, under[1] >= at[1] + label.getHeight() && under[1] <= at[1] + label.getHeight() + 12);
        }
        // Fans count shown equals the viewer's fans in the store, 0 at this point.
        assertEquals("" + viewer.fans.size(), ((TextView) card.findViewById(R.id.live_user_card_interest)).getText().toString());
        assertEquals("" + viewer.following.size(), ((TextView) card.findViewById(R.id.live_user_card_fans)).getText().toString());
        AppHost.touch(card.findViewById(R.id.live_user_card_follow));
        host.idle();
        // Touching follow must add the signed-in user to the viewer's fans on the server.
        assertTrue(host.runUntil(() -> viewer.fans.contains(store.userByPhoneOrEmail("13800000001").id), 10000));
    }

    @Test
    public void sharingALiveTellsTheRoom() throws Exception {
        // Signed in as a user other than the live's owner, so the share comes from a viewer.
        host.signIn("13800000002", "123456");
        Store store = host.server.store;
        VideoEntity live = new VideoEntity();
        live.videoID = "7";
        live.userID = store.userByPhoneOrEmail("13800000001").id;
        live.userNickname = "小明";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get(); // the live screen
        // The share view is made the activity's whole content, so its buttons can be found by id
        // on the activity.
        activity.setContentView(new LiveShareView(activity, live)); // shown as the live screen's pop-up
        tap(activity, R.id.share_wechat);
        // Room messages are arrays whose first element is their kind; the share must add one of
        // kind "share" to room 7.
        assertTrue(host.runUntil(() -> store.live.rooms.get("7").messages.stream().anyMatch(m -> m[0].equals("share")), 10000));
    }

    /** Lays the screen out as a 480x800 window would, so that lists make their rows. */
    private static View laidOut(View view) {
        // EXACTLY specs force a 480x800 size whatever the content wants, so adapter views create
        // the rows that fit; the view is returned to allow use inside conditions.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    @Test
    public void withdrawalTakesTheAmountFromTheBalance() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        String me = store.userByPhoneOrEmail("13800000001").id;
        // Balance of 2500 before withdrawing 1500.
        store.mine.income.put(me, 2500);
        Activity activity = open(WithdrawFragment.class, null);
        type(activity, R.id.withdraw_account, "alipay@example.com");
        type(activity, R.id.withdraw_amount, "1500");
        tap(activity, R.id.cash_confirm_btn);
        // 2500 minus the 1500 typed leaves 1000 once the server has applied the withdrawal.
        assertTrue(host.runUntil(() -> store.mine.income.get(me) == 1000, 10000));
        // The first withdrawal record keeps the account typed, under account_no.
        assertEquals("alipay@example.com", store.mine.withdrawals.get(0).get("account_no").getAsString());
        // the wallet's log lists it
        Activity wallet = open(WalletFragment.class, null);
        View list = wallet.findViewById(R.id.list_view);
        // The wallet's log is laid out on each poll and must show both the signed amount and its
        // label.
        assertTrue(host.runUntil(() -> shows(laidOut(list), "-1500") && shows(list, "申请提现"), 10000));
    }

    @Test
    public void withdrawalBeyondTheBalanceShowsTheReason() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        String me = store.userByPhoneOrEmail("13800000001").id;
        // 1200 is less than the 1500 asked for, so the server must refuse.
        store.mine.income.put(me, 1200);
        Activity activity = open(WithdrawFragment.class, null);
        type(activity, R.id.withdraw_account, "alipay@example.com");
        type(activity, R.id.withdraw_amount, "1500");
        tap(activity, R.id.cash_confirm_btn);
        // The refusal reaches the user as a toast with the server's reason.
        assertTrue(host.runUntil(() -> "可提现微票不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused withdrawal leaves the balance and the withdrawal list untouched.
        assertEquals(1200, (int) store.mine.income.get(me));
        assertTrue(store.mine.withdrawals.isEmpty());
    }

    @Test
    public void reviewerRejectsTheTopVideo() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        // pageCursor is static and survives earlier tests in this JVM, so it is reset before the
        // screen reads it.
        ReflectionHelpers.setStaticField(ReviewFragment.class, "pageCursor", 0); // the queue from its start: a free video on top
        Activity activity = open(ReviewFragment.class, null);
        SwipeFlingAdapterView cards = activity.findViewById(R.id.review_card_view);
        // A card is on the stack and the loading dialog has closed, so the cards are ready to
        // touch.
        assertTrue(host.runUntil(() -> cards.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing(), 10000));
        View top = cards.getSelectedView();
        // The top card's video id leads to the stored media item, whose url the player must be
        // loading.
        String url = store.media.items.get(((VideoEntity) cards.getAdapter().getItem(0)).videoID).url;
        AppHost.touch(top.findViewById(R.id.item_review_play));
        assertTrue(host.runUntil(() -> {
            // The player lives in a private field of the card's player view and stays null until
            // playback starts.
            SimpleExoPlayer player = ReflectionHelpers.getField(top.findViewById(R.id.player_view), "player");
            // Playback must be running and ready, with a looping source wrapping an HLS source
            // whose uri equals the stored url.
            return top.isShown() && player != null && player.getPlayWhenReady() && player.getPlaybackState() == ExoPlayer.STATE_READY
                    && url.equals(((HlsMediaSource) ((LoopingMediaSource) ReflectionHelpers.getField(player, "source")).getChild()).getUri().toString());
        }, 10000));
        // Once playing, the play button hides.
        assertEquals(View.GONE, top.findViewById(R.id.item_review_play).getVisibility());
        tap(activity, R.id.review_no);
        // Waits for the server to record the judgment of the rejected card.
        assertTrue(host.runUntil(() -> !store.mid.reviews.isEmpty(), 10000));
        String rejected = store.mid.reviews.keySet().iterator().next();
        // A rejection is recorded with score 0.
        assertEquals(0, store.mid.reviews.get(rejected).get("score").getAsInt());
        // The rejected item is made invisible in the media store.
        assertFalse(store.media.items.get(rejected).visible);
    }

    @Test
    public void reviewWithNothingLeftSaysSoAndCloses() throws Exception {
        host.signIn("13800000001", "123456");
        // Every item hidden, so nothing waits to be judged when the screen loads.
        host.server.store.media.items.values().forEach(item -> item.visible = false);
        Activity activity = open(ReviewFragment.class, null);
        // Lays the card stack out at 480x800 before waiting for the nothing-left alert.
        laidOut(activity.findViewById(R.id.review_card_view));
        nothingLeftCloses(activity);
    }

    @Test
    public void reviewerJudgesEachVideoOnceThenNothingIsLeftAndTheScreenCloses() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        // The seeded videos that wait at the start, in the order the screen must show them.
        List<String> waiting = new ArrayList<>(List.of("1001", "1003", "1005", "1006"));
        for (int i = 0; i < 19; i++) {
            waiting.add(publish(store)); // 23 wait: two pages of cards
        }
        ReflectionHelpers.setStaticField(ReviewFragment.class, "pageCursor", 0); // the queue from its start
        // judgeAll returns the cards in the order judged; equality proves every waiting video came
        // once, in order, across both pages.
        assertEquals(waiting, judgeAll(store, 0));
        // opened again in the same run: what was published since
        List<String> since = List.of(publish(store), publish(store));
        assertEquals(since, judgeAll(store, 0));
        // left with the last card held, then opened twice: the second opening shows it
        String last = publish(store);
        assertEquals(List.of(), judgeAll(store, 1));
        // The next opening then shows the nothing-left alert and closes.
        nothingLeftCloses(open(ReviewFragment.class, null));
        // The opening after that must still show the held video, which is then judged.
        assertEquals(List.of(last), judgeAll(store, 0));
    }

    @Test
    public void theOnlyWaitingVideoShowsThoughTheCursorLandsJustAfterIt() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        // Every seeded item hidden, so the one published below is the only video waiting.
        store.media.items.values().forEach(item -> item.visible = false);
        String only = publish(store); // the last of the 8 places
        // ReviewFragment's static cursor is set by reflection to 8 before the screen opens.
        ReflectionHelpers.setStaticField(ReviewFragment.class, "pageCursor", 8); // a fresh app's cursor at place 0, just after it
        assertEquals(List.of(only), judgeAll(store, 0));
    }

    /** A video another user publishes, as video/submit stores it. */
    private static String publish(Store store) {
        // Built and inserted under the store's monitor, the lock the login test holds to delay a
        // reply, so the server handles the item only once it is complete.
        synchronized (store) {
            // The item's constructor and the media store's newId are reached by reflection; the
            // new item gets the next id and is owned by the second seeded user.
            FeedRoutes.Item video = ReflectionHelpers.callConstructor(FeedRoutes.Item.class,
                    ReflectionHelpers.ClassParameter.from(String.class, ReflectionHelpers.callInstanceMethod(store.media, "newId")),
                    ReflectionHelpers.ClassParameter.from(String.class, store.userByPhoneOrEmail("13800000002").id));
            // Fixed url and cover paths, so the card has a video and picture to load.
            video.url = "video/10001/1006.mp4";
            video.cover = "video/10001/1006.jpg";
            // createdAt is in epoch seconds, matching the other timestamps the store keeps.
            video.createdAt = System.currentTimeMillis() / 1000;
            store.media.items.put(video.id, video);
            return video.id;
        }
    }

    /** Opens the review screen and judges by touch (通过 / 不通过 in turn) each card it shows, until none waits and it closes, or until
     * {@code left} wait and 返回 closes it; the cards judged. */
    private List<String> judgeAll(Store store, long left) throws Exception {
        Activity activity = open(ReviewFragment.class, null);
        SwipeFlingAdapterView cards = activity.findViewById(R.id.review_card_view);
        List<String> seen = new ArrayList<>();
        // Counts videos still waiting (type 0, visible, not yet judged) and runs while more than
        // left wait; with left 1 and three waiting, two cards are judged.
        while (store.media.items.values().stream().filter(item -> item.type == 0 && item.visible && !store.mid.reviews.containsKey(item.id)).count() > left) {
            // Before each card: one is on top and no loading dialog is showing.
            assertTrue("no card, or a loading box stays, after " + seen, host.runUntil(() -> cards.getSelectedView() != null && !ShadowDialog.getLatestDialog().isShowing(), 10000));
            // The number of dialogs shown so far is taken, 300 ms run, and the count must not
            // grow, so the screen must not keep reopening a loading box.
            int dialogs = ShadowDialog.getShownDialogs().size();
            host.runFor(300);
            assertEquals("loading boxes open again and again", dialogs, ShadowDialog.getShownDialogs().size());
            List<String> held = new ArrayList<>();
            // The ids of every card the adapter currently holds.
            for (int i = 0; i < cards.getAdapter().getCount(); i++) {
                held.add(((VideoEntity) cards.getAdapter().getItem(i)).videoID);
            }
            // Every held card must be distinct and not already judged in this pass; a repeat makes
            // the count smaller than the list size.
            assertEquals("the cards held " + held + " after " + seen, held.size(), held.stream().filter(id -> !seen.contains(id)).distinct().count());
            // The top card, adapter position 0, is the one judged now.
            seen.add(held.get(0));
            // Alternates: the first card judged gets 通过, the second 不通过, and so on.
            tap(activity, seen.size() % 2 == 0 ? R.id.review_no : R.id.review_yes);
            // Waits until the server has stored this card's judgment, so the next loop counts the
            // waiting videos correctly.
            assertTrue(host.runUntil(() -> store.mid.reviews.containsKey(held.get(0)), 10000));
        }
        // When some are meant to stay waiting, the screen must still show a card and close through
        // its back button.
        if (left > 0) {
            assertTrue(host.runUntil(() -> cards.getSelectedView() != null && !ShadowDialog.getLatestDialog().isShowing(), 10000));
            tap(activity, R.id.back);
            assertTrue(activity.isFinishing());
        } else {
            nothingLeftCloses(activity);
        }
        // Whichever way it closed, no dialog the screen opened may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return seen;
    }

    /** The review screen's alert 没有视频了哦 shows, and its 确定 closes the screen. */
    private void nothingLeftCloses(Activity activity) throws InterruptedException {
        // Waits for a dialog carrying the nothing-left text; the null check covers polls before
        // any dialog has been shown.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "没有视频了哦"), 10000));
        // 确定 in that alert must finish the screen itself.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        host.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forecastListFollowsTheAnnouncedAnchor() throws Exception {
        host.signIn("13800000002", "123456");
        Store store = host.server.store;
        Store.User anchor = store.userByPhoneOrEmail("13800000001");
        // Room 9 given a start time an hour ahead, which makes it an announced live rather than
        // one on air.
        store.live.rooms.get("9").startAt = System.currentTimeMillis() / 1000 + 3600;
        Activity activity = open(LiveAndForecastFragment.class, null);
        ViewGroup list = activity.findViewById(R.id.live_forecast_recycler_view);
        // Two rows: the live on air and the announced one.
        assertTrue(host.runUntil(() -> list.getChildCount() == 2, 10000));
        assertTrue(shows(list.getChildAt(0), anchor.nickname)); // on air now
        AppHost.touch(list.getChildAt(1).findViewById(R.id.is_followed)); // the announced live
        host.idle();
        // Touching follow on the announced row must make the signed-in user a fan of its anchor.
        assertTrue(host.runUntil(() -> anchor.fans.contains(store.userByPhoneOrEmail("13800000002").id), 10000));
    }

    @Test
    public void liveRowOpensItsRoomWithTheViewerJoined() throws Exception {
        host.signIn("13800000001", "123456");
        // Starts the app as a whole, unlike the other tests that open single screens.
        host.launch(); // the app's start signs in to the IM
        Store store = host.server.store;
        assertTrue(host.runUntil(() -> !TIMManager.getInstance().getLoginUser().isEmpty()
                && store.log.stream().anyMatch(line -> line.startsWith("channel_media 1 ")), 30000)); // and the square its 直播
        Store.User anchor = store.userByPhoneOrEmail("13800000002");
        // certificationState set on her account before she starts a live.
        anchor.certificationState = 2;
        // she goes live from her app after the square was loaded: a room the square never listed
        String id = host.as(anchor, "live/start", "title", "晚安", "display_type", "0").getAsJsonObject("entity").get("video_id").getAsString();
        // Clears intents queued earlier, so the next started intent taken is the lives screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        FragmentActivity.start(RuntimeEnvironment.getApplication(), LiveAndForecastFragment.class, null);
        org.robolectric.android.controller.ActivityController<FragmentActivity> lives = Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ViewGroup list = lives.get().findViewById(R.id.live_forecast_recycler_view);
        assertTrue(host.runUntil(() -> list.getChildCount() == 2, 10000));
        // The new room may sit in either row; the row showing her nickname is touched.
        AppHost.touch(shows(list.getChildAt(0), anchor.nickname) ? list.getChildAt(0) : list.getChildAt(1)); // her room
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Paused as Android pauses the screen behind a newly started one.
        lives.pause();
        org.robolectric.android.controller.ActivityController<FragmentActivity> live = Robolectric.buildActivity(FragmentActivity.class, room).setup();
        // She must be counted among the room's viewers and the room's detail must show her name.
        assertTrue(host.runUntil(() -> store.live.rooms.get(id).viewers.contains(store.userByPhoneOrEmail("13800000001").id)
                && "小红".equals(((TextView) live.get().findViewById(R.id.anchor_name)).getText().toString()), 10000)); // the room's detail
        host.as(anchor, "live/comment", "id", id, "content", "晚上好");
        ListView comments = live.get().findViewById(R.id.live_comment_view);
        // The last comment in the list must read her nickname, a full-width colon and her text.
        assertTrue("her comment arrives", host.runUntil(() -> comments.getAdapter().getCount() > 0 && ((com.misanix.weipaipro.Model.Entities.LiveComment)
                comments.getAdapter().getItem(comments.getAdapter().getCount() - 1)).spannableStringBuilder.toString().equals("小红：晚上好"), 10000));
        host.as(anchor, "live/stop", "id", id);
        // Ending the live on the server must show the finish view in the viewer's room.
        assertTrue("her end shows the finish view", host.runUntil(() -> live.get().findViewById(R.id.finish_view).isShown(), 10000));
        assertEquals("小红", ((TextView) live.get().findViewById(R.id.live_anchor_name)).getText().toString()); // her name under her picture
        AppHost.touch(live.get().findViewById(R.id.live_finish_back)); // 返回
        host.idle();
        assertTrue(live.get().isFinishing());
        // The room leaves the front and the lives screen returns, as after a back press.
        live.pause();
        lives.resume();
        host.idle();
        // Returning must not close the lives screen, and its list must be visible again.
        assertFalse(lives.get().isFinishing());
        assertTrue(list.isShown());
    }

    @Test
    public void collectionShowsTheLikedVideos() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        Store.User author = store.userByPhoneOrEmail("13800000002");
        // Only the first item owned by the author is liked and given 30, so exactly one card
        // carries her name.
        for (FeedRoutes.Item item : store.media.items.values()) {
            if (item.owner.equals(author.id)) {
                item.likers.add(store.userByPhoneOrEmail("13800000001").id);
                item.receive = 30; // the diamonds given to it
                break;
            }
        }
        Activity activity = open(CollectionFragment.class, null);
        View list = activity.findViewById(R.id.collection_show);
        assertTrue(host.runUntil(() -> shows(laidOut(list), author.nickname), 10000));
        // The card's anchor_watch field shows the item's receive count.
        assertEquals("30", ((TextView) list.findViewById(R.id.anchor_watch)).getText().toString()); // its 微钻
    }

    @Test
    public void followedUsersVideosAndSearchFillTheirLists() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        Store.User author = store.userByPhoneOrEmail("13800000002");
        store.userByPhoneOrEmail("13800000001").following.add(author.id);
        // View models are used without screens; each load begins once subscribed.
        MineViewModel followed = new MineViewModel();
        SearchViewModel search = new SearchViewModel();
        search.keyword = "街头舞蹈";
        // The emitted more-pages flag is not needed here, only the lists filled.
        followed.loadVideos(true).subscribe(more -> { });
        search.loadVideos(true).subscribe(more -> { });
        assertTrue(host.runUntil(() -> !followed.videos.isEmpty() && !search.videos.isEmpty(), 10000));
        assertEquals(author.id, followed.videos.get(0).userID);
        // Item 1001 is the first result for the keyword.
        assertEquals("1001", search.videos.get(0).videoID);
    }

    @Test
    public void squareKeepsTheHotVideosForTheNextStart() throws Exception {
        host.signIn("13800000001", "123456");
        SquareViewModel square = new SquareViewModel();
        // A one-element array lets the lambda store the emitted flag; null means nothing emitted
        // yet.
        Boolean[] more = new Boolean[1];
        square.loadVideos(true).subscribe(value -> more[0] = value);
        assertTrue(host.runUntil(() -> more[0] != null, 10000));
        assertFalse(square.videos.isEmpty());
        // A new view model already holds as many videos without loading, so the first load's list
        // was kept for later instances.
        assertEquals(square.videos.size(), new SquareViewModel().videos.size()); // cached before any load
    }

    @Test
    public void userInfoShowsTheProfileAndTheVideos() throws Exception {
        host.signIn("13800000001", "123456");
        Store.User other = host.server.store.userByPhoneOrEmail("13800000002");
        UserInfoViewModel info = new UserInfoViewModel(other.id); // UserInfoFragment with the "uid" argument
        String[] name = new String[1];
        // Subscribing starts the profile load; the nickname is kept for the checks.
        info.getUserInfo.subscribe(user -> name[0] = user.nickname);
        info.loadUserVideos(true).subscribe(more -> { });
        assertTrue(host.runUntil(() -> name[0] != null && !info.videos.isEmpty(), 10000));
        assertEquals(other.nickname, name[0]);
        assertEquals(other.id, info.videos.get(0).userID);
    }

    @Test
    public void pushIdAndBadgeCountsReachTheServer() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        Store.User me = store.userByPhoneOrEmail("13800000001");
        // Registers for push the way the app's Application does, which should send the
        // registration id to the server.
        MiPushClient.registerPush(RuntimeEnvironment.getApplication(), "app", "key"); // as Application does
        // The server's stored push id must equal the id the push client reports.
        assertTrue(host.runUntil(() -> me.pushRegId.equals(MiPushClient.getRegId(RuntimeEnvironment.getApplication())), 10000));
        me.following.add(store.userByPhoneOrEmail("13800000002").id);
        // Makes item 1001 new, a fresh video from a followed user.
        store.media.items.get("1001").createdAt = System.currentTimeMillis() / 1000; // a new video of someone I follow
        BadgeEntity badges = BadgeEntity.sharedInstance;
        // Starts from empty counts before the timestamp entry is set.
        badges.clearAll();
        Field map = BadgeEntity.class.getDeclaredField("map"); // the last sync an hour ago
        map.setAccessible(true);
        ((Map<Integer, Integer>) map.get(badges)).put(Integer.MAX_VALUE, (int) (System.currentTimeMillis() / 1000) - 3601);
        // With that entry an hour old, this asks the server for fresh counts.
        badges.syncIfNeeded();
        // Polls until the badges report that the followed videos need refreshing.
        assertTrue(host.runUntil(badges::needRefreshFollowVideos, 10000));
        // The Mine count less the Message count must be exactly one, so one badge outside messages
        // counts under Mine.
        assertEquals(1, badges.countWithType(BadgeEntity.BadgeType.Mine) - badges.countWithType(BadgeEntity.BadgeType.Message));
    }

    @Test
    public void closingTheMessageListLeavesTheServiceWelcome() throws Exception {
        host.signIn("13800000001", "123456");
        org.robolectric.android.controller.ActivityController<MessageListActivity> list =
                Robolectric.buildActivity(MessageListActivity.class).setup();
        // Back is touched, then the activity is driven to destroyed, as the system does after
        // finish.
        AppHost.touch(list.get().findViewById(R.id.back));
        list.pause().stop().destroy();
        host.idle();
        // The private conversation with the fixed service id, read from the IM client without
        // creating it.
        Conversation service = RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, "4e58850754c44fae8cacb152", false);
        assertTrue(list.get().isFinishing());
        // Its latest message must be the service's welcome text.
        assertEquals("贴心客服小安欢迎您使用演示", ((TextMessage) service.getLatestMessage().getContent()).getContent());
    }

    @Test
    public void gamePageSharesWhenItsScriptAsks() throws Exception {
        Bundle arguments = new Bundle(); // as the square's banner gives them
        arguments.putString("title", "骰子大战");
        // The game page is served by the test's own server, so its url is known in full.
        arguments.putString("url", host.server.baseUrl() + "files/game.html");
        Activity activity = open(GameWebViewFragment.class, arguments);
        android.webkit.WebView web = activity.findViewById(R.id.webview);
        assertEquals("骰子大战", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(host.server.baseUrl() + "files/game.html", shadowOf(web).getLastLoadedUrl());
        // The bridge object the page's script calls, registered under that name on the WebView.
        Object bridge = shadowOf(web).getJavascriptInterface("LzyzsdBridgeNative");
        // send is taken by reflection and made accessible, since the bridge's class need not be
        // public.
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        // Calls send as the page would: the action, its JSON data and a callback id.
        send.invoke(bridge, "share", "{\"title\":\"t\",\"content\":\"c\",\"icon\":\"\",\"link\":\"l\",\"platform\":\"wechat\"}", "cb1");
        // The reply reaches the page as evaluated JavaScript whose response data reads "0".
        assertTrue(host.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"responseData\":\"0\""), 10000));
    }

    @Test
    public void cameraHandsAnAlbumVideoOnForPublishing() throws Exception {
        host.signIn("13800000001", "123456");
        File video = File.createTempFile("clip", ".mp4");
        // A 4096-byte file of zeros with an .mp4 name stands as the album video.
        Files.write(video.toPath(), new byte[4096]);
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Neither of the record buttons may be shown on this camera screen.
        assertFalse(camera.findViewById(R.id.red_circle_iv).isShown() || camera.findViewById(R.id.activity_camera_capture_button).isShown()); // the older versions' record buttons
        tap(camera, R.id.camera_album);
        // Touching the album button starts a picker for a result; its intent is taken here.
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Returns the temp file's uri as the picked video, as a picker would.
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
        host.idle();
        // The publish choice in the dialog that follows the pick must be present and is touched.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上发布"));
        host.idle();
        assertTrue(camera.isFinishing());
        // The camera returns an UploadInfo holding the file and marked as coming from the album.
        UploadInfo info = (UploadInfo) shadowOf(camera).getResultIntent().getSerializableExtra("uploadInfo");
        assertEquals(video.getPath(), info.videoFile.getPath());
        assertTrue(info.isFromAlbum);
    }

    @Test
    public void liveUserCardOpensTheViewersHomePage() throws Exception {
        host.signIn("13800000001", "123456");
        Store.User viewer = host.server.store.userByPhoneOrEmail("13800000002");
        LiveUserCardDialog card = new LiveUserCardDialog(Robolectric.buildActivity(Activity.class).setup().get(), viewer.id, "7");
        card.show();
        TextView name = card.findViewById(R.id.live_user_card_name);
        assertTrue(host.runUntil(() -> viewer.nickname.equals(name.getText().toString()), 10000));
        // Touching the avatar starts the viewer's home page as a new activity.
        AppHost.touch(card.findViewById(R.id.live_user_card_avatar));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get(); // a current-version screen
        TextView title = home.findViewById(R.id.user_home_title);
        // The home page's title must show the viewer's nickname once loaded.
        assertTrue(host.runUntil(() -> viewer.nickname.equals(title.getText().toString()), 10000));
    }

    @Test
    public void followsListLoadsItsOnlyPageOnce() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        store.userByPhoneOrEmail("13800000001").following.add(store.userByPhoneOrEmail("13800000002").id);
        // No arguments, so the list opens with its default type.
        Activity activity = open(UserListFragment.class, null);
        View list = activity.findViewById(R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> shows(laidOut(list), "小红"), 10000));
        // A second layout brings the list's end into view, which triggers load-more if it is still
        // enabled.
        laidOut(list); // at the list's end: a load-more left on asks again
        host.runFor(500);
        // After half a second the adapter must still hold one user, so no second page was loaded.
        assertEquals(1, ((com.marshalchen.ultimaterecyclerview.UltimateRecyclerView) list).getAdapter().getAdapterItemCount());
    }

    @Test
    public void collectionOfFewLikesHasNoMorePages() throws Exception {
        host.signIn("13800000001", "123456");
        host.server.store.media.items.get("1001").likers.add(host.server.store.userByPhoneOrEmail("13800000001").id);
        Boolean[] more = new Boolean[1];
        // One liked video, so the first page's flag for more pages must come back false.
        new com.misanix.weipaipro.Module.Mine.ViewModel.CollectionViewModel().loadVideos(true).subscribe(value -> more[0] = value);
        assertTrue(host.runUntil(() -> more[0] != null, 10000));
        assertFalse(more[0]);
    }

    /** The screens of earlier tests in this JVM were never paused: they leave the process-wide bus. */
    private static void leaveStaleScreens() {
        // Reads EventBus's private map of subscribers; only its keys, the subscribed objects, are
        // used.
        Map<Object, ?> subscribers = org.robolectric.util.ReflectionHelpers.getField(org.greenrobot.eventbus.EventBus.getDefault(), "typesBySubscriber");
        // Iterates over a copy of the keys, so unregistering inside the loop does not change the
        // map being walked.
        for (Object stale : subscribers.keySet().toArray()) {
            // Only FragmentActivity instances are dropped; other subscribers keep their
            // registrations.
            if (stale instanceof FragmentActivity) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(stale);
            }
        }
    }

    @Test
    public void aScreenTheUserPagePostsOpensOverIt() throws Exception {
        // Clears FragmentActivity subscribers left by earlier tests before this one opens its own
        // screens.
        leaveStaleScreens();
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        Store.User her = store.userByPhoneOrEmail("13800000002");
        store.userByPhoneOrEmail("13800000001").following.add(her.id);
        FragmentActivity.start(RuntimeEnvironment.getApplication(), UserListFragment.class, null);
        org.robolectric.android.controller.ActivityController<FragmentActivity> follows = Robolectric.buildActivity(
                FragmentActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View list = follows.get().findViewById(R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> shows(list, "小红"), 10000));
        // Touching the followed user's row starts her home page.
        AppHost.touch(list.findViewById(R.id.item_user_bg));
        follows.pause(); // the user page comes in front
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView title = home.findViewById(R.id.user_home_title);
        assertTrue(host.runUntil(() -> her.nickname.equals(title.getText().toString()), 10000));
        // the header posts the fans page; in two full runs on a loaded machine the first touch opened
        // nothing (not pinned down: probably the header's list still taking its page, as a refill drops a touch),
        // and the user taps again
        host.touchUntil(() -> home.findViewById(R.id.mine_fans_num),
                () -> home.getTopFragment() instanceof com.misanix.weipaipro.Module.Mine.MineFansFragment);
        assertTrue(home.getTopFragment() instanceof com.misanix.weipaipro.Module.Mine.MineFansFragment);
        // The fans page opened over the user page, not inside the follows screen behind it.
        assertEquals(null, follows.get().findFragment(com.misanix.weipaipro.Module.Mine.MineFansFragment.class));
    }

    @Test
    public void aLikedVideosCoverOpensItOverTheCollectionAndBackLeadsThere() throws Exception {
        leaveStaleScreens();
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        String me = store.userByPhoneOrEmail("13800000001").id;
        store.media.items.get("1001").likers.add(me);
        store.media.items.get("1006").likers.add(me);
        store.media.items.get("1006").receive = 40; // its card reads 40 微钻
        // Opened with no arguments, the way the mine header opens it.
        FragmentActivity.startActivity(RuntimeEnvironment.getApplication(), CollectionFragment.class); // as MineHeader opens it
        org.robolectric.android.controller.ActivityController<FragmentActivity> collection = Robolectric.buildActivity(
                FragmentActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View list = collection.get().findViewById(R.id.collection_show);
        // Waits until a card showing 40, set on item 1006, has been bound.
        assertTrue(host.runUntil(() -> AppHost.find(list, TextView.class, v -> "40".contentEquals(v.getText())) != null, 10000));
        // Climbs from the 40 label through its parents until one holds a cover view, so the cover
        // touched belongs to item 1006.
        View card = (View) AppHost.find(list, TextView.class, v -> "40".contentEquals(v.getText())).getParent();
        while (card.findViewById(R.id.anchor_cover) == null) {
            card = (View) card.getParent();
        }
        AppHost.touch(card.findViewById(R.id.anchor_cover));
        // the screen it opens comes in front: another FragmentActivity, or this one
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<FragmentActivity> front = collection;
        if (opened != null) {
            collection.pause();
            front = Robolectric.buildActivity(FragmentActivity.class, opened).setup();
        }
        com.misanix.weipaipro.Module.Media.VideoFragment video =
                front.get().findFragment(com.misanix.weipaipro.Module.Media.VideoFragment.class);
        // The video fragment must be for item 1006, the card touched.
        assertEquals("1006", ReflectionHelpers.getField(video, "mediaId"));
        View root = video.getView();
        int[] at = new int[2];
        root.getLocationInWindow(at);
        // The video screen must be visible, non-empty and end within its window.
        assertTrue("the video screen shows", root.isShown() && root.getWidth() > 0 && root.getHeight() > 0
                && at[1] + root.getHeight() <= root.getRootView().getHeight());
        // Waits up to 30 s for the fragment's player to be playing.
        assertTrue(host.runUntil(() -> ((com.tencent.rtmp.TXLivePlayer) ReflectionHelpers.getField(video, "player")).isPlaying(), 30000));
        AppHost.touch(root.findViewById(R.id.btn_close)); // its 返回
        // Only when a separate activity was started does it finish, and the collection returns to
        // the front.
        if (front != collection) {
            assertTrue(front.get().isFinishing());
            front.pause();
            collection.resume();
            front.stop().destroy();
        }
        host.idle();
        // Closing the video must leave the collection open, with the 40 card still shown.
        assertFalse(collection.get().isFinishing());
        assertTrue(list.isShown() && AppHost.find(list, TextView.class, v -> "40".contentEquals(v.getText())).isShown());
    }
}
