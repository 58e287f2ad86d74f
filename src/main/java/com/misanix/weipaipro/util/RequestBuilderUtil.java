/*
 * Builds the request descriptors the app hands to RequestService for its server calls: each static
 * method creates a new RequestService.Request, sets reqMethod to 1 or 2, picks the endpoint URL
 * (mostly a ConstantUtil constant), and fills an AjaxParams with the form fields that endpoint
 * expects. Nothing is sent here and no state is kept between calls. The methods differ only in
 * which keys they put, which values are fixed literals, and which keys they skip when an argument
 * is null or empty. The upload builders also wrap byte chunks or caller streams as InputStream
 * fields, and one payment builder parses a JSON order string into separate fields.
 */
package com.misanix.weipaipro.util;

import android.text.TextUtils;

import com.misanix.weipaipro.activity.PayActivity;
import com.misanix.weipaipro.bean.chat.ChatMessage;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.service.RequestService.Request;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * Holds only static builders and no fields. Callers may call any method in any order and get a
 * fresh Request each time. Request here is the nested RequestService.Request type brought in by
 * the import.
 */
public class RequestBuilderUtil {

	/**
	 * 删除视频消息
	 */
	public static Request deleteVideosMsgReq(String messageIds) {
		// The caller's messageIds string is sent unchanged under messageid, so any separator
		// between several ids must already be in that string.
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_DELETE_VIDEOS_MSG;
		AjaxParams params = new AjaxParams();
		params.put("messageid",messageIds);
		req.params = params;
		return req;
	}

	/**
	 * 获取发送礼物用户列表
	 */
	public static Request getGiftsRankListReq(String next_cur, String uid) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_GIFTS_RANK_LIST;
		AjaxParams params = new AjaxParams();
		// Both arguments are put as given, so a null next_cur or uid still becomes a key in the
		// form.
		params.put("next_cur", next_cur);
		params.put("uid", uid);
		req.params = params;
		return req;
	}

	/**
	 * 忘记密码
	 */
	public static Request forgetPasswordReq(String uid) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_FORGET_PASSWORD;
		AjaxParams params = new AjaxParams();
		// The uid argument is sent under the key account, the same key that resetPasswordReq uses.
		params.put("account", uid);
		req.params = params;
		return req;
	}

	/**
	 * 重置密码
	 */
	public static Request resetPasswordReq(String validate_code, String account, String password) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_RESET_PASSWORD;
		AjaxParams params = new AjaxParams();
		params.put("validate_code", validate_code);
		params.put("account", account);
		params.put("password", password);
		req.params = params;
		return req;
	}

	/**
	 * 获取推荐的热门用户
	 */
	public static Request getRecommentHotUserReq(int count) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_RECOMMENT_HOT_USER_LIST;
		AjaxParams params = new AjaxParams();
		// The int count is turned into text before it is put; for example 12 becomes "12".
		params.put("count",String.valueOf(count));
		req.params = params;
		return req;
	}

	/**
	 * 获取水印列表
	 */
	public static Request getWaterMarkListReq() {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_WATER_MARK_LIST;
		// An empty AjaxParams is still attached, so the returned request carries a non-null params
		// object even though this endpoint needs no fields.
		AjaxParams params = new AjaxParams();
		req.params = params;
		return req;
	}

	/**
	 * 获取城市列表
	 */
	public static Request getCityListReq() {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_CITY_LIST;
		AjaxParams params = new AjaxParams();
		req.params = params;
		return req;
	}

	/**
	 * 获取验证码
	 */
	public static Request getVerifiedCodeReq(String phoneNum, String type){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_VERIFIED_CODE;
		AjaxParams params = new AjaxParams();
		params.put("phone_number", phoneNum);
		params.put("type", type);
		req.params = params;
		return req;
	}
	/**
	 * 统计用户启动应用次数
	 */
	public static Request countEnterAppNumReq(String device, String platform, String version){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_COUNT_ENTER_APP_NUM;
		AjaxParams params = new AjaxParams();
		req.params = params;
		return req;
	}
	/**
	 * 注册
	 */
	public static Request registerReq(String nickName, String password, String validate_code, String type){
		// nickName is sent as tid, password as pwd and validate_code as verify_code. The type
		// field is the literal phone.
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_REGIST;
		AjaxParams params = new AjaxParams();
		params.put("tid", nickName);
		params.put("pwd", password);
		params.put("type", "phone");
		params.put("verify_code", validate_code);
		req.params = params;
		return req;
	}

	/**
	 * 登陆
	 */

	public static Request loginReq(String username, String password,String type,String openId,String loginToken
			,String nickName,String headIconUrl,String gender) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_LOGIN;
		AjaxParams params = new AjaxParams();
		// TextUtils.isEmpty treats both null and "" as empty, so a null username also leads to the
		// third-party branch.
		if(!TextUtils.isEmpty(username)){
			if(StringUtil.isEmail(username)){
				params.put("email", username);
				params.put("third_type", "noThirdLogin");
			}else{
				params.put("phone", username);
				params.put("third_type","phone");
			}
		}else{
			// The third-party nickname and head image are optional: each key is left out when its
			// argument is null or empty. third_type, third_id and third_token are put even when
			// they are null.
			if(!TextUtils.isEmpty(nickName)){
				params.put("third_nickname", nickName);
			}
			if(!TextUtils.isEmpty(headIconUrl)){
				params.put("third_headimage", headIconUrl);
			}
			params.put("third_type",type);
			params.put("third_id", openId);
			params.put("third_token", loginToken);
		}
		// pwd is added after either branch and only when a password is given, so a third-party
		// login normally carries no pwd key.
		if(!TextUtils.isEmpty(password)){
			params.put("pwd", password);
		}
		req.params = params;
		return req;
	}

	/**
	 * 获取用户个人资料
	 */

	public static Request getProfileReq(String misanixUserId,String nickname){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_PROFILE;
		AjaxParams params = new AjaxParams();
		params.put("misanix_userid", misanixUserId);
		// nickname is sent only when non-empty. misanix_userid is always sent.
		if(!TextUtils.isEmpty(nickname)){
			params.put("nickname", nickname);
		}
		req.params = params;
		return req;
	}

	/**
	 * 获取用户中心信息
	 */
	public static Request getUserCenterReq(String misanixUserId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_USER_CENTER;
		AjaxParams params = new AjaxParams();
		// Most fields here are fixed. count comes from ConstantUtil.PAGE_COUNT, compressd is "1",
		// day_count is "7", and nickname and relative are sent as empty strings, not left out.
		// Only the user id comes from the caller.
		params.put("count",String.valueOf(ConstantUtil.PAGE_COUNT));
		params.put("compressd","1");
		params.put("day_count", "7");
		params.put("nickname", "");
		params.put("relative", "");
		params.put("user_id", misanixUserId);
		req.params = params;
		return req;
	}

	/**
	 * 获取用户中心视频
	 */

	public static Request getUserCenterVideoReq(String cursor,String userId,String sortType){
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_USER_CENTER_USER_VIDEOS;
		AjaxParams params = new AjaxParams();
		// This list uses a literal page size of "18", not ConstantUtil.PAGE_COUNT.
		params.put("count","18");
		params.put("cursor",cursor);
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("user_id", userId);
		params.put("sort", sortType);
		req.params = params;
		return req;
	}

	/**
	 * 获取用户中心喜欢的video
	 */

	public static Request getUserCenterLikedVideoReq(String cursor,String userId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_USER_CENTER_LIKED_VIDEOS;
		AjaxParams params = new AjaxParams();
		params.put("count",String.valueOf(ConstantUtil.PAGE_COUNT));
		params.put("cursor", cursor);
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("user_id", userId);
		req.params = params;
		return req;
	}

	/**
	 * 获取用户中心订阅信息
	 */
	public static Request getUserCenterSubscribeReq(String cursor,String userId,String gender){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_USER_CENTER_SUBSRIBE;
		AjaxParams params = new AjaxParams();
		params.put("count", "18");
		params.put("cursor", cursor);
		params.put("relative", ConstantUtil.RELATIVE);
		// gender narrows the list only when it is non-empty. The user id is sent under uid here,
		// not user_id.
		if(!TextUtils.isEmpty(gender)){
			params.put("gender", gender);
		}
		params.put("uid",userId);
		req.params = params;
		return req;
	}

	/**
	 * 获取用户中心粉丝信息
	 */
	public static Request getUserCenterFansReq(String cursor,String userId,String gender){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_USER_CENTER_FANS;
		AjaxParams params = new AjaxParams();
		params.put("count", "18");
		params.put("cursor", cursor);
		params.put("relative", ConstantUtil.RELATIVE);
		if(!TextUtils.isEmpty(gender)){
			params.put("gender", gender);
		}
		params.put("uid",userId);
		req.params = params;
		return req;
	}

	/**
	 * 版本控制
	 */
	public static Request checkVersionControlReq(String osPlatform, int version, String market){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_CHECK_VERSION_CONTROL;
		AjaxParams params = new AjaxParams();
		params.put("platform", osPlatform);
		// version is turned into text by string concatenation; for example 35 becomes "35".
		// channel is sent only for a non-empty market.
		params.put("version",version+"");
		if(!TextUtils.isEmpty(market)){
			params.put("channel",market);
		}
		req.params =params;
		return req;
	}

	/**
	 * 获取个人头像一些thumb，name
	 */
	public static Request getUserInfoReq(String misanixUserId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_USER_INFO;
		AjaxParams params = new AjaxParams();
		params.put("user_id", misanixUserId);
		req.params =params;
		return req;
	}

	/**
	 * 发送私信
	 */
	public static Request sendMsgReq(ChatMessage message) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_PM_SEND;
		AjaxParams params = new AjaxParams();
		// The fields come from the ChatMessage getters. The same send key goes under both key and
		// sendKey. The pm type and the report message are turned into text with String.valueOf.
		params.put("from_userid", message.getOwnerUserId());
		params.put("to_userid", message.getUserId());
		params.put("pm_content", message.getContent());
		params.put("pm_type", String.valueOf(message.getPmType()));
		params.put("key", message.getSendKey());
		params.put("sendKey", message.getSendKey());
		params.put("userinfo", String.valueOf(message.getReportMessage()));
		req.params =params;
		return req;
	}

	/**
	 * Posts to the same endpoint as sendMsgReq, but the fields come straight from the arguments.
	 * sendKey is added only when it is non-empty, and no key field is sent.
	 */
	public static Request postHiReq(int messageType,String from_userid, String to_userId, String content,String sendKey){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_PM_SEND;
		AjaxParams params = new AjaxParams();
		params.put("pm_type",String.valueOf(messageType));
		params.put("from_userid",from_userid);
		params.put("to_userid", to_userId);
		params.put("pm_content", content);
		if(!TextUtils.isEmpty(sendKey)){
			params.put("sendKey",sendKey);
		}
		req.params = params;
		return req;
	}

	/**
	 * 获取最新私信
	 */
	public static Request getPmNewMsgReq(int count, String userId) {
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_PM_NEW_MSG;
		AjaxParams params = new AjaxParams();
		// count is turned into text by concatenation; for example 20 becomes "20".
		params.put("count", count + "");
		params.put("misanix_userid", userId);
		req.params = params;
		return req;
	}
	/**
	 * 获取联系人列表
	 */
	public static Request getPmContactReq(int count, String relative, String userId,String cursor) {
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_PM_CONTACT;
		AjaxParams params = new AjaxParams();
		params.put("count", count + "");
		// relative comes from ConstantUtil.RELATIVE, not from the relative argument.
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("misanix_userid", userId);
		// A null or empty cursor leaves the cursor key out entirely, rather than sending an empty
		// value.
		if (!TextUtils.isEmpty(cursor))
			params.put("cursor", cursor);
		req.params = params;
		return req;
	}

	/**
	 * 提交推送信息客户端
	 */
	public static Request submitPushAccountReq(String misanixUserId, String userKey){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_SUBMIT_PUSH_ACCOUNT;
		AjaxParams params = new AjaxParams();
		params.put("uid", misanixUserId);
		// platform and kernel_version are fixed literals. Only the user id and userKey, sent as
		// device_uuid, come from the caller.
		params.put("platform", "android");
		params.put("device_uuid", userKey);
		params.put("kernel_version", "15");
		req.params =params;
		return req;
	}

	/**
	 * 获取VIP状态信息
	 */
	public static Request getVipInfoReq(String misanixUserId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_VIP_INFO;
		AjaxParams params = new AjaxParams();
		params.put("uid", misanixUserId);
		req.params =params;
		return req;
	}

	/**
	 * 获取配置信息接口
	 */
	public static Request getConfiInfoReq(String misanixUserId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_CONFIG_INFO;
		AjaxParams params = new AjaxParams();
		req.params =params;
		return req;
	}
	/**
	 * 获取订阅列表
	 */
	public static Request getSubscribeListReq(String userId,String cursor){
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_SUBSCRIBE_LIST;
		AjaxParams params = new AjaxParams();
		params.put("count", ConstantUtil.PAGE_COUNT+"");
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("user_id", userId);
		// Unlike getPmContactReq, the cursor is put even when it is null or empty.
		params.put("cursor", cursor);
		req.params =params;
		return req;
	}

	/**
	 * 获取广场列表
	 */
	public static Request getSquareListReq(String cursor,String randCursor){
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_SQUARE_LIST;
		AjaxParams params = new AjaxParams();
		params.put("count", ConstantUtil.PAGE_COUNT+"");
		params.put("relative", ConstantUtil.RELATIVE);
		// type is fixed to top_day. rand_cursor is an optional second cursor that is added only
		// when it is non-empty.
		params.put("type", "top_day");
		params.put("cursor", cursor);
		if(!TextUtils.isEmpty(randCursor)){
			params.put("rand_cursor", randCursor);
		}
		req.params =params;
		return req;
	}

	/**
	 * 获取同城列表
	 */

	public static Request getSameCityListReq(String cursor){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_NEAR_USER_LIST;
		AjaxParams params = new AjaxParams();
		params.put("count", ConstantUtil.PAGE_COUNT+"");
		params.put("cursor", cursor);
		req.params = params;
		return req;
	}

	/**
	 * 获取主页广告信息
	 */
	public static Request getHomeAdvReq(String type){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_ADVERTISEMENT_LIST;
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		req.params =params;
		return req;
	}


	/**
	 * 获取礼物车列表
	 */
	public static Request getGiftListReq(){
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_GIFT_LIST;
		AjaxParams params = new AjaxParams();
		// Both fields are fixed literals, so every gift-list request is the same apart from the
		// Request object.
		params.put("version", "1");
		params.put("platform", "android");
		req.params =params;
		return req;
	}

	/**
	 * 获取用户视频列表
	 */
	public static Request getUserVideoListReq(String blogId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_USER_VIDEO_LIST;
		AjaxParams params = new AjaxParams();
		params.put("blog_id", blogId);
		req.params =params;
		return req;
	}


	/**
	 * 播放视频统计播放次数
	 */
	public static Request submitPlayVideoNumReq(){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_SUBMIT_PLAY_VIDEO_NUM;
		AjaxParams params = new AjaxParams();
		// The only field is the fixed gid "1". No video id is taken from the caller.
		params.put("gid", "1");
		req.params =params;
		return req;
	}

	/**
	 * 发送礼物
	 */
	public static Request sendGiftReq(String misanixUserId, String blogId, String userId, String giftId, String giftCount){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_SEND_GIFT;
		AjaxParams params = new AjaxParams();
		// The arguments go under short keys: misanixUserId as uid, blogId as vid, userId as tid,
		// giftId as stars and giftCount as scode.
		params.put("uid", misanixUserId);
		params.put("vid", blogId);
		params.put("tid", userId);
		params.put("stars", giftId);
		params.put("scode", giftCount);
		req.params =params;
		return req;
	}

	/**
	 * 喜欢什么的
	 */
	public static Request likeVideoReq(String type, String blogId, String userId,String upCase){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_LIKE_VIDEO;
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("blog_id", blogId);
		params.put("user_id", userId);
		// upCase is sent under the key tid.
		params.put("tid", upCase);
		req.params =params;
		return req;
	}

	/**
	 * 举报用户或者视频
	 */
	public static Request reportUserOrVideoReq(String type,String reported,String content){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_REPORT_VIDEO;
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("reported", reported);
		params.put("content", content);
		req.params =params;
		return req;
	}

	/**
	 * 处理视频评论的
	 */
	public static Request handlerBolgCommentReq(String type, String blogId, String userId, String content, String replyId,String commentId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_HANDLER_BLOG_COMMENT;
		AjaxParams params = new AjaxParams();
		// All six fields are put even when an argument is null or empty, so callers fill the
		// fields that fit the chosen type and pass the rest as they are.
		params.put("type", type);
		params.put("blog_id", blogId);
		params.put("user_id", userId);
		params.put("content", content);
		params.put("reply_id", replyId);
		params.put("comment_id", commentId);
		req.params =params;
		return req;
	}

	/**
	 * 获取视频评论列表
	 */
	public static Request getCommentListReq(String blogId, String cursor){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_COMMENT_LIST;
		AjaxParams params = new AjaxParams();
		params.put("count", ConstantUtil.PAGE_COUNT+"");
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("blog_id", blogId);
		// The cursor is optional here: a null or empty cursor leaves the key out.
		if (!TextUtils.isEmpty(cursor))
			params.put("cursor", cursor);
		req.params =params;
		return req;
	}

	/**
	 * 搜索用户列表
	 */
	public static Request searchUserListReq(String key,String cursor){
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_SEARCH_USER_LIST;
		AjaxParams params = new AjaxParams();
		params.put("count", ConstantUtil.PAGE_COUNT+"");
		params.put("relative", ConstantUtil.RELATIVE);
		// Search sends the keyword and cursor as given, with the fixed PAGE_COUNT page size and
		// ConstantUtil.RELATIVE.
		params.put("cursor", cursor);
		params.put("keyword", key);
		req.params =params;
		return req;
	}
	/**
	 * 搜索视频列表
	 */

	public static Request searchVideoListReq(String key,String cursor){
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_SEARCH_VIDEO_LIST;
		AjaxParams params = new AjaxParams();
		params.put("count", ConstantUtil.PAGE_COUNT+"");
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("cursor", cursor);
		params.put("keyword", key);
		req.params = params;
		return req;
	}
	/**
	 * 进入视频审核页面，当前页统计
	 */

	public static Request countEnterVerifyVideoReq(String misanixUserId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_COUNT_ENTER_VERIFY_VIDEO;
		AjaxParams params = new AjaxParams();
		params.put("uid",misanixUserId);
		req.params = params;
		return req;
	}

	/**
	 * 获取视频审核列表
	 */

	public static Request getVefityVideoListReq(String os,String userId,String page){
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_VERIFY_VIDEO_LIST;
		AjaxParams params = new AjaxParams();
		// page is passed in as a string and sent unchanged, next to os and uid.
		params.put("os",os);
		params.put("uid",userId);
		params.put("page",page);
		req.params =params;
		return  req;
	}
	/**
	 * 处理视频审核
	 */
	public static Request handlerVerifyVideoReq(String vid,String action,String op,String userId,String author){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_VERIFY_VIDEO_HANDLER;
		AjaxParams params = new AjaxParams();
		// The five arguments go under keys of the same meaning. action and op are passed through
		// with no checks.
		params.put("vid",vid);
		params.put("action",action);
		params.put("op",op);
		params.put("uid",userId);
		params.put("author",author);
		req.params = params;
		return req;
	}

	/**
	 * 修改个人信息
	 */
	public static Request updateProfileReq(String field, String value) {
		// Wraps the single pair in one-element arrays and delegates, so both overloads build the
		// same request for one field.
		return updateProfileReq(new String[] { field }, new String[] { value });
	}

	/**
	 * 修改个人信息
	 */
	public static Request updateProfileReq(String[] fields, String[] values) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_UPDATE_PROFILE;
		AjaxParams params = new AjaxParams();
		// fields[i] is paired with values[i], and the loop length comes from fields alone. values
		// must therefore have at least as many entries, or the loop throws
		// ArrayIndexOutOfBoundsException. Extra values are ignored. Example: fields
		// {"nickname","gender"} with values {"x","1"} gives two form fields.
		for (int i = 0, size = fields.length; i < size; i++) {
			params.put(fields[i], values[i]);
		}
		req.params = params;
		return req;
	}

	/**
	 * 上传用户头像
	 */
	public static Request uploadAvatarReq(File avatarFile) {
		Request req = new Request();
		// The try block is there because AjaxParams.put with a File declares
		// FileNotFoundException. If that is thrown, the stack trace is printed and the request is
		// still returned with its method and URL set, but req.params is never assigned.
		try {
			req.reqMethod = 2;
			req.url = ConstantUtil.REQ_UPLOAD_AVATAR;
			AjaxParams params = new AjaxParams();
			params.put("avatar_file", avatarFile);
			req.params = params;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return req;
	}

	/**
	 * 获取 Vip 价格列表
	 */
	public static Request getVipPriceListReq() {
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_VIP_PRICE_LIST;
		AjaxParams params = new AjaxParams();
		params.put("platform", "android");
		req.params = params;
		return req;
	}
	
	/**
	 * 获取支付签名信息
	 */
	public static Request getPayOrderInfoReq(String misanixUserId, String product, PayActivity.SignInfo signInfo) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_ALI_PAY_ORDER_INFO;
		AjaxParams params = new AjaxParams();
		// uid and pid are added only when they are non-null. The product is also put as body with
		// no null check.
		if(misanixUserId!=null){
			params.put("uid",misanixUserId);
		}
		if(product!=null){
			params.put("pid",product);
		}
		// device is the model string from DeviceUtil.getMobileModel(). platform and channel are
		// fixed literals.
		params.put("device", DeviceUtil.getMobileModel());
		params.put("platform", "android");
		params.put("channel","misanix");

		// Every sign field is copied straight from signInfo, so signInfo must be non-null or this
		// line throws NullPointerException.
		params.put("partner", signInfo.partner);
		params.put("out_trade_no", signInfo.out_trade_no);
		params.put("subject", signInfo.subject);
		params.put("body", product);
		params.put("total_fee", signInfo.total_fee);
		params.put("notify_url", signInfo.notify_url);
		params.put("service", signInfo.service);
		params.put("_input_charset", signInfo._input_charset);
		params.put("return_url", signInfo.return_url);
		params.put("payment_type", signInfo.payment_type);
		params.put("seller_id", signInfo.seller_id);

		params.put("it_b_pay", signInfo.it_b_pay);
		req.params = params;
		return req;
	}

	/**
	 * 获取 access_token
	 */
	public static Request getPayWechatTokenReq() {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_PAY_WECHAT_TOKEN;
		AjaxParams params = new AjaxParams();
		params.put("appid", "YOUR_WECHAT_APP_ID");
		req.params = params;
		return req;
	}

	/**
	 * 获取 prepay_id
	 */
	public static Request getPayWechatOrderIdReq(String access_token, String orderInfo) {
		
		Request req = new Request();
		req.reqMethod = 2;
		// The URL is a literal string here rather than a ConstantUtil constant.
		req.url = "https://api.weixin.qq.com/pay/genprepay";
		AjaxParams params = new AjaxParams();
		params.put("access_token",access_token);
		try {
			// orderInfo must be a JSON object text. optString returns "" for a missing key, so
			// absent fields are sent as empty strings. If parsing fails, the exception is caught
			// and the request carries only access_token.
			JSONObject json = new JSONObject(orderInfo);
			params.put("sign_method",json.optString("sign_method"));
			params.put("timestamp",json.optString("timestamp"));
			params.put("package",json.optString("package"));
			params.put("noncestr",json.optString("noncestr"));
			params.put("appid",json.optString("appid"));
			params.put("app_signature",json.optString("app_signature"));
			params.put("traceid",json.optString("traceid"));
		} catch (Exception e) {
		}
		
		req.params = params;
		return req;
	}


	/**
	 * 查询用户绑定社交账号绑定状态
	 */
	public static Request getBindSocialAccountStatusReq(String type,String openId) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_BIND_SOCIAL_ACCOUNT_STATUS;
		AjaxParams params = new AjaxParams();
		// The keys here are camel-case (thirdType, thirdUserId), while bindSocialAccountReq uses
		// third_type and third_id.
		params.put("thirdType",type);
		params.put("thirdUserId",openId);
		req.params = params;
		return req;
	}
	
	
	/**
	 * 绑定社交账户
	 */
	public static Request bindSocialAccountReq(String type,String openId,String loginToken,String code) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_BIND_SOCIAL_ACCOUNT;
		AjaxParams params = new AjaxParams();
		params.put("third_type", type);
		params.put("third_id",openId);
		params.put("third_token",loginToken);
		// verification is added only when a code is given. The other three fields are put even
		// when they are null.
		if(!TextUtils.isEmpty(code)){
			params.put("verification",code);
		}
		req.params =params;
		return req;
	}
	
	
	/**
	 * 解绑社交账户
	 */
	public static Request unbindSocialAccountReq(String type,String userId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_UNBIND_SOCIAL_ACCOUNT;
		AjaxParams params = new AjaxParams();
		params.put("third_type", type);
		params.put("user_id", userId);
		req.params = params;
		return req;
	}
	

	/**
	 * 设置社交账号是否可见
	 */
	public static Request showBindSocialAccountReq(String type,String userId,int isShow){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_SHOW_BIND_SOCIAL_ACCOUNT;
		AjaxParams params = new AjaxParams();
		params.put("third_type",type);
		params.put("user_id",userId);
		// The int visibility flag is sent as text; for example 1 becomes "1".
		params.put("display",String.valueOf(isShow));
		req.params= params;
		return req;
	}
	
	/**
	 * 获取switch
	 */
	public static Request getSwitchAllReq(String userId) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_SWITCH_ALL;
		AjaxParams params = new AjaxParams();
		params.put("misanix_userid", userId);
		req.params = params;
		return req;
	}

	/**
	 * 提交设置
	 */
	public static Request submitSetSwitchReq(String userId,String key, String value) {
		
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_SUBMIT_SET_SWITCH;
		AjaxParams params = new AjaxParams();
		params.put("misanix_userid", userId);
		// When key is null, switches_status is left out entirely and only misanix_userid is sent.
		if(key!=null){
			// Builds a one-element JSON array by string concatenation. Example: key "push" and
			// value "0" give [{"key":"push","value":"0"}].
			params.put("switches_status","[{\"key\":\""+key+"\",\"value\":\""+value+"\"}]");
		}
		
		req.params = params;
		return req;
	}

	/**
	 * 拉黑,还是解除拉黑
	 */
	public static Request asyncBlack(String userId, String targetId, int isBlack){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_BLOCK_USER;
		AjaxParams params = new AjaxParams();
		params.put("misanix_userid",userId);
		params.put("target_userid",targetId);
		// isBlack is sent as text under action, so the caller's int chooses whether to block or
		// unblock.
		params.put("action",String.valueOf(isBlack));
		req.params = params;
		return req;
	}

	/**
	 * 获取top数据
	 */
	public static Request getTopUserListReq(String typeId, String nextCursor) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_TOP_USER_LIST;
		AjaxParams params = new AjaxParams();
		params.put("cursor",nextCursor);
		params.put("count",String.valueOf(ConstantUtil.PAGE_COUNT));
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("type",typeId);
		req.params = params;
		return req;
	}

	/**
	 * 订阅其他用户
	 */

	public static Request followUserReq(String action,String fromId,String toId){
		// Delegates with a null video id, so no vid key is sent.
		return followUserReq(action,fromId,toId,null);
	}

	public static Request followUserReq(String action,String fromId,String toId,String videoId){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_FOLLOW_USER;
		AjaxParams params = new AjaxParams();
		params.put("type",action);
		params.put("from_user_id",fromId);
		params.put("to_user_id",toId);
		// vid is added only for a non-null, non-empty video id. Both checks are needed because
		// equals("") alone would throw on null.
		if(videoId != null && !videoId.equals("")){
			params.put("vid",videoId);
		}
		req.params = params;
		return req;
	}

	/**
	 * 全部关注
	 */

	public static Request followAllUserReq(String ids){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_FOLLOW_ALL_USER;
		AjaxParams params = new AjaxParams();
		params.put("to_user_ids",ids);
		req.params = params;
		return req;
	}
	/**
	 * 获取新闻列表
	 */
	public static Request getNewsInfoListReq(){
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_NEWS_INFO_LIST;
		AjaxParams params = new AjaxParams();
		req.params = params;
		return req;
	}

	/**
	 * 获取用户消息列表
	 */
	public static Request getUserMessagesListReq(String cursor) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_USER_MESSAGES_LIST;
		AjaxParams params = new AjaxParams();
		params.put("cursor", cursor);
		params.put("count", String.valueOf(ConstantUtil.PAGE_COUNT));
		params.put("relative", ConstantUtil.RELATIVE);
		req.params = params;
		return req;
	}
	
	/**
	 * 删除用户消息
	 */
	public static Request deleteUserMessagesReq(String msgId){
		Request req = new Request();
		req.reqMethod = 2;
		// The message id is appended to the endpoint URL instead of being sent as a field.
		// Example: id "123" gives the REQ_DELETE_USER_MESSAGES text followed by 123, with empty
		// params.
		req.url = ConstantUtil.REQ_DELETE_USER_MESSAGES + msgId;
		AjaxParams params = new AjaxParams();
		req.params = params;
		return req;
	}

	/**
	 * 获取用户黑名单列表
	 */
	public static Request getBlackBlockListReq(String userId, String cursor) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_BLACK_BLOCK_LIST;
		AjaxParams params = new AjaxParams();
		params.put("count", ConstantUtil.PAGE_COUNT+"");
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("misanix_userid", userId);
		// The cursor is put unconditionally, so a null cursor still becomes a key.
		params.put("cursor", cursor);
		req.params = params;
		return req;
	}

	/**
	 * 获取守护者列表
	 */
	public static Request getDefenderListReq(String blogId, String cursor) {
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_DEFENDER_LIST;
		AjaxParams params = new AjaxParams();
		params.put("count", ConstantUtil.PAGE_COUNT+"");
		params.put("relative", ConstantUtil.RELATIVE);
		params.put("vid", blogId);
		// The cursor goes under next_cursor here, and the blog id goes under vid.
		params.put("next_cursor", cursor);
		req.params = params;
		return req;
	}

	/**
	 * 删除短视频
	 */
	public static Request deleteBlogReq(String blogId) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_DELETE_BLOG;
		AjaxParams params = new AjaxParams();
		params.put("blog_id",blogId);
		req.params = params;
		return req;
	}

	/**
	 * 绑定手机号
	 */
	public static Request bindMobileReq(String phoneNum) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_BIND_MOBILE;
		AjaxParams params = new AjaxParams();
		params.put("phoneNumber",phoneNum);
		req.params = params;
		return req;
	}

	/**
	 * platform is sent as shareType and type as actionType. The blog id keeps the blog_id key.
	 */
	public static RequestService.Request uploadVideoShareInfoReq(String platform, String blogId, String type) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_UPLOAD_VIDEO_SHARE_INFO;
		AjaxParams params = new AjaxParams();
		params.put("shareType",platform);
		params.put("blog_id",blogId);
		params.put("actionType",type);
		req.params = params;
		return req;
	}

	public static RequestService.Request getTemplateInfoReq(String template_type, String blogId) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_GET_TEMPLATE_INFO;
		AjaxParams params = new AjaxParams();
		params.put("template_type", template_type);
		params.put("blog_id", blogId);
		req.params = params;
		return req;
	}

	public static RequestService.Request videoPublishShareReq(String blogId, String fileUUID, String shareContent) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_VIDEO_PUBLISH_SHARE;
		AjaxParams params = new AjaxParams();
		// uuid and uid are each added only when non-null. The blog id is sent under uid. platform
		// and device are fixed literals, and contents is always put.
		if(fileUUID!=null){
			params.put("uuid",fileUUID);
		}
		params.put("platform","sina");
		params.put("device", "Android");
		if(blogId!=null){
			params.put("uid",blogId);
		}
		params.put("contents",shareContent);

		req.params = params;
		return req;
	}
	/**
	 * Builds the upload form for one chunk of a video. seq comes from index, and the value passed
	 * as totalSize is sent as offset. content and md5 both cover only the first partSize bytes of
	 * partClip, so the buffer can be larger than the chunk. Example: a 1 MiB buffer with partSize
	 * 300000 sends and hashes bytes 0 to 299999.
	 */
	public static RequestService.Request videoPostReq(String fileUUID, long index, long totalSize, long partSize, byte[] partClip) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_VIDEO_UPLOAD;
		AjaxParams params = new AjaxParams();

		params.put("file_uuid",fileUUID);
		params.put("seq", String.valueOf(index));
		params.put("offset", String.valueOf(totalSize));
		params.put("size", String.valueOf(partSize));
		// The casts to int cut off sizes beyond the int range. ByteArrayInputStream limits the
		// stream to the buffer's length, so a partSize larger than partClip gives a shorter
		// stream.
		InputStream is = new ByteArrayInputStream(partClip,0,(int) partSize);
		params.put("content", is);
		params.put("md5", MD5Utils.md5(partClip, (int) partSize));
		req.params = params;
		return req;
	}

	/**
	 * Builds an audio chunk form with the same shape as videoPostReq. Here offset comes from its
	 * own argument, and content and md5 again cover only the first size bytes of partClip.
	 */
	public static Request audioPostReq(String uuid, long seq, long offset,
			long size, byte[] partClip) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_AUDIO_UPLOAD;
		AjaxParams params = new AjaxParams();

		params.put("file_uuid",uuid);
		params.put("seq", String.valueOf(seq));
		params.put("offset", String.valueOf(offset));
		params.put("size", String.valueOf(size));
		InputStream is = new ByteArrayInputStream(partClip, 0, (int) size);
		params.put("content", is);
		params.put("md5", MD5Utils.md5(partClip, (int) size));
		req.params = params;
		return req;
	}

	/**
	 * Builds the completion form once all chunks of a video are uploaded, keyed by the same file
	 * uuid. Coordinates and times are turned into text with String.valueOf; for example latitude
	 * 31.2 becomes "31.2".
	 */
	public static RequestService.Request videoCompleteReq(String effectUuid, String movieType, String beautyEffect,String effecd_detail_list,String cameraDirection,String mirrored,
			String fileMd5, double recordStartLatitude,double recordStartLongitude,String recordStartAdress,long recordStartTime,
			double recordStopLatitude,double recordStopLongitude,String recordStopAdress,long recordStopTime,boolean isFromAlbum,String height) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_VIDEO_COMPLETE;
		AjaxParams params = new AjaxParams();
		params.put("file_uuid",effectUuid);
		params.put("movie_type", movieType);
		params.put("effect", beautyEffect);
		params.put("effectDetailList", effecd_detail_list);
		params.put("direction", cameraDirection);
		params.put("mirror", mirrored);
		params.put("fullfile_md5", fileMd5);
		params.put("record_start_latitude", String.valueOf(recordStartLatitude));
		params.put("record_start_longitude", String.valueOf(recordStartLongitude));
		params.put("record_start_address", recordStartAdress);
		params.put("record_start_time", String.valueOf(recordStartTime));
		params.put("record_stop_latitude", String.valueOf(recordStopLatitude));
		params.put("record_stop_longitude", String.valueOf(recordStopLongitude));
		params.put("record_stop_address", recordStopAdress);
		params.put("record_stop_time", String.valueOf(recordStopTime));
		// is_from_album is sent only as "1" when true. When false, the key is left out rather than
		// sent as "0".
		if(isFromAlbum){
			params.put("is_from_album", "1");
		}
		// The height argument is sent under record_soft.
		params.put("record_soft", height);
		req.params = params;
		return req;
	}

	/**
	 * Builds the audio completion form: the uuid, type and whole-file md5, with the name sent as
	 * song_name.
	 */
	public static RequestService.Request audioCompleteReq(String effectUuid, String audioType, String fileMd5,String name) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_AUIDO_COMPLETE;
		AjaxParams params = new AjaxParams();
		params.put("file_uuid",effectUuid);
		params.put("audio_type", audioType);
		params.put("fullfile_md5", fileMd5);
		params.put("song_name", name);
		req.params = params;
		return req;
	}

	/**
	 * The caller's stream is put as video_cover with no reading or closing here. seq becomes
	 * cover_index as text.
	 */
	public static RequestService.Request videoCoverReq(String uuid, InputStream inputStream, int seq) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_VIDEO_COVER_POST;
		AjaxParams params = new AjaxParams();
		params.put("video_uuid",uuid);
		params.put("video_cover", inputStream);
		params.put("cover_index", String.valueOf(seq));

		req.params = params;
		return req;
	}

	public static RequestService.Request videoPublishReq(String blogUUID, String topic, boolean checkDiff,
			boolean checkLBS, boolean checkMuisc, String musicUUID, double publishStartLatitude, double publishStartLongitude,
			String publishStartPlace, long publishStartTime, double publishStopLatitude, double publishStopLongitude,
			String publishStopPlace, long publishStopTime) {
		Request req = new Request();
		req.reqMethod = 2;
		req.url = ConstantUtil.REQ_VIDEO_PUBLISH;
		AjaxParams params = new AjaxParams();
		params.put("video_uuid",blogUUID);
		params.put("video_desc", topic);
		// Each boolean becomes "1" or "0". is_post_sina is fixed to "0" whatever the caller
		// chooses.
		if(checkDiff){
			params.put("is_public", "1");
		}else{
			params.put("is_public", "0");
		}
		params.put("is_post_sina", "0");
		if(checkLBS){
			params.put("is_show_gps", "1");
		}else{
			params.put("is_show_gps", "0");
		}
		// When music is off, audio_uuid is sent as an empty string and musicUUID is ignored. When
		// it is on, musicUUID is sent as given.
		if(checkMuisc){
			params.put("is_need_audio", "1");
			params.put("audio_uuid", musicUUID);
		}else{
			params.put("is_need_audio", "0");
			params.put("audio_uuid", "");
		}
		// Start and stop coordinates and times are sent as String.valueOf text; for example time 0
		// becomes "0".
		params.put("publish_start_latitude", String.valueOf(publishStartLatitude));
		params.put("publish_start_longitude", String.valueOf(publishStartLongitude));
		params.put("publish_start_address",publishStartPlace);
		params.put("publish_start_time", String.valueOf(publishStartTime));
		params.put("publish_stop_latitude", String.valueOf(publishStopLatitude));
		params.put("publish_stop_longitude", String.valueOf(publishStopLongitude));
		params.put("publish_stop_address", publishStopPlace);
		params.put("publish_stop_time", String.valueOf(publishStopTime));
		req.params = params;
		return req;
	}

	public static RequestService.Request getUserAuthorityStateReq() {
		Request req = new Request();
		req.reqMethod = 1;
		req.url = ConstantUtil.REQ_GET_USER_AUTHORITY_STATE;
		AjaxParams params = new AjaxParams();
		// authorityType is fixed to upload, so this builder takes no arguments.
		params.put("authorityType","upload");
		req.params = params;
		return req;
	}

}
