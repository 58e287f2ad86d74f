package com.misanix.weipaipro.util;

import android.content.Context;
import android.text.TextUtils;

import com.misanix.weipaipro.activity.ApiResponse;
import com.misanix.weipaipro.service.RequestManager.ApiRequest;

import org.json.JSONObject;

/**
 * Account and gender helpers of the login, register and profile pages: input checks, the gender
 * shown (男 / 女 for "m" / "f" or their text) and storing the session of a login reply.
 */
public class GenderUtil {

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	public static boolean isEmail(String text) {
		return StringUtil.isEmail(text);
	}

	public static boolean isPhoneNumber(String text) {
		return StringUtil.isMobilephone(text);
	}

	public static boolean isPhone(String text) {
		return isPhoneNumber(text);
	}

	public static boolean isValidAccount(String text) {
		return isPhoneNumber(text) || isEmail(text);
	}

	/** 0 for male ("m" / 男), 1 for female ("f" / 女). */
	public static int getGenderIndex(String gender) {
		return "f".equals(gender) || "女".equals(gender) ? 1 : 0;
	}

	public static String getGenderText(String gender) {
		return getGenderIndex(gender) == 1 ? "女" : "男";
	}

	/** Keeps the session of a login reply (misanix_userid, misanix_token) in the settings. */
	public static void saveLoginInfo(Context context, ApiRequest request, ApiResponse response) {
		if (response == null) {
			return;
		}
		JSONObject json = response.getJson();
		SharePreUtil sp = new SharePreUtil(context);
		sp.setValue("misanix_userid", json.optString("misanix_userid"));
		sp.setValue("misanix_token", json.optString("misanix_token"));
	}
}
