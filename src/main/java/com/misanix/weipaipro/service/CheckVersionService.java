/*
 * Turns a version-check response into an AppVersionBean through one shared instance.
 */
package com.misanix.weipaipro.service;

import com.misanix.weipaipro.bean.AppVersionBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionService extends MisaNixBaseService {
	private static CheckVersionService instance;
	private CheckVersionService(){}
	public static CheckVersionService getInstance(){
		if(null == instance){
			instance = new CheckVersionService();
		}
		
		return instance;
	}
	
	/**
	 * Returns null when preParseServerJson yields null or parsing throws a JSONException; the
	 * exception is only printed.
	 */
	public AppVersionBean getAppVersionBeanFromSever(String jsonStr){
		AppVersionBean beanBase = null;
		try {
			JSONObject jsonObject = preParseServerJson(jsonStr);
            if (jsonObject != null) {
                beanBase = AppVersionBean.createFromJSON(jsonObject);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanBase;
	}

}
