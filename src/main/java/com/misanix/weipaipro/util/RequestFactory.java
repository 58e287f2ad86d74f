package com.misanix.weipaipro.util;

import com.misanix.weipaipro.service.RequestManager.ApiRequest;
import com.misanix.weipaipro.service.RequestManager.Request;

import java.io.File;

/**
 * Builders of the requests RequestManager sends, one per call of the "activity" version's pages.
 * The paths are ConstantUtil's (the same back-end as RequestBuilderUtil); paging uses
 * ConstantUtil.PAGE_COUNT and RELATIVE.
 */
public class RequestFactory {

	private static ApiRequest post(String url, String... keyValues) {
		return fill(new ApiRequest("POST", url), keyValues);
	}

	private static ApiRequest get(String url, String... keyValues) {
		return fill(new ApiRequest("GET", url), keyValues);
	}

	private static ApiRequest fill(ApiRequest request, String... keyValues) {
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			request.put(keyValues[i], keyValues[i + 1]);
		}
		return request;
	}

	private static ApiRequest page(ApiRequest request, String cursor) {
		return request.put("count", String.valueOf(ConstantUtil.PAGE_COUNT)).put("relative", ConstantUtil.RELATIVE)
				.put("cursor", cursor);
	}

	// ---- account ----

	/** Login with account and password, or with a third-party account. */
	public static ApiRequest createAuthRequest(String account, String password, String thirdType, String thirdId,
			String thirdToken, String device, String location, String thirdLoginToken) {
		ApiRequest r = post(ConstantUtil.REQ_LOGIN, "pwd", password, "device", device, "location", location);
		if (thirdType == null || thirdType.length() == 0 || thirdType.equals("noThirdLogin")) {
			boolean email = account != null && account.contains("@");
			r.put(email ? "email" : "phone", account).put("third_type", email ? "noThirdLogin" : "phone");
		} else {
			r.put("third_type", thirdType).put("third_id", thirdId).put("third_token", thirdToken);
		}
		return r;
	}

	public static ApiRequest createThirdPartyLoginRequest(String openId, String openToken, String platform, String userId,
			String accessToken, String nickname, String headIcon, String sex) {
		return post(ConstantUtil.REQ_LOGIN, "third_type", platform, "third_id", userId, "third_token", accessToken,
				"third_nickname", nickname, "third_headimage", headIcon, "third_sex", sex);
	}

	public static ApiRequest createRegisterRequest(String phone, String password, String verifyCode, String type) {
		return post(ConstantUtil.REQ_REGIST, "tid", phone, "pwd", password, "verify_code", verifyCode, "type", type);
	}

	public static ApiRequest createVerifyCodeRequest(String phone, String type) {
		return post(ConstantUtil.REQ_GET_VERIFIED_CODE, "phone_number", phone, "type", type);
	}

	public static ApiRequest buildSendVerifyCodeRequest(String phone, String type) {
		return createVerifyCodeRequest(phone, type);
	}

	public static ApiRequest buildResetPasswordRequest(String verifyCode, String account, String password, String type) {
		return post(ConstantUtil.REQ_RESET_PASSWORD, "validate_code", verifyCode, "account", account, "password", password,
				"type", type);
	}

	// ---- users ----

	public static ApiRequest getUserInfo(String userId) {
		return post(ConstantUtil.REQ_GET_USER_INFO, "user_id", userId);
	}

	public static ApiRequest getUserInfo(String userId, String nickname) {
		return post(ConstantUtil.REQ_GET_PROFILE, "misanix_userid", userId, "nickname", nickname);
	}

	public static ApiRequest createUserInfoRequest(String userId) {
		return getUserInfo(userId);
	}

	public static ApiRequest createUserInfoRequest(String userId, String nickname) {
		return getUserInfo(userId, nickname);
	}

	public static ApiRequest buildUserInfoRequest(String userId, String nickname) {
		return getUserInfo(userId, nickname);
	}

	public static Request createUserRequest(String userId) {
		return (Request) fill(new Request("POST", ConstantUtil.REQ_GET_USER_INFO), "user_id", userId);
	}

	public static ApiRequest buildUpdateProfileRequest(String[] keys, String[] values) {
		ApiRequest r = post(ConstantUtil.REQ_UPDATE_PROFILE);
		for (int i = 0; i < keys.length && i < values.length; i++) {
			r.put(keys[i], values[i]);
		}
		return r;
	}

	public static ApiRequest buildUploadAvatarRequest(File file) {
		ApiRequest r = post(ConstantUtil.REQ_UPLOAD_AVATAR);
		r.fileKey = "avatar_file";
		r.file = file;
		return r;
	}

	/** type "1" follows, "0" unfollows. */
	public static ApiRequest subscribeRequest(String type, String fromUserId, String toUserId) {
		return post(ConstantUtil.REQ_FOLLOW_USER, "type", type, "from_user_id", fromUserId, "to_user_id", toUserId);
	}

	public static ApiRequest follow(String type, String fromUserId, String toUserId) {
		return subscribeRequest(type, fromUserId, toUserId);
	}

	public static ApiRequest createRelationRequest(String type, String fromUserId, String toUserId) {
		return subscribeRequest(type, fromUserId, toUserId);
	}

	public static ApiRequest userActionRequest(String action, String fromUserId, String toUserId) {
		return subscribeRequest(action, fromUserId, toUserId);
	}

	public static ApiRequest createUserActionRequest(String action, String toUserId) {
		return post(ConstantUtil.REQ_FOLLOW_USER, "type", action, "to_user_id", toUserId);
	}

	public static ApiRequest blacklist(String action, String userId, String targetUserId) {
		return post(ConstantUtil.REQ_BLOCK_USER, "misanix_userid", userId, "target_userid", targetUserId, "action", action);
	}

	/** Sets one of the user's switches (type) to value. */
	public static ApiRequest submitOperate(String userId, String value, int type) {
		return post(ConstantUtil.REQ_SUBMIT_SET_SWITCH, "misanix_userid", userId, "switch_type", String.valueOf(type),
				"switches_status", value);
	}

	public static ApiRequest createOperationRequest(String operationType, String userId, String switchStatus) {
		return post(ConstantUtil.REQ_SUBMIT_SET_SWITCH, "switch_type", operationType, "misanix_userid", userId,
				"switches_status", switchStatus);
	}

	public static ApiRequest createSwitchesRequest(String platform, String deviceId, String version) {
		return post(ConstantUtil.REQ_GET_SWITCH_ALL, "platform", platform, "device_uuid", deviceId, "version", version);
	}

	/** A greeting (pm_type mode) with its text from the signed-in user to another. */
	public static ApiRequest createHiRequest(String fromUserId, String toUserId, int mode, String content) {
		return post(ConstantUtil.REQ_PM_SEND, "from_userid", fromUserId, "to_userid", toUserId, "pm_type",
				String.valueOf(mode), "pm_content", content);
	}

	public static ApiRequest sendMessage(String toUserId, String content) {
		return post(ConstantUtil.REQ_PM_SEND, "to_userid", toUserId, "pm_content", content, "pm_type", "0");
	}

	// ---- reports ----

	public static ApiRequest reportRequest(String type, String reported, String content) {
		return post(ConstantUtil.REQ_REPORT_VIDEO, "type", type, "reported", reported, "content", content);
	}

	public static ApiRequest reportUser(String reported, String type, String content) {
		return reportRequest(type, reported, content);
	}

	public static ApiRequest report(int type, String reported, String reason, String content, String extra) {
		return post(ConstantUtil.REQ_REPORT_VIDEO, "type", String.valueOf(type), "reported", reported, "reason", reason,
				"content", content);
	}

	public static ApiRequest createReportRequest(int type, String reported, String filePath, String content,
			String extra) {
		ApiRequest r = report(type, reported, "", content, extra);
		if (filePath != null && filePath.length() > 0) {
			r.fileKey = "report_file";
			r.file = new File(filePath);
		}
		return r;
	}

	// ---- videos ----

	public static ApiRequest createVideoListRequest(String cursor, String randCursor, String sort) {
		return page(get(ConstantUtil.REQ_GET_SQUARE_LIST, "type", sort, "rand_cursor", randCursor), cursor);
	}

	public static ApiRequest createCityVideoListRequest(String cursor, String randCursor, String sort, String cityId) {
		return createVideoListRequest(cursor, randCursor, sort).put("city_id", cityId);
	}

	public static ApiRequest getUserVideos(String cursor, String userId, String sort) {
		return page(get(ConstantUtil.REQ_GET_USER_CENTER_USER_VIDEOS, "user_id", userId, "sort", sort), cursor);
	}

	public static ApiRequest userVideoListRequest(String cursor, String userId, String sort) {
		return getUserVideos(cursor, userId, sort);
	}

	public static ApiRequest buildUserVideosRequest(String cursor, String userId, String sort) {
		return getUserVideos(cursor, userId, sort);
	}

	public static ApiRequest buildLikeVideosRequest(String cursor) {
		return page(post(ConstantUtil.REQ_GET_USER_CENTER_LIKED_VIDEOS), cursor);
	}

	/** Takes back the signed-in user's like of a video. */
	public static ApiRequest buildCancelLikeRequest(String blogId, String userId) {
		return post(ConstantUtil.REQ_LIKE_VIDEO, "type", "0", "blog_id", blogId, "tid", userId);
	}

	public static ApiRequest deleteVideoRequest(String blogId) {
		return post(ConstantUtil.REQ_DELETE_BLOG, "blog_id", blogId);
	}

	public static ApiRequest videoDetailsRequest(String blogId) {
		return post(ConstantUtil.REQ_GET_USER_VIDEO_LIST, "blog_id", blogId);
	}

	public static ApiRequest videoInfoRequest(String blogId) {
		return videoDetailsRequest(blogId);
	}

	// ---- comments ----

	/** The comments others left on the signed-in user's videos (CommentsActivity passes only its cursor). */
	public static ApiRequest commentListRequest(String cursor) {
		return page(post(ConstantUtil.REQ_GET_COMMENT_LIST), cursor);
	}

	public static ApiRequest commentListRequest(String blogId, String cursor) {
		return page(post(ConstantUtil.REQ_GET_COMMENT_LIST, "blog_id", blogId), cursor);
	}

	/** The replies others made to the signed-in user's comments, from the cursor. */
	public static ApiRequest replyListRequest(String cursor) {
		return page(post(ConstantUtil.REQ_GET_COMMENT_LIST, "type", "reply"), cursor);
	}

	/** Asks whether the comment commentId of the video blogId is still there, before replying to it. */
	public static ApiRequest commentRequest(String commentId, String blogId) {
		return post(ConstantUtil.REQ_HANDLER_BLOG_COMMENT, "type", "check", "comment_id", commentId, "blog_id", blogId);
	}

	public static ApiRequest commentRequest(String type, String blogId, String userId, String content, String replyId,
			String commentId) {
		return post(ConstantUtil.REQ_HANDLER_BLOG_COMMENT, "type", type, "blog_id", blogId, "user_id", userId, "content",
				content, "reply_id", replyId, "comment_id", commentId);
	}

	public static ApiRequest replyCommentRequest(String commentId, String blogId, String replyId, String content,
			String userId) {
		return commentRequest("reply", blogId, userId, content, replyId, commentId);
	}

	// ---- defenders and ranks ----

	public static ApiRequest defenderListRequest(String videoId, String cursor) {
		return get(ConstantUtil.REQ_GET_DEFENDER_LIST, "count", String.valueOf(ConstantUtil.PAGE_COUNT), "relative",
				ConstantUtil.RELATIVE, "vid", videoId, "next_cursor", cursor);
	}

	public static ApiRequest createDefendersRequest(String userId, String cursor) {
		return post(ConstantUtil.REQ_GET_GIFTS_RANK_LIST, "uid", userId, "next_cur", cursor);
	}

	public static ApiRequest getPopularityRank(String dateType, String cursor) {
		return page(post(ConstantUtil.REQ_GET_TOP_USER_LIST, "type", "star_" + dateType), cursor);
	}

	public static ApiRequest getRichRank(String dateType, String cursor) {
		return page(post(ConstantUtil.REQ_GET_TOP_USER_LIST, "type", "tuhao_" + dateType), cursor);
	}

	// ---- cities ----

	public static ApiRequest hotCityListRequest() {
		return post(ConstantUtil.REQ_GET_CITY_LIST, "type", "hot");
	}

	public static ApiRequest getHotList() {
		return hotCityListRequest();
	}

	public static ApiRequest buildCityListRequest() {
		return post(ConstantUtil.REQ_GET_CITY_LIST);
	}

	// ---- wallet and VIP ----

	public static ApiRequest createWalletInfoRequest() {
		return post(ConstantUtil.REQ_GET_VIP_INFO);
	}

	public static ApiRequest createVipInfoRequest(String userId) {
		return post(ConstantUtil.REQ_GET_VIP_INFO, "uid", userId);
	}

	public static ApiRequest createPriceListRequest() {
		return get(ConstantUtil.REQ_GET_VIP_PRICE_LIST, "platform", "android");
	}

	public static ApiRequest createWithdrawRequest(String account, String amount, String name) {
		return post(ConstantUtil.PAY_SERVER + "/withdraw", "account", account, "amount", amount, "name", name);
	}
}
