package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.Model.Entities.LiveComment;
import com.misanix.weipaipro.Module.Game.LiveGameCaptureFragment;
import com.misanix.weipaipro.Module.Game.LiveGameVideoFragment;
import com.misanix.weipaipro.Module.Live.LiveCaptureFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Mine.MineCertificationFragment;
import com.tencent.imsdk.TIMManager;

import io.realm.Realm;


import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.LiveRoutes;
import backend.Store;

/** Live rooms, against the back-end stand-in and its IM events. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private AppHost host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
        // A room left without its close path (the anchor's) keeps its overlay subscribed to the
        // process-wide EventBus; the next test's room would get each IM event twice.
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (subscriber.getClass().getName().matches(".*\\.Module\\.(Live|Game)\\..*")) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** A live room in the square's list, as the list's load writes it. */
    private static void listed(String id, String chatroom) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createOrUpdateObjectFromJson(Channel.class, new JSONObject("{\"id\":\"直播" + id + "\",\"title\":\"1\",\"media\":{\"id\":\"" + id
                + "\",\"desc\":\"\",\"_extra\":\"{\\\"chatroomId\\\":\\\"" + chatroom + "\\\"}\",\"user\":{\"id\":\"10000\",\"name\":\"小明\"}}}"));
        realm.commitTransaction();
        realm.close();
    }

    /** Signs in as the viewer, with the live room in the square's list. */
    private void startAsViewer() throws Exception {
        host.signIn("13800000002", "123456");
        listed("7", "room7");
        activity = host.launch();
        assertTrue(host.runUntil(() -> !TIMManager.getInstance().getLoginUser().isEmpty(), 30000));
    }

    private LiveVideoFragment openRoom() throws Exception {
        EventBus.getDefault().post(LiveVideoFragment.newInstance("7"));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveVideoFragment
                && anchorName().length() > 0 && room().viewers.contains("10001"), 30000));
        return (LiveVideoFragment) activity.getTopFragment();
    }

    private void click(int id) throws Exception {
        tap(view(id));
    }

    /**
     * A user's tap. ButterKnife's debouncer (static) re-enables taps by a post on the tapped view,
     * which never runs while that view is detached; a user's taps are far enough apart for it.
     */
    private void tap(View view) throws Exception {
        AppHost.touch(view);
        AppHost.enableClicks();
        host.idle();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private AlertDialog dialog() throws InterruptedException {
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String dialogText() throws InterruptedException {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Asks for the mic through its popup and waits for the stand-in to hold the application. */
    private void applyForMic() throws Exception {
        click(R.id.live_apply_mic_btn);
        click(R.id.apply_mic_confirm);
        assertTrue(host.runUntil(() -> !host.server.store.live.mics.isEmpty(), 30000));
    }

    /** Opens the gift popup and waits for its gifts. */
    private void openGifts() throws Exception {
        click(R.id.live_gift_btn);
        assertTrue(host.runUntil(() -> ((ViewGroup) view(R.id.gift_view_pager)).getChildCount() > 0, 30000));
    }

    /** Picks a gift in the open gift popup by a tap on its cell, scrolled to as a user does. */
    private void pickGift(String id) {
        ViewGroup pager = (ViewGroup) view(R.id.gift_view_pager);
        GridView grid = (GridView) pager.getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Gift) grid.getAdapter().getItem(i)).id.equals(id)) {
                grid.setSelection(i);
                host.idle();
                AppHost.touch(grid.getChildAt(i - grid.getFirstVisiblePosition()));
            }
        }
        host.idle();
    }

    private static View find(View root, Class<? extends View> type) {
        return AppHost.find(root, type, v -> true);
    }

    private Store.User user(String phone) {
        return host.server.store.userByPhoneOrEmail(phone);
    }

    private View view(int id) {
        View gifts = activity.getTopFragment().getView().findViewById(R.id.live_gift_popup_view);
        View view = gifts == null ? null : gifts.findViewById(id);
        return view != null ? view : activity.getTopFragment().getView().findViewById(id);
    }

    /** The anchor's name in the room's header (other rows use the same id). */
    private CharSequence anchorName() {
        View root = activity.getTopFragment().getView();
        View anchor = root == null ? null : find(root, com.misanix.weipaipro.View.AnchorView.class);
        return anchor == null ? "" : ((TextView) anchor.findViewById(R.id.anchor_name)).getText();
    }

    /** Whether the room's icon button shows that word picture over its shape. */
    private boolean worded(int id, int word) {
        android.graphics.drawable.Drawable picture = ((android.widget.ImageView) view(id)).getDrawable();
        return picture != null && AppHost.shows(picture, word);
    }

    private CharSequence text(int id) {
        View view = activity.getTopFragment().getView() == null ? null : view(id);
        return view == null ? "" : ((TextView) view).getText();
    }

    /** The room's comment lines as the user reads them. */
    private String comments() {
        View list = activity.getTopFragment().getView() == null ? null : view(R.id.live_comment_view);
        ListAdapter adapter = list == null ? new android.widget.ArrayAdapter<String>(activity, 0) : ((android.widget.ListView) list).getAdapter();
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.append(((LiveComment) adapter.getItem(i)).spannableStringBuilder).append('\n');
        }
        return lines.toString();
    }

    private LiveRoutes.Room room() {
        return host.server.store.live.rooms.get("7");
    }

    /** A request of another user (e.g. the anchor's own app) to the stand-in. */
    private JsonObject as(String phone, String path, String... params) throws Exception {
        return host.as(host.server.store.userByPhoneOrEmail(phone), path, params);
    }

    @Test
    public void watchingARoomFromTheListShowsItsStateAndItsEndWithStats() throws Exception {
        startAsViewer();
        openRoom();
        assertTrue(room().viewers.contains("10001"));
        assertTrue(host.runUntil(() -> comments().contains("欢迎来到小明的直播间"), 30000));
        // Each viewer stands once in the room's strip, and a touch on her avatar opens her card.
        assertTrue(host.runUntil(() -> comments().contains("小红 来了"), 30000));
        ViewGroup strip = (ViewGroup) find(activity.getTopFragment().getView(), com.misanix.weipaipro.Module.Live.View.LiveUsersView.class).findViewById(R.id.recyclerView);
        assertEquals(1, strip.getChildCount());
        as("13800000002", "live/gift", "id", "7", "gift_id", "2", "combo", "1");
        // 跑车 from the gift panel and one 连送 press: each press costs one 跑车 (100)
        openGifts();
        pickGift("3");
        click(R.id.gift_send);
        click(R.id.gift_combo);
        assertTrue(host.runUntil(() -> user("13800000002").coins == 90, 30000));
        // her gifts make her the room's MVP: her avatar in the strip wears the first badge
        assertTrue(host.runUntil(() -> strip.getChildAt(0).findViewById(R.id.live_user_top).getVisibility() == View.VISIBLE, 30000));
        // the first touch lands on the dimmed room above the panel and closes it
        tap(strip.getChildAt(0).findViewById(R.id.user_avatar_view));
        host.runFor(1000);
        tap(strip.getChildAt(0).findViewById(R.id.user_avatar_view));
        assertTrue(host.runUntil(() -> text(R.id.live_user_name).toString().startsWith("小红"), 30000));
        // her live gift totals: 9000 sent before and 玫瑰 (10) and two 跑车 (100 a press) now; 500 received
        assertTrue(host.runUntil(() -> "9210".contentEquals(text(R.id.live_user_send_count))
                && "500".contentEquals(text(R.id.live_user_receive_count)), 30000));
        // each count stands right under the word that says what it counts
        assertEquals(String.valueOf(user("13800000002").following.size()), text(R.id.live_user_follow_count).toString());
        String[] words = {"关注", "粉丝", "送出", "收到"};
        int[] counts = {R.id.live_user_follow_count, R.id.live_user_fans_count, R.id.live_user_send_count, R.id.live_user_receive_count};
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            View label = AppHost.find(view(R.id.live_user_card), TextView.class, v -> v.isShown() && word.contentEquals(v.getText()));
            assertTrue(word, label != null);
            int[] over = new int[2], at = new int[2];
            label.getLocationInWindow(over);
            view(counts[i]).getLocationInWindow(at);
            assertTrue(word, over[0] == at[0] && over[1] + label.getHeight() == at[1]);
        }

        // A payload without its comment line is dropped whole; the next event still arrives.
        int lines = comments().split("\n").length;
        TIMManager.deliverGroupMessage("room7", "10000", "comment", "{\"sendUserId\":\"10000\"}");
        as("13800000001", "live/comment", "id", "7", "content", "大家好");
        assertTrue(host.runUntil(() -> comments().contains("小明：大家好"), 30000));
        assertEquals(lines + 1, comments().split("\n").length);

        // back in the room, she is still its MVP
        activity.onBackPressed();
        assertTrue(host.runUntil(() -> !room().viewers.contains("10001"), 30000));
        openRoom();
        assertTrue(host.runUntil(() -> {
            View badge = find(activity.getTopFragment().getView(), com.misanix.weipaipro.Module.Live.View.LiveUsersView.class).findViewById(R.id.live_user_top);
            return badge != null && badge.getVisibility() == View.VISIBLE;
        }, 30000));

        assertEquals(1, as("13800000001", "live/stop", "id", "7").get("state").getAsInt());
        assertTrue(host.runUntil(() -> view(R.id.finish_view).getVisibility() == View.VISIBLE
                && "1".contentEquals(text(R.id.live_message_count)), 30000));
        // back from another app, the ended room's stream stays stopped
        host.controller.pause();
        host.controller.resume();
        com.tencent.rtmp.TXLivePlayer player = org.robolectric.util.ReflectionHelpers.getField(activity.getTopFragment(), "player");
        assertTrue(!player.isPlaying());
    }

    @Test
    public void aLinkAndAPushOpenTheRoom() throws Exception {
        startAsViewer();
        host.controller.newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("misanix://live?id=7")));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveVideoFragment && anchorName().length() > 0 && room().viewers.contains("10001"), 30000));
        activity.onBackPressed();
        assertTrue(host.runUntil(() -> !room().viewers.contains("10001"), 30000));

        com.xiaomi.mipush.sdk.MiPushMessage push = new com.xiaomi.mipush.sdk.MiPushMessage();
        push.setExtra(java.util.Map.of("type", "new_live", "entity", "{\"video_id\":\"7\"}"));
        com.xiaomi.mipush.sdk.MiPushClient.clickNotification(activity.getApplication(), push);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveVideoFragment && room().viewers.contains("10001"), 30000));
    }

    @Test
    public void aCommentIsShownAndStoredAndABarrageCostsDiamondsOrOffersARecharge() throws Exception {
        startAsViewer();
        openRoom();
        click(R.id.live_comment_btn);
        type(R.id.live_input_edit_text, "主播好");
        click(R.id.live_input_send);
        assertTrue(host.runUntil(() -> comments().contains("小红：主播好"), 30000));
        assertEquals(1, room().commentNum);

        click(R.id.live_comment_btn);
        ((android.widget.CompoundButton) view(R.id.live_input_switch)).setChecked(true);
        type(R.id.live_input_edit_text, "飘起来");
        click(R.id.live_input_send);
        assertTrue(host.runUntil(() -> user("13800000002").coins == 290, 30000));
        assertTrue(room().messages.stream().anyMatch(m -> m[0].equals("paid_comment") && m[1].contains("飘起来")));

        user("13800000002").coins = 5;
        click(R.id.live_comment_btn);
        type(R.id.live_input_edit_text, "再飘一次");
        click(R.id.live_input_send);
        assertEquals("钻石余额不足，请先充值", dialogText());
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof MineAccountFragment, 30000));
    }

    @Test
    public void aGiftTakesTheBalanceAndATurntableGiftSpinsBeforeItShows() throws Exception {
        startAsViewer();
        openRoom();
        openGifts();
        assertEquals("300", text(R.id.gift_diamond).toString());
        pickGift("2");
        click(R.id.gift_send);
        assertTrue(host.runUntil(() -> comments().contains("小红 送出 玫瑰"), 30000));
        assertEquals(290, user("13800000002").coins);
        assertEquals(10, room().giftValue);
        assertEquals(290, Account.user().realmGet$diamondCount());

        // the popup stays open after a gift
        host.runFor(4000);
        pickGift("4");
        click(R.id.gift_send);
        assertTrue(host.runUntil(() -> Account.user().realmGet$diamondCount() == 240, 30000));
        assertTrue(host.runUntil(() -> comments().contains("小红 送出 幸运转盘"), 30000));
        assertTrue(text(R.id.anchor_receive).toString().contains("60"));

        user("13800000002").coins = 0;
        click(R.id.live_gift_btn);
        pickGift("3");
        click(R.id.gift_send);
        assertEquals("钻石余额不足，请先充值", dialogText());

        // a rose pressed again after its count stays up a second after its new count
        dialog().dismiss();
        user("13800000002").coins = 300;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10000));
        pickGift("2");
        click(R.id.gift_send);
        click(R.id.gift_combo);
        View slot = view(R.id.gift_frame_layout1);
        assertTrue(host.runUntil(() -> "x2".contentEquals(((TextView) slot.findViewById(R.id.animation_num)).getText()), 30000));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        assertEquals(View.VISIBLE, slot.getVisibility());
    }

    @Test
    public void aDrawnGiftOfTenStampsIsPaidAndReachesTheRoom() throws Exception {
        startAsViewer();
        openRoom();
        openGifts();
        pickGift("5");
        View popup = activity.getTopFragment().getView().findViewById(R.id.live_painting_gift);
        assertEquals(View.VISIBLE, popup.getVisibility());
        View paint = popup.findViewById(R.id.area_paint);
        for (int i = 0; i < 10; i++) {
            paint.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 20 + 20 * i, 100, 0));
        }
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(paint.getWidth(), paint.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        ((View) paint.getParent()).draw(new android.graphics.Canvas(shot)); // the area's wash is drawn
        assertTrue(org.robolectric.Shadows.shadowOf(shot).getDescription().contains("draw color " + 0x33000000));
        tap(popup.findViewById(R.id.gift_send));
        assertTrue(host.runUntil(() -> user("13800000002").coins == 290, 30000));
        assertTrue(host.runUntil(() -> comments().contains("小红 画了一幅礼物"), 30000));
        assertTrue(room().messages.stream().anyMatch(m -> m[0].equals("draw_gift") && m[1].contains("\"amount\":10")));
        // it counts in her live gift totals: 9000 sent before and 10 now
        openCard("小红 画了一幅礼物");
        assertTrue(host.runUntil(() -> "9010".contentEquals(text(R.id.live_user_send_count)), 30000));
    }

    @Test
    public void redPacketsAreSentWithinTheFormsLimitsAndGrabbedOncePerUser() throws Exception {
        user("13800000002").coins = 1000;
        startAsViewer();
        openRoom();
        as("13800000001", "live/red_packet/send", "id", "7", "chatroom_id", "room7", "total", "300", "count", "2", "message", "");
        assertTrue(host.runUntil(() -> comments().contains("小明 发了一个红包"), 30000));
        click(R.id.live_red_packet_btn);
        click(R.id.packet_open);
        assertTrue(host.runUntil(() -> view(R.id.detail_view).getVisibility() == View.VISIBLE, 30000));
        int got = room().redPackets.get(0).taken.get("10001");
        assertEquals(1000 + got, user("13800000002").coins);
        assertEquals(1000 + got, Account.user().realmGet$diamondCount());

        // once the card is closed, the room takes the touches again
        click(R.id.detail_packet_close);
        click(R.id.live_gift_btn);
        pickGift("1");
        click(R.id.gift_send);
        type(R.id.et_diamond_count, "99");
        type(R.id.et_num, "1");
        click(R.id.send_red_packet);
        assertEquals("红包总额不能低于100微钻", dialogText());
        dialog().dismiss();
        type(R.id.et_diamond_count, "200");
        type(R.id.et_num, "101");
        click(R.id.send_red_packet);
        assertEquals("红包个数最多为100个", text(R.id.red_packet_checked).toString());
        type(R.id.et_num, "1");
        click(R.id.send_red_packet);
        assertTrue(host.runUntil(() -> room().redPackets.size() == 2, 30000));
        assertEquals(800 + got, user("13800000002").coins);

        String packet = room().redPackets.get(1).id;
        as("13800000001", "live/red_packet/open", "id", "7", "packet_id", packet);
        assertTrue(host.runUntil(() -> comments().contains("小红 发了一个红包"), 30000));
        click(R.id.live_red_packet_btn);
        click(R.id.packet_open);
        assertEquals("红包已经被抢光了", dialogText());
    }

    @Test
    public void followingTheAnchorFromTheRoomIsStoredAndHidesTheButton() throws Exception {
        user("13800000002").following.clear();
        user("13800000001").fans.clear();
        startAsViewer();
        openRoom();
        View follow = find(activity.getTopFragment().getView(), com.misanix.weipaipro.View.AnchorView.class).findViewById(R.id.anchor_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        tap(follow);
        assertTrue(host.runUntil(() -> user("13800000002").following.contains("10000"), 30000));
        assertTrue(user("13800000001").fans.contains("10001"));
        assertTrue(host.runUntil(() -> follow.getVisibility() != View.VISIBLE, 30000));
    }

    /** The anchor's "+" → 直播 path ends in this post (HomeFragment.onCertifyLater); the prepare page's boxes are touched before 开始. */
    private void prepareLive(String title, int... boxes) throws Exception {
        EventBus.getDefault().post(LiveCaptureFragment.newInstance());
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveCaptureFragment, 30000));
        type(R.id.prepare_title, title);
        for (int box : boxes) {
            click(box);
        }
        click(R.id.prepare_start);
    }

    @Test
    public void aCertifiedAnchorGoesLiveTakesCommentsAndStopsWithStats() throws Exception {
        host.server.store.live.rooms.get("7").live = false;
        // 美颜 and 镜像 start ticked, as the room starts (beauty 7/5, mirror on): one touch on each turns it off
        goLive(R.id.prepare_beauty, R.id.prepare_mirror);
        com.tencent.rtmp.TXLivePusher pusher = org.robolectric.util.ReflectionHelpers.getField(activity.getTopFragment(), "pusher");
        assertEquals(0, (int) org.robolectric.util.ReflectionHelpers.<Integer>getField(pusher.getConfig(), "beautyLevel"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("观众看到的与您是相反的啦~"));
        assertEquals("深夜电台", room().title);
        assertTrue(worded(R.id.live_game_btn, R.drawable.live_word_game));
        // the settings panel opens above the bar: 设置 stays uncovered to close it again
        click(R.id.live_setting);
        assertTrue(host.runUntil(() -> view(R.id.live_setting_container).getVisibility() == View.VISIBLE, 5000));
        android.graphics.Rect panel = new android.graphics.Rect(), setting = new android.graphics.Rect();
        view(R.id.live_setting_container).getGlobalVisibleRect(panel);
        view(R.id.live_setting).getGlobalVisibleRect(setting);
        assertTrue(panel.bottom <= setting.top);
        // the panel's boxes show the prepare page's choice
        assertTrue(!((android.widget.CheckBox) view(R.id.live_setting_beauty)).isChecked()
                && !((android.widget.CheckBox) view(R.id.live_setting_mirror)).isChecked());
        assertTrue(host.server.store.live.rooms.get("7").viewers.isEmpty());

        as("13800000002", "live/detail", "id", "7");
        as("13800000002", "live/comment", "id", "7", "content", "来了来了");
        assertTrue(host.runUntil(() -> comments().contains("小红：来了来了"), 30000));

        click(R.id.btn_close);
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        assertTrue(host.runUntil(() -> !room().live && view(R.id.finish_view).getVisibility() == View.VISIBLE
                && "1".contentEquals(text(R.id.live_message_count)), 30000));
    }

    /** The anchor's own app, live in room 7 (the prepare page's boxes touched on the way). */
    private void goLive(int... boxes) throws Exception {
        host.signIn("13800000001", "123456");
        activity = host.launch();
        assertTrue(host.runUntil(() -> !TIMManager.getInstance().getLoginUser().isEmpty(), 30000));
        prepareLive("深夜电台", boxes);
        assertTrue(host.runUntil(() -> room().live && view(R.id.prepare_view).getVisibility() == View.GONE, 30000));
    }

    // A new anchor's live, started in her app, is listed in 广场 → 直播 for a viewer, opens by touch and leaves the list when she stops
    @Test
    public void aNewAnchorsLiveIsListedInTheSquareUntilSheStops() throws Exception {
        register("13900000200");
        Store.User anchor = user("13900000200");
        anchor.certificationState = 2; // certified by the back end
        host.signIn("13900000200", "123456");
        activity = host.launch();
        assertTrue(host.runUntil(() -> !TIMManager.getInstance().getLoginUser().isEmpty(), 30000));
        prepareLive("新人首播");
        assertTrue(host.runUntil(() -> view(R.id.prepare_view).getVisibility() == View.GONE, 30000));
        LiveRoutes.Room room = host.server.store.live.rooms.values().stream().filter(r -> r.anchorId.equals(anchor.id) && r.live).findFirst().get();

        host.stop(); // the viewer's phone, with an app of its own
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        host.signIn("13800000002", "123456");
        activity = host.launch();
        assertTrue(host.runUntil(() -> "10001".equals(TIMManager.getInstance().getLoginUser()), 30000));
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.square_viewpager);
        pager.setCurrentItem(0, false); // swiped to 直播 (at once: the host draws nothing, so a smooth scroll never moves)
        UltimateRecyclerView list = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.ultimate_recycler_view);
        java.util.function.Supplier<View> first = () -> list.mRecyclerView.findViewHolderForAdapterPosition(0) == null ? null
                : list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue("her room heads 直播", host.runUntil(() -> first.get() != null
                && anchor.nickname.contentEquals(((TextView) first.get().findViewById(R.id.anchor_name)).getText()), 30000));
        // and the square's other pages (热门, 最新) loaded too: each reply lands in Realm and rebinds 直播's rows, which cancels a
        // touch under way; the row again once laid out
        AppHost.awaitWorkers();
        assertTrue(host.runUntil(() -> first.get() != null, 30000));
        tap(first.get().findViewById(R.id.anchor_cover));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveVideoFragment && room.viewers.contains("10001"), 30000));
        as("13900000200", "live/comment", "id", room.id, "content", "欢迎来玩");
        assertTrue(host.runUntil(() -> comments().contains(anchor.nickname + "：欢迎来玩"), 30000));

        as("13900000200", "live/stop", "id", room.id);
        assertTrue(host.runUntil(() -> view(R.id.finish_view).getVisibility() == View.VISIBLE, 30000));
        click(R.id.live_finish_back);
        AppHost.pullToRefresh(list);
        assertTrue("her room gone from 直播", host.runUntil(() -> list.getAdapter().getAdapterItemCount() == 1 && first.get() != null
                && "小明".contentEquals(((TextView) first.get().findViewById(R.id.anchor_name)).getText()), 30000));
    }

    @Test
    public void theAnchorMutesAndPromotesAViewerFromItsCard() throws Exception {
        goLive();
        as("13800000002", "live/detail", "id", "7");
        // linked with 小红: the room's card lies over the link-mic window, whose 下麦 still answers
        as("13800000002", "live/mic/apply", "id", "7");
        assertTrue(host.runUntil(() -> view(R.id.apply_accept).isShown(), 30000));
        click(R.id.apply_accept);
        assertTrue(host.runUntil(() -> view(R.id.mic_container).isShown(), 30000));
        as("13800000002", "live/comment", "id", "7", "content", "我来了");
        openCard("小红：我来了");
        host.runFor(1000); // the card's own info (live/user_card) comes before a finger reaches 禁言: a later one would rebind its label
        // the card lies over the window (drawn after it in their common parent), which covers its 禁言 row here
        java.util.List<View> card = new java.util.ArrayList<>();
        for (View v = view(R.id.live_user_forbid); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) card.add(v);
        View mic = view(R.id.mic_container);
        while (!card.contains(mic.getParent())) mic = (View) mic.getParent();
        ViewGroup common = (ViewGroup) mic.getParent();
        assertTrue("the card under the link-mic window", common.indexOfChild(card.get(card.indexOf(common) - 1)) > common.indexOfChild(mic));
        click(R.id.live_user_forbid);
        assertTrue(host.runUntil(() -> room().blocked.contains("10001") && comments().contains("小红 被禁言"), 30000));
        assertEquals(8004, as("13800000002", "live/comment", "id", "7", "content", "还能说吗").get("state").getAsInt());
        assertTrue(host.runUntil(() -> "已禁言".contentEquals(text(R.id.live_user_forbid)), 30000));
        click(R.id.live_user_forbid);
        assertTrue(host.runUntil(() -> !room().blocked.contains("10001"), 30000));

        click(R.id.live_user_manager);
        assertTrue(host.runUntil(() -> host.server.store.live.managers.contains("10000:10001"), 30000));
        click(R.id.live_user_follow);
        assertTrue(host.runUntil(() -> user("13800000001").following.contains("10001"), 30000));
        tap(view(R.id.live_user_view));
        host.runFor(1000);
        click(R.id.close_mic);
        click(R.id.close_mic_confirm);
        assertTrue(host.runUntil(() -> host.server.store.live.mics.isEmpty() && !view(R.id.mic_container).isShown(), 30000));
    }

/** Opens the user card of a comment line's sender by a tap on the line. */
    private void openCard(String line) throws Exception {
        assertTrue(host.runUntil(() -> comments().contains(line), 30000));
        android.widget.ListView list = (android.widget.ListView) view(R.id.live_comment_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LiveComment) list.getAdapter().getItem(i)).spannableStringBuilder.toString().contains(line)) {
                AppHost.touch(list.getChildAt(i - list.getFirstVisiblePosition()));
            }
        }
        assertTrue(host.runUntil(() -> view(R.id.live_user_card).getVisibility() == View.VISIBLE, 30000));
    }

    @Test
    public void aViewerReportsMessagesAndOpensTheHomeOfTheAnchorFromItsCard() throws Exception {
        startAsViewer();
        openRoom();
        as("13800000001", "live/comment", "id", "7", "content", "欢迎");
        openCard("小明：欢迎");
        click(R.id.live_user_report);
        assertTrue(host.runUntil(() -> host.server.store.reports.size() == 1, 30000));
        assertEquals("10000", host.server.store.reports.get(0).get("reported").getAsString());

        click(R.id.live_user_message);
        android.content.Intent chat;
        do {
            chat = org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        } while (chat.getData() == null || !"rong".equals(chat.getData().getScheme()));
        assertEquals("10000", chat.getData().getQueryParameter("targetId"));

        click(R.id.live_user_home);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof com.misanix.weipaipro.Module.Mine.UserHomeFragment, 30000));
    }

    @Test
    public void anUncertifiedUserIsOfferedCertificationWhenTheServerRefuses() throws Exception {
        startAsViewer();
        prepareLive("试试");
        assertEquals("请先完成主播认证", dialogText());
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof MineCertificationFragment, 30000));
    }

    @Test
    public void heartTapsAreCountedOnTheServerAndSentToTheRoom() throws Exception {
        startAsViewer();
        openRoom();
        if (view(R.id.live_input_view).getVisibility() == View.VISIBLE) {
            click(R.id.live_touch);
            host.runFor(1000);
            assertTrue(view(R.id.live_input_view).getVisibility() != View.VISIBLE);
        }
        for (int i = 0; i < 3; i++) {
            click(R.id.live_touch);
        }
        assertTrue(host.runUntil(() -> room().likes == 3, 30000));
        assertTrue(room().messages.stream().anyMatch(m -> m[0].equals("like") && m[1].contains("\"count\":1")));
    }

    @Test
    public void aDiceStakeIsTakenAndTheRoundIsSettledByTheServerAsAnEvent() throws Exception {
        host.server.store.live.diceSeconds = 10;
        startAsViewer();
        // the round is running when the viewer comes in: the room's detail brings its betting panel
        as("13800000001", "live/dice/start", "id", "7", "choice", "0");
        openRoom();
        assertTrue(host.runUntil(() -> view(R.id.live_dice_game).getVisibility() == View.VISIBLE, 30000));
        click(R.id.dice_big_stake);
        assertTrue(host.runUntil(() -> room().dice.stakes.containsKey("10001"), 30000));
        assertEquals(10, room().dice.stakes.get("10001")[2]);
        assertEquals(290, user("13800000002").coins);

        assertTrue(host.runUntil(() -> room().messages.stream().anyMatch(m -> m[0].equals("game_result")), 30000));
        int settled = user("13800000002").coins;
        assertTrue(settled == 290 || settled == 310);
        assertTrue(host.runUntil(() -> Account.user().realmGet$diamondCount() == settled, 30000));
    }

    /** Sends the catalogue's first task from the challenge popup. */
    private void sendTask() throws Exception {
        click(R.id.live_challenge_btn);
        android.support.v7.widget.RecyclerView tasks = (android.support.v7.widget.RecyclerView) view(R.id.task_recycler_view);
        assertTrue(host.runUntil(() -> tasks.getAdapter().getItemCount() == 2 && tasks.getChildCount() > 0, 30000));
        tap(tasks.findViewById(R.id.ll_parent));
        click(R.id.send_challenge);
    }

    @Test
    public void aTaskChallengeIsRefundedWhenRefusedAndShownWhenAccepted() throws Exception {
        startAsViewer();
        openRoom();
        sendTask();
        assertTrue(host.runUntil(() -> Account.user().realmGet$diamondCount() == 200, 30000));
        assertEquals(200, user("13800000002").coins);
        assertTrue(host.runUntil(() -> comments().contains("小红 向主播发起了任务挑战：唱一首歌"), 30000));

        String task = host.server.store.live.pendingTasks.keySet().iterator().next();
        as("13800000001", "live/task/action", "task_id", task, "action", "refuse");
        assertEquals("主播拒绝了您的任务邀请，金额已返回账户哦~", dialogText());
        assertEquals(300, user("13800000002").coins);
        assertEquals(300, Account.user().realmGet$diamondCount());

        dialog().dismiss();
        sendTask();
        assertTrue(host.runUntil(() -> host.server.store.live.pendingTasks.size() == 1, 30000));
        as("13800000001", "live/task/action", "task_id", host.server.store.live.pendingTasks.keySet().iterator().next(), "action", "accept");
        assertTrue(host.runUntil(() -> view(R.id.live_task_challenge).getVisibility() == View.VISIBLE
                && ((TextView) view(R.id.live_task_challenge).findViewById(R.id.task_desc)).getText().toString().contains("小红请主播表演 唱一首歌"), 30000));
        assertEquals(200, user("13800000002").coins);
    }

    @Test
    public void watchingAGameLiveShowsItsCommentsAndItsEnd() throws Exception {
        LiveRoutes.Room game = host.server.store.live.rooms.get("9");
        game.live = true;
        startAsViewer();
        listed("9", "room9");
        EventBus.getDefault().post(LiveGameVideoFragment.newInstance("9"));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveGameVideoFragment && game.viewers.contains("10001"), 30000));

        as("13800000001", "live/comment", "id", "9", "content", "这波稳了");
        assertTrue(host.runUntil(() -> comments().contains("小明：这波稳了"), 30000));
        // more lines than the list shows, one after another: the newest comes into view at its bottom, with no drag
        for (int i = 1; i <= 10; i++) {
            String line = "小明：第" + i + "波";
            as("13800000001", "live/comment", "id", "9", "content", line.substring(3));
            assertTrue(host.runUntil(() -> comments().contains(line), 30000));
        }
        host.runFor(200);
        android.widget.ListView list = (android.widget.ListView) view(R.id.live_comment_view);
        View newest = list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition());
        assertTrue("the newest line not shown at the list's bottom: rows " + list.getFirstVisiblePosition() + ".." + list.getLastVisiblePosition()
                + " of " + list.getCount(), newest != null && newest.getTop() >= 0 && newest.getBottom() <= list.getHeight()
                && ((TextView) newest.findViewById(R.id.textView)).getText().toString().contains("小明：第10波"));
        assertTrue(worded(R.id.btn_close, R.drawable.live_word_close) && worded(R.id.fullscreen, R.drawable.live_word_fullscreen));
        // full screen asks for landscape; through the turn it stays full screen, and its exit turns back
        click(R.id.fullscreen);
        activity = host.turn("+land");
        assertTrue("the room in full screen after the turn, not " + activity.getTopFragment(), activity.getTopFragment() instanceof LiveGameVideoFragment
                && view(R.id.exit_fullscreen) != null && view(R.id.exit_fullscreen).isShown() && !view(R.id.btn_close).isShown() && comments().contains("小明：这波稳了"));
        assertEquals(activity.getWindow().getDecorView().getHeight(), view(R.id.play_view).getHeight());
        click(R.id.exit_fullscreen);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity = host.turn("+port");
        assertTrue(view(R.id.fullscreen).isShown() && view(R.id.btn_close).isShown());
        as("13800000001", "live/stop", "id", "9");
        assertTrue(host.runUntil(() -> view(R.id.finish_view).getVisibility() == View.VISIBLE
                && "11".contentEquals(text(R.id.live_message_count)), 30000));
    }

    /** A new user registers with that phone (password 123456) through the stand-in's own routes. */
    private void register(String phone) throws Exception {
        as("13800000001", "get_verified_code", "phone_number", phone, "type", "");
        as("13800000001", "reg", "tid", phone, "verify_code", host.server.store.smsCodes.get(":" + phone), "pwd", "123456");
    }

    /**
     * A game room's full screen with the viewers' strip running to the right edge: 退出全屏 lies over none of its
     * avatars, each takes its own touch, and the room is laid out as before once back.
     */
    @Test
    public void aGameViewersFullScreenKeepsItsExitOffTheViewersStrip() throws Exception {
        LiveRoutes.Room game = host.server.store.live.rooms.get("9");
        game.live = true;
        for (int i = 0; i < 8; i++) { // new users watching the room
            String phone = "1390000010" + i;
            register(phone);
            as(phone, "live/detail", "id", "9");
        }
        startAsViewer();
        listed("9", "room9");
        EventBus.getDefault().post(LiveGameVideoFragment.newInstance("9"));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveGameVideoFragment && game.viewers.contains("10001"), 30000));
        int comments = view(R.id.live_comment_view).getHeight();
        click(R.id.fullscreen);
        activity = host.turn("+land");
        ViewGroup strip = (ViewGroup) find(activity.getTopFragment().getView(), com.misanix.weipaipro.Module.Live.View.LiveUsersView.class).findViewById(R.id.recyclerView);
        android.graphics.Rect exit = new android.graphics.Rect(), avatar = new android.graphics.Rect();
        view(R.id.exit_fullscreen).getGlobalVisibleRect(exit);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).findViewById(R.id.user_avatar_view).getGlobalVisibleRect(avatar);
            assertTrue("avatar " + i + " at " + avatar + " under 退出全屏 at " + exit, !android.graphics.Rect.intersects(exit, avatar));
        }
        assertTrue("the strip reaches the right edge", avatar.right > exit.left);
        click(R.id.exit_fullscreen);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity = host.turn("+port");
        assertEquals("the comment list's height after a round trip to full screen", comments, view(R.id.live_comment_view).getHeight());
        click(R.id.fullscreen);
        activity = host.turn("+land");
        String last = host.server.store.users.get(game.viewers.stream().reduce((a, b) -> b).get()).nickname;
        tap(strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.user_avatar_view));
        assertTrue("the card of " + last + " in full screen", host.runUntil(() -> view(R.id.live_user_card).isShown() && view(R.id.exit_fullscreen).isShown() && text(R.id.live_user_name).toString().startsWith(last), 30000));
    }

    @Test
    public void sharingTheRoomIsReportedAndShownInTheRoom() throws Exception {
        startAsViewer();
        openRoom();
        click(R.id.live_share_btn);
        click(R.id.share_wechat);
        assertTrue(host.runUntil(() -> comments().contains("小红 分享了直播"), 30000));
    }

    /** 小明 picks the first game, names the room and goes live by screen capture; the room is live. */
    private LiveRoutes.Room goLiveByScreenCapture() throws Exception {
        host.signIn("13800000001", "123456");
        activity = host.launch();
        EventBus.getDefault().post(LiveGameCaptureFragment.newInstance());
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveGameCaptureFragment, 30000));
        click(R.id.select_game);
        GridView games = (GridView) view(R.id.game_grid_view);
        assertTrue(host.runUntil(() -> games.getAdapter() != null && games.getAdapter().getCount() == 2, 30000));
        AppHost.touch(games.getChildAt(0));
        type(R.id.prepare_title, "王者上分");
        // The system creates the bound service and hands its binder to the connection.
        android.app.Application app = activity.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.misanix.weipaipro.Module.Service.FloatingService.class),
                org.robolectric.Robolectric.buildService(com.misanix.weipaipro.Module.Service.FloatingService.class).create().get().onBind(null));
        click(R.id.prepare_start);
        LiveRoutes.Room game = host.server.store.live.rooms.get("9");
        assertTrue(host.runUntil(() -> game.live && view(R.id.btn_close).getVisibility() == View.INVISIBLE, 30000));
        return game;
    }

    @Test
    public void anAnchorGoesLiveByScreenCaptureWithTheFloatingWindowAndStops() throws Exception {
        LiveRoutes.Room game = goLiveByScreenCapture();
        android.app.Application app = activity.getApplication();
        assertTrue(worded(R.id.game_notification, R.mipmap.ic_game_comment_notify) && worded(R.id.game_camera, R.mipmap.ic_game_camera_close));

        // The floating panel: 引导 shows and hides its row; each item toggles as the room's control does and repaints.
        // A touch on either side leaves each panel item on the room's toggle's look (its word 开/关 on its ground).
        View panel = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager()))
                .getViews().stream().filter(v -> v.findViewById(R.id.guide_items) != null).findFirst().get();
        tap(panel.findViewById(R.id.guide_icon));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.guide_items).getVisibility());
        for (int step = 0; step < 3; step++) {
            click(R.id.game_capture_guide_container); // the room's own guide, three steps, lies over its toggles until passed
        }
        // Refused, the camera stays off: each touch of 摄像头 (the panel's, then the room's) tries to open it again.
        org.robolectric.Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        for (int i = 0; i < 2; i++) {
            org.robolectric.shadows.ShadowToast.reset();
            tap(i == 0 ? panel.findViewById(R.id.btn_camera) : view(R.id.game_camera));
            assertEquals("没有摄像头权限", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(worded(R.id.game_camera, R.mipmap.ic_game_camera_close)
                    && AppHost.shows(((android.widget.ImageView) panel.findViewById(R.id.btn_camera)).getDrawable(), R.mipmap.float_view_camera_close));
        }
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        int[] items = {R.id.btn_camera, R.id.game_camera, R.id.btn_notification, R.id.game_notification, R.id.btn_privacy, R.id.game_audio};
        String[] toasts = {"打开摄像头", "通知已关闭", "录屏关闭", "摄像头关闭", "通知已开启", "录屏开启"};
        for (int i = 0; i < 6; i++) {
            int item = i % 3 * 2;
            String was = ground(panel.findViewById(items[item]));
            tap(i < 3 ? panel.findViewById(items[item]) : view(items[item + 1]));
            assertEquals(toasts[i], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            org.junit.Assert.assertNotEquals(was, ground(panel.findViewById(items[item])));
            if (i == 0) {
                clearOfTheCamerasPicture(panel);
                // the room asked for landscape; the screen turns, and the room stays live on it (its controls are touched below)
                assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
                activity = host.turn("+land");
                View screen = activity.getWindow().getDecorView();
                assertTrue("the room live on screen after the turn, not " + activity.getTopFragment() + (view(R.id.game_prepare_view).isShown() ? "'s prepare page" : ""),
                        view(R.id.game_capture_view).isShown() && screen.getWidth() > screen.getHeight() && game.live);
                clearOfTheCamerasPicture(panel);
            }
            for (int j = 0; j < 6; j += 2) {
                assertEquals("the panel's " + panel.findViewById(items[j]).getContentDescription() + " against the room's after " + toasts[i],
                        ground(view(items[j + 1])), ground(panel.findViewById(items[j])));
            }
        }
        tap(panel.findViewById(R.id.guide_icon));
        assertEquals(View.GONE, panel.findViewById(R.id.guide_items).getVisibility());

        // the floating comments the room's 通知 opened (a window of its own, at the top) leave 关闭 clear
        View comments = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager()))
                .getViews().stream().filter(v -> v.findViewById(R.id.message_list) != null).findFirst().get();
        android.graphics.Rect close = new android.graphics.Rect();
        view(R.id.game_capture_close).getGlobalVisibleRect(close);
        assertTrue("关闭 at " + close + " under the floating comments at " + placed(comments), comments.isShown() && !android.graphics.Rect.intersects(placed(comments), close));
        click(R.id.game_capture_close);
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        assertTrue(host.runUntil(() -> !game.live && view(R.id.game_finish_view).getVisibility() == View.VISIBLE, 30000));
        assertEquals(1, org.robolectric.Shadows.shadowOf(app).getUnboundServiceConnections().size());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity = host.turn("+port");
        assertTrue(view(R.id.game_finish_view).isShown());
        assertEquals("小明", text(R.id.live_anchor_name).toString()); // the anchor's name under the picture
    }

    /**
     * The camera's picture (a window of its own, over the room and a game alike) lies whole on the screen and over
     * none of the room's controls nor the floating panel's: on a phone it takes the touches in its square.
     */
    private void clearOfTheCamerasPicture(View panel) {
        View camera = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager()))
                .getViews().stream().filter(v -> v instanceof android.view.TextureView).findFirst().get();
        View screen = activity.getWindow().getDecorView();
        android.graphics.Rect picture = placed(camera);
        assertTrue("the camera's picture " + picture + " off the screen", placed(screen).contains(picture));
        for (View window : new View[]{screen, panel}) {
            android.graphics.Rect origin = placed(window);
            View under = AppHost.find(window, View.class, v -> {
                int[] at = new int[2];
                v.getLocationInWindow(at);
                at[0] += origin.left;
                at[1] += origin.top;
                return v.isShown() && v.hasOnClickListeners()
                        && picture.intersects(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            });
            org.junit.Assert.assertNull("under the camera's picture " + picture + ": " + under, under);
        }
    }

    /** Where the window manager puts a window on the screen (the app's window fills it), by its params' gravity and offsets. */
    private android.graphics.Rect placed(View window) {
        android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
        View screen = activity.getWindow().getDecorView();
        android.graphics.Rect at = new android.graphics.Rect();
        android.view.Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new android.graphics.Rect(0, 0, screen.getWidth(), screen.getHeight()),
                params.x, params.y, at, View.LAYOUT_DIRECTION_LTR);
        return at;
    }

    /** The ground (top-left pixel) of the picture an image button shows, as its PNG holds it. */
    private String ground(View button) throws java.io.IOException {
        int picture = org.robolectric.Shadows.shadowOf(((android.widget.ImageView) button).getDrawable().getCurrent()).getCreatedFromResId();
        return String.format("#%06X", javax.imageio.ImageIO.read(activity.getResources().openRawResource(picture)).getRGB(0, 0) & 0xFFFFFF);
    }

    @Test
    public void aViewerAppliesForTheMicPushesWhenTheAnchorAcceptsAndCloses() throws Exception {
        startAsViewer();
        openRoom();
        applyForMic();
        String serial = host.server.store.live.mics.keySet().iterator().next();
        assertEquals("10000", host.server.store.live.mics.get(serial)[1]);

        as("13800000001", "live/mic/answer", "serial_id", serial, "sender_id", "accept", "id", "7");
        assertTrue(host.runUntil(() -> view(R.id.mic_container).getVisibility() == View.VISIBLE, 30000));
        assertEquals("小明", text(R.id.mic_user_name).toString());
        // the room's popups lie over the window: a touch on the top of 跑车 (its 经验值 line) picks it, and
        // one on the room above the panel closes the panel
        openGifts();
        GridView grid = (GridView) ((ViewGroup) view(R.id.gift_view_pager)).getChildAt(0);
        tap(grid.getChildAt(2).findViewById(R.id.gift_experience));
        assertTrue("the top of 跑车 under the link-mic window: its touch picks no gift", ((Gift) grid.getAdapter().getItem(2)).selected);
        tap(view(R.id.live_user_view));
        host.runFor(1000);
        android.graphics.Rect mic = new android.graphics.Rect(), task = new android.graphics.Rect();
        view(R.id.mic_container).getGlobalVisibleRect(mic);
        view(R.id.live_challenge_btn).getGlobalVisibleRect(task);
        click(R.id.live_challenge_btn);
        assertTrue("挑战 at " + task + " under the link-mic window at " + mic + ": its touch opens no challenge popup", !android.graphics.Rect.intersects(mic, task)
                && host.runUntil(() -> view(R.id.live_challenge_popup_view).isShown(), 5000));
        tap(view(R.id.live_user_view));
        host.runFor(1000);

        click(R.id.close_mic);
        click(R.id.close_mic_confirm);
        assertTrue(host.runUntil(() -> host.server.store.live.mics.isEmpty()
                && view(R.id.mic_container).getVisibility() != View.VISIBLE, 30000));
        assertTrue(room().messages.stream().anyMatch(m -> m[0].equals("cancel_mic") && m[1].contains("\"userId\":\"10000\"")));

        // on the mic again when the anchor ends the live: her camera stops with the room
        host.runFor(500);
        applyForMic();
        as("13800000001", "live/mic/answer", "serial_id", host.server.store.live.mics.keySet().iterator().next(), "sender_id", "accept", "id", "7");
        assertTrue(host.runUntil(() -> view(R.id.mic_container).getVisibility() == View.VISIBLE, 30000));
        as("13800000001", "live/stop", "id", "7");
        assertTrue(host.runUntil(() -> view(R.id.finish_view).getVisibility() == View.VISIBLE, 30000));
        com.tencent.rtmp.TXLivePusher pusher = org.robolectric.util.ReflectionHelpers.getField(activity.getTopFragment(), "pusher");
        assertTrue(!pusher.isPushing());
    }

    // A waiting viewer withdraws; the anchor's refusal leaves the viewer off the mic
    @Test
    public void aViewerWithdrawsWhileWaitingAndARefusalKeepsTheMicOff() throws Exception {
        startAsViewer();
        openRoom();
        applyForMic();
        host.runFor(500);
        click(R.id.apply_mic_cancel);
        assertTrue(host.runUntil(() -> host.server.store.live.mics.isEmpty(), 30000));

        host.runFor(500);
        applyForMic();
        as("13800000001", "live/mic/answer", "serial_id", host.server.store.live.mics.keySet().iterator().next(), "sender_id", "refuse", "id", "7");
        assertTrue(host.runUntil(() -> host.server.store.live.mics.isEmpty()
                && "小明 拒绝了连麦申请".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 30000));
        assertTrue(view(R.id.mic_container).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theAnchorRankingOnceTheRoomHearsOfItAndTheActivityPageOpenFromTheRoom() throws Exception {
        startAsViewer();
        openRoom();
        // The running campaign's banner, from the room's detail, opens its page.
        assertEquals(View.VISIBLE, view(R.id.anchor_activity).getVisibility());
        click(R.id.anchor_activity);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof com.misanix.weipaipro.Module.Web.WVJSFragment, 30000));
        assertEquals(host.server.baseUrl() + "files/live_activity.html", activity.getTopFragment().getArguments().getString("url"));
        activity.onBackPressed();
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof LiveVideoFragment, 30000));

        as("13800000001", "live/gift", "id", "7", "gift_id", "2", "combo", "1");
        assertTrue(host.runUntil(() -> view(R.id.anchor_ranking).getVisibility() == View.VISIBLE, 30000));
        click(R.id.anchor_ranking);
        assertTrue(host.runUntil(() -> view(R.id.live_anchor_rank).getVisibility() == View.VISIBLE, 30000));
    }

    // The anchor's alert counts ten seconds down, then answers "timeout" and the viewer is refunded.
    @Test
    public void aTaskTheAnchorLetsRunOutIsRefunded() throws Exception {
        goLive();
        as("13800000002", "live/detail", "id", "7");
        as("13800000002", "live/task/send", "id", "7", "task_id", "31");
        assertEquals(200, user("13800000002").coins);
        assertTrue(host.runUntil(() -> view(R.id.live_task_alert_popup_view).getVisibility() == View.VISIBLE, 30000));
        assertTrue(host.runUntil(() -> host.server.store.live.pendingTasks.isEmpty(), 30000));
        assertEquals(300, user("13800000002").coins);
        assertTrue(room().messages.stream().anyMatch(m -> m[0].equals("task_refuse")));
        // a second task while the first counts down: both are answered and both refunded
        as("13800000002", "live/task/send", "id", "7", "task_id", "31");
        as("13800000002", "live/task/send", "id", "7", "task_id", "31");
        assertTrue(host.runUntil(() -> host.server.store.live.pendingTasks.isEmpty(), 30000));
        assertEquals(300, user("13800000002").coins);
    }

    // Each combo press (sent with the running count 1, 2, 3) costs one gift
    @Test
    public void eachComboPressCostsOneGift() throws Exception {
        startAsViewer();
        openRoom();
        openGifts();
        pickGift("2");
        click(R.id.gift_send);
        click(R.id.gift_combo);
        click(R.id.gift_combo);
        // the three presses' requests may be served in any order
        assertTrue(host.runUntil(() -> comments().contains("小红 送出 玫瑰 x3") && user("13800000002").coins == 270, 30000));
        assertEquals(30, room().giftValue);
    }

    // The anchor's 微票 is the room's received total from the start
    @Test
    public void theAnchorsTicketsAreTheRoomsReceivedTotal() throws Exception {
        host.server.store.live.rooms.get("7").live = false;
        goLive();
        assertEquals("微票：0  >", text(R.id.anchor_receive).toString());
        as("13800000002", "live/gift", "id", "7", "gift_id", "2", "combo", "1");
        assertTrue(host.runUntil(() -> "微票：10  >".contentEquals(text(R.id.anchor_receive)), 30000));
    }

    /** Whether a view is drawn with some of its area inside the window. */
    private boolean onScreen(int id) throws InterruptedException {
        return host.runUntil(() -> view(id).getGlobalVisibleRect(new android.graphics.Rect()), 5000);
    }

    // Screens: at the default window the room shows its header, comments and buttons, the end view
    // starts hidden, and the input bar and the gift panel open over the room.
    @Test
    public void theRoomAndItsPanelsAreSeenAtThePhonesSize() throws Exception {
        startAsViewer();
        openRoom();
        assertEquals(View.GONE, view(R.id.finish_view).getVisibility());
        for (int id : new int[] {R.id.live_anchor, R.id.live_comment_view, R.id.live_touch, R.id.live_gift_btn, R.id.btn_close}) {
            assertTrue(onScreen(id));
        }
        assertTrue(worded(R.id.live_challenge_btn, R.drawable.live_word_task) && worded(R.id.live_apply_mic_btn, R.drawable.live_word_mic));
        click(R.id.live_comment_btn);
        assertTrue(onScreen(R.id.live_input_send));
        click(R.id.live_touch);
        click(R.id.live_gift_btn);
        assertTrue(onScreen(R.id.gift_send));
    }

    /**
     * A viewer's room at the phone's size: another viewer's barrage (飘屏, paid for) flies where the viewer sees it,
     * whole on the window and over the comment list, not laid out below the window.
     */
    @Test
    public void anotherViewersBarrageFliesOnTheViewersWindow() throws Exception {
        register("13900000200");
        user("13900000200").coins = 100;
        startAsViewer();
        openRoom();
        as("13900000200", "live/detail", "id", "7");
        as("13900000200", "live/barrage", "id", "7", "content", "飘起来");
        assertTrue(host.runUntil(() -> "飘起来".contentEquals(((TextView) view(R.id.barrage_content)).getText()), 30000));
        int[] barrage = new int[2], comments = new int[2];
        view(R.id.live_barrage_view).getLocationInWindow(barrage);
        view(R.id.live_comment_view).getLocationInWindow(comments);
        int height = view(R.id.live_barrage_view).getHeight();
        assertTrue("the barrage at y " + barrage[1] + ", " + height + " px high, on a window " + activity.getWindow().getDecorView().getHeight()
                + " px high with the comment list at y " + comments[1], height > 0 && barrage[1] >= 0 && barrage[1] + height <= comments[1]);
    }

    /**
     * A viewer's room at the phone's size while another viewer's gift shows: its bar (whose avatar opens the sender's
     * card) lies clear of the comment list and the bottom bar, and a touch on 评论 opens the input.
     */
    @Test
    public void whileAGiftShowsTheRoomsCommentButtonOpensTheInput() throws Exception {
        register("13900000201");
        user("13900000201").coins = 1000;
        startAsViewer();
        openRoom();
        as("13900000201", "live/detail", "id", "7");
        as("13900000201", "live/gift", "id", "7", "gift_id", "2", "combo", "1");
        assertTrue(host.runUntil(() -> view(R.id.gift_frame_layout1).isShown(), 30000));
        tap(view(R.id.live_comment_btn));
        host.runFor(500);
        assertTrue("评论 opened " + (view(R.id.live_user_card).isShown() ? "the card of " + text(R.id.live_user_name) : "nothing"),
                view(R.id.live_input_view).isShown() && !view(R.id.live_user_card).isShown());
    }

    /**
     * A game capture anchor gone to the game: the floating comments over it take each new comment into a list of its own
     * height that moves to the newest line; the popup does not grow over the game (and its touches) with each comment.
     */
    @Test
    public void theFloatingCommentsOverTheGameKeepTheirHeight() throws Exception {
        LiveRoutes.Room game = goLiveByScreenCapture();
        activity = host.turn("+land");
        host.controller.pause(); // the anchor switches to the game
        View popup = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager()))
                .getViews().stream().filter(v -> v.findViewById(R.id.message_list) != null).findFirst().get();
        android.widget.ListView list = popup.findViewById(R.id.message_list);
        as("13800000002", "live/detail", "id", "9");
        as("13800000002", "live/comment", "id", "9", "content", "第0句");
        assertTrue(host.runUntil(() -> popup.isShown() && list.getCount() == 2, 30000));
        host.runFor(3500);
        int height = popup.getHeight();
        for (int i = 1; i <= 12; i++) {
            as("13800000002", "live/comment", "id", "9", "content", "第" + i + "句");
            int count = i + 2;
            assertTrue(host.runUntil(() -> list.getCount() == count, 30000));
        }
        host.runFor(3500);
        View newest = list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition());
        assertTrue("the floating comments " + popup.getHeight() + " px high after twelve more lines, " + height + " before, on a screen "
                + activity.getWindow().getDecorView().getHeight() + " px high; the newest line " + (newest == null ? "not shown" : "shown"),
                popup.getHeight() == height && newest != null && newest.getBottom() <= list.getHeight()
                && ((TextView) newest.findViewById(R.id.textView)).getText().toString().contains("第12句"));
        host.controller.resume();
    }
}
