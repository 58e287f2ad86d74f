/*
 * Builds fixed label strings that name an analytics event by channel, screen and user action. Each
 * nested class groups one screen: its PAGE joins MainApplication.CHANNEL_STR, a double underscore
 * and the screen name, and every other field appends two spaces and an action name to that PAGE. A
 * label therefore has the shape channel__screen␣␣action, so the same action text under two screens
 * still yields two distinct labels. Nothing here sends events or holds mutable state; callers only
 * read these constants.
 */
package com.misanix.weipaipro.util;

import com.misanix.weipaipro.activity.MainApplication;

/**
 * Holds only nested classes of constants and has no members of its own, so callers always reach a
 * label through the nested class, as in EventUtil.LOGIN.LOGIN_QQ.
 */
public class EventUtil {
    /**
     * Labels for the sign-up flow, with the screen name 注册 (register).
     */
    public static class REGIST {
        /**
         * Each PAGE is a static final field, so its value is computed once, at the latest when its
         * nested class is first initialized, and keeps whatever CHANNEL_STR held then. The double
         * underscore is the only mark between channel and screen name, so any code that splits a
         * label depends on it.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "注册";
        /**
         * Two spaces separate screen and action; with a channel string C this becomes "C__注册
         * 手机注册". No screen or action text in this file contains two spaces in a row, so that gap
         * splits a label cleanly.
         */
        public static final String REGIST_MOBILE = PAGE + "  " + "手机注册";
        public static final String REGIST_COMPLETE_PROFILE_INFO = PAGE + "  "
                + "完善资料";
    }

    // 登录界面统计
    public static class LOGIN {
        /**
         * The LOGIN labels differ only in the action text, one per sign-in route.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "登录";
        public static final String LOGIN_WECHAT = PAGE + "  " + "微信登录";
        public static final String LOGIN_SINA = PAGE + "  " + "新浪微博登录";
        public static final String LOGIN_QQ = PAGE + "  " + "QQ登录";
        public static final String LOGIN_FACEBOOK = PAGE + "  " + "facebook登录";
        /**
         * Stands for signing in with an existing account rather than a third-party one, matching
         * the action text 已有帐号登录.
         */
        public static final String LOGIN_OTHER_ACCOUNT = PAGE + "  " + "已有帐号登录";
    }

    // 忘记密码
    public static class FORGET_PASSWORD {
        /**
         * The screen name and the first action below are the same text, 忘记密码.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "忘记密码";
        /**
         * Legal even though it shares its name with the enclosing class, because Java keeps field
         * names and type names apart. With channel C the value is "C__忘记密码  忘记密码", where the
         * screen name appears twice.
         */
        public static final String FORGET_PASSWORD = PAGE + "  " + "忘记密码";
        public static final String FORGET_PASSWORD_BY_EMAIL = PAGE + "  "
                + "邮件找回密码";
        public static final String FORGET_PASSWORD_BY_MOBILE = PAGE + "  "
                + "短信找回密码";
        public static final String FORGET_RESET_PASSWORD = PAGE + "  "
                + "重设密码";
    }

    // 首页
    public static class HOME {
        /**
         * Labels for the home screen; the blank lines group the square tab, the followed and
         * same-city tabs, and the entry points to other screens.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "首页";
        public static final String HOME_SQUARE = PAGE + "  " + "广场";
        public static final String HOME_SQUARE_PULL_DOWN = PAGE + "  "
                + "广场下拉";

        /**
         * Both this label and HOME_MINE_CITY begin with the HOME prefix, so tab switches on the
         * home screen report under the same screen.
         */
        public static final String HOME_MINE_SUBSCRIBE = PAGE + "  " + "我的关注";
        public static final String HOME_MINE_CITY = PAGE + "  " + "同城";

        public static final String HOME_SLIDE_MENU = PAGE + "  " + "侧边栏";
        public static final String HOME_RECORD_VIDEO = PAGE + "  " + "视频录制";
        public static final String HOME_RECORD_OPEN_VIDEO = PAGE + "  "
                + "视频播放";
    }

    // 侧边栏
    public static class SLIDE_MENU {
        /**
         * The text 侧边栏 also ends HOME.HOME_SLIDE_MENU. There it is an action on the home screen,
         * and here it names the whole menu screen, so the two full labels differ.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "侧边栏";
        public static final String SLIDE_MENU_SEARCH = PAGE + "  " + "搜索";
        public static final String SLIDE_MENU_BUY_VIP = PAGE + "  " + "开通VIP";
        /**
         * The action text 翻牌子 equals the screen name of VERIFY_VIDEO.PAGE, yet the full labels
         * differ because their prefixes do.
         */
        public static final String SLIDE_MENU_VERIFY_VIDEO = PAGE + "  "
                + "翻牌子";
        public static final String SLIDE_MENU_VIP_CENTER = PAGE + "  "
                + "VIP中心";
        public static final String SLIDE_MENU_MESSAGE_CENTER = PAGE + "  "
                + "消息中心";
        public static final String SLIDE_MENU_SETTING = PAGE + "  " + "设置";
    }

    // 视频搜索界面
    public static class SEARCH {
        /**
         * The search screen has a single action label, for searching videos or users.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "搜索";
        public static final String SEARCH_VIDEO_OR_USER = PAGE + "  "
                + "搜索视频或用户";
    }

    // 翻牌子页面
    public static class VERIFY_VIDEO {
        /**
         * The screen name here matches the slide-menu action text that opens it, and the one
         * action records playback on that screen.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "翻牌子";
        public static final String VERIFY_VIDEO_PLAY = PAGE + "  "
                + "翻牌子视频播放";
    }

    // 个人中心
    public static class USER_CENTER {
        /**
         * The screen text is 个人主页, so reports show that name rather than the class name.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "个人主页";
        public static final String USER_CENTER_SUBSCRIBE = PAGE + "  " + "关注";
        public static final String USER_CENTER_UNSUBSCRIBE = PAGE + "  "
                + "取消关注";
        public static final String USER_CENTER_SAY_HI = PAGE + "  " + "打招呼";
        public static final String USER_CENTER_SAY_HI_SUCCESS = PAGE + "  "
                + "打招呼成功";
        public static final String USER_CENTER_REPORT_USER = PAGE + "  "
                + "个人主页举报";
        public static final String USER_CENTER_FOLLOWER = PAGE + "  " + "关注列表";
        public static final String USER_CENTER_FANS = PAGE + "  " + "粉丝列表";
        public static final String USER_CENTER_GIFTS = PAGE + "  " + "礼物列表";
        public static final String USER_CENTER_MODIFY_INFO = PAGE + "  "
                + "编辑资料";
        public static final String USER_CENTER_SAVE_MODIFY_INFO = PAGE + "  "
                + "保存资料";
        public static final String USER_CENTER_UPLOAD_HEAD = PAGE + "  "
                + "上传新头像";
        public static final String USER_CENTER_HEAD_FROM_CAMERA = PAGE + "  "
                + "拍照";
        public static final String USER_CENTER_HEAD_FROM_ABLUM = PAGE + "  "
                + "相册选择头像";
        public static final String USER_CENTER_DRAG_HEAD = PAGE + "  " + "拖动头像";
        public static final String USER_CENTER_DELETE_HEAD = PAGE + "  " + "删除头像";
        public static final String USER_CENTER_CHANGE_HEAD = PAGE + "  " + "替换头像";

        /**
         * These four labels use lowercase suffixes in their field names; callers must spell them
         * exactly, since Java names are case-sensitive.
         */
        public static final String USER_CENTER_MODIFY_name = PAGE + "  " + "修改昵称";
        public static final String USER_CENTER_MODIFY_gender = PAGE + "  "
                + "修改性别";
        public static final String USER_CENTER_MODIFY_age = PAGE + "  " + "修改年龄";
        public static final String USER_CENTER_MODIFY_mood = PAGE + "  " + "修改心情";

    }

    // 设置页面
    public static class SETTING_CENTER {
        /**
         * The screen text is 设置中心, while SLIDE_MENU.SLIDE_MENU_SETTING records the tap with the
         * shorter action text 设置.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "设置中心";

        public static final String SETTING_CENTER_MINE_ACCOUNT = PAGE + "  "
                + "我的账号";
        /**
         * Every account action below, such as logout or binding and unbinding of each platform,
         * shares the one SETTING_CENTER prefix, so only the action text tells them apart.
         */
        public static final String SETTING_CENTER_MINE_ACCOUNT_LOGOUT = PAGE
                + "  " + "退出登录";
        public static final String SETTING_CENTER_MINE_ACCOUNT_BUY_VIP = PAGE
                + "  " + "开通VIP";
        public static final String SETTING_CENTER_MINE_ACCOUNT_BIND_SINA = PAGE
                + "  " + "绑定新浪微博";
        public static final String SETTING_CENTER_MINE_ACCOUNT_BIND_QQ = PAGE
                + "  " + "绑定QQ";
        public static final String SETTING_CENTER_MINE_ACCOUNT_BIND_WECHAT = PAGE
                + "  " + "绑定微信";
        public static final String SETTING_CENTER_MINE_ACCOUNT_BIND_MOBILE = PAGE
                + "  " + "绑定手机";
        public static final String SETTING_CENTER_MINE_ACCOUNT_UNBIND_SINA = PAGE
                + "  " + "解绑新浪微博";
        public static final String SETTING_CENTER_MINE_ACCOUNT_UNBIND_QQ = PAGE
                + "  " + "解绑QQ";
        public static final String SETTING_CENTER_MINE_ACCOUNT_UNBIND_WECHAT = PAGE
                + "  " + "解绑微信";
        public static final String SETTING_CENTER_MINE_ACCOUNT_UNBIND_MOBILE = PAGE
                + "  " + "解绑手机";

        /**
         * The blank lines split the settings labels into groups: general, video, about, feedback,
         * and maintenance actions.
         */
        public static final String SETTING_CENTER_COMMON_SET = PAGE + "  "
                + "通用设置";

        public static final String SETTING_CENTER_VIDEO_SET = PAGE + "  "
                + "视频设置";

        public static final String SETTING_CENTER_ABOUT_MISANIX = PAGE + "  "
                + "关于微拍";

        public static final String SETTING_CENTER_FEEDBACK = PAGE + "  "
                + "问题反馈";
        public static final String SETTING_CENTER_FEEDBACK_SEND = PAGE + "  "
                + "发送问题反馈";
        public static final String SETTING_CENTER_FEEDBACK_SEND_SUCCESS = PAGE
                + "  " + "问题反馈成功";

        public static final String SETTING_CENTER_CHECK_NEW_VERSION = PAGE
                + "  " + "检查更新";
        public static final String SETTING_CENTER_CLEAR_CACHE = PAGE + "  "
                + "清除缓存";
    }

    // VIP中心
    public static class PAY {
        /**
         * Labels for the payment screen, one per payment channel.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__" + "支付页";
        public static final String PAY_BY_WECHAT = PAGE + "  " + "微信支付";
        public static final String PAY_BY_ALIPAY = PAGE + "  " + "支付宝支付";
    }

    /**
     * The action text 开通VIP also appears in SLIDE_MENU and SETTING_CENTER. Its PAGE prefix is what
     * tells a VIP purchase started here apart from those.
     */
    public static class VIP_CENTER {
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "VIP中心";
        /**
         * With channel C the value is "C__VIP中心  开通VIP", which differs from "C__侧边栏  开通VIP" only
         * in the screen part.
         */
        public static final String VIP_CENTER_BUY_VIP = PAGE + "  " + "开通VIP";
        public static final String VIP_CENTER_BUY_COIN = PAGE + "  "
                + "选择充值金币";

    }

    // 消息中心
    public static class MESSAGE_CENTER {
        /**
         * The first four labels name the message-list tabs, and the rest name actions taken inside
         * them.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "消息中心";
        public static final String MESSAGE_CENTER_HI_MSG = PAGE + "  "
                + "打招呼消息列表";
        public static final String MESSAGE_CENTER_FRIEND_MSG = PAGE + "  "
                + "好友消息列表";
        public static final String MESSAGE_CENTER_VIDEO_MSG = PAGE + "  "
                + "视频消息列表";
        public static final String MESSAGE_CENTER_SYSTEM_MSG = PAGE + "  "
                + "系统消息列表";

        /**
         * The action text means ignoring all greeting messages, while the next label covers
         * deleting a single one.
         */
        public static final String MESSAGE_CENTER_HI_MSG_DELETE_ALL = PAGE
                + "  " + "忽略所有招呼消息";
        public static final String MESSAGE_CENTER_HI_MSG_DELETE_ONE = PAGE
                + "  " + "删除招呼消息";
        public static final String MESSAGE_CENTER_HI_MSG_BLACK_USER = PAGE
                + "  " + "拉黑某人";
        public static final String MESSAGE_CENTER_FRIEND_MSG_CHAT = PAGE + "  "
                + "进入聊天";
        public static final String MESSAGE_CENTER_FRIEND_MSG_FIRENDS = PAGE
                + "  " + "我的好友列表";
    }

    // 聊天界面
    public static class CHAT {
        /**
         * The chat labels use short action texts that other classes also use, such as 删除 and 拉黑,
         * so they stay unique only through this prefix.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "聊天";
        /**
         * The action text ends in a space, so the full label ends in one too, and any filter or
         * lookup must match it with that space.
         */
        public static final String CHAT_SEND = PAGE + "  " + "发送 ";
        public static final String CHAT_RESEND = PAGE + "  " + "重发";
        public static final String CHAT_DELETE = PAGE + "  " + "删除";
        public static final String CHAT_BLACK = PAGE + "  " + "拉黑";
    }

    // 录制视频
    public static class RECORD_VIDEO {
        /**
         * This is the largest group; it follows recording, preview, cover editing, upload and sync
         * to other platforms, all under one screen name.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "拍摄视频";
        public static final String RECORD_VIDEO_FROM_MEDIA = PAGE + "  "
                + "媒体库选择视频";
        public static final String RECORD_VIDEO_CAMERA = PAGE + "  "
                + "开始录制";
        public static final String RECORD_VIDEO_PAUSE_CAMERA = PAGE + "  "
                + "暂停录制";
        public static final String RECORD_VIDEO_COMPLETE_RECORD = PAGE + "  "
                + "完成录制";
        public static final String RECORD_VIDEO_BACK_CAMERA = PAGE + "  "
                + "后置摄像头";
        public static final String RECORD_VIDEO_FRONT_CAMERA = PAGE + "  "
                + "前置摄像头";
        public static final String RECORD_VIDEO_CAMERA_OPEN_FLASH = PAGE + "  "
                + "开启闪光灯";
        public static final String RECORD_VIDEO_CAMERA_CLOSE_FLASH = PAGE + "  "
                + "关闭闪光灯";
        public static final String RECORD_VIDEO_PREVIEW = PAGE + "  "
                + "视频预览";
        public static final String RECORD_VIDEO_AUDIO_LIST = PAGE + "  "
                + "音乐列表";
        public static final String RECORD_VIDEO_AUDIO_SELECT = PAGE + "  "
                + "选择音乐";
        public static final String RECORD_VIDEO_PREVIEW_PLAY = PAGE + "  "
                + "视频预览播放";
        public static final String RECORD_VIDEO_PREVIEW_PAUSE = PAGE + "  "
                + "视频预览暂停";
        public static final String RECORD_VIDEO_PREVIEW_DRAG = PAGE + "  "
                + "视频预览拖动进度条";
        public static final String RECORD_VIDEO_EDIT_COVER = PAGE + "  "
                + "编辑视频封面";
        public static final String RECORD_VIDEO_SELECT_COVER = PAGE + "  "
                + "选择视频封面";
        /**
         * From here the cover-editing labels cover adding, rotating and deleting watermarks and
         * tags. The add, rotate and delete actions each have their own label, so each step reports
         * apart.
         */
        public static final String RECORD_VIDEO_EDIT_COVER_ADD_LOCATION = PAGE
                + "  " + "添加地址水印";
        public static final String RECORD_VIDEO_EDIT_COVER_ADD_PROFILE = PAGE
                + "  " + "添加个人信息水印";
        public static final String RECORD_VIDEO_EDIT_COVER_ADD_OTHER_MARK = PAGE
                + "  " + "添加其他水印";
        public static final String RECORD_VIDEO_EDIT_COVER_ADD_TAG = PAGE + "  "
                + "添加标签";
        public static final String RECORD_VIDEO_EDIT_COVER_ROTATE_TAG = PAGE
                + "  " + "旋转标签";
        public static final String RECORD_VIDEO_EDIT_COVER_DELETE_TAG = PAGE
                + "  " + "删除标签";
        public static final String RECORD_VIDEO_EDIT_COVER_ROTATE_MARK = PAGE
                + "  " + "旋转水印";
        public static final String RECORD_VIDEO_EDIT_COVER_DELETE_MARK = PAGE
                + "  " + "删除水印";
        public static final String RECORD_VIDEO_UPLOAD_VIDEO = PAGE + "  "
                + "上传视频页";
        public static final String RECORD_VIDEO_PUBLISH_VIDEO = PAGE + "  "
                + "发布视频";
        public static final String RECORD_VIDEO_UPLOAD_VIDEO_ATE = PAGE + "  "
                + "@好友";
        /**
         * The four sync labels share the upload screen's prefix, so a report can tell them apart
         * only by the platform named in the action text.
         */
        public static final String RECORD_VIDEO_UPLOAD_VIDEO_SHARE_WECHAT_CIRCLE = PAGE
                + "  " + "同步到朋友圈";
        public static final String RECORD_VIDEO_UPLOAD_VIDEO_SHARE_WECHAT = PAGE
                + "  " + "同步到微信好友";
        public static final String RECORD_VIDEO_UPLOAD_VIDEO_SHARE_SINA = PAGE
                + "  " + "同步到新浪微博";
        public static final String RECORD_VIDEO_UPLOAD_VIDEO_SHARE_QZONE = PAGE
                + "  " + "同步到QQ空间";
    }

    // 视频播放页面
    public static class VIDEO {
        /**
         * The video-playback screen gathers the most varied actions: follow, share per platform,
         * report, gifts, coins, comments and likes.
         */
        public static final String PAGE = MainApplication.CHANNEL_STR + "__"
                + "视频播放页";
        public static final String VIDEO_SUBSCRIBE = PAGE + "  " + "关注红人";
        public static final String VIDEO_UNSUBSCRIBE = PAGE + "  " + "取消关注红人";

        public static final String VIDEO_SHARE = PAGE + "  " + "分享视频";
        public static final String VIDEO_SHARE_BY_WECHAT = PAGE + "  "
                + "分享视频到微信好友";
        public static final String VIDEO_SHARE_BY_WECHAT_CIRCLE = PAGE + "  "
                + "分享视频到微信朋友圈";
        public static final String VIDEO_SHARE_BY_QQ = PAGE + "  "
                + "分享视频到QQ好友";
        public static final String VIDEO_SHARE_BY_QZONE = PAGE + "  "
                + "分享视频到QQ空间";
        public static final String VIDEO_SHARE_SINA = PAGE + "  "
                + "分享视频到新浪微博";
        public static final String VIDEO_SHARE_COPY = PAGE + "  " + "复制视频链接";
        public static final String VIDEO_REPORT = PAGE + "  " + "举报视频";
        public static final String VIDEO_REMOVE = PAGE + "  " + "删除视频";
        public static final String VIDEO_TOP_GIFT = PAGE + "  " + "右上角礼物";
        public static final String VIDEO_BOTTOM_GIFT = PAGE + "  " + "底部礼物";
        public static final String VIDEO_SEND_GIFT = PAGE + "  " + "赠送礼物";
        public static final String VIDEO_SEND_GIFT_SUCCESS = PAGE + "  "
                + "赠送礼物成功";
        public static final String VIDEO_RECHARGE = PAGE + "  " + "金币充值";
        /**
         * Same action text as VIP_CENTER.VIP_CENTER_BUY_COIN; with channel C this gives "C__视频播放页
         * 选择充值金币" against "C__VIP中心  选择充值金币".
         */
        public static final String VIDEO_BUY_COIN = PAGE + "  " + "选择充值金币";
        public static final String VIDEO_USER_CENTER = PAGE + "  " + "进入红人空间";
        public static final String VIDEO_SEND_COMMENT = PAGE + "  " + "评论";
        public static final String VIDEO_REPLY_COMMENT = PAGE + "  " + "回复评论";
        public static final String VIDEO_DELETE_COMMENT = PAGE + "  " + "删除评论";
        public static final String VIDEO_REPORT_COMMENT = PAGE + "  " + "举报评论";

        public static final String VIDEO_DEFENDER = PAGE + "  " + "守护列表";

        /**
         * Recorded under the playback screen like the other VIDEO labels. With channel C it reads
         * "C__视频播放页  双击点赞", where the action text means a double-tap like.
         */
        public static final String VIDEO_DOUBLE_CLICK_LIKE = PAGE + "  "
                + "双击点赞";
    }

}
