/*
 * Holds the app's fixed settings, its mutable server bases and the REQ_* request URLs as statics.
 * When the class first initializes, fields are set top to bottom. Each server base takes
 * ApiClient.baseUrl with any trailing slash removed, and each REQ_* URL is then built once from
 * the base it names. Because every REQ_* is a final String computed during that initialization,
 * later assignments to BASE_URL or the other bases change only those base fields, not the request
 * URLs already built.
 */
package com.misanix.weipaipro.util;

import com.misanix.weipaipro.Model.api.network.ApiClient;

/**
 * Settings of the "activity" version: servers, request URLs (REQ_*), paging, local paths and the
 * switches the /config reply sets. Every server starts at the one back-end setting shared with the
 * current version (ApiClient.baseUrl, system property "misanix.api.base"); MainTabActivity replaces
 * them with the servers the /config reply names.
 */
public class ConstantUtil {
	/**
	 * Removes one trailing slash so the "/path" parts appended below do not double it; "base/"
	 * becomes "base", but "base//" keeps one slash. A null baseUrl would throw during class
	 * initialization.
	 */
	private static String base() {
		String url = ApiClient.baseUrl;
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	/**
	 * base() runs again for each field, but only this once at initialization; these fields are
	 * public and non-final, so other code can reassign them.
	 */
	public static String BASE_URL = base();
	public static String UPLOAD_SERVER = base();
	public static String PM_SERVER = base();
	public static String PAY_SERVER = base();
	public static String SHARE_SERVER = base();
	/**
	 * Unlike the bases above, this one already has a path appended to the base.
	 */
	public static String SHENZHOU_PAY_URL = base() + "/shenzhou_pay";

	/** 分页条数 */
	public static final int PAGE_COUNT = 20;
	/** 分页方向 */
	public static final String RELATIVE = "after";

	/**
	 * Every path here except CACHE_PATH begins with "/", and only APP_DOWN_LOAD_PATH and IMAGE_DIR
	 * also end with one, so code joining them to a root or a file name has to allow for each form.
	 */
	public static final String APP_DOWN_LOAD_PATH = "/misanix/download/";
	public static final String CACHE_PATH = "misanix/cache";
	public static final String IMAGE_DIR = "/misanix/image/";
	public static final String VIDEO_PATH = "/misanix/video";
	public static final String VIDEO_THUMBNAIL_PATH = "/misanix/thumbnail";
	public static final String SCREENSHOT_PATH = "/misanix/screenshot";
	public static final String ASSERT_GIFT = "gift";
	public static final int IMAGE_SMALL = 1;
	public static final int FESTIVAL_SPRING = 1;
	/**
	 * Two separate constants that are both 100; changing one does not affect any check that reads
	 * the other.
	 */
	public static final int MIN_WITHDRAW_AMOUNT = 100;
	public static final int WITHDRAW_MULTIPLE = 100;
	/**
	 * Twelve names in a fixed order, so an index into this array must run from 0 to 11; a 1-based
	 * value has to be shifted first.
	 */
	public static final String[] CONSTELLATION_VALUES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

	// Switches and values from the /config reply.
	public static String SHOW_AD = "0";
	/**
	 * Flags are stored as text such as "1" or "0", not booleans, so readers compare strings; the
	 * values here hold until something assigns new ones.
	 */
	public static String SHOW_ALI_PAY = "1";
	public static String SHOW_WECHAT_PAY = "1";
	public static String REVIEW_NEW_VIDEO = "0";
	/**
	 * Numbers are kept as strings, so readers must parse them, and a value that cannot be parsed
	 * fails at that point rather than when it is assigned.
	 */
	public static String VIDEO_FRAME = "15";
	public static String VIDEO_DEFINITION = "480";
	public static String SHARE_SINA = "1";
	public static String SHARE_QQ = "1";
	public static String SHARE_QZONE = "1";
	public static String SHARE_WX = "1";

	/** Key the request signature is made with: the local setting "misanix.api.secret". */
	public static String getSecretKey() {
		// Read from system properties on every call rather than cached, so a property set after
		// class load is still seen.
		return System.getProperty("misanix.api.secret", "");
	}

	/**
	 * These must stay below the base fields, because static fields initialize in text order; a
	 * REQ_* placed above BASE_URL would see null and become "null/...". For example, with baseUrl
	 * "X/", REQ_LOGIN becomes "X/login".
	 */
	public static final String REQ_AUDIO_UPLOAD = UPLOAD_SERVER + "/audio_post";
	public static final String REQ_AUIDO_COMPLETE = UPLOAD_SERVER + "/audio_complete";
	public static final String REQ_BIND_MOBILE = BASE_URL + "/bind_mobile";
	public static final String REQ_BIND_SOCIAL_ACCOUNT = BASE_URL + "/bind_account";
	public static final String REQ_BLOCK_USER = BASE_URL + "/blacklist/black";
	public static final String REQ_CHECK_VERSION_CONTROL = BASE_URL + "/version_control";
	public static final String REQ_COUNT_ENTER_APP_NUM = BASE_URL + "/count_enter_app_num";
	public static final String REQ_COUNT_ENTER_VERIFY_VIDEO = BASE_URL + "/user/intoNewWp";
	public static final String REQ_DELETE_BLOG = BASE_URL + "/delete_blog";
	/**
	 * This path alone ends with a slash, so anything appended follows it directly with no
	 * separator.
	 */
	public static final String REQ_DELETE_USER_MESSAGES = BASE_URL + "/delete_messages/";
	public static final String REQ_DELETE_VIDEOS_MSG = BASE_URL + "/delete_videos_msg";
	public static final String REQ_FOLLOW_ALL_USER = BASE_URL + "/follow_all_user";
	public static final String REQ_FOLLOW_USER = BASE_URL + "/follow_user";
	public static final String REQ_FORGET_PASSWORD = BASE_URL + "/forget_password";
	public static final String REQ_GET_ADVERTISEMENT_LIST = BASE_URL + "/get_advertisement";
	/**
	 * These name PAY_SERVER, PM_SERVER or UPLOAD_SERVER instead of BASE_URL, but every base
	 * received a base() value during the same initialization, so all of them are built on the one
	 * server.
	 */
	public static final String REQ_GET_ALI_PAY_ORDER_INFO = PAY_SERVER + "/zfb_genSign";
	public static final String REQ_GET_BIND_SOCIAL_ACCOUNT_STATUS = BASE_URL + "/get_userbind_status";
	public static final String REQ_GET_BLACK_BLOCK_LIST = BASE_URL + "/get_black_block_list";
	public static final String REQ_GET_CITY_LIST = BASE_URL + "/get_city_list";
	public static final String REQ_GET_COMMENT_LIST = BASE_URL + "/blog_comment_list";
	public static final String REQ_GET_CONFIG_INFO = BASE_URL + "/config";
	public static final String REQ_GET_DEFENDER_LIST = BASE_URL + "/top_defender";
	public static final String REQ_GET_GIFTS_RANK_LIST = BASE_URL + "/get_gifts_rank_list";
	public static final String REQ_GET_GIFT_LIST = BASE_URL + "/gift_list";
	public static final String REQ_GET_NEAR_USER_LIST = BASE_URL + "/near_user";
	public static final String REQ_GET_NEWS_INFO_LIST = BASE_URL + "/get_news_info_list";
	public static final String REQ_GET_PAY_WECHAT_TOKEN = PAY_SERVER + "/wx_gettoken";
	public static final String REQ_GET_PM_CONTACT = PM_SERVER + "/pm/contact";
	public static final String REQ_GET_PM_NEW_MSG = PM_SERVER + "/pm/new";
	public static final String REQ_GET_PROFILE = BASE_URL + "/get_profile";
	public static final String REQ_GET_RECOMMENT_HOT_USER_LIST = BASE_URL + "/get_recomment_hot_user_list";
	public static final String REQ_GET_SQUARE_LIST = BASE_URL + "/top_video";
	public static final String REQ_GET_SUBSCRIBE_LIST = BASE_URL + "/my_follow_user_video_list";
	public static final String REQ_GET_SWITCH_ALL = BASE_URL + "/get_switch_all";
	public static final String REQ_GET_TEMPLATE_INFO = BASE_URL + "/get_template";
	public static final String REQ_GET_TOP_USER_LIST = BASE_URL + "/top_user";
	public static final String REQ_GET_USER_AUTHORITY_STATE = BASE_URL + "/get_userAuthorityState";
	public static final String REQ_GET_USER_CENTER = BASE_URL + "/home_user";
	public static final String REQ_GET_USER_CENTER_FANS = BASE_URL + "/user_fans_list";
	public static final String REQ_GET_USER_CENTER_LIKED_VIDEOS = BASE_URL + "/user/compresseduserlikes";
	public static final String REQ_GET_USER_CENTER_SUBSRIBE = BASE_URL + "/user_follow_list";
	public static final String REQ_GET_USER_CENTER_USER_VIDEOS = BASE_URL + "/user/compresseduservideos";
	public static final String REQ_GET_USER_INFO = BASE_URL + "/user_info";
	public static final String REQ_GET_USER_MESSAGES_LIST = BASE_URL + "/my_messages";
	public static final String REQ_GET_USER_VIDEO_LIST = BASE_URL + "/user_video_list";
	public static final String REQ_GET_VERIFIED_CODE = BASE_URL + "/get_verified_code";
	public static final String REQ_GET_VERIFY_VIDEO_LIST = BASE_URL + "/review/more";
	public static final String REQ_GET_VIP_INFO = BASE_URL + "/vip_info";
	public static final String REQ_GET_VIP_PRICE_LIST = BASE_URL + "/price_list";
	public static final String REQ_GET_WATER_MARK_LIST = BASE_URL + "/get_water_mark_list";
	public static final String REQ_HANDLER_BLOG_COMMENT = BASE_URL + "/blog_comment";
	public static final String REQ_LIKE_VIDEO = BASE_URL + "/like_video";
	public static final String REQ_LOGIN = BASE_URL + "/login";
	public static final String REQ_PM_SEND = PM_SERVER + "/pm/send";
	public static final String REQ_REGIST = BASE_URL + "/reg";
	public static final String REQ_REPORT_VIDEO = BASE_URL + "/report";
	public static final String REQ_RESET_PASSWORD = BASE_URL + "/reset_password";
	public static final String REQ_SEARCH_USER_LIST = BASE_URL + "/search_user";
	public static final String REQ_SEARCH_VIDEO_LIST = BASE_URL + "/search_video";
	public static final String REQ_SEND_GIFT = PAY_SERVER + "/gift";
	public static final String REQ_SHOW_BIND_SOCIAL_ACCOUNT = BASE_URL + "/show_bind";
	public static final String REQ_SUBMIT_PLAY_VIDEO_NUM = BASE_URL + "/play_video";
	public static final String REQ_SUBMIT_PUSH_ACCOUNT = BASE_URL + "/submit_push_account";
	public static final String REQ_SUBMIT_SET_SWITCH = BASE_URL + "/set_switch";
	public static final String REQ_UNBIND_SOCIAL_ACCOUNT = BASE_URL + "/unbind_account";
	public static final String REQ_UPDATE_PROFILE = BASE_URL + "/update_profile";
	public static final String REQ_UPLOAD_AVATAR = UPLOAD_SERVER + "/upload_avatar";
	public static final String REQ_UPLOAD_VIDEO_SHARE_INFO = BASE_URL + "/shareThird_Success";
	public static final String REQ_VERIFY_VIDEO_HANDLER = BASE_URL + "/review/process";
	public static final String REQ_VIDEO_COMPLETE = UPLOAD_SERVER + "/video_complete";
	public static final String REQ_VIDEO_COVER_POST = UPLOAD_SERVER + "/video_cover_post";
	public static final String REQ_VIDEO_PUBLISH = UPLOAD_SERVER + "/video_publish";
	public static final String REQ_VIDEO_PUBLISH_SHARE = BASE_URL + "/video/publishshare";
	public static final String REQ_VIDEO_UPLOAD = UPLOAD_SERVER + "/video_post";
}
