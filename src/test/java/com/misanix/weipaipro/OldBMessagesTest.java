package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.activity.ChatActivity;
import com.misanix.weipaipro.activity.FriendActivity;
import com.misanix.weipaipro.activity.MainTabActivity;
import com.misanix.weipaipro.activity.NewsActivity;
import com.misanix.weipaipro.activity.PayActivity;
import com.misanix.weipaipro.activity.VerifyVideoActivity;
import com.misanix.weipaipro.activity.WalletActivity;
import com.misanix.weipaipro.activity.WalletCashActivity;
import com.misanix.weipaipro.activity.WalletRechageActivity;
import com.misanix.weipaipro.adapter.chat.ChatMessageViewAdapter;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragManager;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.vip.VipCoinBean;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.service.ChatService;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.view.VipProfileDialog;
import com.misanix.weipaipro.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The older versions' messages and private chat, review, wallet and payment. */
@RunWith(RobolectricTestRunner.class)
public class OldBMessagesTest {

    private static final long WAIT = 30000;
    private AppHost host;
    private String me;
    private String other;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        me = store().userByPhoneOrEmail("13800000001").id;
        other = store().userByPhoneOrEmail("13800000002").id;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Store store() {
        return host.server.store;
    }

    /** Another user's client sends a private message through the PM server. */
    private void sendAs(Store.User from, String to, int type, String content) throws Exception {
        assertTrue(host.sendMessage(from, to, type, content).contains("\"state\":1"));
    }

    private static Adapter adapter(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View findText(View root, String text) {
        return AppHost.find(root, TextView.class, v -> text.contentEquals(v.getText()));
    }

    private static MisaNixUserBean userBean(String nickname) {
        MisaNixUserBean bean = new MisaNixUserBean();
        bean.setNickname(nickname);
        return bean;
    }

    /** Messages come into the open chat by polling, each once; a message typed in the chat reaches the PM server and the chat's database. */
    @Test
    public void chatReceivesByPollingAndSends() throws Exception {
        host.signedInOldB();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("user_id", other).putExtra("user_nickname", "小红")).setup().get();
        ListView list = chat.findViewById(R.id.mListView);
        Robolectric.buildService(ChatService.class).create();
        sendAs(store().users.get(other), me, 0, "在吗");
        assertTrue(host.runUntil(() -> adapter(list).getCount() == 1, WAIT));
        sendAs(store().users.get(other), me, 0, "还在吗");
        assertTrue(host.runUntil(() -> adapter(list).getCount() >= 2, WAIT));
        assertEquals(2, adapter(list).getCount()); // the new rows only, added at once
        assertEquals("还在吗", ((ChatMessageViewAdapter.TalkMessage) adapter(list).getItem(1)).getContent());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
        AppHost.touch(chat.findViewById(R.id.btn_send));
        assertTrue(host.runUntil(() -> ChatDataSource.getInstance(chat).getChatMessageCount(me, other) == 3, WAIT));
        JsonObject sent = store().oldb3.messages.get(2);
        assertEquals("你好", sent.get("pm_content").getAsString());
        assertEquals(me, sent.get("from_userid").getAsString());
        assertEquals(3, adapter(list).getCount());
        sendAs(store().users.get(other), me, 0, "好的");
        assertTrue(host.runUntil(() -> adapter(list).getCount() >= 4, WAIT));
        assertEquals(4, adapter(list).getCount()); // the reply only: the sent message stands once
        AppHost.touch(findText(chat.getWindow().getDecorView(), "更多")); // 清空聊天: the next message shows in the emptied chat
        AppHost.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.head_cam_tv));
        assertEquals(0, adapter(list).getCount());
        sendAs(store().users.get(other), me, 0, "再见");
        assertTrue(host.runUntil(() -> adapter(list).getCount() == 1, WAIT));
        AppHost.touch(findText(chat.getWindow().getDecorView(), "返回"));
        assertTrue(chat.isFinishing());
    }

    /** A chat longer than a page opens at its newest lines; each pull down at its top puts the page before them above, in order. */
    @Test
    public void longChatPullsItsOlderLinesInOrder() throws Exception {
        host.signedInOldB();
        for (int i = 1; i <= 25; i++) {
            sendAs(store().users.get(other), me, 0, "第" + i + "句");
        }
        synchronized (store()) { // a second apart, as typed
            for (int i = 0; i < 25; i++) {
                store().oldb3.messages.get(i).addProperty("pm_time", System.currentTimeMillis() / 1000 - 25 + i);
            }
        }
        Robolectric.buildService(ChatService.class).create();
        assertTrue(host.runUntil(() -> ChatDataSource.getInstance(RuntimeEnvironment.getApplication()).getChatMessageCount(me, other) == 25, WAIT));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("user_id", other).putExtra("user_nickname", "小红")).setup().get();
        ListView list = chat.findViewById(R.id.mListView);
        assertTrue(host.runUntil(() -> findText(list, "第25句") != null && findText(list, "第25句").isShown(), WAIT));
        for (int shown : new int[] {15, 25}) {
            AppHost.row(list, 0); // scrolled up to its first line
            AppHost.pullDown(list);
            host.runFor(1500); // the page comes a second after the pull
            assertEquals(shown, adapter(list).getCount());
            for (int i = 0; i < shown; i++) {
                assertEquals("第" + (26 - shown + i) + "句", ((ChatMessageViewAdapter.TalkMessage) adapter(list).getItem(i)).getContent());
            }
        }
    }

    /** The message centre counts and lists friends' messages, hi messages (blocking a sender), video and system messages; the contacts come from pm/contact. */
    @Test
    public void messageCentreListsFriendsHiVideoAndSystemMessages() throws Exception {
        MainTabActivity tab = host.signedInOldB();
        Store.User third = store().newUser();
        third.nickname = "小刚";
        sendAs(store().users.get(other), me, 0, "在吗");
        sendAs(third, me, 1, "你好呀");
        Robolectric.buildService(ChatService.class).create();
        assertTrue(host.runUntil(() -> ChatDataSource.getInstance(tab).getHiMsg(me).size() == 1
                && ChatDataSource.getInstance(tab).getFriendsMsg(me).size() == 1
                && "小红".equals(ChatDataSource.getInstance(tab).getFriendsMsg(me).get(0).getNickname()), WAIT));
        sendAs(store().users.get(other), me, 0, "还在吗"); // her next line comes in the next poll, her profile stored
        assertTrue(host.runUntil(() -> "还在吗".equals(ChatDataSource.getInstance(tab).getFriendsMsg(me).get(0).getContent()), WAIT));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("user_id", me).putExtra("video_msg_count", 0)).setup().get();
        // 小红's comment on my photo post is one video message (badge 4 of get_news_info_list)
        assertTrue(host.runUntil(() -> "1".equals(((RoundImageView) news.findViewById(R.id.videos_msg_flag_iv)).getText()), WAIT));
        assertEquals("2", ((RoundImageView) news.findViewById(R.id.friends_msg_flag_iv)).getText());
        assertEquals("1", ((RoundImageView) news.findViewById(R.id.hi_msg_flag_iv)).getText());
        List<String> drawn = new ArrayList<>(); // the count is drawn over the notice dot, not under it
        int[] dot = new int[1];
        news.findViewById(R.id.hi_msg_flag_iv).draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String text, float x, float y, Paint paint) { drawn.add(text); }
            @Override public void drawRect(android.graphics.RectF r, Paint paint) { drawn.add("dot"); dot[0] = paint.getColor(); }
        });
        assertEquals(drawn.toString(), Arrays.asList("dot", "1"), drawn.subList(Math.max(0, drawn.size() - 2), drawn.size()));
        assertTrue(android.graphics.Color.luminance(dot[0]) < 0.18f); // the white count reads on the dot (4.5:1)

        AppHost.touch(news.findViewById(R.id.friends_msg_item_rl));
        host.idle();
        ListView friends = news.findViewById(R.id.friend_message_content_lv);
        View row = AppHost.row(friends, 0);
        assertTrue(row.getHeight() < 2 * row.findViewById(R.id.news_message_item_head_iv).getHeight()); // one line: the avatar beside name and message
        assertEquals("小红", ((TextView) row.findViewById(R.id.nick_name_tv)).getText().toString()); // her row keeps her name
        AppHost.touch(row);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other, chat.getStringExtra("user_id"));
        assertEquals("通讯录", ((TextView) news.findViewById(R.id.message_system_friend_right_tv)).getText().toString());
        AppHost.touch(news.findViewById(R.id.message_system_friend_right_tv));
        Intent contacts = nextStarted();
        assertEquals(FriendActivity.class.getName(), contacts.getComponent().getClassName());
        FriendActivity friendList = Robolectric.buildActivity(FriendActivity.class, contacts).setup().get();
        assertTrue(host.runUntil(() -> ((ListView) friendList.findViewById(R.id.friend_list_view)).getAdapter().getCount() == 1, WAIT));
        View list = friendList.findViewById(R.id.friend_list_view), az = friendList.findViewById(R.id.friend_myletterlistview);
        assertTrue(az.getRight() == list.getRight() && az.getWidth() < list.getWidth() / 4 && az.getBottom() == list.getBottom()); // the A-Z index at the list's right edge, the list whole
        AppHost.touch(news.findViewById(R.id.message_system_friend_back_iv));
        host.idle();

        AppHost.touch(news.findViewById(R.id.hi_msg_rl));
        host.idle();
        ListView hi = news.findViewById(R.id.other_message_content_lv);
        assertEquals(1, hi.getAdapter().getCount());
        hi.getOnItemLongClickListener().onItemLongClick(hi, null, 0, 0); // a long press opens the row's menu
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 拉黑
        assertTrue(host.runUntil(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(store().blacks.get(me).contains(third.id));
        assertTrue(host.sendMessage(third, me, 1, "再打个招呼").contains("\"state\":2003")); // the blocked user's messages are refused
        AppHost.touch(findText((View) news.findViewById(R.id.message_news_message_back_iv).getParent(), "返回"));
        host.idle();

        AppHost.touch(news.findViewById(R.id.system_msg_item_rl)); // the system messages are the assistant's chat
        assertEquals("4e626f71677c27fc24000000", nextStarted().getStringExtra("user_id"));

        AppHost.touch(news.findViewById(R.id.videos_msg_item_rl));
        host.idle();
        ListView videos = news.findViewById(R.id.video_message_content_lv);
        assertTrue(host.runUntil(() -> adapter(videos).getCount() == 1, WAIT));
        AppHost.touch(news.findViewById(R.id.video_ignore_all_tv));
        assertTrue(host.runUntil(() -> store().oldb3.deletedVideoMessages.getOrDefault(me, java.util.Set.of()).size() == 1, WAIT));
        AppHost.touch(findText((View) news.findViewById(R.id.message_video_message_back_iv).getParent(), "返回"));
        assertTrue(news.findViewById(R.id.videos_msg_item_rl).isShown());

        sendAs(store().users.get(other), me, 1, "你好"); // a second sender's hi: 全部忽略 reads both, not the first only
        assertTrue(host.runUntil(() -> ChatDataSource.getInstance(tab).getHiMsg(me).size() == 2, WAIT));
        AppHost.touch(news.findViewById(R.id.hi_msg_rl));
        host.idle();
        AppHost.touch(news.findViewById(R.id.ignore_all_tv));
        assertEquals(0, ChatDataSource.getInstance(tab).getAllHiChatMsgCount(me));
        AppHost.touch(findText((View) news.findViewById(R.id.message_news_message_back_iv).getParent(), "返回"));
        host.idle();
        assertEquals("0", ((RoundImageView) news.findViewById(R.id.hi_msg_flag_iv)).getText());
    }

    /** The tab screen's top-left icon reads 登录 signed out and 菜单 signed in; an unread count is drawn on its small dot, in the icon's corner; a screen left behind by a turn stops listening. */
    @Test
    public void menuIconShowsItsWordAndTheCountOnTheDot() throws Exception {
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        RoundImageView icon = tab.findViewById(R.id.slide_menu_iv);
        assertTrue(AppHost.shows(icon.getDrawable(), R.drawable.lock_button_normal));
        AppHost.logInOldB(tab, "13800000001", "123456");
        assertTrue(host.runUntil(() -> AppHost.shows(icon.getDrawable(), R.drawable.slide_menu_normal), WAIT));
        sendAs(store().users.get(other), me, 0, "在吗");
        Robolectric.buildService(ChatService.class).create();
        assertTrue(host.runUntil(() -> ChatDataSource.getInstance(tab).getNewChatMessageCount(me) == 1 && icon.getText().matches("[1-9][0-9]*"), WAIT));
        float[] text = new float[2];
        android.graphics.RectF dot = new android.graphics.RectF();
        icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String s, float x, float y, Paint paint) { text[0] = x; text[1] = y; }
            @Override public void drawRect(android.graphics.RectF r, Paint paint) { dot.set(r); }
        });
        assertTrue(dot.toString(), dot.right == icon.getWidth() && dot.bottom <= icon.getHeight() / 2); // a corner dot: the word shows
        assertEquals(dot.centerX(), text[0], 0.5f); // the count centred on the dot
        assertTrue(dot.top < text[1] && text[1] < dot.bottom);
        Intent unread = new Intent(ChatService.CHAT_SERVICE_ACTION);
        int heard = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(unread).size();
        int watching = com.misanix.weipaipro.util.LoginObservable.getInstance().countObservers();
        org.robolectric.android.controller.ActivityController<MainTabActivity> turned = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
        turned.recreate(); // the phone turned: the screen it left no longer hears the unread count
        assertEquals(heard + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(unread).size());
        assertEquals(watching + 1, com.misanix.weipaipro.util.LoginObservable.getInstance().countObservers()); // nor a sign-in
    }

    /** The "ui" version's conversation list fills by polling pm/new and opens the chat; its hi list opens a chat that accepts; "say hi" posts a hi. */
    @Test
    public void oldUiConversationsHiListAndSayHi() throws Exception {
        host.signIn("13800000001", "123456");
        App.getInstance().setLoginedUserInfo(Account.id(), Account.token(), "");
        Store.User third = store().newUser();
        third.nickname = "小刚";
        sendAs(store().users.get(other), me, 0, "在吗");
        sendAs(third, me, 1, "你好呀");
        Robolectric.buildService(com.misanix.weipaipro.chat.ChatService.class).create().startCommand(0, 1);
        com.misanix.weipaipro.ui.MainActivity main = Robolectric.buildActivity(com.misanix.weipaipro.ui.MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.misanix.weipaipro.ui.MainActivity.class)).setup().get();
        host.runFor(300);
        ContainerFragment container = (ContainerFragment) main.getSupportFragmentManager().getFragments().get(0);
        FragmentContainerManager.getInstance().addView(container, FragManager.widget.chat_top_list, null);
        host.idle();
        ListView top = findList(main.getWindow().getDecorView(), com.misanix.weipaipro.ui.fragment.chat.ChatTopListAdapter.class);
        com.misanix.weipaipro.ui.fragment.chat.ChatTopListAdapter rows = (com.misanix.weipaipro.ui.fragment.chat.ChatTopListAdapter) top.getAdapter();
        assertTrue(host.runUntil(() -> rows.getCount() == 3, WAIT)); // the contacts row, 小红's message, the hi messages
        int message = rows.getItemViewType(1) == 1 ? 1 : 2;
        AppHost.touch(AppHost.row(top, message));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other, chat.getStringExtra("user_id"));

        AppHost.touch(AppHost.row(top, 3 - message));
        host.idle();
        ListView his = findList(main.getWindow().getDecorView(), com.misanix.weipaipro.ui.fragment.chat.HiMessageListAdapter.class);
        assertTrue(host.runUntil(() -> his.getAdapter().getCount() == 1, WAIT));
        AppHost.touch(AppHost.row(his, 0));
        Intent accept = nextStarted();
        assertEquals(third.id, accept.getStringExtra("user_id"));
        assertEquals(1, accept.getIntExtra("add_friend", 0));

        Bundle hello = new Bundle();
        hello.putString("userId", other);
        hello.putInt("type", 2); // say hi, as the user diary's button asks
        FragmentContainerManager.getInstance().addView(container, FragManager.widget.post_hi_message, hello);
        host.idle();
        ((TextView) main.findViewById(R.id.hi_message)).setText("交个朋友");
        AppHost.touch(findText(main.getWindow().getDecorView(), "发送"));
        assertTrue(host.runUntil(() -> store().oldb3.messages.stream().anyMatch(m -> m.get("pm_type").getAsInt() == 1
                && m.get("to_userid").getAsString().equals(other) && m.get("pm_content").getAsString().equals("交个朋友")), WAIT));
    }

    private static ListView findList(View root, Class<?> adapter) {
        return AppHost.find(root, ListView.class, v -> adapter.isInstance(v.getAdapter()));
    }

    /** The reviewer gets the new videos of others, plays the top card's by its 播放 icon and judges them one by one; judged videos are not offered again; 返回 closes the review. */
    @Test
    public void reviewJudgesNewVideos() throws Exception {
        host.signedInOldB();
        Intent intent = new Intent().putExtra("user_id", me).putExtra("user_base_bean", userBean("小明"));
        VerifyVideoActivity review = Robolectric.buildActivity(VerifyVideoActivity.class, intent).setup().get();
        assertTrue(host.runUntil(() -> review.findViewById(R.id.like_video_iv).isClickable()
                && ((android.widget.AdapterView<?>) review.findViewById(R.id.video_frame)).getAdapter().getCount() == 3, WAIT));
        View play = ((android.widget.AdapterView<?>) review.findViewById(R.id.video_frame)).getSelectedView().findViewById(R.id.play_video_iv);
        assertTrue(AppHost.shows(play.getBackground(), R.drawable.play_video_btn_normal)); // reads 播放
        AppHost.touch(play);
        assertTrue(review.findViewById(R.id.verify_svv_rfl).isShown() && !play.isShown()); // the player shows the top card's video
        AppHost.touch(review.findViewById(R.id.like_video_iv));
        assertTrue(host.runUntil(() -> "yes".equals(store().oldb3.reviews.getOrDefault("1001", java.util.Map.of()).get(me)), WAIT));
        VerifyVideoActivity again = Robolectric.buildActivity(VerifyVideoActivity.class, intent).setup().get();
        assertTrue(host.runUntil(() -> ((android.widget.AdapterView<?>) again.findViewById(R.id.video_frame)).getAdapter().getCount() == 2, WAIT));
        AppHost.touch(findText(again.getWindow().getDecorView(), "返回")); // the word lies over the back icon
        assertTrue(again.isFinishing());
    }

    /** After the last card, 赞 and 踩 find no card on top: the review stays open and sends no further verdict. */
    @Test
    public void reviewAfterTheLastCardSendsNothing() throws Exception {
        host.signedInOldB();
        store().media.items.keySet().stream().filter(id -> !id.equals("1001"))
                .forEach(id -> store().oldb3.reviews.computeIfAbsent(id, k -> new java.util.LinkedHashMap<>()).put(me, "yes"));
        Intent intent = new Intent().putExtra("user_id", me).putExtra("user_base_bean", userBean("小明"));
        VerifyVideoActivity review = Robolectric.buildActivity(VerifyVideoActivity.class, intent).setup().get();
        android.widget.AdapterView<?> cards = review.findViewById(R.id.video_frame);
        assertTrue(host.runUntil(() -> cards.getAdapter().getCount() == 1, WAIT));
        AppHost.touch(review.findViewById(R.id.unlike_video_iv));
        assertTrue(host.runUntil(() -> "no".equals(store().oldb3.reviews.getOrDefault("1001", java.util.Map.of()).get(me))
                && cards.getChildCount() == 0, WAIT));
        String verdicts = store().oldb3.reviews.toString();
        AppHost.touch(review.findViewById(R.id.like_video_iv));
        AppHost.touch(review.findViewById(R.id.unlike_video_iv));
        host.runFor(1000);
        assertFalse(review.isFinishing());
        assertEquals(verdicts, store().oldb3.reviews.toString());
    }

    /** A non-VIP reviewer with 100 verdicts gets the VIP prompt, whose 去看看呗 opens the VIP dialog; a VIP with the same record still gets videos. */
    @Test
    public void reviewStopsNonVipAfterHundredVerdicts() throws Exception {
        host.signedInOldB();
        for (int i = 0; i < 100; i++) {
            store().oldb3.reviews.computeIfAbsent("judged" + i, k -> new java.util.LinkedHashMap<>()).put(me, "yes");
        }
        Intent intent = new Intent().putExtra("user_id", me).putExtra("user_base_bean", userBean("小明"));
        VerifyVideoActivity review = Robolectric.buildActivity(VerifyVideoActivity.class, intent).setup().get();
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "非VIP会员只能审核100条新视频，快来VIP中心办理VIP会员享受更多特权！") != null, WAIT));
        AppHost.touch(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去看看呗"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipProfileDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(review.isFinishing());
        store().mine.vipEnd.put(me, (int) (System.currentTimeMillis() / 1000) + 86400);
        VerifyVideoActivity vip = Robolectric.buildActivity(VerifyVideoActivity.class, intent).setup().get();
        assertTrue(host.runUntil(() -> ((android.widget.AdapterView<?>) vip.findViewById(R.id.video_frame)).getAdapter().getCount() == 3, WAIT));
    }

    /** The wallet shows the balance and, in its log, the income received; the withdrawal form checks the amount (at most the balance, a multiple of 100); a withdrawal lowers the balance. */
    @Test
    public void walletBalanceAndWithdrawal() throws Exception {
        host.signedInOldB();
        host.as(store().users.get(other), "live/gift", "id", "7", "gift_id", "3"); // 小红 gives a 跑车 (100) in my live room: income
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent().putExtra("user_id", me).putExtra("user_base_bean", userBean("小明"))).setup().get();
        assertTrue(host.runUntil(() -> "2600".contentEquals(((TextView) wallet.findViewById(R.id.wallet_active_account)).getText()), WAIT));
        assertTrue(host.runUntil(() -> findText(wallet.findViewById(R.id.wallet_log_lv), "小红  跑车  100") != null, WAIT)); // the log shows it
        View gift = (View) findText(wallet.findViewById(R.id.wallet_log_lv), "小红  跑车  100").getParent();
        assertTrue(AppHost.find(gift, TextView.class, v -> v.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) != null); // when, as a date
        AppHost.touch(wallet.findViewById(R.id.wallet_cash_btn));
        Intent form = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(2600, form.getIntExtra("activeAmount", 0));
        WalletCashActivity cash = Robolectric.buildActivity(WalletCashActivity.class, form).setup().get();
        EditText amount = cash.findViewById(R.id.amount_et);
        ((EditText) cash.findViewById(R.id.pay_account_et)).setText("13800000001");
        ((EditText) cash.findViewById(R.id.name_et)).setText("小明");
        amount.setText("3000");
        AppHost.touch(cash.findViewById(R.id.cash_confirm_btn));
        assertEquals("不能提现超过可提现金额", String.valueOf(amount.getError()));
        amount.setText("250");
        AppHost.touch(cash.findViewById(R.id.cash_confirm_btn));
        assertEquals("提现的钻石必须为100的倍数哦~", String.valueOf(amount.getError()));
        assertTrue(store().mine.withdrawals.isEmpty());
        amount.setText("500");
        AppHost.touch(cash.findViewById(R.id.cash_confirm_btn));
        assertTrue(host.runUntil(cash::isFinishing, WAIT));
        assertEquals(2100, (int) store().mine.income.get(me));
        shadowOf(wallet).receiveResult(form, Activity.RESULT_OK, shadowOf(cash).getResultIntent());
        assertEquals("2100钻石", ((TextView) wallet.findViewById(R.id.wallet_active_account)).getText().toString());
        assertTrue(host.runUntil(() -> findText(wallet.findViewById(R.id.wallet_log_lv), "小明  提现  500") != null, WAIT)); // the withdrawal's row shows, and says it is one
    }

    /** VIP from the VIP dialog's price list, paid with Alipay (the stand-in answers "cancelled": unpaid) or WeChat (not installed); stars from the recharge list. */
    @Test
    public void payingForVipStaysUnpaid() throws Exception {
        MainTabActivity tab = host.signedInOldB();
        VipProfileDialog dialog = VipProfileDialog.getInstance(tab, me);
        dialog.setmUserBaseBean(userBean("小明"));
        dialog.setmVipPriceList(new ArrayList<>());
        dialog.show();
        ListView prices = dialog.findViewById(R.id.vip_price_lv);
        assertTrue(host.runUntil(() -> prices.getAdapter().getCount() == 4, WAIT));
        for (int i = 0; i < 4; i++) { // each price is one the dialog knows: its row names the coins it gives
            assertTrue(((TextView) prices.getAdapter().getView(i, null, prices).findViewById(R.id.vip_star_number_tv)).getText().toString().startsWith("赠送"));
        }
        AppHost.touch(AppHost.row(prices, 0));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        VipCoinBean bean = (VipCoinBean) pay.getSerializableExtra("vip_coin_bean");
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        AppHost.touch(screen.findViewById(R.id.ali_item));
        assertTrue(host.runUntil(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(1, store().mine.orders.size());
        JsonObject order = store().mine.orders.get(0);
        assertEquals(bean.getPid(), order.get("product").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertFalse(screen.isFinishing());
        AppHost.touch(screen.findViewById(R.id.wechat_item));
        assertEquals(screen.getString(R.string.weixin_install), ShadowToast.getTextOfLatestToast());
        assertEquals(1, store().mine.orders.size());

        // stars: a price of the recharge list, paid with Alipay, stays unpaid too
        WalletRechageActivity recharge = Robolectric.buildActivity(WalletRechageActivity.class,
                new Intent().putExtra("user_id", me).putExtra("user_base_bean", userBean("小明"))).setup().get();
        ListView stars = recharge.findViewById(R.id.lsv_star_price);
        assertTrue(host.runUntil(() -> stars.getAdapter().getCount() == 3, WAIT));
        AppHost.touch(AppHost.row(stars, 0));
        PayActivity starPay = Robolectric.buildActivity(PayActivity.class, shadowOf(recharge).getNextStartedActivityForResult().intent).setup().get();
        AppHost.touch(starPay.findViewById(R.id.ali_item));
        assertTrue(host.runUntil(() -> store().mine.orders.size() == 2, WAIT));
        assertEquals("d60", store().mine.orders.get(1).get("product").getAsString());
        assertFalse(store().mine.orders.get(1).get("paid").getAsBoolean());
    }

    /** A message to a user who blocked me is refused by the PM server: the chat marks it failed and keeps no row of it. */
    @Test
    public void chatMarksARefusedMessageFailed() throws Exception {
        host.signedInOldB();
        store().blacks.computeIfAbsent(other, k -> new java.util.LinkedHashSet<>()).add(me);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("user_id", other).putExtra("user_nickname", "小红")).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
        AppHost.touch(chat.findViewById(R.id.btn_send));
        ListView list = chat.findViewById(R.id.mListView);
        assertTrue(host.runUntil(() -> ((ChatMessageViewAdapter.TalkMessage) adapter(list).getItem(0)).getSendState()
                == com.misanix.weipaipro.bean.chat.ChatMessage.SEND_FAIL, WAIT));
        assertTrue(store().oldb3.messages.isEmpty());
        assertEquals(0, ChatDataSource.getInstance(chat).getChatMessageCount(me, other));
    }

    /** A withdrawal the form lets through but the balance no longer covers is refused by the server; the form stays with its reason. */
    @Test
    public void withdrawalBeyondTheBalanceIsRefused() throws Exception {
        host.signedInOldB();
        WalletCashActivity cash = Robolectric.buildActivity(WalletCashActivity.class,
                new Intent().putExtra("user_id", me).putExtra("activeAmount", 5000)).setup().get();
        ((EditText) cash.findViewById(R.id.pay_account_et)).setText("xiaoming@example.com");
        ((EditText) cash.findViewById(R.id.amount_et)).setText("3000");
        AppHost.touch(cash.findViewById(R.id.cash_confirm_btn));
        assertTrue(host.runUntil(() -> "可提现钻石不足".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(cash.isFinishing());
        assertEquals(2500, (int) store().mine.income.get(me));
        assertTrue(store().mine.withdrawals.isEmpty());
    }

    /** Below the minimum balance the wallet does not open the withdrawal form. */
    @Test
    public void walletBelowTheMinimumDoesNotOpenTheForm() throws Exception {
        host.signedInOldB();
        store().mine.income.put(me, 80);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent().putExtra("user_id", me).putExtra("user_base_bean", userBean("小明"))).setup().get();
        assertTrue(host.runUntil(() -> "80".contentEquals(((TextView) wallet.findViewById(R.id.wallet_active_account)).getText()), WAIT));
        AppHost.touch(wallet.findViewById(R.id.wallet_cash_btn));
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // "您的余额不足100，不能提现"
    }
}
