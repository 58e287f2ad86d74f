package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Camera.PreviewFragment;
import com.misanix.weipaipro.Module.Live.LiveCaptureFragment;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.Module.Square.ContributionFragment;
import com.misanix.weipaipro.Module.Square.SearchFragment;
import com.misanix.weipaipro.Module.Square.SearchMoreUserFragment;
import com.misanix.weipaipro.Module.Web.WVJSFragment;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.misanix.weipaipro.Module.Square.ChannelFragment;
import com.misanix.weipaipro.Module.Square.ChannelHotFragment;
import com.misanix.weipaipro.Module.Square.ChannelNewFragment;
import com.misanix.weipaipro.Module.Square.ChannelSingleFragment;
import com.misanix.weipaipro.Module.Game.LiveGameVideoFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Mine.MineCertificationFragment;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backend.SquareData;
import backend.Store;

/** The square tab: channels, activity pop-up, search, rankings, the "+" menu, a user's home. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    private AppHost host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        host.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void addMedia(String channel, int type, int count) {
        for (int i = 0; i < count; i++) {
            SquareData.Media m = new SquareData.Media();
            m.id = channel + "-" + type + "-" + i;
            m.channel = channel;
            m.type = type;
            m.desc = "作品" + i;
            m.userId = host.server.store.userByPhoneOrEmail("13800000002").id;
            host.server.store.square.media.add(m);
        }
    }

    private ChannelFragment square() {
        for (Fragment tab : ((HomeFragment) activity.getTopFragment()).getChildFragmentManager().getFragments()) {
            if (tab instanceof ChannelFragment) {
                return (ChannelFragment) tab;
            }
        }
        throw new AssertionError("no square tab");
    }

    private static UltimateRecyclerView list(Fragment fragment, int id) {
        return (UltimateRecyclerView) fragment.getView().findViewById(id);
    }

    /** The list's item rows (header and footer left out). */
    private static int rows(UltimateRecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getAdapterItemCount();
    }

    /** Scrolls to the last row, which asks for the next page. */
    private void scrollToEnd(UltimateRecyclerView list) throws InterruptedException {
        list.mRecyclerView.scrollBy(0, 100000);
        host.runFor(200);
    }

    /** Taps the view of the row at that adapter position (the header is row 0). */
    private void tapRow(UltimateRecyclerView list, int position, int viewId) throws InterruptedException {
        AppHost.touch(rowView(list, position, viewId));
        host.runFor(200);
    }

    /** The view of that id in the row at that adapter position, once the row is laid out. */
    private View rowView(UltimateRecyclerView list, int position, int viewId) throws InterruptedException {
        list.mRecyclerView.scrollToPosition(position);
        assertTrue(host.runUntil(() -> list.mRecyclerView.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private <T> T top(Class<T> type) throws InterruptedException {
        assertTrue(type.getSimpleName(), host.runUntil(() -> type.isInstance(activity.getTopFragment()), 5000));
        return type.cast(activity.getTopFragment());
    }

    /** The one shown view of that id under the root (pages kept in the back have their own). */
    private static View shown(View root, int id) {
        return AppHost.find(root, View.class, v -> v.getId() == id && v.isShown());
    }

    /** The 贡献榜 page of the rankings, swiped to (at once: the host draws nothing, so a smooth scroll never moves). */
    private View contributors(ContributionFragment rankings) throws InterruptedException {
        ViewPager pager = (ViewPager) rankings.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        host.runFor(500);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
    }

    @Test
    public void channelTabsComeFromConfigAndTheHotChannelPagesRefreshesAndOpens() throws Exception {
        addMedia("2", 0, 12);
        activity = host.launch();
        ViewPager pager = (ViewPager) square().getView().findViewById(R.id.square_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("最新", pager.getAdapter().getPageTitle(2));
        ChannelHotFragment hot = (ChannelHotFragment) pager.getAdapter().instantiateItem(pager, 1);
        UltimateRecyclerView list = list(hot, R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> rows(list) == 10, 10000));
        assertTrue(list.getHeight() > 0);
        // the header's banner holds the stand-in's one ad
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) rowView(list, 0, R.id.convenient_banner)).getChildAt(0);
        assertTrue(host.runUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1, 5000));
        scrollToEnd(list);
        assertTrue(host.runUntil(() -> rows(list) == 14, 10000));
        host.server.store.square.media.removeIf(m -> m.channel.equals("2") && m.id.contains("-"));
        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(() -> rows(list) == 2, 10000));
        // the page asked from the cursor the first gave; a refresh within 15 minutes asks mode 1
        java.util.List<String> log = new java.util.ArrayList<>(host.server.store.log);
        log.removeIf(line -> !line.startsWith("channel_media 2 "));
        assertEquals(Arrays.asList("channel_media 2 cursor=0 mode=0", "channel_media 2 cursor=10 mode=0",
                "channel_media 2 cursor=0 mode=1"), log);
        tapRow(list, 1, R.id.anchor_cover);
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof VideoFragment, 5000));
        // watched, the video's plays go up by one; back on the channel, a refresh shows them
        backend.FeedRoutes.Item watched = host.server.store.media.item("1001");
        assertTrue(host.runUntil(() -> watched.playCount == 231, 10000));
        activity.onBackPressed();
        host.runFor(500);
        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(() -> list.mRecyclerView.findViewHolderForAdapterPosition(1) != null && "231".contentEquals(
                ((TextView) list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.anchor_watch)).getText()), 10000));
        // a game on air that is a live room by the next refresh loses its game badge
        host.server.store.square.media.removeIf(m -> m.channel.equals("2"));
        addMedia("2", 4, 1);
        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(() -> rows(list) == 1, 10000));
        host.server.store.square.media.get(host.server.store.square.media.size() - 1).type = 1;
        host.server.store.square.media.get(host.server.store.square.media.size() - 1).playCount = 7;
        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(() -> list.mRecyclerView.findViewHolderForAdapterPosition(1) != null && "7".contentEquals(
                ((TextView) list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.anchor_watch)).getText()), 10000));
        android.graphics.drawable.Drawable badge = ((android.widget.ImageView) rowView(list, 1, R.id.video_living)).getDrawable();
        assertTrue(badge == null || !AppHost.shows(badge, R.mipmap.ic_square_live_game));
    }

    @Test
    public void theSquareActivityPopUpOpensItsPage() throws Exception {
        activity = host.launch();
        View popup = square().getView().findViewById(R.id.alert_popup_view);
        assertTrue(host.runUntil(() -> popup.getVisibility() == View.VISIBLE, 10000));
        AppHost.touch(popup.findViewById(R.id.button_ok));
        host.runFor(600);
        WVJSFragment page = top(WVJSFragment.class);
        assertEquals(host.server.store.square.activity.get("url").getAsString(), page.getArguments().getString("url"));
    }

    @Test
    public void searchShowsHotItemsCombinedResultsAndMoreUsers() throws Exception {
        for (int i = 0; i < 12; i++) {
            host.server.store.newUser().nickname = "小" + (char) ('A' + i);
        }
        for (int i = 0; i < 3; i++) {
            host.server.store.newUser().nickname = "阿" + i;
        }
        for (int i = 0; i < 10; i++) { // ten videos of 小红's, newer than media.json's four
            backend.FeedRoutes.Item item = ReflectionHelpers.callConstructor(backend.FeedRoutes.Item.class,
                    ClassParameter.from(String.class, "2-0-" + i), ClassParameter.from(String.class, host.server.store.userByPhoneOrEmail("13800000002").id));
            item.desc = "作品" + i;
            item.createdAt = 1766000000L + i;
            host.server.store.media.items.put(item.id, item);
        }
        activity = host.launch();
        AppHost.touch(square().getView().findViewById(R.id.square_search));
        SearchFragment search = top(SearchFragment.class);
        View view = search.getView();
        TagContainerLayout tags = (TagContainerLayout) view.findViewById(R.id.tag_container_layout);
        LinearLayout people = (LinearLayout) view.findViewById(R.id.ll_hot_people_container);
        assertTrue(host.runUntil(() -> tags.getTags().equals(Arrays.asList("舞蹈", "猫咪", "直播")) && people.getChildCount() == 2, 10000));

        EditText keywords = (EditText) view.findViewById(R.id.et_keywords);
        keywords.setText("   ");
        host.runFor(1500);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_recommend_container).getVisibility());

        keywords.setText("小");
        UltimateRecyclerView list = list(search, R.id.recycler_view);
        // 用户, three of the 14 users, more, 视频, ten of the 14 recorded videos of 小明 and 小红, the rest on scrolling
        assertTrue(host.runUntil(() -> rows(list) == 16, 10000));
        // the results take the screen below the search bar, the recommendations hidden under them
        assertEquals(((View) list.getParent()).getHeight(), list.getHeight());
        assertFalse(view.findViewById(R.id.tag_container_layout).isShown());
        // another keyword starts at its own first page: 视频 and the ten 作品
        keywords.setText("作品");
        assertTrue(host.runUntil(() -> rows(list) == 11, 10000));
        // three users found are all shown: 用户 and the three, no more row
        keywords.setText("阿");
        assertTrue(host.runUntil(() -> rows(list) == 4, 10000));
        keywords.setText("小");
        assertTrue(host.runUntil(() -> rows(list) == 16, 10000));
        scrollToEnd(list);
        assertTrue(host.runUntil(() -> rows(list) == 20, 10000));
        AppHost.touch(rowView(list, 4, R.id.get_more));
        SearchMoreUserFragment more = top(SearchMoreUserFragment.class);
        UltimateRecyclerView users = list(more, R.id.more_user_recycler_view);
        // ten a page
        assertTrue(host.runUntil(() -> rows(users) == 10, 10000));
        scrollToEnd(users);
        assertTrue(host.runUntil(() -> rows(users) == 14, 10000));
        // back on the results, a video opens its page
        activity.onBackPressed();
        top(SearchFragment.class);
        AppHost.touch(rowView(list, 16, R.id.ll_parent));
        assertEquals("1001", top(VideoFragment.class).getArguments().getString("id"));
        // a search cancelled while its results come leaves the square without a message
        activity.onBackPressed();
        top(HomeFragment.class);
        AppHost.touch(square().getView().findViewById(R.id.square_search));
        int toasts = ShadowToast.shownToastCount();
        View again = top(SearchFragment.class).getView();
        LinearLayout hotAgain = (LinearLayout) again.findViewById(R.id.ll_hot_people_container);
        assertTrue(host.runUntil(() -> hotAgain.getChildCount() == 2, 10000)); // its hot users came before the stand-in waits
        synchronized (host.server.store) { // the search waits on the stand-in
            ((EditText) again.findViewById(R.id.et_keywords)).setText("小");
            host.runFor(1500);
            AppHost.touch(again.findViewById(R.id.cancel_search));
            top(HomeFragment.class);
        }
        host.runFor(1000);
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void rankingsByPeriodAndFollowFromTheHeader() throws Exception {
        Store store = host.server.store;
        activity = host.launch();
        AppHost.touch(square().getView().findViewById(R.id.square_contribute));
        ContributionFragment rankings = top(ContributionFragment.class);
        View contributors = contributors(rankings);
        // the day list shows first and 日榜 is the marked period; a touch on 周榜 moves the mark
        android.widget.RadioGroup periods = (android.widget.RadioGroup) contributors.findViewById(R.id.tab_group);
        assertEquals(R.id.tab_day, periods.getCheckedRadioButtonId());
        AppHost.touch(contributors.findViewById(R.id.tab_week));
        host.runFor(1000);
        assertEquals(R.id.tab_week, periods.getCheckedRadioButtonId());
        // week_live_spend: 小红 600 heads the list, 小明 50 follows
        UltimateRecyclerView list = (UltimateRecyclerView) shown(contributors, R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> rows(list) == 1, 10000));
        // her spending, not the 10 she received
        assertEquals("微钻: 600", ((TextView) rowView(list, 0, R.id.receive_count)).getText().toString());
        TextView follow = (TextView) rowView(list, 0, R.id.bt_follow);
        int words = follow.getCurrentTextColor(); // 关注's
        AppHost.touch(follow);
        Store.User red = store.userByPhoneOrEmail("13800000002");
        assertTrue(host.runUntil(() -> red.fans.contains(store.userByPhoneOrEmail("13800000001").id), 10000));
        assertEquals("已关注", follow.getText().toString());
        // the followed ground (bg_button_transparent) holds 已关注's grey and 关注's colour readable
        assertTrue(AppHost.contrast(follow, follow) >= 3);
        assertTrue(AppHost.contrast(words, AppHost.plainGround(follow)) >= 3);
        // the screen made anew by the system (a language change): 日榜 still brings back its list, 小红's 120 first
        activity = host.controller.recreate().get();
        View again = contributors(top(ContributionFragment.class));
        AppHost.touch(again.findViewById(R.id.tab_day));
        UltimateRecyclerView day = (UltimateRecyclerView) shown(again, R.id.ultimate_recycler_view);
        TextView first = (TextView) rowView(day, 0, R.id.receive_count);
        assertTrue(host.runUntil(() -> first.getText().toString().equals("微钻: 120"), 10000));
    }

    @Test
    public void thePlusMenuReachesLiveScreenCaptureAndTheVideoPicker() throws Exception {
        activity = host.launch();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        ShadowSettings.setCanDrawOverlays(false);
        // screen capture without the overlay permission asks for its settings page; record opens the
        // picker; live opens the capture screen since 小明 is certified
        int[] entries = {R.id.main_selector_screen, R.id.main_selector_record, R.id.main_selector_live};
        java.util.List<Intent> started = new java.util.ArrayList<>();
        for (int entry : entries) {
            AppHost.touch(activity.findViewById(R.id.tab_camera));
            host.runFor(800);
            // the square is the checked tab from the start; 拍摄 opens the menu over it and takes no check
            assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.tab_square)).isChecked());
            AppHost.touch(activity.findViewById(entry));
            host.runFor(800);
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(intent);
            }
        }
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.get(0).getAction());
        assertEquals(BoxingActivity.class.getName(), started.get(1).getComponent().getClassName());
        top(LiveCaptureFragment.class);
        Intent picked = new Intent()
                .putExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT_PATHS, new String[]{"/sdcard/DCIM/clip.mp4"})
                .putExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT_SIZES, new long[]{1024});
        shadowOf(activity).receiveResult(started.get(1), Activity.RESULT_OK, picked);
        host.runFor(300);
        // the preview's 返回 reads its word and leaves it
        AppHost.touch(AppHost.find(top(PreviewFragment.class).getView(), TextView.class, v -> "返回".contentEquals(v.getText())));
        assertTrue(host.runUntil(() -> !(activity.getTopFragment() instanceof PreviewFragment), 5000));

        // a video picked and published from the home screen tops 最新 after a pull
        activity.onBackPressed();
        java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
        clip.deleteOnExit();
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888));
        AppHost.touch(activity.findViewById(R.id.tab_camera));
        host.runFor(800);
        AppHost.touch(activity.findViewById(R.id.main_selector_record));
        host.runFor(800);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT_PATHS, new String[]{clip.getPath()}).putExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT_SIZES, new long[]{1024}));
        AppHost.touch(top(PreviewFragment.class).getView().findViewById(R.id.preview_publish));
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof HomeFragment, 30000));
        String published = host.server.store.media.newestFirst(null).get(0).id;
        host.server.store.media.item("1001").createdAt = host.server.store.media.item(published).createdAt; // the same second: hers, made later, still tops
        channels().setCurrentItem(2, false);
        UltimateRecyclerView newest = list(page(2), R.id.ultimate_recycler_view);
        AppHost.pullToRefresh(newest);
        assertTrue(host.runUntil(() -> rows(newest) == 5, 10000)); // the four videos of media.json and hers; no photo post, which its cells open not
        tapRow(newest, 0, R.id.anchor_cover);
        assertEquals(published, top(VideoFragment.class).getArguments().getString("id"));
        // search finds it by her name, above her older video, and opens it
        activity.onBackPressed();
        host.runFor(500);
        AppHost.touch(square().getView().findViewById(R.id.square_search));
        SearchFragment search = top(SearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.et_keywords)).setText("小明");
        UltimateRecyclerView found = list(search, R.id.recycler_view);
        assertTrue(host.runUntil(() -> rows(found) == 5, 10000)); // 用户, 小明, 视频, hers, 1003
        AppHost.touch(rowView(found, 3, R.id.ll_parent));
        assertEquals(published, top(VideoFragment.class).getArguments().getString("id"));
    }

    @Test
    public void aUsersHomeShowsProfileAndMediaAndFollowsAndUnfollows() throws Exception {
        Store store = host.server.store;
        Store.User red = store.userByPhoneOrEmail("13800000002");
        activity = host.launch();
        EventBus.getDefault().post(UserHomeFragment.newInstance(red.id));
        UserHomeFragment home = top(UserHomeFragment.class);
        UltimateRecyclerView list = list(home, R.id.user_home_recycler_view);
        assertTrue(host.runUntil(() -> rows(list) == 5, 10000));
        assertEquals("小红", ((TextView) home.getView().findViewById(R.id.user_home_title)).getText().toString());
        // the code paints the header's name white: the header's backdrop is dark
        android.graphics.drawable.Drawable cover = rowView(list, 0, R.id.mine_header_bg).getBackground();
        assertTrue(cover instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) cover).getColor()) < 0.3f);

        // follow is a button with room on another's page; one's own page has no follow or message
        View follow = rowView(list, 0, R.id.ll_followed);
        assertTrue(follow.isShown() && follow.getHeight() > 0);
        assertTrue(AppHost.contrast(follow.findViewById(R.id.tv_follow_add), follow) >= 3);
        AppHost.touch(follow);
        assertTrue(host.runUntil(() -> red.fans.size() == 1, 10000));
        AppHost.pullToRefresh(list);
        TextView fans = (TextView) rowView(list, 0, R.id.mine_fans_num);
        assertTrue(host.runUntil(() -> fans.getText().toString().equals("粉丝 1"), 10000));

        // the refreshed header shows the followed state before a user taps it again (a slow machine binds it later)
        assertTrue(host.runUntil(() -> {
            android.support.v7.widget.RecyclerView.ViewHolder head = list.mRecyclerView.findViewHolderForAdapterPosition(0);
            return head != null && "已关注".contentEquals(((TextView) head.itemView.findViewById(R.id.tv_follow_add)).getText());
        }, 10000));
        View followed = rowView(list, 0, R.id.ll_followed);
        assertTrue(AppHost.contrast(followed.findViewById(R.id.tv_follow_add), followed) >= 3);
        // on a slow machine the header may still be rebinding under the first touch: a user taps again
        host.touchUntil(() -> rowView(list, 0, R.id.ll_followed), () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AppHost.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        assertTrue(host.runUntil(() -> red.fans.isEmpty(), 10000));
        // 返回 reads its word and leaves the page
        AppHost.touch(AppHost.find(home.getView(), TextView.class, v -> "返回".contentEquals(v.getText())));
        assertTrue(host.runUntil(() -> !(activity.getTopFragment() instanceof UserHomeFragment), 10000));
    }

    private ViewPager channels() {
        return (ViewPager) square().getView().findViewById(R.id.square_viewpager);
    }

    private Fragment page(int position) {
        ViewPager pager = channels();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Launches once the app holds the stand-in's channels (they are read when the square is built). */
    private void launchWithChannels(String channelsJson) throws Exception {
        host.server.store.config.add("channels", new com.google.gson.JsonParser().parse(channelsJson));
        host.server.store.config.addProperty("defaultChannelIndex", 0);
        activity = host.launch();
        int count = Math.max(2, host.server.store.config.getAsJsonArray("channels").size());
        assertTrue(host.runUntil(() -> com.misanix.weipaipro.Model.Entities.Config.channelTypes.size() == count, 10000));
        host.stop();
        activity = host.launch();
    }

    // Item-type routing in the live channel, and its forecasts when no one is live
    @Test
    public void theLiveChannelOpensItemsByTypeAndShowsForecastsWhenEmpty() throws Exception {
        host.server.store.live.rooms.get("7").viewers.add(host.server.store.userByPhoneOrEmail("13800000002").id);
        host.server.store.live.rooms.get("9").live = true;
        activity = host.launch();
        channels().setCurrentItem(0, false);
        UltimateRecyclerView list = list(page(0), R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> rows(list) == 2, 10000));
        // 在看 is who is in the room now: 小红 in room 7, no one in room 9
        assertEquals("1在看", ((TextView) rowView(list, 1, R.id.anchor_watch)).getText().toString());
        assertEquals("0在看", ((TextView) rowView(list, 0, R.id.anchor_watch)).getText().toString());
        // newest first: 9 (game live), 7 (live)
        tapRow(list, 1, R.id.anchor_cover);
        top(LiveVideoFragment.class);
        activity.onBackPressed();
        top(HomeFragment.class);
        host.server.store.live.rooms.get("9").live = false;
        tapRow(list, 0, R.id.anchor_cover);
        LiveGameVideoFragment game = top(LiveGameVideoFragment.class);
        assertEquals("9", game.getArguments().getString("id"));
        // room 9 ended while listed: its end-of-live view lies over the room, and its 返回 closes the page
        assertTrue(host.runUntil(() -> game.getView().findViewById(R.id.finish_view).isShown(), 5000));
        AppHost.touch(game.getView().findViewById(R.id.live_finish_back));
        top(HomeFragment.class);

        host.server.store.live.rooms.get("7").live = false;
        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(() -> rows(list) == 1 && list.mRecyclerView.findViewHolderForAdapterPosition(0) != null
                && ((TextView) list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.anchor_des))
                .getText().toString().equals("预告时间：20:00"), 10000));
        tapRow(list, 0, R.id.anchor_cover);
        String red = host.server.store.userByPhoneOrEmail("13800000002").id;
        assertEquals(red, top(UserHomeFragment.class).getArguments().getString("id"));
    }

    // uiType 1 is the grid, any other unknown type the single list; each lists its channel
    @Test
    public void gridAndSingleTabsListTheirChannels() throws Exception {
        addMedia("4", 0, 3);
        launchWithChannels("[{id:'3', name:'最新', uiType:1}, {id:'4', name:'杂谈', uiType:7}]");
        assertEquals(ChannelNewFragment.class, page(0).getClass());
        assertEquals(ChannelSingleFragment.class, page(1).getClass());
        UltimateRecyclerView grid = list(page(0), R.id.ultimate_recycler_view);
        UltimateRecyclerView single = list(page(1), R.id.ultimate_recycler_view);
        // 最新 holds the four videos of media.json
        assertTrue(host.runUntil(() -> rows(grid) == 4 && rows(single) == 3, 10000));
    }

    // Fewer than two channels in the config give the built-in 直播 and 热门
    @Test
    public void aSingleConfiguredChannelFallsBackToLiveAndHot() throws Exception {
        launchWithChannels("[{id:'3', name:'最新', uiType:1}]");
        assertEquals("直播", channels().getAdapter().getPageTitle(0));
        assertEquals(ChannelHotFragment.class, page(1).getClass());
        assertEquals(1, channels().getCurrentItem());
    }

    // An activity without an image shows nothing
    @Test
    public void anActivityWithoutImageShowsNoPopUp() throws Exception {
        host.server.store.square.activity.addProperty("imageUrl", "");
        activity = host.launch();
        host.runFor(1500);
        assertEquals(View.INVISIBLE, square().getView().findViewById(R.id.alert_popup_view).getVisibility());
    }

    // The ranking pages by cursor; the first user of the first page stays in the header
    @Test
    public void rankingsPageOnScrolling() throws Exception {
        Store store = host.server.store;
        for (int i = 0; i < 12; i++) {
            Store.User user = store.newUser();
            user.nickname = "观众" + i;
            store.square.totals.put(user.id, new java.util.HashMap<>(java.util.Map.of("day_live_spend", 1 + i)));
        }
        activity = host.launch();
        AppHost.touch(square().getView().findViewById(R.id.square_contribute));
        ContributionFragment rankings = top(ContributionFragment.class);
        // day_live_spend: 小红 120, then 观众11 .. 观众0; a page is ten
        UltimateRecyclerView list = (UltimateRecyclerView) shown(contributors(rankings), R.id.ultimate_recycler_view);
        scrollToEnd(list);
        assertTrue(host.runUntil(() -> rows(list) == 12, 10000));
        assertEquals("微钻: 120", ((TextView) rowView(list, 0, R.id.receive_count)).getText().toString());
    }

    // Going live uncertified leads to certification; a picked video of 150 MB is refused; screen
    // capture with the overlay permission
    @Test
    public void theLiveEntryNeedsCertificationAndTooLargeVideosAreRefused() throws Exception {
        host.server.store.userByPhoneOrEmail("13800000001").certificationState = 1;
        activity = host.launch();
        assertTrue(host.runUntil(() -> Account.user().realmGet$certificationState() == 1, 10000));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        AppHost.touch(activity.findViewById(R.id.tab_camera));
        host.runFor(800);
        AppHost.touch(activity.findViewById(R.id.main_selector_live));
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        AppHost.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        top(MineCertificationFragment.class);

        activity.onBackPressed();
        host.runFor(300);
        AppHost.touch(activity.findViewById(R.id.tab_camera));
        host.runFor(800);
        AppHost.touch(activity.findViewById(R.id.main_selector_record));
        host.runFor(800);
        Intent picked = new Intent()
                .putExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT_PATHS, new String[]{"/sdcard/DCIM/long.mp4"})
                .putExtra(com.bilibili.boxing.Boxing.EXTRA_RESULT_SIZES, new long[]{150L * 1024 * 1024});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        host.idle();
        assertEquals("您选择的视频文件太大了", ShadowToast.getTextOfLatestToast());

        // with the overlay permission, screen capture opens its screen
        ShadowSettings.setCanDrawOverlays(true);
        AppHost.touch(activity.findViewById(R.id.tab_camera));
        host.runFor(800);
        AppHost.touch(activity.findViewById(R.id.main_selector_screen));
        top(com.misanix.weipaipro.Module.Game.LiveGameCaptureFragment.class);
    }

    // On one's own home page a long press deletes a media on the stand-in after confirming
    @Test
    public void ownHomeDeletesAMediaAfterConfirming() throws Exception {
        activity = host.launch();
        EventBus.getDefault().post(UserHomeFragment.newInstance(Account.id()));
        UltimateRecyclerView list = list(top(UserHomeFragment.class), R.id.user_home_recycler_view);
        assertTrue(host.runUntil(() -> rows(list) == 2, 10000));
        assertFalse(rowView(list, 0, R.id.ll_letter).isShown());
        rowView(list, 1, R.id.anchor_cover).performLongClick();
        host.idle();
        AppHost.touch(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        host.idle();
        assertTrue(host.runUntil(() -> rows(list) == 1, 10000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    // Past the last page (load-more re-enabled by a failed refresh) nothing is asked and the channel stays
    @Test
    public void aLoadMorePastTheLastPageKeepsTheChannel() throws Exception {
        addMedia("2", 0, 12);
        activity = host.launch();
        ViewPager pager = (ViewPager) square().getView().findViewById(R.id.square_viewpager);
        UltimateRecyclerView list = list((Fragment) pager.getAdapter().instantiateItem(pager, 1), R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> rows(list) == 10, 10000));
        scrollToEnd(list);
        assertTrue(host.runUntil(() -> rows(list) == 14 && !list.isLoadMoreEnabled(), 10000));
        com.google.gson.JsonObject channel = host.server.store.config.getAsJsonArray("channels").get(1).getAsJsonObject();
        channel.addProperty("id", "gone");
        AppHost.pullToRefresh(list);
        assertTrue(host.runUntil(list::isLoadMoreEnabled, 10000));
        channel.addProperty("id", "2");
        list.mRecyclerView.scrollBy(0, -300);
        scrollToEnd(list);
        assertTrue(!host.runUntil(() -> rows(list) != 14 || host.server.store.log.stream().filter(l -> l.startsWith("channel_media 2 ")).count() > 2, 2000));
    }

    // A room opened from the middle version's live list closes by 关闭 with its screen, not onto an empty window
    @Test
    public void aRoomFromTheLiveListClosesWithItsScreen() throws Exception {
        FragmentActivity.start(org.robolectric.RuntimeEnvironment.getApplication(), com.misanix.weipaipro.Module.Square.LiveAndForecastFragment.class, null);
        org.robolectric.android.controller.ActivityController<FragmentActivity> lives = org.robolectric.Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        android.view.ViewGroup list = lives.get().findViewById(R.id.live_forecast_recycler_view);
        assertTrue(host.runUntil(() -> list.getChildCount() > 0, 10000));
        AppHost.touch(list.getChildAt(0)); // the room on air
        lives.pause(); // the room comes in front
        org.robolectric.android.controller.ActivityController<FragmentActivity> live = org.robolectric.Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(host.runUntil(() -> "小明".equals(((TextView) live.get().findViewById(R.id.anchor_name)).getText().toString()), 10000));
        AppHost.touch(live.get().findViewById(R.id.btn_close));
        assertTrue(host.runUntil(live.get()::isFinishing, 5000));
        live.pause().stop().destroy(); // both screens leave the process-wide bus before the next test
        lives.stop().destroy();
    }
}
