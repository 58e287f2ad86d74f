/*
 * Keeps, for each layout container id, a back stack of the fragments that were on screen before
 * the current one, and builds and shows the app's pages inside those containers. addView maps a
 * widget id to a builder that creates the fragment, copies values out of the extra argument into
 * it and passes it to addFragment. addFragment then adds it, replaces the container's root, or
 * pushes the shown fragment onto the stack and slides the new one in. popBackView and
 * dismissViewExceptBottom walk that stack back, and the static jumpTo turns link strings into
 * addView calls. The fragment on screen in a container is found through the FragmentManager by the
 * tag String.valueOf(containerId), not through the stack, and every add and replace here uses that
 * tag.
 */
package com.misanix.weipaipro.app;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.fragment.about.AboutFragment;
import com.misanix.weipaipro.ui.fragment.changeEmail.ChangeEmailFragment;
import com.misanix.weipaipro.ui.fragment.changePassword.ChangePasswordFragment;
import com.misanix.weipaipro.ui.fragment.chat.ChatTopListFragment;
import com.misanix.weipaipro.ui.fragment.chat.HiMessageFragment;
import com.misanix.weipaipro.ui.fragment.commentInput.CommentInputFragment;
import com.misanix.weipaipro.ui.fragment.commentList.CommentListFragment;
import com.misanix.weipaipro.ui.fragment.contactAndBlacklist.ContactAndBlacklistFragment;
import com.misanix.weipaipro.ui.fragment.messageList.MessageListFragment;
import com.misanix.weipaipro.ui.fragment.report.ReportInputFragment;
import com.misanix.weipaipro.ui.fragment.search.SearchUserFragment;
import com.misanix.weipaipro.ui.fragment.search.SearchVideoFragment;
import com.misanix.weipaipro.ui.fragment.setting.emailAndPassword.EmailAndPasswordFragment;
import com.misanix.weipaipro.ui.fragment.setting.emptyHistory.EmptyHistoryFragment;
import com.misanix.weipaipro.ui.fragment.setting.likeShare.LikeShareFragment;
import com.misanix.weipaipro.ui.fragment.setting.messageSwitch.MessageSwitchFragment;
import com.misanix.weipaipro.ui.fragment.setting.myList.MyListFragment;
import com.misanix.weipaipro.ui.fragment.setting.normalSettingList.NormalSettingListFragment;
import com.misanix.weipaipro.ui.fragment.setting.searchList.SearchListFragment;
import com.misanix.weipaipro.ui.fragment.setting.videoSetting.VideoSettingFragment;
import com.misanix.weipaipro.ui.fragment.uploadList.UploadListFragment;
import com.misanix.weipaipro.ui.fragment.userDiary.UserDiaryFragment;
import com.misanix.weipaipro.ui.fragment.userList.UserListFragment;
import com.misanix.weipaipro.ui.fragment.userProfile.UserProfileFragment;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileBirthdayData;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileBirthdayFragment;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileGenderFragment;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileMultiLinesData;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileMultiLinesFragment;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileReadonlyData;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileReadonlyFragment;
import com.misanix.weipaipro.ui.fragment.videoList.VideoListFragment;
import com.misanix.weipaipro.ui.fragment.videoWaterfall.VideoWaterfallFragment;
import com.misanix.weipaipro.ui.fragment.web.WebFragment;
import com.misanix.weipaipro.ui.record.PublishFragment;
import com.misanix.weipaipro.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 维护容器ID(container:)与视图(Fragment)的关系
 */
public class FragManager {
    private final static String TAG = "FragManager";
    /**
     * Single shared instance created when the class loads; the stacks below are therefore shared
     * by every caller, including the static jumpTo.
     */
    private static FragManager _instance = new FragManager();
    /**
     * Container id to the fragments that were shown before the current one, oldest at index 0. The
     * shown fragment itself is not kept here, so a container showing only its root has an empty
     * stack. Entries are created lazily by getStack.
     */
    private Map<Integer, Stack<Fragment>> _fragmentStacks = new ConcurrentHashMap<Integer, Stack<Fragment>>();

    /**
     * Private so getInstance is the only way to reach the shared stacks.
     */
    private FragManager() {
    }

    public static FragManager getInstance() {
        return _instance;
    }

    /**
     * 如果当前container栈为空，且容器内还没有view，则添加主view；否则不进行任何处理
     *
     * @param containerId     容器ID
     */
    public void addRootView(FragmentManager fragmentManager, int bottomWidget, int containerId, Object extra) {
        // A container showing one root view also has an empty stack, so the size check alone
        // cannot tell "nothing shown" from "root shown". The tag lookup settles it: the root is
        // added only when both are empty, which makes repeated calls for the same container
        // no-ops.
        Stack stack = this.getStack(containerId);
        if (stack.size() == 0) {
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(containerId));
            if (fragment == null) {
                // Passing true marks this as a root; since nothing is tagged in the container yet,
                // addFragment ends up doing a plain add and leaves the stack alone.
                addView(fragmentManager, bottomWidget, containerId, extra, true);
            }
        }
    }

    public void reloadRootView(FragmentManager fm, int containerId) {
        // With an empty stack the root is already what is shown, so only a log line is written;
        // otherwise every pushed page is dropped and the bottom fragment is shown again.
        Stack stack = this.getStack(containerId);
        if (stack.size() == 0) {
            LogUtil.i(TAG, "刷新当前fragment");
        } else {
            dismissViewExceptBottom(fm, containerId);
        }
    }

    public void replaceRootView(FragmentManager fragmentManager, int widget, int containerId, Object extra) {
        // Unlike addRootView this always builds a new fragment. If one is already tagged in the
        // container it is replaced and every stacked fragment is passed to realDestroy, so the new
        // fragment becomes the only page of that container.
        addView(fragmentManager, widget, containerId, extra, true);
    }

    /**
     * Ids for the widgetId argument of addView. They are plain ints with gaps, since no constant
     * has 9, 13 or 14. not_provided, empty_cache and edit_user_profile_singleline have no case in
     * addView, so passing any of them shows the default toast.
     */
    public static final class widget {
        public static final int not_provided = 0;

        public static final int search_list = 1;
        public static final int my_list = 2;
        public static final int near_user_lsit = 3;
        public static final int user_list = 4;
        public static final int about = 5;
        public static final int web = 6;
        public static final int search_user = 7;
        public static final int search_video = 8;
        public static final int video_list = 10;
        public static final int my_follow_user_video_list = 11;
        public static final int user_diary = 12;
        public static final int comment_list = 15;
        public static final int normal_setting_list = 16;
        public static final int comment_input = 17;
        public static final int chat_top_list = 18;
        public static final int video_waterfall = 19;
        public static final int report_input = 20;
        public static final int logout = 21;
        public static final int user_profile = 22;
        public static final int upload_list = 23;
        public static final int video_setting = 24;
        public static final int like_share = 25;
        public static final int message_switch = 26;
        public static final int empty_history = 27;
        public static final int contact_and_blacklist = 28;
        public static final int email_and_password = 29;
        public static final int change_email = 30;
        public static final int change_password = 31;
        public static final int empty_cache = 32;
        public static final int edit_user_profile_readonly = 33;
        public static final int edit_user_profile_singleline = 34;
        public static final int edit_user_profile_multilines = 35;
        public static final int edit_user_profile_gender = 36;
        public static final int edit_user_profile_birthday = 37;
        public static final int feedback = 38;
        public static final int message_list = 39;
        public static final int publish_video = 40;
        public static final int post_hi_message = 41;
    }

    public void addView(FragmentManager fm, int widget, int containerId, Object extra) {
        // Public entry for pushing a page: the new fragment goes on top of whatever the container
        // shows, and the shown one is kept on the stack so popBackView can restore it.
        addView(fm, widget, containerId, extra, false);
    }

    /**
     * The type of extra depends on widgetId: a Bundle for most pages, a String blog id for
     * comment_list, a String user id for user_profile, and the matching data object for the
     * profile editors. A mismatched type throws ClassCastException at the cast, and where a
     * builder reads the Bundle without a null check, extra must not be null.
     */
    private void addView(FragmentManager fm, int widgetId, int containerId, Object extra, boolean addRootView) {
        switch (widgetId) {
            case widget.about:
                this.addViewAbout(fm, containerId, addRootView);
                break;
            case widget.web:
                this.addViewWeb(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.search_list:
                this.addViewSearchList(fm, containerId, addRootView);
                break;
            case widget.my_list:
                this.addViewMyList(fm, containerId, addRootView);
                break;
            case widget.normal_setting_list:
                this.addViewNormalSettingList(fm, containerId, addRootView);
                break;
            case widget.near_user_lsit:
                this.addViewNearUserList(fm, containerId, addRootView);
                break;
            case widget.user_list:
                this.addViewUserList(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.search_user:
                this.addViewSearchUser(fm, containerId, addRootView);
                break;
            case widget.search_video:
                this.addViewSearchVideo(fm, containerId, addRootView);
                break;
            case widget.video_list:
                this.addViewVideoList(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.my_follow_user_video_list:
                this.addViewMyFollowUserVideoList(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.user_diary:
                this.addViewUserDiary(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.comment_list:
                this.addViewCommentList(fm, containerId, (String) extra, addRootView);
                break;
            case widget.comment_input:
                this.addViewCommentInput(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.chat_top_list:
                this.addViewChatTopList(fm, containerId, addRootView);
                break;
            case widget.video_waterfall:
                this.addViewVideoWaterfall(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.report_input:
                this.addViewReportInput(fm, containerId, (Bundle) extra, addRootView);
                break;
            // Logout and feedback build no fragment: fm, containerId, extra and addRootView are
            // ignored, and no stack changes.
            case widget.logout:
                this.doLogout();
                break;
            case widget.user_profile:
                this.addViewUserProfile(fm, containerId, (String) extra, addRootView);
                break;
            case widget.upload_list:
                this.addViewUploadList(fm, containerId, addRootView);
                break;
            case widget.video_setting:
                this.addViewVideoSetting(fm, containerId, addRootView);
                break;
            case widget.like_share:
                this.addViewLikeShare(fm, containerId, addRootView);
                break;
            case widget.message_switch:
                this.addViewMessageSwitch(fm, containerId, addRootView);
                break;
            case widget.empty_history:
                this.addViewEmptyHistory(fm, containerId, addRootView);
                break;
            case widget.contact_and_blacklist:
                this.addViewContactAndBlacklist(fm, containerId, addRootView);
                break;
            case widget.email_and_password:
                this.addViewEmailAndPassword(fm, containerId, addRootView);
                break;
            case widget.change_email:
                this.addViewChangeEmail(fm, containerId, addRootView);
                break;
            case widget.change_password:
                this.addViewChangePassword(fm, containerId, addRootView);
                break;
            case widget.edit_user_profile_readonly:
                this.addViewEditUserProfileReadonly(fm, containerId, (EditUserProfileReadonlyData) extra, addRootView);
                break;
            case widget.edit_user_profile_multilines:
                this.addViewEditUserProfileMultiLines(fm, containerId, (EditUserProfileMultiLinesData) extra, addRootView);
                break;
            case widget.edit_user_profile_gender:
                this.addViewEditUserProfileGender(fm, containerId, (EditUserProfileMultiLinesData) extra, addRootView);
                break;
            case widget.edit_user_profile_birthday:
                this.addViewEditUserProfileBirthday(fm, containerId, (EditUserProfileBirthdayData) extra, addRootView);
                break;
            case widget.feedback:
                // The feedback screen is a separate activity started through FeedbackAgent from
                // the current activity, so nothing is placed in the container and back navigation
                // is handled by that activity.
                Activity activity = AppManager.getInstance().currentActivity();
                FeedbackAgent agent = new FeedbackAgent(activity);
                agent.startFeedbackActivity();
                break;
            case widget.message_list:
                this.addViewMessageList(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.post_hi_message:
                this.addViewHiMessage(fm, containerId, (Bundle) extra, addRootView);
                break;
            case widget.publish_video:
                this.addViewPublishVideo(fm, containerId, (Bundle) extra, addRootView);
                break;
            default:
                // Ids without a builder end here: a short toast shows a default notice, or extra
                // itself when the caller passed a String, which lets a caller supply its own
                // message for a page that is not available.
                String tip = "暂未开启，敬请期待";
                if (extra instanceof String) {
                    tip = (String) extra;
                }
                Toast.makeText(App.getApp().getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void dismissViewExceptBottom(FragmentManager fm, int containerId) {
        // Returns the container to the first page that was pushed over, the one at stack index 0,
        // discarding every page above it. Nothing happens when the stack is empty.
        Stack<Fragment> stack = this.getStack(containerId);
        if (stack.size() > 0) {
            // Looked up before the replace so it still names the fragment on screen; this is the
            // one passed to realDestroy below.
            Fragment curFragment = fm.findFragmentByTag(String.valueOf(containerId));
            Fragment bottomFragment = stack.get(0);
            FragmentTransaction ft = fm.beginTransaction();
            // 反向动画
            ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            // Reusing the container tag makes the bottom fragment the one later calls find as
            // current once the transaction runs.
            ft.replace(containerId, bottomFragment, String.valueOf(containerId));
            ft.commit();
            if (curFragment instanceof BaseFragment) {
                ((BaseFragment)curFragment).realDestroy();
            }
            // 清理栈，直到栈底的fragment
            while (true) {
                // Pops from the top down and stops right after popping the bottom fragment, so the
                // stack ends empty, matching the rule that the shown fragment is not kept on it.
                // Fragments above the bottom get realDestroy; the bottom does not, since it is now
                // shown. Example: stack [A, B, C] with D shown: D is destroyed, C and B are popped
                // and destroyed, A is popped and the loop ends with A shown.
                Fragment destroyFragment = stack.pop();
                if (destroyFragment == null) {
                    break;
                }
                if (bottomFragment == destroyFragment) {
                    break;
                }
                if (destroyFragment instanceof BaseFragment) {
                    ((BaseFragment)destroyFragment).realDestroy();
                }
            }
        }
    }

    public boolean popBackView(FragmentActivity activity, int containerId) {
        // Shortcut that passes refresh as false.
        return popBackView(activity, containerId, false);
    }

    public boolean popBackView(FragmentActivity activity, int containerId, boolean refresh) {
        LogUtil.i(TAG, String.format("popBackView: containerId=%d", containerId));
        // Uses the activity's support FragmentManager, the same one the add methods are given.
        return popBackView(activity.getSupportFragmentManager(), containerId, refresh);
    }

    public boolean popBackView(FragmentManager fm, int containerId, boolean refresh) {
        // Returns true when a previous page was put back and false when the stack was empty, in
        // which case nothing changes and the caller has to deal with the back action itself.
        boolean b = false;
        Stack<Fragment> stack = this.getStack(containerId);
        if (stack.size() > 0) {
            // Read before the transaction, because after the replace this tag names the restored
            // fragment instead.
            Fragment destroyFragment = fm.findFragmentByTag(String.valueOf(containerId));
            // The top of the stack is the page shown just before the current one. It is popped
            // rather than peeked because, once shown again, it is tracked only by the tag.
            Fragment curFragment = stack.pop();
            FragmentTransaction ft = fm.beginTransaction();
            // 反向动画
            ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            ft.replace(containerId, curFragment, String.valueOf(containerId));
            ft.commit();
            // realDestroy runs right after commit, which schedules the transaction rather than
            // running it at once, so the outgoing fragment may still be attached at that moment.
            if (destroyFragment instanceof BaseFragment) {
                ((BaseFragment) destroyFragment).realDestroy();
            }
            // The restored fragment is told to refresh every time it comes back, so it can show
            // changes made on the page that was above it.
            if (curFragment instanceof BaseFragment) {
                ((BaseFragment) curFragment).refresh();
            }
            b = true;
        }
        return b;
    }

    /**
     * 各个入口点
     */
    private void addViewSearchList(FragmentManager fm, int containerId, boolean addRootView) {
        // Each builder follows the same pattern: create the fragment, give it the container id,
        // copy values from the extra argument, and pass addRootView through to addFragment
        // unchanged.
        SearchListFragment searchListFragment = new SearchListFragment();
        searchListFragment.setContainerId(containerId);
        addFragment(fm, containerId, searchListFragment, addRootView);
    }

    /**
     * 我的
     */
    private void addViewMyList(FragmentManager fm, int containerId, boolean addRootView) {
        MyListFragment myListFragment = new MyListFragment();
        myListFragment.setContainerId(containerId);
        addFragment(fm, containerId, myListFragment, addRootView);
    }

    /**
     * 常规设置
     */
    private void addViewNormalSettingList(FragmentManager fm, int containerId, boolean addRootView) {
        NormalSettingListFragment normalSettingListFragment = new NormalSettingListFragment();
        normalSettingListFragment.setContainerId(containerId);
        addFragment(fm, containerId, normalSettingListFragment, addRootView);
    }

    /**
     * 关于
     */
    private void addViewAbout(FragmentManager fm, int containerId, boolean addRootView) {
        AboutFragment aboutFragment = new AboutFragment();
        aboutFragment.setContainerId(containerId);
        addFragment(fm, containerId, aboutFragment, addRootView);
    }

    /**
     * 浏览器
     */
    private void addViewWeb(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        // Both values come from the Bundle and a missing key yields null. jumpTo supplies only
        // url, so a web page opened from an http link gets a null title.
        String title = bundle.getString("title");
        String url = bundle.getString("url");
        WebFragment webFragment = new WebFragment();
        webFragment.setContainerId(containerId);
        webFragment.setTitle(title);
        webFragment.setUrl(url);
        addFragment(fm, containerId, webFragment, addRootView);
    }

    /**
     * 附近的用户
     */
    private void addViewNearUserList(FragmentManager fm, int containerId, boolean addRootView) {
        // Builds the Bundle a user_list caller would pass and reuses addViewUserList.
        // show_plaza_menu is left out, so it reads as false there.
        Bundle bundle = new Bundle();
        bundle.putString("url", "/near_user?&count=20&relative=after");
        bundle.putBoolean("need_gps", true);
        bundle.putString("title", "附近的人");
        addViewUserList(fm, containerId, bundle, addRootView);
    }

    /**
     * 用户列表
     */
    private void addViewUserList(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        // The Bundle must be non-null. Missing boolean keys read as false and missing string keys
        // as null, so a caller only needs to set what differs from those defaults.
        String baseUrl = bundle.getString("url");
        boolean needGps = bundle.getBoolean("need_gps");
        String title = bundle.getString("title");
        boolean showPlazaMenu = bundle.getBoolean("show_plaza_menu");
        UserListFragment userListFragment = new UserListFragment();
        userListFragment.setContainerId(containerId);
        userListFragment.setBaseUrl(baseUrl);
        userListFragment.setNeedGps(needGps);
        userListFragment.setHeaderTitle(title);
        userListFragment.setShowPlazaMenu(showPlazaMenu);
        addFragment(fm, containerId, userListFragment, addRootView);
    }

    /**
     * 搜索用户
     */
    private void addViewSearchUser(FragmentManager fm, int containerId, boolean addRootView) {
        SearchUserFragment searchUserFragment = new SearchUserFragment();
        searchUserFragment.setContainerId(containerId);
        addFragment(fm, containerId, searchUserFragment, addRootView);
    }

    /**
     * Hi消息
     */
    private void addViewHiMessage(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        // The Bundle must be non-null. The id key here is the camel-case userId, unlike the
        // user_id key read by the user diary page.
        String userId = bundle.getString("userId");
        HiMessageFragment hiMessageFragment = new HiMessageFragment();
        hiMessageFragment.setContainerId(containerId);
        hiMessageFragment.setUserId(userId);
        // 2 a greeting, 3 accepting one: the page posts only with one of them
        hiMessageFragment.setType(bundle.getInt("type"));
        addFragment(fm, containerId, hiMessageFragment, addRootView);
    }

    /**
     * 搜索视频
     */
    private void addViewSearchVideo(FragmentManager fm, int containerId, boolean addRootView) {
        SearchVideoFragment searchVideoFragment = new SearchVideoFragment();
        searchVideoFragment.setContainerId(containerId);
        addFragment(fm, containerId, searchVideoFragment, addRootView);
    }

    /**
     * 视频列表
     */
    private void addViewVideoList(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        // jumpTo builds this Bundle for links to a single blog, with a user_video_list url and
        // hide_more_button true; without the key the button stays shown.
        String baseUrl = bundle.getString("url");
        boolean hideMoreButton = bundle.getBoolean("hide_more_button");
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.setContainerId(containerId);
        videoListFragment.setBaseUrl(baseUrl);
        videoListFragment.setHideMoreButton(hideMoreButton);
        addFragment(fm, containerId, videoListFragment, addRootView);
    }

    /**
     * 关注用户的视频列表
     */
    private void addViewMyFollowUserVideoList(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        // The current user's id is read before the Bundle is checked, so a current user must exist
        // even when the Bundle overrides the url. With user id 42 the default is
        // /my_follow_user_video_list?count=20&relative=after&user_id=42. A null Bundle is allowed
        // and keeps that default.
        String userId = App.getApp().getCurMisanixUser().getUserId();
        String baseUrl = "/my_follow_user_video_list?count=20&relative=after&user_id=" + userId;
        // the video search hands its own list ("url") to this page
        if (bundle != null && bundle.getString("url") != null) {
            baseUrl = bundle.getString("url");
        }
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.setContainerId(containerId);
        videoListFragment.setBaseUrl(baseUrl);
        addFragment(fm, containerId, videoListFragment, addRootView);
    }

    /**
     * 用户日记（用户信息与其上传的所有视频）
     */
    private void addViewUserDiary(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        String userId = bundle.getString("user_id");
        String nickname = bundle.getString("nickname");
        UserDiaryFragment userDiaryFragment = new UserDiaryFragment();
        userDiaryFragment.setContainerId(containerId);
        // opened from a video page: a follow from here names the video too
        userDiaryFragment.set_isFollower(bundle.getBoolean("follower"));
        userDiaryFragment.setVid(bundle.getString("vid"));
        // A user id wins over a nickname. With neither present the fragment gets only the
        // container id and the two values set above.
        if (userId != null) {
            userDiaryFragment.setUserId(userId);
        } else if (nickname != null) {
            userDiaryFragment.setNickname(nickname);
        }
        addFragment(fm, containerId, userDiaryFragment, addRootView);
    }

    /**
     * 视频瀑布流
     */
    private void addViewVideoWaterfall(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        // Every key is optional: booleans default to false and strings to null, but the Bundle
        // itself must be non-null.
        String baseUrl = bundle.getString("url");
        String title = bundle.getString("title");
        boolean denyRefresh = bundle.getBoolean("deny_refresh");
        boolean showPlazaMenu = bundle.getBoolean("show_plaza_menu");
        boolean denyGenderFilter = bundle.getBoolean("deny_gender_filter");
        String nullImageName = bundle.getString("null_image");
        String adUrl = bundle.getString("ad_url");
        VideoWaterfallFragment videoWaterfallFragment = new VideoWaterfallFragment();
        videoWaterfallFragment.setContainerId(containerId);
        videoWaterfallFragment.setBaseUrl(baseUrl);
        videoWaterfallFragment.setHeaderTitle(title);
        videoWaterfallFragment.setDenyRefresh(denyRefresh);
        videoWaterfallFragment.setShowPlazaMenu(showPlazaMenu);
        videoWaterfallFragment.setDenyGenderFilter(denyGenderFilter);
        videoWaterfallFragment.setNullImage(nullImageName);
        videoWaterfallFragment.setAdUrl(adUrl);
        addFragment(fm, containerId, videoWaterfallFragment, addRootView);
    }

    /**
     * 视频评论列表
     */
    private void addViewCommentList(FragmentManager fm, int containerId, String blogId, boolean addRootView) {
        // extra is the blog id String itself, not a Bundle, and it is appended as-is: blog id 123
        // gives /blog_comment_list?count=20&relative=after&blog_id=123. The same id is also set on
        // the fragment on its own.
        String url = "/blog_comment_list?count=20&relative=after&blog_id=" + blogId;
        CommentListFragment commentListFragment = new CommentListFragment();
        commentListFragment.setContainerId(containerId);
        commentListFragment.setBaseUrl(url);
        commentListFragment.setBlogId(blogId);
        addFragment(fm, containerId, commentListFragment, addRootView);
    }

    /**
     * 视频评论输入
     */
    private void addViewCommentInput(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        // Unlike most builders this accepts a null Bundle, in which case blog id, comment id and
        // default text all stay null.
        String blogId = null;
        String commentId = null;
        String defaultContent = null;
        if (bundle != null) {
            blogId = bundle.getString("blog_id");
            commentId = bundle.getString("comment_id");
            defaultContent = bundle.getString("default_content");
        }
        // comment_id为评论ID
        CommentInputFragment commentInputFragment = new CommentInputFragment();
        commentInputFragment.setContainerId(containerId);
        commentInputFragment.setBlogId(blogId);
        commentInputFragment.setCommentId(commentId);
        commentInputFragment.setDefaultContent(defaultContent);
        addFragment(fm, containerId, commentInputFragment, addRootView);
    }

    /**
     * 陌生人消息（最近联系人）
     */
    private void addViewChatTopList(FragmentManager fm, int containerId, boolean addRootView) {
        ChatTopListFragment chatTopListFragment = new ChatTopListFragment();
        chatTopListFragment.setContainerId(containerId);
        addFragment(fm, containerId, chatTopListFragment, addRootView);
    }

    /**
     * 举报
     */
    private void addViewReportInput(FragmentManager fm, int containerId, Bundle bundle, boolean addRootView) {
        ReportInputFragment reportInputFragment = new ReportInputFragment();
        reportInputFragment.setContainerId(containerId);
        // The Bundle must be non-null; a missing report_type or report_id reaches the fragment as
        // null.
        reportInputFragment.setReportType(bundle.getString("report_type"));
        reportInputFragment.setReportId(bundle.getString("report_id"));
        addFragment(fm, containerId, reportInputFragment, addRootView);
    }

    /**
     * 登出
     */
    private void doLogout() {
        // Logout happens only when the activity AppManager reports as current is a MainActivity;
        // otherwise the call does nothing and shows no message.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity)activity;
            mainActivity.logout();
        }
    }

    /**
     * 用户简介页面
     */
    private void addViewUserProfile(FragmentManager fm, int containerId, String userId, boolean addRootView) {
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setContainerId(containerId);
        // For user_profile the extra is the user id String, set here without any check.
        userProfileFragment.setUserId(userId);
        addFragment(fm, containerId, userProfileFragment, addRootView);
    }

    /**
     * 上传列表
     */
    private void addViewUploadList(FragmentManager fm, int containerId, boolean addRootView) {
        // Settings pages from here on take no extra: they need only the container id.
        UploadListFragment uploadListFragment = new UploadListFragment();
        uploadListFragment.setContainerId(containerId);
        addFragment(fm, containerId, uploadListFragment, addRootView);
    }

    /**
     * 视频设置
     */
    private void addViewVideoSetting(FragmentManager fm, int containerId, boolean addRootView) {
        VideoSettingFragment videoSettingFragment = new VideoSettingFragment();
        videoSettingFragment.setContainerId(containerId);
        addFragment(fm, containerId, videoSettingFragment, addRootView);
    }

    /**
     * 赞和分享
     */
    private void addViewLikeShare(FragmentManager fm, int containerId, boolean addRootView) {
        LikeShareFragment likeShareFragment = new LikeShareFragment();
        likeShareFragment.setContainerId(containerId);
        addFragment(fm, containerId, likeShareFragment, addRootView);
    }

    /**
     * 消息提醒
     */
    private void addViewMessageSwitch(FragmentManager fm, int containerId, boolean addRootView) {
        MessageSwitchFragment messageSwitchFragment = new MessageSwitchFragment();
        messageSwitchFragment.setContainerId(containerId);
        addFragment(fm, containerId, messageSwitchFragment, addRootView);
    }

    /**
     * 清空历史记录
     */
    private void addViewEmptyHistory(FragmentManager fm, int containerId, boolean addRootView) {
        EmptyHistoryFragment emptyHistoryFragment = new EmptyHistoryFragment();
        emptyHistoryFragment.setContainerId(containerId);
        addFragment(fm, containerId, emptyHistoryFragment, addRootView);
    }

    /**
     * 联系人和黑名单
     */
    private void addViewContactAndBlacklist(FragmentManager fm, int containerId, boolean addRootView) {
        ContactAndBlacklistFragment contactAndBlacklistFragment = new ContactAndBlacklistFragment();
        contactAndBlacklistFragment.setContainerId(containerId);
        addFragment(fm, containerId, contactAndBlacklistFragment, addRootView);
    }

    /**
     * 邮件和密码
     */
    private void addViewEmailAndPassword(FragmentManager fm, int containerId, boolean addRootView) {
        EmailAndPasswordFragment emailAndPasswordFragment = new EmailAndPasswordFragment();
        emailAndPasswordFragment.setContainerId(containerId);
        addFragment(fm, containerId, emailAndPasswordFragment, addRootView);
    }

    /**
     * 修改邮箱
     */
    private void addViewChangeEmail(FragmentManager fm, int containerId, boolean addRootView) {
        ChangeEmailFragment changeEmailFragment = new ChangeEmailFragment();
        changeEmailFragment.setContainerId(containerId);
        addFragment(fm, containerId, changeEmailFragment, addRootView);
    }

    /**
     * 修改密码
     */
    private void addViewChangePassword(FragmentManager fm, int containerId, boolean addRootView) {
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        changePasswordFragment.setContainerId(containerId);
        addFragment(fm, containerId, changePasswordFragment, addRootView);
    }

    /**
     * 编辑用户信息（只读）
     */
    private void addViewEditUserProfileReadonly(FragmentManager fm, int containerId,
                                EditUserProfileReadonlyData data, boolean addRootView) {
        // The data object is handed over exactly as addView received it in extra.
        EditUserProfileReadonlyFragment fragment = new EditUserProfileReadonlyFragment();
        fragment.setContainerId(containerId);
        fragment.setData(data);
        addFragment(fm, containerId, fragment, addRootView);
    }

    /**
     * 编辑用户信息（多行）
     */
    private void addViewEditUserProfileMultiLines(FragmentManager fm, int containerId,
                                EditUserProfileMultiLinesData data, boolean addRootView) {
        EditUserProfileMultiLinesFragment fragment = new EditUserProfileMultiLinesFragment();
        fragment.setContainerId(containerId);
        fragment.setData(data);
        addFragment(fm, containerId, fragment, addRootView);
    }

    /**
     * 编辑用户信息（性别）
     */
    private void addViewEditUserProfileGender(FragmentManager fm, int containerId,
                                EditUserProfileMultiLinesData data, boolean addRootView) {
        EditUserProfileGenderFragment fragment = new EditUserProfileGenderFragment();
        fragment.setContainerId(containerId);
        fragment.setData(data);
        addFragment(fm, containerId, fragment, addRootView);
    }

    /**
     * 编辑用户信息（生日）
     */
    private void addViewEditUserProfileBirthday(FragmentManager fm, int containerId,
                                    EditUserProfileBirthdayData data, boolean addRootView) {
        EditUserProfileBirthdayFragment fragment = new EditUserProfileBirthdayFragment();
        fragment.setContainerId(containerId);
        fragment.setData(data);
        addFragment(fm, containerId, fragment, addRootView);
    }

    /**
     * 消息列表
     */
    private void addViewMessageList(FragmentManager fm, int containerId,
                                            Bundle bundle, boolean addRootView) {
        // The Bundle must be non-null; url and title may each be missing and then reach the
        // fragment as null.
        String baseUrl = bundle.getString("url");
        String title = bundle.getString("title");
        MessageListFragment fragment = new MessageListFragment();
        fragment.setContainerId(containerId);
        fragment.setBaseUrl(baseUrl);
        fragment.setHeaderTitle(title);
        addFragment(fm, containerId, fragment, addRootView);
    }

    /**
     * 发布器
     */
    private void addViewPublishVideo(FragmentManager fm, int containerId,
                                    Bundle bundle, boolean addRootView) {
        // The Bundle must be non-null; a missing video_uuid reaches the fragment as null.
        String videoUuid = bundle.getString("video_uuid");
        PublishFragment fragment = new PublishFragment();
        fragment.setContainerId(containerId);
        fragment.setVideoUuid(videoUuid);
        addFragment(fm, containerId, fragment, addRootView);

    }

    /**
     * Three outcomes. With nothing tagged in the container the fragment is simply added and the
     * stack is untouched. With addRootView true it replaces the shown fragment and the stack is
     * emptied. Otherwise the shown fragment is pushed, the new one gets a return button and slides
     * in from the right. Every path tags the fragment with the container id so later calls can
     * find it.
     */
    public void addFragment(FragmentManager fm, int containerId, Fragment fragment, boolean addRootView) {
        // Done before the transaction so the fragment already holds the container fragment
        // registered for this container id when it is attached.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setContainerFragment(FragmentContainerManager.getInstance().getContainerFragment(containerId));
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The tag, not the stack, tells whether the container already shows something.
        Fragment curFragment = fm.findFragmentByTag(String.valueOf(containerId));
        if (curFragment == null) {
            ft.add(containerId, fragment, String.valueOf(containerId));
        } else {
            if (addRootView) {
                // 将栈中的先销毁，然后将当前view设为新的root
                ft.replace(containerId, fragment, String.valueOf(containerId));
                // 清空栈
                Stack stack = getStack(containerId);
                // Every stacked fragment is popped and passed to realDestroy, so popBackView
                // cannot bring back a page from before the new root.
                if (stack != null && stack.size() > 0) {
                    while(!stack.empty()) {
                        Fragment destroyFragment = (Fragment) stack.pop();
                        if (destroyFragment instanceof BaseFragment) {
                            ((BaseFragment)destroyFragment).realDestroy();
                        }
                    }
                }
            } else {
                // The shown fragment is saved on the stack, not destroyed, so popBackView can put
                // it back.
                addToStack(containerId, curFragment);
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment)fragment).addTitleReturnButton();
                }
                // Forward animation; popBackView and dismissViewExceptBottom use the mirrored pair
                // so a page leaves the way it came in.
                ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                ft.replace(containerId, fragment, String.valueOf(containerId));
            }
        }
        // One commit covers all three branches, including the plain add.
        ft.commit();
    }

    private Stack<Fragment> getStack(Integer containerId) {
        // An empty stack is created and stored on first use, so callers never receive null.
        Stack<Fragment> fragmentStack = _fragmentStacks.get(containerId);
        if (fragmentStack == null) {
            fragmentStack = new Stack<Fragment>();
            _fragmentStacks.put(containerId, fragmentStack);
        }
        return fragmentStack;
    }

    private void addToStack(int containerId, Fragment curFragment) {
        Stack<Fragment> fragmentStack = getStack(containerId);
        // Stack.add appends at the end, which is the top that pop returns, so the most recently
        // hidden page is restored first.
        fragmentStack.add(curFragment);
    }

    /**
     * 根据URL之类的结构进入对应视图
     * misanix://user_diary/key/value/...
     * misanix://video_list/blog_id/123
     * wpweipai://video_list?blog_id=123
     * misanix-action://show_record/tag/ABC
     * http://...（在浏览器视图中打开）
     */
    public static void jumpTo(FragmentManager fragmentManager, int containerId, String urlStr) {
        // Static, so it goes through the shared instance. Scheme and host checks are exact,
        // case-sensitive string equality, and an unknown or missing scheme, an unknown host or a
        // link without its needed value opens nothing and shows no message.
        Uri uri = Uri.parse(urlStr);
        String scheme = uri.getScheme();
        if (scheme != null) {
            // 调用保留链接
            if (scheme.equals("misanix")) {
                String host = uri.getHost();
                if ("user_diary".equals(host)) {
                    String path = uri.getPath();
                    // 取数据
                    if (path != null) {
                        // Only paths starting with a slash are used; the slash is removed before
                        // splitting into key and value parts.
                        if (path.startsWith("/")) {
                            path = path.substring(1);
                            Bundle bundle = new Bundle();
                            // split drops trailing empty strings, so /user_id/42/ gives the same
                            // two parts as /user_id/42, while a bare / gives one empty part and is
                            // ignored.
                            String[] paths = path.split("/");
                            // Pairs are read only from an even, non-zero count:
                            // /user_id/42/nickname/bob gives user_id=42 and nickname=bob, while
                            // /user_id alone opens nothing.
                            if (paths.length > 0 && paths.length % 2 == 0) {
                                for (int i = 0; i < paths.length / 2; i++) {
                                    bundle.putString(paths[i * 2], paths[i * 2 + 1]);
                                }
                                // Keys go into the Bundle unchanged, so they must match the keys
                                // addViewUserDiary reads, such as user_id or nickname.
                                FragManager.getInstance().addView(fragmentManager,
                                        widget.user_diary,
                                        containerId,
                                        bundle);
                            }
                        }
                    }
                } else if ("video_list".equals(host)) {
                    String path = uri.getPath();
                    if (path != null) {
                        if (path.startsWith("/")) {
                            path = path.substring(1);
                            Bundle bundle = new Bundle();
                            String[] paths = path.split("/");
                            Map<String, String> queryData = new HashMap<String, String>();
                            // An odd count leaves queryData empty, so blog_id below is null and
                            // nothing opens.
                            if (paths.length > 0 && paths.length % 2 == 0) {
                                for (int i = 0; i < paths.length / 2; i++) {
                                    queryData.put(paths[i * 2], paths[i * 2 + 1]);
                                }
                            }
                            String blogId = queryData.get("blog_id");
                            if (blogId != null) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("url", "/user_video_list?blog_id=" + blogId);
                                bundle1.putBoolean("hide_more_button", true);
                                FragManager.getInstance().addView(fragmentManager,
                                        widget.video_list,
                                        containerId,
                                        bundle1);
                            }
                        }
                    }
                }
            } else if (scheme.equals("http")) {
                // Only the http scheme opens the web page; the whole link string goes in as url
                // and no title is set.
                Bundle bundle = new Bundle();
                bundle.putString("url", urlStr);
                FragManager.getInstance().addView(fragmentManager,
                        widget.web,
                        containerId,
                        bundle);
            } else if (scheme.equals("wpweipai")) {
                if ("video_list".equals(uri.getHost())) {
                    String blogId = uri.getQueryParameter("blog_id");
                    if (blogId != null) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("url", "/user_video_list?blog_id=" + blogId);
                        bundle1.putBoolean("hide_more_button", true);
                        FragManager.getInstance().addView(fragmentManager,
                                widget.video_list,
                                containerId,
                                bundle1);
                    }
                }
            } else if (scheme.equals("misanix-action")) {
                if ("show_record".equals(uri.getHost())) {
                    // tag stays null unless the path holds a tag pair, and the record sheet is
                    // still opened with that null.
                    String tag = null;
                    String path = uri.getPath();
                    if (path != null) {
                        if (path.startsWith("/")) {
                            path = path.substring(1);
                            String[] paths = path.split("/");
                            Map<String, String> queryData = new HashMap<String, String>();
                            if (paths.length > 0 && paths.length % 2 == 0) {
                                for (int i = 0; i < paths.length / 2; i++) {
                                    queryData.put(paths[i * 2], paths[i * 2 + 1]);
                                }
                            }
                            // The value is wrapped in #, so /tag/ABC gives #ABC#.
                            String t = queryData.get("tag");
                            if (t != null) {
                                tag = "#" + t + "#";
                            }
                        }
                    }
                    // Only a MainActivity in front can show the record sheet; with any other
                    // current activity the link is ignored.
                    Context activity = AppManager.getInstance().currentActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.popupRecordActionSheet(tag);
                    }
                }
            }
        }
    }
}
