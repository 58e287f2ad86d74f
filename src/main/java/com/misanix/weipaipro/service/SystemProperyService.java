/*
 * Holds three app-wide flags parsed from a server JSON object: style number, guide-ad display and
 * visitor speaking. init(Context) reads the last stored JSON, or a built-in default, and passes it
 * to init(String, Context). That method parses it with the inherited preParseServerJson. Only when
 * parsing gives a bean and isSucc() reports success does it update the static fields and persist
 * the JSON for the next start.
 */
package com.misanix.weipaipro.service;

import android.content.Context;
import android.text.TextUtils;

import com.misanix.weipaipro.bean.V1SystemBean;
import com.misanix.weipaipro.util.SharePreUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统参数
 */
public class SystemProperyService extends MisaNixBaseService {
	
	//风格num
	public static int STYLE_NUM = 0;
	//是否显示引导广告页面
	public static boolean IS_DISPLAY_GUIDE_ADV = false;
	//游客是否可以发言
	public static boolean IS_VISITOR_CAN_SPEAK = false;
	
	private static SystemProperyService instance;
	
	private SystemProperyService() {
	}

	public static SystemProperyService getInstance() {
		if (instance == null) {
			instance = new SystemProperyService();
		}
		return instance;
	}

	// 模拟{"code":"000000", "msg":"获取系统参数成功", "obj":{"styleNum":0, "isDisplayGuideAdv":true, "isVisitorCanSpeak":false}}
	public V1SystemBean getSystemProperty(String json) {
		// Returns null when preParseServerJson returns null or throws JSONException.
		V1SystemBean bean = null;
		try {
			JSONObject jsonObject = preParseServerJson(json);
			if (jsonObject == null) {
				return null;
			}
			bean = new V1SystemBean();
			// The opt getters make missing keys read as 0 or false rather than throwing.
			bean.setStyleNum(jsonObject.optInt("styleNum"));
			bean.setDisplayGuideAdv(jsonObject.optBoolean("isDisplayGuideAdv"));
			bean.setVisitorCanSpeak(jsonObject.optBoolean("isVisitorCanSpeak"));
		} catch (JSONException e) {
			bean = null;
			e.printStackTrace();
		}
		return bean;
	}
	
	public static void init(Context mContext) {
		SharePreUtil sp = new SharePreUtil(mContext);
		// Single-quoted keys and values are accepted by org.json's lenient parser.
		String json = "{'code':'000000','msg':'获取系统参数成功','obj':{'styleNum':0,'isDisplayGuideAdv':true, 'isVisitorCanSpeak':false}}";
    	String property = sp.getValue("system_property", json);
    	init(property, mContext);
    }
	
	public static void init(String json, Context mContext) {
		if (!TextUtils.isEmpty(json)) {
			V1SystemBean data = getInstance().getSystemProperty(json);
			// isSucc() is read on the shared singleton right after getSystemProperty used it.
			// Failures leave the previous static values and the stored JSON untouched.
			if (data != null && getInstance().isSucc()) {
		    	STYLE_NUM = data.getStyleNum();
		    	IS_DISPLAY_GUIDE_ADV = data.isDisplayGuideAdv();
		    	IS_VISITOR_CAN_SPEAK = data.isVisitorCanSpeak();
		        SharePreUtil sp = new SharePreUtil(mContext);
		        sp.setValue("system_property", json);
			}
		}
	}
}
