package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragManager;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.videoList.VideoListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older "ui" version's video jobs, from its home screen and the pages it pushes. */
@RunWith(RobolectricTestRunner.class)
public class OldAVideoTest {

    private AppHost host;
    private MainActivity main;
    private ContainerFragment container;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        host.signIn("13800000001", "123456");
        App.getInstance().setLoginedUserInfo(Account.id(), Account.token(), "");
        // a phone on its mobile network: the video page does not play by itself there
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        container = (ContainerFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /** Pushes a page into the home screen's container as the app's own links do. */
    private void push(int widget, Object extra) throws InterruptedException {
        FragmentContainerManager.getInstance().addView(container, widget, extra);
        host.runFor(300);
    }

    /** The first AdapterView under root whose adapter is of that class (or any, with null). */
    private static AdapterView<?> list(View root, Class<?> adapter) {
        return AppHost.find(root, AdapterView.class, v -> adapter == null || adapter.isInstance(adapterOf((AdapterView<?>) v)));
    }

    private static Object adapterOf(AdapterView<?> view) {
        Object adapter = view.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View findText(View root, String text) {
        return AppHost.find(root, TextView.class, v -> text.contentEquals(v.getText()));
    }

    private android.support.v4.app.Fragment top() {
        return container.getChildFragmentManager().findFragmentByTag(String.valueOf(container.getContainerId()));
    }

    private <T> T top(Class<T> type) throws InterruptedException {
        assertTrue(type.getSimpleName(), host.runUntil(() -> type.isInstance(top()) && top().getView() != null, 30000));
        return type.cast(top());
    }

    /** Items shown by the list under root whose adapter is of that class (0 when none yet). */
    private static int count(View root, Class<?> adapter) {
        AdapterView<?> list = list(root, adapter);
        return list == null ? 0 : ((android.widget.Adapter) adapterOf(list)).getCount();
    }

    private static android.widget.Adapter adapter(View root, Class<?> adapter) {
        return (android.widget.Adapter) adapterOf(list(root, adapter));
    }

    /** The title bar's right-hand button of the page. */
    private static View rightButton(View page) {
        return titleButton(page, android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /** The title bar's button of the page on that side (a RelativeLayout rule). */
    private static View titleButton(View page, int side) {
        ViewGroup bar = (ViewGroup) page.findViewById(R.id.main_relativelayout_header);
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            View child = bar.getChildAt(i);
            if (child instanceof android.widget.Button && child.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams
                    && ((android.widget.RelativeLayout.LayoutParams) child.getLayoutParams()).getRules()[side] != 0) {
                return child;
            }
        }
        return null;
    }

    /** Picks the labelled row of the action sheet the screen just opened; the sheet hands it back. */
    private void pick(android.app.Activity screen, String label) throws InterruptedException {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(screen);
        android.content.Intent started = shadow.getNextStartedActivity();
        assertTrue(started != null);
        android.app.Activity sheet = Robolectric.buildActivity(com.misanix.weipaipro.ui.actionSheet.ActionSheetActivity.class, started).setup().get();
        AppHost.touch(findText(sheet.getWindow().getDecorView(), label));
        shadow.receiveResult(started, android.app.Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        host.runFor(300);
    }

    private backend.Store.User user(String phone) {
        return host.server.store.userByPhoneOrEmail(phone);
    }

    /** Taps the settings-style row (side menu, search list) that opens that page code. */
    private void clickRow(Class<?> adapter, int page) throws InterruptedException {
        clickRow(root(), adapter, page);
    }

    private void clickRow(View root, Class<?> adapter, int page) throws InterruptedException {
        AdapterView<?> rows = list(root, adapter);
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            if (item instanceof com.misanix.weipaipro.ui.fragment.setting.SettingItem
                    && ((com.misanix.weipaipro.ui.fragment.setting.SettingItem) item).getFragmentId() == page) {
                AppHost.touch(shown(rows, i));
                host.runFor(300);
                return;
            }
        }
        throw new AssertionError("no row for page " + page);
    }

    /** The home screen's square shows every video; the gender filter keeps the women's. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void waterfallShowsVideosByGender() throws Exception {
        Class<?> cells = com.misanix.weipaipro.ui.fragment.videoWaterfall.VideoWaterfallFragment.VideoWaterfallAdapter.class;
        long videos = host.server.store.media.items.values().stream().filter(v -> v.type == 0).count();
        assertTrue(host.runUntil(() -> count(root(), cells) == videos, 30000));
        // at the host's default window two cells or more show whole, each its screenshot over its counts
        assertTrue(host.runUntil(() -> wholeCells((android.widget.ListView) list(root(), cells)) >= 2, 5000));
        // the footer under the last video asks for more when tapped; there is no more, so it stops loading
        android.widget.ListView square = (android.widget.ListView) list(root(), cells);
        TextView more = (TextView) shown(square, square.getCount() - 1);
        AppHost.touch(more);
        assertTrue("the footer stops loading: " + more.getText(), host.runUntil(() -> "More".contentEquals(more.getText()), 5000));
        View page = top(com.misanix.weipaipro.ui.fragment.videoWaterfall.VideoWaterfallFragment.class).getView();
        assertTrue(AppHost.shows(rightButton(page).getBackground(), R.drawable.misanix_common_titlebar_button_more)); // reads 更多
        assertTrue(!page.findViewById(R.id.titlebar_title_loading).isShown()); // no loading box left over the left button
        AppHost.touch(rightButton(page));
        pick(main, "女");
        String her = user("13800000002").id;
        assertTrue(host.runUntil(() -> count(root(), cells) == videos - 1, 30000));
        for (int i = 0; i < videos - 1; i++) {
            assertEquals(her, ((com.misanix.weipaipro.api.response.videoFlow.VideoInfo) adapter(root(), cells).getItem(i)).getUserId());
        }
        assertTrue(findText(page, "广场(女)") != null);
        // a finger on her first cell opens its video
        CharSequence name = ((TextView) row(cells, 0).findViewById(R.id.video_waterfall_cell_nickname)).getText();
        host.touchUntil(() -> row(cells, 0), () -> top() instanceof com.misanix.weipaipro.ui.fragment.videoList.VideoListFragment);
        assertTrue(host.runUntil(() -> root().findViewById(R.id.video_list_nickname) != null
                && name.toString().contentEquals(((TextView) root().findViewById(R.id.video_list_nickname)).getText()), 30000));
    }

    /** The waterfall's cells lying wholly on its list with their screenshot above their counts. */
    private static int wholeCells(android.widget.ListView list) {
        int whole = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i), shot = cell.findViewById(R.id.video_waterfall_cell_screenshot);
            int[] shotAt = new int[2], countsAt = new int[2];
            if (shot != null) {
                shot.getLocationInWindow(shotAt);
                cell.findViewById(R.id.video_waterfall_cell_play_num).getLocationInWindow(countsAt);
                whole += cell.getTop() >= 0 && cell.getBottom() <= list.getHeight() && shotAt[1] + shot.getHeight() <= countsAt[1] ? 1 : 0;
            }
        }
        return whole;
    }

    /** A waterfall given an ad list shows the ads as a banner above the videos. */
    @Test
    public void waterfallShowsAdBanner() throws Exception {
        push(FragManager.widget.video_waterfall, bundleOf("url", "/top_video?count=20&relative=after", "title", "热门",
                "ad_url", "/image_link_list"));
        View page = top(com.misanix.weipaipro.ui.fragment.videoWaterfall.VideoWaterfallFragment.class).getView();
        android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.video_waterfall_scrollview);
        assertTrue(host.runUntil(() -> list.getHeaderViewsCount() > 1, 30000));
        View banner = null;
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View header = list.getAdapter().getView(i, null, list);
            banner = header instanceof me.maxwin.view.BannerView ? header : banner;
        }
        assertEquals(2, ((ViewGroup) banner.findViewById(R.id.layout_point)).getChildCount());
    }

    /** Opens a video's page as the waterfall's cells do and waits until it shows the video. */
    private VideoListAdapter openVideo(String blogId) throws InterruptedException {
        reopened(VideoListAdapter.class, () -> FragmentContainerManager.getInstance().addView(container, FragManager.widget.video_list,
                bundleOf("url", "/user_video_list?blog_id=" + blogId, "hide_more_button", true)), 1); // seen before, its cache holds it as it was
        top(com.misanix.weipaipro.ui.fragment.videoList.VideoListFragment.class);
        assertTrue(host.runUntil(() -> count(root(), VideoListAdapter.class) > 0
                && root().findViewById(R.id.video_list_nickname) != null
                && ((TextView) root().findViewById(R.id.video_list_nickname)).length() > 0, 30000));
        return (VideoListAdapter) adapter(root(), VideoListAdapter.class);
    }

    private static Bundle bundleOf(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Boolean) {
                b.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
            } else {
                b.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return b;
    }

    /** A video's page shows when it was made and plays it, and a paid gift from its gift menu is taken from my stars. */
    @Test
    public void videoPagePlaysAndTakesAGift() throws Exception {
        backend.Store.User me = user("13800000001");
        int coins = me.coins;
        VideoListAdapter page = openVideo("1001");
        assertEquals("小红", ((TextView) root().findViewById(R.id.video_list_nickname)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new java.util.Date(host.server.store.media.items.get("1001").createdAt * 1000)),
                ((TextView) root().findViewById(R.id.video_list_pub_date)).getText().toString());
        AppHost.touch(root().findViewById(R.id.video_list_play_button));
        io.vov.vitamio.widget.VideoView player = (io.vov.vitamio.widget.VideoView) root().findViewById(R.id.video_list_container);
        assertEquals(View.VISIBLE, player.getVisibility());

        android.widget.GridView grid = giftMenu(page, coins);
        View gifts = root().findViewById(R.id.video_list_row_like_button);
        int price = 10;
        AppHost.touch(cell(grid, price));
        assertTrue(host.runUntil(() -> me.coins == coins - price, 30000));
        assertEquals(price, host.server.store.media.items.get("1001").receive);
        assertEquals(price, (int) host.server.store.mine.income.getOrDefault(host.server.store.media.items.get("1001").owner, 0));
        assertTrue(host.runUntil(() -> String.valueOf(price).contentEquals(((TextView) gifts).getText()), 30000));

        // seen again (first as its cache holds it, from before my gift, then as the server has it now), the
        // video's defenders strip opens its defenders: I gave the most
        openVideo("1001");
        assertTrue(host.runUntil(() -> root().findViewById(R.id.video_list_defenders).isShown(), 30000));
        AppHost.touch(root().findViewById(R.id.video_list_defenders));
        Class<?> defenders = com.misanix.weipaipro.ui.fragment.defenderList.DefenderUserListAdapter.class;
        top(com.misanix.weipaipro.ui.fragment.defenderList.DefenderListFragment.class);
        assertTrue(host.runUntil(() -> count(root(), defenders) == 1, 30000));
        com.misanix.weipaipro.api.response.defenderList.DefenderInfo first =
                (com.misanix.weipaipro.api.response.defenderList.DefenderInfo) adapter(root(), defenders).getItem(0);
        assertEquals(me.id + " " + price, first.getUserId() + " " + first.getStarSpend());
    }

    /** Opens the video's gift menu once its catalogue and my balance are in; gives the grid of gifts. */
    private android.widget.GridView giftMenu(VideoListAdapter page, int stars) throws InterruptedException {
        assertTrue(host.runUntil(() -> page.getLength() > 0, 30000));
        AppHost.touch(root().findViewById(R.id.video_list_row_like_button));
        View menu = latestPopup().getContentView();
        assertTrue(host.runUntil(() -> String.valueOf(stars).contentEquals(((TextView) menu.findViewById(R.id.vip_star_num)).getText()), 30000));
        return (android.widget.GridView) menu.findViewById(R.id.gridview_popmenu1);
    }

    /** The grid's cell that shows the gift of that price (as the user sees it). */
    private static View cell(android.widget.GridView grid, int price) {
        return grid.getChildAt(gift(grid, price) - grid.getFirstVisiblePosition());
    }

    private static int gift(android.widget.GridView grid, int price) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((com.misanix.weipaipro.api.response.giftList.GiftInfo) grid.getAdapter().getItem(i)).getPrice() == price) {
                return i;
            }
        }
        throw new AssertionError("no gift of " + price);
    }

    /** Rules: the free heart likes a video once, a second one is refused; a gift above my stars is not sent. */
    @Test
    public void freeHeartOnceAndNoGiftBeyondMyStars() throws Exception {
        backend.Store.User me = user("13800000001");
        me.coins = 50;
        backend.FeedRoutes.Item video = host.server.store.media.items.get("1006");
        android.widget.GridView grid = giftMenu(openVideo("1006"), 50);
        AppHost.touch(cell(grid, 0));
        assertTrue(host.runUntil(() -> video.likers.contains(me.id), 30000));

        AppHost.touch(cell(grid, 0));
        assertEquals("亲，红心送多了会花心哦~", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        org.robolectric.shadows.ShadowAlertDialog.reset();
        AppHost.touch(cell(grid, 100));
        assertEquals("亲，购买金币可以送出更多礼物哦~", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        host.runFor(500);
        assertEquals(50, me.coins);
        assertEquals(0, video.receive);
        assertEquals(1, video.likers.size());
        // 添加星星 under the gifts opens the purchase screen
        AppHost.touch(latestPopup().getContentView().findViewById(R.id.vip_addstar));
        assertEquals(com.misanix.weipaipro.ui.UserPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static android.widget.PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** My video shared to the platform picked on the share grid (the server hears of it); its "more" sheet deletes it and closes its page, not the home screen. */
    @Test
    public void ownVideoIsSharedAndDeleted() throws Exception {
        openVideo("1003");
        AppHost.touch(root().findViewById(R.id.video_list_row_share));
        assertTrue(host.runUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 30000));
        AppHost.touch(shown(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView(), 2)); // QZone
        assertTrue(host.runUntil(() -> host.server.store.media.shares.contains("qq 1003 share"), 30000));
        // seen again, the count beside 分享 holds that share
        openVideo("1003");
        TextView shares = (TextView) root().findViewById(R.id.video_list_row_share_text);
        assertTrue(host.runUntil(() -> shares.isShown() && "1".contentEquals(shares.getText()), 30000));
        AppHost.touch(root().findViewById(R.id.video_list_row_more));
        android.support.v4.app.Fragment page = top();
        pick(main, "删除");
        assertTrue(host.runUntil(() -> !host.server.store.media.items.containsKey("1003"), 30000));
        // the deleted video's page closes; the home screen stays, with the page under it
        assertTrue(host.runUntil(() -> top() != page && top().getView() != null && top().getView().isShown(), 30000));
        assertTrue(!main.isFinishing());
    }

    /** The row view the list shows for that position (its listeners are the adapter's). */
    private View row(Class<?> adapter, int position) throws InterruptedException {
        AdapterView<?> list = list(root(), adapter);
        return shown(list, position + (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0));
    }

    /** The row as the list lays it out for that position, scrolled onto the window. */
    private View shown(AdapterView<?> list, int position) throws InterruptedException {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            host.runFor(100);
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void type(View field, String text) {
        assertTrue(field.onCheckIsTextEditor());
        ((TextView) field).setText(text);
    }

    /** Comments of my post: write one, reply to hers, and (as the post's owner) delete hers. */
    @Test
    public void commentsAreWrittenRepliedAndDeleted() throws Exception {
        Class<?> comments = com.misanix.weipaipro.ui.fragment.commentList.CommentListAdapter.class;
        java.util.List<backend.FeedRoutes.Comment> stored = host.server.store.media.comments;
        openVideo("1004");
        reopened(comments, () -> AppHost.touch(root().findViewById(R.id.video_list_row_reply)), 1);

        AppHost.touch(rightButton(top(com.misanix.weipaipro.ui.fragment.commentList.CommentListFragment.class).getView()));
        View input = top(com.misanix.weipaipro.ui.fragment.commentInput.CommentInputFragment.class).getView();
        AppHost.touch(rightButton(input));
        assertEquals("请正确输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(input.findViewById(R.id.comment_input_content), "谢谢夸奖");
        reopened(comments, () -> AppHost.touch(rightButton(input)), 2);
        assertEquals("谢谢夸奖", stored.get(stored.size() - 1).desc);

        int hers = findRow(comments, "拍得真好");
        AppHost.touch(row(comments, hers).findViewById(R.id.comment_list_row_reply));
        View reply = top(com.misanix.weipaipro.ui.fragment.commentInput.CommentInputFragment.class).getView();
        TextView text = (TextView) reply.findViewById(R.id.comment_input_content);
        assertEquals("回复@小红:", text.getText().toString());
        type(text, text.getText() + "下次一起去");
        reopened(comments, () -> AppHost.touch(rightButton(reply)), 3);
        assertEquals("回复@小红:下次一起去", stored.get(stored.size() - 1).desc);

        AppHost.touch(row(comments, findRow(comments, "拍得真好")).findViewById(R.id.comment_list_row_delete));
        AppHost.touch(((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        host.idle();
        assertTrue(host.runUntil(() -> stored.stream().noneMatch(c -> c.desc.equals("拍得真好")), 30000));
        assertTrue(host.runUntil(() -> count(root(), comments) == 2, 30000));
    }

    /** The adapter of that class on the page on top (null while it has none). */
    private Object pageAdapter(Class<?> adapter) {
        View page = top() == null ? null : top().getView();
        AdapterView<?> list = page == null ? null : list(page, adapter);
        return list == null ? null : adapterOf(list);
    }

    /**
     * Opens the list page (a tap, a post, a push) and waits until it shows n rows. It reads its cache (350 ms of
     * real time) and the server (posted 350 ms later on the looper's clock, which the host runs faster):
     * from the opening the clock is held until the page's cache read is back (its loading sign gone), so the
     * two come back in a phone's order. Frames run meanwhile at the standing clock (else each moves it 15 ms,
     * some 330 ms while the page slides in); both reads are back before the next page opens, so no read of a
     * page's last view, still out, ends the wait (its fragment, and so its loading sign, is the same).
     */
    private void reopened(Class<?> adapter, Runnable open, int n) throws InterruptedException {
        Object before = pageAdapter(adapter);
        java.time.Duration frame = org.robolectric.shadows.ShadowChoreographer.getFrameDelay();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // each frame then runs at the clock's time
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ZERO);
        open.run();
        long end = System.currentTimeMillis() + 30000;
        while ((pageAdapter(adapter) == before || loading()) && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofNanos(1)); // the frame asked for, the clock standing
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(frame);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        assertTrue(host.runUntil(() -> count(root(), adapter) == n, 30000));
    }

    /** Whether the page on top shows it is loading: its dialog (请稍候...) or its title bar's spinner. */
    private boolean loading() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() || top().getView().findViewById(R.id.titlebar_title_loading).isShown();
    }

    private int findRow(Class<?> adapter, String content) {
        android.widget.Adapter items = adapter(root(), adapter);
        for (int i = 0; i < items.getCount(); i++) {
            if (content.equals(((com.misanix.weipaipro.api.response.commentList.Comment) items.getItem(i)).getContent())) {
                return i;
            }
        }
        throw new AssertionError(content);
    }

    /** Her diary: I follow her (her fans count goes up), block her, and say hi. */
    @Test
    public void diaryFollowBlockAndSayHi() throws Exception {
        backend.Store.User me = user("13800000001");
        backend.Store.User her = user("13800000002");
        Class<?> diary = com.misanix.weipaipro.ui.fragment.userDiary.UserDiaryAdapter.class;
        // I, a VIP, gave 10 stars to her first video
        host.server.store.oldb2.videoGifts.computeIfAbsent("1001", id -> new java.util.LinkedHashMap<>()).put(me.id, 10);
        host.server.store.mine.vipEnd.put(me.id, (int) (System.currentTimeMillis() / 1000) + 86400);
        reopened(diary, () -> FragmentContainerManager.getInstance().addView(container, FragManager.widget.user_diary, bundleOf("user_id", her.id)),
                7); // her three days; the cache read, coming back late, would bind the header anew
        View page = top(com.misanix.weipaipro.ui.fragment.userDiary.UserDiaryFragment.class).getView();
        // the header and, for each day she made videos, its date and its videos
        assertTrue(host.runUntil(() -> count(root(), diary) > 1 && adapter(root(), diary).getItem(0) != null, 30000));
        View head = row(diary, 0);
        assertEquals("小红", ((TextView) head.findViewById(R.id.user_diary_nickname)).getText().toString());
        // the head's plays: of her videos the diary shows (230 + 9 + 510)
        int plays = host.server.store.media.items.values().stream().filter(v -> v.owner.equals(her.id) && v.type == 0 && v.visible).mapToInt(v -> v.playCount).sum();
        assertEquals(String.valueOf(plays), ((TextView) head.findViewById(R.id.user_diary_star_receive)).getText().toString());
        // and her count of 微拍: the videos it lists, not her photo posts
        long videos = host.server.store.media.items.values().stream().filter(v -> v.owner.equals(her.id) && v.type == 0 && v.visible).count();
        assertEquals(videos + "条微拍", ((TextView) head.findViewById(R.id.user_diary_videonum)).getText().toString());
        // her defenders strip: I stand first, with my VIP tag
        View first = ((ViewGroup) head.findViewById(R.id.user_diary_defenders)).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.defender_vip_tag).getVisibility());
        TextView fans = (TextView) head.findViewById(R.id.user_diary_fansnum);
        assertEquals(String.valueOf(her.fans.size()), fans.getText().toString());

        AppHost.touch(head.findViewById(R.id.user_diary_follow_button));
        assertTrue(host.runUntil(() -> me.following.contains(her.id) && "1".contentEquals(fans.getText()), 30000));
        assertEquals(String.valueOf(her.fans.size()), fans.getText().toString());

        AppHost.touch(rightButton(page));
        pick(main, "加入黑名单");
        assertTrue(host.runUntil(() -> host.server.store.blacks.getOrDefault(me.id, java.util.Set.of()).contains(her.id), 30000));

        AppHost.touch(head.findViewById(R.id.user_hi));
        View hi = top(com.misanix.weipaipro.ui.fragment.chat.HiMessageFragment.class).getView();
        type(hi.findViewById(R.id.hi_message), "你好呀");
        AppHost.touch(rightButton(hi));
        assertTrue(host.runUntil(() -> host.server.store.oldb3.messages.stream().anyMatch(m -> m.get("pm_content").getAsString().equals("你好呀")
                && m.get("to_userid").getAsString().equals(her.id)), 30000));
    }

    /** The side menu's star board opens in its own screen; its day tab ranks by gifts received, a gift to a video too. */
    @Test
    public void starBoardRanksByGiftsReceived() throws Exception {
        AppHost.touch(cell(giftMenu(openVideo("1001"), user("13800000001").coins), 10)); // 10 stars to her video
        assertTrue(host.runUntil(() -> host.server.store.media.items.get("1001").receive == 10, 30000));
        // the boards and their tabs come from the config the start screen reads before the home screen
        Robolectric.buildActivity(com.misanix.weipaipro.ui.AppStartActivity.class).setup();
        assertTrue(host.runUntil(() -> !com.misanix.weipaipro.ui.AppStartActivity.LeftMenuInfo_star.isEmpty(), 30000));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.runFor(300);
        // the home page's left title button, reading 菜单, opens the side menu
        View menu = titleButton(AppHost.find(root(), View.class, v -> v.getId() == R.id.main_relativelayout_header && v.isShown()),
                android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
        assertTrue(AppHost.shows(menu.getBackground(), R.drawable.misanix_square_button_more));
        AppHost.touch(menu);
        clickRow(com.misanix.weipaipro.ui.fragment.plazaMenu.PlazaMenuAdapter.class, com.misanix.weipaipro.ui.fragment.plazaMenu.PlazaMenuAdapter.ID_TOP_STARS);
        android.content.Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(com.misanix.weipaipro.ui.TabHostActivity.class.getName(), started.getComponent().getClassName());
        android.app.Activity board = Robolectric.buildActivity(com.misanix.weipaipro.ui.TabHostActivity.class, started).setup().get();
        Class<?> ranks = com.misanix.weipaipro.ui.fragment.topTuhaoList.TopTuHaoUserListAdapter.class;
        // day: the anchor received gifts today, and she my 10 stars
        assertTrue(host.runUntil(() -> count(board.getWindow().getDecorView(), ranks) == 2, 30000));
        com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoInfo first = (com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoInfo)
                adapter(board.getWindow().getDecorView(), ranks).getItem(0);
        assertEquals(user("13800000001").id + " 300", first.getUserId() + " " + first.getScore());
        com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoInfo second = (com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoInfo)
                adapter(board.getWindow().getDecorView(), ranks).getItem(1);
        assertEquals(user("13800000002").id + " 10", second.getUserId() + " " + second.getScore());
        // week: she received gifts too; her row opens her diary in the board
        AppHost.touch(((android.widget.TabHost) board.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        assertTrue(host.runUntil(() -> count(board.getWindow().getDecorView(), ranks) == 2, 30000));
        AppHost.touch(findText(board.getWindow().getDecorView(), "小红"));
        ContainerFragment week = (ContainerFragment) ((android.support.v4.app.FragmentActivity) board).getSupportFragmentManager().findFragmentByTag("week");
        assertTrue(host.runUntil(() -> week.getChildFragmentManager().findFragmentByTag(String.valueOf(week.getContainerId()))
                instanceof com.misanix.weipaipro.ui.fragment.userDiary.UserDiaryFragment, 30000));
        assertEquals(user("13800000002").id, ((com.misanix.weipaipro.ui.fragment.userDiary.UserDiaryFragment)
                week.getChildFragmentManager().findFragmentByTag(String.valueOf(week.getContainerId()))).getUserId());
        // the board's own menu (its 返回 button) opens the 土豪 board in this board's place, not over it
        AppHost.touch(board.findViewById(R.id.btn_back1));
        host.runFor(300);
        clickRow(board.getWindow().getDecorView(), com.misanix.weipaipro.ui.fragment.plazaMenu.PlazaMenuAdapter.class,
                com.misanix.weipaipro.ui.fragment.plazaMenu.PlazaMenuAdapter.ID_TOP_TUHAO);
        assertEquals(com.misanix.weipaipro.ui.TabHostActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertTrue(board.isFinishing());
    }

    /** "find friends" from the search list finds her by nickname; her row opens her diary. */
    @Test
    public void searchUsersOpensDiary() throws Exception {
        push(FragManager.widget.search_list, null);
        clickRow(com.misanix.weipaipro.ui.fragment.setting.searchList.SearchListAdapter.class, 7);
        View search = top(com.misanix.weipaipro.ui.fragment.search.SearchUserFragment.class).getView();
        assertTrue("搜索 starts disabled", !search.findViewById(R.id.fragment_search_user_search_button).isEnabled());
        type(search.findViewById(R.id.fragment_search_user_nickname_input), "小红");
        AppHost.touch(search.findViewById(R.id.fragment_search_user_search_button));
        Class<?> users = com.misanix.weipaipro.ui.fragment.userList.UserListAdapter.class;
        assertTrue(host.runUntil(() -> count(root(), users) == 1, 30000));
        assertEquals(user("13800000002").id, ((com.misanix.weipaipro.api.response.userList.UserInfo) adapter(root(), users).getItem(0)).getUserId());
        AppHost.touch(findText(list(root(), users), "小红"));
        assertEquals(user("13800000002").id, top(com.misanix.weipaipro.ui.fragment.userDiary.UserDiaryFragment.class).getUserId());
    }

    /** "find videos" lists the videos whose text holds the keyword, each opening as a video page; read back from its cache, each keeps its own defenders. */
    @Test
    public void searchVideosListsMatches() throws Exception {
        push(FragManager.widget.search_list, null);
        clickRow(com.misanix.weipaipro.ui.fragment.setting.searchList.SearchListAdapter.class, 8);
        View search = top(com.misanix.weipaipro.ui.fragment.search.SearchVideoFragment.class).getView();
        View field = search.findViewById(R.id.search_video_keyword), button = search.findViewById(R.id.search_video_button);
        assertTrue("搜索 stands below its field", button.getTop() >= field.getBottom());
        assertTrue("搜索 starts disabled", !button.isEnabled());
        AppHost.touch(button);
        assertTrue("an empty search stays on the page", top() instanceof com.misanix.weipaipro.ui.fragment.search.SearchVideoFragment);
        type(field, "猫咪");
        AppHost.touch(button);
        top(com.misanix.weipaipro.ui.fragment.videoList.VideoListFragment.class);
        assertTrue(host.runUntil(() -> adapter(root(), VideoListAdapter.class).getItem(0) != null, 30000));
        assertEquals("1006", ((com.misanix.weipaipro.api.response.videoList.VideoInfo) adapter(root(), VideoListAdapter.class).getItem(0)).getBlogId());
        assertEquals(null, adapter(root(), VideoListAdapter.class).getItem(1));

        // 舞蹈 finds two videos, 1001 first, and I gave to the second only; searched again while the stand-in
        // answers nothing, the page read back from its cache shows each video with its own defenders
        backend.Store.User me = user("13800000001");
        host.server.store.oldb2.videoGifts.put("1005", new java.util.HashMap<>(java.util.Map.of(me.id, 10)));
        searchVideos("舞蹈");
        assertTrue(host.runUntil(() -> adapter(root(), VideoListAdapter.class).getItem(1) != null, 30000));
        synchronized (host.server.store) {
            searchVideos("舞蹈");
            assertTrue(host.runUntil(() -> adapter(root(), VideoListAdapter.class).getItem(1) != null, 30000));
            com.misanix.weipaipro.api.response.videoList.VideoInfo first = (com.misanix.weipaipro.api.response.videoList.VideoInfo) adapter(root(), VideoListAdapter.class).getItem(0);
            com.misanix.weipaipro.api.response.videoList.VideoInfo second = (com.misanix.weipaipro.api.response.videoList.VideoInfo) adapter(root(), VideoListAdapter.class).getItem(1);
            assertEquals("1001 1005", first.getBlogId() + " " + second.getBlogId());
            assertEquals(View.GONE, row(VideoListAdapter.class, 0).findViewById(R.id.video_list_defenders).getVisibility());
            assertEquals(1, second.getDefenderList().size());
            assertEquals(me.id, second.getDefenderList().get(0).getUserId());
        }
    }

    /** Searches videos for the keyword from the search list's "find videos" row; waits for the result page. */
    private void searchVideos(String keyword) throws InterruptedException {
        push(FragManager.widget.search_list, null);
        clickRow(com.misanix.weipaipro.ui.fragment.setting.searchList.SearchListAdapter.class, 8);
        View search = top(com.misanix.weipaipro.ui.fragment.search.SearchVideoFragment.class).getView();
        type(search.findViewById(R.id.search_video_keyword), keyword);
        AppHost.touch(search.findViewById(R.id.search_video_button));
        top(com.misanix.weipaipro.ui.fragment.videoList.VideoListFragment.class);
    }

    /** She said hi to me: the hi button of her diary opens the chat with her and accepts her hi. */
    @Test
    public void diaryHiOpensTheChatAfterHerHi() throws Exception {
        backend.Store.User me = user("13800000001");
        backend.Store.User her = user("13800000002");
        assertTrue(host.sendMessage(her, me.id, 1, "hi").contains("\"state\":1"));
        Robolectric.buildService(com.misanix.weipaipro.chat.ChatService.class).create().startCommand(0, 1); // as the sign-in starts it
        Class<?> diary = com.misanix.weipaipro.ui.fragment.userDiary.UserDiaryAdapter.class;
        push(FragManager.widget.user_diary, bundleOf("user_id", her.id));
        assertTrue(host.runUntil(() -> count(root(), diary) > 1 && adapter(root(), diary).getItem(0) != null, 30000));
        AppHost.touch(root().findViewById(R.id.user_hi));
        android.content.Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(com.misanix.weipaipro.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(host.runUntil(() -> host.server.store.oldb3.messages.stream().anyMatch(m -> m.get("pm_type").getAsInt() == 2
                && m.get("to_userid").getAsString().equals(her.id)), 30000));
        // the chat is mine: what I type and send reaches her
        android.app.Activity screen = Robolectric.buildActivity(com.misanix.weipaipro.activity.ChatActivity.class, chat).setup().get();
        type(screen.findViewById(R.id.et_sendmessage), "晚上好");
        AppHost.touch(screen.findViewById(R.id.btn_send));
        assertTrue(host.runUntil(() -> host.server.store.oldb3.messages.stream().anyMatch(m -> m.get("pm_content").getAsString().equals("晚上好")
                && m.get("from_userid").getAsString().equals(me.id) && m.get("to_userid").getAsString().equals(her.id)), 30000));
        // her two replies show in the open chat, and again when it is opened anew
        assertTrue(host.sendMessage(her, me.id, 0, "我在").contains("\"state\":1"));
        assertTrue(host.sendMessage(her, me.id, 0, "你呢").contains("\"state\":1"));
        assertTrue(host.runUntil(() -> findText(screen.findViewById(R.id.mListView), "我在") != null
                && findText(screen.findViewById(R.id.mListView), "你呢") != null, 30000));
        android.app.Activity again = Robolectric.buildActivity(com.misanix.weipaipro.activity.ChatActivity.class, chat).setup().get();
        host.idle();
        assertTrue(findText(again.findViewById(R.id.mListView), "我在") != null && findText(again.findViewById(R.id.mListView), "你呢") != null);
    }
}
