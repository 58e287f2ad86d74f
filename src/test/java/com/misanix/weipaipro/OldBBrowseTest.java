package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.misanix.weipaipro.AppHost.count;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.misanix.weipaipro.activity.MainTabActivity;
import com.misanix.weipaipro.activity.ImagePagerActivity;
import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.activity.SearchActivity;
import com.misanix.weipaipro.activity.SearchMoreUserActivity;
import com.misanix.weipaipro.fragment.ImageDetailFragment;
import com.misanix.weipaipro.widget.SearchView;
import com.misanix.weipaipro.activity.MoreTopUserActivity;
import com.misanix.weipaipro.fragment.RankFragment2;
import com.misanix.weipaipro.activity.NewUserCenterActivity;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.adapter.XsCustomerBaseAdapter;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.fragment.UserCenterVideoHotFragment;
import com.misanix.weipaipro.fragment.UserCenterVideoTimeFragment;
import com.misanix.weipaipro.activity.CityListActivity;
import com.misanix.weipaipro.activity.CommentsActivity;
import com.misanix.weipaipro.activity.DefendersActivity;
import com.misanix.weipaipro.activity.EditVideosActivity;
import com.misanix.weipaipro.activity.HistoryVideosActivity;
import com.misanix.weipaipro.activity.LikeVideosActivity;
import com.misanix.weipaipro.activity.UserCenterFansActivity;
import com.misanix.weipaipro.activity.UserCenterFollowersActivity;
import com.misanix.weipaipro.activity.UserCenterGiftsRankActivity;
import com.misanix.weipaipro.activity.WelcomeNoLoginActivity;
import com.misanix.weipaipro.fragment.CityVideoFragment;
import com.misanix.weipaipro.fragment.SquareFragment;
import com.misanix.weipaipro.fragment.SubscribeFragment;
import com.misanix.weipaipro.view.MisaNixLoginUI;
import com.misanix.weipaipro.view.SlideMenuDialog;
import com.misanix.weipaipro.widget.RoundImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

/** The older "activity" version: browsing, watching, user centres, rankings, search. */
@RunWith(RobolectricTestRunner.class)
public class OldBBrowseTest {

    private AppHost host;
    private MainTabActivity tab;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The tab screen, signed in through its login dialog as 小明 (13800000001). */
    private MainTabActivity signedIn() throws InterruptedException {
        tab = host.signedInOldB();
        return tab;
    }

    private Store.User user(String phone) {
        return host.server.store.userByPhoneOrEmail(phone);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each)) {
                return (T) each;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The square shows the ads above two videos a row, most played first; a tapped ad opens its own link; a pull down brings a video published since; a cell opens the video; a square left empty shows the videos again once tapped. */
    @Test
    public void squareShowsAdsAndVideos() throws Exception {
        signedIn();
        SquareFragment square = fragment(tab, SquareFragment.class);
        View list = square.getView().findViewById(R.id.contentLv);
        assertTrue(host.runUntil(() -> count(list) == 2, 30000)); // 4 videos in 2 rows, 1006 (most played) first
        assertTrue(host.runUntil(() -> AppHost.find(list, ImageView.class, v -> v.getParent() instanceof ViewPager && v.getDrawable() != null) != null, 30000)); // the ads' pictures, served
        ViewPager ads = (ViewPager) AppHost.find(list, ImageView.class, v -> v.getParent() instanceof ViewPager).getParent();
        ads.setCurrentItem(0, false);
        AppHost.touch(ads); // the first ad opens its page, the second (swiped to) its video
        assertEquals("http://127.0.0.1/ads/dance.html", shadowOf(tab).getNextStartedActivity().getStringExtra("url"));
        ads.setCurrentItem(1, false);
        AppHost.touch(ads);
        assertEquals("1001", shadowOf(tab).getNextStartedActivity().getStringExtra("blog_id"));
        ListView lv = (ListView) list;
        synchronized (host.server.store) { // 小红 publishes a video from her phone
            backend.FeedRoutes.Item video = org.robolectric.util.ReflectionHelpers.callConstructor(backend.FeedRoutes.Item.class,
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "2001"),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, user("13800000002").id));
            video.createdAt = System.currentTimeMillis() / 1000;
            host.server.store.media.items.put(video.id, video);
        }
        AppHost.pullDown(lv);
        assertTrue(host.runUntil(() -> count(list) == 3, 30000)); // 5 videos in 3 rows
        AppHost.touch(shown(lv, 0).findViewById(R.id.iv_item_cover1));
        Intent video = shadowOf(tab).getNextStartedActivity();
        assertEquals(MisanixVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1006", video.getExtras().get("blog_id"));
        java.util.Map<String, backend.FeedRoutes.Item> kept;
        synchronized (host.server.store) { // every video taken down: a pull down finds none
            kept = new java.util.HashMap<>(host.server.store.media.items);
            host.server.store.media.items.clear();
        }
        lv.setSelection(0);
        host.idle();
        AppHost.pullDown(lv);
        View empty = square.getView().findViewById(R.id.mobile_empty_view);
        assertTrue(host.runUntil(() -> count(list) == 0 && empty.isShown(), 30000));
        synchronized (host.server.store) { // the videos back: a tap on the empty page shows them
            host.server.store.media.items.putAll(kept);
        }
        AppHost.touch(empty);
        assertTrue(host.runUntil(() -> count(list) == 3, 30000));
        assertTrue(list.isShown());
    }

    /** Following no one, the subscriptions page offers users; following the chosen ones shows their videos. */
    @Test
    public void subscriptionsFollowRecommendedUsers() throws Exception {
        signedIn();
        ((ViewPager) tab.findViewById(R.id.square_viewpager)).setCurrentItem(MainTabActivity.PAGE_INDEX_SUBSCRIBE, false); // swiped to the subscriptions
        View page = fragment(tab, SubscribeFragment.class).getView();
        ListView offered = page.findViewById(R.id.subscribeLv);
        assertTrue(host.runUntil(() -> count(offered) == 1, 30000)); // 小红, whom 小明 does not follow
        AppHost.touch(shown(offered, 0).findViewById(R.id.subscribe_bt));
        AppHost.touch(page.findViewById(R.id.subscribeTv));
        assertTrue(host.runUntil(() -> count(page.findViewById(R.id.contentLv)) == 2, 30000)); // 小红's 3 videos
        assertTrue(user("13800000001").following.contains(user("13800000002").id));
    }

    /** Signed out, the browse screen lists the videos; the city list offers the hot cities; signed in, the city tab lists the viewer's city. */
    @Test
    public void cityVideosAndBrowsingSignedOut() throws Exception {
        WelcomeNoLoginActivity browse = Robolectric.buildActivity(WelcomeNoLoginActivity.class, new Intent()).setup().get();
        assertTrue(host.runUntil(() -> count(browse.findViewById(R.id.contentLv)) == 4, 30000));
        ListView videos = browse.findViewById(R.id.contentLv);
        for (int i = 0; i < 20; i++) { // 小红 publishes 20 more: the list runs over its page of 20
            backend.FeedRoutes.Item more = org.robolectric.util.ReflectionHelpers.callConstructor(backend.FeedRoutes.Item.class,
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, String.valueOf(3000 + i)),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, user("13800000002").id));
            host.server.store.media.items.put(more.id, more);
        }
        AppHost.pullDown(videos);
        assertTrue(host.runUntil(() -> count(videos) == 20, 30000));
        for (int i = 0; i < 40 && videos.canScrollVertically(1); i++) { // swiped up to its end
            swipeUp(videos);
        }
        assertTrue(host.runUntil(() -> count(videos) == 24, 30000)); // the next page follows
        AppHost.touch(shown(videos, 20)); // a video of the second page opens itself
        assertEquals(((VideoBean) videos.getAdapter().getItem(videos.getHeaderViewsCount() + 20)).getBlog_id(),
                shadowOf(browse).getNextStartedActivity().getExtras().getString("blog_id"));
        videos.setSelection(0); // back at its top
        host.idle();
        AppHost.pullDown(videos); // the first page anew, once
        assertTrue(host.runUntil(() -> count(videos) == 20, 30000));
        host.server.store.media.items.keySet().removeIf(id -> id.startsWith("30"));
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class,
                new Intent().putExtra("local_type", 1)).setup().get();
        ListView list = cities.findViewById(R.id.friend_list_view);
        assertTrue(host.runUntil(() -> count(list) == 5, 30000));
        AppHost.touch(shown(list, 1));
        assertEquals("上海", shadowOf(cities).getResultIntent().getStringExtra("city"));
        signedIn();
        View city = fragment(tab, CityVideoFragment.class).getView().findViewById(R.id.contentLv);
        assertTrue(host.runUntil(() -> count(city) == 1, 30000)); // 北京: 小明's own video
    }

    /** The view under root whose text is the given one (dialogs built in code carry no ids). */
    private static View withText(View root, String text) {
        return AppHost.find(root, TextView.class, v -> text.contentEquals(v.getText()));
    }

    /** Taps the view with this text in the latest dialog. */
    private void tapInDialog(String text) {
        AppHost.touch(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        host.idle();
    }

    /** The row of the list that shows this text, or null. */
    private View rowWith(ListView list, String text) {
        for (int i = 0; i < count(list); i++) {
            if (withText(row(list, i), text) != null) {
                return row(list, i);
            }
        }
        return null;
    }

    private View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** The row as the list lays it out, for a tap. */
    private View shown(ListView list, int index) {
        return AppHost.row(list, list.getHeaderViewsCount() + index);
    }

    /** The laid-out row of the list that shows this text, for a tap. */
    private View shown(ListView list, String text) {
        for (int i = 0; i < count(list); i++) {
            if (withText(row(list, i), text) != null) {
                return shown(list, i);
            }
        }
        return null;
    }

    private MisanixVideoActivity watch(String blogId) throws InterruptedException {
        MisanixVideoActivity video = Robolectric.buildActivity(MisanixVideoActivity.class,
                new Intent().putExtra("blog_id", blogId)).setup().get();
        String owner = host.server.store.users.get(host.server.store.media.items.get(blogId).owner).nickname;
        ListView comments = video.findViewById(R.id.comment_lv);
        assertTrue(host.runUntil(() -> owner.contentEquals(((TextView) video.findViewById(R.id.video_user_nick_tv1)).getText())
                && row(comments, count(comments)).getVisibility() == View.GONE, 30000)); // the details, then the last comment page (no "加载更多")
        for (View guide = video.findViewById(R.id.guide_rl); guide.isShown(); ) { // a first visit's guide: tapped through
            AppHost.touch(guide);
        }
        return video;
    }

    /** Opens the gift stand under the video and taps the gift at this index (0 is the heart). */
    private void tapGift(MisanixVideoActivity video, int index) throws InterruptedException {
        AppHost.touch(video.findViewById(R.id.video_user_gift_num_tv));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewPager pages = pop.findViewById(R.id.gifts_vp);
        assertTrue(host.runUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0, 30000));
        GridView grid = (GridView) ((View) pages.getChildAt(0)).findViewById(R.id.common_gridview);
        AppHost.touch(grid.getChildAt(index));
    }

    /** A finger's upward swipe on the view: DOWN at its centre, then MOVE and UP 120 px higher, sent to its window. */
    private void swipeUp(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 120, 0));
        host.idle();
    }

    private long comments(String blogId) {
        return host.server.store.media.comments.stream().filter(c -> c.mediaId.equals(blogId)).count();
    }

    /** On 小红's video, 小明 comments, replies to his comment (tapping its author), then deletes the first. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void videoCommentsAddReplyDelete() throws Exception {
        signedIn();
        MisanixVideoActivity video = watch("1001");
        EditText input = video.findViewById(R.id.comment_input_edittext);
        input.setText("好看");
        AppHost.touch(video.findViewById(R.id.comment_send_btn));
        ListView list = video.findViewById(R.id.comment_lv);
        assertTrue(host.runUntil(() -> comments("1001") == 1 && count(list) == 1, 30000));
        long sent = host.server.store.media.comments.get(host.server.store.media.comments.size() - 1).time;
        assertTrue(host.runUntil(() -> System.currentTimeMillis() / 1000 > sent, 5000)); // the reply comes a second later
        AppHost.touch(shown(list, 0).findViewById(R.id.video_comment_nick_tv));
        assertEquals("回复小明:", input.getText().toString());
        input.append("谢谢");
        AppHost.touch(video.findViewById(R.id.comment_send_btn));
        assertTrue(host.runUntil(() -> comments("1001") == 2 && count(list) == 2, 30000));
        assertEquals("回复小明:谢谢", ((TextView) row(list, 1).findViewById(R.id.video_comment_content_tv)).getText().toString()); // a sent comment goes last: the list reads oldest first
        String first = host.server.store.media.comments.get(host.server.store.media.comments.size() - 2).id;
        assertEquals(first, host.server.store.oldb2.replyTo.values().iterator().next());
        MisanixVideoActivity page = watch("1001"); // the page anew: the comments as the server keeps them
        ListView again = page.findViewById(R.id.comment_lv);
        assertTrue(host.runUntil(() -> count(again) == 2, 30000));
        assertEquals("好看", ((TextView) row(again, 0).findViewById(R.id.video_comment_content_tv)).getText().toString()); // anew, in the order the page showed them
        int room = again.getHeight();
        swipeUp(page.findViewById(R.id.svv)); // the player collapses: the list takes the room it gives
        assertTrue(again.getHeight() > room);
        View row = shown(again, "好看"); // a comment's row lies whole in the room the list has
        assertTrue(row.getTop() + " " + row.getBottom() + " " + again.getHeight() + " px", row.getTop() >= 0 && row.getBottom() <= again.getHeight());
        AppHost.touch(AppHost.find(row, TextView.class, t -> "更多".contentEquals(t.getText()))); // more reads 更多
        tapInDialog("删除");
        tapInDialog("确定");
        assertTrue(host.runUntil(() -> comments("1001") == 1 && count(again) == 1, 30000));
        assertEquals("回复小明:谢谢", host.server.store.media.comments.get(host.server.store.media.comments.size() - 1).desc);
    }

    /** The comment's more dialog and the report reasons show each option whole, within the window, at 320x470 and at 360x640 dp. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void moreAndReportDialogsShowWholeOptions() throws Exception {
        signedIn();
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h640dp"}) {
            RuntimeEnvironment.setQualifiers(size);
            MisanixVideoActivity video = watch("1001");
            ListView list = video.findViewById(R.id.comment_lv);
            if (count(list) == 0) {
                ((EditText) video.findViewById(R.id.comment_input_edittext)).setText("好看");
                AppHost.touch(video.findViewById(R.id.comment_send_btn));
                assertTrue(host.runUntil(() -> count(list) == 1, 30000));
            }
            AppHost.touch(shown(list, 0).findViewById(R.id.video_comment_more_operate_iv));
            assertWholeOptions(video); // 个人空间 first
            tapInDialog("取消");
            AppHost.touch(video.findViewById(R.id.other_operate_btn));
            tapInDialog("举报");
            assertWholeOptions(video); // 广告欺诈 .. 其他内容
        }
    }

    /** Each option of the latest more dialog reads on one line, whole; the dialog lies within the screen's window. */
    private static void assertWholeOptions(Activity screen) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.view.ViewGroup options = dialog.findViewById(R.id.more_operate_list_ll);
        for (int i = 0; i < options.getChildCount(); i += 2) { // a line between rows
            TextView option = (TextView) options.getChildAt(i);
            assertTrue(option.getText() + " at " + option.getWidth() + " px", option.getLayout().getLineCount() == 1
                    && option.getPaint().measureText(option.getText().toString()) <= option.getWidth() - option.getTotalPaddingLeft() - option.getTotalPaddingRight());
        }
        View window = screen.getWindow().getDecorView();
        assertTrue(dialog.getWidth() <= window.getWidth() && dialog.getHeight() <= window.getHeight());
    }

    /** The comments others left on 小明's posts; tapping one checks it is still there and opens the reply box, and the reply is kept. */
    @Test
    public void commentsOnMyVideosReply() throws Exception {
        signedIn();
        CommentsActivity.mode = CommentsActivity.MODE_COMMENT;
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("user_id", user("13800000001").id)).setup().get();
        ListView list = comments.findViewById(R.id.comment_content_lv);
        assertTrue(host.runUntil(() -> count(list) == 1, 30000)); // 小红's "拍得真好" on 1004
        assertTrue(onWindow(comments.findViewById(R.id.comment_title_tv)).bottom <= onWindow(list).top
                && !comments.findViewById(R.id.globalTitleView).isShown()); // the page's own bar: 评论 beside 返回, over the list
        AppHost.touch(shown(list, 0));
        EditText input = comments.findViewById(R.id.comment_input_edittext);
        assertTrue(host.runUntil(input::isFocused, 30000)); // the server still has it: the reply box takes the focus
        input.setText("谢谢夸奖");
        AppHost.touch(comments.findViewById(R.id.comment_send_btn));
        assertTrue(host.runUntil(() -> comments("1004") == 2, 30000)); // the tapped comment is still there
        String first = host.server.store.media.comments.stream().filter(c -> c.desc.equals("拍得真好")).findFirst().get().id;
        assertEquals(first, host.server.store.oldb2.replyTo.values().iterator().next());
    }

    /** 小明 follows the author, sends a rose from his balance and a heart, sees himself among the defenders, reports the video, and deletes his own. */
    @Test
    public void videoFollowGiftLikeDefendersReportDelete() throws Exception {
        signedIn();
        Store.User me = user("13800000001");
        MisanixVideoActivity video = watch("1001");
        TextView follow = video.findViewById(R.id.video_user_subsribe_bt);
        assertTrue(readable(follow, "关注她"));
        AppHost.touch(follow);
        assertTrue(host.runUntil(() -> me.following.contains(user("13800000002").id), 30000));
        assertTrue(host.runUntil(() -> readable(follow, "已关注"), 30000));
        tapGift(video, 1); // 玫瑰, 10 diamonds
        assertTrue(host.runUntil(() -> me.coins == 4990 && video.findViewById(R.id.video_user_more_defender_iv).isShown(), 30000)); // the reply shows the defenders
        assertEquals("10", ((TextView) video.findViewById(R.id.video_user_gift_num_tv)).getText().toString()); // 0 received before, now the rose's 10
        tapGift(video, 0); // the heart: a like
        assertTrue(host.runUntil(() -> host.server.store.media.items.get("1001").likers.contains(me.id), 30000));
        AppHost.touch(video.findViewById(R.id.video_user_more_defender_iv));
        ListView defenders = ShadowDialog.getLatestDialog().findViewById(R.id.more_search_user_result_lv);
        assertTrue(host.runUntil(() -> count(defenders) == 1, 30000));
        AppHost.touch(video.findViewById(R.id.other_operate_btn));
        tapInDialog("举报");
        tapInDialog("广告欺诈");
        assertTrue(host.runUntil(() -> host.server.store.reports.size() == 1, 30000));
        assertEquals("1001", host.server.store.reports.get(0).get("reported").getAsString());
        MisanixVideoActivity own = watch("1003");
        AppHost.touch(own.findViewById(R.id.other_operate_btn));
        tapInDialog("删除");
        tapInDialog("确定");
        assertTrue(host.runUntil(() -> !host.server.store.media.items.containsKey("1003"), 30000));
    }

    /** The button shows these words, in the colour the code writes them, readable on its plain ground (4.5:1). */
    private static boolean readable(TextView button, String words) {
        android.text.style.ForegroundColorSpan[] colour = ((android.text.Spanned) button.getText()).getSpans(0, button.length(), android.text.style.ForegroundColorSpan.class);
        return words.contentEquals(button.getText()) && colour.length == 1 && AppHost.contrast(colour[0].getForegroundColor(), AppHost.plainGround(button)) >= 4.5f;
    }

    private static List<?> rows(ListView list) {
        return ((XsCustomerBaseAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
    }

    /** Rules: signed out, follow asks for the login; an empty comment sends nothing; a gift beyond the balance offers recharge and takes nothing; a heart on a liked video is refused. */
    @Test
    public void videoPageRefusals() throws Exception {
        MisanixVideoActivity signedOut = watch("1001");
        AppHost.touch(signedOut.findViewById(R.id.video_user_subsribe_bt));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MisaNixLoginUI);
        signedIn();
        Store.User me = user("13800000001");
        me.coins = 5;
        host.server.store.media.items.get("1001").likers.add(me.id);
        MisanixVideoActivity video = watch("1001");
        AppHost.touch(video.findViewById(R.id.comment_send_btn));
        assertEquals("评论内容不能为空哟~", ShadowToast.getTextOfLatestToast());
        tapGift(video, 0); // the heart, on a video 小明 already likes
        assertEquals("亲，红心送多了会花心哦~", ShadowToast.getTextOfLatestToast());
        tapGift(video, 1); // 玫瑰: 10 diamonds, 5 held
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的帐户余额不足，请充值后再送！") != null, 30000));
        assertEquals(5, me.coins);
        assertEquals(0, comments("1001"));
        assertTrue(host.server.store.oldb2.videoGifts.isEmpty());
    }

    /** 小红's centre lists her videos newest first and by heat; 小明 follows her, says hi, reports her, and blocks her from her profile. */
    @Test
    public void userCentreVideosFollowHiReportBlock() throws Exception {
        signedIn();
        Store.User me = user("13800000001");
        Store.User her = user("13800000002");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent().putExtra("user_id", her.id)).setup().get();
        ListView byTime = fragment(centre, UserCenterVideoTimeFragment.class).getView().findViewById(R.id.contentLv);
        ListView byHeat = fragment(centre, UserCenterVideoHotFragment.class).getView().findViewById(R.id.contentLv);
        assertTrue(host.runUntil(() -> rows(byTime).size() == 3 && rows(byHeat).size() == 3, 30000));
        assertEquals("1001", ((VideoBaseBean) rows(byTime).get(0)).getBlog_id()); // the newest
        assertEquals("1006", ((VideoBaseBean) rows(byHeat).get(0)).getBlog_id()); // the most played
        TextView time = (TextView) withText(centre.findViewById(R.id.user_center_video_indicator), "时间");
        TextView heat = (TextView) withText(centre.findViewById(R.id.user_center_video_indicator), "热度");
        int marked = time.getCurrentTextColor();
        assertTrue(marked != heat.getCurrentTextColor()); // the shown page's tab stands apart
        AppHost.touch(heat);
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.user_center_video_vp)).getCurrentItem());
        assertTrue(heat.getCurrentTextColor() == marked && time.getCurrentTextColor() != marked);
        AppHost.touch(centre.findViewById(R.id.customer_handle_iv));
        assertTrue(host.runUntil(() -> me.following.contains(her.id), 30000));
        AppHost.touch(centre.findViewById(R.id.say_hi_iv));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.hi_et)).setText("你好");
        TextView send = ShadowDialog.getLatestDialog().findViewById(R.id.send_hi_tv);
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() >= 280); // the dialog holds its field and 发送 across
        AppHost.touch(send);
        assertTrue(host.runUntil(() -> host.server.store.oldb3.messages.stream().anyMatch(m ->
                m.get("to_userid").getAsString().equals(her.id) && m.get("pm_content").getAsString().equals("你好")), 30000));
        AppHost.touch(centre.findViewById(R.id.more_iv));
        tapInDialog("骚扰谩骂");
        assertTrue(host.runUntil(() -> host.server.store.reports.size() == 1, 30000));
        assertEquals("user", host.server.store.reports.get(0).get("type").getAsString());
        NewUserCenterActivity profile = Robolectric.buildActivity(NewUserCenterActivity.class,
                new Intent().putExtra("user_id", her.id)).setup().get();
        assertTrue(host.runUntil(() -> withText(profile.getWindow().getDecorView(), her.nickname) != null, 30000)); // her profile arrives
        long videos = host.server.store.media.items.values().stream().filter(v -> v.owner.equals(her.id) && v.visible).count();
        assertTrue(videos > 0 && withText(profile.getWindow().getDecorView(), videos + "条动态") != null); // her videos counted
        ListView listed = profile.findViewById(R.id.contentLv);
        assertTrue(host.runUntil(() -> count(listed) > 0, 30000));
        int before = count(listed);
        AppHost.pullDown(listed); // a pull to refresh lists her videos anew, each once
        host.runFor(2000);
        assertEquals(before, count(listed));
        AppHost.touch(profile.findViewById(R.id.other_profile_message_rl)); // 私信: a message to her
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.hi_et)).setText("在吗");
        AppHost.touch(ShadowDialog.getLatestDialog().findViewById(R.id.send_hi_tv));
        assertTrue(host.runUntil(() -> host.server.store.oldb3.messages.stream().anyMatch(m ->
                m.get("to_userid").getAsString().equals(her.id) && m.get("pm_content").getAsString().equals("在吗")), 30000));
        assertFalse(profile.findViewById(R.id.globalTitleView).isShown()); // the page's own bar only
        View page = (View) profile.findViewById(R.id.profile_title_rl).getParent();
        assertTrue(page.getZ() > profile.findViewById(R.id.mobile_empty_view).getZ()); // over the loading text the page leaves shown
        AppHost.touch(AppHost.find(page, RoundImageView.class, v -> "更多".equals(v.getText())));
        AppHost.touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.addtoblacklist_rl));
        assertTrue(host.runUntil(() -> host.server.store.blacks.getOrDefault(me.id, java.util.Set.of()).contains(her.id), 30000));
        AppHost.touch(withText(page, "返回"));
        assertTrue(profile.isFinishing());
    }

    /** The centre's top-right icon shows its word: 关注 on 小红's centre, reached from her video on the square, 已关注 once touched; 编辑 on 小明's own. */
    @Test
    public void userCentreHandleIconShowsItsWord() throws Exception {
        signedIn();
        ListView square = fragment(tab, SquareFragment.class).getView().findViewById(R.id.contentLv);
        assertTrue(host.runUntil(() -> count(square) == 2, 30000));
        AppHost.touch(shown(square, 0).findViewById(R.id.iv_item_cover1)); // 1006, 小红's
        MisanixVideoActivity video = watch(shadowOf(tab).getNextStartedActivity().getStringExtra("blog_id"));
        AppHost.touch(video.findViewById(R.id.video_user_head_iv));
        ImageView icon = centreIcon(shadowOf(video).getNextStartedActivity());
        assertTrue(AppHost.shows(icon.getDrawable(), R.drawable.user_center_follow_button_normal));
        AppHost.touch(icon);
        assertTrue(host.runUntil(() -> AppHost.shows(icon.getDrawable(), R.drawable.user_center_unfollow_button_normal), 30000)); // followed: the reply swaps it
        bindUploadQueue(); // the upload queue one's own centre binds
        host.touchUntil(() -> tab.findViewById(R.id.slide_menu_iv), () -> ShadowDialog.getLatestDialog() instanceof SlideMenuDialog);
        tapInDialog("个人主页");
        assertTrue(AppHost.shows(centreIcon(shadowOf(tab).getNextStartedActivity()).getDrawable(), R.drawable.edit_btn_normal));
    }

    /** 小明's comment, just sent, is his own: its more dialog offers 删除, not 举报, and 个人空间 opens his own centre. */
    @Test
    public void ownCommentJustSentOpensOwnCentre() throws Exception {
        signedIn();
        MisanixVideoActivity video = watch("1001");
        ((EditText) video.findViewById(R.id.comment_input_edittext)).setText("好看");
        AppHost.touch(video.findViewById(R.id.comment_send_btn));
        ListView list = video.findViewById(R.id.comment_lv);
        assertTrue(host.runUntil(() -> count(list) == 1, 30000));
        AppHost.touch(shown(list, 0).findViewById(R.id.video_comment_more_operate_iv));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "删除") != null && withText(dialog, "举报") == null);
        tapInDialog("个人空间");
        bindUploadQueue(); // the upload queue one's own centre binds
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(video).getNextStartedActivity()).setup().get();
        assertTrue(host.runUntil(() -> withText(centre.getWindow().getDecorView(), "小明") != null, 30000));
    }

    /** On 小红's centre, the words 打招呼 and 更多 open the hi dialog and the more dialog. */
    @Test
    public void userCentreWordsOpenHiAndMore() throws Exception {
        signedIn();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent().putExtra("user_id", user("13800000002").id)).setup().get();
        View words = centre.findViewById(R.id.other_operate_ll);
        assertTrue(host.runUntil(words::isShown, 30000));
        AppHost.touch(withText(words, "打招呼"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.hi_et) != null);
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.touch(withText(words, "更多"));
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "骚扰谩骂") != null);
    }

    /** Hands out the upload queue that one's own centre and the history bind, as the system does. */
    private static void bindUploadQueue() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(new Intent()));
    }

    /** The top-right icon of the user centre this intent opens, once the centre shows it. */
    private ImageView centreIcon(Intent intent) throws InterruptedException {
        ImageView icon = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get().findViewById(R.id.customer_handle_iv);
        assertTrue(host.runUntil(icon::isShown, 30000));
        return icon;
    }

    /** 小明's fans, then his follows, then 小红's gift rank and defenders each list 小刚; each row's button follows or unfollows him; after a pull down, the defenders' next page still follows at the list's end. */
    @Test
    public void fansFollowsGiftRankDefendersFollowButtons() throws Exception {
        signedIn();
        Store.User me = user("13800000001");
        Store.User her = user("13800000002");
        Store.User third = host.server.store.newUser();
        third.nickname = "小刚";
        third.following.add(me.id);
        me.fans.add(third.id);
        host.server.store.oldb2.videoGifts.put("1001", new java.util.HashMap<>(java.util.Map.of(third.id, 100)));
        boolean follows = false;
        for (Class<? extends Activity> screen : java.util.List.of(UserCenterFansActivity.class, UserCenterFollowersActivity.class,
                UserCenterGiftsRankActivity.class, DefendersActivity.class)) {
            Store.User owner = screen == UserCenterFansActivity.class || screen == UserCenterFollowersActivity.class ? me : her;
            Activity list = Robolectric.buildActivity(screen, new Intent().putExtra("user_id", owner.id)
                    .putExtra("nick_name", owner.nickname)).setup().get();
            ListView users = list.findViewById(R.id.more_search_user_result_lv);
            assertTrue(screen.getSimpleName(), host.runUntil(() -> rowWith(users, "小刚") != null, 30000));
            View row = shown(users, "小刚");
            View head = row.findViewById(R.id.user_item_head_iv);
            assertTrue(head == null || row.getHeight() < 2 * head.getHeight()); // one line: the avatar beside the name
            View button = row.findViewById(R.id.search_subscribe_bt) != null ? row.findViewById(R.id.search_subscribe_bt)
                    : withText(row, follows ? "已关注" : "关注");
            AppHost.touch(button);
            host.idle();
            follows = !follows;
            boolean now = follows;
            assertTrue(screen.getSimpleName(), host.runUntil(() -> me.following.contains(third.id) == now, 30000));
        }
        for (int i = 0; i < 20; i++) { // 20 more givers: 小红's defenders fill more than a page
            Store.User giver = host.server.store.newUser();
            giver.nickname = "守护" + i;
            host.server.store.oldb2.videoGifts.get("1001").put(giver.id, 10);
        }
        ListView defenders = Robolectric.buildActivity(DefendersActivity.class, new Intent().putExtra("user_id", her.id)).setup().get()
                .findViewById(R.id.more_search_user_result_lv);
        assertTrue(host.runUntil(() -> count(defenders) == 20, 30000));
        AppHost.pullDown(defenders); // the list has no refresh: the pull ends at once
        for (int i = 0; i < 40 && defenders.canScrollVertically(1); i++) { // swiped up to its end
            swipeUp(defenders);
        }
        assertTrue(host.runUntil(() -> count(defenders) == 21, 30000)); // the next page follows
        View none = Robolectric.buildActivity(DefendersActivity.class, new Intent().putExtra("user_id", me.id)).setup().get().getWindow().getDecorView();
        assertTrue(host.runUntil(() -> withText(none, "暂无内容") != null && withText(none, "暂无内容").isShown() && withText(none, "没有更多了") != null, 30000));
        assertFalse(onWindow(withText(none, "暂无内容")).intersect(onWindow(withText(none, "没有更多了")))); // both readable
    }

    private static android.graphics.Rect onWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** 小明's history lists his video, the edit screen deletes it; his liked videos list 小红's, and editing takes the like back. */
    @Test
    public void myVideosHistoryEditDeleteAndLiked() throws Exception {
        signedIn();
        Store.User me = user("13800000001");
        host.server.store.media.items.get("1001").likers.add(me.id);
        Intent mine = new Intent().putExtra("user_id", me.id);
        bindUploadQueue(); // the upload queue the history binds
        HistoryVideosActivity history = Robolectric.buildActivity(HistoryVideosActivity.class, mine).setup().get();
        assertTrue(host.runUntil(() -> count(history.findViewById(R.id.contentLv)) == 1, 30000)); // 1003
        EditVideosActivity edit = Robolectric.buildActivity(EditVideosActivity.class, mine).setup().get();
        ListView videos = edit.findViewById(R.id.contentLv);
        assertTrue(host.runUntil(() -> count(videos) == 1, 30000));
        AppHost.touch(shown(videos, 0));
        assertTrue(host.runUntil(() -> !host.server.store.media.items.containsKey("1003") && count(videos) == 0, 30000));
        LikeVideosActivity liked = Robolectric.buildActivity(LikeVideosActivity.class, mine).setup().get();
        ListView likes = liked.findViewById(R.id.contentLv);
        assertTrue(host.runUntil(() -> count(likes) == 1, 30000));
        AppHost.touch(withText(liked.getWindow().getDecorView(), "编辑"));
        AppHost.touch(shown(likes, 0));
        tapInDialog("确定");
        assertTrue(host.runUntil(() -> host.server.store.media.items.get("1001").likers.isEmpty() && count(likes) == 0, 30000));
    }

    /** After 小明's 1000-diamond gift to 小红's video, she heads the popularity ranking and he the rich one; her row opens her page (her level, the VIP badge while hers runs); from the top users 小明 follows her; turned with the phone, the rich list stays the rich one. */
    @Test
    public void rankingsAndMoreTopUsers() throws Exception {
        signedIn();
        Store.User me = user("13800000001");
        Store.User her = user("13800000002");
        host.server.store.oldb2.videoGifts.put("1001", new java.util.HashMap<>(java.util.Map.of(me.id, 1000))); // she gave him 520 in a live room
        org.robolectric.android.controller.ActivityController<com.misanix.weipaipro.FragmentActivity> screen = Robolectric.buildActivity(com.misanix.weipaipro.FragmentActivity.class,
                new Intent().putExtra("fragment", RankFragment2.class.getName())).setup();
        com.misanix.weipaipro.FragmentActivity ranks = screen.get();
        host.idle();
        List<Fragment> lists = fragment(ranks, RankFragment2.class).getChildFragmentManager().getFragments();
        ListView popularity = lists.get(0).getView().findViewById(R.id.showRoomLv);
        ListView rich = lists.get(1).getView().findViewById(R.id.showRoomLv);
        assertTrue(host.runUntil(() -> count(popularity) == 2 && count(rich) == 2, 30000));
        assertTrue(withText(row(popularity, 0), her.nickname) != null);
        assertTrue(withText(row(rich, 0), me.nickname) != null);
        View tabs = fragment(ranks, RankFragment2.class).getView().findViewById(R.id.fragment_rank_indicator);
        assertTrue(((TextView) withText(tabs, "人气榜")).getCurrentTextColor() != ((TextView) withText(tabs, "富豪榜")).getCurrentTextColor()); // the shown list's tab stands apart
        for (boolean vip : new boolean[] {false, true}) { // her row opens her page: her level, the VIP badge only while hers runs
            host.server.store.mine.vipEnd.put(her.id, (int) (System.currentTimeMillis() / 1000) + (vip ? 86400 : -86400));
            AppHost.touch(shown(popularity, 0));
            NewUserCenterActivity page = Robolectric.buildActivity(NewUserCenterActivity.class, shadowOf(ranks).getNextStartedActivity()).setup().get();
            assertTrue(host.runUntil(() -> withText(page.getWindow().getDecorView(), her.nickname) != null, 30000));
            assertEquals(String.valueOf(her.level), ((TextView) page.findViewById(R.id.data_lv_tv)).getText().toString());
            assertEquals(vip, page.findViewById(R.id.vip_logo).isShown());
        }
        MoreTopUserActivity top = Robolectric.buildActivity(MoreTopUserActivity.class, new Intent()).setup().get();
        assertEquals("搜索界面", ((TextView) top.findViewById(R.id.more_search_user_result_title_tv)).getText().toString());
        ListView users = top.findViewById(R.id.more_search_user_result_lv);
        assertTrue(host.runUntil(() -> rowWith(users, her.nickname) != null, 30000));
        AppHost.touch(shown(users, her.nickname).findViewById(R.id.search_subscribe_bt));
        assertTrue(host.runUntil(() -> me.following.contains(her.id), 30000));
        int listed = count(users);
        net.tsz.afinal.FinalDb db = net.tsz.afinal.FinalDb.create(top, 1); // half an hour on, the first page's cached copy is old
        for (com.misanix.weipaipro.bean.CacheBean page : db.findAll(com.misanix.weipaipro.bean.CacheBean.class)) { page.setDatetime(page.getDatetime() - 1900000); db.update(page); }
        ListView again = Robolectric.buildActivity(MoreTopUserActivity.class, new Intent()).setup().get().findViewById(R.id.more_search_user_result_lv);
        host.runFor(2000); // the cached copy, then the server's: each user once
        assertEquals(listed, count(again));
        screen.recreate(); // the phone turned: the rankings come back, each list with its own ranking
        host.idle();
        ListView richAgain = fragment(screen.get(), RankFragment2.class).getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.showRoomLv);
        assertTrue(host.runUntil(() -> count(richAgain) == 2, 30000));
        assertTrue(withText(row(richAgain, 0), me.nickname) != null);
    }

    /** Searching "小红" finds her and her three videos; "look all" lists the users with follow buttons, and 小明 follows her. */
    @Test
    public void searchUsersAndVideosThenFollow() throws Exception {
        signedIn();
        Store.User me = user("13800000001");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("user_id", me.id)).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("小红");
        assertTrue(readable(search.findViewById(R.id.search_bt), "搜索"));
        AppHost.touch(search.findViewById(R.id.search_bt));
        assertTrue(host.runUntil(() -> search.findViewById(R.id.lsv_user_result) != null
                && count(search.findViewById(R.id.lsv_user_result)) == 1 && count(search.findViewById(R.id.lsv_video_result)) == 2, 30000));
        AppHost.touch(withText(search.findViewById(R.id.lsv_user_result), search.getString(R.string.look_all)));
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals("小红", more.getStringExtra("search_key"));
        SearchMoreUserActivity users = Robolectric.buildActivity(SearchMoreUserActivity.class, more).setup().get();
        ListView list = users.findViewById(R.id.more_search_user_result_lv);
        assertTrue(host.runUntil(() -> count(list) == 1, 30000));
        assertTrue(readable(shown(list, 0).findViewById(R.id.search_subscribe_bt), "关注"));
        AppHost.touch(shown(list, 0).findViewById(R.id.search_subscribe_bt));
        assertTrue(host.runUntil(() -> me.following.contains(user("13800000002").id), 30000));
    }

    /** From the side menu's 搜索, touching 搜索 before typing gives the hint and the page stays. */
    @Test
    public void searchBeforeTypingGivesTheHint() throws Exception {
        signedIn();
        host.touchUntil(() -> tab.findViewById(R.id.slide_menu_iv), () -> ShadowDialog.getLatestDialog() instanceof SlideMenuDialog);
        tapInDialog("搜索");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        AppHost.touch(search.findViewById(R.id.search_bt));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }

    /** The pictures open full screen, one page each, starting at the one tapped; the indicator follows the swipe. */
    @Test
    public void imagesFullScreen() {
        String[] urls = {"http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg"};
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                new Intent().putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls).putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 1)).setup().get();
        host.idle();
        ViewPager pages = findPager(pager.getWindow().getDecorView());
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        TextView indicator = pager.findViewById(R.id.indicator);
        assertEquals("2/3", indicator.getText().toString());
        assertTrue(pager.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof ImageDetailFragment && "http://127.0.0.1/b.jpg".equals(f.getArguments().getString("url"))));
        pages.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }

    private static ViewPager findPager(View root) {
        return AppHost.find(root, ViewPager.class, v -> true);
    }

    /** The search screen's "查看全部" over its hot users opens the top users' ranking. */
    @Test
    public void searchLookAllOpensTheTopUsers() throws Exception {
        signedIn();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("user_id", user("13800000001").id)).setup().get();
        AppHost.touch(search.findViewById(R.id.look_all_hot_recommend));
        assertEquals(MoreTopUserActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
