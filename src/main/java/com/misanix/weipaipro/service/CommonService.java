/*
 * Turns server JSON replies into app values: a list of adverts, a map that notes which group lists
 * are present, and a success flag for an operation. getSystemAdvList and getSystemProperty first
 * pass the text through preParseServerJson from the base class, and both return null when it does.
 * getOperateResult parses the raw text itself. It stores msg, code and count on the shared base
 * state before it answers. getInstance creates one instance on first use and hands it out
 * afterwards.
 */
package com.misanix.weipaipro.service;

import com.misanix.weipaipro.bean.AdvImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonService extends MisaNixBaseService {
	
	private static CommonService  instance = null;
	private CommonService()
	{
		
	}
	
	public static CommonService getInstance()
	{
		if( instance == null)
			instance = new CommonService();
		
		return instance;	
	}
	
	public  List<AdvImageBean> getSystemAdvList(String jsonStr)
	{
		try {
			JSONObject jsonObject = preParseServerJson(jsonStr);
			if( jsonObject == null )
				return null;
			
			// A missing or empty advList gives null rather than an empty list, so callers must
			// check for null.
			JSONArray advJsonArray = jsonObject.optJSONArray("advList");
			if( advJsonArray != null && advJsonArray.length() > 0 )
			{
				List<AdvImageBean> list = new ArrayList<AdvImageBean>();
				for (int i = 0; i < advJsonArray.length(); i++) {
					// Each element must be a JSON object; any other value makes the cast throw
					// ClassCastException, which the catch below does not handle.
					JSONObject mObject = (JSONObject) advJsonArray.get(i);
					AdvImageBean bean = AdvImageBean.createFromJSON(mObject);
					list.add(bean);
				}
				
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	public  Map<String,Object> getSystemProperty(String jsonStr)
	{
		try {
			JSONObject jsonObject = preParseServerJson(jsonStr);
			if( jsonObject == null )
				return null;
			
			JSONArray homeJsonArray = jsonObject.optJSONArray("homegrouplist");
			
			// Only the presence of each list is recorded: the keys are stored with null values, so
			// callers can only test them with containsKey.
			Map<String,Object>    properties = new HashMap<String,Object>();

			if( homeJsonArray != null )
			{
				properties.put("homegrouplist", null);
			}
			
			JSONArray keyGroupJsonArray = jsonObject.optJSONArray("keygrouplist");
			
			if( keyGroupJsonArray != null)
			{
				properties.put("keygrouplist",null);
			}
			
			return properties;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	//对服务器返回的数据进行解析
	public  boolean  getOperateResult(String jsonStr)
	{
		boolean result = false;
		
		if(jsonStr == null || jsonStr.equals(""))
			return false;

		try {
			JSONObject jsonObjectCheck = new JSONObject(jsonStr);
			// optString gives an empty string when code is missing, so the result then stays
			// false.
			String code = jsonObjectCheck.optString("code");
			setMsg(jsonObjectCheck.optString("msg"));//用于获取当前后台返回的状态信息
			setCode(jsonObjectCheck.optString("code"));
			JSONObject obj = jsonObjectCheck.optJSONObject("obj");
			if(obj != null)
			{
				setCount(obj.optString("count"));
			}
			
			// Only the exact string 000000 counts as success; msg, code and count are stored even
			// when it fails.
			if( code != null && code.equals("000000"))
			{
				result = true;
			}
		
		
		}catch(JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
