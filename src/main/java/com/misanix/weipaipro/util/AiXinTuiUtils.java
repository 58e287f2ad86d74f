/*
 * Wraps the static PushSdkApi calls of the push SDK in small helpers that take a Context.
 * registAiXinTui reads the app channel and version code and registers the device, while enableLog
 * and sendStat pass fixed configuration JSON through configure. The tag helpers turn a
 * comma-separated string into a list of shorts via readTags before adding or deleting, and the
 * remaining helpers pass their arguments straight through.
 */
package com.misanix.weipaipro.util;

import android.content.Context;

import com.ixintui.pushsdk.PushSdkApi;

import java.util.ArrayList;

/**
 * 爱信推工具类
 * 
 */
public class AiXinTuiUtils {

	/**
	 * 注册爱心推的账号
	 * 
	 * @param context
	 */
	public static void registAiXinTui(Context context) {
		// pushSdkIntegration 对接基本信息
		getAiXinTuiSdkIntegrationInfo(context);
		Context appContext = context;
		int appkey = 0;
		String appchannel = MisaNixUtil.getChannel(context);
		// The version code is sent as decimal text, so code 12 is passed as "12".
		String appver = String
				.valueOf(UpdateUtils.getVersionCode((context)));

		PushSdkApi.register(appContext, appkey, appchannel, appver);
	}

	/**
	 * 开启调试日志
	 * 
	 * @param context
	 */
	public static void enableLog(Context context) {
		String enable_log_sign = "B5x1aJP9FfkmCWJQc7q20LRfiHI8gzBGlYAvOkzc4DofaPzrsCdPZsDeaQXS7uDI"
				+ "qb5O3Br22jgC5Jm0njFmwZmuuBLfGmOaQcbqs1lpBGUSOJcwUZUbe23NFW0XzxqwOnVuxWN/Nhx8SpTB"
				+ "K7EuM//7jywtf9KRaHmwhVhzv5U=";
		String true_sign = "een6hKozBMO28wFmENgiDyWFUFFtnjjquZ7F6BzlUbffWJq+JUU2fMhJ4SjWOF/UVEJMrgd69ZAfFOfl"
				+ "fPP66Yd4ByuaIdlrBL+8ygarcx8/XoVpHDdFX7T7HHmq56J+C8YlTcWQUtRkC4xm9yRyjgkqQkIDSywi"
				+ "DDwi9v70PxQ=";
		// The JSON is built by plain concatenation; the two signature strings hold only base64
		// characters, none of which need escaping inside a JSON string.
		String json = "{\"c\":\"" + enable_log_sign + "\", \"p\":\""
				+ true_sign + "\"}";
		PushSdkApi.configure(context, json);
	}

	/**
	 * 开启点击统计
	 * 
	 * @param context
	 */
	public static void sendStat(Context context) {
		String send_stat_sign = "XPu/fOcPQ47daLXRddoH0zLaKqSkUZku0yrJh4IVUJYpemW0qrEKn8nAIK8vddXR"
				+ "MCYfj0QgcWJ9i48iWfXZ6WkXTbrVM28eoeC8ssu9+Psr8DuIpRfGv9DNPZy7SQP8VVaXZdvanqMMwL2B"
				+ "SQQbyVAET/JkJf9cgQUQ4xP6Gcw=";
		// Unlike enableLog, the p field here is the JSON literal null rather than a quoted string.
		String json = "{\"c\":\"" + send_stat_sign + "\", \"p\":null}";
		PushSdkApi.configure(context, json);
	}

	/**
	 * 读取tag，不同tag用","隔开
	 * 
	 * @param tags
	 * @return
	 */
	public static ArrayList<Short> readTags(String tags) {
		// split drops trailing empty parts and trims nothing, so "1, 2," yields the parts "1" and
		// " 2"; a null tags throws NullPointerException.
		String[] tagsArr = tags.split(",");
		ArrayList<Short> tagsList = new ArrayList<Short>();
		for (int i = 0; i < tagsArr.length; i++) {
			// -1 marks a part that failed to parse, so parts such as " 2", "x", "40000" (beyond
			// the short range) or a literal "-1" are all skipped, and "1, 2," ends as [1].
			short t = -1;
			try {
				t = Short.parseShort(tagsArr[i]);
			} catch (NumberFormatException e) {
			}
			if (t != -1) {
				tagsList.add(t);
			}
		}
		return tagsList;
	}

	/**
	 * 添加tag
	 * 
	 * @param context
	 * @param tags
	 */
	public static void addAiXinTuiTags(Context context, String tags) {
		
		// An empty or fully unparsable string gives an empty list, which is still passed to the
		// SDK.
		ArrayList<Short> tagList = readTags(tags);
		PushSdkApi.addTags(context, tagList);
	}

	/**
	 * 删除tag
	 * 
	 * @param context
	 * @param tags
	 */
	public static void deleteAiXinTuiTags(Context context, String tags) {
		
		ArrayList<Short> tagList = readTags(tags);
		PushSdkApi.deleteTags(context, tagList);
	}

	/**
	 * 获取所有的tag
	 * 
	 * @param context
	 */
	public static void getAiXinTuiTags(Context context) {
		
		PushSdkApi.listTags(context);
	}

	/**
	 * 恢复爱心推推送
	 * 
	 * @param context
	 */
	public static void resumeAiXinTui(Context context) {
		
		PushSdkApi.resumePush(context);
	}

	/**
	 * 暂停爱心推推送
	 * 
	 * @param context
	 */
	public static void pauseAiXinTui(Context context, String hour) {
		
		PushSdkApi.suspendPush(context);
	}

	/**
	 * 爱心推推送是否暂停
	 * 
	 * @param context
	 */
	public static void isPauseAiXinTui(Context context, String hour) {
		
		PushSdkApi.isSuspended(context);
	}

	/**
	 * 是否开启爱心推统计
	 * 
	 * @param context
	 * @param isEnable
	 */
	public static void enableAiXinTuiStat(Context context, boolean isEnable) {
		
		PushSdkApi.enableStat(context, isEnable);
	}

	/**
	 * 绑定别名
	 * 
	 * @param context
	 * @param alias
	 */
	public static void bindAiXinTuiAlias(Context context, String alias) {
		
		PushSdkApi.bindAlias(context, alias);
	}

	/**
	 * 删除别名
	 * 
	 * @param context
	 * @param alias
	 */
	public static void unbindAiXinTuiAlias(Context context, String alias) {
		
		PushSdkApi.unbindAlias(context, alias);
	}

	/**
	 * 后台对接信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getAiXinTuiSdkIntegrationInfo(Context context) {
		// Returns the SDK text unchanged; registAiXinTui calls this before registering.
		return PushSdkApi.getSdkIntegrationInfo(context);
	}
}
