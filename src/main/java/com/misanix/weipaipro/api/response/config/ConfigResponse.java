/*
 * Parses the app configuration reply. On state 1 it stores four server addresses. Then, for each
 * of the five avatar slots under the avatar object (top_square, top_star, top_tuhao, top_video,
 * top_user), it keeps the raw slot object and splits out its url, uid and is_vip. Last, it builds
 * leftMenuInfos from leftMenu_config. Results are read through getters, and each setter overwrites
 * one field only without rederiving split values from a slot object.
 */
package com.misanix.weipaipro.api.response.config;

import com.misanix.weipaipro.api.response.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse extends BaseResponse{

	/**
	 * The avatar object from the reply, or null when absent; every slot lookup in parse reads from
	 * it.
	 */
	private JSONObject avatarArray;
	
	/**
	 * Rebuilt on each parse with state 1, and not assigned at all when the state is anything else.
	 */
	private ArrayList<LeftMenuInfo>leftMenuInfos;

	
	
	/**
	 * Each slot has a group of fields: the raw object, its url and uid (null when missing) and its
	 * is_vip (-1 when missing).
	 */
	private JSONObject topUserAvatarAndVip;
	private int topUserIsVip;
	private String topUserUrl;
	
	private JSONObject topSquareAvatarAndVip;
	private int topSquareIsVip;
	private String topSquareUrl;
	private String topSquareUid;
	
	private JSONObject topStarAvatarAndVip;
	private JSONObject topTuhaoAvatarAndVip;
	private JSONObject topVideoAvatarAndVip;

	public ArrayList<LeftMenuInfo> getLeftMenuInfo() {
		return leftMenuInfos;
	}

	public void setLeftMenuInfo(ArrayList<LeftMenuInfo> leftMenuInfos) {
		this.leftMenuInfos = leftMenuInfos;
	}

	public ConfigResponse() {
	}

	@Override
	public boolean parse(JSONObject json) {

		if (super.parse(json)) {
			if(getState() == 1){
			// optString without a fallback never yields null, even for a missing key, unlike the
			// slot fields below, which pass null as the fallback.
			httpServer = json.optString("http_server");// 微拍服务器地址
			httpUploadServer = json.optString("http_upload_server");
			tcpUploadServer = json.optString("tcp_upload_server");
			pmServer = json.optString("pm_server");

			avatarArray = json.optJSONObject("avatar");
			
			// Each lookup guards against a missing avatar object; optJSONObject itself gives null
			// when the key is absent or is not an object.
			topSquareAvatarAndVip = avatarArray == null ? null : avatarArray.optJSONObject("top_square");
			topStarAvatarAndVip = avatarArray == null ? null : avatarArray.optJSONObject("top_star");
			topTuhaoAvatarAndVip = avatarArray == null ? null : avatarArray.optJSONObject("top_tuhao");

			topVideoAvatarAndVip = avatarArray == null ? null : avatarArray.optJSONObject("top_video");
			
			topUserAvatarAndVip = avatarArray == null ? null : avatarArray.optJSONObject("top_user");
			
			// A missing slot resets all three split fields, so values from an earlier parse on the
			// same object do not linger.
			if (topSquareAvatarAndVip == null) {
				topSquareIsVip = -1;
				topSquareUid = null;
				topSquareUrl = null;
			}else {
				// Example: a slot of {"url":"a.png","is_vip":1} gives topSquareUrl "a.png",
				// topSquareUid null and topSquareIsVip 1.
				topSquareUrl = topSquareAvatarAndVip.optString("url",null);
				topSquareUid = topSquareAvatarAndVip.optString("uid",null);
				topSquareIsVip = topSquareAvatarAndVip.optInt("is_vip",-1);
			}
			
			// The star, tuhao, video and user blocks repeat this pattern, so a change to the
			// defaults has to be made in all five blocks to keep them consistent.
			if (topStarAvatarAndVip == null) {
				topStarIsVip = -1;
				topStarUid = null;
				topStarUrl = null;
			}else {
				topStarUrl = topStarAvatarAndVip.optString("url",null);
				topStarUid = topStarAvatarAndVip.optString("uid",null);
				topStarIsVip = topStarAvatarAndVip.optInt("is_vip",-1);
			}
			
			if (topTuhaoAvatarAndVip == null) {
				topTuhaoIsVip = -1;
				topTuhaoUid = null;
				topTuhaoUrl = null;
			}else {
				topTuhaoUrl = topTuhaoAvatarAndVip.optString("url",null);
				topTuhaoUid = topTuhaoAvatarAndVip.optString("uid",null);
				topTuhaoIsVip = topTuhaoAvatarAndVip.optInt("is_vip",-1);
			}
			
			if (topVideoAvatarAndVip == null) {
				topVideoIsVip = -1;
				topVideoUid = null;
				topVideoUrl = null;
			}else {
				topVideoUrl = topVideoAvatarAndVip.optString("url",null);
				topVideoUid = topVideoAvatarAndVip.optString("uid",null);
				topVideoIsVip = topVideoAvatarAndVip.optInt("is_vip",-1);
			}

			if (topUserAvatarAndVip == null) {
				topUserIsVip = -1;
				topUserUid = null;
				topUserUrl = null;
				
			}else {
				topUserUrl = topUserAvatarAndVip.optString("url",null);
				topUserUid = topUserAvatarAndVip.optString("uid",null);
				topUserIsVip = topUserAvatarAndVip.optInt("is_vip",-1);
			}

			// Menu parsing runs last, so a failure here leaves the server and avatar fields
			// already set.
			try{
				// A missing leftMenu_config gives an empty list rather than null.
				leftMenuInfos = new ArrayList<LeftMenuInfo>();
				JSONArray leftMenuArray = json.optJSONArray("leftMenu_config");
				if (leftMenuArray != null) {
					for (int i=0; i<leftMenuArray.length(); i++) {
						JSONObject menuObj = leftMenuArray.getJSONObject(i);
						LeftMenuInfo menuInfo = new LeftMenuInfo();
						menuInfo.parse(menuObj);
						leftMenuInfos.add(menuInfo);
					}
				}
			}catch (JSONException e) {
				// This catch does not return false. jsonError sets state to -1 and the method
				// still returns true, so callers must check getState as well as the result.
				// leftMenuInfos keeps the items added before the failure.
				jsonError();
			}
		}
		else {
			// A reply whose state is not 1 returns false with no configuration fields changed.
			return false;
		}
	
		}
		else {
			return false;
		}
		return true;
	}

	/**
	 * Filled from http_server, http_upload_server, tcp_upload_server and pm_server; these four
	 * have getters but no setters.
	 */
	private String httpServer;
	private String httpUploadServer;
	private String tcpUploadServer;
	private String pmServer;

	public JSONObject getTopUserAvatarAndVip() {
		return topUserAvatarAndVip;
	}

	public void setTopUserAvatarAndVip(JSONObject topUserAvatarAndVip) {
		this.topUserAvatarAndVip = topUserAvatarAndVip;
	}

	public int getTopUserIsVip() {
		return topUserIsVip;
	}

	public void setTopUserIsVip(int topUserIsVip) {
		this.topUserIsVip = topUserIsVip;
	}

	public JSONObject getTopSquareAvatarAndVip() {
		return topSquareAvatarAndVip;
	}

	public void setTopSquareAvatarAndVip(JSONObject topSquareAvatarAndVip) {
		this.topSquareAvatarAndVip = topSquareAvatarAndVip;
	}

	public String getTopSquareUrl() {
		return topSquareUrl;
	}

	public void setTopSquareUrl(String topSquareUrl) {
		this.topSquareUrl = topSquareUrl;
	}

	public int getTopSquareIsVip() {
		return topSquareIsVip;
	}

	public void setTopSquareIsVip(int topSquareIsVip) {
		this.topSquareIsVip = topSquareIsVip;
	}

	public String getTopSquareUid() {
		return topSquareUid;
	}

	public void setTopSquareUid(String topSquareUid) {
		this.topSquareUid = topSquareUid;
	}

	public JSONObject getTopStarAvatarAndVip() {
		return topStarAvatarAndVip;
	}

	public void setTopStarAvatarAndVip(JSONObject topStarAvatarAndVip) {
		this.topStarAvatarAndVip = topStarAvatarAndVip;
	}

	public JSONObject getTopTuhaoAvatarAndVip() {
		return topTuhaoAvatarAndVip;
	}

	public void setTopTuhaoAvatarAndVip(JSONObject topTuhaoAvatarAndVip) {
		this.topTuhaoAvatarAndVip = topTuhaoAvatarAndVip;
	}

	public JSONObject getTopVideoAvatarAndVip() {
		return topVideoAvatarAndVip;
	}

	public void setTopVideoAvatarAndVip(JSONObject topVideoAvatarAndVip) {
		this.topVideoAvatarAndVip = topVideoAvatarAndVip;
	}

	public String getTopStarUrl() {
		return topStarUrl;
	}

	public void setTopStarUrl(String topStarUrl) {
		this.topStarUrl = topStarUrl;
	}

	public String getTopTuhaoUrl() {
		return topTuhaoUrl;
	}

	public void setTopTuhaoUrl(String topTuhaoUrl) {
		this.topTuhaoUrl = topTuhaoUrl;
	}

	public String getTopVideoUrl() {
		return topVideoUrl;
	}

	public void setTopVideoUrl(String topVideoUrl) {
		this.topVideoUrl = topVideoUrl;
	}

	public String getTopUserUrl() {
		return topUserUrl;
	}

	public void setTopUserUrl(String topUserUrl) {
		this.topUserUrl = topUserUrl;
	}

	public int getTopStarIsVip() {
		return topStarIsVip;
	}

	public void setTopStarIsVip(int topStarIsVip) {
		this.topStarIsVip = topStarIsVip;
	}

	public int getTopTuhaoIsVip() {
		return topTuhaoIsVip;
	}

	public void setTopTuhaoIsVip(int topTuhaoIsVip) {
		this.topTuhaoIsVip = topTuhaoIsVip;
	}

	public int getTopVideoIsVip() {
		return topVideoIsVip;
	}

	public void setTopVideoIsVip(int topVideoIsVip) {
		this.topVideoIsVip = topVideoIsVip;
	}

	/**
	 * url values for the star, tuhao and video slots. They are null until a parse with state 1,
	 * and whenever the slot or its url key is missing.
	 */
	private String topStarUrl;
	private String topTuhaoUrl;
	private String topVideoUrl;

	/**
	 * Before any parse, every is_vip field holds 0, the int default, not the -1 that parse uses
	 * for missing data. So 0 is only meaningful after parse has run.
	 */
	private int topStarIsVip;
	private int topTuhaoIsVip;
	private int topVideoIsVip;

	/**
	 * uid values for four slots; topUserUid belongs with topUserUrl and topUserIsVip, declared
	 * near the top.
	 */
	private String topStarUid;
	private String topTuhaoUid;
	private String topVideoUid;
	private String topUserUid;

	public String getTopStarUid() {
		return topStarUid;
	}

	public void setTopStarUid(String topStarUid) {
		this.topStarUid = topStarUid;
	}

	public String getTopTuhaoUid() {
		return topTuhaoUid;
	}

	public void setTopTuhaoUid(String topTuhaoUid) {
		this.topTuhaoUid = topTuhaoUid;
	}

	public String getTopVideoUid() {
		return topVideoUid;
	}

	public void setTopVideoUid(String topVideoUid) {
		this.topVideoUid = topVideoUid;
	}

	public String getTopUserUid() {
		return topUserUid;
	}

	public void setTopUserUid(String topUserUid) {
		this.topUserUid = topUserUid;
	}

	/**
	 * The server getters return null before a parse with state 1 and a non-null string after one.
	 */
	public String getHttpServer() {
		return httpServer;
	}

	public String getHttpUploadServer() {
		return httpUploadServer;
	}
	
	public String getTcpUploadServer() {
		return tcpUploadServer;
	}
	
	public String getPmServer(){
		return pmServer;
	}
}
