/*
 * Holds the client configuration read from a server JSON object: server addresses, video and
 * sharing settings, a side-menu item list, payment and review switches, and five ranking slots
 * (square, star, tuhao, video, user), each with an avatar object, URL, uid and VIP flag.
 * createFromJSON builds the bean in one pass. Plain strings come from top-level keys, each slot is
 * read from its own object under "avatar", menu entries go through
 * ReSideMenuItemBean.createFromJSON, and the "switch" object supplies the payment and review
 * flags. Absent parts get fixed defaults: null for slot strings, -1 for slot VIP flags and "0" for
 * the switch flags.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigBean implements Serializable {
	private String httpServer;
	private String httpUploadServer;
	private String tcpUploadServer;
	private String pmServer;
	/**
	 * createFromJSON does not fill this; the "avatar" JSON is split into the five top*AvatarAndVip
	 * fields instead.
	 */
	private JSONObject avatarArray;

	/**
	 * After createFromJSON this is a list, empty when leftMenu_config is absent, or null when
	 * reading an entry threw JSONException.
	 */
	private List<ReSideMenuItemBean> leftMenuInfos;

    /**
     * Like the payment switches below, this is set from "switch": "0" when that object is absent
     * and an empty string when it exists without the key.
     */
    private String review_new_video;

	/**
	 * Payment switches, read from the same "switch" object.
	 */
	private String alipay;
	private String weixinpay;
    /**
     * The raw "switch" object as received; null when the config has no such object.
     */
    private JSONObject switchJson;

	/**
	 * These strings come from top-level keys of the same name; each is an empty string, not null,
	 * when its key is missing.
	 */
	private String videoFrame;
	private String videoDefinition;
	private String shareSina;
	private String shareQq;
	private String shareQqzone;
	private String shareWx;

	/**
	 * Read from the top-level flip_server key; an empty string when absent.
	 */
	private String flip_server;

    /**
     * Read from show_ad; an empty string when the key is missing.
     */
    private String show_ad;

	public String getFlip_server() {
		return flip_server;
	}

	public void setFlip_server(String flip_server) {
		this.flip_server = flip_server;
	}

    /**
     * One object per ranking slot, taken from under "avatar"; each is null when "avatar" or that
     * slot's key is missing or is not an object.
     */
    private JSONObject topSquareAvatarAndVip;
    private JSONObject topStarAvatarAndVip;
    private JSONObject topTuhaoAvatarAndVip;
    private JSONObject topVideoAvatarAndVip;
    private JSONObject topUserAvatarAndVip;

	/**
	 * Slot URLs taken from the slot object's "url" key; null when the slot object or the key is
	 * missing.
	 */
	private String topSquareUrl;
	private String topStarUrl;
	private String topTuhaoUrl;
	private String topVideoUrl;
    private String topUserUrl;

	/**
	 * Slot VIP flags from "is_vip"; -1 marks no value, whether the slot object is missing or
	 * is_vip is absent or not numeric.
	 */
	private int topSquareIsVip;
	private int topStarIsVip;
	private int topTuhaoIsVip;
	private int topVideoIsVip;
    private int topUserIsVip;

	/**
	 * Slot user ids from "uid"; null when the slot object or the key is missing.
	 */
	private String topSquareUid;
	private String topStarUid;
	private String topTuhaoUid;
	private String topVideoUid;
    private String topUserUid;

    /**
     * createFromJSON never sets these titles, so they stay null unless a setter is called; the
     * square slot has no title field.
     */
    private String topStarTitle;
    private String topTuhaoTitle;
    private String topVideoTitle;
    private String topUserTitle;

	public String getVideoDefinition() {
		return videoDefinition;
	}

	public void setVideoDefinition(String videoDefinition) {
		this.videoDefinition = videoDefinition;
	}

	public String getVideoFrame() {
		return videoFrame;
	}

	public void setVideoFrame(String videoFrame) {
		this.videoFrame = videoFrame;
	}

	public String getShareSina() {
		return shareSina;
	}

	public void setShareSina(String shareSina) {
		this.shareSina = shareSina;
	}

	public String getShareQq() {
		return shareQq;
	}

	public void setShareQq(String shareQq) {
		this.shareQq = shareQq;
	}

	public String getShareQqzone() {
		return shareQqzone;
	}

	public void setShareQqzone(String shareQqzone) {
		this.shareQqzone = shareQqzone;
	}

	public String getShareWx() {
		return shareWx;
	}

	public void setShareWx(String shareWx) {
		this.shareWx = shareWx;
	}

    public JSONObject getSwitchJson() {
        return switchJson;
    }

    public void setSwitchJson(JSONObject switchJson) {
        this.switchJson = switchJson;
    }

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getWeixinpay() {
		return weixinpay;
	}

	public void setWeixinpay(String weixinpay) {
		this.weixinpay = weixinpay;
	}

    public String getReview_new_video() {
        return review_new_video;
    }

    public void setReview_new_video(String review_new_video) {
        this.review_new_video = review_new_video;
    }

    public List<ReSideMenuItemBean> getLeftMenuInfos() {
		return leftMenuInfos;
	}

	public void setLeftMenuInfos(List<ReSideMenuItemBean> leftMenuInfos) {
		this.leftMenuInfos = leftMenuInfos;
	}

	public String getHttpServer() {
		return httpServer;
	}

	public void setHttpServer(String httpServer) {
		this.httpServer = httpServer;
	}

	public String getHttpUploadServer() {
		return httpUploadServer;
	}

	public void setHttpUploadServer(String httpUploadServer) {
		this.httpUploadServer = httpUploadServer;
	}

	public String getTcpUploadServer() {
		return tcpUploadServer;
	}

	public void setTcpUploadServer(String tcpUploadServer) {
		this.tcpUploadServer = tcpUploadServer;
	}

	public String getPmServer() {
		return pmServer;
	}

	public void setPmServer(String pmServer) {
		this.pmServer = pmServer;
	}

	public JSONObject getAvatarArray() {
		return avatarArray;
	}

	public void setAvatarArray(JSONObject avatarArray) {
		this.avatarArray = avatarArray;
	}

    public JSONObject getTopSquareAvatarAndVip() {
        return topSquareAvatarAndVip;
    }

    public void setTopSquareAvatarAndVip(JSONObject topSquareAvatarAndVip) {
        this.topSquareAvatarAndVip = topSquareAvatarAndVip;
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

    public JSONObject getTopUserAvatarAndVip() {
        return topUserAvatarAndVip;
    }

    public void setTopUserAvatarAndVip(JSONObject topUserAvatarAndVip) {
        this.topUserAvatarAndVip = topUserAvatarAndVip;
    }

    public String getTopSquareUrl() {
        return topSquareUrl;
    }

    public void setTopSquareUrl(String topSquareUrl) {
        this.topSquareUrl = topSquareUrl;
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

    public int getTopSquareIsVip() {
        return topSquareIsVip;
    }

    public void setTopSquareIsVip(int topSquareIsVip) {
        this.topSquareIsVip = topSquareIsVip;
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

    public int getTopUserIsVip() {
        return topUserIsVip;
    }

    public void setTopUserIsVip(int topUserIsVip) {
        this.topUserIsVip = topUserIsVip;
    }

    public String getTopSquareUid() {
        return topSquareUid;
    }

    public void setTopSquareUid(String topSquareUid) {
        this.topSquareUid = topSquareUid;
    }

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

    public String getTopStarTitle() {
        return topStarTitle;
    }

    public void setTopStarTitle(String topStarTitle) {
        this.topStarTitle = topStarTitle;
    }

    public String getTopTuhaoTitle() {
        return topTuhaoTitle;
    }

    public void setTopTuhaoTitle(String topTuhaoTitle) {
        this.topTuhaoTitle = topTuhaoTitle;
    }

    public String getTopVideoTitle() {
        return topVideoTitle;
    }

    public void setTopVideoTitle(String topVideoTitle) {
        this.topVideoTitle = topVideoTitle;
    }

    public String getTopUserTitle() {
        return topUserTitle;
    }

    public void setTopUserTitle(String topUserTitle) {
        this.topUserTitle = topUserTitle;
    }

    public String getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(String show_ad) {
        this.show_ad = show_ad;
    }

    /**
     * Returns null for a null input; otherwise every part is read with opt* calls, so a missing
     * key yields a default rather than an exception.
     */
    public static ConfigBean createFromJSON(JSONObject configJson) throws JSONException {
		if(configJson == null) {
			return null;
		}
		ConfigBean configBean = new ConfigBean();
		// Server addresses; with one-argument optString, a missing key gives an empty string.
		configBean.setHttpServer(configJson.optString("http_server"));
		configBean.setHttpUploadServer(configJson
				.optString("http_upload_server"));
		configBean.setTcpUploadServer(configJson
				.optString("tcp_upload_server"));
		configBean.setPmServer(configJson.optString("pm_server"));

        configBean.setShow_ad(configJson.optString("show_ad"));

		configBean.setVideoFrame(configJson
				.optString("videoFrame"));
		configBean.setVideoDefinition(configJson
				.optString("videoDefinition"));

		configBean.setShareSina(configJson
				.optString("shareSina"));
		configBean.setShareQq(configJson
				.optString("shareQq"));
		configBean.setShareQqzone(configJson
				.optString("shareQqzone"));
		configBean.setShareWx(configJson
				.optString("shareWx"));

		configBean.setFlip_server(configJson
				.optString("flip_server"));

		// A missing "avatar" is swapped for an empty object, so the five optJSONObject calls below
		// return null instead of dereferencing null.
		JSONObject avatarArray = configJson.optJSONObject("avatar");
		if(avatarArray == null) {
			avatarArray = new JSONObject();
		}
		configBean.setTopSquareAvatarAndVip(avatarArray.optJSONObject("top_square"));
		configBean.setTopStarAvatarAndVip(avatarArray.optJSONObject("top_star"));
		configBean.setTopTuhaoAvatarAndVip(avatarArray.optJSONObject("top_tuhao"));
		configBean.setTopVideoAvatarAndVip(avatarArray.optJSONObject("top_video"));
		configBean.setTopUserAvatarAndVip(avatarArray.optJSONObject("top_user"));

		// With no slot object, all three values get their no-data defaults; otherwise each is read
		// on its own. Example: {"top_square":{"url":"a"}} gives url "a", uid null and is_vip -1.
		if(configBean.getTopSquareAvatarAndVip() == null){
			configBean.setTopSquareIsVip(-1);
			configBean.setTopSquareUid(null);
			configBean.setTopSquareUrl(null);
		}else{
			// The two-argument optString returns the given null for a missing key, unlike the
			// one-argument form used above, which returns an empty string.
			configBean.setTopSquareUrl(configBean.getTopSquareAvatarAndVip().optString("url", null));
			configBean.setTopSquareUid(configBean.getTopSquareAvatarAndVip().optString("uid", null));
			configBean.setTopSquareIsVip(configBean.getTopSquareAvatarAndVip().optInt("is_vip", -1));
		}
		// The star, tuhao, video and user blocks repeat the square rule, so a change to the
		// defaults must be made in all five to keep the slots consistent.
		if(configBean.getTopStarAvatarAndVip() == null){
			configBean.setTopStarIsVip(-1);
			configBean.setTopStarUid(null);
			configBean.setTopStarUrl(null);
		}else{
			configBean.setTopStarUrl(configBean.getTopStarAvatarAndVip().optString("url", null));
			configBean.setTopStarUid(configBean.getTopStarAvatarAndVip().optString("uid", null));
			configBean.setTopStarIsVip(configBean.getTopStarAvatarAndVip().optInt("is_vip", -1));
		}
		if(configBean.getTopTuhaoAvatarAndVip() == null){
			configBean.setTopTuhaoIsVip(-1);
			configBean.setTopTuhaoUid(null);
			configBean.setTopTuhaoUrl(null);

		}else{
			configBean.setTopTuhaoUrl(configBean.getTopTuhaoAvatarAndVip().optString("url", null));
			configBean.setTopTuhaoUid(configBean.getTopTuhaoAvatarAndVip().optString("uid", null));
			configBean.setTopTuhaoIsVip(configBean.getTopTuhaoAvatarAndVip().optInt("is_vip", -1));
		}
		if(configBean.getTopVideoAvatarAndVip() == null){
			configBean.setTopVideoIsVip(-1);
			configBean.setTopVideoUid(null);
			configBean.setTopVideoUrl(null);

		}else{
			configBean.setTopVideoUrl(configBean.getTopVideoAvatarAndVip().optString("url", null));
			configBean.setTopVideoUid(configBean.getTopVideoAvatarAndVip().optString("uid", null));
			configBean.setTopVideoIsVip(configBean.getTopVideoAvatarAndVip().optInt("is_vip", -1));

        }
		if(configBean.getTopUserAvatarAndVip() == null){
			configBean.setTopUserIsVip(-1);
			configBean.setTopUserUid(null);
			configBean.setTopUserUrl(null);

		}else{
			configBean.setTopUserUrl(configBean.getTopUserAvatarAndVip().optString("url", null));
			configBean.setTopUserUid(configBean.getTopUserAvatarAndVip().optString("uid", null));
			configBean.setTopUserIsVip(configBean.getTopUserAvatarAndVip().optInt("is_vip", -1));

        }

		// A JSONException from any entry is caught here, so leftMenuInfos stays null while the
		// rest of the config is still parsed and the bean returned.
		try {
			List<ReSideMenuItemBean> tempList = new ArrayList<ReSideMenuItemBean>();
			// A missing or non-array leftMenu_config leaves the list empty rather than null.
			JSONArray array = configJson.optJSONArray("leftMenu_config");
			if(array != null) {
				for(int i = 0; i < array.length(); i++ )
				{
					// getJSONObject throws if the element is not an object;
					// ReSideMenuItemBean.createFromJSON does the per-item parsing.
					ReSideMenuItemBean temp_bean = ReSideMenuItemBean.createFromJSON(array.getJSONObject(i));; 
					tempList.add(temp_bean);
				}
			}
			configBean.setLeftMenuInfos(tempList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject switchJson = configJson.optJSONObject("switch");
        configBean.setSwitchJson(switchJson);
        // With a switch object, missing keys read as empty strings; only a wholly absent object
        // gives "0". Example: {"switch":{"alipay":"1"}} yields alipay "1", weixinpay "" and
        // review_new_video "".
        if(configBean.getSwitchJson() != null) {
            configBean.setAlipay(switchJson.optString("alipay"));
            configBean.setWeixinpay(switchJson.optString("weixinpay"));
            configBean.setReview_new_video(switchJson.optString("review_new_video"));
        } else {
            configBean.setAlipay("0");
            configBean.setWeixinpay("0");
            configBean.setReview_new_video("0");
        }
		// The returned bean always has alipay, weixinpay and review_new_video set to non-null
		// strings.
		return configBean;
	}
}
